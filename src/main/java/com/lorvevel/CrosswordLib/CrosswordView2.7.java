package com.lorvevel.CrosswordLib;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

    public class CrosswordView2 extends View implements View.OnKeyListener {

        static float cellSize2 = 27.0F;
        static float bottomClueHeight = 10.0F;
        static boolean needsRedraw;
        static RectF cellBounds;
        public static Canvas canvas;
        private static Paint letterPaint;
        private static Paint beigePaint;
        private static Paint highlightPaint;
        private static Paint cellPaint;
        private static Paint gridPaint;
        private static Paint lightBluePaint;
        private static Paint clueTextPaint;
        private static Paint blackCirclePaint;
        private static Paint blankPaint;
        private float downX;
        private float downY;
        private int cellSize;
        private boolean dirty;
        private boolean touchHandled;
        private Paint clueTextPaint2;
        private Paint backgroundPaint2;
        private Paint cursorPaint2;
        private Paint arrowPaint2;
        private Paint markPaint;
        Paint paint;
        private Paint arrowPaint;
        Bitmap gridBitmap;
        private Paint cursorPaint;
        Bitmap bottomClueBitmap;
        private Paint bitmapPaint;
        private Paint fillPaint;
        int gridColOffset;
        private Paint bgPaint;
        private Paint cellBorderPaint;
        private Paint accentPaint;
        int clueMaxWidth;
        private Paint outlinePaint;
        private float baseX;
        private float dragOffsetY;
        boolean dragging = false;
        boolean showSolution = false;
        int clueIndex = 0;
        /**
         * The header and footer bitmaps are rendered at this multiple of a 25-unit cell, then
         * scaled down when drawn.
         */
        float bitmapScale = 6.0F;
        boolean consumedTouch = false;
        boolean isInitialized = false;
        boolean isAnimating = false;
        int edgePadding = 6;
        int barHeight = 55;
        boolean isSelecting = false;
        float cellWidth = 20.0F;
        float cellHeight = 20.0F;
        /**
         * Derived from overlayAlpha and the scale factor. drawBoard and drawClueBars overwrite it.
         */
        float cellInset = Game.overlayAlpha * Game.getScaleFactor() / 25.0F;
        int charOffsetX = 0;
        int charOffsetY = 0;
        float textX = 0.0F;
        float textY = 0.0F;
        float cellLeft = 0.0F;
        float cellTop = 0.0F;
        float cellRight = 0.0F;
        float cellBottom = 0.0F;
        float scrollOffset = 0.0F;
        float cellCenterX = 0.0F;
        float cellCenterY = 0.0F;
        String cellText = "";
        Bitmap clueBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.barLeft);
        Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.barRight);
        Bitmap checkBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.barMiddle);
        Bitmap handleBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.sliderHandle);
        Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.toggleActive);
        Bitmap bitmapArrowLeft = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.toggleInactive);

    /**
     * Draws only cells whose on-screen square overlaps the visible area. '.' cells are never
     * drawn. Each visible cell gets paintCell and then drawCell2, in that order.
     */
    private void drawCells() {
        boolean complete = false;

        if (Game.config.orientation == 1) {
            for (int r = 0; r < Game.getSolutionGrid().length; r++) {
                // Skip rows below the visible area (above the keyboard) or above the top edge
                if ((r * Game.getScaleFactor() + Game.getScrollStartTop()) >= Game.getScreenHeight() - Game.getKeyboardTop()) {
                    complete = true;
                } else complete = false;
                if (!((r * Game.getScaleFactor() + Game.getScaleFactor()) + Game.getScrollStartTop() > 0))
                    complete = true;
                if (complete) continue;
                for (int c = 0; c < Game.getSolutionGrid()[0].length; c++) {
                    if (Game.getSolutionGrid()[r][c] == '.') continue;
                    // Columns whose right edge is at or left of 0 are skipped. The first column
                    // starting at or past the right limit ends the row, because every later column
                    // lies further right.
                    if (!((c * Game.getScaleFactor() + Game.getScaleFactor()) + Game.getTouchX() > 0)) continue;
                    if (!(c * Game.getScaleFactor() + Game.getTouchX() < Game.getScreenWidth()))
                        break;

                    paintCell(r, c);
                    drawCell2(r, c);
                }
            }
        } else {
            for (int r = 0; r < Game.getSolutionGrid().length; r++) {
                // In the other orientation the bottom limit is the full screen height, and the
                // right limit excludes sideColumnWidth.
                if ((r * Game.getScaleFactor() + Game.getScrollStartTop()) >= Game.getScreenHeight()) {
                    complete = true;
                } else complete = false;
                if (!((r * Game.getScaleFactor() + Game.getScaleFactor()) + Game.getScrollStartTop() > 0))
                    complete = true;
                if (complete) continue;
                for (int c = 0; c < Game.getSolutionGrid()[0].length; c++) {
                    if (Game.getSolutionGrid()[r][c] == '.') continue;
                    if (!((c * Game.getScaleFactor() + Game.getScaleFactor()) + Game.getTouchX() > 0)) continue;
                    if (!(c * Game.getScaleFactor() + Game.getTouchX() < Game.getScreenWidth() - Game.sideColumnWidth))
                        break;

                    paintCell(r, c);
                    drawCell2(r, c);
                }
            }
        }
    }

        /**
         * The offset is reset to minOffset before anything else. When "skipFilled" is off, the
         * cursor just steps forward and the method returns true. Otherwise it returns true only if
         * the scan found a cell to land on.
         */
        private boolean moveForward(int entryIndex, int minOffset, int offset) {
            Game.gameState.offset = minOffset;
            boolean skipFilled = Game.prefs.getBoolean("skipFilled", true);
            boolean enabled = false;

            if (!skipFilled) {
                incrementCursor(false);
                return true;
            }
            PuzzleCursor cursor = Game.gameState;
            PuzzleClue clue = cursor.clue;
            if (clue != null) {
                String direction = clue.direction;
                if (direction == "ACROSS") {
                    int pos = cursor.offset + offset;
                    enabled = false;
                    // Scans the clue from cursor.offset + offset, and cursor.offset has just been
                    // set to minOffset. The first cell that qualifies becomes the new offset and
                    // ends the loop. For example, with minOffset 2 and offset 1 the scan starts at
                    // index 3. If no cell qualifies, enabled stays false.
                    for (; !enabled && pos < Game.gameState.length; pos++) {
                        app.core.DebugLog.log(Game.logTag, "while " + pos);
                        // In mistake mode, outside pen mode, a cell also qualifies when its
                        // solution-grid value differs from its square attribute. This is in
                        // addition to '-' cells and cells marked '1' in the solved grid.
                        if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
                            // Stop at a blank cell, a cell that differs from the solution, or a cell marked '1'
                            if (!(Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + pos] == '-'
                                    | Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + pos]
                                    != Game.getSquareAttrs()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + pos]
                                    | Game.getSolvedGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + pos] == '1')) {
                                continue;
                            }
                            Game.gameState.offset = pos;
                        } else {
                            app.core.DebugLog.log(Game.logTag, "else ");
                            // Outside mistake mode, only a '-' solution cell or a solved-grid '1'
                            // stops the scan. Any other cell is skipped.
                            if (Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + pos] == '-') {
                                Game.gameState.offset = pos;
                            } else {
                                if (Game.getSolvedGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + pos] != '1') {
                                    continue;
                                }
                                Game.gameState.offset = pos;
                            }
                        }
                        enabled = true;
                    }
                    // Nothing left to land on and no incorrect cell in this entry. With "autoJump"
                    // the current word is re-selected and the view refreshed. Without it, the
                    // cursor goes back to minOffset.
                    if (!enabled && !hasIncorrectCellAt(entryIndex)) {
                        if (Game.prefs.getBoolean("autoJump", true)) {
                            selectCurrentCell();
                            if (Game.gameState.clue.wordId == entryIndex) {
                                Game.selectClue(entryIndex, minOffset, "pV");
                            }
                            refreshPuzzleView();
                        } else {
                            PuzzleCursor.setOffsetOf(Game.gameState, minOffset);
                        }
                    }
                } else if (direction == "DOWN") {
                    int pos = cursor.offset + offset;
                    enabled = false;
                    for (; !enabled && pos < Game.gameState.length; pos++) {
                        // Same stop rules as the ACROSS branch, but the row advances with pos
                        // while the column stays at the clue start.
                        if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
                            if (!(Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + pos][Game.gameState.clue.getStartCol()] == '-'
                                    | Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + pos][Game.gameState.clue.getStartCol()]
                                    != Game.getSquareAttrs()[Game.gameState.clue.getStartRow() + pos][Game.gameState.clue.getStartCol()]
                                    | Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + pos][Game.gameState.clue.getStartCol()] == '1')) {
                                continue;
                            }
                            Game.gameState.offset = pos;
                        } else if (Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + pos][Game.gameState.clue.getStartCol()] == '-') {
                            Game.gameState.offset = pos;
                        } else {
                            if (Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + pos][Game.gameState.clue.getStartCol()] != '1') {
                                continue;
                            }
                            Game.gameState.offset = pos;
                        }
                        enabled = true;
                    }
                    if (!enabled && !hasIncorrectCellAt(entryIndex)) {
                        if (Game.prefs.getBoolean("autoJump", true)) {
                            selectCurrentCell();
                            if (Game.gameState.clue.wordId == entryIndex) {
                                Game.selectClue(entryIndex, minOffset, "pV");
                            }
                            refreshPuzzleView();
                        } else {
                            PuzzleCursor.setOffsetOf(Game.gameState, minOffset);
                        }
                    }
                }
            }
            app.core.DebugLog.log(Game.logTag, "moveForreturn found " + enabled);
            return enabled;
        }

        static void updatePositionOf(CrosswordView2 view, float x, float y) {
            view.updatePosition(x, y);
        }

        /**
         * Paint order matters: background, then cells, then numbers, then the overlay on top.
         * Night colours apply only when both "nightMode" and "nightModeGrid" are set.
         */
        private void drawBoard() {
            if (!Game.prefs.getBoolean("nightMode", false) || !Game.prefs.getBoolean("nightModeGrid", false)) {
                highlightPaint.setColor(Color.rgb(250, 244, 86));
                gridPaint.setColor(Color.rgb(182, 213, 255));
                lightBluePaint.setColor(Color.rgb(202, 233, 255));
                clueTextPaint.setColor(Color.rgb(222, 253, 255));
            } else {
                highlightPaint.setColor(Color.rgb(223, 202, 54));
                gridPaint.setColor(Color.rgb(62, 117, 225));
                lightBluePaint.setColor(Color.rgb(82, 137, 245));
                clueTextPaint.setColor(Color.rgb(102, 157, 255));
            }

            // Recomputed on every draw so the inset follows the current scale. For example, an
            // overlayAlpha of 1 at a scale of 25 gives 1.
            cellInset = Game.overlayAlpha * Game.getScaleFactor() / 25.0F;

            try {
                setScaledTextSize(20.0F, Game.getFontPaint(), Game.getScaleFactor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            drawGridBackground();
            drawCells();
            drawNumbers();

            // Dims the whole view at alpha 115 of 255. The bar and toggle images are then drawn
            // only when the layout is not compact.
            if (Game.isHinting() | Game.isCompactLayout()) {
                // Dim the board
                RectF rect = new RectF(0.0F, 0.0F, Game.puzzleView.getWidth(), Game.puzzleView.getHeight());
                blackCirclePaint.setColor(Color.BLACK);
                blackCirclePaint.setAlpha(115);
                canvas.drawRect(rect, blackCirclePaint);
                String text = Game.shareText;
                blackCirclePaint.setAlpha(255);

                if (!Game.isCompactLayout()) {
                    int orientation = Game.config.orientation;
                    int xsit = 30;
                    if (orientation == 1) {
                        // The bar is a 10-pixel left cap at x 15..25 and a 10-pixel right cap
                        // ending 15 pixels from the right edge. The middle image is stretched
                        // between the caps. The handle is 24 pixels wide, centred on cellWidth.
                        RectF rectFord4 = new RectF(15, Game.puzzleView.getHeight() - 30, 25, Game.puzzleView.getHeight() - 18);
                        canvas.drawBitmap(clueBitmap, null, rectFord4, arrowPaint);
                        RectF rectFord5 = new RectF(Game.puzzleView.getWidth() - 25, Game.puzzleView.getHeight() - 30, Game.puzzleView.getWidth() - 15, Game.puzzleView.getHeight() - 18);
                        canvas.drawBitmap(backgroundBitmap, null, rectFord5, arrowPaint);
                        RectF rectFord6 = new RectF(25, Game.puzzleView.getHeight() - 30, Game.puzzleView.getWidth() - 25, Game.puzzleView.getHeight() - 18);
                        canvas.drawBitmap(checkBitmap, null, rectFord6, arrowPaint);

                        RectF TopHandlerRect = new RectF(cellWidth - 12.0F, Game.puzzleView.getHeight() - 36, cellWidth + 12.0F, Game.puzzleView.getHeight() - 12);
                        canvas.drawBitmap(handleBitmap, null, TopHandlerRect, arrowPaint);
                        RectF DraggerRect = new RectF(Game.puzzleView.getWidth() - 65, 65, Game.puzzleView.getWidth() - 15, 87);
                        if (isSelecting)
                            canvas.drawBitmap(arrowBitmap, null, DraggerRect, arrowPaint);
                        else canvas.drawBitmap(bitmapArrowLeft, null, DraggerRect, arrowPaint);
                    } else {
                        // In the other orientation the bar sits xsit pixels above the bottom: 30,
                        // or 50 while the hints panel is open. For example, a height of 800 puts
                        // the bar at 770..782.
                        if (Game.isHintsPanelOpen()) xsit = 50;
                        RectF rectFord4 = new RectF(15, Game.puzzleView.getHeight() - xsit, 25, Game.puzzleView.getHeight() - xsit + 12);
                        canvas.drawBitmap(clueBitmap, null, rectFord4, arrowPaint);
                        RectF rectFord5 = new RectF(Game.puzzleView.getWidth() - 25, Game.puzzleView.getHeight() - xsit, Game.puzzleView.getWidth() - 15, Game.puzzleView.getHeight() - xsit + 12);
                        canvas.drawBitmap(backgroundBitmap, null, rectFord5, arrowPaint);
                        RectF rectFord6 = new RectF(25, Game.puzzleView.getHeight() - xsit, Game.puzzleView.getWidth() - 25, Game.puzzleView.getHeight() - xsit + 12);
                        canvas.drawBitmap(checkBitmap, null, rectFord6, arrowPaint);

                        RectF TopHandlerRect = new RectF(cellHeight - 12.0F, Game.puzzleView.getHeight() - xsit - 6, cellHeight + 12.0F, Game.puzzleView.getHeight() - xsit + 18);
                        canvas.drawBitmap(handleBitmap, null, TopHandlerRect, arrowPaint);
                        RectF DraggerRect = new RectF(Game.puzzleView.getWidth() - 205, 20, Game.puzzleView.getWidth() - 155, 42);
                        if (isSelecting)
                            canvas.drawBitmap(arrowBitmap, null, DraggerRect, arrowPaint);
                        else canvas.drawBitmap(bitmapArrowLeft, null, DraggerRect, arrowPaint);
                    }
                }
                letterPaint.setTextSize(18.0F);
                blackCirclePaint.setAlpha(255);
            }
        }

    /**
     * Queues a save, then dispatches on "jumpType" (default 2). Values outside 0..3 do nothing.
     * Case 0 targets wordId + 1.
     */
    private void jumpToNextWord() {
        Game.queueSave(Game.puzzleModel);
        PuzzleClue clue = Game.gameState.clue;
        if (clue == null) { return; }
        int wordId = clue.wordId;
        int offset = Game.gameState.offset;
        if (clue.direction == "DOWN") {
            int entryIndex = wordId + 1;

            if (Game.prefs.getBoolean("skipFilled", true)) {
                switch (Game.prefs.getInt("jumpType", 2)) {
                    case 0:
                        findNextClue(entryIndex, false, wordId, wordId, offset);
                        break;
                    case 1:
                        jumpToNextClue();
                        break;
                    case 2:
                        moveToNextWord();
                        break;
                    case 3:
                        jumpToFilledWord();
                        break;
                }
            } else {
                switch (Game.prefs.getInt("jumpType", 2)) {
                    case 0:
                        selectClueAt(entryIndex);
                        break;
                    case 1:
                        jumpToNextClue();
                        break;
                    case 2:
                        moveToNextWord();
                        break;
                    case 3:
                        jumpToFilledWord();
                        break;
                }
            }
        } else {
            switch (Game.prefs.getInt("jumpType", 2)) {
                case 0:
                    if (Game.prefs.getBoolean("skipFilled", true)) {
                        int nextIndex = wordId + 1;
                        selectNextWordFrom(nextIndex, false, wordId, wordId, offset);
                    } else goToIndex(wordId + 1);
                    break;
                case 1:
                    jumpToNextClue();
                    break;
                case 2:
                    advanceToNextWord(wordId, false, wordId, wordId, offset);
                    break;
                case 3:
                    jumpToFilledWord();
                    break;
            }
        }
    }

    static void redrawAllOf(CrosswordView2 view) {
        view.redrawAll();
    }

    /**
     * Positions the cell text by centring it horizontally on its measured width. The baseline is
     * set half the glyph-bounds height below the cell centre. For example, with a scale of 25 and
     * touchX 10, column 2 spans 60..85 and centres at 72.5.
     */
    private void drawCellText(int c, int r) {
        charOffsetX = 0;
        charOffsetY = 0;

        if (cellText != null && cellText.length() > 0) {
            charOffsetX = Game.puzzleModel.getCharOffset(cellText.charAt(0));
        }
        cellLeft = c * Game.getScaleFactor() + Game.getTouchX();
        cellTop = r * Game.getScaleFactor() + Game.getScrollStartTop();
        cellRight = c * Game.getScaleFactor() + Game.getScaleFactor() + Game.getTouchX();
        cellBottom = r * Game.getScaleFactor() + Game.getScaleFactor() + Game.getScrollStartTop();
        cellCenterX = cellLeft + (cellRight - cellLeft) / 2.0F;
        cellCenterY = cellTop + (cellBottom - cellTop) / 2.0F;
        Game.setClipRect(new Rect());
        Game.getFontPaint().getTextBounds(cellText, 0, cellText.length(), Game.getClipRect());

        textX = cellCenterX - Game.getFontPaint().measureText(cellText) / 2.0F + charOffsetX;
        textY = cellCenterY + (Game.getClipRect().bottom - Game.getClipRect().top) / 2 + charOffsetY;

        // In solution mode the square attribute is drawn, in white where it differs from the
        // solution grid and in black where it matches.
        if (showSolution) {
            if (Game.getSolutionGrid()[r][c] != Game.getSquareAttrs()[r][c]) Game.getFontPaint().setColor(Color.WHITE);
            else Game.getFontPaint().setColor(Color.BLACK);
            canvas.drawText(String.valueOf(Game.getSquareAttrs()[r][c]), textX, textY, Game.getFontPaint());
        } else {
            if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)
                    && Game.getFontPaint().getColor() == Color.BLACK) {
                Game.getFontPaint().setColor(Color.WHITE);
            }
            canvas.drawText(cellText, textX, textY, Game.getFontPaint());
        }
        // The font paint is shared, so it is reset to black for the next cell.
        if (Game.getFontPaint().getColor() != Color.BLACK)
            Game.getFontPaint().setColor(Color.BLACK);
    }

    /**
     * With "skipFilled" on, the selection is updated. Otherwise hasLetterBelow is called and its
     * result is not used.
     */
    private void moveToNextWord() {
        if (Game.prefs.getBoolean("skipFilled", true)) {
            updateSelection();
            return;
        }
        hasLetterBelow();
    }

    static void applyModeOf(CrosswordView2 view, boolean enabled) {
        view.applyMode(enabled);
    }

    /**
     * The backdrop extends 1.5/25 of a cell past every grid edge, which is 1.5 pixels at a scale
     * of 25.
     */
    private void drawGridBackground() {
        float padding = Game.getScaleFactor() * 1.5F / 25.0F;

        if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)) {
            beigePaint.setColor(Color.WHITE);
            canvas.drawRect(
                    Game.getTouchX() + 0.0F - padding,
                    Game.getScrollStartTop() + 0.0F - padding,
                    Game.getSolutionGrid()[0].length * Game.getScaleFactor() + Game.getTouchX() + padding,
                    Game.getSolutionGrid().length * Game.getScaleFactor() + Game.getScrollStartTop() + padding,
                    beigePaint);
            return;
        }
        canvas.drawRect(
                Game.getTouchX() + 0.0F - padding,
                Game.getScrollStartTop() + 0.0F - padding,
                Game.getSolutionGrid()[0].length * Game.getScaleFactor() + Game.getTouchX() + padding,
                Game.getSolutionGrid().length * Game.getScaleFactor() + Game.getScrollStartTop() + padding,
                blackCirclePaint);
    }

    /**
     * For each cell of the current clue, looks for a crossing clue and makes it current. It stops
     * at the first crossing clue where checkCellForDirection returns true for some cell. If none
     * does, it falls back to advancing along the original clue.
     */
    private void jumpToFilledWord() {
        // Works on a copy of the current clue, because Game.gameState is replaced while crossing
        // clues are tried.
        PuzzleCursor clueLb = new PuzzleCursor(new PuzzleClue(Game.gameState.clue));
        boolean isAlreadyFilled = false;

        for (int i = 0; i < PuzzleCursor.getLengthOf(Game.gameState); i++) {
            PuzzleCursor.setOffsetOf(clueLb, i);
            PuzzleCursor crossingClue = findCrossingFor(clueLb);
            if (crossingClue != null) {
                Game.gameState = crossingClue;

                for (int j = 0; j < PuzzleCursor.getLengthOf(Game.gameState); j++) {
                    if (!isAlreadyFilled) {
                        isAlreadyFilled = checkCellForDirection(j);
                    }
                }
                if (isAlreadyFilled) {
                    redrawAll();
                    break;
                }
                // Restore the original clue before trying the next cell
                PuzzleCursor.setOffsetOf(Game.gameState = new PuzzleCursor(new PuzzleClue(clueLb.clue)), i);
            }
        }
        if (!isAlreadyFilled) {
            PuzzleCursor cursor = Game.gameState;
            int entryIndex = cursor.clue.wordId;
            int offset = cursor.offset;
            if (cursor.getDirection() == "ACROSS") {
                advanceToNextWord(entryIndex, isAlreadyFilled, entryIndex, entryIndex, offset);
                return;
            }
            moveToNextWord();
        }
    }

    static void refreshLayoutOf(CrosswordView2 view) {
        view.refreshLayout();
    }

    /**
     * Draws the title/author bar above the grid and the source bar below it. Any exception is
     * printed and swallowed, so the rest of the frame still draws.
     */
    private void drawClueBars() {
        try {
            // With the default bitmapScale of 6, the base text size is 72.
            float tSize = (int) (bitmapScale * 12.0F);
            if (Game.prefs.getBoolean("nightMode", false)) paint.setColor(Color.WHITE);
            else paint.setColor(Color.BLACK);
            float topClueBarY = -(Game.getScaleFactor() * 1.0F);

            // Title and author are rendered once into an offscreen bitmap
            if (gridBitmap == null) {
                gridBitmap = Bitmap.createBitmap((int) (Game.getSolutionGrid()[0].length * 25.0F * bitmapScale * Game.displayDensity),
                        (int) (cellSize2 * bitmapScale * Game.displayDensity), Bitmap.Config.ALPHA_8);
                Canvas c2 = new Canvas(gridBitmap);
                paint.setTextSize((int) (Game.displayDensity * tSize));
                float cx = Game.getSolutionGrid()[0].length * 25.0F * bitmapScale / 2.0F;
                Game.setClipRect(new Rect());
                String title = PuzzleInfoPanel.title;
                if (title == null) return;
                paint.getTextBounds(title, 0, title.length(), Game.getClipRect());
                float titleSize = tSize;
                // Shrinks the title one size step at a time until its bounds fit the grid width at
                // bitmap scale.
                while (Game.getClipRect().right - Game.getClipRect().left > Game.getSolutionGrid()[0].length * 25.0F * bitmapScale) {
                    titleSize -= 1.0F;
                    paint.setTextSize((int) (Game.displayDensity * titleSize));
                    paint.getTextBounds(title, 0, title.length(), Game.getClipRect());
                }
                float titleX = cx - (Game.getClipRect().right - Game.getClipRect().left) / 2.0F;
                int oldColor = paint.getColor();
                paint.setColor(Color.GRAY);
                // The grey copy is drawn first, 1 pixel down and right, so the text on top appears
                // shadowed.
                c2.drawText(title, titleX + 1.0F, bitmapScale * 10.0F * Game.displayDensity + 1.0F, paint);
                paint.setColor(oldColor);
                c2.drawText(title, titleX, bitmapScale * 10.0F * Game.displayDensity, paint);

                // Underline below the title, with a grey shadow
                float lineX = cx - (Game.getClipRect().right - Game.getClipRect().left) / 2;
                // This also refreshes the cellInset field. The stroke width is twice the inset,
                // scaled up to bitmap resolution.
                float inset = cellInset = Game.overlayAlpha * Game.getScaleFactor() / 25.0F;
                blackCirclePaint.setStrokeWidth(inset * 2.0F * bitmapScale);
                int colorx = blackCirclePaint.getColor();
                blackCirclePaint.setColor(Color.GRAY);
                c2.drawLine(lineX, bitmapScale * 14.0F * Game.displayDensity + 1.0F,
                        (Game.getClipRect().right - Game.getClipRect().left) + lineX + 1.0F,
                        Game.displayDensity * (bitmapScale * 14.0F), blackCirclePaint);
                blackCirclePaint.setColor(colorx);
                c2.drawLine(lineX, Game.displayDensity * (bitmapScale * 14.0F),
                        lineX + (Game.getClipRect().right - Game.getClipRect().left),
                        Game.displayDensity * (bitmapScale * 14.0F), blackCirclePaint);

                float authorSize = (int) (0.7F * tSize);
                paint.setTextSize((int) (Game.displayDensity * authorSize));
                String s2 = PuzzleInfoPanel.author;
                paint.getTextBounds(s2, 0, s2.length(), Game.getClipRect());
                while (Game.getClipRect().right - Game.getClipRect().left > Game.getSolutionGrid()[0].length * 25.0F * bitmapScale) {
                    authorSize -= 1.0F;
                    paint.setTextSize((int) (Game.displayDensity * authorSize));
                    paint.getTextBounds(s2, 0, s2.length(), Game.getClipRect());
                }
                float authorX = cx - (Game.getClipRect().right - Game.getClipRect().left) / 2;
                oldColor = paint.getColor();
                paint.setColor(Color.GRAY);
                c2.drawText(s2, authorX + 1.0F, bitmapScale * 22.0F * Game.displayDensity + 1.0F, paint);
                paint.setColor(oldColor);
                c2.drawText(s2, authorX, bitmapScale * 22.0F * Game.displayDensity, paint);
            }

            RectF o2 = new RectF();
            // The header bar starts one cell above the grid top. Its height is cellSize2/25 of a
            // cell, times density.
            o2.set(Game.getTouchX() + 0.0F, Game.displayDensity * topClueBarY + Game.getScrollStartTop(),
                    Game.getSolutionGrid()[0].length * Game.getScaleFactor() * Game.displayDensity + Game.getTouchX(),
                    Game.displayDensity * topClueBarY + cellSize2 * Game.getScaleFactor() / 25.0F * Game.displayDensity + Game.getScrollStartTop());
            canvas.drawBitmap(gridBitmap, null, o2, paint);

            if (bottomClueBitmap == null) {
                bottomClueBitmap = Bitmap.createBitmap((int) (Game.getSolutionGrid()[0].length * 25.0F * bitmapScale * Game.displayDensity),
                        (int) (bottomClueHeight * bitmapScale * Game.displayDensity), Bitmap.Config.ALPHA_8);
                Canvas c2 = new Canvas(bottomClueBitmap);

                float sourceSize = (int) (tSize * 0.5F);
                paint.setTextSize((int) (Game.displayDensity * sourceSize));
                String source = PuzzleInfoPanel.source;
                if (source == null) return;
                paint.getTextBounds(source, 0, source.length(), Game.getClipRect());
                // The source text is fitted against the on-screen grid width, not the
                // bitmap-scaled width used for title and author.
                while (Game.getClipRect().right - Game.getClipRect().left > Game.getSolutionGrid()[0].length * Game.getScaleFactor()) {
                    sourceSize -= 1.0F;
                    setScaledTextSize(Game.displayDensity * sourceSize, paint, Game.getScaleFactor());
                    paint.getTextBounds(source, 0, source.length(), Game.getClipRect());
                }
                textX = 0.0F;
                int oldColor = paint.getColor();
                paint.setColor(Color.GRAY);
                c2.drawText(source, textX + 1.0F, bitmapScale * 15.0F + 1.0F, paint);
                paint.setColor(oldColor);
                c2.drawText(source, textX, bitmapScale * 15.0F, paint);
            }
            float gridHeight = Game.getSolutionGrid().length * Game.getScaleFactor();
            RectF o3 = new RectF();
            // The footer bar sits directly under the last grid row, with a height of
            // bottomClueHeight/25 of a cell.
            o3.set(Game.getTouchX() + 0.0F, Game.getScrollStartTop() + gridHeight,
                    Game.getSolutionGrid()[0].length * Game.getScaleFactor() * Game.displayDensity + Game.getTouchX(),
                    gridHeight + bottomClueHeight * Game.getScaleFactor() / 25.0F * Game.displayDensity + Game.getScrollStartTop());
            canvas.drawBitmap(bottomClueBitmap, null, o3, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-selects the current clue's word at the current offset.
     */
    private void selectCurrentCell() {
        PuzzleCursor cursor = Game.gameState;
        jumpToWord(cursor.clue.wordId, cursor.offset);
    }

    static Paint getBlankPaint() {
        return blankPaint;
    }

}
