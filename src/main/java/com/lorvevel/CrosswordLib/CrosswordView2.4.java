package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Crossword grid view; shared game state lives in static members of Game and PuzzleGrid, and grid
 * cells hold '.' for a block and '-' for an empty square.
 */
public class CrosswordView2 extends View implements View.OnKeyListener {
    private static Paint accentPaint = null;
    private static Paint borderPaint = null;
    private static Paint clueTextPaint = null;
    private static Paint gridPaint = null;
    private static Paint blankPaint = null;
    private static Paint highlightPaint = null;
    private static Paint cellPaint = null;
    private static Paint letterPaint = null;
    private static Paint backgroundPaint = null;
    public static Canvas canvas = null;
    static RectF cellBounds;
    static boolean needsRedraw = false;
    static boolean autoAdvance = true;
    static float bottomClueHeight = 10.0f;
    Paint paint;
    Context context;
    int cellCount;
    private Paint arrowPaint;
    float scale;
    private Paint darkPaint;
    private Paint lightPaint;
    private Paint bgPaint;
    boolean dragging = false;
    boolean hasFocus = false;
    int clueIndex = 0;
    int clueStrokeWidth = 6;
    float cellHeight = 20.0f;
    float scrollX = 0.0f;
    float cellRight = 0.0f;
    /**
     * Field initializers run after the View constructor, so getResources() is usable; each
     * instance decodes its own copies of these bitmaps.
     */
    Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.backgroundImage);
    Bitmap checkBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.checkImage);
    Bitmap handleBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.handleImage);
    private boolean clueNavStarted;
    private boolean animating;
    private Paint bitmapPaint;
    private boolean isSelectingWord;
    private boolean dragRight;
    private boolean dragLeft;
    private boolean dragStartedOnRail;

    private void jumpLeftInLine(int oldX, int oldY) {
        app.core.DebugLog.log("zl9", "inLineJumpMoveLeft ");
        app.core.DebugLog.log("zl9", "(oldX == oldXinLineOrig) " + (oldX == cellCount));
        if (oldX != cellCount) {
            // Starts from the last letter of the current word, the mirror of jumpToNextEmpty.
            PuzzleCursor.setOffsetOf(Game.gameState, Game.gameState.length - 1);
            app.core.DebugLog.log("zl9", "oldX " + oldX + " oldY " + oldY + " sC.selectedPosition " + Game.gameState.offset);

            int i = 0;
            boolean found = false;
            // Walks up column oldX; past the top row it restarts at the bottom row one column to
            // the left.
            while (!found) {
                try {
                    app.core.DebugLog.log("zl9", "while (!found) " + i + " grid[oldY + i][oldX] " + Game.getSolutionGrid()[oldY + i][oldX]);
                    if ((oldY - i) < 0) {
                        i = 0;
                        oldY = Game.getSolutionGrid().length - 1;
                        if ((oldX) < 0) {
                            oldX = Game.getSolutionGrid()[0].length - 1;
                        } else {
                            oldX--;
                        }
                        i = 0;
                    }

                    if ((Game.getSolutionGrid()[oldY - i][oldX] != '.') &&
                            ((Game.getSolutionGrid()[oldY - i][oldX] == '-')
                            || ((Game.prefs.getBoolean("showMistakes", false)) &&
                            (Game.getSolutionGrid()[oldY - i][oldX] !=
                                    Game.getSquareAttrs()[oldY - i][oldX])))) {
                        app.core.DebugLog.log("zl9", "found2 " + (true));
                        found = true;
                    } else {
                        app.core.DebugLog.log("zl9", "else " + found);
                        i++;
                    }
                } catch (Exception e) {
                    break;
                }
            }
            app.core.DebugLog.log("zl9", "here4 ");
            app.core.DebugLog.log("zl9", "oldX " + oldX
                    + " oldY " + (" ") + oldY + " i " + i);

            // Runs from the current word id down to 1; clue 0 is never tried here.
            for (int j = Game.gameState.clue.wordId; j > 0; j--) {
                for (int k = oldX; k >= 0; --k) {
                    if (!this.selectClueAtCell(j, k, oldY - i)) {
                        if (hasIncorrectCellInWord()) {
                            app.core.DebugLog.log("zl9", "checkNextWord ");
                            app.core.DebugLog.log("zl9", "break " + j);
                            return;
                        }
                        if (oldX > 0) {
                            if ((oldY - i) >= 0) {
                                app.core.DebugLog.log("zl9", "0X oldX " + (k) + " oldY + i " + (oldY + i));
                                this.jumpLeftInLine(k, (oldY - i));
                            } else {
                                app.core.DebugLog.log("zl9", "1X oldX ");
                                this.jumpLeftInLine(k - 1, 0);
                            }
                        } else {
                            this.jumpLeftInLine(0, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * A tap outside the current clue, or any double tap, reselects; a single tap inside the
     * current clue calls changeMode instead.
     */
    private void handleTap(float x, float y, boolean isDoubleTap) {
        if (!isPointInCurrentClue(x, y) || isDoubleTap) {
            String direction = Game.gameState.getDirection();
            boolean needUpdate = true;

            // The first pass tries only clues in the current direction, so a tap on a crossing
            // keeps the direction; each pass stops at the first selectWordAtPoint that returns
            // false.
            for (int i = 0; i < Game.clues.length & needUpdate; ++i) {
                if (Game.clues[i].direction == direction) {
                    needUpdate = this.selectWordAtPoint(i, x, y);
                }
            }

            // i outlives the loop: it equals Game.clues.length when every clue returned true, and
            // that is the value selectCellAt receives.
            int i = 0;
            for (; i < Game.clues.length & needUpdate; ++i) {
                needUpdate = this.selectWordAtPoint(i, x, y);
            }
            if (needUpdate) {
                this.selectCellAt(i, x, y);
            }

            // Double taps skip the redraw.
            if (!isDoubleTap) {
                redrawAll();
            }
            return;
        }
        changeMode();
    }

    private static boolean isPuzzleSolved() {
        // Assumes at least one row, and takes every row to have the width of row 0.
        int mlSize = Game.getSolutionGrid().length * Game.getSolutionGrid()[0].length;
        char matrixLine[] = new char[mlSize];
        int k = 0;
        for (int i = 0; i < Game.getSolutionGrid().length; i++) {//Grid-Height
            for (int j = 0; j < Game.getSolutionGrid()[0].length; j++) {//Grid-Width
                matrixLine[k] = Game.getSolutionGrid()[i][j];
                k++;
            }
        }
        char[] ch1 = new char[mlSize];
        int j = 0;
        for (int i = 0; i < mlSize; i++) {
            // Blocks ('.') are dropped, so only letter cells count, in row-major order; empty
            // cells ('-') are still summed.
            if (matrixLine[i] != '.') {
                ch1[j] = matrixLine[i];
                j++;
            }
        }
        // rotating 16-bit checksum over all non-block cells
        char solution = 0;
        for (int i = 0; i < j; i++) {
            // The low bit shifted out is put back as bit 15 (32768), so this and the shift below
            // form a one-bit right rotation of the 16-bit sum.
            char lsb = (solution & 1) != 0 ? (char) 32768 : 0;
            solution = (char) (solution >> 1);
            solution = (char) (solution + lsb);
            // Char arithmetic wraps modulo 65536. For the cells "AB": 0 plus 65 gives 65; 65 is
            // odd, so it rotates to 32 + 32768 = 32800, and adding 66 gives 32866.
            solution = (char) (solution + (int) ch1[i]);
        }

        // char is unsigned, so the checksum is compared as a decimal string between 0 and 65535.
        return String.valueOf((int) solution).equals(PuzzleGrid.solutionChecksum);
    }

    private void setCursor(int x, int y) {
        moveCursorTo(x, y, false);
    }

    private void handleWordTap(float x, float y) {
        if (!isPointInCurrentClue(x, y)) {
            String direction = Game.gameState.getDirection();
            boolean needUpdate = true;

            for (int i = 0; i < Game.clues.length & needUpdate; ++i) {
                if (Game.clues[i].direction == direction) {
                    needUpdate = this.selectWordAtTouch(i, x, y);
                }
            }

            for (int i = 0; needUpdate & i < Game.clues.length; ++i) {
                needUpdate = this.selectWordAtTouch(i, x, y);
            }
        }
    }

    /**
     * At the first letter the cursor cannot step back inside the word, so autoJump is called;
     * otherwise it moves one letter back and reselects the clue.
     */
    private void decrementCursor() {
        app.core.DebugLog.log(Game.logTag, "decCur ");
        if (Game.gameState.offset <= 0) {
            app.core.DebugLog.log(Game.logTag, "decCur <=0");
            this.autoJump();
        } else if (Game.gameState.offset < 1) {
            app.core.DebugLog.log(Game.logTag, "decCur <1");
            this.autoJump();
        } else {
            PuzzleCursor.setOffsetOf(Game.gameState, Game.gameState.offset - 1);
            Game.selectClue(Game.gameState.clue.wordId, Game.gameState.offset, "pV");
        }
    }

    private void moveCursorTo(int x, int y, boolean redraw) {
        this.jumpToNextEmpty(x, y, redraw, false);
    }

    private void redrawAll() {
        updateGame(true);
    }

    private void refreshPuzzleView2() {
        advanceToNextWord();
        app.core.DebugLog.log(Game.logTag, "rfpV3");
    }

    private void jumpToNextEmpty(int oldX, int oldY, boolean newLine, boolean triedAutoJump) {
        // Nothing happens when oldX equals cellCount, which updateSelection sets to the start
        // column of the selected word.
        if (oldX != cellCount) {
            PuzzleCursor.setOffsetOf(Game.gameState, 0);

            int i = 0;
            boolean found = false;
            // Walks down column oldX from oldY to the first cell that is not a block and is either
            // empty ('-') or, with showMistakes on, differs from getSquareAttrs.
            while (!found) {
                try {
                    app.core.DebugLog.log(Game.logTag, "while (!found) " + i + " grid[oldY + i][oldX] " + Game.getSolutionGrid()[oldY + i][oldX]);
                    char gridsol = Game.getSolutionGrid()[oldY + i][oldX];
                    if ((oldY + i) >= Game.getSolutionGrid().length) {
                        i = -oldY;
                    }

                    if (Game.getSolutionGrid()[oldY + i][oldX] != '.') {
                        if (Game.getSolutionGrid()[oldY + i][oldX] == '-') {
                            found = true;
                            // continue with found set leaves the loop without the i++ below, so i
                            // stays on the matching row offset.
                            continue;
                        }
                        if ((Game.prefs.getBoolean("showMistakes", false)) &&
                                (Game.getSolutionGrid()[oldY + i][oldX] !=
                                        Game.getSquareAttrs()[oldY + i][oldX])) {
                            found = true;
                            continue;
                        }
                    }
                    i++;
                } catch (Exception ignored) {
                    break;
                }
            }

            // For each clue from findFirstDownWordIndex onward, tries columns from oldX rightwards
            // on row oldY + i; a failed selectClueAtCell followed by hasIncorrectCellInWord()
            // returning true ends the whole search.
            for (int j = findFirstDownWordIndex(); j < Game.clues.length; ++j) {
                int k = oldX;
                for (; k < Game.getSolutionGrid()[0].length; ++k) {
                    if (!this.selectClueAtCell(j, k, oldY + i)) {
                        if (hasIncorrectCellInWord()) {
                            app.core.DebugLog.log(Game.logTag, "checkNextWord ");
                            app.core.DebugLog.log(Game.logTag, "break " + j);
                            return;
                        }

                        if (k < Game.getSolutionGrid()[0].length - 1) {
                            if ((oldY + i) < Game.getSolutionGrid().length - 1) {
                                app.core.DebugLog.log(Game.logTag, "0X oldX " + (k) + " oldY + i " + (oldY + i));
                            } else {
                                app.core.DebugLog.log(Game.logTag, "1X oldX ");
                                // On the last row the search restarts at row 0 of the next column.
                                setCursor((k + 1), 0);
                            }
                        }
                    }
                }
            }
        }
    }

    private void updateGame(boolean updateStacks) {
        applyState(updateStacks, false);
    }

    /**
     * setOptionsFlag is true only while the state is applied; the second argument picks
     * updateHighlights over scrollToCursor, and zoom is reset to 1.0 every time.
     */
    private void applyState(boolean updateStacks, boolean value) {
        Game.setOptionsFlag(true);
        Game.setTouchX(Game.getTouchX());
        Game.setHintsY(Game.getScrollStartTop());
        if (value) {
            updateHighlights();
        } else {
            scrollToCursor(updateStacks);
        }
        Game.setPopupY(Game.getTouchX());
        Game.setScrollStartX(Game.getScrollStartTop());
        Game.setPopupHeightScale(Game.getScrollStartY());
        Game.setTextScale(Game.getTouchY());
        Game.setZoomLevel(1.0f);
        Game.setOptionsFlag(false);
        Game.setCompletedFlag(false);
    }

    /**
     * A delete more than 1000 ms after getLastTouchTime only sets deleteExpired and clears
     * deleteRepeating; no cell changes and the timestamp is not refreshed.
     */
    private void onDeleteKey() {
        int col = 0;
        int row = 0;
        app.core.DebugLog.log(Game.logTag, "DEL DIFF " + (System.currentTimeMillis() - Game.getLastTouchTime()));
        if ((System.currentTimeMillis() - Game.getLastTouchTime()) > 1000) {
            Game.deleteExpired = true;
            Game.deleteRepeating = false;
        } else {
            // Refreshing the time here keeps deletes that follow within 1000 ms of each other
            // effective.
            Game.setLastTouchTime(System.currentTimeMillis());
            // Without a clue the cell comes from the cursor; across words advance by column, down
            // words by row.
            if (Game.gameState.clue == null) {
                col = PuzzleCursor.getCol(Game.gameState);
                row = PuzzleCursor.getRow(Game.gameState);

            } else if (Game.gameState.getDirection() == "ACROSS") {
                col = Game.gameState.getStartCol() + Game.gameState.offset;
                row = Game.gameState.getStartRow();
            } else if (Game.gameState.getDirection() == "DOWN") {
                col = Game.gameState.getStartCol();
                row = Game.gameState.getStartRow() + Game.gameState.offset;

            }
            char gridAt = Game.getSolutionGrid()[row][col];
            // A non-empty cell with showMistakes off is cleared in place and the cursor does not
            // move; blocks ('.') are never overwritten.
            if ((gridAt != '-')
                    && !Game.prefs.getBoolean("showMistakes", false)) {
                if (Game.getSolutionGrid()[row][col] != '.') {
                    Game.getSolutionGrid()[row][col] = '-';
                }
                PuzzleGrid.rebusEntries[row][col] = "";
            } else if ((Game.gameState.offset < 1)) {

                // The cell counts as settled when empty, equal to getSquareAttrs, or a '}' cell
                // whose rebus entry differs from rebusSolutions.
                if ((gridAt == '-')
                        || (Game.getSolutionGrid()[row][col] ==
                                Game.getSquareAttrs()[row][col])
                        || ((Game.getSolutionGrid()[row][col] == '}')
                                && (!PuzzleGrid.rebusEntries[row][col].equals(PuzzleGrid.rebusSolutions[row][col])))) {
                    this.refreshPuzzleView();

                    cancelPendingSave();

                }

                if (Game.gameState.getDirection() == "ACROSS") {
                    col = Game.gameState.getStartCol() + Game.gameState.offset;
                    row = Game.gameState.getStartRow();
                } else if (Game.gameState.getDirection() == "DOWN") {
                    col = Game.gameState.getStartCol();
                    row = Game.gameState.getStartRow() + Game.gameState.offset;
                }

                if (canEditAcross(Game.gameState.offset) ||
                        !Game.prefs.getBoolean("showMistakes", false)) {
                    if (Game.getSolutionGrid()[row][col] != '.') {
                        Game.getSolutionGrid()[row][col] = '-';
                    }
                    PuzzleGrid.rebusEntries[row][col] = "";
                }

            } else {
                if ((gridAt == '-')
                        || (Game.getSolutionGrid()[row][col] ==
                                Game.getSquareAttrs()[row][col])
                        || ((Game.getSolutionGrid()[row][col] == '}')
                                && (!PuzzleGrid.rebusEntries[row][col].equals(PuzzleGrid.rebusSolutions[row][col])))) {
                    // In that case the cursor steps back one letter, so the previous cell is the
                    // one cleared.
                    PuzzleCursor.setOffsetOf(Game.gameState, Game.gameState.offset - 1);
                }

                // Row and column are recomputed because the offset may have just changed.
                if (Game.gameState.getDirection() == "ACROSS") {
                    col = Game.gameState.getStartCol() + Game.gameState.offset;
                    row = Game.gameState.getStartRow();
                } else if (Game.gameState.getDirection() == "DOWN") {
                    col = Game.gameState.getStartCol();
                    row = Game.gameState.getStartRow() + Game.gameState.offset;
                }

                // With showMistakes on, a cell is cleared only when canEditAcross allows it.
                if (canEditAcross(Game.gameState.offset) ||
                        !Game.prefs.getBoolean("showMistakes", false)) {
                    if (Game.getSolutionGrid()[row][col] != '.') {
                        Game.getSolutionGrid()[row][col] = '-';
                    }
                    PuzzleGrid.rebusEntries[row][col] = "";
                }
            }
        }
        invalidate();
    }

    private void moveToPrevLetter() {
        if (Game.gameState.clue.direction == "ACROSS") {
            this.moveLeftInWord();
        } else {
            this.moveUpInWord();
        }
    }

    /**
     * Wraps to clue 0 once index + 1 reaches findFirstDownWordIndex(); if that is 10, index 9
     * selects clue 0 and index 3 selects clue 4.
     */
    private void advanceTo(int index) {

        if (index + 1 >= findFirstDownWordIndex()) {
            index = -1;
        }
        Game.selectClue(index + 1, 0, "pV");
    }

    /**
     * Walks left along the word's start row; past column 0 it moves to the last column of the row
     * above, and from row 0 to the last row. Up to four scanWordsBackward calls follow, each
     * retried at a shifted position when the one before returns false.
     */
    private void moveLeftInWord() {

        app.core.DebugLog.log(Game.logTag, "inLinePrevHor");

        PuzzleCursor.setOffsetOf(Game.gameState, 0);
        int oldX = Game.gameState.getStartCol();
        int oldY = Game.gameState.getStartRow() + Game.gameState.offset;
        app.core.DebugLog.log(Game.logTag, "inLinePrevHor oldX " + oldX + " oldY " + oldY);
        app.core.DebugLog.log(Game.logTag, "oldX " + oldX + " oldY " + oldY + " sC.selectedPosition " + Game.gameState.offset);

        int i = 0;
        boolean found = false;
        while (!found) {
            try {
                app.core.DebugLog.log(Game.logTag, "while (!found) " + i);
                // i is incremented first so the word's own first cell is skipped.
                i++;
                if ((oldX - (i)) < 0) {
                    i = 0;
                    oldX = Game.getSolutionGrid()[0].length - 1;
                    if (oldY <= 0) {
                        oldY = Game.getSolutionGrid().length - 1;
                    } else {
                        oldY--;
                    }

                    i = 0;
                }

                app.core.DebugLog.log(Game.logTag, "oldY " + oldY + " i " + i + " oldX " +
                        oldX);
                if ((Game.getSolutionGrid()[oldY][(oldX - (i))] != '.')) {
                    app.core.DebugLog.log(Game.logTag, "found3 ");
                    found = true;
                }
                app.core.DebugLog.log(Game.logTag, "found " + found + " oldY " + oldY + " i " + i + " oldX " + oldX);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        boolean found1 = this.scanWordsBackward(i, oldX, oldY);
        app.core.DebugLog.log(Game.logTag, "found13 " + found1);
        if (!found1) {
            app.core.DebugLog.log(Game.logTag, "oldX " + (oldX) + " i " + i + " oldY " + oldY);
            if ((oldX - i) < 0) {
                oldX = Game.getSolutionGrid()[0].length - 1;
                i = 0;
            }
            if (oldY < 0) {
                oldY = Game.getSolutionGrid().length - 1;
            } else {
                oldY--;
            }
            app.core.DebugLog.log(Game.logTag, " oldX " + (oldX) + " i " + i + " oldY " + oldY);
            boolean found2 = this.scanWordsBackward(i, oldX, oldY);
            app.core.DebugLog.log(Game.logTag, "last found " + found2);
            if (!found2) {

                if ((oldX - i) < 0) {
                    oldX = Game.getSolutionGrid()[0].length - 1;
                    i = 0;
                } else {
                    oldX--;
                }
                app.core.DebugLog.log(Game.logTag, "  oldX " + (oldX) + " i " + i + " oldY " + oldY);
                boolean found3 = this.scanWordsBackward(i, oldX, oldY);
                app.core.DebugLog.log(Game.logTag, "  last last found " + (found3));
                if (!found3) {
                    int lastI = 0;
                    if ((oldX - i) < 0) {
                        oldX = Game.getSolutionGrid()[0].length - 1;
                    } else {
                        oldX--;
                        lastI = i;
                    }
                    app.core.DebugLog.log(Game.logTag, "   oldX " + (oldX) + " i " + lastI + " oldY " + oldY);
                    boolean found4 = this.scanWordsBackward(lastI, oldX, oldY);
                    app.core.DebugLog.log(Game.logTag, "   last last last found " + (found4));
                }
            }
        }
    }

    /**
     * Scans down from the cursor cell, wrapping to row 0, for the next non-block cell; the column
     * must hold one, since the loop has no other exit. Returns true whenever it returns.
     */
    private boolean hasLetterBelow() {
        int oldX = Game.gameState.getStartCol();
        int oldY = Game.gameState.getStartRow() + Game.gameState.offset;
        int i = 0;
        boolean found = false;
        while (!found) {
            i++;
            if ((oldY + i) >= Game.getSolutionGrid().length) {
                i = -oldY;
            }
            if ((Game.getSolutionGrid()[oldY + i][oldX] != '.')) {
                found = true;
            }
        }

        // The loop runs only for the effect of selectClueAtCell, until it returns false or the
        // clues run out.
        for (int j = findFirstDownWordIndex(); j < Game.clues.length && this.selectClueAtCell(j, oldX, oldY + i); ++j) {
        }

        return found;

    }

    /**
     * Mirror of moveLeftInWord along columns: walks up from the word's first cell, wrapping to the
     * bottom row of the column to the left.
     */
    private void moveUpInWord() {
        app.core.DebugLog.log(Game.logTag, "inLinePrev");
        PuzzleCursor.setOffsetOf(Game.gameState, 0);
        int oldX = Game.gameState.getStartCol();
        int oldY = Game.gameState.getStartRow() + Game.gameState.offset;
        app.core.DebugLog.log(Game.logTag, "inLinePrev oldX " + oldX + " oldY " + oldY);
        app.core.DebugLog.log(Game.logTag, "oldX " + oldX + " oldY " + oldY + " sC.selectedPosition " + Game.gameState.offset);

        int i = 0;
        boolean found = false;
        while (!found) {
            try {
                app.core.DebugLog.log(Game.logTag, "while (!found) " + i);
                i++;
                if ((oldY - (i)) < 0) {
                    i = 0;
                    oldY = Game.getSolutionGrid().length - 1;
                    if (oldX <= 0) {
                        oldX = Game.getSolutionGrid()[0].length - 1;
                    } else {
                        oldX--;
                    }

                    i = 0;
                }

                app.core.DebugLog.log(Game.logTag, "oldY " + oldY + " i " + i + " oldX " +
                        oldX);
                if ((Game.getSolutionGrid()[oldY - i][oldX] != '.')) {

                    // For an across clue the first non-block cell is enough; for a down clue
                    // moveToPreviousWord must also succeed.
                    if (this.moveToPreviousWord(i, oldX, oldY) || (Game.gameState.clue.direction == "ACROSS")) {
                        app.core.DebugLog.log(Game.logTag, "found3 ");
                        found = true;
                    }
                }
                app.core.DebugLog.log(Game.logTag, "found " + found + " oldY " + oldY + " i " + i + " oldX " + oldX);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        if (!found) {
            found = this.moveToPreviousWord(i, oldX, oldY);
        }
        app.core.DebugLog.log(Game.logTag, "found14 " + (found));
        if (!found) {
            int lastI = 0;
            if ((oldY - i) < 0) {
                oldY = Game.getSolutionGrid().length - 1;
                if (oldX < 0) {
                    oldX = Game.getSolutionGrid()[0].length - 1;
                } else {
                    oldX--;
                }
            } else {
                lastI = i;
            }
            app.core.DebugLog.log(Game.logTag, "oldX " + oldX);
            boolean found2 = this.moveToPreviousWord(lastI, oldX, oldY);
            app.core.DebugLog.log(Game.logTag, "last found " + found2);
        }
    }

    static boolean checkWord(CrosswordView2 crosswordView) {
        return crosswordView.hasIncorrectCellInWord();

    }

    /**
     * Each candidate replaces Game.gameState, so the state sits on the last clue tested until a
     * selectClue runs. The forward pass covers offset + 1 up to findFirstDownWordIndex() - 1, then
     * wraps over 0 to wrapLimit - 1.
     */
    private void selectNextWord(int offset, boolean flag, int wrapLimit, int fallbackIndex, int fallbackOffset) {

        int i = offset + 1;
        while (true) {
            if (i >= findFirstDownWordIndex()) {
                break;
            }
            app.core.DebugLog.log(Game.logTag, "inside " + i + "cnw ");
            Game.gameState = new PuzzleCursor(Game.clues[i]);
            app.core.DebugLog.log(Game.logTag, "inside " + i + "cnw " + hasIncorrectCellInWord());
            if (hasIncorrectCellInWord()) {
                Game.selectClue(i, Game.gameState.offset, "pV");
                flag = true;
                break;
            } else {
                i++;
            }
        }

        if (!flag && wrapLimit > 0) {
            // The wrap pass only sets flag and does not call selectClue.
            for (int i0 = 0; i0 < wrapLimit; i0++) {
                Game.gameState = new PuzzleCursor(Game.clues[i0]);
                if (hasIncorrectCellInWord()) {
                    flag = true;
                    break;
                }
            }
        }
        if (flag) {
            Game.onNextWord("nW()");
        } else {
            Game.selectClue(fallbackIndex, fallbackOffset, "pV");
        }
    }

    /**
     * skipFilled and autoJump default to true, showMistakes to false; without skipFilled the
     * cursor simply steps forward and repaints.
     */
    private void advanceCursor() {
        if (Game.gameState != null && Game.gameState.clue != null) {
            int wordId = Game.gameState.clue.wordId;
            int originalOffset = Game.gameState.offset;
            if (!Game.prefs.getBoolean("skipFilled", true)) {
                this.incrementCursor(false);
                this.invalidate();
            } else {
                // The offset is reset to its value on entry before the checks below.
                PuzzleCursor.setOffsetOf(Game.gameState, originalOffset);
                if (Game.prefs.getBoolean("showMistakes", false) && this.hasIncorrectCellAt(wordId)) {
                    PuzzleCursor.setOffsetOf(Game.gameState, originalOffset);
                    if (!this.hasIncompleteWordAfter()) {
                        this.findFirstIncompleteWord();
                    }
                } else if (Game.gameState.offset < Game.gameState.length - 1) {
                    if (Game.prefs.getBoolean("skipFilled", true)) {
                        this.moveForward(wordId, originalOffset, 1);
                    } else if (Game.gameState.offset + 1 < Game.gameState.length) {
                        PuzzleCursor.setOffsetOf(Game.gameState, Game.gameState.offset + 1);
                    } else if (Game.prefs.getBoolean("autoJump", true)) {
                        if (!this.canEditAcross(wordId)) {
                            this.jumpToWord(wordId, originalOffset);
                        }
                    } else {
                        PuzzleCursor.setOffsetOf(Game.gameState, 0);
                    }
                } else {
                    if (!this.hasIncompleteWordAfter()) {
                        if (Game.prefs.getBoolean("autoJump", true)) {
                            this.moveForward(wordId, originalOffset, 1);
                        } else {
                            this.findFirstIncompleteWord();
                        }
                    }
                    this.refreshPuzzleView();
                }
                app.core.DebugLog.log(Game.logTag, "stop incCurr");
                // Passing true for the second argument updates highlights instead of scrolling to
                // the cursor.
                this.applyState(true, true);
            }
        }
    }

    static void stepBack(CrosswordView2 crosswordView) {
        crosswordView.decrementCursor();

    }

    /**
     * cellCount holds the selected word's start column, which jumpToNextEmpty and jumpLeftInLine
     * treat as the column where they do nothing.
     */
    private void updateSelection() {
        this.cellCount = Game.gameState.getStartCol();

        scrollToCursorState();
    }

    /**
     * Arrow keys always move; typed input with showMistakes on stays put when
     * canEditAcross(offset) is true. At the last letter, autoJump calls autoJumpBack, otherwise
     * the cursor wraps to the word's first letter.
     */
    private void incrementCursor(boolean fromArrowKey) {
        app.core.DebugLog.log(Game.logTag, "start incCurr");
        PuzzleClue activeClue = Game.gameState.clue;
        int clueIndex = activeClue.wordId;
        int cursorOffset = Game.gameState.offset;
        if (!fromArrowKey && Game.prefs.getBoolean("showMistakes", false) && this.canEditAcross(cursorOffset)) {
            this.invalidate();
        } else {
            if (Game.gameState.offset + 1 >= Game.gameState.length) {
                if (Game.prefs.getBoolean("autoJump", true)) {
                    autoJumpBack();
                } else {
                    PuzzleCursor.setOffsetOf(Game.gameState, 0);
                }
                this.refreshPuzzleView();
            } else {
                if (Game.gameState.offset + 1 < Game.gameState.length) {
                    PuzzleCursor.setOffsetOf(Game.gameState, Game.gameState.offset + 1);
                    Game.showHints("pV");
                } else {
                    if (Game.prefs.getBoolean("autoJump", true)) {
                        autoJumpBack();
                    } else {
                        PuzzleCursor.setOffsetOf(Game.gameState, 0);
                    }
                    this.refreshPuzzleView();
                }
            }
        }
    }

    /**
     * An index past the last clue is replaced by findFirstDownWordIndex().
     */
    private void goToIndex(int clueIndex) {
        if (clueIndex >= Game.clues.length) {
            clueIndex = findFirstDownWordIndex();
        }
        Game.selectClue(clueIndex, 0, "pV");
    }

    static void resetView(CrosswordView2 crosswordView) {
        crosswordView.refreshPuzzleView2();
    }

    private void clearSelection() {
        nextWord();
    }

    static int getPuzzleSize(CrosswordView2 crosswordView) {
        return crosswordView.findFirstDownWordIndex();
    }

    /**
     * Same search, but starting at offset inclusive and running to the last clue; the wrap pass
     * covers findFirstDownWordIndex() to wrapLimit - 1. Returns whether a word was found.
     */
    private boolean selectNextWordFrom(int offset, boolean flag, int wrapLimit, int fallbackIndex, int fallbackOffset) {
        int i = offset;
        while (true) {
            if (i >= Game.clues.length) {
                break;
            }
            Game.gameState = new PuzzleCursor(Game.clues[i]);
            if (this.hasIncorrectCellInWord()) {
                Game.selectClue(i, Game.gameState.offset, "pV");
                flag = true;
                break;
            } else {
                i++;
            }
        }
        if (!flag && wrapLimit > 0) {
            for (i = findFirstDownWordIndex(); i < wrapLimit; ++i) {
                Game.gameState = new PuzzleCursor(Game.clues[i]);
                if (hasIncorrectCellInWord()) {
                    Game.selectClue(i, Game.gameState.offset,
                            "pV");
                    flag = true;
                    break;
                }
            }
        }

        if (flag) {

        } else if (fallbackIndex == ((findFirstDownWordIndex()) - 1)) {
            Game.selectClue(findFirstDownWordIndex(), 0, "pV");

        } else {
            Game.selectClue(fallbackIndex, fallbackOffset, "pV");
        }
        return flag;
    }

}
