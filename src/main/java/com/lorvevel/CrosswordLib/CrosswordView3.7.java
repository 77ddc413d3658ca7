package com.lorvevel.CrosswordLib;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom view that paints the grid, keyboard, clue list and hint bar onto HintsAct.canvas, using
 * fixed pixel offsets from the screen edges.
 */
class CrosswordView3 extends View implements View.OnKeyListener {

    /**
     * Field initializers run after the View constructor, so getResources() is available here. Each
     * bitmap is decoded once per view instance.
     */
    Bitmap hintIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.hintIcon);
    Bitmap checkIconBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.checkIcon);
    Bitmap enterKeyIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.enterKeyIcon);
    Bitmap blankBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.blankIcon);
    Bitmap doneIconBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.doneIcon);

    // Keyboard Bitmaps
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.keyboardBackground);
    Bitmap checkBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.keyIcon);

    Bitmap clueBarBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.clueBar);
    Bitmap checkBitmap2 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.checkIcon2);
    Bitmap clearIconBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.clearIcon);

    private Paint letterPaint, gridPaint, cellPaint, cluePaint, clueTextPaint, errorPaint, bitmapPaint, backgroundPaint,
            blackTextPaint, alternateRowPaint, letterPaint2, selectedCluePaint, boldWhitePaint, borderPaint2, borderPaint, buttonFillPaint, dividerPaint,
            borderPaint3, backgroundPaint2;

    /**
     * Pixel offsets added to grid cell positions. Negative values scroll the grid left or up.
     */
    private float offsetX, offsetY;

    // Game state
    private boolean dragging, active, flingHandled, clueChanged, hintPending;

    /**
     * dragStartY and colLimit are set in drawClueList to the top and bottom of the inline "Down"
     * header bar.
     */
    private int dragStartY, clueScroll, colLimit;

    private String directionName, firstHint;

    /**
     * Draws only cells whose square overlaps the visible grid area, skipping '.' cells. Cell
     * position is index * cellSize + offset. For example, with cellSize 30 and offsetX -60, column
     * 1 spans 0..0 and is skipped, while column 2 spans 0..30 and is drawn.
     */
    private void drawGrid() {
        int row, col;
        // In portrait the grid shows between y = 35 and the keyboard top at screenHeight - 175. In
        // landscape it uses the full height, but the right 140 pixels belong to the clue list.
        if (HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            for (row = 0; row < HintsAct.getGridCells().length; row++) {
                if ((row * HintsAct.getCellSize() + offsetY < HintsAct.getScreenHeight() - 175)
                        && (row * HintsAct.getCellSize() + HintsAct.getCellSize() + offsetY > 35)) {
                    for (col = 0; col < HintsAct.getGridCells()[0].length; col++) {
                        if ((HintsAct.getGridCells()[row][col] != '.')
                                && (col * HintsAct.getCellSize() + HintsAct.getCellSize() + offsetX > 0)) {
                            if (col * HintsAct.getCellSize() + offsetX < HintsAct.getScreenWidth()-0) {
                                drawCellState(row, col);
                                drawLetter(row, col);
                            } else {
                                // Later columns lie further right, so once a cell starts past the
                                // right edge the loop is ended by moving col to the end instead of
                                // testing the rest.
                                col = HintsAct.getGridCells()[0].length;
                            }
                        }
                    }
                }
            }
        } else {
            for (row = 0; row < HintsAct.getGridCells().length; row++) {
                if ((row * HintsAct.getCellSize() + offsetY < HintsAct.getScreenHeight())
                        && (row * HintsAct.getCellSize() + HintsAct.getCellSize() + offsetY > 0)) {
                    for (col = 0; col < HintsAct.getGridCells()[0].length; col++) {
                        if ((HintsAct.getGridCells()[row][col] != '.')
                                && (col * HintsAct.getCellSize() + HintsAct.getCellSize() + offsetX > 0)) {
                            if (col * HintsAct.getCellSize() + offsetX < HintsAct.getScreenWidth()-140) {
                                drawCellState(row, col);
                                drawLetter(row, col);
                            } else {
                                col = HintsAct.getGridCells()[0].length;
                            }
                        }
                    }
                }
            }
        }
    }

    private void handleZoomKey (char key, float stepSize) {
        if (HintsAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (key == '+') {
                // Zooming in stops below 75 pixels per cell, so a step that would reach 75 is
                // ignored rather than clamped.
                if ((HintsAct.getCellSize() + stepSize) < 75) {
                    HintsAct.setCellSize(HintsAct.getCellSize() + stepSize);
                }
            } else if (key == '-') {
                // Zooming out is allowed only while the grid still fills the width left of the
                // 143-pixel clue panel and is taller than the screen. Both tests are evaluated;
                // otherwise adjustZoomToFit sets the size. For example, at width 480 with 15
                // columns, cellSize 32 and step 2, 30 * 15 = 450 >= 337, so it shrinks.
                if (((HintsAct.getCellSize() - stepSize) * HintsAct.puzzleData.getColumnCount() >= HintsAct.getScreenWidth()-143) &
                        (((HintsAct.getCellSize() - stepSize) * HintsAct.puzzleData.getRowCount() > HintsAct.getScreenHeight()))) {
                    HintsAct.setCellSize(HintsAct.getCellSize() - stepSize);
                } else {
                    adjustZoomToFit();
                }
            }
        } else if (HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (key == '+') {
                if ((HintsAct.getCellSize() + stepSize) < 75) {
                    HintsAct.setCellSize(HintsAct.getCellSize() + stepSize);
                }
            } else if (key == '-') {
                // Portrait uses the full width, but the height excludes the 203 pixels taken by
                // the keyboard and hint bar.
                if (((HintsAct.getCellSize() - stepSize) * HintsAct.puzzleData.getColumnCount() >= HintsAct.getScreenWidth()) &
                        (((HintsAct.getCellSize() - stepSize) * HintsAct.puzzleData.getRowCount() > HintsAct.getScreenHeight()-203))) {
                    HintsAct.setCellSize(HintsAct.getCellSize() - stepSize);
                } else {
                    adjustZoomToFit();
                }
            }
        }
        // Number and letter text are rescaled for every key, even when the cell size did not
        // change. Scroll bounds are recomputed from the new size before the offsets are clamped to
        // them.
        setNumberTextSize(7, blackTextPaint, HintsAct.getCellSize());
        setNumberTextSize(20, letterPaint2, HintsAct.getCellSize());

        updateScrollBounds();
        clampScrollOffsets();
    }

    // Clears the grid area and draws the grid
    private void drawGridBackground() {
        // Filling the whole screen first keeps cells scrolled out of view from leaving marks
        // before the visible cells are redrawn.
        HintsAct.canvas.drawRect(0, 0, HintsAct.getScreenWidth(), HintsAct.getScreenHeight(), bitmapPaint);
        drawGrid();
    }

    // Draws the pressed key character in a circle at the screen centre.
    private void drawCurrentKey() {

        int x = 0;

        // Each letter gets a horizontal nudge so its glyph looks centred in the circle. The first
        // matching test wins, so 'U' uses -10, and characters not listed keep 0.
        if ((HintsAct.getHintChar() == 'W')) {
            x = -14;
        } else if ((HintsAct.getHintChar() == 'E') || (HintsAct.getHintChar() == 'R')) {
            x = -7;
        } else if ((HintsAct.getHintChar() == 'I')) {
            x = -2;
        } else if ((HintsAct.getHintChar() == 'Q')) {
            x = -11;
        } else if ((HintsAct.getHintChar() == 'T') || (HintsAct.getHintChar() == 'Y')) {
            x = -6;
        } else if ((HintsAct.getHintChar() == 'U')) {
            x = -10;
        } else if ((HintsAct.getHintChar() == 'O')) {
            x = -11;
        } else if ((HintsAct.getHintChar() == 'P')) {
            x = -6;
        } else if ((HintsAct.getHintChar() == 'A')) {
            x = -8;
        } else if ((HintsAct.getHintChar() == 'S')) {
            x = -6;
        } else if ((HintsAct.getHintChar() == 'D')) {
            x = -8;
        } else if ((HintsAct.getHintChar() == 'F')) {
            x = -6;
        } else if ((HintsAct.getHintChar() == 'G')) {
            x = -11;
        } else if ((HintsAct.getHintChar() == 'H')) {
            x = -10;
        } else if ((HintsAct.getHintChar() == 'J')) {
            x = 3;
        } else if ((HintsAct.getHintChar() == 'H')) {
            x = -10;
        } else if ((HintsAct.getHintChar() == 'K') || (HintsAct.getHintChar() == 'U')) {
            x = -8;
        } else if ((HintsAct.getHintChar() == 'L')) {
            x = -6;
        } else if ((HintsAct.getHintChar() == 'Z') || (HintsAct.getHintChar() == 'X')) {
            x = -7;
        } else if ((HintsAct.getHintChar() == 'C')) {
            x = -10;
        } else if ((HintsAct.getHintChar() == 'B')) {
            x = -8;
        } else if ((HintsAct.getHintChar() == 'V')) {
            x = -7;
        } else if ((HintsAct.getHintChar() == 'N')) {
            x = -11;
        } else if ((HintsAct.getHintChar() == 'M')) {
            x = -14;
        }

        // '-' and '~' show no key popup. Otherwise a radius-40 circle is drawn 20 pixels above the
        // screen centre.
        if (((HintsAct.getHintChar() != '-') & (HintsAct.getHintChar() != '~'))) {
            HintsAct.canvas.drawCircle(HintsAct.getScreenWidth() / 2, (HintsAct.getScreenHeight() / 2) - 20, 40, cellPaint);
            HintsAct.canvas.drawText(Character.toString(HintsAct.getHintChar()), x + (HintsAct.getScreenWidth() / 2) - 5, (HintsAct.getScreenHeight() / 2) - 3, letterPaint);
        }

    }

    private void drawKeyboard2() {
        // Keyboard background bounds.
        RectF cell = new RectF(0, HintsAct.getScreenHeight() - 175, HintsAct.getScreenWidth(), HintsAct.getScreenHeight() - 65);
        // Draw the full Image
        HintsAct.canvas.drawBitmap(bitmap, null, cell, bitmapPaint);

        // Keys sit on a 32-pixel pitch. The three rows start at x = 1, 15 and 47 and at y =
        // screenHeight - 171, - 135 and - 99, all inside the band from screenHeight - 175 to - 65.
        String[] qwerty = new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"};
        String[] asdf = new String[]{"A", "S", "D", "F", "G", "H", "J", "K", "L"};
        String[] zxcv = new String[]{"Z", "X", "C", "V", "B", "N", "M"};

        // Custom Keyboard
        for (int i = 0; i < qwerty.length; i++) {
            HintsAct.canvas.drawBitmap(checkBitmap, 32 * i + 1, HintsAct.getScreenHeight() - 171, bitmapPaint);

            // Defaults for first Row.
            int keyX = (32 * i) + 8;

            // Per-key text x nudges centre each glyph on its key image. For example, 'R' (i = 3)
            // has its key at x = 97 and its text at x = 106.
            switch (i) {
                case 0:
                case 6:
                case 8:
                    keyX = (32 * i) + 9;
                    break;
                case 1:
                    keyX = (32 * i) + 7;
                    break;
                case 2:
                case 4:
                    keyX = (32 * i) + 11;
                    break;
                case 3:
                case 5:
                case 9:
                    keyX = (32 * i) + 10;
                    break;
                case 7:
                    keyX = (32 * i) + 12;
                    break;
            }

            HintsAct.canvas.drawText(qwerty[i], keyX, HintsAct.getScreenHeight() - 148, boldWhitePaint);
        }
        for (int i = 0; i < asdf.length; i++) {
            HintsAct.canvas.drawBitmap(checkBitmap, 32 * i + 15, HintsAct.getScreenHeight() - 135, bitmapPaint);

            // Defaults for second Row.
            int keyX = (32 * i) + 22;
            switch (i) {
                case 0:
                case 1:
                case 7:
                    keyX = (32 * i) + 24;
                    break;
                case 2:
                case 4:
                case 5:
                    keyX = (32 * i) + 23;
                    break;
                case 3:
                case 8:
                    keyX = (32 * i) + 25;
                    break;
                case 6:
                    keyX = (32 * i) + 29;
                    break;
            }

            HintsAct.canvas.drawText(asdf[i], keyX, HintsAct.getScreenHeight() - 112, boldWhitePaint);
        }
        for (int i = 0; i < zxcv.length; i++) {
            HintsAct.canvas.drawBitmap(checkBitmap, 32 * i + 47, HintsAct.getScreenHeight() - 99, bitmapPaint);

            // Defaults for third Row.
            int keyX = (32 * i) + 54;
            switch (i) {
                case 0:
                    keyX = (32 * i) + 57;
                    break;
                case 1:
                case 3:
                case 4:
                    keyX = (32 * i) + 56;
                    break;
                case 2:
                case 5:
                    keyX = (32 * i) + 55;
                    break;
                case 6:
                    keyX = (32 * i) + 53;
                    break;
            }

            HintsAct.canvas.drawText(zxcv[i], keyX, HintsAct.getScreenHeight() - 76, boldWhitePaint);
        }

        // The enter key and the done/blank indicator share the row at screenHeight - 96.
        HintsAct.canvas.drawBitmap(enterKeyIcon, 280, HintsAct.getScreenHeight() - 175 + 79, bitmapPaint);

        if(HintsAct.isSaveDone()) {
            HintsAct.canvas.drawBitmap(doneIconBitmap, 3, HintsAct.getScreenHeight() - 175 + 79, bitmapPaint);
        } else {
            HintsAct.canvas.drawBitmap(blankBitmap, 3, HintsAct.getScreenHeight() - 175 + 79, bitmapPaint);
        }
    }

    private void drawClueList() {
        new ArrayList<>();
        boolean forward = false;

        // Range of clues to draw, starting one before the first visible one.
        int visibleSpan = findVisibleSpan();
        int firstVisible = visibleSpan;
        if (firstVisible > 0) firstVisible--;

        int lastVisible = advanceSpans(visibleSpan);

        for (int i = firstVisible; i < lastVisible; i++) {
            // Select the clue under the pressed position while dragging.
            if ((HintsAct.clueEntries[i].startIndex - clueScroll <= HintsAct.getPressCount())
                    & (HintsAct.getPressCount() <= (HintsAct.clueEntries[i].startIndex - clueScroll)
                    + (HintsAct.clueEntries[i].index - HintsAct.clueEntries[i].startIndex))
                    & dragging
                    && !(HintsAct.gameState.clue.clueNumber == i)) {
                // forward makes only the first matching clue in one pass replace gameState.
                if (!forward) {
                    HintsAct.gameState = new Selection(HintsAct.clueEntries[i]);

                    forward = true;
                }
                clampScrollY();

                clampScrollOffsets();
            }

            ArrayList phrases = HintsAct.clueEntries[i].cells;

            for (int j = 0; j < phrases.size(); j++) {
            }
        }

        //Draw Clue List Scrollable Background
        HintsAct.canvas.drawRect(HintsAct.getScreenWidth()-140, 0, HintsAct.getScreenWidth(), HintsAct.getScreenHeight(), bitmapPaint);

        String clueHeader = "Across";
        boolean showTopHeader = true;

        for (int i = firstVisible; i < lastVisible; i++) {

            // The sticky top header switches to "Down" once any Down clue in range has its top
            // under the 28-pixel header bar.
            if ((HintsAct.clueEntries[i].startIndex - clueScroll < 28)
                    & (HintsAct.clueEntries[i].direction == "DOWN")) {
                clueHeader = "Down";
            }

            if (i % 2 == 0) {
                //Draw alternate Screen Color
                HintsAct.canvas.drawRect(HintsAct.getScreenWidth()-140, HintsAct.clueEntries[i].startIndex - clueScroll,
                        HintsAct.getScreenWidth(), (HintsAct.clueEntries[i].startIndex - clueScroll) + (HintsAct.clueEntries[i].index - HintsAct.clueEntries[i].startIndex), alternateRowPaint);
            }

            // Compares the list position with the selected clue's clueNumber, so the two must
            // number clues the same way.
            if (i == HintsAct.gameState.clue.clueNumber) {

                // The selected clue gets yellow text when idle and a highlight rectangle while
                // dragging.
                if (!dragging) {
                    cluePaint.setColor(Color.YELLOW);
                } else {
                    //Selected Clue Rectangle
                    HintsAct.canvas.drawRect(HintsAct.getScreenWidth()-140, HintsAct.clueEntries[i].startIndex - clueScroll,
                            HintsAct.getScreenWidth(), (HintsAct.clueEntries[i].startIndex - clueScroll) + (HintsAct.gameState.clue.index - HintsAct.gameState.clue.startIndex), selectedCluePaint);

                }
            }
            // The first Down clue (wordIndex 0) carries its own "Down" bar 28 pixels above it.
            // dragStartY and colLimit record that bar's top and bottom on screen.
            if (HintsAct.clueEntries[i].direction == "DOWN" & HintsAct.clueEntries[i].wordIndex == 0) {
                //Draw header
                RectF cellBounds1 = new RectF(HintsAct.getScreenWidth() - 140, HintsAct.clueEntries[i].startIndex - clueScroll - 28, HintsAct.getScreenWidth(), HintsAct.clueEntries[i].startIndex - clueScroll);
                dragStartY = HintsAct.clueEntries[i].startIndex - clueScroll - 28;
                colLimit = HintsAct.clueEntries[i].startIndex - clueScroll;
                HintsAct.canvas.drawBitmap(clueBarBitmap, null, cellBounds1, bitmapPaint);

                //text on Header
                HintsAct.canvas.drawText("Down", HintsAct.getScreenWidth() - 136, (HintsAct.clueEntries[i].startIndex - clueScroll) - 7, gridPaint);

                //Hints Icon

                cellBounds1 = new RectF(HintsAct.getScreenWidth() - 55, (HintsAct.clueEntries[i].startIndex - clueScroll) - 25, HintsAct.getScreenWidth() - 3, (HintsAct.clueEntries[i].startIndex - clueScroll) - 3);
                // The "Hints" label uses size 13, and gridPaint goes back to 18 because the
                // headers and zoom label drawn with it expect 18.
                gridPaint.setTextSize(13);
                HintsAct.canvas.drawBitmap(hintIcon, null, cellBounds1, bitmapPaint);
                HintsAct.canvas.drawText("Hints", HintsAct.getScreenWidth() - 44, HintsAct.clueEntries[i].startIndex - clueScroll - 10, gridPaint);
                //resume with normal text size
                gridPaint.setTextSize(18);

                // When the Down bar is within 56 pixels of the top, the "Across" bar is drawn
                // directly above it and the sticky header is hidden so the two do not overlap.
                if (HintsAct.clueEntries[i].startIndex - clueScroll <= 56) {
                    cellBounds1 = new RectF(HintsAct.getScreenWidth() - 140, (HintsAct.clueEntries[i].startIndex - clueScroll) - 56, HintsAct.getScreenWidth(), HintsAct.clueEntries[i].startIndex - clueScroll - 28);
                    HintsAct.canvas.drawBitmap(clueBarBitmap, null, cellBounds1, bitmapPaint);

                    //text on Header
                    HintsAct.canvas.drawText("Across", HintsAct.getScreenWidth() - 136, ((HintsAct.clueEntries[i].startIndex - clueScroll) - 35), gridPaint);

                    //Hints Icon
                    cellBounds1 = new RectF(HintsAct.getScreenWidth() - 55, (HintsAct.clueEntries[i].startIndex - clueScroll) - 53, HintsAct.getScreenWidth() - 3, (HintsAct.clueEntries[i].startIndex - clueScroll) - 31);
                    gridPaint.setTextSize(13);
                    HintsAct.canvas.drawBitmap(hintIcon, null, cellBounds1, bitmapPaint);
                    HintsAct.canvas.drawText("Hints", HintsAct.getScreenWidth() - 44, ((HintsAct.clueEntries[i].startIndex - clueScroll) - 38), gridPaint);
                    //resume with normal text size
                    gridPaint.setTextSize(18);
                    showTopHeader = false;
                }

                // Once the Down bar's clue rises above 28 pixels, the sticky header returns, now
                // reading "Down".
                if ((HintsAct.clueEntries[i].startIndex - clueScroll) < 28) {
                    showTopHeader = true;
                }
            }

            if (HintsAct.clueEntries[i].direction == "ACROSS") {
                HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzleData.getAcrossNumbers()[HintsAct.clueEntries[i].wordIndex]) + ".", HintsAct.getScreenWidth() - 136, (HintsAct.clueEntries[i].startIndex) + 13 - clueScroll, cluePaint);
            } else if (HintsAct.clueEntries[i].direction == "DOWN") {
                HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzleData.getDownNumbers()[HintsAct.clueEntries[i].wordIndex]) + ".", HintsAct.getScreenWidth() - 136, (HintsAct.clueEntries[i].startIndex) + 13 - clueScroll, cluePaint);
            }

            ArrayList phrases = HintsAct.clueEntries[i].cells;

            for (int j = 0; j < phrases.size(); j++) {
                // Clue lines are stacked 13 pixels apart, starting 13 below the clue's top. They
                // are drawn at x = width - 100, leaving room for the number drawn at width - 136.
                int boxBottom = ((HintsAct.clueEntries[i].startIndex) + 13 + (j * 13)) - clueScroll;
                String phrase = ((String) phrases.get(j)).toString();
                HintsAct.canvas.drawText(phrase, HintsAct.getScreenWidth() - 100, boxBottom, cluePaint);
            }
            // Resets the colour after the selected clue so only that clue is drawn yellow.
            if (cluePaint.getColor() != Color.WHITE) {
                cluePaint.setColor(Color.WHITE);
            }
        }

        //first header on first screen
        RectF cellBounds1 = new RectF(HintsAct.getScreenWidth() - 140, 0, HintsAct.getScreenWidth(), 28);

        //Always last header on last screen
        RectF cellBounds2 = new RectF(HintsAct.getScreenWidth()-140, HintsAct.getScreenHeight()-56, HintsAct.getScreenWidth(),HintsAct.getScreenHeight()-18);
        // The bottom bar behind the zoom controls is drawn every time, at screenHeight - 56 to -
        // 18.
        HintsAct.canvas.drawBitmap(clueBarBitmap, null, cellBounds2, bitmapPaint);

        if (showTopHeader) {
            //first header on first screen
            HintsAct.canvas.drawBitmap(clueBarBitmap, null, cellBounds1, bitmapPaint);
            //header text
            HintsAct.canvas.drawText(clueHeader, HintsAct.getScreenWidth() - 136, 20, gridPaint);

            //Hints Icon
            cellBounds1 = new RectF(HintsAct.getScreenWidth() - 55, 3, HintsAct.getScreenWidth() - 3, 25);
            gridPaint.setTextSize(13);
            HintsAct.canvas.drawBitmap(hintIcon, null, cellBounds1, bitmapPaint);
            HintsAct.canvas.drawText("Hints", HintsAct.getScreenWidth() - 44, 18, gridPaint);
            //resume with normal text size
            gridPaint.setTextSize(18);
        }

        //Zoom Domain
        HintsAct.canvas.drawText("Zoom", HintsAct.getScreenWidth() - 92, HintsAct.getScreenHeight() - 34, gridPaint);
        // Zoom buttons are 24-pixel squares: "-" at the left of the panel, "+" at the right.
        cellBounds1 = new RectF(HintsAct.getScreenWidth() - 133, HintsAct.getScreenHeight() - 52, HintsAct.getScreenWidth() - 109, HintsAct.getScreenHeight() - 28);
        cellBounds2 = new RectF(HintsAct.getScreenWidth() - 31, HintsAct.getScreenHeight() - 52, HintsAct.getScreenWidth() - 7, HintsAct.getScreenHeight() - 28);
        HintsAct.canvas.drawBitmap(checkIconBitmap, null, cellBounds1, bitmapPaint);
        HintsAct.canvas.drawBitmap(checkIconBitmap, null, cellBounds2, bitmapPaint);
        gridPaint.setTextSize(31);
        HintsAct.canvas.drawText("-", HintsAct.getScreenWidth() - 126, HintsAct.getScreenHeight() - 32, gridPaint);
        gridPaint.setTextSize(25);
        HintsAct.canvas.drawText("+", HintsAct.getScreenWidth() - 26, HintsAct.getScreenHeight() - 31, gridPaint);
        gridPaint.setTextSize(18);
    }

    private void drawHints() {
        // The two icons are 17 pixels wide, sit 10 pixels in from each side, and span screenHeight
        // - 59 to - 39.
        RectF cellBounds = new RectF(10, HintsAct.getScreenHeight() - (115 - 56), 17 + 10, HintsAct.getScreenHeight() - (95 - 56));
        HintsAct.canvas.drawBitmap(checkBitmap2, null, cellBounds, bitmapPaint);
        cellBounds = new RectF(HintsAct.getScreenWidth() - (17 + 10), HintsAct.getScreenHeight() - (115 - 56), HintsAct.getScreenWidth() - 10, HintsAct.getScreenHeight() - (95 - 56));
        HintsAct.canvas.drawBitmap(clearIconBitmap, null, cellBounds, bitmapPaint);

        // One letters entry is centred horizontally, two are drawn as two left-aligned lines at x
        // = 40, and more than two are replaced by the full clue text, wrapped.
        if (HintsAct.gameState.clue.letters.size() == 1) {
            Rect bounds = new Rect();
            String stringQuote = "";
            if (HintsAct.gameState.clue.direction == "ACROSS") {
                stringQuote = (String) HintsAct.gameState.clue.letters.get(0);
                clueTextPaint.getTextBounds(stringQuote, 0, stringQuote.length(), bounds);
                int x = (HintsAct.getScreenWidth() / 2) - (bounds.right - bounds.left) / 2;
                HintsAct.canvas.drawText(stringQuote, x, HintsAct.getScreenHeight() - 44, clueTextPaint);
            } else if (HintsAct.gameState.clue.direction == "DOWN") {
                stringQuote = (String) HintsAct.gameState.clue.letters.get(0);
                clueTextPaint.getTextBounds(stringQuote, 0, stringQuote.length(), bounds);
                int x = HintsAct.getScreenWidth() / 2 - (bounds.right - bounds.left) / 2;
                HintsAct.canvas.drawText(stringQuote, x, HintsAct.getScreenHeight() - 44, clueTextPaint);
            }
        } else if (HintsAct.gameState.clue.letters.size() == 2) {
            String stringQuote = "";
            if (HintsAct.gameState.clue.direction == "ACROSS") {
                stringQuote = (String) HintsAct.gameState.clue.letters.get(0);
                firstHint = (String) HintsAct.gameState.clue.letters.get(0);
                HintsAct.canvas.drawText(stringQuote, 40, HintsAct.getScreenHeight() - 52, clueTextPaint);
                stringQuote = (String) HintsAct.gameState.clue.letters.get(1);
                directionName = (String) HintsAct.gameState.clue.letters.get(1);
                HintsAct.canvas.drawText(stringQuote, 40, HintsAct.getScreenHeight() - 36, clueTextPaint);
            } else if (HintsAct.gameState.clue.direction == "DOWN") {
                stringQuote = (String) HintsAct.gameState.clue.letters.get(0);
                firstHint = (String) HintsAct.gameState.clue.letters.get(0);
                HintsAct.canvas.drawText(stringQuote, 40, HintsAct.getScreenHeight() - 52, clueTextPaint);
                stringQuote = (String) HintsAct.gameState.clue.letters.get(1);
                directionName = (String) HintsAct.gameState.clue.letters.get(1);
                HintsAct.canvas.drawText(stringQuote, 40, HintsAct.getScreenHeight() - 36, clueTextPaint);
            }
        } else if (HintsAct.gameState.clue.letters.size() > 2) {
            List<String> data = new ArrayList<String>();
            String[] spl = {};
            if (HintsAct.gameState.clue.direction == "ACROSS") {
                spl = HintsAct.puzzleData.getAcrossClues()[HintsAct.gameState.clue.wordIndex].split(" ");
                // Prefixes the first word with the clue number and "a. " or "d. ", so that label
                // wraps together with the word.
                String stringQuote = HintsAct.puzzleData.getAcrossNumbers()[HintsAct.gameState.clue.wordIndex] + "a. " + spl[0];
                spl[0] = stringQuote;
            } else {
                spl = HintsAct.puzzleData.getDownClues()[HintsAct.gameState.clue.wordIndex].split(" ");
                String stringQuote = HintsAct.puzzleData.getDownNumbers()[HintsAct.gameState.clue.wordIndex] + "d. " + spl[0];
                spl[0] = stringQuote;
            }
            // Wrap the clue into lines, shrinking the font until it fits in three lines.
            int fontSize = 12;
            // Greedy wrap: words are appended while the line stays within screenWidth - 80 (40
            // pixels of margin each side). The font starts at 12 and drops by 1 per pass until at
            // most three lines remain. fontSize is decremented after each pass, so the paint keeps
            // the size of the last pass, one above the final fontSize.
            do {
                clueTextPaint.setTextSize(fontSize);
                data.clear();
                String phrase = spl[0];
                int p = 0;
                while (p < spl.length) {
                    p++;
                    String str2 = phrase;
                    if (p < spl.length) {
                        str2 += " " + spl[p];
                    }
                    Rect bounds = new Rect();
                    clueTextPaint.getTextBounds(str2, 0, str2.length(), bounds);
                    if ((bounds.right - bounds.left) > HintsAct.getScreenWidth() - 80) {
                        data.add(phrase);
                        if (p < spl.length) {
                            phrase = spl[p];
                        }
                    } else {
                        phrase = str2;
                    }
                    if (p >= spl.length) {
                        data.add(phrase);
                    }
                }
                fontSize--;
            } while (data.size() > 3);

            if (data.size() > 2) {
                HintsAct.canvas.drawText(data.get(0), 40, HintsAct.getScreenHeight() - 52 - 2, clueTextPaint);
                HintsAct.canvas.drawText(data.get(1), 40, (HintsAct.getScreenHeight() - 36) - 7, clueTextPaint);
                HintsAct.canvas.drawText(data.get(2), 40, (HintsAct.getScreenHeight() - 19) - 13, clueTextPaint);
            } else {
                HintsAct.canvas.drawText(data.get(0), 40, HintsAct.getScreenHeight() - 52, clueTextPaint);
                directionName = (String) HintsAct.gameState.clue.letters.get(1);
                HintsAct.canvas.drawText(data.get(1), 40, (HintsAct.getScreenHeight() - 36), clueTextPaint);
            }

            // Restores size 14 after the shrinking wrap. The one- and two-entry paths draw with
            // the paint's current size.
            clueTextPaint.setTextSize(14);

        }
        // Marks the hint area as redrawn for the current clue.
        hintPending = false;
        clueChanged = false;
    }
}
