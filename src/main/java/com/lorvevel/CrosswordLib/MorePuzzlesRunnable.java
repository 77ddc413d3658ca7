/*
 * Refreshes the more-puzzles list for the object that the owning PuzzleListLoader holds as its own
 * owner.
 */
package com.lorvevel.CrosswordLib;

class MorePuzzlesRunnable implements Runnable {
    final PuzzleListLoader owner;

    MorePuzzlesRunnable(PuzzleListLoader puzzleListLoader) {
        this.owner = puzzleListLoader;
    }

    @Override
    public void run() {
        MorePuzzles.refreshPuzzleList(owner.owner);
    }
}
