package com.lorvevel.CrosswordLib;

/**
 * Pairs a puzzle title and URL with the MorePuzzles screen that lists it.
 */
class PuzzleEntry
{
	final MorePuzzles puzzles;
	String url;
	String title;

	public PuzzleEntry(MorePuzzles puzzles, String title, String url) {
		this.puzzles = puzzles;
		this.title = title;
		this.url = url;
	}
}
