/*
 * Holds one crossword entry: its number, direction, clue text and the grid position of each of its
 * cells. The constructor stores its inputs, derives length by walking ClueListAct's grid from the
 * start cell, and then fills the per-cell column and row arrays. The start coordinates come
 * indirectly, through the puzzle's across or down position tables.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;

public class Clue {
    public int number;
    public String direction;
    public int length;
    public int startRow;
    public int startCol;
    public ArrayList cells;
    public String clueText;
    public ArrayList answers;
    public int clueNumber;
    public int lineIndex;
    public int wordOffset;
    public int wordLength;
    public int selectedIndex;
    public int[] startCols;
    public int[] startRows;

    public Clue(ArrayList cells, int startRow, int startCol, int number, String direction, String clue) {
        this.cells = cells;
        this.startRow = startRow;
        this.startCol = startCol;
        this.number = number;
        this.direction = direction;
        // This call must come after direction and the start fields, which computeLength reads, and
        // before initPositions, which needs length.
        this.length = computeLength();
        this.clueText = clue;
        initPositions();
    }

    // Column and row of every cell of the word
    private void initPositions() {
        this.startCols = new int[this.length];
        this.startRows = new int[this.length];

        // Example: an ACROSS entry starting at column 3, row 2 with length 4 gets columns 3,4,5,6
        // and row 2 for each cell; any other direction value leaves both arrays at zero.
        for (int i = 0; i < length; i++) {
            if (direction == "ACROSS") {
                this.startCols[i] = getStartCol() + i;
                this.startRows[i] = getStartRow();
            } else if (direction == "DOWN") {
                this.startCols[i] = getStartCol();
                this.startRows[i] = getStartRow() + i;
            }
        }
    }

    // Counts cells from the start until the grid edge or a '.' block
    public int computeLength() {
        // The count starts at 1 because the start cell always counts. Example: an across start at
        // column 2 in a 5-wide grid with no '.' reaches column 4, so the result is 3.
        int len = 1;
        if (direction == "ACROSS") {
            while (!(getStartCol() + len >= ClueListAct.getGrid()[0].length) &&
                    !(ClueListAct.getGrid()[getStartRow()][getStartCol() + len] == '.')) {
                len++;
            }
        } else if (direction == "DOWN") {
            while (!(getStartRow() + len >= ClueListAct.getGrid().length) &&
                    !(ClueListAct.getGrid()[getStartRow() + len][getStartCol()] == '.')) {
                len++;
            }
        }
        return (len);
    }

    public int getStartCol() {
        if (this.direction == "ACROSS") {
            return (ClueListAct.puzzle.getAcrossColumns()[this.startCol]);
        } else {
            return (ClueListAct.puzzle.getDownColumns()[this.startCol]);
        }
    }

    public int getStartRow() {
        if (this.direction == "ACROSS") {
            return (ClueListAct.puzzle.getAcrossRows()[this.startCol]);
        } else {
            return (ClueListAct.puzzle.getDownRows()[this.startCol]);
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
