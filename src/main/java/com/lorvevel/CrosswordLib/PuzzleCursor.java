/*
 * Cursor into the puzzle that holds a clue, its length, an offset into the word, and a row and
 * column set only by the first constructor. Start cells come from Game.puzzleModel's across or
 * down row and column arrays, indexed by the clue's index. The clue constructor places the offset
 * on the first cell that is '-' or differs from getSquareAttrs when skipFilled is on. Static
 * wrappers give other code access to the private row, column, length and offset members.
 */
package com.lorvevel.CrosswordLib;

public class PuzzleCursor {
    public PuzzleClue clue;
    public int length;
    public int offset = 0;
    private int row;
    private int col;

    public PuzzleCursor(int row, int col) {
        this.row = row;
        this.col = col;
    }

    /**
     * getRow, rowOf and getRowOf all return the constructor row, and the three column wrappers
     * return the constructor column; none of them uses the clue.
     */
    static int getRow(PuzzleCursor cursor) {
        return cursor.row;
    }

    static int getCol(PuzzleCursor cursor) {
        return cursor.col;
    }

    static int rowOf(PuzzleCursor cursor) {
        return cursor.row;
    }

    static int columnOf(PuzzleCursor cursor) {
        return cursor.col;
    }

    static int getRowOf(PuzzleCursor cursor) {
        return cursor.row;
    }

    static int getColOf(PuzzleCursor cursor) {
        return cursor.col;
    }

    // The start cell of the word, as getStartRow/getStartCol give it.
    public int getRow() {
        return getStartRow();
    }

    public int getColumn() {
        return getStartCol();
    }

    static int getLengthOf(PuzzleCursor cursor) {
        return cursor.getLength();
    }

    /**
     * Throws when clue is null; the clue constructor's catch then leaves length and offset at 0.
     */
    private int getLength() {
        return this.clue.length;
    }

    static void skipFilledCells(PuzzleCursor cursor) {
        cursor.findFirstUnfilled();
    }

    // Moves the offset to the first empty or wrong cell of the word.
    private void findFirstUnfilled() {
        // With skipFilled off (it is on by default) the offset becomes 0. With it on, cells are
        // scanned from the start cell, and the first one that is '-' or whose solution character
        // differs from getSquareAttrs sets the offset. A word whose only wrong cell is the third
        // gets offset 2. If no such cell is found, the offset is left unchanged.
        if (Game.prefs.getBoolean("skipFilled", true)) {
            int i;
            if (this.clue.direction == "ACROSS") {
                boolean ifFound = false;
                i = 0;
                while (!ifFound) {
                    if (i >= this.length) {
                        break;
                    }
                    // | is the non-short-circuit or, so both tests run on every cell. A direction
                    // that is neither the ACROSS nor the DOWN literal, compared by reference,
                    // skips the scan.
                    if (!(Game.getSolutionGrid()[this.clue.getStartRow()][this.clue.getStartCol() + i] == '-' | (Game.getSolutionGrid()[this.clue.getStartRow()][this.clue.getStartCol() + i] != Game.getSquareAttrs()[this.clue.getStartRow()][this.clue.getStartCol() + i]))) {
                        i++;
                    } else {
                        setOffset(i);
                        ifFound = true;
                    }
                }
            } else if (this.clue.direction == "DOWN") {
                boolean ifFound2 = false;
                i = 0;
                while (!ifFound2) {
                    if (i >= this.length) {
                        break;
                    }
                    if (!(Game.getSolutionGrid()[this.clue.getStartRow() + i][this.clue.getStartCol()] == '-' | (Game.getSolutionGrid()[this.clue.getStartRow() + i][this.clue.getStartCol()] != Game.getSquareAttrs()[this.clue.getStartRow() + i][this.clue.getStartCol()]))) {
                        i++;
                    } else {
                        setOffset(i);
                        ifFound2 = true;
                    }
                }
            }
            return;
        }
        setOffset(0);
    }

    static void setOffsetOf(PuzzleCursor cursor, int informOffset) {
        cursor.setOffset(informOffset);
    }

    private void setOffset(int informOffset) {
        this.offset = informOffset;
    }

    /**
     * Falls back to ACROSS when reading the clue throws, for example when clue is null.
     */
    public String getDirection() {
        try {
            return this.clue.direction;
        } catch (Exception e) {
            return "ACROSS";
        }
    }

    /**
     * Returns 0 when the clue, its direction, the model or either column array is missing, so a
     * cursor without a clue points at column 0.
     */
    public int getStartCol() {
        if (this.clue == null || Game.puzzleModel == null || this.clue.direction == null || Game.puzzleModel.getAcrossCols() == null || Game.puzzleModel.getDownCols() == null) {
            return 0;
        }
        if (this.clue.direction == "ACROSS") {
            return Game.puzzleModel.getAcrossCols()[this.clue.index];
        }
        return Game.puzzleModel.getDownCols()[this.clue.index];
    }

    /**
     * Unlike getStartCol, this does not check direction, so a null direction reads the down rows
     * array.
     */
    public int getStartRow() {
        if (this.clue == null || Game.puzzleModel == null || Game.puzzleModel.getAcrossRows() == null || Game.puzzleModel.getDownRows() == null) {
            return 0;
        }
        if (this.clue.direction == "ACROSS") {
            return Game.puzzleModel.getAcrossRows()[this.clue.index];
        }
        return Game.puzzleModel.getDownRows()[this.clue.index];
    }

    /**
     * Errors are swallowed; with a null clue, clue is null and length and offset stay at 0.
     */
    public PuzzleCursor(PuzzleClue puzzleClue) {
        try {
            this.clue = puzzleClue;
            this.length = getLength();
            findFirstUnfilled();
        } catch (Exception e) {
        }
    }
}
