/*
 * Holds one clue of the puzzle: its number, direction, text, length and the cells it covers. The
 * start row, start column and shown number are read from the shared Game.puzzleModel arrays at the
 * clue's index for its direction. The length is found by scanning Game's solution grid from that
 * start to the next '.' or the grid edge, so the model and grid must be loaded before the main
 * constructor runs.
 */
package com.lorvevel.CrosswordLib;

import android.text.Spanned;

import java.util.ArrayList;

public class PuzzleClue {
    public ArrayList entries;
    public ArrayList links;
    public int number;
    public int score;
    public int rowOffset;
    public int colOffset;
    public int startIndex;
    public int endIndex;
    public int index;
    public int wordId;
    public int length;
    public int[] rows;
    public int[] cols;
    public String direction;
    public String clueText;
    public Spanned spannedClue;
    public String numberText;
    public boolean isActive = false;
    // The clue that this one's cross-reference names (an index of Game.clues), under both names
    // its readers use; -1 when it names none.
    public int linkIndex;
    public int linkedClue;
    public boolean isFlagged = false;
    public Boolean solved;
    public Boolean checked;

    /**
     * Fills rows and cols with one entry per letter, stepping along the direction; it must run
     * after length is set, because the arrays are sized from it. For a direction that matches
     * neither ACROSS nor DOWN, the entries stay 0.
     */
    private void computeCells() {
        rows = new int[length];
        cols = new int[length];
        int i = 0;
        while (true) {
            if (i >= length) {
                return;
            }
            if (direction == "ACROSS") {
                rows[i] = getStartCol() + i;
                cols[i] = getStartRow();
            } else if (direction == "DOWN") {
                rows[i] = getStartCol();
                cols[i] = getStartRow() + i;
            }
            i++;
        }
    }

    /**
     * The start cell always counts, so the result is at least 1, and any other direction returns
     * 1. For example, in the row "CAT.DOG" starting at column 0 ACROSS, the scan stops at the '.'
     * in column 3 and returns 3.
     */
    public int computeLength() {
        int i = 1;
        if (direction == "ACROSS") {
            while (getStartCol() + i < Game.getSolutionGrid()[0].length && Game.getSolutionGrid()[getStartRow()][getStartCol() + i] != '.') {
                i++;
            }
            return i;
        }
        if (direction == "DOWN") {
            while (getStartRow() + i < Game.getSolutionGrid().length && Game.getSolutionGrid()[getStartRow() + i][getStartCol()] != '.') {
                i++;
            }
        }
        return i;
    }

    /**
     * Returns 0 when no puzzle model is loaded; any direction other than ACROSS reads the down
     * arrays.
     */
    public int getStartCol() {
        if (Game.puzzleModel == null) {
            return 0;
        }
        if (direction == "ACROSS") {
            return Game.puzzleModel.getAcrossCols()[index];
        }
        return Game.puzzleModel.getDownCols()[index];
    }

    /**
     * Mirrors getStartCol using the row arrays, including 0 when no model is loaded.
     */
    public int getStartRow() {
        if (Game.puzzleModel == null) {
            return 0;
        }
        if (direction == "ACROSS") {
            return Game.puzzleModel.getAcrossRows()[index];
        }
        return Game.puzzleModel.getDownRows()[index];
    }

    /**
     * Field-by-field copy: entries, links, rows, cols and spannedClue are the same objects in both
     * clues, so changing an element of rows or cols through either clue shows in both.
     */
    public PuzzleClue(PuzzleClue puzzleClue) {
        entries = puzzleClue.entries;
        links = puzzleClue.links;
        number = puzzleClue.number;
        score = puzzleClue.score;
        rowOffset = puzzleClue.rowOffset;
        colOffset = puzzleClue.colOffset;
        startIndex = puzzleClue.startIndex;
        endIndex = puzzleClue.endIndex;
        index = puzzleClue.index;
        wordId = puzzleClue.wordId;
        length = puzzleClue.length;
        rows = puzzleClue.rows;
        cols = puzzleClue.cols;
        direction = puzzleClue.direction;
        clueText = puzzleClue.clueText;
        spannedClue = puzzleClue.spannedClue;
        numberText = puzzleClue.numberText;
        solved = puzzleClue.solved;
        checked = puzzleClue.checked;
        isActive = puzzleClue.isActive;
        isFlagged = puzzleClue.isFlagged;
        linkIndex = puzzleClue.linkIndex;
        linkedClue = puzzleClue.linkedClue;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Order matters: direction and index must be set before computeLength, which reads them, and
     * length before computeCells. links, linkIndex and linkedClue are left at their defaults of
     * null, 0 and 0.
     */
    public PuzzleClue(ArrayList arrayList, int number, int index, int wordId, String direction, String clueText) {
        entries = arrayList;
        this.number = number;
        this.index = index;
        this.wordId = wordId;
        this.direction = direction;
        length = computeLength();
        this.clueText = clueText;
        computeCells();
        // The shown number comes from the across or down numbers array at this clue's index.
        if (this.direction == "ACROSS") {
            numberText = Integer.toString(Game.puzzleModel.getAcrossNumbers()[this.index]);
        } else {
            numberText = Integer.toString(Game.puzzleModel.getDownNumbers()[this.index]);
        }
    }
}
