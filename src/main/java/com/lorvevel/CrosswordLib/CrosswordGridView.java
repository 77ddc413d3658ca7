/*
 * Draws one crossword clue as a single horizontal strip of cells inside an image view, sized to
 * fit the available width. Each draw pass runs from onDraw, which stores the canvas and calls
 * refreshGrid, which calls drawGrid. drawGrid lays out the strip and, for each cell, calls
 * drawCell for the fill, then drawLetter or drawCellText for the text, then draws the corner
 * marker. Colours depend on the clue and cursor cell held in Game.gameState, the crossing found
 * through Game.puzzleView, and the showMistakes, invertErrors, pen-mode and peek flags. The view
 * shares Game's grids and its font paint, and writes to the solved grid while drawing.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A single view draws the cells of the one clue chosen by wordIndex in Game.clues. It keeps no
 * copy of the puzzle and reads every grid and flag from Game during each draw, so the strip always
 * shows the current global state.
 */
class CrosswordGridView extends AppCompatImageView {
    Canvas canvas;
    /**
     * Decoded once, when the class is first loaded, from the application context held by Game.
     * That context must already be set before any CrosswordGridView is created. The same bitmap is
     * shared by every instance.
     */
    static Bitmap markerBitmap = BitmapFactory.decodeResource(Game.getAppContext().getResources(), app.core.ImageResourceIds.cornerMarker);
    private Paint letterPaint, cellPaint, highlightCellPaint, selectedCellPaint, wordPaint, errorPaint, gridLinePaint, numberPaint, borderPaint, whiteTextLargePaint, whiteBoldPaint, highlightBorderPaint, blackFillPaint, inactiveFillPaint, darkFillPaint, minorNumberPaint, numberTextPaint, titleTextPaint, labelPaint, smallTextPaint, whiteTextSmallPaint, whiteTextMediumPaint, directionLabelPaint, titlePaint;
    private int labelOffset;
    private float topOffset;
    /**
     * Scratch geometry written by drawLetter for the letter it is drawing, and overwritten on
     * every call.
     */
    float textX = 0, textY = 0, cellLeft = 0, cellTop = 0, cellRight = 0, cellBottom = 0, cellCenterX = 0, cellCenterY = 0;
    String currentLetter = "";
    /**
     * Ring thickness for cells marked '+'. drawCell recomputes it from the same formula before
     * each ring, so later changes to overlayAlpha or the scale factor take effect. For example,
     * overlayAlpha 2 with a scale factor of 50 gives 2 * 50 / 25 = 4 px.
     */
    float circleRadius = Game.overlayAlpha * Game.getScaleFactor() / 25f;
    /**
     * Word index and cell position of the clue that crosses the cursor. drawGrid refreshes both on
     * every pass, and -1 means no crossing was found.
     */
    int otherCellIndex = -1, otherWordIndex = -1;
    /**
     * When true, the strip uses larger starting cells and takes its width and height limits from
     * this view's own size instead of the side column.
     */
    boolean compactLayout = false;
    /**
     * The starting value is never used for sizing, because drawGrid overwrites it before the fit
     * loop.
     */
    int maxGridWidth = 450;
    int wordIndex;
    int gridLeft;
    /**
     * Takes the index into Game.clues of the clue to show. Creating the view also clears Game's
     * list, hints, info, clues, lock and key-held flags as a side effect.
     */
    public CrosswordGridView(Context context, int wordIndex) {
        super(context);
        this.wordIndex = wordIndex;
        // The strip does not take focus in either mode, so key and focus handling stay with the
        // rest of the screen.
        setFocusable(false);
        setFocusableInTouchMode(false);
        Game.setListPressed(false);
        Game.setHintsPressed(false);
        Game.setInfoPressed(false);
        Game.setCluesPressed(false);
        Game.setPuzzleLocked(false);
        Game.setKeyHeld(false);
        // The paints must exist before the first onDraw, because drawGrid and its helpers use them
        // without null checks.
        initPaints();
    }
    /*
     * Draw an individual clue grid
     */
    private void drawGrid() {
        // Width limit for the whole strip. Compact layouts start at 320 dp minus 30 dp on each
        // side; other layouts use the side column width minus 30 px. The compact value is replaced
        // again further down by one based on the view width.
        if (compactLayout) {
            maxGridWidth = (int) (320 * Game.displayDensity - 30 * 2 * Game.displayDensity);
        }
        else {
            maxGridWidth = Game.sideColumnWidth - 30;
        }
        // wordNo holds the same value as the wordIndex field that drawCell reads, so both refer to
        // the same clue during one pass.
        int wordNo = wordIndex;
        try {
            // Any exception while finding the crossing, such as no crossing at the cursor, becomes
            // -1. That value matches no valid word index, so the crossing branch below is skipped.
            otherWordIndex = Game.puzzleView.findCrossing().clue.wordId;
        }
        catch (Exception e) {
            otherWordIndex = -1;
        }
        try {
            // findCrossing is called a second time here to get the crossing cell's offset, and it
            // fails independently to -1.
            otherCellIndex = Game.puzzleView.findCrossing().offset;
        }
        catch (Exception e) {
            otherCellIndex = -1;
        }
        // Starting cell size: 25 dp, doubled to 50 dp for compact layouts. Phones are always
        // forced back to 25 dp. A tablet whose side column spans the whole screen always gets 50
        // dp. Later checks win, so with density 2 a compact phone layout ends at 50 px, not 100
        // px.
        int cellDim = (int) (25 * Game.displayDensity);
        if (compactLayout) {
            cellDim = (int) (50 * Game.displayDensity);
        }
        if(Game.isTablet == false) {
            cellDim = (int) (25 * Game.displayDensity);
        }
        // A single & is used, so both sides are evaluated, with the same result as &&.
        if(Game.sideColumnWidth == Game.getScreenWidth() & Game.isTablet) {
            cellDim = (int) (50 * Game.displayDensity);
        }
        // In compact mode the limit becomes the view's own width minus 20 dp, which replaces the
        // value set at the top of the method.
        if(compactLayout) {
            maxGridWidth = (int) (getWidth() - (20 * Game.displayDensity));
        }
        // Shrinks the cell one pixel at a time until the whole word fits. Example with
        // maxGridWidth 370 and a 9-letter word starting at 50: 9 * 50 = 450 is too wide, and the
        // loop stops at 41, because 9 * 41 = 369.
        while (Game.clues[wordNo].length * cellDim > maxGridWidth) {
            cellDim -= 1;
        }
        // In compact mode each cell must also fit the view height minus 5 dp, since the strip is
        // one cell tall starting at y = 1.
        if(compactLayout) {
            while(cellDim > getHeight() - (5 * Game.displayDensity)) {
                cellDim -= 1;
            }
        }
        // Text sizes scale with the final cell size as base / 25 * cellDim. With cellDim 50, clue
        // numbers get 14 and letters get 40.
        setScaledTextSize(7, numberTextPaint, cellDim);
        setScaledTextSize(20, letterPaint, cellDim);
        // Left margin of the strip in pixels. drawCell, the marker rectangle, the grid lines and
        // the text positions all offset from this.
        gridLeft = 20;
        gridLinePaint.setStrokeWidth(2);
        // Each cell in turn gets its fill first, then the optional error fill, then its left grid
        // line, then its text and marker. Anything drawn later covers anything drawn earlier in
        // the same cell.
        for (int i = 0; i < Game.clues[wordNo].length; i++) {
            // Fill choice: in the clue under the cursor, the cursor cell gets highlightCellPaint
            // and the rest get selectedCellPaint. In the crossing clue, the shared cell is
            // highlighted and the rest are white. Any other clue is all white.
            if (wordNo == Game.gameState.clue.wordId) {
                if (i == Game.gameState.offset) {
                    // The error check after this fill repeats drawCell with the same highlight
                    // paint, so the cursor cell keeps its highlight even when its letter is wrong.
                    drawCell(i, cellDim, 1, highlightCellPaint);
                    //check for error
                    if (Game.prefs.getBoolean("showMistakes", false) & Game.isPenModeOn() == false) {
                        if (Game.clues[wordNo].direction == "ACROSS") {
                            // A cell counts as an error when the getSolutionGrid character differs
                            // from the getSquareAttrs one at the same position, unless the
                            // solution grid holds '-'. ACROSS clues step along the column and all
                            // others step along the row.
                            if (Game.getSolutionGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] != Game.getSquareAttrs()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] & Game.getSolutionGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] != '-') {
                                if (Game.prefs.getBoolean("invertErrors", false))
                                    drawCell(i, cellDim, 1, highlightCellPaint);
                            }
                        }
                        else {
                            if (Game.getSolutionGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] != Game.getSquareAttrs()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] & Game.getSolutionGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] != '-') {
                                if (Game.prefs.getBoolean("invertErrors", false))
                                    drawCell(i, cellDim, 1, highlightCellPaint);
                            }
                        }
                    }
                }
                else {
                    // Non-cursor cells of the current clue can be refilled with errorPaint below,
                    // which covers the blue fill.
                    drawCell(i, cellDim, 1, selectedCellPaint);
                    //check for error
                    if (Game.prefs.getBoolean("showMistakes", false) & Game.isPenModeOn() == false) {
                        if (Game.clues[wordNo].direction == "ACROSS") {
                            // Same error test as for the cursor cell, but here an error also
                            // updates the solved grid and paints the cell red.
                            if (Game.getSolutionGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] != Game.getSquareAttrs()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] & Game.getSolutionGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] != '-') {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    // The solved-grid entry is overwritten with '2' when its value
                                    // is below 4. Any exception from that access is swallowed, so
                                    // the red fill is still drawn.
                                    try {
                                        if (Game.getSolvedGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] < 4) {
                                            Game.getSolvedGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] = '2';
                                        }
                                    }
                                    catch (Exception e) {
                                    }
                                    // Red fill drawn over the normal fill only when both
                                    // showMistakes and invertErrors are on and pen mode is off.
                                    drawCell(i, cellDim, 1, errorPaint);
                                }
                            }
                        }
                        else {
                            if (Game.getSolutionGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] != Game.getSquareAttrs()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] & Game.getSolutionGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] != '-') {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    try {
                                        if (Game.getSolvedGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] < 4) {
                                            Game.getSolvedGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] = '2';
                                        }
                                    }
                                    catch (Exception e) {
                                    }
                                    drawCell(i, cellDim, 1, errorPaint);
                                }
                            }
                        }
                    }
                }
            }
            else if (wordNo == otherWordIndex) {
                // The cell where the crossing clue meets the cursor keeps the highlight even when
                // wrong, matching the cursor cell of the current clue.
                if (i == otherCellIndex) {
                    drawCell(i, cellDim, 1, highlightCellPaint);
                    //check for error
                    if (Game.prefs.getBoolean("showMistakes", false) & Game.isPenModeOn() == false) {
                        if (Game.clues[wordNo].direction == "ACROSS") {
                            if (Game.getSolutionGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] != Game.getSquareAttrs()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] & Game.getSolutionGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] != '-') {
                                if (Game.prefs.getBoolean("invertErrors", false))
                                    drawCell(i, cellDim, 1, highlightCellPaint);
                            }
                        }
                        else {
                            if (Game.getSolutionGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] != Game.getSquareAttrs()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] & Game.getSolutionGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] != '-') {
                                if (Game.prefs.getBoolean("invertErrors", false))
                                    drawCell(i, cellDim, 1, highlightCellPaint);
                            }
                        }
                    }
                }
                else {
                    // The other cells of the crossing clue follow the same error path as plain
                    // cells: mark the solved grid, then fill red.
                    drawCell(i, cellDim, 1, cellPaint);
                    //check for error
                    if (Game.prefs.getBoolean("showMistakes", false) & Game.isPenModeOn() == false) {
                        if (Game.clues[wordNo].direction == "ACROSS") {
                            if (Game.getSolutionGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] != Game.getSquareAttrs()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] & Game.getSolutionGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] != '-') {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    try {
                                        if (Game.getSolvedGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] < 4) {
                                            Game.getSolvedGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] = '2';
                                        }
                                    }
                                    catch (Exception e) {
                                    }
                                    drawCell(i, cellDim, 1, errorPaint);
                                }
                            }
                        }
                        else {
                            if (Game.getSolutionGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] != Game.getSquareAttrs()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] & Game.getSolutionGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] != '-') {

                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    try {
                                        if (Game.getSolvedGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] < 4) {
                                            Game.getSolvedGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] = '2';
                                        }
                                    }
                                    catch (Exception e) {
                                    }
                                    drawCell(i, cellDim, 1, errorPaint);
                                }
                            }
                        }
                    }
                }
            }
            else {
                // Cells of a clue that is neither current nor crossing start white and can turn
                // red under the same rules.
                drawCell(i, cellDim, 1, cellPaint);
                //check for error
                if (Game.prefs.getBoolean("showMistakes", false) & Game.isPenModeOn() == false) {
                    if (Game.clues[wordNo].direction == "ACROSS") {
                        if (Game.getSolutionGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] != Game.getSquareAttrs()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] & Game.getSolutionGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] != '-') {
                            if (Game.prefs.getBoolean("invertErrors", false)) {
                                try {
                                    if (Game.getSolvedGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] < 4) {
                                        Game.getSolvedGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] = '2';
                                    }
                                }
                                catch (Exception e) {
                                }
                                drawCell(i, cellDim, 1, errorPaint);
                            }
                        }
                    }
                    else {
                        if (Game.getSolutionGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] != Game.getSquareAttrs()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] & Game.getSolutionGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] != '-') {

                            if (Game.prefs.getBoolean("invertErrors", false)) {
                                try {
                                    if (Game.getSolvedGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] < 4) {
                                        Game.getSolvedGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] = '2';
                                    }
                                }
                                catch (Exception e) {
                                }
                                drawCell(i, cellDim, 1, errorPaint);
                            }
                        }
                    }
                }
            }
            // Each cell's left grid line is drawn after its fills, so an error fill cannot cover
            // it. The right edge and the top and bottom lines are drawn once after the loop.
            canvas.drawLine(gridLeft + i * cellDim, 1, gridLeft + i * cellDim, 1 + cellDim, gridLinePaint);
            // Text source depends on the solution character. '}' cells take their text from
            // PuzzleGrid.cellValues through drawCellText, and all other cells draw their single
            // grid character through drawLetter.
            if (Game.clues[wordNo].direction == "ACROSS") {
                // drawCellText takes the cell centre. With cellDim 25 that is gridLeft + i * 25 +
                // 12 across and 25 - 12 = 13 down, using integer division.
                if (Game.getSolutionGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i]=='}'){
                    drawCellText(Game.clues[wordNo].getStartRow(), Game.clues[wordNo].getStartCol() + i, gridLeft + i * cellDim + (cellDim / 2), cellDim - cellDim / 2, letterPaint);
                }
                else {
                    drawLetter(Game.clues[wordNo].getStartRow(), Game.clues[wordNo].getStartCol() + i, gridLeft + i * cellDim, 1, cellDim, letterPaint);
                }
                //draws the bitmap marker in the top right corner of the cell
                if (Game.getSolvedGrid()[Game.clues[wordNo].getStartRow()][Game.clues[wordNo].getStartCol() + i] == '4') {
                    // The marker fills a square of 6/25 of the cell in its top-right corner. With
                    // cellDim 50 that is 50 * 6 / 25 = 12 px, spanning x from the cell's right
                    // edge minus 12 to that edge, and y from 1 to 13.
                    RectF f = new RectF(gridLeft + (i * cellDim) + cellDim - (cellDim * 6 / 25), 1, gridLeft + (i * cellDim) + cellDim, 1 + (cellDim * 6 / 25));
                    canvas.drawBitmap(markerBitmap, null, f, cellPaint);
                }
            }
            else if (Game.clues[wordNo].direction == "DOWN") {
                // DOWN clues read the grids down the column, but the strip still lays their cells
                // out left to right.
                if (Game.getSolutionGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()]=='}'){
                    drawCellText(Game.clues[wordNo].getStartRow() + i, Game.clues[wordNo].getStartCol(), gridLeft + i * cellDim + (cellDim / 2), cellDim - cellDim / 2, letterPaint);
                }
                else {
                    drawLetter(Game.clues[wordNo].getStartRow() + i, Game.clues[wordNo].getStartCol(), gridLeft + i * cellDim, 1, cellDim, letterPaint);
                }
                //draws the bitmap marker in the top right corner of the cell
                if (Game.getSolvedGrid()[Game.clues[wordNo].getStartRow() + i][Game.clues[wordNo].getStartCol()] == '4') {
                    RectF f = new RectF(gridLeft + (i * cellDim) + cellDim - (cellDim * 6 / 25), 1, gridLeft + (i * cellDim) + cellDim, 1 + (cellDim * 6 / 25));
                    canvas.drawBitmap(markerBitmap, null, f, cellPaint);
                }
            }
            // Only the first DOWN clue, index 0, draws the direction labels. Because this sits
            // inside the cell loop, the labels are drawn again at the same spot for every cell of
            // that clue.
            if (Game.clues[wordNo].direction == "DOWN" & Game.clues[wordNo].index == 0) {
                // The labels are placed from the clue's rowOffset minus labelOffset. "Down" sits 7
                // px above that line.
                int line1Top = Game.clues[wordNo].rowOffset - labelOffset;
                RectF downRect = new RectF(0, line1Top -28, Game.sideColumnWidth, line1Top);
                canvas.drawText("Down", 4, line1Top -7, directionLabelPaint);
                directionLabelPaint.setTextSize(18);
                // "Across" is added 28 px above "Down" only when the line is at or above y = 91.
                // For example, rowOffset 80 puts "Down" at 73 and "Across" at 45, while rowOffset
                // 100 draws "Down" only.
                if (line1Top <= 91) {
                    RectF acrossRect = new RectF(0, line1Top- 56, Game.sideColumnWidth, line1Top -28);
                    canvas.drawText("Across", 4, line1Top -35, directionLabelPaint);
                }
            }
        }
        // Closing lines: the right edge after the last cell, then the top and bottom edges of the
        // whole strip, all with the 2 px gridLinePaint stroke.
        canvas.drawLine(gridLeft + Game.clues[wordNo].length * cellDim, 1, gridLeft + Game.clues[wordNo].length * cellDim, 1 + cellDim, gridLinePaint);
        canvas.drawLine(gridLeft, 1, gridLeft + Game.clues[wordNo].length * cellDim, 1, gridLinePaint);
        canvas.drawLine(gridLeft, 1 + cellDim, gridLeft + Game.clues[wordNo].length * cellDim, 1 + cellDim, gridLinePaint);
        // The clue number comes from the across or down number table, indexed by the clue's index,
        // and sits in the first cell's top-left. With cellDim 50 that is x = gridLeft + 4 and
        // baseline y = 51 - 34 = 17.
        if (Game.clues[wordNo].direction == "ACROSS") {
            canvas.drawText(Integer.toString(Game.puzzleModel.getAcrossNumbers()[Game.clues[wordNo].index]), gridLeft + cellDim - (cellDim * 23 / 25), cellDim + 1 - (cellDim * 17 / 25), numberTextPaint);
        }
        else if (Game.clues[wordNo].direction == "DOWN") {
            canvas.drawText(Integer.toString(Game.puzzleModel.getDownNumbers()[Game.clues[wordNo].index]), gridLeft + cellDim - (cellDim * 23 / 25), cellDim + 1 - (cellDim * 17 / 25), numberTextPaint);
        }
    }
    /*
     * Draw the clue grid cell
     * @param x The position of the cell within the word
     * @param cellDim Cell dimension
     * @param topY The y for the top of the row
     * @param cellPaint The Paint used to draw the cell
     */
    private void drawCell(int x, int cellDim, int topY, Paint cellPaint) {
        // The square fill covers the cell at position x of the word, from topY down by cellDim.
        canvas.drawRect(gridLeft + x * cellDim, topY, gridLeft + x * cellDim + cellDim, topY + cellDim, cellPaint);
        // Cell type is read from Game's old grid, walking the clue's row for ACROSS and its column
        // otherwise, and it uses the wordIndex field rather than a parameter.
        char cellType = '\0';
        if (Game.clues[wordIndex].direction == "ACROSS") {
            cellType = Game.getOldGrid()[Game.clues[wordIndex].getStartRow()][Game.clues[wordIndex].getStartCol() + x];
        }
        else {
            cellType = Game.getOldGrid()[Game.clues[wordIndex].getStartRow() + x][Game.clues[wordIndex].getStartCol()];
        }
        // '+' cells get a ring. It is a full circle in the clue paint, then a smaller circle in
        // this cell's own fill paint inset by circleRadius. With cellDim 50 and a radius of 4, the
        // outer circle has radius 25, the inner one 21, and the visible ring is 4 px wide.
        if (cellType == '+') {
            circleRadius = Game.overlayAlpha * Game.getScaleFactor() / 25f;
            // The outer centre simplifies to the cell's left edge plus cellDim / 2 with integer
            // division, and its radius is also the integer cellDim / 2.
            canvas.drawCircle(gridLeft + x * cellDim + (((gridLeft + x * cellDim + cellDim) - (gridLeft + x * cellDim)) / 2), topY + (cellDim / 2), (cellDim / 2), CrosswordView2.getCluePaint());
            // The inner centre works out to the true cell centre in float, because the
            // circleRadius terms cancel. Using the same paint as the fill makes the inside blend
            // back into the cell.
            canvas.drawCircle(gridLeft + x * cellDim + circleRadius + ((((gridLeft + x * cellDim + cellDim) - circleRadius) - (gridLeft + x * cellDim + circleRadius)) / 2), topY + circleRadius + ((cellDim - circleRadius - (circleRadius)) / 2), ((cellDim - (circleRadius * 2)) / 2), cellPaint);
        }
    }
    /*
     * Draw the text of a cell; long multi-letter entries are split over two rows
     * @param y Row of text
     * @param x Column of text
     * @param hc x pos
     * @param vc y pos
     * @param fontPaint Not used; the text is drawn with the shared font paint
     */
    private void drawCellText(int y,int x,float hc,float vc, Paint fontPaint){
        // A fresh Rect is stored on Game and then reused as the output of every getTextBounds call
        // in this method.
        Game.setClipRect(new Rect());
        // The shared font paint is set to the letter size minus 3 dp, and that value is saved as
        // oldSize. The method therefore leaves the paint at this reduced size, not at whatever
        // size it had before the call.
        Game.getFontPaint().setTextSize(letterPaint.getTextSize() - (3 * Game.displayDensity));
        float oldSize = Game.getFontPaint().getTextSize();
        // Cells whose solution character is '}' display the string in PuzzleGrid.cellValues. All
        // other cells display the single character from the solution grid.
        if (Game.getSolutionGrid()[y][x]=='}'){
            // String.valueOf on the stored value. A cell holding "-" draws nothing.
            String letter = String.valueOf(PuzzleGrid.cellValues[y][x]);
            if (letter.equals("-")) {
                //do nothing
            } else {
                // Strings longer than 3 characters are split at half their length, with the extra
                // character going to the second row. For example, "ABCDEFG" becomes "ABC" on top
                // and "DEFG" below.
                if (letter.length() > 3) {
                    //split the string and draw it in 2 rows
                    String letter1 = letter.substring(0, letter.length() / 2);
                    String letter2 = letter.substring(letter.length() / 2, letter.length());
                    float size1 = Game.getFontPaint().getTextSize();
                    Game.getFontPaint().setTextSize(size1);
                    Game.getFontPaint().getTextBounds(letter2, 0 , letter2.length(), Game.getClipRect());
                    // Shrinks the size in 1-unit steps until the second row is no wider than the
                    // scale factor minus 7 dp. Sizing here follows Game's scale factor, not this
                    // strip's cellDim.
                    while (Game.getClipRect().right - Game.getClipRect().left > Game.getScaleFactor() - (7 * Game.displayDensity)){
                        size1 -=1;
                        Game.getFontPaint().setTextSize(size1);
                        Game.getFontPaint().getTextBounds(letter2, 0 , letter2.length(), Game.getClipRect());
                    }
                    // The second row must also be no taller than half the scale factor. The
                    // Math.round(... * 0) term is always 0 and removes nothing.
                    while (Game.getClipRect().bottom - Game.getClipRect().top > (Game.getScaleFactor() / 2f) - (Math.round(Game.getScaleFactor() * 0))) {
                        size1 -=1;
                        Game.getFontPaint().setTextSize(size1);
                        Game.getFontPaint().getTextBounds(letter2, 0 , letter2.length(), Game.getClipRect());
                    }
                    // The first row gets the same width check, starting from the size already
                    // reduced for the second row, so both rows end up at one shared size.
                    Game.getFontPaint().getTextBounds(letter1, 0 , letter1.length(), Game.getClipRect());
                    while (Game.getClipRect().right - Game.getClipRect().left > Game.getScaleFactor()- (7 * Game.displayDensity)){
                        size1 -=1;
                        Game.getFontPaint().setTextSize(size1);
                        Game.getFontPaint().getTextBounds(letter1, 0 , letter1.length(), Game.getClipRect());
                    }
                    // Then 2 more units are taken off, and tablets lose a further 17. For example,
                    // a size of 30 ends at 28 on a phone and 11 on a tablet.
                    size1 -= 1;
                    size1 -= 1;
                    if (Game.isTablet ==true) {
                        size1 -= 17;
                    }
                    Game.getFontPaint().setTextSize(size1);
                    Game.getFontPaint().getTextBounds(letter1, 0 , letter1.length(), Game.getClipRect());
                    float size2 = size1;
                    // x2 centres the first row on hc. y2 is one text height below vc and becomes
                    // the baseline of the second row.
                    float x2 = hc - (Game.getClipRect().right - Game.getClipRect().left) / 2;
                    float y2 = vc + (Game.getClipRect().bottom - Game.getClipRect().top);
                    // The second baseline is clamped to y * scaleFactor + topOffset + scaleFactor.
                    // When clamped, size2 drops by 2 and the bounds are remeasured for letter1,
                    // which changes the paint size used to draw both rows.
                    if (y2 > (y*Game.getScaleFactor()) + topOffset + Game.getScaleFactor()) {
                        y2 = y*Game.getScaleFactor() + topOffset + Game.getScaleFactor() - (Math.round(Game.getScaleFactor() * 0));
                        //reduce the text size
                        size2 -= 1;
                        size2 -= 1;
                        Game.getFontPaint().setTextSize(size2);
                        Game.getFontPaint().setTextSize(size2);
                        Game.getFontPaint().getTextBounds(letter1, 0 , letter1.length(), Game.getClipRect());
                    }
                    // Colour rules: an entry equal to PuzzleGrid.answerValues is grey when the
                    // solved grid holds '1', otherwise black. A null answer is treated as a
                    // mismatch.
                    if (PuzzleGrid.answerValues[y][x] != null) {
                        if (PuzzleGrid.cellValues[y][x].equals(PuzzleGrid.answerValues[y][x])) {
                            if (Game.getSolvedGrid()[y][x] == '1') {
                                Game.getFontPaint().setColor(Color.GRAY);

                            } else {
                                Game.getFontPaint().setColor(Color.BLACK);
                            }
                        }
                        else {
                            // With showMistakes on, a wrong entry is red. With invertErrors also
                            // on, only the cursor cell stays coloured: red, or Game.selectedColor
                            // while peeking. Every other wrong cell is drawn white. With
                            // showMistakes off, the colour is left as it was, which is normally
                            // black.
                            if (Game.prefs.getBoolean("showMistakes", false)) {
                                // The cursor test uses Game.gameState's start row and column plus
                                // its offset. The offset is added to the column for ACROSS and to
                                // the row otherwise.
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    if (Game.gameState.clue.direction == "ACROSS") {
                                        if (y == Game.gameState.getStartRow() & x == Game.gameState.getStartCol() + Game.gameState.offset) {
                                            if (Game.isPeekOn()) {
                                                Game.getFontPaint().setColor(Game.selectedColor);
                                            }
                                            else {
                                                Game.getFontPaint().setColor(Color.RED);
                                            }
                                        } else {
                                            Game.getFontPaint().setColor(Color.WHITE);
                                        }
                                    }
                                    else {
                                        if (y == Game.gameState.getStartRow() + Game.gameState.offset & x == Game.gameState.getStartCol()) {
                                            if (Game.isPeekOn()) {
                                                Game.getFontPaint().setColor(Game.selectedColor);
                                            }
                                            else {
                                                Game.getFontPaint().setColor(Color.RED);
                                            }
                                        } else {
                                            Game.getFontPaint().setColor(Color.WHITE);
                                        }
                                    }
                                } else {
                                    Game.getFontPaint().setColor(Color.RED);
                                }
                            }
                        }
                    } else {
                        // When no answer value is stored, the same mistake colouring applies as
                        // for a wrong entry.
                        if (Game.prefs.getBoolean("showMistakes", false)) {
                            if (Game.prefs.getBoolean("invertErrors", false)) {
                                if (Game.gameState.clue.direction == "ACROSS") {
                                    if (y == Game.gameState.getStartRow() & x == Game.gameState.getStartCol() + Game.gameState.offset) {
                                        if (Game.isPeekOn()) {
                                            Game.getFontPaint().setColor(Game.selectedColor);
                                        }
                                        else {
                                            Game.getFontPaint().setColor(Color.RED);
                                        }
                                    } else {
                                        Game.getFontPaint().setColor(Color.WHITE);
                                    }
                                }
                                else {
                                    if (y == Game.gameState.getStartRow() + Game.gameState.offset & x == Game.gameState.getStartCol()) {
                                        if (Game.isPeekOn()) {
                                            Game.getFontPaint().setColor(Game.selectedColor);
                                        }
                                        else {
                                            Game.getFontPaint().setColor(Color.RED);
                                        }
                                    } else {
                                        Game.getFontPaint().setColor(Color.WHITE);
                                    }
                                }
                            }
                            else {
                                Game.getFontPaint().setColor(Color.RED);
                            }
                        }
                    }
                    // The same clamp is applied again before drawing. It does not change y2 once
                    // the earlier check has run.
                    if (y2 > (y*Game.getScaleFactor()) + topOffset + Game.getScaleFactor()) {
                        y2  = y*Game.getScaleFactor() + topOffset + Game.getScaleFactor() - (Math.round(Game.getScaleFactor() * 0));
                    }
                    // The first row is drawn with its baseline at vc, and the second row below it
                    // at y2.
                    canvas.drawText(letter1, x2, vc-(Math.round(Game.getScaleFactor() * 0)), Game.getFontPaint());
                    Game.getFontPaint().getTextBounds(letter2, 0 , letter2.length(), Game.getClipRect());
                    x2 = hc - (Game.getClipRect().right - Game.getClipRect().left) / 2;
                        if (y2 > (y*Game.getScaleFactor()) + topOffset + Game.getScaleFactor()) {
                            y2  = y*Game.getScaleFactor() + topOffset + Game.getScaleFactor() - (Math.round(Game.getScaleFactor() * 0));
                        }
                    // The second row is recentred by its own measured width before drawing, so the
                    // two rows can start at different x.
                    canvas.drawText(letter2, x2, y2, Game.getFontPaint());
                }
                else {
                    // Short strings of up to 3 characters are drawn on one row, after being shrunk
                    // to fit the scale factor minus 7 dp.
                    float size1 = Game.getFontPaint().getTextSize();
                    Game.getFontPaint().setTextSize(size1);
                    Game.getFontPaint().getTextBounds(letter, 0 , letter.length(), Game.getClipRect());
                    while (Game.getClipRect().right - Game.getClipRect().left > Game.getScaleFactor() - (7 * Game.displayDensity)){
                        size1 -=1;
                        Game.getFontPaint().setTextSize(size1);
                        Game.getFontPaint().getTextBounds(letter, 0 , letter.length(), Game.getClipRect());
                    }
                    // One more unit is removed after the fit. The centring below still uses the
                    // bounds measured at the size before that step.
                    size1 -=1;
                    Game.getFontPaint().setTextSize(size1);
                    float x2 = hc - (Game.getClipRect().right - Game.getClipRect().left) / 2;
                    // Adding half the text height to vc places the baseline so the glyphs sit
                    // roughly centred on vc.
                    float y2 = vc + (Game.getClipRect().bottom - Game.getClipRect().top) / 2;
                    if (PuzzleGrid.answerValues[y][x] != null) {
                        if (PuzzleGrid.cellValues[y][x].equals(PuzzleGrid.answerValues[y][x])) {
                            if (Game.getSolvedGrid()[y][x] == '1') {
                                Game.getFontPaint().setColor(Color.GRAY);

                            } else {
                                Game.getFontPaint().setColor(Color.BLACK);
                            }
                        }
                        else {
                            if (Game.prefs.getBoolean("showMistakes", false)) {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    if (Game.gameState.clue.direction == "ACROSS") {
                                        if (y == Game.gameState.getStartRow() & x == Game.gameState.getStartCol() + Game.gameState.offset) {
                                            if (Game.isPeekOn()) {
                                                Game.getFontPaint().setColor(Game.selectedColor);
                                            }
                                            else {
                                                Game.getFontPaint().setColor(Color.RED);
                                            }
                                        } else {
                                            Game.getFontPaint().setColor(Color.WHITE);
                                        }
                                    }
                                    else {
                                        if (y == Game.gameState.getStartRow() + Game.gameState.offset & x == Game.gameState.getStartCol()) {
                                            if (Game.isPeekOn()) {
                                                Game.getFontPaint().setColor(Game.selectedColor);
                                            }
                                            else {
                                                Game.getFontPaint().setColor(Color.RED);
                                            }
                                        } else {
                                            Game.getFontPaint().setColor(Color.WHITE);
                                        }
                                    }
                                } else {
                                    Game.getFontPaint().setColor(Color.RED);
                                }
                            }
                        }
                    } else {
                        if (Game.prefs.getBoolean("showMistakes", false)) {
                            if (Game.prefs.getBoolean("invertErrors", false)) {
                                if (Game.gameState.clue.direction == "ACROSS") {
                                    if (y == Game.gameState.getStartRow() & x == Game.gameState.getStartCol() + Game.gameState.offset) {
                                        if (Game.isPeekOn()) {
                                            Game.getFontPaint().setColor(Game.selectedColor);
                                        }
                                        else {
                                            Game.getFontPaint().setColor(Color.RED);
                                        }
                                    } else {
                                        Game.getFontPaint().setColor(Color.WHITE);
                                    }
                                }
                                else {
                                    if (y == Game.gameState.getStartRow() + Game.gameState.offset & x == Game.gameState.getStartCol()) {
                                        if (Game.isPeekOn()) {
                                            Game.getFontPaint().setColor(Game.selectedColor);
                                        }
                                        else {
                                            Game.getFontPaint().setColor(Color.RED);
                                        }
                                    } else {
                                        Game.getFontPaint().setColor(Color.WHITE);
                                    }
                                }
                            }
                            else {
                                Game.getFontPaint().setColor(Color.RED);
                            }
                        }
                    }
                    canvas.drawText(letter, x2, y2, Game.getFontPaint());
                }
            }
        }
        else {
            // A solution character of '-' draws nothing.
            if (String.valueOf(Game.getSolutionGrid()[y][x]).equals("-")) {

            } else {
                float size1 = Game.getFontPaint().getTextSize();
                Game.getFontPaint().setTextSize(size1);
                // The displayed character comes from the solution grid itself and is written to
                // the debug log on every draw.
                String letter = String.valueOf(Game.getSolutionGrid()[y][x]);
                app.core.DebugLog.log(Game.logTag, letter);
                Game.getFontPaint().getTextBounds(letter, 0 , letter.length(), Game.getClipRect());
                float x2 = hc - (Game.getClipRect().right - Game.getClipRect().left) / 2;
                float y2 = vc + (Game.getClipRect().bottom - Game.getClipRect().top) / 2;
                // For single characters, correctness is judged by comparing the solution grid with
                // getSquareAttrs instead of with answerValues, and the same colour rules follow.
                if (Game.getSolutionGrid()[y][x] == Game.getSquareAttrs()[y][x]) {
                    if (Game.getSolvedGrid()[y][x] == '1') {
                        Game.getFontPaint().setColor(Color.GRAY);

                    } else {
                        Game.getFontPaint().setColor(Color.BLACK);
                    }
                }
                else {
                    if (Game.prefs.getBoolean("showMistakes", false)) {
                        if (Game.prefs.getBoolean("invertErrors", false)) {
                            if (Game.gameState.clue.direction == "ACROSS") {
                                if (y == Game.gameState.getStartRow() & x == Game.gameState.getStartCol() + Game.gameState.offset) {
                                    if (Game.isPeekOn()) {
                                        Game.getFontPaint().setColor(Game.selectedColor);
                                    }
                                    else {
                                        Game.getFontPaint().setColor(Color.RED);
                                    }
                                } else {
                                    Game.getFontPaint().setColor(Color.WHITE);
                                }
                            }
                            else {
                                if (y == Game.gameState.getStartRow() + Game.gameState.offset & x == Game.gameState.getStartCol()) {
                                    if (Game.isPeekOn()) {
                                        Game.getFontPaint().setColor(Game.selectedColor);
                                    }
                                    else {
                                        Game.getFontPaint().setColor(Color.RED);
                                    }
                                } else {
                                    Game.getFontPaint().setColor(Color.WHITE);
                                }
                            }
                        } else {
                            Game.getFontPaint().setColor(Color.RED);
                        }
                    }
                }
                canvas.drawText(letter, x2, y2, Game.getFontPaint());
            }
        }
        // The font paint is shared through Game, so its colour is reset to black and its size to
        // oldSize. Without this, the next text drawn with it would carry this cell's red, white or
        // grey and its shrunken size.
        if(Game.getFontPaint().getColor() !=Color.BLACK) {
            Game.getFontPaint().setColor(Color.BLACK);
        }
        Game.getFontPaint().setTextSize(oldSize);
    }
    /*
     * Draw a letter into a grid cell
     * @param y Row
     * @param x Column
     * @param x1 Cell left
     * @param topY Cell top
     * @param Dim Cell dimension
     * @param letterPaint Paint to draw the letter
     */
    private void drawLetter(int y, int x, float x1, float topY, float Dim, Paint letterPaint) {
        // Skip '.' and '-' cells
        if (Game.getSolutionGrid()[y][x] != '.' && Game.getSolutionGrid()[y][x] != '-') {
            // The character is drawn from the solution grid. Cells holding '.' or '-' are skipped
            // and draw nothing.
            char letter = Game.getSolutionGrid()[y][x];
            // A mismatch between the solution grid and getSquareAttrs marks the cell as wrong for
            // colouring.
            if (Game.getSolutionGrid()[y][x] != Game.getSquareAttrs()[y][x]) { //characters don't match
                // isCellOnlyInWord returns false when the cell lies in the current clue, so while
                // peeking, wrong cells of the current clue keep the paint's current colour. The
                // single & means the word scan runs even when peek is off.
                if ( isCellOnlyInWord(Game.gameState.clue.wordId, x,y) == false & Game.isPeekOn()) {
                    //cell belongs to the current word while busy: keep the colour
                }
                else {
                    // Peek turns on mistake colouring here even if showMistakes is off, but pen
                    // mode disables it entirely.
                    if ((Game.prefs.getBoolean("showMistakes", false) | Game.isPeekOn()) & Game.isPenModeOn() == false) {
                        // Peek also forces the inverted scheme: only the cursor cell is red and
                        // other wrong cells turn white.
                        if ((Game.prefs.getBoolean("invertErrors", false) | Game.isPeekOn())) {
                            if (Game.gameState.clue.direction == "ACROSS") {
                                if (y == Game.gameState.getStartRow() & x == Game.gameState.getStartCol() + Game.gameState.offset) {
                                    letterPaint.setColor(Color.RED);
                                } else {
                                    letterPaint.setColor(Color.WHITE);
                                }
                            }
                            else {
                                if (y == Game.gameState.getStartRow() + Game.gameState.offset & x == Game.gameState.getStartCol()) {
                                    letterPaint.setColor(Color.RED);
                                } else {
                                    letterPaint.setColor(Color.WHITE);
                                }
                            }
                        } else {
                            letterPaint.setColor(Color.RED);
                        }
                    }
                    else {
                        // Without mistake colouring, a wrong cell is grey only when the solved
                        // grid holds '1'. Otherwise it keeps the paint's current colour.
                        if (Game.getSolvedGrid()[y][x] == '1') {
                            letterPaint.setColor(Color.GRAY);
                        }
                    }
                }
            }
            else {
                if (Game.getSolvedGrid()[y][x] == '1') {
                    letterPaint.setColor(Color.GRAY);
                }
            }
            // The puzzle model supplies per-character pixel nudges, which are added to the centred
            // position below.
            int charWidth = Game.puzzleModel.getCharOffsetX(Game.getSolutionGrid()[y][x]);
            int charHeight = Game.puzzleModel.getCharOffsetY(Game.getSolutionGrid()[y][x]);
            // The cell box comes from the left edge x1, the top topY and the size Dim, and its
            // centre is used to place the glyph.
            cellLeft = x1;
            cellTop = topY;
            cellRight = x1 + Dim;
            cellBottom = topY + Dim;
            cellCenterX = cellLeft + (cellRight-cellLeft)/2;
            cellCenterY = cellTop + (cellBottom-cellTop)/2;
            // A fresh clip Rect is stored on Game before measuring, which replaces any rect a
            // previous helper left there.
            currentLetter = String.valueOf(Character.toString(Game.getSolutionGrid()[y][x]));
            Game.setClipRect(new Rect());
            letterPaint.getTextBounds(currentLetter, 0 , currentLetter.length(), Game.getClipRect());
            // The glyph is centred on the cell using its measured bounds, then shifted by the
            // model's offsets. Adding half the height to the centre y gives the baseline.
            textX =  cellCenterX - (Game.getClipRect().right - Game.getClipRect().left) / 2 + charWidth;
            textY = cellCenterY + (Game.getClipRect().bottom - Game.getClipRect().top) / 2 + charHeight;
            canvas.drawText(currentLetter, textX, textY, letterPaint);
            // The same letterPaint is reused for every cell in the strip, so any colour change is
            // undone here to keep the next cell black by default.
            if(letterPaint.getColor() !=Color.BLACK) {
                letterPaint.setColor(Color.BLACK);
            }
        }
    }
    /*
     * Initialise drawing attributes
     */
    private void initPaints() {
        // Paints are built once per view. Preference changes to font style or size only apply to
        // views created afterwards.
        letterPaint = new Paint();
        letterPaint.setStrokeWidth(0);
        // fontStyle 1 (the default is 2) uses the balloon typeface with fill and stroke. Its
        // stroke width comes from fontSize: 0 for 1, 1 dp for 2, 2 dp for 3. Other sizes keep
        // width 0.
        if (Game.prefs.getInt("fontStyle", 2) == 1){
            letterPaint.setTypeface(Game.typefaceBalloon);
            letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            switch (Game.prefs.getInt("fontSize", 2)) {
                case 1:
                    letterPaint.setStrokeWidth(0);
                    break;
                case 2:
                    letterPaint.setStrokeWidth( 1 * Game.displayDensity);
                    break;
                case 3:
                    letterPaint.setStrokeWidth(2 * Game.displayDensity);
                    break;
            }
        }
        else {
            // Any other style picks a typeface by fontSize: serif with fake bold for 1, bold for
            // 2, heavy for 3. A fontSize outside 1 to 3 keeps the default typeface and fill style.
            switch (Game.prefs.getInt("fontSize", 2)) {
                case 1:
                    letterPaint.setTypeface(Game.typefaceSerif);
                    letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    letterPaint.setFakeBoldText(true);
                    break;
                case 2:
                    letterPaint.setTypeface(Game.typefaceBold);
                    letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    break;
                case 3:
                    letterPaint.setTypeface(Game.typefaceHeavy);
                    letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    break;
            }
        }
        // Anti-aliasing is set after the typeface branches so that it applies to every letter
        // style.
        letterPaint.setAntiAlias(true);

        letterPaint.setColor(Color.BLACK);
        // cellPaint is both the plain white fill and the paint used to draw the corner marker
        // bitmap.
        cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellPaint.setColor(Color.WHITE);
        cellPaint.setTextSize(45);
        highlightCellPaint = new Paint();
        highlightCellPaint.setColor(Color.rgb(250, 244, 86));
        selectedCellPaint = new Paint();
        selectedCellPaint.setColor(Color.rgb(182, 213, 255));
        wordPaint = new Paint();
        wordPaint.setColor(Color.rgb(247, 219, 156));
        errorPaint = new Paint();
        errorPaint.setColor(Color.RED);
        gridLinePaint = new Paint();
        gridLinePaint.setColor(Color.BLACK);
        inactiveFillPaint = new Paint();
        inactiveFillPaint.setColor(Color.rgb(156, 162, 168));
        darkFillPaint = new Paint();
        darkFillPaint.setColor(Color.rgb(50, 50, 50));
        borderPaint = new Paint();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        highlightBorderPaint = new Paint();
        highlightBorderPaint.setColor(Color.rgb(255, 186, 0));
        highlightBorderPaint.setStrokeWidth(2);
        highlightBorderPaint.setStyle(Paint.Style.STROKE);
        blackFillPaint = new Paint();
        blackFillPaint.setColor(Color.rgb(5, 5, 5));
        minorNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minorNumberPaint.setColor(Color.BLACK);
        minorNumberPaint.setTextSize(7);
        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setColor(Color.BLACK);
        numberTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberTextPaint.setColor(Color.BLACK);
        titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titleTextPaint.setFakeBoldText(true);
        titleTextPaint.setColor(Color.BLACK);
        titleTextPaint.setTextSize(20);
        directionLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        directionLabelPaint.setFakeBoldText(true);
        directionLabelPaint.setColor(Color.WHITE);
        directionLabelPaint.setTextSize(18);
        whiteBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteBoldPaint.setFakeBoldText(true);
        whiteBoldPaint.setColor(Color.WHITE);
        whiteTextLargePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextLargePaint.setFakeBoldText(true);
        whiteTextLargePaint.setColor(Color.WHITE);
        whiteTextLargePaint.setTextSize(20);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setFakeBoldText(true);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(14);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setFakeBoldText(true);
        titlePaint.setColor(Color.rgb(59, 61, 63));
        titlePaint.setTextSize(14);
        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(Color.BLACK);
        smallTextPaint.setTextSize(14);
        whiteTextSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextSmallPaint.setColor(Color.WHITE);
        whiteTextSmallPaint.setTextSize(11);
        whiteTextMediumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextMediumPaint.setColor(Color.WHITE);
        whiteTextMediumPaint.setTextSize(14);
        // Sizes from Game's scale factor, as base / 25 * scale. With scale 40, numbers get 7 / 25
        // * 40 = 11.2, rounded to 11, and the shared font paint gets 32. drawGrid later resizes
        // the number and letter paints from cellDim.
        setScaledTextSize(7, numberPaint, Game.getScaleFactor());
        // This writes to Game's shared font paint, so creating a view also changes text size for
        // other code that uses it.
        setScaledTextSize(20, Game.getFontPaint(), Game.getScaleFactor());
        whiteBoldPaint.setTextSize(20);
    }
    /*
     * Scale the font size for the puzzle grid
     * @param base Font size
     * @param scalePaint The Paint which will be scaled
     * @param squareDim Square of board dimension
     */
    private void setScaledTextSize(int base, Paint scalePaint, float squareDim) {
        try {
            // The result is rounded to a whole size. Any exception from the paint is printed and
            // the size is left unchanged.
            scalePaint.setTextSize(Math.round(base / 25f * squareDim));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * Returns false if the cell is one of the cells of the given clue
     */
    private boolean isCellOnlyInWord(int wordNo, int x, int y) {
        // Despite the name, the result is false as soon as the cell matches one of the clue's rows
        // and cols entries, and true if the loop finds none.
        boolean isOneClueOnly = true;
        // The loop condition stops at the first match. Positions run from 0 up to the clue's
        // length, so rows and cols must hold at least that many entries.
        for(int pos = 0; pos < Game.clues[wordNo].length & isOneClueOnly; pos++) {
            if (y == Game.clues[wordNo].rows[pos] & x == Game.clues[wordNo].cols[pos]){
                isOneClueOnly = false;
            }
        }
        return isOneClueOnly;
    }
    /**
     * The whole strip is drawn onto the canvas field, which only onDraw sets. Calling this before
     * the first onDraw would hit a null canvas.
     */
    public void refreshGrid(){
        drawGrid();
    }
    /**
     * Only stores the new index. The strip changes on the next draw, which something else must
     * request.
     */
    public void setWordIndex(int wordNo){
        wordIndex = wordNo;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is kept in a field so the drawing helpers can use it without passing it
        // along.
        this.canvas = canvas;
        // Any exception during drawing is printed and the pass ends early. The view may show a
        // partly drawn strip, but the app does not crash.
        try {
            refreshGrid();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
