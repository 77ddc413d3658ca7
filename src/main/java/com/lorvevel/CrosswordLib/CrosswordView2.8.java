package com.lorvevel.CrosswordLib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class CrosswordView2 extends View implements View.OnKeyListener {
    /**
     * drawControls and drawNumbers draw into this shared canvas, so it must be set before either
     * runs.
     */
    public static Canvas canvas;
    private static Paint	accentPaint,
            blankPaint, selectionPaint, backgroundPaint,
            borderPaint, blackCellPaint, gridPaint,
            cellPaint, highlightPaint
            ;
    private Paint  darkPaint, lightPaint, boldTextPaint, boldBlackPaint, arrowPaint2;
    private Paint cursorPaint2, hintPaint, blackCellPaint2, outlinePaint;

    boolean dragging = false;
    boolean isSelecting=false;
    float cellWidth = 20, cellHeight = 20, cellTop = 0, scale;
    int gridColOffset, heightCells;
    private boolean dirty, dragStartedOnRail, dragRight, dragLeft;
    private int cellSize;


    Paint paint;
    Bitmap checkBitmap2 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.pencilModeIcon);
    Bitmap circleBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.penModeIcon);
    Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.leftArrowIcon);
    Bitmap arrowPressedBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.leftArrowPressedIcon);
    Bitmap arrowBitmap2 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.rightArrowIcon);
    Bitmap arrowPressedBitmap2 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.rightArrowPressedIcon);
    Bitmap buffer;

    boolean dragging2 = false, showSolution = false;
    int clueStrokeWidth = 6;
    int clueMaxWidth = 55;
    /**
     * cellSize2 and bottomClueHeight are multiplied by getScaleFactor() / 25 * displayDensity
     * before use.
     */
    static float cellSize2 = 27;
    static float bottomClueHeight = 10;
   private void drawControls() {

        // Values above 255 become fully opaque, and values below 40 hide the icon entirely rather
        // than drawing it faint.
        if(Game.iconAlphaLevel>255)blackCellPaint2.setAlpha(255);
        else if(Game.iconAlphaLevel<40)blackCellPaint2.setAlpha(0);
        else blackCellPaint2.setAlpha(Game.controlsAlpha);

        if(Game.prefs.getBoolean("ispenmode", true)){
            canvas.drawBitmap(circleBitmap, 5, 5, blackCellPaint2);
        }
        else {
            canvas.drawBitmap(checkBitmap2, 5, 5, blackCellPaint2);
        }

        // The arrows are capped at 235 alpha, so they never become fully opaque.
        if(Game.controlsAlpha>235)arrowPaint2.setAlpha(235);
        else if(Game.controlsAlpha<40)arrowPaint2.setAlpha(0);
        else arrowPaint2.setAlpha(Game.controlsAlpha);

        // By default both arrows are 45 dp tall, between 50 dp and 5 dp above the bottom, and sit
        // left of a 90 dp right margin. At density 2 and width 1080 this rect spans x 738..900.
        // Each dp term is truncated to int separately.
        RectF rect1 = new RectF(Game.puzzleView.getWidth()-(int)(90*Game.displayDensity)-(int)(81*Game.displayDensity), Game.puzzleView.getHeight()-(int)(50*Game.displayDensity), Game.puzzleView.getWidth()-(int)(90*Game.displayDensity), Game.puzzleView.getHeight()-(int)(5*Game.displayDensity) );
       // With controls on the left, the two 81 dp arrows sit at 9..90 dp and 90..171 dp.
       if(Game.controlsOnLeft) rect1 = new RectF( (int)(9*Game.displayDensity), Game.puzzleView.getHeight()-(int)(50*Game.displayDensity),(int) (90*Game.displayDensity), Game.puzzleView.getHeight()-(int)(5*Game.displayDensity) );
        // Both arrows show the pressed image while either drag flag is set.
        if(dragLeft | dragRight) canvas.drawBitmap(arrowPressedBitmap, null, rect1, arrowPaint2);
        else canvas.drawBitmap(arrowBitmap, null, rect1, arrowPaint2);

        RectF rect = new RectF(Game.puzzleView.getWidth()-(int)(90*Game.displayDensity), Game.puzzleView.getHeight()-(int)(50*Game.displayDensity), Game.puzzleView.getWidth()-(int)(90*Game.displayDensity)+(int)(81*Game.displayDensity), Game.puzzleView.getHeight()-(int)(5*Game.displayDensity)  );
        if(Game.controlsOnLeft) rect = new RectF((int)(90*Game.displayDensity), Game.puzzleView.getHeight()-(int)(50*Game.displayDensity), (int) (171*Game.displayDensity), Game.puzzleView.getHeight()-(int)(5*Game.displayDensity)  );
        if(dragLeft | dragRight) canvas.drawBitmap(arrowPressedBitmap2, null, rect, arrowPaint2);
        else canvas.drawBitmap(arrowBitmap2, null, rect, arrowPaint2);

    }


    /**
     * With autoJump on (the default), i and j are ignored. Otherwise the cursor starts at offset 0
     * of clue i and falls back to offset j when moveForward fails.
     */
    private void jumpToWord(int i, int j) {

        if (Game.prefs.getBoolean("autoJump", true)) jumpToNextWord();
        else {
            Game. gameState = new PuzzleCursor(Game.clues[i]);
            PuzzleCursor.setOffsetOf( Game.gameState, 0);
            if (!moveForward(i, j, 0)) {
                app.core.DebugLog.log(Game.logTag,"set 0");
                Game. gameState = new PuzzleCursor(Game.clues[i]);
                PuzzleCursor.setOffsetOf( Game.gameState, j);
            }
        }
        redrawAll();
    }

    static Paint getCluePaint() {
        return highlightPaint;
    }


    private void refreshLayout() {
        Game.isSettingsOpen = false;
        zoomToFit();
        if(Game.isBottomBarVisible()){
            Game.setTextScale(cellSize2 * Game.getScaleFactor() / 25 * Game.displayDensity);
        }

        // Runs after the zoom and bar offset are set, so the visibility test uses them.
        updateHighlights();
        float touchX = Game.getTouchX();
        Game.setPopupY(touchX);
        Game.setTouchX(touchX);
        float scrollTop = Game.getScrollStartTop();
        Game.setScrollStartX(scrollTop) ;
        Game.setHintsY(scrollTop);
    }

    private void nextWord() {
        app.core.DebugLog.log(Game.logTag,"nextWordnoauto");
        jumpToNextWord();
    }

    static Paint getGridLinePaint() {
        return gridPaint;
    }


    /**
     * cellSize is kept within [0, last clue endIndex - screen height + 28]. The cap is applied
     * after the floor, so a negative cap gives a negative result. With screen height 800 and
     * startIndex 1000 it becomes 1000 - 400 + 30 = 630.
     */
    private void scrollToSelectionX() {
        if (Game.gameState.clue.endIndex - cellSize > Game.getScreenHeight() - 28) {
            cellSize = Game.gameState.clue.startIndex - Game.getScreenHeight() / 2 + 30;
        } else if (Game.gameState.clue.startIndex - cellSize < 63) {
            cellSize = Game.gameState.clue.startIndex - Game.getScreenHeight() / 2 + 30;
            if (cellSize < 0) {
                cellSize = 0;
            }
        }
        if (cellSize >= Game.clues[Game.clues.length - 1].endIndex - Game.getScreenHeight() + 28) {
            cellSize = Game.clues[Game.clues.length - 1].endIndex - Game.getScreenHeight() + 28;
        }
    }

    private void drawNumbers() {

        String[] clueNumberStrings = Game.puzzleModel.getAcrossClues();
        int[] clueNumbers = Game.puzzleModel.getAcrossNumbers();
        int[] answerCols = Game.puzzleModel.getAcrossCols();
        int[] answerRows = Game.puzzleModel.getAcrossRows();
        int bkp;

        // Both preferences must be on for white numbers; either one missing falls back to black.
        if(Game.prefs.getBoolean("nightMode",false) && Game.prefs.getBoolean("nightModeGrid",false))
            {blackCellPaint.setColor(Color.WHITE);}
        else {blackCellPaint.setColor(Color.BLACK);}


        // Across clue numbers; each number gets a grey shadow one pixel down and right
        for (int i = 0; i < clueNumberStrings.length; i++) {
            // blackCellPaint is shared, so its color is saved and restored around the shadow pass.
            // This keeps the night-mode color for the number itself.
            bkp = blackCellPaint.getColor();
            blackCellPaint.setColor(-7829368);
            canvas.drawText(Integer.toString(clueNumbers[i]), (1.0f + answerCols[i]) * Game.getScaleFactor() - Game.getScaleFactor() * 23 / 25 + Game.getTouchX() + 1, ((1.0f + answerRows[i]) * Game.getScaleFactor() - Game.getScaleFactor() * 17 / 25 + Game.getScrollStartTop() + 1), blackCellPaint);
            blackCellPaint.setColor(bkp);
            canvas.drawText(Integer.toString(clueNumbers[i]), (1.0f + answerCols[i]) * Game.getScaleFactor() - Game.getScaleFactor() * 23 / 25 + Game.getTouchX(), ((1.0f + answerRows[i]) * Game.getScaleFactor() - Game.getScaleFactor() * 17 / 25 + Game.getScrollStartTop()), blackCellPaint);
        }
        // Down clue numbers
        String[] downNumberStrings = Game.puzzleModel.getDownClues();
        int[] downNumbers = Game.puzzleModel.getDownNumbers();
        answerCols = Game.puzzleModel.getDownCols();
        answerRows = Game.puzzleModel.getDownRows();
        for (int i2 = 0; i2 < downNumberStrings.length; i2++) {
            bkp = blackCellPaint.getColor();
            blackCellPaint.setColor(-7829368);
            canvas.drawText(Integer.toString(downNumbers[i2]), (1.0f + answerCols[i2]) * Game.getScaleFactor() - Game.getScaleFactor() * 23 / 25 + Game.getTouchX() + 1, ((1.0f + answerRows[i2]) * Game.getScaleFactor() - Game.getScaleFactor() * 17 / 25 + Game.getScrollStartTop() + 1), blackCellPaint);
            blackCellPaint.setColor(bkp);
            canvas.drawText(Integer.toString(downNumbers[i2]), (1.0f + answerCols[i2]) * Game.getScaleFactor() - Game.getScaleFactor() * 23 / 25 + Game.getTouchX(), ((1.0f + answerRows[i2]) * Game.getScaleFactor() - Game.getScaleFactor() * 17 / 25 + Game.getScrollStartTop()), blackCellPaint);
        }
    }

    static Paint getNumberPaint() {
        return blankPaint;
    }

    /**
     * Same clamping as scrollToSelectionX, but with a 135 px bottom margin.
     */
    private void scrollToSelectionY() {
        if (Game.gameState.clue.rowOffset - cellSize > Game.getScreenHeight() - 135) {
            cellSize = Game.gameState.clue.colOffset - Game.getScreenHeight() / 2 + 30;
        } else if (Game.gameState.clue.colOffset - cellSize < 63) {
            cellSize = Game.gameState.clue.colOffset - Game.getScreenHeight() / 2 + 30;
            if (cellSize < 0) {
                cellSize = 0;
            }
        }
        if (cellSize >= Game.clues[Game.clues.length - 1].rowOffset - Game.getScreenHeight() + 135) {
            cellSize = Game.clues[Game.clues.length - 1].rowOffset - Game.getScreenHeight() + 135;
        }
    }

    /**
     * Order matters: the bounds checks run first, and the centering checks at the end run last so
     * they win whenever the grid is smaller than the view.
     */
    public static synchronized void clampViewport() {
        centerPuzzleView();
        // getTouchX() is compared against 0 and getStatusBarHeight(), and the matching bound is
        // passed to setPopupHeightScale.
        if (Game.getTouchX() > 0) {
           Game.setPopupHeightScale(0);
           }
         if (Game.getTouchX() < Game.getStatusBarHeight() ) {
            Game.setPopupHeightScale(Game.getStatusBarHeight());
         }

        // With the bottom bar, both limits scale by getScaleFactor() / 25 * displayDensity. At
        // scale 50 and density 2 the upper limit is 27 * 50 / 25 * 2 = 108 and the lower one is
        // getHintCount() - 40.
        if(Game.isBottomBarVisible()){
            if (Game.getScrollStartTop() > cellSize2 * Game.getScaleFactor() / 25 * Game.displayDensity) {
                Game.setTextScale(cellSize2 * Game.getScaleFactor() / 25 * Game.displayDensity);
            }
            if (Game.getScrollStartTop() < Game.getHintCount() - bottomClueHeight* Game.getScaleFactor() / 25 * Game.displayDensity) {
                Game.setTextScale(Game.getHintCount() - bottomClueHeight* Game.getScaleFactor() / 25 * Game.displayDensity);
            }
        }

        else {
            if (Game.getScrollStartTop() > 0) {
                Game.setTextScale(0);
            }
            if (Game.getScrollStartTop() < Game.getHintCount()) {
                Game.setTextScale(Game.getHintCount());
            }
        }

        // Center the grid when it is smaller than the view
        if (Game.puzzleView.getHeight() > Game.puzzleModel.getGridHeight() * Game.getScaleFactor()) {
            Game.setTextScale((float) (Game.getHintCount() - (Game.puzzleView.getHeight() - Game.puzzleModel.getGridHeight() * Game.getScaleFactor()) * 0.5 + 3.0));
        }
        if (Game.puzzleView.getWidth() > Game.puzzleModel.getGridWidth() * Game.getScaleFactor()) {
            Game.setPopupHeightScale((float) (Game.getStatusBarHeight() - (Game.puzzleView.getWidth() - Game.puzzleModel.getGridWidth() * Game.getScaleFactor()) * 0.5));
        }
    }

    static Paint getWordHighlightPaint() {
        return accentPaint;
    }


    /**
     * Returns before layout, while the view still has zero size. Only one cell per scan can set
     * didscroll, and scrollToCursor runs every time, with didscroll false if no cell matched.
     */
    public static synchronized void updateHighlights() {
        try {
            if (Game.puzzleView.getHeight() <= 0 || Game.puzzleView.getWidth() <= 0) {
                return;
            }
            boolean didscroll = false;
            // A grid with no rows skips both loops, so getSolutionGrid()[0] is only read when at
            // least one row exists.
            for (int h=0; h < Game.getSolutionGrid().length; h ++){
                for (int w=0; w < Game.getSolutionGrid()[0].length; w ++) {


                    // Scroll only when the cell after the cursor lies outside the view
                    if (Game.gameState.clue.direction == "ACROSS"){
                        if ((h == Game.gameState.getStartRow()) & (w == Game.gameState.getStartCol() + Game.gameState.offset + 1)) {
                            if ((h * Game.getScaleFactor() + Game.getScaleFactor() + Game.getScrollStartTop() > Game.puzzleView.getHeight()) |
                                    (h * Game.getScaleFactor() + Game.getScrollStartTop() < 0) |
                                    (w * Game.getScaleFactor() + Game.getTouchX() + Game.getScaleFactor() / 25 < 0) |
                                    (w * Game.getScaleFactor() + Game.getTouchX() > Game.puzzleView.getWidth())) {
                                didscroll = true;
                            }
                        }
                    }
                    else {
                        // For DOWN, the cell tested is the cursor's own cell, at row getStartRow()
                        // + offset in the word's column.
                        if ((h == Game.gameState.getStartRow() + Game.gameState.offset) & (w == Game.gameState.getStartCol())) {
                            if ((h * Game.getScaleFactor()+Game.getScaleFactor() + Game.getScrollStartTop() > Game.puzzleView.getHeight()) |
                                    (h * Game.getScaleFactor() + Game.getScrollStartTop() < 0) |
                                    (w * Game.getScaleFactor() + Game.getTouchX() < 0) |
                                    (w * Game.getScaleFactor() + Game.getTouchX() > Game.puzzleView.getWidth()))
                            {
                                didscroll = true;
                            }
                        }
                    }
                }


            }

            scrollToCursor(didscroll);
        } catch (Exception e) {
        }
    }
    /**
     * The delay is in milliseconds, as Handler.postDelayed takes it.
     */
    private void postRedrawDelayed(long delayDuration) {
        Game.getUiHandler().postDelayed(new CallbackRunnable(this), delayDuration);
    }

    static Paint getCursorPaint() {
        return borderPaint;
    }

    /**
     * The checks run in order and a later match overrides an earlier setter call. clampViewport
     * runs even when didscroll is false, so the viewport is bounded on every call.
     */
    public static synchronized void scrollToCursor(boolean didscroll) {
        try {
            if (Game.puzzleView.getHeight() <= 0 || Game.puzzleView.getWidth() <= 0) {
                return;
            }
            if (didscroll) {
                if (Game.gameState.getDirection() == "ACROSS") {
                    if (Game.gameState.getStartRow() * Game.getScaleFactor() + Game.getScaleFactor()*1 > -Game.getScrollStartTop() + Game.puzzleView.getHeight()) {
                        // Centers the word's row. With height 800, scale 40 and start row 25 this
                        // gives 800 - 1000 - 40 - 400 + 20 = -620, which puts the row's top at 380
                        // and its middle at 400.
                        Game.setTextScale(Game.puzzleView.getHeight() - Game.gameState.getStartRow() * Game.getScaleFactor() - Game.getScaleFactor()*1 - Game.puzzleView.getHeight() * 0.5f + Game.getScaleFactor() * 0.5f);
                    }
                    if (Game.gameState.getStartRow() * Game.getScaleFactor() < -Game.getScrollStartTop()+0) {
                        Game.setTextScale(-Game.gameState.getStartRow() * Game.getScaleFactor() + (Game.puzzleView.getHeight() * 0.5f - Game.getScaleFactor() * 0.5f));
                    }

                    if ((Game.gameState.getStartCol() + Game.gameState.length) * Game.getScaleFactor() > -Game.getTouchX() + Game.puzzleView.getWidth()) {
                        Game.setPopupHeightScale(Game.puzzleView.getWidth() - (Game.gameState.getStartCol() + Game.gameState.length) * Game.getScaleFactor());
                    }
                    if (Game.gameState.getStartCol() * Game.getScaleFactor() < -Game.getTouchX()) {
                        Game.setPopupHeightScale(-Game.gameState.getStartCol() * Game.getScaleFactor());
                    }

                    // Checked last so the cursor cell stays visible even when the whole word does
                    // not fit. Width 480, scale 40 and cursor column 20 give -580, which puts the
                    // cell at 220..260, centered at 240.
                    if ((Game.gameState.getStartCol() + Game.gameState.offset + 1) * Game.getScaleFactor()  > -Game.getTouchX() + Game.puzzleView.getWidth()) {
                        Game.setPopupHeightScale(Game.puzzleView.getWidth() - (Game.gameState.getStartCol() + Game.gameState.offset) * Game.getScaleFactor() - Game.getScaleFactor() - Game.puzzleView.getWidth() * 0.5f + Game.getScaleFactor() * 0.5f);
                    }

                } else {
                    if (Game.gameState.getDirection() == "DOWN") {
                        if (Game.gameState.getStartRow() * Game.getScaleFactor()+Game.getScaleFactor()*2 > -Game.getScrollStartTop() + Game.puzzleView.getHeight()) {
                            Game.setTextScale(Game.puzzleView.getHeight()-Game.gameState.getStartRow() * Game.getScaleFactor()-(Game.getScaleFactor()*1));

                        }
                        if ((Game.gameState.getStartRow() + Game.gameState.length)  * Game.getScaleFactor() + Game.getScaleFactor() > -Game.getScrollStartTop() + Game.puzzleView.getHeight()) {
                            Game.setTextScale(Game.puzzleView.getHeight() - (Game.gameState.getStartRow() + Game.gameState.length) * Game.getScaleFactor());
                        }
                        if (Game.gameState.getStartRow()  * Game.getScaleFactor() < -Game.getScrollStartTop()) {
                            Game.setTextScale(-Game.gameState.getStartRow() * Game.getScaleFactor());
                        }
                        // Centers the cursor row when it falls below the view; it overrides the
                        // word-fit values set above.
                        if ((Game.gameState.getStartRow() + Game.gameState.offset) * Game.getScaleFactor() + Game.getScaleFactor() > -Game.getScrollStartTop() + Game.puzzleView.getHeight()) {
                            Game.setTextScale(-(Game.gameState.getStartRow() + Game.gameState.offset) * Game.getScaleFactor() + (Game.puzzleView.getHeight() * 0.5f - Game.getScaleFactor() * 0.5f));
                        }

                        if (Game.gameState.getStartCol() * Game.getScaleFactor() < -Game.getTouchX()) {
                            Game.setPopupHeightScale(-Game.gameState.getStartCol() * Game.getScaleFactor()+Game.puzzleView.getWidth() * 0.5f - Game.getScaleFactor() * 0.5f);
                        }
                        if ((Game.gameState.getStartCol() + 1) * Game.getScaleFactor() > -Game.getTouchX() + Game.puzzleView.getWidth()) {
                            Game.setPopupHeightScale(Game.puzzleView.getWidth() - Game.gameState.getStartCol() * Game.getScaleFactor() - Game.getScaleFactor() - Game.puzzleView.getWidth() * 0.5f + Game.getScaleFactor() * 0.5f);
                        }

                    }
                }

            }
            clampViewport();
        } catch (Exception e) {
        }
    }


    private void postScrollDelayed(long j) {
        Game.getUiHandler().postDelayed(new ClueRefreshRunnable(this), j);
    }


    static Paint getSelectionPaint() {
        return selectionPaint;
    }

    /**
     * Configuration orientation 2 is landscape and 1 is portrait; any other value only clamps.
     */
    public static synchronized void scrollForOrientation() {
        try {
            int i = Game.config.orientation;
            if (i == 2) {
                if (Game.gameState.getDirection() == "ACROSS") {
                    Game.setTextScale(-Game.gameState.getStartRow() * Game.getScaleFactor() + (Game.puzzleView.getHeight() * 0.5f - Game.getScaleFactor() * 0.5f));
                    Game.setPopupHeightScale(Game.puzzleView.getWidth() - (Game.gameState.getStartCol() + Game.gameState.length) * Game.getScaleFactor() - Game.getScaleFactor());
                    Game.setPopupHeightScale(-Game.gameState.getStartCol() * Game.getScaleFactor());
                    Game.setPopupHeightScale(Game.puzzleView.getWidth() - (Game.gameState.getStartCol() + Game.gameState.offset) * Game.getScaleFactor() - Game.getScaleFactor() - Game.puzzleView.getWidth() * 0.5f + Game.getScaleFactor() * 0.5f);
                } else {
                    if (Game.gameState.getDirection() == "DOWN") {
                        Game.setTextScale(Game.puzzleView.getHeight()-Game.gameState.getStartRow() * Game.getScaleFactor()-(Game.getScaleFactor()*2));
                        Game.setTextScale(Game.puzzleView.getHeight() - (Game.gameState.getStartRow() + Game.gameState.length) * Game.getScaleFactor()  - 25);
                        Game.setTextScale(-Game.gameState.getStartRow() * Game.getScaleFactor());
                        Game.setTextScale(-(Game.gameState.getStartRow() + Game.gameState.offset) * Game.getScaleFactor() + (Game.puzzleView.getHeight() * 0.5f - Game.getScaleFactor() * 0.5f));
                        Game.setPopupHeightScale(Game.puzzleView.getWidth() - Game.gameState.getStartCol() * Game.getScaleFactor() - Game.getScaleFactor() - Game.puzzleView.getWidth() * 0.5f + Game.getScaleFactor() * 0.5f);
                    }
                }
            } else if (i == 1) {
                if (Game.gameState.getDirection() == "ACROSS") {
                    Game.setTextScale(-Game.gameState.getStartRow() * Game.getScaleFactor() + (Game.puzzleView.getHeight() * 0.5f - Game.getScaleFactor() * 0.5f));
                    Game.setPopupHeightScale(Game.puzzleView.getWidth() - (Game.gameState.getStartCol() + Game.gameState.length) * Game.getScaleFactor() - Game.getScaleFactor());
                    Game.setPopupHeightScale(-Game.gameState.getStartCol() * Game.getScaleFactor());
                    Game.setPopupHeightScale(Game.puzzleView.getWidth() - (Game.gameState.getStartCol() + Game.gameState.offset) * Game.getScaleFactor() - Game.getScaleFactor() - Game.puzzleView.getWidth() * 0.5f + Game.getScaleFactor() * 0.5f);
                } else {
                    if (Game.gameState.getDirection() == "DOWN") {
                        Game.setTextScale(Game.puzzleView.getHeight()- Game.gameState.getStartRow() * Game.getScaleFactor()-Game.getScaleFactor()*1);
                        Game.setTextScale( Game.puzzleView.getHeight()-(Game.gameState.getStartRow() + Game.gameState.length) * Game.getScaleFactor() );
                        Game.setTextScale(-Game.gameState.getStartRow() * Game.getScaleFactor() + 35);
                        Game.setTextScale(-(Game.gameState.getStartRow() + Game.gameState.offset) * Game.getScaleFactor() + (Game.puzzleView.getHeight() * 0.5f - Game.getScaleFactor() * 0.5f));
                        Game.setPopupHeightScale(Game.puzzleView.getWidth() - Game.gameState.getStartCol() * Game.getScaleFactor() - Game.getScaleFactor() - Game.puzzleView.getWidth() * 0.5f + Game.getScaleFactor() * 0.5f + 2);
                    }
                }
            }
            // clampViewport must run before the two copies below, so that they store the clamped
            // values.
            clampViewport();
            Game.setPopupY(Game.getTouchX());
            Game.setScrollStartX(Game.getScrollStartTop());
        } catch (Exception e) {
        }
    }

    private void scrollToCurrentWord() {
        autoJump();
    }

    static void resetState() {
        submitPuzzleTask();

    }


    /**
     * The options flag stays raised for the whole reset and is cleared at the end along with the
     * completed flag.
     */
    private void resetView() {
        Game.setOptionsFlag( true) ;
        Game.setTouchX(Game.getTouchX());
        Game.setHintsY(Game.getScrollStartTop());
        scrollForOrientation();
        Game.setPopupY( Game.getTouchX());
        Game.setScrollStartX(Game.getScrollStartTop());
        Game.setPopupHeightScale(Game.getScrollStartY());
        Game.setTextScale(Game.getTouchY());
        Game.setZoomLevel( 1);
        Game.setOptionsFlag( false);
        Game.setCompletedFlag( false);
    }

    /**
     * Walks the current word from its last cell to its first, and takes the first crossing word in
     * which checkCellForDirection finds a cell.
     */
    private void jumpToPreviousWord() {
        app.core.DebugLog.log("zl9","prevJumpIntersect");
        PuzzleCursor bookmark = new PuzzleCursor(new PuzzleClue(Game. gameState.clue));
        boolean found = false;

        for (int possCursorIndex = PuzzleCursor.getLengthOf(Game. gameState) - 1; possCursorIndex >= 0; possCursorIndex--) {

            PuzzleCursor.setOffsetOf(bookmark, possCursorIndex);
            PuzzleCursor possCursor = findCrossingFor(bookmark);
            if (possCursor != null) {
                Game. gameState = possCursor;

                // found is only updated while false, so the first matching cell stops further
                // checks.
                for (int j = 0; j < PuzzleCursor.getLengthOf(Game. gameState); j++) if (!found) { found = checkCellForDirection(j);
                }
                if (found) { redrawAll(); break;} // break from loop
                else {Game. gameState = new PuzzleCursor(new PuzzleClue(bookmark.clue));
                    PuzzleCursor.setOffsetOf(Game. gameState, possCursorIndex); }
            }
        }
        // No crossing matched. ACROSS steps back one letter; any other direction goes through
        // scrollToCurrentWord.
        if (!found) {
            if (Game.gameState.getDirection() ==("ACROSS")) moveToPrevLetter();

            else scrollToCurrentWord();
        }
    }


    static boolean isTouchable() {
        return isPuzzleSolved();
    }
}
