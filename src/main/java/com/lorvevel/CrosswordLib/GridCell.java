/*
 * Holds one puzzle cell; a new cell starts with letter '.', number 0, and an empty clue and note.
 */
package com.lorvevel.CrosswordLib;

public class GridCell {
    char letter;
    int number;
    String clue, note;
    boolean revealed,marked;
    final PuzzleGrid owner;
    
    public GridCell(PuzzleGrid owner)
    {
    	this.owner=owner;
        letter = '.';
        number = 0;
        clue = "";
        note = "";
    }
}
