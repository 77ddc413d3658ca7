package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * Custom view that draws the crossword grid with an on-screen keyboard below it, and registers
 * itself as its own key listener.
 */
class CrosswordView3 extends View implements View.OnKeyListener {

    private Paint gridLinePaint;
    private Paint clueTextPaint2;
    private Paint alternateRowPaint;
    private Paint buttonFillPaint;
    private Paint buttonTextPaint;
    private Paint backgroundPaint;
    private Paint backgroundPaint2;
    private Paint cluePaint;
    private Paint currentCellPaint;
    private Paint bitmapPaint;
    private Paint blackTextPaint;
    private Paint borderPaint;
    private Paint borderPaint2;
    private Paint borderPaint3;
    private Paint letterPaint2;
    private Paint numberPaint;
    private Paint boldWhitePaint;
    private float touchX;
    private float touchY;
    private float cellOffsetX;
    private float offsetX;
    private float offsetY;
    private float cellOffsetY;
    private float dragStartX;
    private float flingX;
    private float pendingY;
    private DrawFilter drawFilter;
    private int clueScroll;
    private boolean active;
    private boolean dragging;
    private int scrollOffset;
    private boolean dragging2;
    private String firstHint;
    private boolean dragging3;
    private String directionName;
    private boolean isScrolling;
    private boolean clueChanged;
    private boolean completed;
    private boolean gridMode;
    private boolean hintPending;
    private boolean hasFocus;
    private Paint dividerPaint;
    private Paint cellPaint;
    private Paint errorPaint;
    private Paint blackSmallPaint;
    private Paint gridPaint;
    private Paint boldCluePaint;
    private Paint letterPaint;
    private Paint clueTextPaint;
    private Paint bgPaint;
    /**
     * Field initializers run after super(context) returns, so getResources() is already usable
     * while these bitmaps are decoded.
     */
    Bitmap hintIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.hintIcon);
    Bitmap checkIconBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.checkIcon);
    Bitmap enterKeyIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.enterKeyIcon);
    Bitmap blankBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.blankIcon);
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.savedIcon);
    Bitmap hintBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.keyboardBackground);
    Bitmap checkBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.keyBackground);
    Bitmap headerBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.header);
    Bitmap clueBarBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.clueBar);
    Bitmap checkBitmap2 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.checkButton);
    Bitmap clearIconBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.clearIcon);
    Bitmap cellBgBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.cellBackground);
    Bitmap fillOffIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.fillOffIcon);
    Bitmap blockBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.block);
    Bitmap highlightBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.highlight);
    Bitmap borderBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.border);
    Bitmap fillOnIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.fillOnIcon);
    Bitmap modeOnIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.modeOnIcon);
    Bitmap soundOnIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.soundOnIcon);
    Bitmap bannerBackground = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.bannerBackground);
    Bitmap circleBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.circle);
    Context context;
    int lastIndex;
    private boolean initialized;
    private int dragStartY;
    private int colLimit;
    private boolean flingHandled;

    /**
     * The puzzle is loaded before adjustZoomToFit and clampScrollOffsets run, so those two see the
     * new puzzle rather than the previous one.
     */
    public CrosswordView3(Context context, int dbCaliIndex) {
        super(context);
        this.setOnKeyListener(this);
        this.context = context;
        lastIndex = dbCaliIndex;
        initialized = false;
        setFocusable(true);
        setFocusableInTouchMode(true);
        HintsAct.puzzleData.loadPuzzle(dbCaliIndex);
        // -10 is a sentinel for "no position yet"; it lies outside any valid on-screen coordinate
        // or column.
        dragStartY = -10;
        colLimit = -10;
        // These HintsAct flags are static, so they are cleared here to keep pending actions from
        // an earlier view from firing in this one.
        HintsAct.setExitPending(false);
        HintsAct.setResetPending(false);
        HintsAct.setDisclosurePending(false);
        HintsAct.setHintPending(false);
        HintsAct.setFinishAfterHint(false);
        HintsAct.setSaveDone(false);
        flingHandled = false;
        adjustZoomToFit();
        clampScrollOffsets();
        initPaints();
    }

    /**
     * Draws the keyboard as three rows of 32 px keys inside a 110 px band from screenHeight-135 to
     * screenHeight-25. Each row is shifted right to stagger it: first row at x=1, second at x=15,
     * third at x=47.
     */
    private void drawKeyboard() {
        RectF destRect;
        destRect = new RectF(0, HintsAct.getScreenHeight() - 135, HintsAct.getScreenWidth(), HintsAct.getScreenHeight() - 25);
        HintsAct.canvas.drawBitmap(hintBitmap, null, destRect, bitmapPaint);
        // Per-letter x offsets center each glyph on its key.
        String[] keyboard = { "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P" };
        for (int i = 0; i < 10; i++) {
            // Example: the key for "R" (i=3) has its bitmap at x=97, and its letter is drawn at
            // x=96+10=106.
            HintsAct.canvas.drawBitmap(checkBitmap, i * 32 + 1, HintsAct.getScreenHeight() - 131, bitmapPaint);
            int offset = i * 32;
            switch (i) {
                case 0:
                    offset += 9;
                    break;
                case 1:
                    offset += 7;
                    break;
                case 2:
                    offset += 11;
                    break;
                case 3:
                    offset += 10;
                    break;
                case 4:
                    offset += 11;
                    break;
                case 5:
                    offset += 10;
                    break;
                case 6:
                    offset += 9;
                    break;
                case 7:
                    offset += 12;
                    break;
                case 8:
                    offset += 9;
                    break;
                case 9:
                    offset += 10;
                    break;
                default:
                    offset += 8;
            }
            HintsAct.canvas.drawText(keyboard[i], offset, HintsAct.getScreenHeight() - 108, boldWhitePaint);
        }
        String[] keyboard2 = { "A", "S", "D", "F", "G", "H", "J", "K", "L" };
        for (int i = 0; i < 9; i++) {
            HintsAct.canvas.drawBitmap(checkBitmap, i * 32 + 15, HintsAct.getScreenHeight() - 95, bitmapPaint);
            int offset = i * 32;
            switch (i) {
                case 0:
                    offset += 24;
                    break;
                case 1:
                    offset += 24;
                    break;
                case 2:
                    offset += 23;
                    break;
                case 3:
                    offset += 25;
                    break;
                case 4:
                    offset += 23;
                    break;
                case 5:
                    offset += 23;
                    break;
                case 6:
                    offset += 29;
                    break;
                case 7:
                    offset += 24;
                    break;
                case 8:
                    offset += 25;
                    break;
                default:
                    offset += 22;
            }
            HintsAct.canvas.drawText(keyboard2[i], offset, HintsAct.getScreenHeight() - 72, boldWhitePaint);
        }
        String[] keyboard3 = { "Z", "X", "C", "V", "B", "N", "M" };
        for (int i = 0; i < 7; i++) {
            HintsAct.canvas.drawBitmap(checkBitmap, i * 32 + 47, HintsAct.getScreenHeight() - 59, bitmapPaint);
            int offset = i * 32;
            switch (i) {
                case 0:
                    offset += 57;
                    break;
                case 1:
                    offset += 56;
                    break;
                case 2:
                    offset += 55;
                    break;
                case 3:
                    offset += 56;
                    break;
                case 4:
                    offset += 56;
                    break;
                case 5:
                    offset += 55;
                    break;
                case 6:
                    offset += 53;
                    break;
                default:
                    offset += 54;
            }
            HintsAct.canvas.drawText(keyboard3[i], offset, HintsAct.getScreenHeight() - 36, boldWhitePaint);
        }
        // The enter key sits at x=280, to the right of the seven-key third row, which ends at
        // 6*32+47+32=271.
        HintsAct.canvas.drawBitmap(enterKeyIcon, 280, HintsAct.getScreenHeight() - 56, bitmapPaint);
        // The left slot shows the saved icon only after a save; otherwise a blank bitmap covers
        // it.
        if (HintsAct.isSaveDone()) {
            HintsAct.canvas.drawBitmap(bitmap, 3, HintsAct.getScreenHeight() - 56, bitmapPaint);
        } else {
            HintsAct.canvas.drawBitmap(blankBitmap, 3, HintsAct.getScreenHeight() - 56, bitmapPaint);
        }
    }

    /**
     * Keeps the selected cell between 56 px from the top and 56 px from the bottom. If it leaves
     * that band, it is re-centred with scroll = top - H/2 + 30; for example, H=480 and top=400
     * give 190.
     */
    private void clampScrollY() {
        if (HintsAct.gameState.cellBounds.bottom - clueScroll > HintsAct.getScreenHeight() - 56) {
            int scroll = HintsAct.gameState.cellBounds.top - HintsAct.getScreenHeight() / 2 + 30;
            clueScroll = scroll;
        } else if (HintsAct.gameState.cellBounds.top - clueScroll < 56) {
            int scroll = HintsAct.gameState.cellBounds.top - HintsAct.getScreenHeight() / 2 + 30;
            clueScroll = scroll;
            // Only the upward branch floors the scroll at 0.
            if (clueScroll < 0) {
                scroll = 0;
                clueScroll = scroll;
            }
        }
        // This cap on the last clue entry runs last, so it overrides the zero floor. If the
        // content is shorter than the screen, the result can be negative.
        if (clueScroll >= HintsAct.clueEntries[HintsAct.clueEntries.length - 1].index
                - HintsAct.getScreenHeight() + 56) {
            int scroll = HintsAct.clueEntries[HintsAct.clueEntries.length - 1].index
                    - HintsAct.getScreenHeight() + 56;
            clueScroll = scroll;
        }
    }

    /**
     * Same re-centring rule as clampScrollY, applied to scrollOffset with a 28 px bottom margin
     * and a 63 px top margin. All limits here are computed from screen height.
     */
    private void clampScrollX() {
        if (HintsAct.gameState.cellBounds.right - scrollOffset > HintsAct.getScreenHeight() - 28) {
            int scroll = HintsAct.gameState.cellBounds.left - HintsAct.getScreenHeight() / 2 + 30;
            scrollOffset = scroll;
        } else if (HintsAct.gameState.cellBounds.left - scrollOffset < 63) {
            int scroll = HintsAct.gameState.cellBounds.left - HintsAct.getScreenHeight() / 2 + 30;
            scrollOffset = scroll;
            if (scrollOffset < 0) {
                scroll = 0;
                scrollOffset = scroll;
            }
        }
        if (scrollOffset >= HintsAct.clueEntries[HintsAct.clueEntries.length - 1].selectionEnd
                - HintsAct.getScreenHeight() + 28) {
            int scroll = HintsAct.clueEntries[HintsAct.clueEntries.length - 1].selectionEnd
                    - HintsAct.getScreenHeight() + 28;
            scrollOffset = scroll;
        }
    }

    /**
     * Variant of clampScrollX that uses cellBounds.start/end and a 135 px margin, which matches
     * the top of the band drawn by drawKeyboard.
     */
    private void clampScrollXRange() {
        if (HintsAct.gameState.cellBounds.end - scrollOffset > HintsAct.getScreenHeight() - 135) {
            int scroll = HintsAct.gameState.cellBounds.start - HintsAct.getScreenHeight() / 2 + 30;
            scrollOffset = scroll;
        } else if (HintsAct.gameState.cellBounds.start - scrollOffset < 63) {
            int scroll = HintsAct.gameState.cellBounds.start - HintsAct.getScreenHeight() / 2 + 30;
            scrollOffset = scroll;
            if (scrollOffset < 0) {
                scroll = 0;
                scrollOffset = scroll;
            }
        }
        if (scrollOffset >= HintsAct.clueEntries[HintsAct.clueEntries.length - 1].cursorCol
                - HintsAct.getScreenHeight() + 135) {
            int scroll = HintsAct.clueEntries[HintsAct.clueEntries.length - 1].cursorCol
                    - HintsAct.getScreenHeight() + 135;
            scrollOffset = scroll;
        }
    }

    /**
     * Draws one cell's text centred on (x, y), choosing the colour by correctness. letterPaint2's
     * size is saved here and restored at the end, so the shrinking below never affects the next
     * cell.
     */
    private void drawCellValue(int row, int col, float y, float x) {
        // The clip rect is reused as a scratch buffer for getTextBounds results throughout this
        // method.
        HintsAct.setClipRect(new Rect());
        float baseSize2 = letterPaint2.getTextSize();
        // '}' marks a cell whose text is taken from PuzzleGrid.cellValues
        if (HintsAct.getGridCells()[row][col] == '}') {
            String text = String.valueOf(PuzzleGrid.cellValues[row][col]);
            if (!text.equals('-')) {
                if (text.length() > 3) {
                    // Long text is split over two lines, shrinking the font until both halves fit.
                    String part1 = text.substring(0, text.length() / 2);
                    String part2 = text.substring(text.length() / 2, text.length());
                    float baseSize3 = letterPaint2.getTextSize();
                    letterPaint2.setTextSize(baseSize3);
                    letterPaint2.getTextBounds(part2, 0, part2.length(), HintsAct.getClipRect());
                    // Shrink in 1-point steps until the second half fits the cell width, then
                    // until it fits half the cell height, then until the first half also fits the
                    // width. The size only ever decreases, so a later fit never undoes an earlier
                    // one.
                    while ((HintsAct.getClipRect().right - HintsAct.getClipRect().left) > HintsAct.getCellSize()) {
                        baseSize3 = baseSize3 - 1f;
                        letterPaint2.setTextSize(baseSize3);
                        letterPaint2.getTextBounds(part2, 0, part2.length(), HintsAct.getClipRect());
                    }
                    while ((HintsAct.getClipRect().bottom - HintsAct.getClipRect().top) > (float) ((float) HintsAct.getCellSize())/2.0f - (float) Math.round((float) (HintsAct.getCellSize() * 0f))) {
                        baseSize3 = baseSize3 - 1f;
                        letterPaint2.setTextSize(baseSize3);
                        letterPaint2.getTextBounds(part2, 0, part2.length(), HintsAct.getClipRect());
                    }
                    letterPaint2.getTextBounds(part1, 0, part1.length(), HintsAct.getClipRect());
                    while ((HintsAct.getClipRect().right - HintsAct.getClipRect().left) > HintsAct.getCellSize()) {
                        baseSize3 = baseSize3 - 1f;
                        letterPaint2.setTextSize(baseSize3);
                        letterPaint2.getTextBounds(part1, 0, part1.length(), HintsAct.getClipRect());
                    }
                    // One extra point of shrink leaves a margin after the loops stop at an exact
                    // fit.
                    baseSize3 = baseSize3 - 1f;
                    letterPaint2.setTextSize(baseSize3);
                    letterPaint2.getTextBounds(part1, 0, part1.length(), HintsAct.getClipRect());
                    float x2 = (x - (HintsAct.getClipRect().right - HintsAct.getClipRect().left) / 2);
                    float y2 = y + (HintsAct.getClipRect().bottom - HintsAct.getClipRect().top);
                    // If the second line's baseline would fall below this cell's bottom edge, pin
                    // it to the edge and shrink the text by 2 more points.
                    if (y2 > (HintsAct.getCellSize() * (float) row) + offsetY + HintsAct.getCellSize()) {
                        y2 = (HintsAct.getCellSize() * (float) row) + offsetY + HintsAct.getCellSize() - Math.round(HintsAct.getCellSize() * 0f);
                        baseSize3 = baseSize3 - 2f;
                        letterPaint2.setTextSize(baseSize3);
                        letterPaint2.setTextSize(baseSize3);
                        letterPaint2.getTextBounds(part1, 0, part1.length(), HintsAct.getClipRect());
                    }
                    // Gray marks a correct answer in a solution cell ('1'), and black marks any
                    // other correct answer. Red appears for a wrong or empty entry only when
                    // "showMistakes" is on (default true); otherwise the colour stays black from
                    // the reset at the end of the previous call.
                    if (PuzzleGrid.answerValues[row][col] != null) {

                        if (PuzzleGrid.cellValues[row][col].equals(PuzzleGrid.answerValues[row][col])) {
                            if (HintsAct.getSolutionCells()[row][col] == '1') {
                                letterPaint2.setColor(Color.GRAY);
                            } else {
                                letterPaint2.setColor(Color.BLACK);
                            }
                        } else {
                            if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                                letterPaint2.setColor(Color.RED);
                            }
                        }
                    } else {
                        if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                            letterPaint2.setColor(Color.RED);
                        }

                    }
                    if (y2 > (HintsAct.getCellSize() * (float) row) + offsetY + HintsAct.getCellSize()) {
                        y2 = (HintsAct.getCellSize() * (float) row) + offsetY + HintsAct.getCellSize() - Math.round(HintsAct.getCellSize() * 0f);
                    }
                    // The first half sits on the cell's centre baseline, and the second half goes
                    // one text height lower at y2.
                    HintsAct.canvas.drawText(part1, x2, y - Math.round(HintsAct.getCellSize() * 0f), letterPaint2);
                    letterPaint2.getTextBounds(part2, 0, part2.length(), HintsAct.getClipRect());
                    x2 = (x - (HintsAct.getClipRect().right - HintsAct.getClipRect().left) / 2);
                    if (y2 > (HintsAct.getCellSize() * (float) row) + offsetY + HintsAct.getCellSize()) {
                        y2 = (HintsAct.getCellSize() * (float) row) + offsetY + HintsAct.getCellSize() - Math.round(HintsAct.getCellSize() * 0f);
                    }
                    HintsAct.canvas.drawText(part2, x2, y2, letterPaint2);
                } else {
                    // Short text (up to 3 characters) stays on one line and only shrinks to fit
                    // the width. It is then drawn one point smaller than the size that fit.
                    float baseSize3 = letterPaint2.getTextSize();
                    letterPaint2.setTextSize(baseSize3);
                    letterPaint2.getTextBounds(text, 0, text.length(), HintsAct.getClipRect());
                    while ((HintsAct.getClipRect().right - HintsAct.getClipRect().left) > HintsAct.getCellSize()) {
                        baseSize3 = baseSize3 - 1f;
                        letterPaint2.setTextSize(baseSize3);
                        letterPaint2.getTextBounds(text, 0, text.length(), HintsAct.getClipRect());
                    }
                    letterPaint2.setTextSize(baseSize3 - 1f);
                    float x2 = (x - (HintsAct.getClipRect().right - HintsAct.getClipRect().left) / 2);
                    // Adding half the text height to the centre y moves the baseline down, so the
                    // glyphs end up vertically centred.
                    float y2 = y + ((HintsAct.getClipRect().bottom - HintsAct.getClipRect().top) / 2);
                    if (PuzzleGrid.answerValues[row][col] != null) {

                        if (PuzzleGrid.cellValues[row][col].equals(PuzzleGrid.answerValues[row][col])) {
                            if (HintsAct.getSolutionCells()[row][col] == '1') {
                                letterPaint2.setColor(Color.GRAY);
                            } else {
                                letterPaint2.setColor(Color.BLACK);
                            }
                        } else {
                            if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                                letterPaint2.setColor(Color.RED);
                            }
                        }
                    } else {
                        if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                            letterPaint2.setColor(Color.RED);
                        }

                    }
                    HintsAct.canvas.drawText(text, x2, y2, letterPaint2);
                }
            }
        } else if (!String.valueOf(HintsAct.getGridCells()[row][col]).equals("-")) {
            float baseSize3 = letterPaint2.getTextSize();
            letterPaint2.setTextSize(baseSize3);
            String ele1 = String.valueOf(HintsAct.getGridCells()[row][col]);
            app.core.DebugLog.log("tst", ele1);
            letterPaint2.getTextBounds(ele1, 0, ele1.length(), HintsAct.getClipRect());
            float x2 = (x - (HintsAct.getClipRect().right - HintsAct.getClipRect().left) / 2);
            float y2 = y + ((HintsAct.getClipRect().bottom - HintsAct.getClipRect().top) / 2);
            // Correctness here is judged against getOriginalCells rather than PuzzleGrid.answerValues.
            if (HintsAct.getGridCells()[row][col] == HintsAct.getOriginalCells()[row][col]) {
                if (HintsAct.getSolutionCells()[row][col] == '1') {
                    letterPaint2.setColor(Color.GRAY);
                } else {
                    letterPaint2.setColor(Color.BLACK);
                }
            } else {
                if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                    letterPaint2.setColor(Color.RED);
                }

            }
            HintsAct.canvas.drawText(ele1, x2, y2, letterPaint2);
        }
        // Resetting the colour to black is what makes the showMistakes-off path render black,
        // because that path never sets a colour itself.
        if (letterPaint2.getColor() != Color.BLACK) {
            letterPaint2.setColor(Color.BLACK);
        }
        letterPaint2.setTextSize(baseSize2);
    }
}
