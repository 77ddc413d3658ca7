package com.lorvevel.CrosswordLib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import app.core.DebugLog;
import app.core.ImageResourceIds;

/**
 * Draws the crossword grid cell by cell onto the shared static canvas, reading board state from
 * Game and PuzzleGrid. The paints are static, so their colours are shared by every instance and
 * are changed per cell while drawing.
 */
public class CrosswordView2 extends View implements View.OnKeyListener {
    static RectF cellBounds;
    /**
     * Every draw call in this class targets this canvas, so it has to be assigned before
     * drawSelectedCell or paintCell runs.
     */
    public static Canvas canvas;
    private static Paint cellPaint;
    private static Paint highlightPaint;
    private static Paint blankPaint;
    private static Paint gridPaint;
    private static Paint blackCirclePaint;
    private static Paint borderPaint;
    private static Paint accentPaint;
    private boolean flipped;
    private boolean animating;
    private Paint cellBorderPaint;
    private Paint clueNumberPaint;
    Bitmap bottomClueBitmap;
    private Paint cursorPaint2;
    Bitmap gridBitmap;
    int cellCount;
    private Paint backgroundPaint2;
    private float baseY;
    boolean dragging = false;
    boolean showSolution = false;
    boolean isSelectingWord = false;
    int clueIndex = 0;
    /**
     * Reassigned in drawSelectedCell to borderPaint or blackCirclePaint. After a '+' cell is drawn
     * it keeps pointing at one of those shared paints.
     */
    Paint activePaint = new Paint();

    /**
     * Inset applied to each side of a highlighted cell, computed from the scale when the view is
     * built. With overlayAlpha 2 and scale 50 it is 2 * 50 / 25 = 4 px.
     */
    float cellInset = Game.overlayAlpha * Game.getScaleFactor() / 25.0F;
    float baseline = 0.0F;

    String cellText = "";
    /**
     * Field initializers run after the View constructor, so getResources() is available here. Each
     * view decodes its own copy of both bitmaps.
     */
    Bitmap backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.background);

    Bitmap bitmapArrowUp = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.arrowUp);

    /**
     * Static forwarders that let other code post a delayed redraw, a delayed scroll or a tap to a
     * given view.
     */
    static void updateTimer(CrosswordView2 cv, long delay) {
        cv.postRedrawDelayed(delay);
    }

    static void resetTimer(CrosswordView2 cv, long long1) {
        cv.postScrollDelayed(long1);
    }
    static void panTo(CrosswordView2 cv, float float1, float float2, boolean boolean1) {
        cv.handleTap(float1, float2, boolean1);
    }
    // Fills the inset square of a cell and, for '+' cells, draws a ring inside it
    private void drawSelectedCell(int row, int col, Paint paint, boolean highlight) {
        // row and col index the grid as [row][col]; col sets the horizontal position and row the
        // vertical one. Any exception is printed and swallowed, so one failing cell does not stop
        // the rest of the grid from drawing.
        try {

            // The cell square, shrunk by cellInset on every side. With scale 40, col 2, touchX 10
            // and inset 2, left is 92 and right is 128.
            canvas.drawRect(Game.getScaleFactor() * (float) col + Game.getTouchX() + cellInset,
                    Game.getScaleFactor() * (float) row + Game.getScrollStartTop() + cellInset,
                    Game.getScaleFactor() * (float) col + Game.getScaleFactor() + Game.getTouchX() - cellInset,
                    Game.getScaleFactor() * (float) row + Game.getScaleFactor() + Game.getScrollStartTop() - cellInset, paint);
            // True when the cell centre is past the view's horizontal midpoint.
            boolean rightHalf = Game.getScaleFactor() * (float) col + Game.getScaleFactor() / 2.0F
                    + Game.getTouchX() > Game.puzzleView.getWidth() / 2;
            // True when the inset bottom edge is within 70 px of the view's bottom.
            boolean nearBottom = Game.getScaleFactor() * (float) row + Game.getScaleFactor()
                    + Game.getScrollStartTop() - cellInset > Game.puzzleView.getHeight() - 70;
            // Recomputed on every call, so the flag reflects the last highlighted cell drawn.
            if (rightHalf & nearBottom) {
                Game.inLowerRightCorner = true;
            } else {
                Game.inLowerRightCorner = false;
            }
            // '+' cells get a ring: first an outer disc in the night-grid paint or the circle
            // paint, then an inner disc in the cell's own paint.
            if (Game.getOldGrid()[row][col] == '+') {
                if (Game.prefs.getBoolean("nightMode", false) &&
                        Game.prefs.getBoolean("nightModeGrid", false)) {
                    activePaint = borderPaint;
                } else  {
                    activePaint = blackCirclePaint;
                }
                    // The col, touchX and inset terms cancel, so this is half the scale. Scale 40
                    // gives radius 20, centred on the cell centre.
                    float radius = (Game.getScaleFactor() * (float) col + Game.getScaleFactor() + Game.getTouchX() - cellInset
                            - (Game.getScaleFactor() * (float) col + Game.getTouchX() - cellInset)) / 2.0F;
                    canvas.drawCircle(Game.getScaleFactor() * (float) col + Game.getTouchX() + radius,
                            Game.getScaleFactor() * (float) row + Game.getScrollStartTop() + radius,
                    radius, activePaint);

                // Half the inset square, (scale - 2*inset)/2. Scale 40 and inset 4 give 16, so the
                // outer disc shows as a ring 4 px wide.
                float radius2 = (Game.getScaleFactor() * (float) col + Game.getScaleFactor() + Game.getTouchX() - cellInset
                        - (Game.getScaleFactor() * (float) col + Game.getTouchX() + cellInset)) / 2.0F;
                // Drawn after the outer disc so the cell paint covers its middle. Reversing the
                // two draws would hide the ring.
                canvas.drawCircle((float) col * Game.getScaleFactor() + Game.getTouchX() + cellInset + radius2,
                        (float) row * Game.getScaleFactor() + Game.getScrollStartTop() + cellInset + radius2,
                        radius2, paint);

            }



        } catch (Exception w) {
            w.printStackTrace();
        }

    }

    /**
     * Moves to the next clue, by clue number, that still has an incorrect cell. Game.clues is
     * expected to list the across clues first, with the down clues starting at
     * findFirstDownWordIndex(). gameState.clue.index indexes the across or down number arrays.
     */
    private void jumpToNextClue() {
        int currentClueNum = 0;
        DebugLog.log(Game.logTag, "jumpToNextNumber sC.listElement.lEIndex " + Game.gameState.clue.index);
        if (Game.gameState.clue.direction == "ACROSS") {
            currentClueNum = Game.puzzleModel.getAcrossNumbers()[Game.gameState.clue.index];

        } else {
            currentClueNum = Game.puzzleModel.getDownNumbers()[Game.gameState.clue.index];
        }
        int acrossInd = -1;
        int downInd = -1;

        if (Game.gameState.clue.direction == "ACROSS") {
            downInd = -1;
            // Only clues with a higher number and at least one incorrect cell are candidates, so
            // finished words are skipped.
            for (int i = findFirstDownWordIndex();i < Game.clues.length;i++) {
                int clueNum = Game.clues[i].direction.equals("ACROSS") ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                if (clueNum > currentClueNum) {
                    if(hasIncorrectCellAt(i)) {
                        downInd = i;
                        break;
                    }
                }
            }

            acrossInd = -1;
            // Across candidates are searched from the current clue's index onward.
            for (int i = Game.gameState.clue.index;i < Game.clues.length;i++) {
                int clueNum = Game.clues[i].direction.equals("ACROSS") ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                if (clueNum > currentClueNum) {
                    if(hasIncorrectCellAt(i)) {
                        acrossInd = i;
                        break;
                    }
                }
            }

            // The lower clue number wins, and equal numbers go to the down clue. With no down
            // candidate the across one is used, or clue 0 if there is none either.
            if ((downInd == -1) || (Game.puzzleModel.getDownNumbers()[Game.clues[downInd].index] > Game.puzzleModel.getAcrossNumbers()[Game.clues[acrossInd].index])) {
                Game.selectClue((acrossInd == -1) ? 0 : acrossInd, 0, "nextclueNumScan");
                hasIncorrectCellInWord();
            } else {
                Game.selectClue(downInd, 0, "nextclueNumScan");
                hasIncorrectCellInWord();
            }

        } else {
            downInd = -1;

            for (int i = findFirstDownWordIndex();i < Game.clues.length;i++) {
                int clueNum = Game.clues[i].direction == "ACROSS" ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                if (clueNum > currentClueNum) {
                    if(hasIncorrectCellAt(i)) {
                        downInd = i;
                        break;
                    }
                }
            }

            acrossInd = -1;
            // From a down clue the across scan starts at 0 and accepts an equal number, so an
            // across clue sharing the current number can be chosen.
            for (int i = 0;i < Game.clues.length;i++) {
                int clueNum = Game.clues[i].direction == "ACROSS" ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                if (clueNum >= currentClueNum) {
                    if(hasIncorrectCellAt(i)) {
                        acrossInd = i;
                        break;
                    }
                }
            }

            if ((downInd == -1) ||(downInd >= Game.clues.length) ||(acrossInd >= Game.clues.length)|| (Game.puzzleModel.getDownNumbers()[Game.clues[downInd].index] > Game.puzzleModel.getAcrossNumbers()[Game.clues[acrossInd].index])) {
                Game.selectClue((acrossInd == -1) ? 0 : acrossInd, 0, "nextclueNumScan");
                hasIncorrectCellInWord();
            } else {
                Game.selectClue(downInd, 0, "nextclueNumScan");
                hasIncorrectCellInWord();
            }


        }
    }
    /**
     * x is the grid row and y the column: arrays are read as [x][y], and y sets the horizontal
     * position. The method picks the base colour, fills the cell according to selection, solution
     * display and mistake settings, and finally overlays the image for cells marked '4'.
     */
    private void paintCell(int x, int y) {
        if (Game.isBottomBarVisible()) {
            // cellPaint is static and recoloured on each call. Night grid mode gives black.
            // Otherwise the bottom bar state chooses lightBackground or white, and night mode
            // alone replaces either one with highlightColorText.
            if (Game.prefs.getBoolean("nightMode", false)
                    && Game.prefs.getBoolean("nightModeGrid", false)) {
                cellPaint.setColor(Color.BLACK);
            } else {
                cellPaint.setColor(Game.lightBackground);
                if (Game.prefs.getBoolean("nightMode", false)) {
                    cellPaint.setColor(Color.parseColor(Game.highlightColorText));
                }
            }

        } else {

            if (Game.prefs.getBoolean("nightMode", false)
                    && Game.prefs.getBoolean("nightModeGrid", false)) {
                cellPaint.setColor(Color.BLACK);
            } else {
                cellPaint.setColor(Color.WHITE);
                if (Game.prefs.getBoolean("nightMode", false)) {
                    cellPaint.setColor(Color.parseColor(Game.highlightColorText));
                }
            }
        }
        // Solution view: each cell is filled blank when wrong and plain when right.
        if (showSolution) {

            // '}' cells are checked by comparing the entry string with the solution string. Other
            // cells compare single characters.
            if (Game.getSquareAttrs()[x][y] == '}') {
                try {
                    if (!PuzzleGrid.cellEntries[x][y].equals(PuzzleGrid.cellSolutions[x][y])) {
                        drawCell(x, y, blankPaint);
                    } else {
                        drawCell(x, y, cellPaint);

                    }
                } catch (Exception w) {
                    w.printStackTrace();
                }

            } else {

                if (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]) {

                    // Marking the cell '4' in the solved grid makes the corner image at the end of
                    // this method draw for it.
                    Game.getSolvedGrid()[x][y] = '4';
                    drawCell(x, y, blankPaint);
                } else {

                    drawCell(x, y, cellPaint);
                }
            }
        } else {

            if (Game.gameState.clue == null && PuzzleCursor.getCol(Game.gameState) == y && PuzzleCursor.getCol(Game.gameState) == x) {
                drawSelectedCell(x, y, highlightPaint, true);
            } else {
                Clue clue = Game.gameState.clue;
                // Any direction other than ACROSS takes this branch. The else branch below handles
                // both across and the no-clue case.
                if (clue != null && clue.direction != "ACROSS") {
                    if (clue.direction == "DOWN") {
                        // cursor cell of the selected down word
                        if (Game.gameState.clue != null
                                && (x == Game.gameState.getStartRow() + Game.gameState.offset)
                                & (y == Game.gameState.getStartCol())) {
                            if (Game.isMenuVisible() && Game.getSelectedLetter() != '~'
                                    && Game.getSelectedLetter() != '*'
                                    && Game.getSelectedLetter() != '\u0137'
                                    && Game.getSelectedLetter() != '^') {
                                Game.getSelectedLetter();
                            }
                            // Mistakes count only when showMistakes is on or the game is busy, and
                            // never in pen mode. A cell whose solution is '-' is never shown as a
                            // mistake.
                            if ((Game.prefs.getBoolean("showMistakes", false)
                                    | Game.isBusyNow())
                                    & !Game.isPenModeOn()) {
                                if ((Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                        & (Game.getSolutionGrid()[x][y] != '-')) {
                                    if (Game.prefs.getBoolean("invertErrors", false)) {
                                        if (Game.isBusyNow()
                                                & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                                & (Game.getSolutionGrid()[x][y] != '-')) {
                                            drawCell(x, y, blankPaint);
                                        } else {
                                            drawSelectedCell(x, y, highlightPaint, true);
                                        }
                                    } else {

                                        if (!Game.isBusyNow()) {
                                            if (Game.isBusyNow()
                                                    & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                                    & (Game.getSolutionGrid()[x][y] != '-')) {
                                                drawCell(x, y, blankPaint);
                                            } else {
                                                drawSelectedCell(x, y, highlightPaint, true);
                                            }

                                        } else {
                                            drawCell(x, y, blankPaint);
                                        }
                                    }
                                } else {
                                    drawSelectedCell(x, y, highlightPaint, true);
                                }
                            } else {

                                if (Game.isBusyNow()
                                        & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                        & (Game.getSolutionGrid()[x][y] != '-')) {
                                    drawCell(x, y, blankPaint);
                                } else {
                                    drawSelectedCell(x, y, highlightPaint, true);
                                }

                            }
                        } else if ((Game.gameState.clue == null
                                && y == PuzzleCursor.getCol(Game.gameState) && x == PuzzleCursor.getRow(Game.gameState))
                                || ((y == Game.gameState.getStartCol())
                                & (x <= Game.gameState.getStartRow() + Game.gameState.length)
                                && x >= Game.gameState.getStartRow())) {
                            // other cells of the selected down word
                            if ((Game.prefs.getBoolean("showMistakes", false)
                                    | Game.isBusyNow())
                                    & !Game.isPenModeOn()) {
                                // Here a cell counts as wrong only if both the character check and
                                // the entry-string check disagree with the solution.
                                boolean sGS = (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]);
                                boolean gS = (Game.getSolutionGrid()[x][y] != '-');
                                boolean puzzleCompare = PuzzleGrid.cellEntries[x][y]
                                        .equals(PuzzleGrid.cellSolutions[x][y]);
                                boolean notComp = (!puzzleCompare);
                                if (sGS & gS & notComp) {
                                    if (Game.prefs
                                            .getBoolean("invertErrors", false)) {
                                        drawCell(x, y, blankPaint);
                                    } else if (!Game.isBusyNow()) {
                                        drawCell(x, y, gridPaint);
                                    } else {
                                        drawCell(x, y, blankPaint);
                                    }
                                } else {

                                    drawCell(x, y, gridPaint);
                                }
                            } else {
                                drawCell(x, y, gridPaint);
                            }
                        } else {
                            // Outside the selected word, only showMistakes turns on error marking.
                            // Busy state alone blanks a wrong cell only while flipping.
                            if (Game.prefs.getBoolean("showMistakes", false)
                                    & !Game.isPenModeOn()) {
                                boolean sGS = (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]);
                                boolean gS = (Game.getSolutionGrid()[x][y] != '-');
                                boolean puzzleCompare = PuzzleGrid.cellEntries[x][y]
                                        .equals(PuzzleGrid.cellSolutions[x][y]);
                                boolean notComp = (!puzzleCompare);
                                if (sGS & gS & notComp) {
                                    if (Game.prefs
                                            .getBoolean("invertErrors", false)) {
                                        drawCell(x, y, blankPaint);
                                    } else if (Game.isBusyNow() & Game.isFlippingNow()
                                            & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                            & (Game.getSolutionGrid()[x][y] != '-')) {
                                        drawCell(x, y, blankPaint);
                                    } else {
                                        drawCell(x, y, cellPaint);
                                    }
                                } else {

                                    drawCell(x, y, cellPaint);
                                }
                            } else {
                                if (Game.isBusyNow() & Game.isFlippingNow()
                                        & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                        & (Game.getSolutionGrid()[x][y] != '-')) {
                                    drawCell(x, y, blankPaint);
                                } else {
                                    drawCell(x, y, cellPaint);
                                }

                            }
                        }

                        // Runs after the fill above, so a wrong cell belonging to any clue is
                        // repainted blank while busy with showMistakes on, whatever the fill was.
                        if (Game.isBusyNow()
                                && Game.prefs.getBoolean("showMistakes", false)
                                & !Game.isPenModeOn()
                                && !noClueAt(Game.gameState.clue.wordId, y, x)
                                && (Game.getSolutionGrid()[x][y] != '-')
                                & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])) {
                            drawCell(x, y, blankPaint);
                        }
                    }

                } else {
                    // cursor cell of the selected across word
                    if ((clue == null
                            && y == PuzzleCursor.getCol(Game.gameState) && x == PuzzleCursor.getRow(Game.gameState))
                            || (Game.gameState.clue != null
                            && (x == Game.gameState.getStartRow())
                            & (y == Game.gameState.getStartCol() + Game.gameState.offset))) {
                        if (Game.isMenuVisible() && Game.getSelectedLetter() != '~'
                                && Game.getSelectedLetter() != '*'
                                && Game.getSelectedLetter() != '\u0137'
                                && Game.getSelectedLetter() != '^') {
                            Game.getSelectedLetter();
                        }
                        if ((Game.prefs.getBoolean("showMistakes", false)
                                | Game.isBusyNow())
                                & !Game.isPenModeOn()) {
                            if ((Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                    & (Game.getSolutionGrid()[x][y] != '-')) {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    if (Game.isBusyNow()
                                            & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                            & (Game.getSolutionGrid()[x][y] != '-')) {
                                        drawCell(x, y, blankPaint);
                                    } else {
                                        drawSelectedCell(x, y, highlightPaint, true);
                                    }
                                } else {

                                    if (!Game.isBusyNow()) {
                                        if (Game.isBusyNow()
                                                & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                                & (Game.getSolutionGrid()[x][y] != '-')) {
                                            drawCell(x, y, blankPaint);
                                        } else {
                                            drawSelectedCell(x, y, highlightPaint, true);
                                        }

                                    } else {
                                        drawCell(x, y, blankPaint);
                                    }
                                }
                            } else {
                                drawSelectedCell(x, y, highlightPaint, true);
                            }
                        } else {

                            if (Game.isBusyNow()
                                    & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                    & (Game.getSolutionGrid()[x][y] != '-')) {
                                drawCell(x, y, blankPaint);
                            } else {
                                drawSelectedCell(x, y, highlightPaint, true);
                            }

                        }
                    } else if ((Game.gameState.clue == null
                            && y == PuzzleCursor.getCol(Game.gameState) && x == PuzzleCursor.getRow(Game.gameState))
                            || (Game.gameState.clue != null
                            && x == Game.gameState.getStartRow()
                            && y <= Game.gameState.getStartCol() + Game.gameState.length
                            && y >= Game.gameState.getStartCol())) {
                        // other cells of the selected across word
                        if (((Game.prefs.getBoolean("showMistakes", false)
                                | Game.isBusyNow())
                                & !Game.isPenModeOn())) {
                            boolean sGS = (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]);
                            boolean gS = (Game.getSolutionGrid()[x][y] != '-');
                            boolean puzzleCompare = PuzzleGrid.cellEntries[x][y]
                                    .equals(PuzzleGrid.cellSolutions[x][y]);
                            boolean notComp = (!puzzleCompare);
                            if (sGS & gS & notComp) {
                                if (Game.prefs
                                        .getBoolean("invertErrors", false)) {
                                    drawCell(x, y, blankPaint);
                                } else if (!Game.isBusyNow()) {
                                    drawCell(x, y, gridPaint);
                                } else {
                                    drawCell(x, y, blankPaint);
                                }
                            } else {

                                drawCell(x, y, gridPaint);
                            }
                        } else {
                            drawCell(x, y, gridPaint);
                        }
                    } else {
                        if (Game.prefs.getBoolean("showMistakes", false)
                                & !Game.isPenModeOn()) {
                            boolean sGS = (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]);
                            boolean gS = (Game.getSolutionGrid()[x][y] != '-');
                            boolean puzzleCompare = PuzzleGrid.cellEntries[x][y]
                                    .equals(PuzzleGrid.cellSolutions[x][y]);
                            boolean notComp = (!puzzleCompare);
                            if (sGS & gS & notComp) {
                                if (Game.prefs
                                        .getBoolean("invertErrors", false)) {
                                    drawCell(x, y, blankPaint);
                                } else if (Game.isBusyNow() & Game.isFlippingNow()
                                        & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                        & (Game.getSolutionGrid()[x][y] != '-')) {
                                    drawCell(x, y, blankPaint);
                                } else {
                                    drawCell(x, y, cellPaint);
                                }
                            } else {

                                drawCell(x, y, cellPaint);
                            }
                        } else {
                            if (Game.isBusyNow() & Game.isFlippingNow()
                                    & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                    & (Game.getSolutionGrid()[x][y] != '-')) {
                                drawCell(x, y, blankPaint);
                            } else {
                                drawCell(x, y, cellPaint);
                            }
                        }
                    }

                    if (Game.isBusyNow()
                            && !noClueAt(Game.gameState.clue.wordId, y, x)
                            && Game.prefs.getBoolean("showMistakes", false)
                            & !Game.isPenModeOn()
                            && (Game.getSolutionGrid()[x][y] != '-')
                            & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])) {
                        drawCell(x, y, blankPaint);
                    }
                }

            }
        }

        // cells marked '4' get a small image in their upper right corner
        if ((Game.getSolvedGrid()[x][y] == '4')) {
            // A square of side scale*6/25 in the cell's upper-right corner. Scale 50 gives 12 px,
            // spanning 38 to 50 px right of the cell's left edge and reaching 12 px down from its
            // top.
            cellBounds = new RectF(Game.getScaleFactor() * (float) y + Game.getScaleFactor() + Game.getTouchX()
                    - Game.getScaleFactor() * 6.0F / 25.0F,
                    Game.getScaleFactor() * (float) x + Game.getScrollStartTop(),
                    (float) y * Game.getScaleFactor() + Game.getScaleFactor() + Game.getTouchX(),
                    (float) x * Game.getScaleFactor() + Game.getScrollStartTop() + Game.getScaleFactor() * 6.0F / 25.0F);
            // Drawn last so it sits on top of the cell fill.
            canvas.drawBitmap(bitmapArrowUp, null, cellBounds, cellPaint);

        }

    }
    /**
     * Moves to the previous clue by number, skipping the current word. Unlike the forward jump it
     * does not check for incorrect cells. Both indices default to 0, and when clue 0 is chosen
     * from clue number 1 the selection wraps to the end.
     */
    private void jumpToPrevClue() {
        DebugLog.log(Game.logTag, "jumpToPrevNumber ");
        int currentClueNum = 0;
        if (Game.gameState.clue.direction == "ACROSS") {
            currentClueNum = Game.puzzleModel.getAcrossNumbers()[Game.gameState.clue.index];

        } else {
            currentClueNum = Game.puzzleModel.getDownNumbers()[Game.gameState.clue.index];
        }
        DebugLog.log(Game.logTag, "currentClueNum " + currentClueNum);
        int acrossInd;
        int downInd;
        if (Game.gameState.clue.direction == "ACROSS") {
            downInd = 0;
            // This scan runs over the whole list from the end, across clues included, and keeps
            // the first entry with a lower number.
            for (int i = Game.clues.length-1;i >= 0;i--) {
                if (Game.gameState.clue.wordId == Game.clues[i].wordId) { continue; }
                int clueNum = Game.clues[i].direction == "ACROSS" ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                DebugLog.log(Game.logTag, "clueNum " + clueNum + " currentClueNum " + currentClueNum);

                if (clueNum < currentClueNum) {
                    DebugLog.log(Game.logTag, "break ");
                    downInd = i;
                    break;

                }
            }

            acrossInd = 0;
            for (int i = Game.clues.length-1;i < findFirstDownWordIndex();i--) {
                if (Game.gameState.clue.wordId == Game.clues[i].wordId) { continue; }
                int clueNum = Game.clues[i].direction == "ACROSS" ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                DebugLog.log(Game.logTag, " clueNum "+clueNum+" currentClueNum "+currentClueNum);
                if (clueNum < currentClueNum) {
                    DebugLog.log(Game.logTag, "break2 ");

                    acrossInd = i;
                    break;

                }
            }

            // The higher of the two numbers is the nearer previous clue. Equal numbers favour the
            // result of the first scan.
            if (Game.puzzleModel.getDownNumbers()[Game.clues[downInd].index] >= Game.puzzleModel.getAcrossNumbers()[Game.clues[acrossInd].index]) {
                DebugLog.log(Game.logTag, "here1 downInd " + downInd +" currentClueNum "+currentClueNum);
                Game.selectClue(downInd, 0, "nextclueNumScan");
                // Wrap: stepping back from clue 1 past the start goes to the last clue in the
                // list.
                if ((downInd == 0 && currentClueNum == 1)) {
                    Game.selectClue(Game.clues.length - 1, 0, "nextclueNumScan");
                }
            } else {
                DebugLog.log(Game.logTag, "here2 ");
                Game.selectClue(acrossInd, 0, "nextclueNumScan");
                // Wraps to the last across clue, the entry just before the first down clue.
                if ((acrossInd == 0 && currentClueNum == 1)) {
                    Game.selectClue(findFirstDownWordIndex() - 1, 0, "nextclueNumScan");
                }
            }
            hasIncorrectCellInWord();
        } else {
            downInd = 0;

            for (int i = Game.clues.length-1;i >= 0;i--) {
                if (Game.gameState.clue.wordId == Game.clues[i].wordId) { continue; }
                int clueNum = Game.clues[i].direction == "ACROSS" ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                 // From a down clue, <= lets an across clue with the same number be chosen,
                 // because the current word itself is already skipped by wordId.
                 if (clueNum <= currentClueNum) {
                            downInd = i;
                            break;

                }
            }

            acrossInd = 0;
            // Across candidates are the entries before findFirstDownWordIndex(), searched from the
            // last one back.
            for (int i = findFirstDownWordIndex()-1;i >= 0;i--) {
                if (Game.gameState.clue.wordId == Game.clues[i].wordId) { continue; }
                int clueNum = Game.clues[i].direction == "ACROSS" ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                    if (clueNum < currentClueNum) {
                    acrossInd = i;
                    break;
                }
            }

            if (Game.puzzleModel.getDownNumbers()[Game.clues[downInd].index] >= Game.puzzleModel.getAcrossNumbers()[Game.clues[acrossInd].index]) {
                DebugLog.log(Game.logTag, "here12 ");
                Game.selectClue(downInd, 0, "nextclueNumScan");
                if ((downInd == 0 && currentClueNum == 1)) {
                    Game.selectClue(Game.clues.length - 1, 0, "nextclueNumScan");
                }
            } else {
                DebugLog.log(Game.logTag, "here22 ");
                Game.selectClue(acrossInd, 0, "nextclueNumScan");
                if ((acrossInd == 0 && currentClueNum == 1)) {
                    Game.selectClue(findFirstDownWordIndex() - 1, 0, "nextclueNumScan");
                }
            }

            hasIncorrectCellInWord();
        }
    }

}
