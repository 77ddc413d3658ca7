package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws the puzzle grid and clue list onto HintsAct.canvas, and reads and replaces the shared
 * selection in HintsAct.gameState.
 */
class CrosswordView3 extends View implements View.OnKeyListener {

    private Paint bgPaint;
    private Paint letterPaint;
    private Paint currentCellPaint;
    private Paint errorPaint;
    private Paint cellPaint;
    private Paint blackTextPaint;
    private Paint borderPaint;
    private Paint backgroundPaint2;
    private Paint gridPaint;
    private boolean flingHandled;
    private boolean hasFocus;
    private boolean gridMode;
    private boolean completed;
    private boolean hintPending;
    private boolean clueChanged;
    private boolean active;
    private boolean dragging;
    private boolean scrolling;
    private boolean singleTapConfirmed;

    private float touchY;
    private float pendingY;
    private int scrollOffset;
    int lastIndex;
    private String firstHint;
    private float offsetX, offsetY;
    Context context;
    /**
     * These initializers run after the View super constructor, so getResources() is available.
     * Every instance decodes all of its own bitmaps.
     */
    Bitmap hintIcon = BitmapFactory.decodeResource(this.getResources(), app.core.ImageResourceIds.hint_icon);
    Bitmap enterKeyIcon = BitmapFactory.decodeResource(this.getResources(), app.core.ImageResourceIds.enter_key_icon);
    Bitmap blankBitmap = BitmapFactory.decodeResource(this.getResources(), app.core.ImageResourceIds.blank);
    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), app.core.ImageResourceIds.image);
    Bitmap hintBitmap = BitmapFactory.decodeResource(this.getResources(), app.core.ImageResourceIds.hint);
    Bitmap checkBitmap = BitmapFactory.decodeResource(this.getResources(), app.core.ImageResourceIds.check);
    Bitmap headerBitmap = BitmapFactory.decodeResource(this.getResources(), app.core.ImageResourceIds.header);
    Bitmap clueBarBitmap = BitmapFactory.decodeResource(this.getResources(), app.core.ImageResourceIds.clue_bar);

    Bitmap circleBitmap = BitmapFactory.decodeResource(this.getResources(), app.core.ImageResourceIds.circle);

    /**
     * Walks forward from startIndex, adding each entry's cursorCol - cursorRow span until the sum
     * reaches screen height + 28 or the array ends. It returns the first index not consumed. With
     * spans of 100 and height 372, four entries are taken.
     */
    private int advanceByWidth(int startIndex) {
        int index = startIndex;
        int accumulatedWidth = 0;
        while (accumulatedWidth < HintsAct.getScreenHeight() + 28 && index < HintsAct.clueEntries.length) {
            GridRegion entry = HintsAct.clueEntries[index];
            accumulatedWidth += entry.cursorCol - entry.cursorRow;
            if (index < HintsAct.clueEntries.length) {
                index++;
            }
        }
        return index;
    }

    /**
     * The loop has no end bound of its own, so some entry must have selectionEnd >= scrollOffset
     * or indexing runs past the array.
     */
    private int indexAtScroll() {
        int i = 0;
        while (true) {
            if (HintsAct.clueEntries[i].selectionEnd < this.scrollOffset) {
                i++;
                if (i < HintsAct.clueEntries.length) {
                    i++;
                }
            } else {
                return i;
            }
        }

    }


    /**
     * The background must be drawn first so the numbers paint over it.
     */
    private void refreshBoard() {
        drawGridBackground();
        drawClueNumbers();
    }

    /**
     * Like advanceByWidth, but the span is selectionEnd - selectionStart.
     */
    private int advanceByHeight(int offset) {
        int startIndex = offset;
        int totalHeight = 0;
        while (totalHeight < HintsAct.getScreenHeight() + 28 && startIndex < HintsAct.clueEntries.length) {
            GridRegion d = HintsAct.clueEntries[startIndex];
            totalHeight += d.selectionEnd - d.selectionStart;
            if (startIndex < HintsAct.clueEntries.length) {
                startIndex++;
            }
        }
        return startIndex;
    }


    /**
     * Moves scrollOffset by touchY minus the new distance, then clamps it to [0, last cursorCol -
     * screen height + 28]. For example, with cursorCol 1000 and height 800 the maximum is 228. The
     * zero clamp runs last, so a list shorter than the screen pins the offset to 0. touchY keeps
     * this distance for the next call.
     */
    private void scrollVertical(float distanceX, float distanceY) {
        this.pendingY = this.touchY - distanceY;
        HintsAct.setPressCount((int) distanceY);
        int offset = this.scrollOffset + ((int) this.pendingY);
        this.scrollOffset = offset;
        if (offset >= HintsAct.clueEntries[HintsAct.clueEntries.length - 1].cursorCol - HintsAct.getScreenHeight() + 28) {
            this.scrollOffset = (HintsAct.clueEntries[HintsAct.clueEntries.length - 1].cursorCol - HintsAct.getScreenHeight()) + 28;
        }

        if (this.scrollOffset < 0) {
            this.scrollOffset = 0;
        }

        this.touchY = distanceY;
    }

    /**
     * Same as scrollVertical, but the upper bound uses the last selectionEnd with a margin of 135
     * instead of cursorCol with 28.
     */
    private void scrollHorizontal(float distanceX, float distanceY) {
        this.pendingY = this.touchY - distanceY;
        HintsAct.setPressCount((int) distanceY);
        int offset = this.scrollOffset + ((int) this.pendingY);
        this.scrollOffset = offset;
        if (offset >= HintsAct.clueEntries[HintsAct.clueEntries.length - 1].selectionEnd - HintsAct.getScreenHeight() + 135) {
            this.scrollOffset = (HintsAct.clueEntries[HintsAct.clueEntries.length - 1].selectionEnd - HintsAct.getScreenHeight()) + 135;
        }

        if (this.scrollOffset < 0) {
            this.scrollOffset = 0;
        }

        this.touchY = distanceY;
    }

    /**
     * Requires the application context to be an Activity, because the cast fails otherwise.
     */
    private void showInfoDialog() {
        ((Activity) HintsAct.getAppContext()).showDialog(1);
    }

    /**
     * Changes the cell size in 0.01 steps until the grid fits the screen. Landscape keeps 140 px
     * of width free and portrait keeps 203 px of height free. It shrinks only while both
     * dimensions overflow. It grows while either dimension still has room, so growth stops only
     * when one more step would overflow both.
     */
    private void adjustZoomToFit() {
        int config = HintsAct.config.orientation;
        // 2 is landscape, 1 is portrait
        if (config == 2) {
            if ((HintsAct.getCellSize() - 0.01F) * HintsAct.puzzleData.getColumnCount() >= (float) (HintsAct.getScreenWidth() - 140) && (HintsAct.getCellSize() - 0.01F) * HintsAct.puzzleData.getRowCount() > (float) HintsAct.getScreenHeight()) {
                while ((HintsAct.getCellSize() - 0.01F) * HintsAct.puzzleData.getColumnCount() >= (float) (HintsAct.getScreenWidth() - 140) && (HintsAct.getCellSize() - 0.01F) * HintsAct.puzzleData.getRowCount() > (float) HintsAct.getScreenHeight()) {
                    HintsAct.setCellSize(HintsAct.getCellSize() - 0.01F);
                }
            } else if ((HintsAct.getCellSize() + 0.01F) * HintsAct.puzzleData.getColumnCount() < (float) (HintsAct.getScreenWidth() - 140) || (HintsAct.getCellSize() + 0.01F) * HintsAct.puzzleData.getRowCount() < (float) HintsAct.getScreenHeight()) {
                while ((HintsAct.getCellSize() + 0.01F) * HintsAct.puzzleData.getColumnCount() < (float) (HintsAct.getScreenWidth() - 140) || (HintsAct.getCellSize() + 0.01F) * HintsAct.puzzleData.getRowCount() < (float) HintsAct.getScreenHeight()) {
                    HintsAct.setCellSize(HintsAct.getCellSize() + 0.01F);
                }
            }
        } else if (config == 1) {
            if ((HintsAct.getCellSize() - 0.01F) * HintsAct.puzzleData.getColumnCount() >= (float) HintsAct.getScreenWidth() && (HintsAct.getCellSize() - 0.01F) * HintsAct.puzzleData.getRowCount() > (float) (HintsAct.getScreenHeight() - 203)) {
                while ((HintsAct.getCellSize() - 0.01F) * HintsAct.puzzleData.getColumnCount() >= (float) HintsAct.getScreenWidth() && (HintsAct.getCellSize() - 0.01F) * HintsAct.puzzleData.getRowCount() > (float) (HintsAct.getScreenHeight() - 203)) {
                    HintsAct.setCellSize(HintsAct.getCellSize() - 0.01F);
                }
            } else if ((HintsAct.getCellSize() + 0.01F) * HintsAct.puzzleData.getColumnCount() < (float) HintsAct.getScreenWidth() || (HintsAct.getCellSize() + 0.01F) * HintsAct.puzzleData.getRowCount() < (float) (HintsAct.getScreenHeight() - 203)) {
                while ((HintsAct.getCellSize() + 0.01F) * HintsAct.puzzleData.getColumnCount() < (float) HintsAct.getScreenWidth() || (HintsAct.getCellSize() + 0.01F) * HintsAct.puzzleData.getRowCount() < (float) (HintsAct.getScreenHeight() - 203)) {
                    HintsAct.setCellSize(HintsAct.getCellSize() + 0.01F);
                }
            }
        }

    }

    /**
     * Within a word, this steps back one letter. At the first letter it moves to the entry at
     * clueNumber - 1, which wraps to the last entry, and places the cursor on that word's last
     * letter. This code treats clueNumber as an index into clueEntries.
     */
    private void moveToPreviousWord() {
        int offset = HintsAct.gameState.offset;

        if (offset > 0) {
            Selection.applyOffset(HintsAct.gameState, offset - 1);
            return;
        }

        if (offset >= 1) {
            Selection.applyOffset(HintsAct.gameState, offset - 1);
            return;
        }

        int previousClueIndex = HintsAct.gameState.clue.clueNumber - 1;
        if (previousClueIndex < 0) {
            previousClueIndex = HintsAct.clueEntries.length - 1;
        }

        HintsAct.gameState = new Selection(HintsAct.clueEntries[previousClueIndex]);
        Selection.applyOffset(HintsAct.gameState, HintsAct.gameState.length - 1);

        clampScrollY();
    }

    /**
     * The size is labelHeight / 25 * scale, rounded to a whole number. For example, 50 and 1.2
     * give 2.4, which rounds to 2.
     */
    private void setNumberTextSize(int labelHeight, Paint paint, float scale) {
        float adjusted = labelHeight / 25.0f * scale;
        adjusted = Math.round(adjusted);
        paint.setTextSize(adjusted);
    }

    /**
     * Returns false as soon as entry `line` contains the cell (col, val), where val is compared
     * with rows.
     */
    private boolean isCellFree(int line, int col, int val) {
        boolean isFree = true;

        for (int i = 0; (i < (HintsAct.clueEntries[line]).length) & isFree; i++) {
            if ((col == (HintsAct.clueEntries[line]).columns[i]) & (val == (HintsAct.clueEntries[line]).rows[i])) {
                isFree = false;
            }
        }

        return isFree;
    }

    /**
     * Moves back like moveToPreviousWord, then writes getHintChar() into the cell the cursor lands
     * on. For ACROSS, the offset is added to the second grid index; for DOWN, it is added to the
     * first.
     */
    private void stepBackAndWrite() {
        int offset = HintsAct.gameState.offset;

        if (offset > 0) {
            Selection.applyOffset(HintsAct.gameState, offset - 1);

            if (HintsAct.gameState.getDirection() == "ACROSS") {
                HintsAct.getGridCells()[HintsAct.gameState.getStartCol()][HintsAct.gameState.getStartRow() + HintsAct.gameState.offset] =
                        HintsAct.getHintChar();
            } else if (HintsAct.gameState.getDirection() == "DOWN") {
                HintsAct.getGridCells()[HintsAct.gameState.getStartCol() + HintsAct.gameState.offset][HintsAct.gameState.getStartRow()] =
                        HintsAct.getHintChar();
            }

            return;
        }

        if (offset >= 1) {
            Selection.applyOffset(HintsAct.gameState, offset - 1);

            if (HintsAct.gameState.getDirection() == "ACROSS") {
                HintsAct.getGridCells()[HintsAct.gameState.getStartCol()][HintsAct.gameState.getStartRow() + HintsAct.gameState.offset] =
                        HintsAct.getHintChar();
            } else if (HintsAct.gameState.getDirection() == "DOWN") {
                HintsAct.getGridCells()[HintsAct.gameState.getStartCol() + HintsAct.gameState.offset][HintsAct.gameState.getStartRow()] =
                        HintsAct.getHintChar();
            }

            return;
        }

        int previousClueIndex = HintsAct.gameState.clue.clueNumber - 1;
        if (previousClueIndex < 0) {
            previousClueIndex = HintsAct.clueEntries.length - 1;
        }

        HintsAct.gameState = new Selection(HintsAct.clueEntries[previousClueIndex]);
        Selection.applyOffset(HintsAct.gameState, HintsAct.gameState.length - 1);

        if (HintsAct.gameState.getDirection() == "ACROSS") {
            HintsAct.getGridCells()[HintsAct.gameState.getStartCol()][HintsAct.gameState.getStartRow() + HintsAct.gameState.offset] =
                    HintsAct.getHintChar();
        } else if (HintsAct.gameState.getDirection() == "DOWN") {
            HintsAct.getGridCells()[HintsAct.gameState.getStartCol() + HintsAct.gameState.offset][HintsAct.gameState.getStartRow()] =
                    HintsAct.getHintChar();
        }

        clampScrollY();
    }
    /**
     * Each number is placed at col * size + 2/25 of a cell horizontally and row * size + 8/25
     * vertically. With a 50 px cell, that is 4 px right and 16 px down from the cell corner. The
     * clue strings are used only for their count.
     */
    private void drawClueNumbers() {
        String cluesAcross[] = HintsAct.puzzleData.getAcrossClues();
        int numbersAcross[] = HintsAct.puzzleData.getAcrossNumbers();
        int colAcross[] = HintsAct.puzzleData.getAcrossColumns();
        int rowAcross[] = HintsAct.puzzleData.getAcrossRows();
        for (int i = 0; i < cluesAcross.length; i++) {
            HintsAct.canvas.drawText(Integer.toString(numbersAcross[i]), (colAcross[i] + 1) * HintsAct.getCellSize() - HintsAct.getCellSize() * 23 / 25 + offsetX, (rowAcross[i] + 1) * HintsAct.getCellSize() - HintsAct.getCellSize() * 17 / 25 + offsetY, blackTextPaint);
        }
        String cluesDown[] = HintsAct.puzzleData.getDownClues();
        int numbersDown[] = HintsAct.puzzleData.getDownNumbers();
        int colDown[] = HintsAct.puzzleData.getDownColumns();
        int rowDown[] = HintsAct.puzzleData.getDownRows();
        for (int i = 0; i < cluesDown.length; i++) {
            HintsAct.canvas.drawText(Integer.toString(numbersDown[i]), (colDown[i] + 1) * HintsAct.getCellSize() - HintsAct.getCellSize() * 23 / 25 + offsetX, (rowDown[i] + 1) * HintsAct.getCellSize() - HintsAct.getCellSize() * 17 / 25 + offsetY, blackTextPaint);
        }
    }
    /**
     * Selects the previous entry, wrapping from 0 to the last one. The cursor is left where a new
     * Selection puts it.
     */
    private void resetToPreviousWord() {
        int clueIndex = HintsAct.gameState.clue.clueNumber - 1;

        if (clueIndex < 0) {
            clueIndex = HintsAct.clueEntries.length - 1;
        }

        HintsAct.gameState = new Selection(HintsAct.clueEntries[clueIndex]);
    }
    /**
     * Returns true when no cell of entry i contains the point, which lets callers keep searching.
     * A hit selects that word at the hit letter. Each cell spans (left, left + cellSize] on both
     * axes, so a point exactly on a shared edge belongs to the left or upper cell.
     */
    private boolean selectWordAt(int i, float x, float y) {
        boolean isSelected = true;

        for (int j = 0; (j < (HintsAct.clueEntries[i]).length) & isSelected; j++) {
            boolean isInCell = ((x <= (float) ((HintsAct.clueEntries[i].columns[j]) * HintsAct.getCellSize() + HintsAct.getCellSize() + offsetX)) & (x > (float) ((HintsAct.clueEntries[i].columns[j]) * HintsAct.getCellSize() + offsetX)) & (y <= (float) (HintsAct.clueEntries[i].rows[j] * HintsAct.getCellSize() + HintsAct.getCellSize() + offsetY)) & (y > (float) (HintsAct.clueEntries[i].rows[j] * HintsAct.getCellSize() + offsetY)));

            if (isInCell) {
                HintsAct.gameState = new Selection(HintsAct.clueEntries[i]);
                Selection.applyOffset(HintsAct.gameState, j);
                clampScrollY();
                isSelected = false;
            }
        }

        return isSelected;
    }

    /**
     * Draws a square of side `size` at column c from x. Its top is getLastEvent() -
     * getSelectionState().
     */
    private void drawBarAt(int x, int c, int size, Paint paint) {
        Canvas canvas = HintsAct.canvas;
        canvas.drawRect(x + c * size, HintsAct.getLastEvent() - HintsAct.getSelectionState(), x + c * size + size, HintsAct.getLastEvent() + size - HintsAct.getSelectionState(), paint);
    }

    /**
     * Same inverted result as selectWordAt, but it compares grid coordinates exactly instead of
     * pixels.
     */
    private boolean selectCellAt(int i, int x, int y) {
        boolean isSelected = true;

        for (int j = 0; (j < (HintsAct.clueEntries[i]).length) & isSelected; j++) {
            boolean isInCell = ((x == (HintsAct.clueEntries[i]).columns[j]) & (y == (HintsAct.clueEntries[i]).rows[j]));

            if (isInCell) {
                HintsAct.gameState = new Selection(HintsAct.clueEntries[i]);
                Selection.applyOffset(HintsAct.gameState, j);
                clampScrollY();
                isSelected = false;
            }
        }

        return isSelected;
    }

    /**
     * Insets the rectangle by 1/25 of a cell on each side, so a 50 px cell is filled as a 46 px
     * square. The row sets y and the column sets x.
     */
    private void fillCellRect(int row, int col, Paint p) {
        float pad = HintsAct.getCellSize() / 25f;

        HintsAct.canvas.drawRect(
                col * HintsAct.getCellSize() + offsetX + pad,
                row * HintsAct.getCellSize() + offsetY + pad,
                col * HintsAct.getCellSize() + HintsAct.getCellSize() + offsetX - pad,
                row * HintsAct.getCellSize() + HintsAct.getCellSize() + offsetY - pad,
                p);
    }

    /**
     * A point inside a cell goes to selectMatchingClue. Otherwise, words in the current direction
     * are tried first and then all words. The first hit ends both loops, because selectWordAt
     * returns false.
     */
    private void handleTouch(float x, float y) {
        if (isPointInCell(x, y)) {
            selectMatchingClue();
            clampScrollOffsets();
            return;
        }

        boolean isSelected = true;
        String currentDir = HintsAct.gameState.getDirection();

        // Words in the current direction take precedence
        for (int i = 0; (i < HintsAct.clueEntries.length) & isSelected; i++) {
            if (HintsAct.clueEntries[i].direction == currentDir) {
                isSelected = selectWordAt(i, x, y);
            }
        }

        for (int i = 0; isSelected & (i < HintsAct.clueEntries.length); i++) {
            isSelected = selectWordAt(i, x, y);
        }

        clampScrollOffsets();
    }

    /**
     * The first argument indexes the outer grid array but is passed to fillCellRect as the row,
     * and the circle is drawn with y on the horizontal axis, so x is a row here despite its name.
     * A cell counts as a mistake only when its letter differs from getOriginalCells() and is not
     * '-'. The preferences default to showMistakes on and invertErrors off.
     */
    private void drawCellState(int x, int y) {
        String dir = HintsAct.gameState.clue.direction;

        if (dir == "ACROSS") {

            if ((x == HintsAct.gameState.getStartCol()) & (y == HintsAct.gameState.getStartRow() + HintsAct.gameState.offset)) {
                if ((HintsAct.prefs.getBoolean("showMistakes", true)) | HintsAct.isSolved()) {
                    if ((HintsAct.getGridCells()[x][y] != (HintsAct.getOriginalCells())[x][y]) & (HintsAct.getGridCells()[x][y] != '-')) {
                        if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                            fillCellRect(x, y, currentCellPaint);
                        } else if (!HintsAct.isSolved()) {
                            fillCellRect(x, y, currentCellPaint);
                        } else {
                            fillCellRect(x, y, errorPaint);
                        }
                    } else {
                        fillCellRect(x, y, currentCellPaint);
                    }
                } else {
                    fillCellRect(x, y, currentCellPaint);
                }

            } else if ((x == HintsAct.gameState.startCol) & (y <= HintsAct.gameState.length + HintsAct.gameState.startRow) && (y >= HintsAct.gameState.startRow)) {
                if ((HintsAct.prefs.getBoolean("showMistakes", true)) | HintsAct.isSolved()) {
                    if ((HintsAct.getGridCells()[x][y] != (HintsAct.getOriginalCells())[x][y]) & (HintsAct.getGridCells()[x][y] != '-')) {
                        if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                            fillCellRect(x, y, errorPaint);
                        } else if (!HintsAct.isSolved()) {
                            fillCellRect(x, y, cellPaint);
                        } else {
                            fillCellRect(x, y, errorPaint);
                        }
                    } else {
                        fillCellRect(x, y, cellPaint);
                    }
                } else {
                    fillCellRect(x, y, cellPaint);
                }
            } else if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                if ((HintsAct.getGridCells()[x][y] != (HintsAct.getOriginalCells())[x][y]) & (HintsAct.getGridCells()[x][y] != '-')) {
                    if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                        fillCellRect(x, y, errorPaint);
                    } else {
                        fillCellRect(x, y, letterPaint);
                    }
                } else {
                    fillCellRect(x, y, letterPaint);
                }
            } else {
                fillCellRect(x, y, letterPaint);
            }

            // Cells outside the current word are checked against the solution
            if (HintsAct.isSolved()) {
                // selectCellAt is called with (y, x), and a hit is not only a test: it replaces
                // HintsAct.gameState and clamps the scroll while the cell is being drawn.
                if (!selectCellAt(HintsAct.gameState.clue.clueNumber, y, x)) {
                    if ((HintsAct.prefs.getBoolean("showMistakes", true))) {
                        if (((HintsAct.getGridCells()[x][y] != '-') & (HintsAct.getGridCells()[x][y] != HintsAct.getOriginalCells()[x][y]))) {
                            fillCellRect(x, y, errorPaint);
                        }
                    }
                }
            }

        } else if (dir == "DOWN") {
            if ((x == HintsAct.gameState.getStartCol() + HintsAct.gameState.offset) & (y == HintsAct.gameState.getStartRow())) {
                if ((HintsAct.prefs.getBoolean("showMistakes", true)) | HintsAct.isSolved()) {
                    if ((HintsAct.getGridCells()[x][y] != (HintsAct.getOriginalCells())[x][y]) & (HintsAct.getGridCells()[x][y] != '-')) {
                        if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                            fillCellRect(x, y, currentCellPaint);
                        } else if (!HintsAct.isSolved()) {
                            fillCellRect(x, y, currentCellPaint);
                        } else {
                            fillCellRect(x, y, errorPaint);
                        }
                    } else {
                        fillCellRect(x, y, currentCellPaint);
                    }
                } else {
                    fillCellRect(x, y, currentCellPaint);
                }
            } else if ((y == HintsAct.gameState.startRow) & (x <= HintsAct.gameState.length + HintsAct.gameState.startCol) && (x >= HintsAct.gameState.startCol)) {
                if ((HintsAct.prefs.getBoolean("showMistakes", true)) | HintsAct.isSolved()) {

                    if ((HintsAct.getGridCells()[x][y] != (HintsAct.getOriginalCells())[x][y]) & (HintsAct.getGridCells()[x][y] != '-')) {
                        if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                            fillCellRect(x, y, errorPaint);
                        } else if (!HintsAct.isSolved()) {
                            fillCellRect(x, y, cellPaint);
                        } else {
                            fillCellRect(x, y, errorPaint);
                        }
                    } else {
                        fillCellRect(x, y, cellPaint);
                    }
                } else {
                    fillCellRect(x, y, cellPaint);
                }
            } else if ((HintsAct.prefs.getBoolean("showMistakes", true))) {
                if ((HintsAct.getGridCells()[x][y] != (HintsAct.getOriginalCells())[x][y]) & (HintsAct.getGridCells()[x][y] != '-')) {
                    if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                        fillCellRect(x, y, errorPaint);
                    } else {
                        fillCellRect(x, y, letterPaint);
                    }
                } else {
                    fillCellRect(x, y, letterPaint);
                }
            } else {
                fillCellRect(x, y, letterPaint);
            }
            if (HintsAct.isSolved()) {
                if ((HintsAct.prefs.getBoolean("showMistakes", true))) {
                    if (!selectCellAt(HintsAct.gameState.clue.clueNumber, y, x)) {
                        if (((HintsAct.getGridCells()[x][y] != '-') & (HintsAct.getGridCells()[x][y] != HintsAct.getOriginalCells()[x][y]))) {
                            fillCellRect(x, y, errorPaint);
                        }
                    }
                }
            }
        }

        // Cells whose solution character is '4' get circleBitmap in their top-right corner, sized
        // 6/25 of a cell, so 12 px for a 50 px cell.
        if (HintsAct.getSolutionCells()[x][y] == '4') {
            RectF rectF = new RectF((y * HintsAct.getCellSize()) + HintsAct.getCellSize() + offsetX - ((HintsAct.getCellSize() * 6) / 25f), (x * HintsAct.getCellSize()) + offsetY, (y * HintsAct.getCellSize()) + HintsAct.getCellSize() + offsetX, (x * HintsAct.getCellSize()) + offsetY + ((HintsAct.getCellSize() * 6) / 25f));
            HintsAct.canvas.drawBitmap(circleBitmap, null, rectF, letterPaint);
        }
    }
}
