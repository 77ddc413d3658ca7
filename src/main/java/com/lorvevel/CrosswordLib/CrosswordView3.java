/*
 * Renders a crossword game on one Android view in three stages chosen by HintsAct.getStage(): the
 * panned, zoomable grid (stage 1, with a keyboard in portrait or a side clue list in landscape), a
 * list of clue words (stage 2) and a scrollable hints page (stage 3). onDraw stores its Canvas in
 * HintsAct.canvas, and every draw helper paints on that field. Touch, key and trackball handlers
 * set flags, scroll offsets and the pending letter in static HintsAct members, edit the grid
 * arrays and replace HintsAct.gameState, the selected word. The clamp methods then scroll the
 * board and lists to keep that selection visible, and invalidate schedules the redraw.
 */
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
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import java.util.ArrayList;
import java.util.List;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Custom view that draws the crossword grid with an on-screen keyboard below it, and registers
 * itself as its own key listener.
 *
 * Draws grid letters onto HintsAct.canvas and maps touch positions to grid, keyboard and button
 * regions. Nearly all game state lives in static HintsAct members, so these handlers communicate
 * by setting flags there.
 *
 * It also draws the Hints Page.
 *
 * Draws the puzzle grid and clue list onto HintsAct.canvas, and reads and replaces the shared
 * selection in HintsAct.gameState.
 *
 * A custom view that paints the grid, keyboard, clue list and hint bar onto HintsAct.canvas, using
 * fixed pixel offsets from the screen edges.
 *
 * Custom view that draws the crossword, its toolbars and zoom controls, and turns touch, trackball
 * and key input into moves on the shared HintsAct state.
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
    /**
     * Last y seen by the drag scrollers. scrollHintList, scrollClueList, scrollVertical and
     * scrollHorizontal each take touchY minus the new y as their step, then store the new y. The
     * press handlers set it first, so a drag starts from zero instead of jumping by the distance
     * from the previous gesture.
     */
    private float touchX;
    private float touchY;
    /**
     * Finger position minus the board offset, captured when a press starts over the board.
     * clampScroll subtracts it from later positions so the grabbed point stays under the finger.
     * Example: a press at x 100 with offsetX -20 stores 120, and a move to x 70 then gives offsetX
     * -50.
     */
    private float cellOffsetX;
    /**
     * Board pan offsets in pixels, added to every cell position when drawing and hit-testing.
     * clampScroll and clampScrollOffsets keep offsetX between HintsAct.getBoardOffsetX() and 0.
     * They keep offsetY between getBoardOffsetY() and either 0 in landscape or 35 in portrait,
     * where the top bar takes 35 px.
     */
    private float offsetX;
    private float offsetY;
    private float cellOffsetY;
    /**
     * dragStartX and flingX hold the y and x of the first trackball movement that handleFling
     * receives. flingHandled stops later calls from overwriting them.
     */
    private float dragStartX;
    private float flingX;
    /**
     * Last drag step, previous y minus new y. It is positive when the finger moves up, which
     * increases the scroll value it is added to.
     */
    private float pendingY;
    private DrawFilter drawFilter;
    /**
     * Scroll position of the landscape stage 1 clue column, in the same units as each entry's
     * startIndex and index. An entry's top on screen is startIndex - clueScroll.
     */
    private int clueScroll;
    private boolean active;
    /**
     * True from a press in a clue list until its release. While it is set, the clue draw methods
     * make the entry under HintsAct.getPressCount() the selection and highlight the selected entry
     * differently.
     */
    private boolean dragging;
    /**
     * Scroll position of the stage 2 clue panel. drawCluePanel places entries at selectionStart -
     * scrollOffset, and drawCluePanelWithHeader places them at cursorRow - scrollOffset.
     */
    private int scrollOffset;
    private boolean dragging2;
    private String firstHint;
    /**
     * Set by a landscape stage 1 press on a clue-list header outside its right 60 px.
     * handleTouchMove2 keeps it only while the finger stays inside a header zone. On release,
     * handleTouchSelect switches to the crossing word when this flag and isScrolling are both set.
     */
    private boolean dragging3;
    private String directionName;
    /**
     * Marks a landscape press that began on a clue-list header, so handleTouchMove2 tracks the
     * header instead of scrolling the list.
     */
    private boolean isScrolling;
    /**
     * Set by markSwipeEdge for the right 40 px of the portrait bottom bar. drawHints clears it, as
     * it does hintPending.
     */
    private boolean clueChanged;
    /**
     * Marks a press that began in a zoom area: the bottom 56 px of the landscape clue column, or
     * the portrait zoom banner from H-203 to H-175. handleTouchSelect then zooms instead of
     * scrolling or entering a letter.
     */
    private boolean completed;
    /**
     * Marks a press that began in a clue list. Move and release then scroll the list or change the
     * selection instead of panning the board.
     */
    private boolean gridMode;
    /**
     * Set by markSwipeEdge for the left 40 px of the portrait bottom bar and cleared at the end of
     * drawHints. In landscape, drawBoard also reads it to choose a redraw that leaves out the
     * grid.
     */
    private boolean hintPending;
    /**
     * Marks a press that began on the portrait keyboard or hint bar, so move and release update or
     * commit the chosen key.
     */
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
     * Each bitmap is decoded once per view from app.core.ImageResourceIds. Field initialisers run
     * after super(context), so getResources() is already usable here.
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
    /**
     * Puzzle index given to the constructor. drawCluePanel and drawCluePanelWithHeader each
     * declare a local variable of the same name that hides this field.
     */
    int lastIndex;
    /**
     * Only ever assigned false in this class; drawBoard reads it in its landscape partial-redraw
     * test.
     */
    private boolean initialized;
    /**
     * dragStartY and colLimit hold the top and bottom of the landscape Down header bar on screen.
     * drawClueList writes them, and handleTouchMove and handleTouchMove2 read them. The
     * constructor sets both to -10, so no y can fall strictly between them before the first draw.
     */
    private int dragStartY;
    private int colLimit;
    /**
     * Guards the one-time capture in handleFling. The constructor sets it false, and the first
     * trackball move sets it true.
     */
    private boolean flingHandled;
    private Paint listTextPaint;
    private Paint answerPaint;
    private Paint highlightPaint;
    private Paint cursorPaint;
    private Paint keyPaint;
    /**
     * y of the last ACTION_DOWN after onTouchEvent's 25 px shift. handleTouchButtons measures how
     * far the finger travelled from it.
     */
    private float touchDownY;
    /**
     * y at which a stage 3 move left the top-right box and cancelled its pending flag.
     */
    private float lastHintTouchY;
    private float hintOffsetY;

    /**
     * bitmapBG2 is the 35 px header bar drawn across the top of the hints page, and bitmapLetter
     * is the corner marker for revealed cells there.
     */
    Bitmap bitmapBG = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.background);
    Bitmap bitmapBG2 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.headerBar);
    Bitmap bitmapLetter = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.cellMarker);
	
	int endOfClues;
	private boolean clueScrolling;
	private int startOfClues;
    private boolean scrolling;
    private boolean singleTapConfirmed;
    private Paint selectedCluePaint;

    /**
     * Sets up the view for one puzzle. The key listener and both focusable flags let hardware keys
     * reach onKey. loadPuzzle is called before adjustZoomToFit, which reads the row and column
     * counts from HintsAct.puzzleData. initPaints runs last because it sizes the letter and number
     * paints from the cell size adjustZoomToFit has just chosen.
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
        // Setting both to -10 leaves the landscape Down header zone empty until drawClueList
        // records its real position.
        dragStartY = -10;
        colLimit = -10;
        // Clears the toolbar and hint flags held in HintsAct, so no button starts out drawn as
        // pressed.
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
     * Draws the stage 2 portrait keyboard in the band from H-135 to H-25, where H is the screen
     * height and W its width. Keys are 32 px apart, with rows starting at x 1, 15 and 47, the same
     * edges typeLetterAt tests. Example: R is key 3 of the top row, so its background sits at x 97
     * and its letter at 96 + 10 = 106.
     */
    private void drawKeyboard() {
        RectF destRect;
        destRect = new RectF(0, HintsAct.getScreenHeight() - 135, HintsAct.getScreenWidth(), HintsAct.getScreenHeight() - 25);
        HintsAct.canvas.drawBitmap(hintBitmap, null, destRect, bitmapPaint);
        // Per-letter x offsets center each glyph on its key.
        String[] keyboard = { "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P" };
        for (int i = 0; i < 10; i++) {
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
        // This icon lies in the bottom-row zone from x 271 that typeLetterAt maps to '~'. The
        // commit methods treat '~' as a step back that blanks the previous cell.
        HintsAct.canvas.drawBitmap(enterKeyIcon, 280, HintsAct.getScreenHeight() - 56, bitmapPaint);
        // Shows the saved icon while HintsAct.isSaveDone() is true and a blank one otherwise; the
        // constructor clears that flag.
        if (HintsAct.isSaveDone()) {
            HintsAct.canvas.drawBitmap(bitmap, 3, HintsAct.getScreenHeight() - 56, bitmapPaint);
        } else {
            HintsAct.canvas.drawBitmap(blankBitmap, 3, HintsAct.getScreenHeight() - 56, bitmapPaint);
        }
    }

    /**
     * Keeps the selected clue inside the landscape clue column, whose header bars take 56 px at
     * top and bottom. If the clue's bottom (index) falls below H-56, or its top (startIndex) above
     * 56, clueScroll is recentred to put the top near mid-screen; only the top case is floored at
     * 0. Example: H 480 and startIndex 900 give 900 - 240 + 30 = 690, so the clue's top lands at
     * 210.
     */
    private void clampScrollY() {
        if (HintsAct.gameState.clue.index - clueScroll > HintsAct.getScreenHeight() - 56) {
            int scroll = HintsAct.gameState.clue.startIndex - HintsAct.getScreenHeight() / 2 + 30;
            clueScroll = scroll;
        } else if (HintsAct.gameState.clue.startIndex - clueScroll < 56) {
            int scroll = HintsAct.gameState.clue.startIndex - HintsAct.getScreenHeight() / 2 + 30;
            clueScroll = scroll;
            if (clueScroll < 0) {
                scroll = 0;
                clueScroll = scroll;
            }
        }
        // Caps the scroll so the last entry's bottom stays at H-56, the same limit scrollClueList
        // applies.
        if (clueScroll >= HintsAct.clueEntries[HintsAct.clueEntries.length - 1].index
                - HintsAct.getScreenHeight() + 56) {
            int scroll = HintsAct.clueEntries[HintsAct.clueEntries.length - 1].index
                    - HintsAct.getScreenHeight() + 56;
            clueScroll = scroll;
        }
    }

    /**
     * Same recentring as clampScrollY, applied to scrollOffset and the entries' selectionStart and
     * selectionEnd. It uses a 63 px top margin and a 28 px bottom margin. Used for the landscape
     * clue panel after the selection changes.
     */
    private void clampScrollX() {
        if (HintsAct.gameState.clue.selectionEnd - scrollOffset > HintsAct.getScreenHeight() - 28) {
            int scroll = HintsAct.gameState.clue.selectionStart - HintsAct.getScreenHeight() / 2 + 30;
            scrollOffset = scroll;
        } else if (HintsAct.gameState.clue.selectionStart - scrollOffset < 63) {
            int scroll = HintsAct.gameState.clue.selectionStart - HintsAct.getScreenHeight() / 2 + 30;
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
     * Variant of clampScrollX that uses clue.cursorRow/cursorCol and a 135 px margin, which matches
     * the top of the band drawn by drawKeyboard.
     */
    private void clampScrollXRange() {
        // The bottom test uses cursorCol, but both recentring steps use cursorRow, the entry's
        // top. Example: H 480 and cursorRow 700 give 700 - 240 + 30 = 490.
        if (HintsAct.gameState.clue.cursorCol - scrollOffset > HintsAct.getScreenHeight() - 135) {
            int scroll = HintsAct.gameState.clue.cursorRow - HintsAct.getScreenHeight() / 2 + 30;
            scrollOffset = scroll;
        } else if (HintsAct.gameState.clue.cursorRow - scrollOffset < 63) {
            int scroll = HintsAct.gameState.clue.cursorRow - HintsAct.getScreenHeight() / 2 + 30;
            scrollOffset = scroll;
            if (scrollOffset < 0) {
                scroll = 0;
                scrollOffset = scroll;
            }
        }
        // Caps scrollOffset so the last entry's bottom (cursorCol) sits at the top of the keyboard
        // band.
        if (scrollOffset >= HintsAct.clueEntries[HintsAct.clueEntries.length - 1].cursorCol
                - HintsAct.getScreenHeight() + 135) {
            int scroll = HintsAct.clueEntries[HintsAct.clueEntries.length - 1].cursorCol
                    - HintsAct.getScreenHeight() + 135;
            scrollOffset = scroll;
        }
    }

    /**
     * Draws the text of one cell centred on (x, y); note the argument order, y before x. Only
     * drawHintsPanel calls it, with the cell size temporarily set to the panel's cell size. Text
     * '-' draws nothing. Colours follow the answer check below. The paint's colour and size are
     * restored at the end because letterPaint2 also draws every board letter.
     */
    private void drawCellValue(int row, int col, float y, float x) {
        // A fresh scratch Rect receives every getTextBounds result below; the loops read its width
        // and height.
        HintsAct.setClipRect(new Rect());
        float baseSize2 = letterPaint2.getTextSize();
        // '}' marks a cell whose text is taken from PuzzleGrid.cellValues
        if (HintsAct.getGridCells()[row][col] == '}') {
            String text = String.valueOf(PuzzleGrid.cellValues[row][col]);
            if (!text.equals("-")) {
                if (text.length() > 3) {
                    // Long text is split over two lines, shrinking the font until both halves fit.
                    String part1 = text.substring(0, text.length() / 2);
                    String part2 = text.substring(text.length() / 2, text.length());
                    float baseSize3 = letterPaint2.getTextSize();
                    letterPaint2.setTextSize(baseSize3);
                    letterPaint2.getTextBounds(part2, 0, part2.length(), HintsAct.getClipRect());
                    // Shrinks by 1 per step until the lower half is no wider than a cell.
                    while ((HintsAct.getClipRect().right - HintsAct.getClipRect().left) > HintsAct.getCellSize()) {
                        baseSize3 = baseSize3 - 1f;
                        letterPaint2.setTextSize(baseSize3);
                        letterPaint2.getTextBounds(part2, 0, part2.length(), HintsAct.getClipRect());
                    }
                    // Then shrinks until its height is at most half a cell, so two lines fit in
                    // one cell; the term multiplied by 0 adds nothing.
                    while ((HintsAct.getClipRect().bottom - HintsAct.getClipRect().top) > (float) ((float) HintsAct.getCellSize())/2.0f - (float) Math.round((float) (HintsAct.getCellSize() * 0f))) {
                        baseSize3 = baseSize3 - 1f;
                        letterPaint2.setTextSize(baseSize3);
                        letterPaint2.getTextBounds(part2, 0, part2.length(), HintsAct.getClipRect());
                    }
                    // The upper half starts from the size the lower half reached and only has to
                    // fit the width.
                    letterPaint2.getTextBounds(part1, 0, part1.length(), HintsAct.getClipRect());
                    while ((HintsAct.getClipRect().right - HintsAct.getClipRect().left) > HintsAct.getCellSize()) {
                        baseSize3 = baseSize3 - 1f;
                        letterPaint2.setTextSize(baseSize3);
                        letterPaint2.getTextBounds(part1, 0, part1.length(), HintsAct.getClipRect());
                    }
                    // One further step down before both halves are measured for placement.
                    baseSize3 = baseSize3 - 1f;
                    letterPaint2.setTextSize(baseSize3);
                    letterPaint2.getTextBounds(part1, 0, part1.length(), HintsAct.getClipRect());
                    // x2 centres the text on x. y2 is the lower line's baseline, one text height
                    // below y.
                    float x2 = (x - (HintsAct.getClipRect().right - HintsAct.getClipRect().left) / 2);
                    float y2 = y + (HintsAct.getClipRect().bottom - HintsAct.getClipRect().top);
                    // Keeps the lower baseline above the bottom of board row `row` (row * cellSize
                    // + offsetY + cellSize), and drops the size by 2 when it would pass it.
                    if (y2 > (HintsAct.getCellSize() * (float) row) + offsetY + HintsAct.getCellSize()) {
                        y2 = (HintsAct.getCellSize() * (float) row) + offsetY + HintsAct.getCellSize() - Math.round(HintsAct.getCellSize() * 0f);
                        baseSize3 = baseSize3 - 2f;
                        letterPaint2.setTextSize(baseSize3);
                        letterPaint2.setTextSize(baseSize3);
                        letterPaint2.getTextBounds(part1, 0, part1.length(), HintsAct.getClipRect());
                    }
                    // If the text matches the answer, it is grey when HintsAct.getSolutionCells()
                    // holds '1' and black otherwise. A mismatch or a missing answer turns it red,
                    // but only while the showMistakes preference is on (default true).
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
                    // The upper line's baseline is y itself; the lower line's is y2.
                    HintsAct.canvas.drawText(part1, x2, y - Math.round(HintsAct.getCellSize() * 0f), letterPaint2);
                    letterPaint2.getTextBounds(part2, 0, part2.length(), HintsAct.getClipRect());
                    x2 = (x - (HintsAct.getClipRect().right - HintsAct.getClipRect().left) / 2);
                    if (y2 > (HintsAct.getCellSize() * (float) row) + offsetY + HintsAct.getCellSize()) {
                        y2 = (HintsAct.getCellSize() * (float) row) + offsetY + HintsAct.getCellSize() - Math.round(HintsAct.getCellSize() * 0f);
                    }
                    HintsAct.canvas.drawText(part2, x2, y2, letterPaint2);
                } else {
                    // Texts of up to three characters stay on one line and are shrunk only until
                    // they fit the cell width.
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
                    // drawText takes a baseline, so adding half the text height puts the glyph
                    // roughly centred on y.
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
            // Plain grid letters: any character other than '}' and '-' is drawn at the paint's
            // current size, with no fitting.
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
        // letterPaint2 is shared with drawLetter, so its colour goes back to black and its size to
        // the value read on entry.
        if (letterPaint2.getColor() != Color.BLACK) {
            letterPaint2.setColor(Color.BLACK);
        }
        letterPaint2.setTextSize(baseSize2);
    }


    /*
     * draws the letter held at grid cell (i, j), coloured by its error state
     */
    private void drawLetter(int i, int j)   {
        if(HintsAct.getGridCells()[i][j] != '.' && HintsAct.getGridCells()[i][j] != '-')
        {
            // f and f1 are this letter's x offset and baseline, in 25ths of the cell, so each
            // glyph looks centred. Example: for a 30 px cell, 'W' gives x + round(4/25 * 30) = x +
            // 5 and baseline y + round(22/25 * 30) = y + 26. Letters with no branch below use 7.
            float f = 7;
            float f1 = 22.0F;
            if(HintsAct.getGridCells()[i][j] == 'W')
            {
                f = 4F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'E')
            {
                f = 8F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'I')
            {
                f = 10F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'Q')
            {
                f = 6F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'T' || HintsAct.getGridCells()[i][j] == 'Y')
            {
                f = 8F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'U' || HintsAct.getGridCells()[i][j] == 'O')
            {
                f = 6F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'P' || HintsAct.getGridCells()[i][j] == 'S')
            {
                f = 8F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'D')
            {
                f = 6F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'F')
            {
                f = 8F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'G' || HintsAct.getGridCells()[i][j] == 'H')
            {
                f = 6F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'J')
            {
                f = 13F;
                f1 = 20F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'H' || HintsAct.getGridCells()[i][j] == 'k' || HintsAct.getGridCells()[i][j] == 'U')
            {
                f = 6F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'L' || HintsAct.getGridCells()[i][j] == 'Z' || HintsAct.getGridCells()[i][j] == 'X' || HintsAct.getGridCells()[i][j] == 'V')
            {
                f = 8F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'N')
            {
                f = 6F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'M')
            {
                f = 5F;
            }
            // Only letters that differ from getOriginalCells() change colour. Suppose the cell is
            // in the selected word (isCellFree false) and HintsAct.isSolved() is set. Then
            // showMistakes with invertErrors paints the cursor cell's letter red and the rest
            // white, and showMistakes without invertErrors paints it white. With showMistakes off,
            // the colour is left alone.
            if(HintsAct.getGridCells()[i][j] != HintsAct.getOriginalCells()[i][j])
            {
                if(!isCellFree(HintsAct.gameState.clue.clueNumber, j, i) & HintsAct.isSolved())
                {
                    if(HintsAct.prefs.getBoolean("showMistakes", true))
                        if(HintsAct.prefs.getBoolean("invertErrors", false))
                            if(HintsAct.gameState.clue.direction == "ACROSS")
                            {
                                if(i == HintsAct.gameState.getStartRow() & j == HintsAct.gameState.getStartCol() + HintsAct.gameState.offset)
                                    letterPaint2.setColor(Color.RED);
                                else if(HintsAct.gameState.clue.direction == "ACROSS")
                                {
                                    if(i == HintsAct.gameState.getStartRow() & j == HintsAct.gameState.getStartCol() + HintsAct.gameState.offset)
                                        letterPaint2.setColor(Color.RED);
                                    else
                                        letterPaint2.setColor(Color.WHITE);
                                } else
                                if(i == HintsAct.gameState.getStartRow() + HintsAct.gameState.offset & j == HintsAct.gameState.getStartCol())
                                    letterPaint2.setColor(Color.RED);
                                else
                                    letterPaint2.setColor(Color.WHITE);
                            } else
                            if(i == HintsAct.gameState.getStartRow() + HintsAct.gameState.offset & j == HintsAct.gameState.getStartCol())
                                letterPaint2.setColor(Color.RED);
                            else
                            if(HintsAct.gameState.clue.direction == "ACROSS")
                            {
                                if(i == HintsAct.gameState.getStartRow() & j == HintsAct.gameState.getStartCol() + HintsAct.gameState.offset)
                                    letterPaint2.setColor(Color.RED);
                                else
                                    letterPaint2.setColor(Color.WHITE);
                            } else
                            if(i == HintsAct.gameState.getStartRow() + HintsAct.gameState.offset & j == HintsAct.gameState.getStartCol())
                                letterPaint2.setColor(Color.RED);
                            else
                                letterPaint2.setColor(Color.WHITE);
                        else
                            letterPaint2.setColor(Color.WHITE);
                } else
                if(HintsAct.prefs.getBoolean("showMistakes", true))
                {
                    // Reached when the cell is outside the selected word or isSolved() is false.
                    // invertErrors makes only the cursor cell's letter red and the rest white;
                    // otherwise every wrong letter is red. With showMistakes off, the letter stays
                    // black, or grey where the solution flag is '1'.
                    if(HintsAct.prefs.getBoolean("invertErrors", false))
                    {
                        if(HintsAct.gameState.clue.direction == "ACROSS")
                        {
                            if(i == HintsAct.gameState.getStartRow() & j == HintsAct.gameState.getStartCol() + HintsAct.gameState.offset)
                                letterPaint2.setColor(Color.RED);
                            else if(HintsAct.gameState.clue.direction == "ACROSS")
                            {
                                if(i == HintsAct.gameState.getStartRow() & j == HintsAct.gameState.getStartCol() + HintsAct.gameState.offset)
                                    letterPaint2.setColor(Color.RED);
                                else
                                    letterPaint2.setColor(Color.WHITE);
                            } else
                            if(i == HintsAct.gameState.getStartRow() + HintsAct.gameState.offset & j == HintsAct.gameState.getStartCol())
                                letterPaint2.setColor(Color.RED);
                            else
                                letterPaint2.setColor(Color.WHITE);
                        } else
                        if(i == HintsAct.gameState.getStartRow() + HintsAct.gameState.offset & j == HintsAct.gameState.getStartCol())
                            letterPaint2.setColor(Color.RED);
                        else
                        if(HintsAct.gameState.clue.direction == "ACROSS")
                        {
                            if(i == HintsAct.gameState.getStartRow() & j == HintsAct.gameState.getStartCol() + HintsAct.gameState.offset)
                                letterPaint2.setColor(Color.RED);
                            else
                                letterPaint2.setColor(Color.WHITE);
                        } else
                        if(i == HintsAct.gameState.getStartRow() + HintsAct.gameState.offset & j == HintsAct.gameState.getStartCol())
                            letterPaint2.setColor(Color.RED);
                        else
                            letterPaint2.setColor(Color.WHITE);
                    } else
                    {
                        letterPaint2.setColor(Color.RED);
                    }
                } else
                if(HintsAct.getSolutionCells()[i][j] == '1')
                    letterPaint2.setColor(Color.GRAY);
            } else
            if(HintsAct.getSolutionCells()[i][j] == '1')
                letterPaint2.setColor(Color.GRAY);
            // Draws at the cell's top-left corner on the board (column j, row i, plus the pan
            // offsets), shifted by the f and f1 offsets.
            HintsAct.canvas.drawText(Character.toString(HintsAct.getGridCells()[i][j]), j * HintsAct.getCellSize() + offsetX + Math.round(f / 25F * HintsAct.getCellSize()), i * HintsAct.getCellSize() + offsetY + Math.round(f1 / 25F * HintsAct.getCellSize()), letterPaint2);
            // letterPaint2 is shared by every cell, so any colour set above is put back to black
            // before the next cell is drawn.
            if(letterPaint2.getColor() != Color.BLACK)
                letterPaint2.setColor(Color.BLACK);
        }
    }

    /*
     * draws the letter of grid cell (i, j) at the given position with the given paint
     */
    private void drawLetterAt(int i, int j, float ox, float oy, float cellSize, Paint letterPaint)   {
        if(HintsAct.getGridCells()[i][j] != '.' && HintsAct.getGridCells()[i][j] != '-')
        {
            // Same per-letter offsets as drawLetter, but scaled by the cellSize argument instead
            // of the board's, so the clue panels and hints page can draw cells of their own size.
            // (ox, oy) is the cell's top-left corner.
            float f = 7;
            float f1 = 22.0F;
            if(HintsAct.getGridCells()[i][j] == 'W')
            {
                f = 4F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'E')
            {
                f = 8F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'I')
            {
                f = 10F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'Q')
            {
                f = 6F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'T' || HintsAct.getGridCells()[i][j] == 'Y')
            {
                f = 8F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'U' || HintsAct.getGridCells()[i][j] == 'O')
            {
                f = 6F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'P' || HintsAct.getGridCells()[i][j] == 'S')
            {
                f = 8F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'D')
            {
                f = 6F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'F')
            {
                f = 8F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'G' || HintsAct.getGridCells()[i][j] == 'H')
            {
                f = 6F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'J')
            {
                f = 13F;
                f1 = 20F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'H' || HintsAct.getGridCells()[i][j] == 'k' || HintsAct.getGridCells()[i][j] == 'U')
            {
                f = 6F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'L' || HintsAct.getGridCells()[i][j] == 'Z' || HintsAct.getGridCells()[i][j] == 'X' || HintsAct.getGridCells()[i][j] == 'V')
            {
                f = 8F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'N')
            {
                f = 6F;
            } else
            if(HintsAct.getGridCells()[i][j] == 'M')
            {
                f = 5F;
            }
            if(HintsAct.getGridCells()[i][j] != HintsAct.getOriginalCells()[i][j])
            {
                // Colour changes only when the cell is outside the selected word or the puzzle is
                // not checked; a wrong letter inside the selected word after a check keeps the
                // paint's colour. Unlike drawLetter, isSolved() also forces marking: solved or
                // showMistakes enables it. Solved or invertErrors then picks cursor-red and
                // others-white over plain red.
                if(!(!isCellFree(HintsAct.gameState.clue.clueNumber, j, i) & HintsAct.isSolved()))
                {
                    if(HintsAct.prefs.getBoolean("showMistakes", true) | HintsAct.isSolved())
                    {
                        if(HintsAct.prefs.getBoolean("invertErrors", false) | HintsAct.isSolved())
                        {
                            if(HintsAct.gameState.clue.direction == "ACROSS")
                            {
                                if(i == HintsAct.gameState.getStartRow() & j == HintsAct.gameState.getStartCol() + HintsAct.gameState.offset)
                                    letterPaint.setColor(Color.RED);
                                else
                                    letterPaint.setColor(Color.WHITE);
                            } else
                            if(i == HintsAct.gameState.getStartRow() + HintsAct.gameState.offset & j == HintsAct.gameState.getStartCol())
                                letterPaint.setColor(Color.RED);
                            else
                                letterPaint.setColor(Color.WHITE);
                        } else
                        {
                            letterPaint.setColor(Color.RED);
                        }
                    } else
                    if(HintsAct.getSolutionCells()[i][j] == '1')
                        letterPaint.setColor(Color.GRAY);
                }
            } else
            if(HintsAct.getSolutionCells()[i][j] == '1')
                letterPaint.setColor(Color.GRAY);
            // Only the colour is restored afterwards. Text size is left to the caller, which sets
            // it through setNumberTextSize before each row.
            HintsAct.canvas.drawText(Character.toString(HintsAct.getGridCells()[i][j]), ox + Math.round(f / 25F * cellSize), oy + Math.round(f1 / 25F * cellSize), letterPaint);
            if(letterPaint.getColor() != Color.BLACK)
                letterPaint.setColor(Color.BLACK);
        }
    }

    /*
     * finds the first clue entry whose index reaches the current clue scroll position
     */
    private int findVisibleSpan()
    {
        // Checks every other entry, so it can return one past the first entry whose bottom (index)
        // reaches clueScroll; drawClueList steps back one to cover that. Example: with bottoms 30,
        // 60, 90 and clueScroll 50, entry 0 fails, entry 2 passes, and drawing starts at 1. The
        // loop needs some entry's index to reach clueScroll, which the cap in clampScrollY and
        // scrollClueList provides.
        int j = 0;
        while(HintsAct.clueEntries[j].index < clueScroll) {
            int k = j + 1;
            if (k < HintsAct.clueEntries.length) {
                j += 2;
            } else {
                j = k;
            }
        }
        return j;
    }

    /*
     * iterates thru the clue array from the passed entry, adding up the span sizes
     * until they fill the screen height, and returns the entry after the last one added
     */
    private int advanceSpans(int index)
    {
        // Heights are index - startIndex. Example: with 40 px entries and H 480, twelve entries
        // reach 480, still short of 508, so a thirteenth is added and the returned end is start +
        // 13.
        int total = 0;
        while(total < HintsAct.getScreenHeight() + 28 & index < HintsAct.clueEntries.length) {
            total += HintsAct.clueEntries[index].index - HintsAct.clueEntries[index].startIndex;
            if (index < HintsAct.clueEntries.length) {
                index++;
            }
        }

        return index;
    }

    /**
     * Press handler for stage 2. It clears the per-gesture flags and the four toolbar flags, then
     * classifies the press. The right 80 px of the top 40 px sets finishAfterHint. In landscape
     * anything else, and in portrait the band from 40 to H-125, starts a clue drag: it sets
     * dragging and gridMode and records y in touchY and pressCount. In portrait, the area below
     * H-130 goes to typeLetterAt with hasFocus set.
     */
    private void handleTouchDown(float x, float y)   {
        dragging2 = false;
        dragging = false;
        isScrolling = false;
        hasFocus = false;
        completed = false;
        // Reset all button pending states
        HintsAct.setExitPending(false);
        HintsAct.setResetPending(false);
        HintsAct.setDisclosurePending(false);
        HintsAct.setHintPending(false);
        HintsAct.setFinishAfterHint(false);
        gridMode = false;
        if (HintsAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE) { // landscape mode
            if(y < 40)
            {
                if(x > HintsAct.getScreenWidth() - 80)
                    HintsAct.setFinishAfterHint(true);
            } else
            {
                HintsAct.setFinishAfterHint(false);
                dragging = true;
                touchY = y;
                HintsAct.setPressCount((int) y);
                gridMode = true;
            }
        } else
        if(y > HintsAct.getScreenHeight() - 130 && HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            typeLetterAt(x, y);
            hasFocus = true;
        } else if(y < 40 && HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            if(x > HintsAct.getScreenWidth() - 80)
                HintsAct.setFinishAfterHint(true);
        } else
        if(y < HintsAct.getScreenHeight() - 125 && y > 40)
        {
            gridMode = true;
            dragging = true;
            touchY = y;
            HintsAct.setPressCount((int) y);
        } else
        {
            // Reset all button pending states
            HintsAct.setExitPending(false);
            HintsAct.setResetPending(false);
            HintsAct.setDisclosurePending(false);
            HintsAct.setHintPending(false);
            cellOffsetX = x - offsetX;
            cellOffsetY = y - offsetY;
        }
        invalidate();
    }

    /**
     * Press handler for stage 3. It clears the four hint-button flags that drawHintsPanel sets. It
     * then either arms the top-right 80 by 90 px box (finishAfterHint and showingHelp) or starts a
     * drag of the hints page by recording y in touchY and pressCount. drawHintsPanel uses
     * pressCount to highlight the button under the finger.
     */
    private void handleTopTouch(float x, float y)   {
        HintsAct.setPendingLoad(false);
        HintsAct.setPendingSelection(false);
        HintsAct.setHintsHidden(false);
        HintsAct.setHighlightLocked(false);
        HintsAct.setShowingHelp(false);
        if(y < 90 && x > HintsAct.getScreenWidth() - 80)
        {
            HintsAct.setFinishAfterHint(true);
            HintsAct.setShowingHelp(true);
        } else
        {
            HintsAct.setFinishAfterHint(false);
            dragging2 = false;
            touchY = y;
            HintsAct.setPressCount((int) y);
        }
        invalidate();
    }

    /**
     * Press handler for stage 1, run on ACTION_DOWN. It resets the gesture flags and sorts the
     * press by region, leaving flags for handleTouchMove2 and handleTouchSelect. The regions are
     * the landscape clue column; the portrait keyboard, hint bar and zoom banner; the portrait
     * toolbar; and the board itself.
     */
    private void handleTouchMove(float x, float y)   {
        dragging2 = false;
        dragging = false;
        isScrolling = false;
        dragging3 = false;
        hasFocus = false;
        completed = false;
        // Reset all button pending states
        HintsAct.setExitPending(false);
        HintsAct.setResetPending(false);
        HintsAct.setDisclosurePending(false);
        HintsAct.setHintPending(false);
        // Landscape clue column, the right 140 px. In the top 28 px or the Down header bar
        // (dragStartY to colLimit), the right 60 px over the Hints icon sets resetPending, and the
        // rest marks a header press. The bottom 56 px holds the zoom controls. Anywhere else
        // starts a list drag; hintIndex keeps the clue selected at press time, so
        // handleTouchSelect can tell whether the drag changed it.
        if(HintsAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE && x > HintsAct.getScreenWidth() - 140) { // landscape, right side
            if(y < 28 || y > dragStartY && y < colLimit)
            {
                if(x > HintsAct.getScreenWidth() - 60)
                    HintsAct.setResetPending(true);
                else
                {
                    isScrolling = true;
                    dragging3 = true;
                }
            } else
            if(y > HintsAct.getScreenHeight() - 56)
            {
                completed  = true;
            } else
            {
                dragging = true;
                HintsAct.setHintIndex(HintsAct.gameState.clue.clueNumber);
                touchY = y;
                HintsAct.setPressCount((int) y);
                HintsAct.setAnchorX((int) x);
            }
            // hintMode 2 tells handleFling the last press was in the landscape clue list, so
            // trackball motion steps whole clues; hintMode 1 makes it step cells.
            gridMode = true;
            HintsAct.setHintMode(2);
        } else
        {
            HintsAct.setHintMode(1);
            gridMode = false;
            // Portrait bottom band from H-203. Below H-65 is the hint bar, whose 40 px ends
            // markSwipeEdge flags. Above H-175 is the zoom banner. Between them is the keyboard
            // drawn by drawKeyboard2.
            if(y > HintsAct.getScreenHeight() - 203 && HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                hasFocus = true;
                if(y > HintsAct.getScreenHeight() - 65 ){
                    markSwipeEdge(x, y);
                } else if(y < HintsAct.getScreenHeight() - 175 ){
                    completed = true;
                } else {
                    handleKeyboardTouch(x, y);
                }
            } else
            if(y < 35 && HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                // Portrait toolbar in the top 35 px: four quarter-width zones, one flag each,
                // matching the buttons drawZoomControls centres at 1/8, 3/8, 5/8 and 7/8 of the
                // width. A press exactly on a quarter boundary sets none.
                if(x < HintsAct.getScreenWidth() / 4)
                {
                    // Reset all other pending states
                    HintsAct.setExitPending(true);
                    HintsAct.setResetPending(false);
                    HintsAct.setDisclosurePending(false);
                    HintsAct.setHintPending(false);
                } else
                if(x < HintsAct.getScreenWidth() / 2 && x > HintsAct.getScreenWidth() / 4)
                {
                    // Reset all other pending states
                    HintsAct.setExitPending(false);
                    HintsAct.setResetPending(true);
                    HintsAct.setDisclosurePending(false);
                    HintsAct.setHintPending(false);
                } else
                if(x < HintsAct.getScreenWidth() * 3 / 4 && x > HintsAct.getScreenWidth() / 2)
                {
                    // Reset all other pending states
                    HintsAct.setExitPending(false);
                    HintsAct.setResetPending(false);
                    HintsAct.setDisclosurePending(true);
                    HintsAct.setHintPending(false);
                } else
                if(x < HintsAct.getScreenWidth() && x > HintsAct.getScreenWidth() * 3 / 4)
                {
                    // Reset all other pending states
                    HintsAct.setExitPending(false);
                    HintsAct.setResetPending(false);
                    HintsAct.setDisclosurePending(false);
                    HintsAct.setHintPending(true);
                }
            } else
            {
                // Reset all button pending states
                HintsAct.setExitPending(false);
                HintsAct.setResetPending(false);
                HintsAct.setDisclosurePending(false);
                HintsAct.setHintPending(false);
                // A board press stores the grab offset that clampScroll uses while panning.
                cellOffsetX = x - offsetX;
                cellOffsetY = y - offsetY;
            }
        }
        active = true;
        invalidate();
    }

    /**
     * Maps a portrait stage 1 keyboard position to a key through HintsAct.setHintChar. It then
     * applies a settle rule before copying the key to revealChar, the key committed on release.
     * Rows are 37, 36 and 34 px tall from H-175, matching drawKeyboard2. Example: x 100 in the top
     * row is 'R', since 97 <= 100 < 129.
     */
    private void handleKeyboardTouch(float x, float y) {
        if(y > HintsAct.getScreenHeight() - 175 && y < HintsAct.getScreenHeight() - 138)
        {
            if(x < 33)
                HintsAct.setHintChar('Q');
            else if(x < 65)
                HintsAct.setHintChar('W');
            else if(x < 97)
                HintsAct.setHintChar('E');
            else if(x < 129)
                HintsAct.setHintChar('R');
            else if(x < 161)
                HintsAct.setHintChar('T');
            else if(x < 193)
                HintsAct.setHintChar('Y');
            else if(x < 225)
                HintsAct.setHintChar('U');
            else if(x < 257)
                HintsAct.setHintChar('I');
            else if(x < 289)
                HintsAct.setHintChar('O');
            else if(x < 321)
                HintsAct.setHintChar('P');
        } else
        if(y > HintsAct.getScreenHeight() - 138 && y < HintsAct.getScreenHeight() - 102)
        {
            // The second row is indented 15 px. The gap before A maps to '-', the same value the
            // handlers use for no key.
            if(x < 15)
                HintsAct.setHintChar('-');
            else if(x < 47)
                HintsAct.setHintChar('A');
            else if(x < 79)
                HintsAct.setHintChar('S');
            else if(x < 111)
                HintsAct.setHintChar('D');
            else if(x < 143)
                HintsAct.setHintChar('F');
            else if(x < 175)
                HintsAct.setHintChar('G');
            else if(x < 207)
                HintsAct.setHintChar('H');
            else if(x < 239)
                HintsAct.setHintChar('J');
            else if(x < 271)
                HintsAct.setHintChar('K');
            else if(x < 303)
                HintsAct.setHintChar('L');
        } else
        if(y > HintsAct.getScreenHeight() - 102 && y < HintsAct.getScreenHeight() - 68)
        {
            // Third row: the 47 px before Z give '-', and everything from 271 to 321, under the
            // key drawn at x 280, gives '~'.
            if(x < 47)
                HintsAct.setHintChar('-');
            else if(x < 79)
                HintsAct.setHintChar('Z');
            else if(x < 111)
                HintsAct.setHintChar('X');
            else if(x < 143)
                HintsAct.setHintChar('C');
            else if(x < 175)
                HintsAct.setHintChar('V');
            else if(x < 207)
                HintsAct.setHintChar('B');
            else if(x < 239)
                HintsAct.setHintChar('N');
            else if(x < 271)
                HintsAct.setHintChar('M');
            else if(x < 321)
                HintsAct.setHintChar('~');
        }
        // Settle rule: a different key replaces revealChar at once if no time is recorded or the
        // last one is over 5 s old. Otherwise it replaces it only after 250 ms. While the finger
        // stays on one key the timestamp keeps being refreshed, so a brief slide onto a neighbour
        // is ignored. A new key must be held about 250 ms after leaving the old one.
        if(HintsAct.getRevealChar() != HintsAct.getHintChar())
        {
            if(HintsAct.getTimestamp() == 0 | System.currentTimeMillis() - HintsAct.getTimestamp() > 5000)
            {
                HintsAct.setTimestamp(System.currentTimeMillis());
                HintsAct.setRevealChar(HintsAct.getHintChar());
                return;
            }
            if(System.currentTimeMillis() - HintsAct.getTimestamp() > 250)
            {
                HintsAct.setRevealChar(HintsAct.getHintChar());
                HintsAct.setTimestamp(System.currentTimeMillis());
            }
        } else
        {
            HintsAct.setRevealChar(HintsAct.getHintChar());
            HintsAct.setTimestamp(System.currentTimeMillis());
        }
    }

    // Maps a touch on one of the three on-screen keyboard rows to a key.
    private void typeLetterAt(float x, float y) {
        // Rows of the stage 2 keyboard band: H-135 to H-98, H-98 to H-62, and below H-62, 40 px
        // lower than handleKeyboardTouch's rows. Unlike there, the right end of the middle row
        // (303 to 321) also gives '~'.
        if ((y > HintsAct.getScreenHeight() - 135) & (y < HintsAct.getScreenHeight() - 98)) {
            if (x < 33f)
                HintsAct.setHintChar('Q');
            else if (x < 65f)
                HintsAct.setHintChar('W');
            else if (x < 97f)
                HintsAct.setHintChar('E');
            else if (x < 129f)
                HintsAct.setHintChar('R');
            else if (x < 161f)
                HintsAct.setHintChar('T');
            else if (x < 193f)
                HintsAct.setHintChar('Y');
            else if (x < 225f)
                HintsAct.setHintChar('U');
            else if (x < 257f)
                HintsAct.setHintChar('I');
            else if (x < 289f)
                HintsAct.setHintChar('O');
            else if (x < 321f)
                HintsAct.setHintChar('P');
        } else if ((y > HintsAct.getScreenHeight() - 98) & (y < HintsAct.getScreenHeight() - 62)) {
            if (x < 15f)
                HintsAct.setHintChar('-');
            else if (x < 47f)
                HintsAct.setHintChar('A');
            else if (x < 79f)
                HintsAct.setHintChar('S');
            else if (x < 111f)
                HintsAct.setHintChar('D');
            else if (x < 143f)
                HintsAct.setHintChar('F');
            else if (x < 175f)
                HintsAct.setHintChar('G');
            else if (x < 207f)
                HintsAct.setHintChar('H');
            else if (x < 239f)
                HintsAct.setHintChar('J');
            else if (x < 271f)
                HintsAct.setHintChar('K');
            else if (x < 303f)
                HintsAct.setHintChar('L');
            else if (x < 321f)
                HintsAct.setHintChar('~');
        } else if (y > HintsAct.getScreenHeight() - 62) {
            if (x < 47f)
                HintsAct.setHintChar('-');
            else if (x < 79f)
                HintsAct.setHintChar('Z');
            else if (x < 111f)
                HintsAct.setHintChar('X');
            else if (x < 143f)
                HintsAct.setHintChar('C');
            else if (x < 175f)
                HintsAct.setHintChar('V');
            else if (x < 207f)
                HintsAct.setHintChar('B');
            else if (x < 239f)
                HintsAct.setHintChar('N');
            else if (x < 271f)
                HintsAct.setHintChar('M');
            else if (x < 321f)
                HintsAct.setHintChar('~');
        }
        // Same settle rule as handleKeyboardTouch, written with an else instead of an early
        // return.
        if (HintsAct.getRevealChar() != HintsAct.getHintChar()) {
            if ((HintsAct.getTimestamp() == 0) | (System.currentTimeMillis() - HintsAct.getTimestamp() > 5000)) {
                HintsAct.setTimestamp(System.currentTimeMillis());
                HintsAct.setRevealChar(HintsAct.getHintChar());
            } else {
                if (System.currentTimeMillis() - HintsAct.getTimestamp() > 250) {
                    HintsAct.setRevealChar(HintsAct.getHintChar());
                    HintsAct.setTimestamp(System.currentTimeMillis());
                }
            }
        } else {
            HintsAct.setRevealChar(HintsAct.getHintChar());
            HintsAct.setTimestamp(System.currentTimeMillis());
        }
    }

    /**
     * Commits the key chosen on the portrait stage 1 keyboard when the finger lifts. revealChar,
     * which has already passed the settle rule, becomes hintChar. '~' blanks the previous cell
     * through stepBackAndWrite, and a letter found in HintsAct.getAlphabet() is written into the
     * cursor cell before the cursor moves on. Example: in a 5-letter word, offset 2 moves to 3,
     * while offset 4 selects the next clue, wrapping to entry 0 after the last.
     */
    private void enterLetterAndAdvance(float x, float y) {
        HintsAct.setHintChar(HintsAct.getRevealChar());
        // stepBackAndWrite writes hintChar, so hintChar is set to '-' first to blank the cell.
        if ((HintsAct.getHintChar() == '~')) {
            HintsAct.setHintChar('-');
            stepBackAndWrite();
            clampScrollOffsets();
        } else if (HintsAct.getAlphabet().indexOf(String.valueOf(HintsAct.getHintChar())) != -1) {
            if (HintsAct.gameState.getDirection() == "ACROSS")
                HintsAct.getGridCells()[HintsAct.gameState.getStartRow()][HintsAct.gameState.getStartCol() + HintsAct.gameState.offset] = HintsAct.getHintChar();
            else if (HintsAct.gameState.getDirection() == "DOWN")
                HintsAct.getGridCells()[HintsAct.gameState.getStartRow() + HintsAct.gameState.offset][HintsAct.gameState.getStartCol()] = HintsAct.getHintChar();
            // Leaving the last cell selects the next entry of clueEntries and scrolls the
            // landscape clue column to it; clampScrollOffsets below brings the board into view.
            if (HintsAct.gameState.offset >= (HintsAct.gameState.length - 1)) {
                int i = (HintsAct.gameState.clue.clueNumber + 1) < HintsAct.clueEntries.length ? HintsAct.gameState.clue.clueNumber + 1 : 0;
                HintsAct.gameState = new Selection(HintsAct.clueEntries[i]);
                clampScrollY();
            } else if ((HintsAct.gameState.offset + 1) > HintsAct.gameState.length) {
                int i = (HintsAct.gameState.clue.clueNumber + 1) < HintsAct.clueEntries.length ? HintsAct.gameState.clue.clueNumber + 1 : 0;
                HintsAct.gameState = new Selection(HintsAct.clueEntries[i]);
                clampScrollY();
            } else {
                int i = HintsAct.gameState.offset + 1;
                Selection.applyOffset(HintsAct.gameState, i);
            }
            clampScrollOffsets();
        }
        // '-' hides the key bubble that drawCurrentKey shows.
        HintsAct.setHintChar('-');
    }

    /**
     * Stage 2 release counterpart of enterLetterAndAdvance, with the same write and advance. A
     * move to another clue scrolls the stage 2 clue panel rather than the landscape side list, and
     * that scroll runs whether or not a letter was written.
     */
    private void enterLetterKeepCursor(float x, float y) {
        HintsAct.setHintChar(HintsAct.getRevealChar());
        if (HintsAct.getHintChar() == '~') {
            HintsAct.setHintChar('-');
            stepBackAndWrite();
            clampScrollOffsets();
        } else if (HintsAct.getAlphabet().indexOf(String.valueOf(HintsAct.getHintChar())) != -1) {
            if (HintsAct.gameState.getDirection() == "ACROSS")
                HintsAct.getGridCells()[HintsAct.gameState.getStartRow()][HintsAct.gameState.getStartCol() + HintsAct.gameState.offset] = HintsAct.getHintChar();
            else if (HintsAct.gameState.getDirection() == "DOWN")
                HintsAct.getGridCells()[HintsAct.gameState.getStartRow() + HintsAct.gameState.offset][HintsAct.gameState.getStartCol()] = HintsAct.getHintChar();
            if (HintsAct.gameState.offset >= (HintsAct.gameState.length - 1)) {
                int idx = (HintsAct.gameState.clue.clueNumber + 1) < HintsAct.clueEntries.length ? HintsAct.gameState.clue.clueNumber + 1 : 0;
                HintsAct.gameState = new Selection(HintsAct.clueEntries[idx]);
            } else if ((HintsAct.gameState.offset + 1) > HintsAct.gameState.length) {
                int idx = (HintsAct.gameState.clue.clueNumber + 1) < HintsAct.clueEntries.length ? HintsAct.gameState.clue.clueNumber + 1 : 0;
                HintsAct.gameState = new Selection(HintsAct.clueEntries[idx]);
            } else {
                int i = HintsAct.gameState.offset + 1;
                Selection.applyOffset(HintsAct.gameState, i);
            }
        }
        // Portrait lists entries by cursorRow and cursorCol, so clampScrollXRange applies there;
        // landscape uses clampScrollX.
        if (HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT)
            clampScrollXRange();
        else
            clampScrollX();
        HintsAct.setHintChar('-');
    }

    /**
     * Move handler for stage 2. A clue drag that is not a header press sets dragging2 and scrolls
     * the panel one step: scrollVertical in landscape, scrollHorizontal in portrait. A keyboard
     * press follows the finger through typeLetterAt. The top-right 80 by 40 px box rearms
     * finishAfterHint, which is cleared on entry.
     */
    private void handleTouchUp(float x, float y) {
        HintsAct.setFinishAfterHint(false);
        if (gridMode) {
            if (!isScrolling) {
                dragging2 = true;
                if (HintsAct.config.orientation != Configuration.ORIENTATION_PORTRAIT)
                    scrollVertical(x, y);
                else
                    scrollHorizontal(x, y);
            }
        } else if (hasFocus) {
            typeLetterAt(x, y);
        } else if (y < 40) {
            if (x > HintsAct.getScreenWidth() - 80)
                HintsAct.setFinishAfterHint(true);
        } else {
            HintsAct.setExitPending(false);
            HintsAct.setResetPending(false);
            HintsAct.setDisclosurePending(false);
            HintsAct.setHintPending(false);
        }
        invalidate();
    }

    /**
     * Move handler for stage 3. It drops the four button flags, so drawHintsPanel recomputes them
     * from the new pressCount. If the finger has left the top-right 80 by 90 px box while it was
     * armed, the box is disarmed and the y recorded; inside the box it is armed again. Otherwise
     * the page scrolls with the finger.
     */
    private void handleTouchDown2(float x, float y) {
        HintsAct.setPendingLoad(false);
        HintsAct.setPendingSelection(false);
        HintsAct.setHintsHidden(false);
        HintsAct.setHighlightLocked(false);
        if (((y > 90) | (x < HintsAct.getScreenWidth() - 80)) & HintsAct.isFinishAfterHint()) {
            HintsAct.setFinishAfterHint(false);
            lastHintTouchY = y;
        }
        if ((y < 90) & (x > (HintsAct.getScreenWidth() - 80)))
            HintsAct.setFinishAfterHint(true);
        if (!HintsAct.isFinishAfterHint()) {
            dragging2 = true;
            scrollHintList(x, y);
        }
        invalidate();
    }

    /**
     * Move handler for stage 1. resetPending is cleared here and set again only while the finger
     * stays over the right 60 px of a header, so sliding off cancels it. A list drag scrolls the
     * clue column. A keyboard press updates the chosen key, unless it started on the zoom banner,
     * or flags a hint-bar edge. The portrait toolbar updates its four flags, and anything else
     * pans the board.
     */
    private void handleTouchMove2(float x, float y) {
        dragging3 = false;
        HintsAct.setResetPending(false);
        if (gridMode) {
            if (isScrolling) {
                // & binds tighter than |. The test is either the top 28 px within the right 140
                // px, or the Down header band within the right 140 px.
                if (((x > (HintsAct.getScreenWidth() - 140)) & (y < 28)) | ((y < colLimit) & (y > dragStartY)) & (x > (HintsAct.getScreenWidth() - 140))) {
                    if (x > HintsAct.getScreenWidth() - 60)
                        HintsAct.setResetPending(true);
                    else
                        dragging3 = true;
                }
            } else if (!completed) {
                if (!HintsAct.isResetPending()) {
                    dragging2 = true;
                    scrollClueList(x, y);
                }
            }
        } else if (hasFocus) {
            if (y > HintsAct.getScreenHeight() - 65)
                markSwipeEdge(x, y);
            else if (!completed)
                handleKeyboardTouch(x, y);
        } else {
            dragging2 = true;
            if ((y < 35) & (HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
                if (x < (HintsAct.getScreenWidth()) / 4) {
                    HintsAct.setExitPending(true);
                    HintsAct.setResetPending(false);
                    HintsAct.setDisclosurePending(false);
                    HintsAct.setHintPending(false);
                } else if ((x < (HintsAct.getScreenWidth()) / 2) & (x > (HintsAct.getScreenWidth()) / 4)) {
                    HintsAct.setExitPending(false);
                    HintsAct.setResetPending(true);
                    HintsAct.setDisclosurePending(false);
                    HintsAct.setHintPending(false);
                } else if ((x < ((HintsAct.getScreenWidth()) * 3) / 4) & (x > (HintsAct.getScreenWidth()) / 2)) {
                    HintsAct.setExitPending(false);
                    HintsAct.setResetPending(false);
                    HintsAct.setDisclosurePending(true);
                    HintsAct.setHintPending(false);
                } else if ((x < (HintsAct.getScreenWidth())) & (x > ((HintsAct.getScreenWidth()) * 3) / 4)) {
                    HintsAct.setExitPending(false);
                    HintsAct.setResetPending(false);
                    HintsAct.setDisclosurePending(false);
                    HintsAct.setHintPending(true);
                }
            } else {
                HintsAct.setExitPending(false);
                HintsAct.setResetPending(false);
                HintsAct.setDisclosurePending(false);
                HintsAct.setHintPending(false);
                clampScroll(x, y);
            }
        }
        // While a clue-column gesture is in progress only that column is invalidated, since the
        // board does not change.
        if (gridMode)
            invalidate(HintsAct.getScreenWidth() - 140, 0, HintsAct.getScreenWidth(), HintsAct.getScreenHeight());
        else
            invalidate();
    }

    /**
     * Flags a press at either end of the portrait hint bar. The left 40 px cover the icon
     * drawHints puts at x 10 to 27, and the right 40 px the one at W-27 to W-10. handleEdgeTap
     * makes the actual clue change on release.
     */
    private void markSwipeEdge(float x, float y) {
        if (x < 40)
            hintPending = true;
        else if (x > HintsAct.getScreenWidth() - 40)
            clueChanged = true;
    }

    /**
     * Turns trackball movement into navigation; onTrackballEvent passes the event's x and y as vx
     * and vy. Only their signs matter, except in stage 3, where movement within 0.1 of zero is
     * ignored.
     */
    private void handleFling(float vx, float vy) {
        if (!flingHandled) {
            flingX = vx;
            dragStartX = vy;
            flingHandled = true;
        }
        switch (HintsAct.getStage()) {
            case 1:
                // In stage 1, hintMode 2 (last press in the landscape clue list) steps whole
                // clues, using x in portrait and y in landscape. hintMode 1 steps cell by cell
                // along the selected word, using y for DOWN and x for ACROSS. Each move is
                // followed by clampScrollY and clampScrollOffsets so the side list and board
                // follow the selection.
                if (HintsAct.getHintMode() == 2) {
                    if (HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (vx > 0) {
                            selectNextClue();
                            clampScrollY();
                            clampScrollOffsets();
                        } else if (vx < 0) {
                            resetToPreviousWord();
                            clampScrollY();
                            clampScrollOffsets();
                        }
                    } else if (vy > 0) {
                        selectNextClue();
                        clampScrollY();
                        clampScrollOffsets();
                    } else if (vy < 0) {
                        resetToPreviousWord();
                        clampScrollY();
                        clampScrollOffsets();
                    }
                } else if (HintsAct.getHintMode() == 1) {
                    if (HintsAct.gameState.clue.direction == "DOWN") {
                        if (vy > 0) {
                            moveToNextCell();
                            clampScrollY();
                            clampScrollOffsets();
                        } else if (vy < 0) {
                            moveToPreviousWord();
                            clampScrollY();
                            clampScrollOffsets();
                        }
                    } else if (HintsAct.gameState.clue.direction == "ACROSS") {
                        if (vx > 0) {
                            moveToNextCell();
                            clampScrollY();
                            clampScrollOffsets();
                        } else if (vx < 0) {
                            moveToPreviousWord();
                            clampScrollY();
                            clampScrollOffsets();
                        }
                    }
                }
                break;
            case 2:
                // Stage 2: y steps to the next or previous clue, and the clue panel scrolls to it.
                if (vy > 0) {
                    selectNextClue();
                    if (HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT)
                        clampScrollXRange();
                    else
                        clampScrollX();
                } else if (vy < 0) {
                    resetToPreviousWord();
                    if (HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT)
                        clampScrollXRange();
                    else
                        clampScrollX();
                }
                break;
            case 3:
                // Downward raises selectionState by 5 and upward lowers it by 5, floored at 0,
                // and velocities within 0.1 of zero are ignored.
                if (vy > 0.1) {
                    HintsAct.setSelectionState(HintsAct.getSelectionState() + 5);
                    HintsAct.getSelectionState();
                    HintsAct.getLastEvent();
                    HintsAct.getScreenHeight();
                    if (HintsAct.getSelectionState() < 0)
                        HintsAct.setSelectionState(0);
                } else if (vy < -0.1) {
                    HintsAct.setSelectionState(HintsAct.getSelectionState() - 5);
                    HintsAct.getSelectionState();
                    HintsAct.getLastEvent();
                    HintsAct.getScreenHeight();
                    if (HintsAct.getSelectionState() < 0)
                        HintsAct.setSelectionState(0);
                }
                break;
        }
        invalidate();
    }

    /**
     * Release handler for stage 2. A clue drag takes its last scroll step, and a keyboard press
     * commits the chosen key through enterLetterKeepCursor. Every path clears the four toolbar
     * flags and hides the key bubble.
     */
    private void handleTouchEnd(float x, float y) {
        dragging = false;
        HintsAct.setExitPending(false);
        HintsAct.setResetPending(false);
        HintsAct.setDisclosurePending(false);
        HintsAct.setHintPending(false);
        if (gridMode) {
            if (!isScrolling) {
                if (HintsAct.config.orientation != Configuration.ORIENTATION_PORTRAIT)
                    scrollVertical(x, y);
                else
                    scrollHorizontal(x, y);
            }
            drawFilter = null;
        } else if (hasFocus) {
            enterLetterKeepCursor(x, y);
        } else {
            HintsAct.setExitPending(false);
            HintsAct.setResetPending(false);
            HintsAct.setDisclosurePending(false);
            HintsAct.setHintPending(false);
            drawFilter = null;
        }
        HintsAct.setHintChar('-');
        invalidate();
    }

    // A release counts as a button tap only when the finger moved less than 15 px since it went down.
    private void handleTouchButtons(float x, float y) {
        // A drag in progress takes its last scroll step first, so the button test below uses the
        // final page position.
        if (dragging2)
            scrollHintList(x, y);
        HintsAct.isFinishAfterHint();
        HintsAct.setFinishAfterHint(false);
        HintsAct.setHintShown(false);
        // Each test accepts either the flag drawHintsPanel set while the finger was over that
        // button, or a pressCount inside the button's band. Bands are measured from lastEvent, the
        // bottom of the button block left by the last draw, minus the page scroll in
        // selectionState. Example: a one-line clue leaves lastEvent at 405, so with no scroll the
        // first button spans 205 to 245.
        if ((HintsAct.isPendingLoad() |
                (HintsAct.getPressCount() < HintsAct.getLastEvent() - 160 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 200 - HintsAct.getSelectionState()))
                & ((Math.abs(touchDownY - y) < 15))) {
            // First button, drawn as Reveal Single Letter.
            revealCursorCell();
            HintsAct.setFinishRequested(true);
        } else if ((HintsAct.isHintsHidden() | (HintsAct.getPressCount() < HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState()))
                & (Math.abs(touchDownY - y) < 15)) {
            // Third button, drawn as Reveal Entire Clue.
            revealWord();
            HintsAct.setFinishRequested(true);
        } else if ((HintsAct.isPendingSelection() |
                (HintsAct.getPressCount() < HintsAct.getLastEvent() - 110 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 150 - HintsAct.getSelectionState())) & (
                        (Math.abs(touchDownY - y) < 15))) {
            // Second button, drawn as Show Clue Errors. It sets HintsAct.isSolved(), which the
            // draw methods use to mark wrong letters until the next touch, key or trackball event
            // clears it.
            HintsAct.setFinishRequested(true);
            HintsAct.setSolved(true);
        } else if ((HintsAct.isHighlightLocked() |
                (HintsAct.getPressCount() < HintsAct.getLastEvent() - 10 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 50 - HintsAct.getSelectionState())) & (
                        (Math.abs(touchDownY - y) < 15))) {
            // Fourth button, drawn as Reveal Entire Puzzle, opens dialog 1 through showInfoDialog.
            showInfoDialog();
        }
        // Clearing the flags stops a stale one from triggering a button on a later release.
        HintsAct.setPendingLoad(false);
        HintsAct.setPendingSelection(false);
        HintsAct.setHintsHidden(false);
        HintsAct.setHighlightLocked(false);
        invalidate();
    }

    /**
     * Release handler for stage 1, acting on the flags handleTouchMove left at press time.
     */
    private void handleTouchSelect(float x, float y) {
        dragging = false;
        HintsAct.setExitPending(false);
        HintsAct.setResetPending(false);
        HintsAct.setDisclosurePending(false);
        HintsAct.setHintPending(false);
        if (gridMode) {
            // A header press still on its header switches to the crossing word at the cursor. So
            // does a list press whose drag left the selection unchanged, with hintIndex still
            // equal to the clue number.
            if ((isScrolling & dragging3) | (HintsAct.getHintIndex() == HintsAct.gameState.clue.clueNumber))
                selectMatchingClue();
            else {
                // Zoom buttons of the landscape clue column: + is drawn at W-31 to W-7 and - at
                // W-133 to W-109. So x past W-50 zooms in, x before W-90 zooms out, and the middle
                // does nothing.
                if (completed) {
                    if (x > HintsAct.getScreenWidth() - 50)
                        handleZoomKey('+', 10.0f);
                    else if (x < HintsAct.getScreenWidth() - 90)
                        handleZoomKey('-', 10.0f);
                } else if (!HintsAct.isResetPending())
                    scrollClueList(x, y);
            }
            drawFilter = null;
        } else if (hasFocus) {
            if (y > HintsAct.getScreenHeight() - 65)
                handleEdgeTap(x, y);
            else {
                if (completed) {
                    // Zoom banner: the right half zooms in by 10 px per cell and the left half
                    // zooms out; exactly W/2 does neither.
                    if (y < HintsAct.getScreenHeight() - 175 & y >= HintsAct.getScreenHeight() - 203) {
                        if (x > HintsAct.getScreenWidth() / 2)
                            handleZoomKey('+', 10.0f);
                        else if (x < HintsAct.getScreenWidth() / 2)
                            handleZoomKey('-', 10.0f);
                    }
                } else {
                    // A keyboard release commits the settled key and advances.
                    enterLetterAndAdvance(x, y);
                }
            }
        } else {
            HintsAct.setExitPending(false);
            HintsAct.setResetPending(false);
            HintsAct.setDisclosurePending(false);
            HintsAct.setHintPending(false);
            // A board press counts as a tap only if released within 500 ms of ACTION_DOWN, and the
            // portrait toolbar strip is excluded. A tap selects a word through handleTouch.
            if (System.currentTimeMillis() - HintsAct.getStartTime() < 500) {
                if (!((HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT) & (y < 35)))
                    handleTouch(x, y);
            }
            drawFilter = null;
        }
        HintsAct.setHintChar('-');
        invalidate();
    }

    /**
     * Hint bar release: the left 40 px select the previous clue (entry 0 wraps to the last), and
     * the right 40 px the next (the last wraps to 0). Anything between switches to the crossing
     * word. The board then scrolls to the new selection.
     */
    private void handleEdgeTap(float x, float y) {
        if (x < 40) {
            int idx = (HintsAct.gameState.clue.clueNumber -1) < 0 ? HintsAct.clueEntries.length - 1 : HintsAct.gameState.clue.clueNumber - 1;
            HintsAct.gameState = new Selection(HintsAct.clueEntries[idx]);
        } else if (x > HintsAct.getScreenWidth() - 40) {
            int idx = (HintsAct.gameState.clue.clueNumber + 1) >= HintsAct.clueEntries.length ? 0 : HintsAct.gameState.clue.clueNumber + 1;
            HintsAct.gameState = new Selection(HintsAct.clueEntries[idx]);
        } else
            selectMatchingClue();
        clampScrollOffsets();
    }

    /**
     * Reveals the cursor cell. A cell whose original is '{' holds multi-character text, so the
     * grid gets '}' and PuzzleGrid.cellValues receives the answer for drawCellValue; any other
     * cell takes its original letter. Either way the solution flag becomes '4', which the draw
     * methods show as a corner marker. The cursor then moves one cell on, stopping at the word's
     * last cell, and HintsAct.persistProgress is called.
     */
    private void revealCursorCell() {
        HintsAct.setCancelled(true);
        int r, c;
        // The cursor cell is the clue's start plus offset along its direction; any direction other
        // than ACROSS is treated as DOWN here.
        if (HintsAct.gameState.clue.direction == "ACROSS") {
            r = HintsAct.gameState.clue.getStartRow();
            c = HintsAct.gameState.clue.getStartColumn() + HintsAct.gameState.offset;
        } else {
            r = HintsAct.gameState.clue.getStartRow() + HintsAct.gameState.offset;
            c = HintsAct.gameState.clue.getStartColumn();
        }
        // '{' cells are shown as '}' and take their mark from the puzzle grid
        if (HintsAct.getOriginalCells()[r][c] == '{') {
            HintsAct.getGridCells()[r][c] = '}';
            PuzzleGrid.cellValues[r][c] = PuzzleGrid.answerValues[r][c];
            HintsAct.getSolutionCells()[r][c] = '4';
        } else {
            HintsAct.getGridCells()[r][c] = HintsAct.getOriginalCells()[r][c];
            HintsAct.getSolutionCells()[r][c] = '4';
        }
        if (HintsAct.gameState.offset + 1 < HintsAct.gameState.length)
            Selection.applyOffset(HintsAct.gameState, HintsAct.gameState.offset + 1);
        HintsAct.persistProgress((HintsAct) HintsAct.getAppContext());
    }

    /**
     * Reveals every cell of the selected word the same way as revealCursorCell, but only cells
     * that differ from the original, so correct cells get no '4' marker. Unlike revealCursorCell
     * it tests DOWN explicitly, so any other direction value changes nothing. persistProgress is
     * then called, and the board and side list scroll to the selection.
     */
    private void revealWord() {
        HintsAct.setCancelled(true);
        if (HintsAct.gameState.clue.direction == "ACROSS") {
            for (int i = 0; i < HintsAct.gameState.length; i++) {
                if (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] != HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i]) {
                    if (HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] == '{') {
                        HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] = '}';
                        PuzzleGrid.cellValues[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] = PuzzleGrid.answerValues[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i];
                        HintsAct.getSolutionCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] = '4';
                    } else {
                        HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] = HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i];
                        HintsAct.getSolutionCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] = '4';
                    }
                }
            }
        } else if (HintsAct.gameState.clue.direction == "DOWN") {
            for (int i = 0; i < HintsAct.gameState.length; i++) {
                if (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] != HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()]) {
                    if (HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] == '{') {
                        HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] = '}';
                        PuzzleGrid.cellValues[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] = PuzzleGrid.answerValues[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()];
                        HintsAct.getSolutionCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] = '4';
                    } else {
                        HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] = HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()];
                        HintsAct.getSolutionCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] = '4';
                    }
                }
            }
        }
        HintsAct.persistProgress((HintsAct) HintsAct.getAppContext());
        clampScrollOffsets();
        clampScrollY();
    }

    /**
     * Pans the board with the finger, then clamps. offsetX stays between boardOffsetX and 0.
     * offsetY stays at least boardOffsetY and at most 0 in landscape or 35 in portrait, below the
     * top bar. Example: cellOffsetX 120 and a finger at x 70 give -50, which stands if
     * boardOffsetX is -50 or lower.
     */
    private void clampScroll(float lastTouchX, float lastTouchY) {
        offsetX = lastTouchX - cellOffsetX;
        offsetY = lastTouchY - cellOffsetY;
        if (offsetX > 0)
            offsetX = 0;
        if (offsetX < HintsAct.getBoardOffsetX())
            offsetX = HintsAct.getBoardOffsetX();
        if (HintsAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (offsetY > 0)
                offsetY = 0;
        }
        else {
            if (offsetY > 35)
                offsetY = 35;
        }
        if (offsetY < HintsAct.getBoardOffsetY())
            offsetY = HintsAct.getBoardOffsetY();
    }

	/**
	 * Scrolls the hints page by the finger's movement and stores the new y in pressCount for
	 * drawHintsPanel's button highlight. The step is applied only while the result stays within
	 * lastEvent - H + 50, and the result is floored at 0. Example: lastEvent 405 and H 480 give a
	 * limit of -25, so positive steps are refused and a short page stays put.
	 */
	private void scrollHintList(float newX, float newY) {
		pendingY = touchY - newY;
		HintsAct.setPressCount((int)newY);
		if( ((int) pendingY + HintsAct.getSelectionState()) <= (HintsAct.getLastEvent() - HintsAct.getScreenHeight()) + 50 )
			HintsAct.setSelectionState( (int) pendingY + HintsAct.getSelectionState());
		if( HintsAct.getSelectionState() < 0 )
			HintsAct.setSelectionState(0);
		touchY = newY;
	}
	
	/**
	 * Scrolls the landscape clue column by the finger's movement and updates pressCount, which
	 * drawClueList uses to pick the entry under the finger. The cap keeps the last entry's bottom
	 * at H-56. The floor at 0 is applied second, so a list shorter than the screen stays at 0.
	 */
	private void scrollClueList(float newX, float newY) {
		pendingY = touchY - newY;
		HintsAct.setPressCount( (int) newY);

		clueScroll = clueScroll + (int) pendingY;
		if (clueScroll >= HintsAct.clueEntries[HintsAct.clueEntries.length-1].index - HintsAct.getScreenHeight() + 56)
			clueScroll = HintsAct.clueEntries[HintsAct.clueEntries.length-1].index - HintsAct.getScreenHeight() + 56;
		if (clueScroll < 0)
			clueScroll = 0;
		touchY = newY;
	}

	// clue boxes, highlight, hint boxes, colors & hint boxes
	private void drawHintsPanel() {
		// A white rounded box from 80 to 160 frames the word row and its divider.
		HintsAct.setLastEvent(80);
		backgroundPaint2.setColor(Color.rgb(99, 130, 132));
		HintsAct.canvas.drawRect(0, 0, HintsAct.getScreenWidth(), HintsAct.getScreenHeight(), backgroundPaint2);
		HintsAct.setBoardBounds(new RectF(10, HintsAct.getLastEvent() - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-10, HintsAct.getLastEvent()+80 - HintsAct.getSelectionState()));
		HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 7, 7, letterPaint);
		RectF mBounds;
		HintsAct.setLastEvent(70);
		String title;
		if (HintsAct.gameState.clue.direction == "ACROSS") {
			title = "Hints for " + Integer.toString(HintsAct.puzzleData.getAcrossNumbers()[HintsAct.gameState.clue.wordIndex]) + " Across";
			HintsAct.canvas.drawText(title, 22, HintsAct.getLastEvent() - HintsAct.getSelectionState(), borderPaint3);
		}
		else if (HintsAct.gameState.clue.direction == "DOWN") {
			title = "Hints for " + Integer.toString(HintsAct.puzzleData.getDownNumbers()[HintsAct.gameState.clue.wordIndex]) + " Down";
			HintsAct.canvas.drawText(title, 22, HintsAct.getLastEvent() - HintsAct.getSelectionState(), borderPaint3);
		}
		// Cell size starts at 25 and shrinks until the word fits in W-30. Example: W 320 and 15
		// letters give 375, too wide, so now falls to 19 (285), and left = (320 - 285) / 2 = 17
		// centres the row.
		int now = 25;
		while (HintsAct.gameState.length * now > HintsAct.getScreenWidth() - 30)
			now = now - 1;
		setNumberTextSize(7, numberPaint, now);
		setNumberTextSize(20, boldCluePaint, now);
	    int left = (HintsAct.getScreenWidth() - HintsAct.gameState.length * now) / 2;
	    HintsAct.setLastEvent(90);

	    // The cursor cell is yellow and the others blue. With showMistakes on, a wrong non-blank
	    // letter is repainted when invertErrors is on or the puzzle has been checked: red for
	    // other cells, and the same yellow for the cursor cell.
	    for (int i = 0; i < HintsAct.gameState.length; i++) {
	      if (i == HintsAct.gameState.offset) {
	          drawBarAt(left, i, now, currentCellPaint);
	    	  if(HintsAct.prefs.getBoolean("showMistakes", true)) {
	    		  if (HintsAct.gameState.clue.direction == "ACROSS") {
	    			  boolean e1 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] != HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i]);
	    			  boolean e2 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] != '-');
	    			  if (e1 & e2) {
						  if (HintsAct.prefs.getBoolean("invertErrors", false) | HintsAct.isSolved())
							  drawBarAt(left, i, now, currentCellPaint);
					  }
	    		  }
	    		  else {
	    			  boolean e1 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] != HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()]);
	    			  boolean e2 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] != '-');
	    			  if (e1 & e2) {
						  if (HintsAct.prefs.getBoolean("invertErrors", false) | HintsAct.isSolved())
	    				  drawBarAt(left, i, now, currentCellPaint);
	    			  }
	    		  }
	    	  }
	      }
	      else {
	          drawBarAt(left, i, now, cellPaint);
	    	  if(HintsAct.prefs.getBoolean("showMistakes", true)) {
	    		  if (HintsAct.gameState.clue.direction == "ACROSS") {
	    			  boolean e1 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] != HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i]);
	    			  boolean e2 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] != '-');
	    			  if (e1 & e2) {
	    				  if (HintsAct.prefs.getBoolean("invertErrors", false) | HintsAct.isSolved())
	    					  drawBarAt(left, i, now, errorPaint);
					  }
	    		  }
	    		  else {
	    			  boolean e1 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] != HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()]);
	    			  boolean e2 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] != '-');
	    			  if (e1 & e2) {
	    				  if (HintsAct.prefs.getBoolean("invertErrors", false) | HintsAct.isSolved())
	    					  drawBarAt(left, i, now, errorPaint);
	    			  }
	    		  }
	    	  }
	      }
	      // A vertical line at each cell's left edge; the borders drawn after the loop close the
	      // row.
	      HintsAct.canvas.drawLine(left + i * now, HintsAct.getLastEvent() - HintsAct.getSelectionState(), left + i * now, HintsAct.getLastEvent() + now - HintsAct.getSelectionState(), bitmapPaint);

	      if (HintsAct.gameState.clue.direction == "ACROSS") {
	        if (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] == '}') {
	          // The shared cell size is set to this row's now just before drawCellValue, which
	          // gets centre coordinates rather than a corner. Keep this order if the call moves.
	          // The board's size is put back right after.
	          float boardCellSize = HintsAct.getCellSize();
	          HintsAct.setCellSize(now);
	          drawCellValue(HintsAct.gameState.clue.getStartRow(), HintsAct.gameState.clue.getStartColumn() + i, HintsAct.getLastEvent() - HintsAct.getSelectionState() + now / 2, left + i * now + now / 2);
	          HintsAct.setCellSize(boardCellSize);
	        }
	        else {
	        	drawLetterAt(HintsAct.gameState.clue.getStartRow(), HintsAct.gameState.clue.getStartColumn() + i, left + i * now, HintsAct.getLastEvent() - HintsAct.getSelectionState(), now, boldCluePaint);
	        }
			// '4' marks a revealed cell, shown with bitmapLetter in its top-right corner, 6/25 of
			// the cell wide.
			if (HintsAct.getSolutionCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] == '4') {
				mBounds = new RectF(left + i * now + now - now * 6 / 25, HintsAct.getLastEvent() - HintsAct.getSelectionState(), left + i * now + now, HintsAct.getLastEvent() + now * 6 / 25 - HintsAct.getSelectionState());
				HintsAct.canvas.drawBitmap(bitmapLetter, null, mBounds, letterPaint);
			}
	      }
	      else if (HintsAct.gameState.clue.direction == "DOWN") {
		        if (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] == '}') {
		          float boardCellSize = HintsAct.getCellSize();
		          HintsAct.setCellSize(now);
		          drawCellValue(HintsAct.gameState.clue.getStartRow() + i, HintsAct.gameState.clue.getStartColumn(), HintsAct.getLastEvent() - HintsAct.getSelectionState() + now / 2, left + i * now + now / 2);
		          HintsAct.setCellSize(boardCellSize);
		        }
		        else {
		          	drawLetterAt(HintsAct.gameState.clue.getStartRow() + i, HintsAct.gameState.clue.getStartColumn(), left + i * now, HintsAct.getLastEvent() - HintsAct.getSelectionState(), now, boldCluePaint);
		        }
				if (HintsAct.getSolutionCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] == '4') {
					mBounds = new RectF(left + i * now + now - now * 6 / 25, HintsAct.getLastEvent() - HintsAct.getSelectionState(), left + i * now + now, HintsAct.getLastEvent() + now * 6 / 25 - HintsAct.getSelectionState());
					HintsAct.canvas.drawBitmap(bitmapLetter, null, mBounds, letterPaint);
				}
	      }
	    }
	    // The clue number goes in the first cell's corner, at the same 23/25 and 17/25 offsets
	    // drawClueNumbers uses on the board.
	    if (HintsAct.gameState.clue.direction == "ACROSS") {
	    	title = Integer.toString(HintsAct.puzzleData.getAcrossNumbers()[HintsAct.gameState.clue.wordIndex]);
	    	HintsAct.canvas.drawText(title, left + now - now * 23 / 25, HintsAct.getLastEvent() + now - now * 17 / 25 - HintsAct.getSelectionState(), numberPaint);
	    }
	    else if (HintsAct.gameState.clue.direction == "DOWN") {
	    	title = Integer.toString(HintsAct.puzzleData.getDownNumbers()[HintsAct.gameState.clue.wordIndex]);
	    	HintsAct.canvas.drawText(title, left + now - now * 23 / 25, HintsAct.getLastEvent() + now - now*17/ 25 - HintsAct.getSelectionState(), numberPaint);
	    }

	    // Right, top and bottom borders close the word row.
	    HintsAct.canvas.drawLine(HintsAct.gameState.length * now + left, HintsAct.getLastEvent() - HintsAct.getSelectionState(), HintsAct.gameState.length * now + left, HintsAct.getLastEvent() + now - HintsAct.getSelectionState(), bitmapPaint);
	    HintsAct.canvas.drawLine(left, HintsAct.getLastEvent() - HintsAct.getSelectionState(), HintsAct.gameState.length * now + left, HintsAct.getLastEvent() - HintsAct.getSelectionState(), bitmapPaint);
	    HintsAct.canvas.drawLine(left, HintsAct.getLastEvent() - HintsAct.getSelectionState() + now, HintsAct.gameState.length * now + left + 1, HintsAct.getLastEvent() - HintsAct.getSelectionState() + now, bitmapPaint);

		// Divider 35 px below the word row's top.
		HintsAct.canvas.drawLine(10, HintsAct.getLastEvent() + 35 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-10, HintsAct.getLastEvent() + 35 - HintsAct.getSelectionState(), dividerPaint);
		HintsAct.setLastEvent( HintsAct.getLastEvent() + 60);
	    // clue.letters holds the clue's text lines. Each line after the first adds 20 px and gets
	    // its own white box, extending the panel.
	    if (HintsAct.gameState.clue.letters.size() == 1)
	    	HintsAct.canvas.drawText((String)HintsAct.gameState.clue.letters.get(0), 15, HintsAct.getLastEvent() - 5 - HintsAct.getSelectionState(), clueTextPaint2);
	    else {
	    	int h = -1;
	    	HintsAct.canvas.drawText((String)HintsAct.gameState.clue.letters.get(0), 15, HintsAct.getLastEvent() - 5 - HintsAct.getSelectionState(), clueTextPaint2);
	    	while ((++h) < HintsAct.gameState.clue.letters.size()-1) {
	    		HintsAct.setLastEvent( HintsAct.getLastEvent() + 20);
			  	HintsAct.setBoardBounds(new RectF(10, HintsAct.getLastEvent() - 20 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-10, HintsAct.getLastEvent() - HintsAct.getSelectionState()));
			  	HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 7, 7, letterPaint);
			  	HintsAct.canvas.drawText((String)HintsAct.gameState.clue.letters.get(h+1), 15, HintsAct.getLastEvent() - 5 - HintsAct.getSelectionState(), clueTextPaint2);
	    	}
	    }
		HintsAct.setLastEvent( HintsAct.getLastEvent() + 45);
	    HintsAct.canvas.drawText("Hints for Clue", 22, HintsAct.getLastEvent() - HintsAct.getSelectionState(), borderPaint3);
		// +210 reserves four 40 px buttons with 10 px gaps, placed relative to this bottom: 200 to
		// 160, 150 to 110, 100 to 60 and 50 to 10 above it.
		HintsAct.setLastEvent( HintsAct.getLastEvent() + 210);

	    // Each button is a white-to-grey gradient with a grey outline.
	    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 200 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 160 - HintsAct.getSelectionState()));
	    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 200 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 160 - HintsAct.getSelectionState(),
	    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, borderPaint);
	    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 150 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 110 - HintsAct.getSelectionState()));
	    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 150 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 110 - HintsAct.getSelectionState(),
	    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, borderPaint);
	    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState()));
	    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState(),
	    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, borderPaint);
	    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState()));
	    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState(),
	    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, borderPaint);
	    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 50 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 10 - HintsAct.getSelectionState()));
	    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 50 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 10 - HintsAct.getSelectionState(),
	    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, borderPaint);

	    // The button under pressCount gets an orange outline and sets the flag that
	    // handleTouchButtons reads; only the first match counts.
	    if((HintsAct.getPressCount() < HintsAct.getLastEvent() - 160 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 200 - HintsAct.getSelectionState())) {
		    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 200 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 160 - HintsAct.getSelectionState()));
		    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 200 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 160 - HintsAct.getSelectionState(),
		    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, bgPaint);
			HintsAct.setPendingLoad(true);
	    }
	    else if((HintsAct.getPressCount() < HintsAct.getLastEvent() - 110 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 150 - HintsAct.getSelectionState())) {
		    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 150 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 110 - HintsAct.getSelectionState()));
		    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 150 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 110 - HintsAct.getSelectionState(),
		    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, bgPaint);
			HintsAct.setPendingSelection(true);
	    }
	    else if((HintsAct.getPressCount() < HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState())) {
		    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState()));
		    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState(),
		    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, bgPaint);
			HintsAct.setHintsHidden(true);
	    }
	    else if((HintsAct.getPressCount() < HintsAct.getLastEvent() - 10 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 50 - HintsAct.getSelectionState())) {
		    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 50 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 10 - HintsAct.getSelectionState()));
		    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 50 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 10 - HintsAct.getSelectionState(),
		    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, bgPaint);
			HintsAct.setHighlightLocked(true);
	    }

		// Labels are centred horizontally by their measured width; the count passed to
		// getTextBounds equals each string's length.
		HintsAct.setClipRect(new Rect());
		clueTextPaint2.getTextBounds("Reveal Single Letter", 0, 20, HintsAct.getClipRect());
		HintsAct.setCursorRow(HintsAct.getScreenWidth()/2-(HintsAct.getClipRect().right-HintsAct.getClipRect().left)/2);
		HintsAct.canvas.drawText("Reveal Single Letter", HintsAct.getCursorRow(), HintsAct.getLastEvent()-175-HintsAct.getSelectionState(), clueTextPaint2);
		clueTextPaint2.getTextBounds("Show Clue Errors", 0, 16, HintsAct.getClipRect());
		HintsAct.setCursorRow(HintsAct.getScreenWidth()/2-(HintsAct.getClipRect().right-HintsAct.getClipRect().left)/2);
		HintsAct.canvas.drawText("Show Clue Errors", HintsAct.getCursorRow(), HintsAct.getLastEvent()-125-HintsAct.getSelectionState(), clueTextPaint2);
		clueTextPaint2.getTextBounds("Reveal Entire Clue", 0, 18, HintsAct.getClipRect());
		HintsAct.setCursorRow(HintsAct.getScreenWidth()/2-(HintsAct.getClipRect().right-HintsAct.getClipRect().left)/2);
		HintsAct.canvas.drawText("Reveal Entire Clue", HintsAct.getCursorRow(), HintsAct.getLastEvent()-75-HintsAct.getSelectionState(), clueTextPaint2);
		clueTextPaint2.getTextBounds("Reveal Entire Puzzle", 0, 20, HintsAct.getClipRect());
		HintsAct.setCursorRow(HintsAct.getScreenWidth()/2-(HintsAct.getClipRect().right-HintsAct.getClipRect().left)/2);
		HintsAct.canvas.drawText("Reveal Entire Puzzle", HintsAct.getCursorRow(), HintsAct.getLastEvent()-25-HintsAct.getSelectionState(), clueTextPaint2);
		
		// The header bar is drawn last so scrolled content passes under it.
		mBounds = new RectF(0, 0, HintsAct.getScreenWidth(), 35);
  		HintsAct.canvas.drawBitmap(bitmapBG2, null, mBounds, letterPaint);

  		HintsAct.setClipRect(new Rect());
  		borderPaint2.getTextBounds("Hints", 0, 5, HintsAct.getClipRect());
  		HintsAct.setCursorRow(HintsAct.getScreenWidth()/2-(HintsAct.getClipRect().right-HintsAct.getClipRect().left)/2);
  		HintsAct.canvas.drawText("Hints", HintsAct.getCursorRow(), 25, borderPaint2);

  		mBounds = new RectF(HintsAct.getScreenWidth()-70, 6, HintsAct.getScreenWidth()-10, 28);
	}
	
	
    /**
     * Switches the selection to the word of the other direction that passes through the cursor
     * cell. The cell is built from the selection's start and offset and passed to selectCellAt for
     * each entry of the other direction. The loop stops at the first entry that contains it; if
     * none does, the selection is unchanged. The board then scrolls to show the selection.
     */
    private void selectMatchingClue () {
 String orientation = null;
   boolean clueFound = true;
   if (HintsAct.gameState.getDirection() == "ACROSS") {
	   orientation = "DOWN";
   }
   
   else  {
	   orientation = "ACROSS";
   }
   
   
   
   for (int i = 0; i < HintsAct.clueEntries.length & clueFound; i++) {
		   
		   // Directions are compared with ==, so they match only when both are the same String
		   // object, such as the same literal.
		   if (HintsAct.clueEntries[i].direction == orientation) {
			   
			   if (HintsAct.gameState.clue.direction == "ACROSS") {
				   clueFound = selectCellAt(i, HintsAct.gameState.getStartRow()+HintsAct.gameState.offset, HintsAct.gameState.getStartCol() );
			   }
			   
			   else if (HintsAct.gameState.clue.direction == "DOWN") {
				   clueFound = selectCellAt(i, HintsAct.gameState.getStartRow() , HintsAct.gameState.getStartCol()+HintsAct.gameState.offset);
			   }
			   
		   }
	   }

   clampScrollOffsets();
	}

    
    /**
     * Moves the cursor one cell on. From the word's last cell it selects the next entry, wrapping
     * to 0, and scrolls the landscape clue column with clampScrollY. Example: with length 4,
     * offset 3 selects the next clue and offset 1 becomes 2.
     */
    private void moveToNextCell() {
      if (HintsAct.gameState.offset >= HintsAct.gameState.length - 1) {
        // At the end of the word, jump to next clue.
        int nextClueNum = HintsAct.gameState.clue.clueNumber + 1;
        if (nextClueNum >= HintsAct.clueEntries.length) {
          nextClueNum = 0;
        }
        HintsAct.gameState = new Selection(HintsAct.clueEntries[nextClueNum]);
        clampScrollY();
        return;
      }
      else if (HintsAct.gameState.offset + 1 > HintsAct.gameState.length) {
        // Past the end of the word, jump to next clue.
        int nextClueNum = HintsAct.gameState.clue.clueNumber + 1;
        if (nextClueNum >= HintsAct.clueEntries.length) {
          nextClueNum = 0;
        }
        HintsAct.gameState = new Selection(HintsAct.clueEntries[nextClueNum]);
        clampScrollY();
        return;
      }

      int offset = HintsAct.gameState.offset + 1;

     
      
      Selection.applyOffset(HintsAct.gameState, offset);
    }
    
    /**
     * Draws the landscape stage 2 list. Each entry shows its clue text lines, then a row of its
     * cells, stacked at selectionStart - scrollOffset. A first pass over the visible range makes
     * the entry under pressCount the selection while dragging; a second pass draws. The fixed
     * section bar and the header with the centred title are drawn last, so entries scroll under
     * them.
     */
    private void drawCluePanel() {
  	    
      int cellSize=25;
       
      
      ArrayList<List<Integer>> drawEntries = new ArrayList<List<Integer>>();
      
      
      // Drawing starts up to three entries before the first whose bottom reaches scrollOffset, so
      // tall entries partly above the top are still drawn.
      int visibleIndex = findFirstVisibleClue();
      int firstIndex = visibleIndex;
      if (firstIndex > 0) {
        // Start up to three clues earlier.
        firstIndex--;
        if (firstIndex > 0) {
          firstIndex--;
        }
        if (firstIndex > 0) {
          firstIndex--;
        }
      }
      // End of the visible range: entries are added until their heights pass H+28.
      int lastIndex = advanceByHeight(visibleIndex);
      
      boolean found = false;
      String dislabel="Across";
     
      
      for (int i = firstIndex; i < lastIndex; i++) {
        int rawTop = HintsAct.clueEntries[i].selectionStart - scrollOffset;
      
        
        // An entry whose top is at or above 62, under the section bar, decides the bar's label;
        // once a DOWN entry has scrolled there, the label reads Down.
        boolean visible = rawTop <= 62;
        
        if (visible  & HintsAct.clueEntries[i].direction == "DOWN") {
        	dislabel = "Down";
        }
        
        
        // While dragging, the first entry whose span contains pressCount becomes the selection; in
        // portrait, a pressCount below 40 is ignored.
        boolean visible1 = rawTop <= HintsAct.getPressCount();
        boolean visible2 = HintsAct.getPressCount() <= (rawTop + (HintsAct.clueEntries[i].selectionEnd - HintsAct.clueEntries[i].selectionStart));

        if (visible1 & visible2) {
        	if (dragging) {
        		
        		if (HintsAct.gameState.clue.clueNumber != i) {
        			if (HintsAct.getPressCount() >= 40 || HintsAct.config.orientation != Configuration.ORIENTATION_PORTRAIT ) {
        				if (!found) {
        					HintsAct.gameState = new Selection(HintsAct.clueEntries[i]);
        					found = true;
        				}
        			}
        		}
        	}
        }

        for (int w = 0; w < HintsAct.clueEntries[i].hints.size(); w++) {
        	
       
        	         
        	}
        

      }
      
     
      
      
      
      
      HintsAct.canvas.drawRect(0f,  0f, HintsAct.getScreenWidth(), HintsAct.getScreenHeight(),  bitmapPaint);
      boolean showSectionBar = true;
      for (int i = firstIndex; i < lastIndex; i++) {
       
        // Second pass; entries alternate background shades by index.
        int calcPos = HintsAct.clueEntries[i].selectionStart - scrollOffset;
        
        if ((i % 2) == 0) {
        	  HintsAct.canvas.drawRect(0f, calcPos, HintsAct.getScreenWidth(), calcPos + (HintsAct.clueEntries[i].selectionEnd - HintsAct.clueEntries[i].selectionStart),  alternateRowPaint); 	
          }
    
        // The selected entry's text is yellow while dragging and orange otherwise. The shared text
        // paint is put back to white after each entry.
        if (i==HintsAct.gameState.clue.clueNumber) {
        	if (dragging) {
        		HintsAct.getTextPaint().setColor(Color.YELLOW); 
        	}
        	else {
        		HintsAct.getTextPaint().setColor(Color.rgb(255, 186, 0)); 
        	}
        }
        // Each text line takes 18 px, and 5 px more separate the text from the cell row.
        for (int w = 0; w < HintsAct.clueEntries[i].hints.size(); w++) {
        	
        	HintsAct.canvas.drawText(HintsAct.clueEntries[i].hints.get(w).toString(),5f, calcPos+16+2, HintsAct.getTextPaint()); 
        	calcPos = calcPos+18;        	
        	}
        
        
        
        	calcPos = calcPos+5;
       
        
        if(HintsAct.getTextPaint().getColor() != Color.WHITE) {
		HintsAct.getTextPaint().setColor(Color.WHITE);
        }
        
        // Cell size restarts at 25 for each entry and shrinks until the word fits in W-30; the
        // number and letter paints are resized to match.
        cellSize=25;
      
        
        // Shrink the cells until the word fits the width.
        while (HintsAct.clueEntries[i].length * cellSize > HintsAct.getScreenWidth() - 30) {
        	cellSize--;
        }
    
        setNumberTextSize(7, numberPaint, cellSize);
        setNumberTextSize(20, boldCluePaint, cellSize);
        
       
        
        // Cells of the selected word are yellow at the cursor and blue elsewhere; other entries'
        // cells are white.
        for(int w = 0; w < HintsAct.clueEntries[i].length; w++) {
        	
        	if (i==HintsAct.gameState.clue.clueNumber) {
        		if (w==HintsAct.gameState.offset) {
        			  HintsAct.canvas.drawRect(20 + w*cellSize, calcPos , (20+ w*cellSize)+cellSize, calcPos+cellSize,  currentCellPaint);
        		}
        		else {
        			 HintsAct.canvas.drawRect(20 + w*cellSize, calcPos , (20+ w*cellSize)+cellSize, calcPos+cellSize,  cellPaint);
        		}
        		    
        	}
        	else {
        		 HintsAct.canvas.drawRect(20 + w*cellSize, calcPos , (20+ w*cellSize)+cellSize, calcPos+cellSize,  letterPaint);
        	}
        	
        	 HintsAct.canvas.drawLine(20+ w*cellSize, calcPos, 20 + w*cellSize, calcPos+cellSize, bitmapPaint);
        	
        	
        	
        	if (HintsAct.clueEntries[i].direction == "ACROSS") {
    			drawLetterAt(HintsAct.clueEntries[i].getStartRow(),
    					HintsAct.clueEntries[i].getStartColumn() + w, 
    					20+ w*cellSize, calcPos,
    					cellSize, boldCluePaint);
    			
    			
    			if (HintsAct.getSolutionCells()[HintsAct.clueEntries[i].getStartRow()][HintsAct.clueEntries[i].getStartColumn() + w] == '4') {
    		          RectF rect = new RectF(20 + cellSize + (w*cellSize)-(6*cellSize/25), calcPos, 20+ (w*cellSize)+(cellSize), calcPos+(6*cellSize/25));
    			HintsAct.canvas.drawBitmap(circleBitmap, null, rect, letterPaint);
    				}
    			
    		}
        	else if(HintsAct.clueEntries[i].direction == "DOWN"){
        		drawLetterAt(HintsAct.clueEntries[i].getStartRow() + w,
        				HintsAct.clueEntries[i].getStartColumn(),
    					20 + w*cellSize, calcPos,
    					cellSize, boldCluePaint);
        		if (HintsAct.getSolutionCells()[HintsAct.clueEntries[i].getStartRow()+w][HintsAct.clueEntries[i].getStartColumn()] == '4') {
  		          RectF rect = new RectF(20 + cellSize + (w*cellSize)-(6*cellSize/25), calcPos, 20+ (w*cellSize)+(cellSize), calcPos+(6*cellSize/25));
  			HintsAct.canvas.drawBitmap(circleBitmap, null, rect, letterPaint);
  				}
        		

        	}
        }
        // The first DOWN entry (wordIndex 0) gets a Down bar in the 28 px above it. When that
        // bar's bottom is within 91 px of the top, an Across bar is drawn above it and the fixed
        // bar is hidden. The fixed bar returns once the bottom passes 63. Example: a bottom at 80
        // draws Across from 24 to 52 and Down from 52 to 80, with the fixed bar hidden.
        if ((HintsAct.clueEntries[i].direction == "DOWN") & (HintsAct.clueEntries[i].wordIndex == 0)) {
        	int position = HintsAct.clueEntries[i].selectionStart - scrollOffset;
        	 RectF rect = new RectF(0, position - 28, HintsAct.getScreenWidth(), position);
        	    HintsAct.canvas.drawBitmap(clueBarBitmap, null, rect, bitmapPaint);
        	 
        	HintsAct.canvas.drawText("Down", 4f, position-7,gridPaint); 
        	gridPaint.setTextSize(18f);
        	if (position <= 30+61) {
        	 rect = new RectF(0, position - 56, HintsAct.getScreenWidth(), position - 28);
        	    HintsAct.canvas.drawBitmap(clueBarBitmap, null, rect, bitmapPaint);
        	    HintsAct.canvas.drawText("Across",  4f, position-35,gridPaint); 
        	  
        	    
        	    showSectionBar = false;
        	}
        	 if (position < 63) {
        		 showSectionBar = true;
        	 }
        	 
        	 
        }
        if ( HintsAct.clueEntries[i].direction == "ACROSS") {
        	HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzleData.getAcrossNumbers()[HintsAct.clueEntries[i].wordIndex]), (20+ cellSize) - (23*cellSize/25), (calcPos + cellSize) - (17*cellSize/25), numberPaint);
        	
        }
        else if (HintsAct.clueEntries[i].direction == "DOWN") {
        	HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzleData.getDownNumbers()[HintsAct.clueEntries[i].wordIndex]), (20+ cellSize) - (23*cellSize/25), (calcPos + cellSize) - (17*cellSize/25), numberPaint);
        	
        }

      }
  	  // Fixed section bar from 35 to 62, under the 35 px header.
  	  RectF rect = new RectF(0, 35, HintsAct.getScreenWidth(), 62);
  	  if (showSectionBar) {
  		 
  		  
		    HintsAct.canvas.drawBitmap(clueBarBitmap, null, rect, bitmapPaint);
		    HintsAct.canvas.drawText(dislabel,  4f, 55f,gridPaint); 
  	  }
  	  RectF rect2 = new RectF(0f, 0f, HintsAct.getScreenWidth(), 35f);
	    HintsAct.canvas.drawBitmap(headerBitmap, null, rect2, letterPaint);
	    Rect bounds = new Rect();
		 String mark  = "Clues";
		 borderPaint2.getTextBounds(mark, 0, mark.length(), bounds);
		 int x = (HintsAct.getScreenWidth()/2) - (bounds.right - bounds.left)/2;
		  HintsAct.canvas.drawText("Clues", x, 25f,borderPaint2);
		  RectF rect3 = new RectF(HintsAct.getScreenWidth()-70, 6f, HintsAct.getScreenWidth()-10, 35f-7);
		    
  	 }
    /**
     * Selects the next entry, wrapping to 0. The offset is whatever a new Selection starts with,
     * and scrolling is left to the caller.
     */
    private void selectNextClue() {
        int nextClueNum = HintsAct.gameState.clue.clueNumber + 1;
        if (nextClueNum >= HintsAct.clueEntries.length) {
          nextClueNum = 0;
        }
        HintsAct.gameState = new Selection(HintsAct.clueEntries[nextClueNum]);
    }
    /**
     * Portrait counterpart of drawCluePanel. Entries are stacked at cursorRow - scrollOffset with
     * height cursorCol - cursorRow, the text comes from each entry's letters list, and cells start
     * at x 20. The range, the selection while dragging, the section bars and the header work as in
     * drawCluePanel.
     */
    private void drawCluePanelWithHeader() {
  	   
        int x = 20;
        ArrayList<List<Integer>> drawEntries = new ArrayList<List<Integer>>();
        
        int visibleIndex = indexAtScroll();
        int firstIndex = visibleIndex;
        if (firstIndex > 0) {
          // Start up to three clues earlier.
          firstIndex--;
          if (firstIndex > 0) {
            firstIndex--;
          }
          if (firstIndex > 0) {
            firstIndex--;
          }
        }
        int lastIndex = advanceByWidth(visibleIndex);
        
        boolean found = false;
        for (int i = firstIndex; i < lastIndex; i++) {
          int calcPos = HintsAct.clueEntries[i].cursorRow - scrollOffset;
          boolean visible1 = calcPos <= HintsAct.getPressCount();
          boolean visible2 = HintsAct.getPressCount() <= (calcPos + (HintsAct.clueEntries[i].cursorCol - HintsAct.clueEntries[i].cursorRow));
          
         
          
          if (visible1 & visible2) {
          	if (dragging) {
          		
          		if (HintsAct.gameState.clue.clueNumber != i) {
          			if (HintsAct.getPressCount() >= 40 || HintsAct.config.orientation != Configuration.ORIENTATION_PORTRAIT ) {
          				if (!found) {
          					HintsAct.gameState = new Selection(HintsAct.clueEntries[i]);
          					found = true;
          				}
          			}
          		}
          	}
          }

          for (int w = 0; w < HintsAct.clueEntries[i].letters.size(); w++) {
          	
         
          	         
          	}
          

        }
        
        
        
        
        HintsAct.canvas.drawRect(0f,  0f, HintsAct.getScreenWidth(), HintsAct.getScreenHeight(),  bitmapPaint);
        boolean found2 = true;
        String dislabel="Across";
        for (int i = firstIndex; i < lastIndex; i++) {
         
          
          int calcPos = HintsAct.clueEntries[i].cursorRow - scrollOffset;
          
          
          boolean visible3 = calcPos <= 62;
		      
  		    if (visible3  & HintsAct.clueEntries[i].direction == "DOWN") {
  		    	dislabel = "Down";
  		    }
  		   
          
          if ((i % 2) == 0) {
        	  HintsAct.canvas.drawRect(0f, calcPos, HintsAct.getScreenWidth(),  calcPos + (HintsAct.clueEntries[i].cursorCol - HintsAct.clueEntries[i].cursorRow),  alternateRowPaint); 	
          }
		          
          
          if (i==HintsAct.gameState.clue.clueNumber) {
        	if (dragging) {
        		HintsAct.getTextPaint().setColor(Color.YELLOW); 
        	}
        	else {
        		HintsAct.getTextPaint().setColor(Color.rgb(255, 186, 0)); 
        	}
          }
          for (int w = 0; w < HintsAct.clueEntries[i].letters.size(); w++) {
          	
          	HintsAct.canvas.drawText(HintsAct.clueEntries[i].letters.get(w).toString(),5f, calcPos+16+2, HintsAct.getTextPaint()); 
          	calcPos = calcPos+18;        	
          	}
          
          
          
          	calcPos = calcPos+5;
         
          
          if(HintsAct.getTextPaint().getColor() != Color.WHITE) {
  		HintsAct.getTextPaint().setColor(Color.WHITE);
          }
          
          int cellSize=25;
         
          
          // Shrink the cells until the word fits the width.
          while (HintsAct.clueEntries[i].length * cellSize > HintsAct.getScreenWidth() - 30) {
          	cellSize--;
          }
          

          setNumberTextSize(7, numberPaint, cellSize);
          setNumberTextSize(20, boldCluePaint, cellSize);
          
          
     
          
          
          for(int w = 0; w < HintsAct.clueEntries[i].length; w++) {
          	
          	if (i==HintsAct.gameState.clue.clueNumber) {
          		if (w==HintsAct.gameState.offset) {
          			  HintsAct.canvas.drawRect(x + w*cellSize, calcPos , (x+ w*cellSize)+cellSize, calcPos+cellSize,  currentCellPaint);
          		}
          		else {
          			 HintsAct.canvas.drawRect(x + w*cellSize, calcPos , (x+ w*cellSize)+cellSize, calcPos+cellSize,  cellPaint);
          		}
          		    
          	}
          	else {
          		 HintsAct.canvas.drawRect(x + w*cellSize, calcPos , (x+ w*cellSize)+cellSize, calcPos+cellSize,  letterPaint);
          	}
          	
          	 HintsAct.canvas.drawLine(x+ w*cellSize, calcPos, x + w*cellSize, calcPos+cellSize, bitmapPaint);
          	
          	
          	
          	if (HintsAct.clueEntries[i].direction == "ACROSS") {
      			drawLetterAt(HintsAct.clueEntries[i].getStartRow(),
      					HintsAct.clueEntries[i].getStartColumn() + w, 
      					x + w*cellSize,
      					calcPos,
      					cellSize, boldCluePaint);
      			
      			if (HintsAct.getSolutionCells()[HintsAct.clueEntries[i].getStartRow()][HintsAct.clueEntries[i].getStartColumn() + w] == '4') {
      		          RectF rect = new RectF(x+ cellSize + (w*cellSize)-(6*cellSize/25), calcPos, x+ (w*cellSize)+(cellSize), calcPos+(6*cellSize/25));
      			HintsAct.canvas.drawBitmap(circleBitmap, null, rect, letterPaint);
      				}
      			
      		}
          	else if(HintsAct.clueEntries[i].direction == "DOWN"){
          		drawLetterAt(HintsAct.clueEntries[i].getStartRow() + w,
      					HintsAct.clueEntries[i].getStartColumn(),
      					x + w*cellSize,
      					calcPos,
      					cellSize, boldCluePaint);
          		if (HintsAct.getSolutionCells()[HintsAct.clueEntries[i].getStartRow()+w][HintsAct.clueEntries[i].getStartColumn()] == '4') {
    		          RectF rect = new RectF(x+ cellSize + (w*cellSize)-(6*cellSize/25), calcPos, x+ (w*cellSize)+(cellSize), calcPos+(6*cellSize/25));
    			HintsAct.canvas.drawBitmap(circleBitmap, null, rect, letterPaint);
    				}
          	}
          	// Same Down and Across bar rule as drawCluePanel, with found2 playing the part of
          	// showSectionBar.
          	if ((HintsAct.clueEntries[i].direction == "DOWN") & (HintsAct.clueEntries[i].wordIndex == 0)) {
          		int position = HintsAct.clueEntries[i].cursorRow - scrollOffset;
          		 RectF rect = new RectF(0, position - 28, HintsAct.getScreenWidth(), position);
          		    HintsAct.canvas.drawBitmap(clueBarBitmap, null, rect, bitmapPaint);
          		 
          		HintsAct.canvas.drawText("Down", 4f, position-7,gridPaint); 
          		gridPaint.setTextSize(18f);
          		if (position <= 30+61) {
          		 rect = new RectF(0, position - 56, HintsAct.getScreenWidth(), position - 28);
          		    HintsAct.canvas.drawBitmap(clueBarBitmap, null, rect, bitmapPaint);
          		    HintsAct.canvas.drawText("Across",  4f, position-35,gridPaint); 
          		  
          		    
          		    found2 = false;
          		}
          		 if (position < 63) {
          			 found2 = true;
          		 }
          		 
          		 
          	}
          	
          	
        	
          }
          
          
          
          
	          
	              if ( HintsAct.clueEntries[i].direction == "ACROSS") {
	            	  HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzleData.getAcrossNumbers()[HintsAct.clueEntries[i].wordIndex]), (x+ cellSize) - (23*cellSize/25), (calcPos + cellSize) - (17*cellSize/25), numberPaint);	
	            	  
	              }
	              else if (HintsAct.clueEntries[i].direction == "DOWN") {
	            	  HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzleData.getDownNumbers()[HintsAct.clueEntries[i].wordIndex]), (x+ cellSize) - (23*cellSize/25), (calcPos + cellSize) - (17*cellSize/25), numberPaint);	
	            	  
	              } 
         

          
        }
       
       
      	  RectF rect = new RectF(0, 35, HintsAct.getScreenWidth(), 62);
      	 if (found2) {
   		 
   		  
		    HintsAct.canvas.drawBitmap(clueBarBitmap, null, rect, bitmapPaint);
		  
      	 
      	  HintsAct.canvas.drawText(dislabel,  4f, 55f,gridPaint); 
      	  RectF rect3 = new RectF(HintsAct.getScreenWidth()-55, 3f, HintsAct.getScreenWidth()-3, 25f);
  		    
      	  
   		 
   	 }
      	  
     
      	  
         
        
       RectF headerRect = new RectF(0f, 0f, HintsAct.getScreenWidth(), 35f);
       HintsAct.canvas.drawBitmap(headerBitmap, null, headerRect, letterPaint);
        
         Rect bounds = new Rect();
		 String mark  = "Clues";
		 borderPaint2.getTextBounds(mark, 0, mark.length(), bounds);
		 x = (HintsAct.getScreenWidth()/2) - (bounds.right - bounds.left)/2;
		  HintsAct.canvas.drawText("Clues", x, 25f,borderPaint2);
		  RectF rect2 = new RectF(HintsAct.getScreenWidth()-70, 6f, HintsAct.getScreenWidth()-10, 35f-7);
		    
		   
    	 }

    /**
     * Creates every Paint once. Most colours are fixed; the board number and letter sizes are
     * scaled from the current cell size, and handleZoomKey rescales them after each zoom.
     */
    private void initPaints() {

        // letterPaint is white. It fills unselected cells and the hints panel boxes, and draws the
        // key bubble's letter at 45 px.
        letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        letterPaint.setColor(Color.WHITE);
       
        letterPaint.setTextSize(45);


        currentCellPaint = new Paint();
        currentCellPaint.setColor(Color.rgb(250, 244, 86));


        cellPaint = new Paint();
        cellPaint.setColor(Color.rgb(182, 213, 255));

        
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.rgb(247, 219, 156));

        errorPaint = new Paint();
    	errorPaint.setColor(Color.RED);
    	
    	bitmapPaint = new Paint();
		bitmapPaint.setColor(Color.BLACK);
		
		dividerPaint = new Paint();
		dividerPaint.setColor(Color.rgb(156, 162, 168));
		
		clueTextPaint2 = new Paint();
		clueTextPaint2.setColor(Color.rgb(156, 162, 168));
		
		alternateRowPaint = new Paint();
		alternateRowPaint.setColor(Color.rgb(50, 50, 50));
		
		selectedCluePaint = new Paint();
		selectedCluePaint.setColor(Color.rgb(255, 186, 0));
		
		// borderPaint outlines the hint buttons; drawZoomControls later sets its stroke to 1, and
		// it keeps that width.
		borderPaint = new Paint();
		borderPaint.setColor(Color.GRAY);
		borderPaint.setStrokeWidth(2.0f);
		borderPaint.setStyle(Paint.Style.STROKE);
    	
    	// bgPaint is the orange outline for the hint button under the finger.
    	bgPaint = new Paint();
		bgPaint.setColor(Color.rgb(255, 186, 0));
		bgPaint.setStrokeWidth(2.0f);
		bgPaint.setStyle(Paint.Style.STROKE);
		
		buttonFillPaint = new Paint();
		buttonFillPaint.setColor(Color.rgb(5, 5, 5));
		
		gridLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridLinePaint.setColor(Color.BLACK);
		gridLinePaint.setTextSize(7);
		
		blackTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackTextPaint.setColor(Color.BLACK);
		
		numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setColor(Color.BLACK);
		
		buttonTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		buttonTextPaint.setFakeBoldText(true);
		buttonTextPaint.setColor(Color.BLACK);
		buttonTextPaint.setTextSize(20);
		
		letterPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		letterPaint2.setFakeBoldText(true);
		letterPaint2.setColor(Color.BLACK);
		
		boldCluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldCluePaint.setFakeBoldText(true);
		boldCluePaint.setColor(Color.BLACK);
		
		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setFakeBoldText(true);
		gridPaint.setColor(Color.WHITE);
		gridPaint.setTextSize(18f);
		
		boldWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldWhitePaint.setFakeBoldText(true);
		boldWhitePaint.setColor(Color.WHITE);
		
		borderPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint2.setFakeBoldText(true);
		borderPaint2.setColor(Color.WHITE);
		borderPaint2.setTextSize(20);
		
		backgroundPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint2.setFakeBoldText(true);
		backgroundPaint2.setColor(Color.BLACK);
		backgroundPaint2.setTextSize(14);
		
		borderPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint3.setFakeBoldText(true);
		borderPaint3.setColor(Color.rgb(59, 61, 63));
		borderPaint3.setTextSize(14);
		
		blackSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackSmallPaint.setColor(Color.BLACK);
		blackSmallPaint.setTextSize(14);
	    
	    cluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cluePaint.setColor(Color.WHITE);
		cluePaint.setTextSize(11);
		
		clueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		clueTextPaint.setColor(Color.WHITE);
		clueTextPaint.setTextSize(14);
		
		// Sizes are given for a 25 px cell: 7 for numbers and 20 for letters. Example: a 30 px
		// cell gives round(8.4) = 8 and 24.
		setNumberTextSize(7, blackTextPaint, HintsAct.getCellSize());
		setNumberTextSize(20, letterPaint2, HintsAct.getCellSize());
		
		boldWhitePaint.setTextSize(20);

    	
    	
    }
	


    
    /**
     * Same every-other-entry search as findVisibleSpan, comparing selectionEnd with scrollOffset.
     * It returns the first checked entry whose bottom reaches scrollOffset and relies on the
     * scroll cap to terminate.
     */
    private int findFirstVisibleClue() {
      int i = 0;
      while (true) {
        if (HintsAct.clueEntries[i].selectionEnd >= scrollOffset) {
          return i;
        }
        if (i + 1 < HintsAct.clueEntries.length) {
          i += 2;
        } else {
          i++;
        }
      }
    }

    /**
     * True when (eventX, eventY) lies inside the cursor cell on the board, taken from the selected
     * clue's columns and rows at the current offset. Each test excludes the left or top edge and
     * includes the right or bottom edge.
     */
    private boolean isPointInCell(float eventX, float eventY) {
        boolean inCell = true;
        inCell &= eventX <= ((HintsAct.gameState.clue.columns[HintsAct.gameState.offset] * HintsAct.getCellSize()) + HintsAct.getCellSize() + offsetX);
        inCell &= eventX > ((HintsAct.gameState.clue.columns[HintsAct.gameState.offset] * HintsAct.getCellSize()) + offsetX);
        inCell &= eventY <= ((HintsAct.gameState.clue.rows[HintsAct.gameState.offset] * HintsAct.getCellSize()) + HintsAct.getCellSize() + offsetY);
        inCell &= eventY > ((HintsAct.gameState.clue.rows[HintsAct.gameState.offset] * HintsAct.getCellSize()) + offsetY);
       return inCell;
  }

    /**
     * Exclusive end of the portrait stage 2 range: adds entry heights, cursorCol - cursorRow,
     * until they exceed H+28 or the entries run out.
     */
    private int advanceByWidth(int startIndex) {
        int index = startIndex;
        int accumulatedWidth = 0;
        while (accumulatedWidth < HintsAct.getScreenHeight() + 28 && index < HintsAct.clueEntries.length) {
            ClueWord entry = HintsAct.clueEntries[index];
            accumulatedWidth += entry.cursorCol - entry.cursorRow;
            if (index < HintsAct.clueEntries.length) {
                index++;
            }
        }
        return index;
    }

    /**
     * Every-other-entry search like findFirstVisibleClue, comparing selectionEnd with
     * scrollOffset; drawCluePanelWithHeader uses the result as the start of its range.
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
     * The grid is drawn first, then the clue numbers on top of its cells.
     */
    private void refreshBoard() {
        drawGridBackground();
        drawClueNumbers();
    }

    /**
     * Exclusive end of the landscape stage 2 range, adding selectionEnd - selectionStart until the
     * total passes H+28.
     */
    private int advanceByHeight(int offset) {
        int startIndex = offset;
        int totalHeight = 0;
        while (totalHeight < HintsAct.getScreenHeight() + 28 && startIndex < HintsAct.clueEntries.length) {
            ClueWord d = HintsAct.clueEntries[startIndex];
            totalHeight += d.selectionEnd - d.selectionStart;
            if (startIndex < HintsAct.clueEntries.length) {
                startIndex++;
            }
        }
        return startIndex;
    }


    /**
     * Applies one drag step to scrollOffset and records y in pressCount. The offset is capped at
     * the last entry's cursorCol minus H plus 28 and floored at 0. Called for the landscape clue
     * panel.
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
     * Same step as scrollVertical, capped with the last entry's selectionEnd and a 135 px margin,
     * the top of the stage 2 keyboard band. Called in portrait.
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
     * Shows dialog 1 of the activity; HintsAct.getAppContext() must return an Activity, or the
     * cast fails.
     */
    private void showInfoDialog() {
        ((Activity) HintsAct.getAppContext()).showDialog(1);
    }

    /**
     * Finds the cell size, in 0.01 steps, at which the grid just covers its drawing area in both
     * directions. The area is W-140 by H in landscape, leaving room for the clue column, and W by
     * H-203 in portrait, above the bottom controls. Example: portrait 320 by 480 with 15 by 15
     * cells needs about 21.33 for the width and 18.47 for the height, so the size settles near
     * 21.33.
     */
    private void adjustZoomToFit() {
        int config = HintsAct.config.orientation;
        // 2 is landscape, 1 is portrait
        if (config == 2) {
            // Shrinks while a step smaller would still fill the width and overflow the height.
            if ((HintsAct.getCellSize() - 0.01F) * HintsAct.puzzleData.getColumnCount() >= (float) (HintsAct.getScreenWidth() - 140) && (HintsAct.getCellSize() - 0.01F) * HintsAct.puzzleData.getRowCount() > (float) HintsAct.getScreenHeight()) {
                while ((HintsAct.getCellSize() - 0.01F) * HintsAct.puzzleData.getColumnCount() >= (float) (HintsAct.getScreenWidth() - 140) && (HintsAct.getCellSize() - 0.01F) * HintsAct.puzzleData.getRowCount() > (float) HintsAct.getScreenHeight()) {
                    HintsAct.setCellSize(HintsAct.getCellSize() - 0.01F);
                }
            } else if ((HintsAct.getCellSize() + 0.01F) * HintsAct.puzzleData.getColumnCount() < (float) (HintsAct.getScreenWidth() - 140) || (HintsAct.getCellSize() + 0.01F) * HintsAct.puzzleData.getRowCount() < (float) HintsAct.getScreenHeight()) {
                // Grows while a step larger would still leave either direction short.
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
     * Moves the cursor back one cell. From the first cell it selects the previous entry (0 wraps
     * to the last), puts the cursor on that entry's last cell and scrolls the clue column.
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
     * Scales a size designed for a 25 px cell to the given cell size, rounded to whole pixels.
     * Example: 20 at a 19 px cell gives 15.2, so 15.
     */
    private void setNumberTextSize(int labelHeight, Paint paint, float scale) {
        float adjusted = labelHeight / 25.0f * scale;
        adjusted = Math.round(adjusted);
        paint.setTextSize(adjusted);
    }

    /**
     * True when the cell at column col and row val is not one of entry line's cells; false means
     * the cell belongs to that word. The loop stops at the first match.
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
     * Backspace: moves the cursor back one cell and writes hintChar there. Every caller here sets
     * hintChar to '-', so the previous cell is blanked while the cell the cursor was on stays.
     * From a word's first cell it selects the previous entry (0 wraps to the last), blanks that
     * entry's last cell and scrolls the clue column. Example: offset 3 moves to 2 and clears cell
     * 2.
     */
    private void stepBackAndWrite() {
        int offset = HintsAct.gameState.offset;

        if (offset > 0) {
            Selection.applyOffset(HintsAct.gameState, offset - 1);

            if (HintsAct.gameState.getDirection() == "ACROSS") {
                HintsAct.getGridCells()[HintsAct.gameState.getStartRow()][HintsAct.gameState.getStartCol() + HintsAct.gameState.offset] =
                        HintsAct.getHintChar();
            } else if (HintsAct.gameState.getDirection() == "DOWN") {
                HintsAct.getGridCells()[HintsAct.gameState.getStartRow() + HintsAct.gameState.offset][HintsAct.gameState.getStartCol()] =
                        HintsAct.getHintChar();
            }

            return;
        }

        if (offset >= 1) {
            Selection.applyOffset(HintsAct.gameState, offset - 1);

            if (HintsAct.gameState.getDirection() == "ACROSS") {
                HintsAct.getGridCells()[HintsAct.gameState.getStartRow()][HintsAct.gameState.getStartCol() + HintsAct.gameState.offset] =
                        HintsAct.getHintChar();
            } else if (HintsAct.gameState.getDirection() == "DOWN") {
                HintsAct.getGridCells()[HintsAct.gameState.getStartRow() + HintsAct.gameState.offset][HintsAct.gameState.getStartCol()] =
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
            HintsAct.getGridCells()[HintsAct.gameState.getStartRow()][HintsAct.gameState.getStartCol() + HintsAct.gameState.offset] =
                    HintsAct.getHintChar();
        } else if (HintsAct.gameState.getDirection() == "DOWN") {
            HintsAct.getGridCells()[HintsAct.gameState.getStartRow() + HintsAct.gameState.offset][HintsAct.gameState.getStartCol()] =
                    HintsAct.getHintChar();
        }

        clampScrollY();
    }
    /**
     * Draws every across and down number in its start cell's top-left corner. (col + 1) * s -
     * 23/25 * s equals col * s + 2/25 * s, and the baseline (row + 1) * s - 17/25 * s equals row *
     * s + 8/25 * s. With s 25, that is 2 px in and 8 px down.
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
     * Selects the previous entry, wrapping from 0 to the last, with whatever offset a new
     * Selection starts at; scrolling is left to the caller.
     */
    private void resetToPreviousWord() {
        int clueIndex = HintsAct.gameState.clue.clueNumber - 1;

        if (clueIndex < 0) {
            clueIndex = HintsAct.clueEntries.length - 1;
        }

        HintsAct.gameState = new Selection(HintsAct.clueEntries[clueIndex]);
    }
    /**
     * Hit-tests each cell of entry i against (x, y) on the board. On a hit, the entry becomes the
     * selection with the cursor on that cell, and the clue column scrolls to it. Returns false on
     * a hit and true otherwise, so callers keep looping while it is true.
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
     * Fills cell c of the hints panel's word row, a square of size px, at the row's y: lastEvent
     * less the page scroll.
     */
    private void drawBarAt(int x, int c, int size, Paint paint) {
        Canvas canvas = HintsAct.canvas;
        canvas.drawRect(x + c * size, HintsAct.getLastEvent() - HintsAct.getSelectionState(), x + c * size + size, HintsAct.getLastEvent() + size - HintsAct.getSelectionState(), paint);
    }

    /**
     * Same as selectWordAt, but matches grid coordinates, comparing x with the entry's columns and
     * y with its rows.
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
     * Fills one board cell inset by cellSize/25 on each side, so the black background drawn first
     * shows as grid lines. Example: a 25 px cell is filled 1 px in from each edge.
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
     * Tap on the board. On the cursor cell it switches to the crossing word. Elsewhere it selects
     * the word under the finger, trying the current direction first so a cell shared by two words
     * keeps the direction. The board then scrolls to the selection.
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

        // Any direction, for cells that belong only to a word of the other direction.
        for (int i = 0; isSelected & (i < HintsAct.clueEntries.length); i++) {
            isSelected = selectWordAt(i, x, y);
        }

        clampScrollOffsets();
    }

    /**
     * Fills one board cell; x is the row and y the column, as drawGrid passes them. Colours are
     * yellow for the cursor cell, blue for the rest of the selected word, white elsewhere and red
     * for flagged mistakes. Membership tests compare x with the selection's start column, and y
     * with its start row plus the offset or up to the length.
     */
    private void drawCellState(int x, int y) {
        String dir = HintsAct.gameState.clue.direction;

        if (dir == "ACROSS") {

            // Cursor cell: yellow, unless the puzzle has been checked, invertErrors is off and the
            // letter is wrong and not blank, which gives red.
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
                // Rest of the word: red for a wrong non-blank letter when invertErrors is on or
                // the puzzle has been checked, blue otherwise.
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
                // Other cells: red only for a wrong non-blank letter with both showMistakes and
                // invertErrors on, white otherwise.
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
                // isCellFree is called with (y, x), the column then the row, and only tests
                // whether the cell belongs to the current word.
                if (!isCellFree(HintsAct.gameState.clue.clueNumber, y, x)) {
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
                    if (!isCellFree(HintsAct.gameState.clue.clueNumber, y, x)) {
                        if (((HintsAct.getGridCells()[x][y] != '-') & (HintsAct.getGridCells()[x][y] != HintsAct.getOriginalCells()[x][y]))) {
                            fillCellRect(x, y, errorPaint);
                        }
                    }
                }
            }
        }

        // '4' marks a revealed cell: circleBitmap fills its top-right 6/25, a 6 px square in a 25
        // px cell. Here y is the column, so it sets the horizontal position.
        if (HintsAct.getSolutionCells()[x][y] == '4') {
            RectF rectF = new RectF((y * HintsAct.getCellSize()) + HintsAct.getCellSize() + offsetX - ((HintsAct.getCellSize() * 6) / 25f), (x * HintsAct.getCellSize()) + offsetY, (y * HintsAct.getCellSize()) + HintsAct.getCellSize() + offsetX, (x * HintsAct.getCellSize()) + offsetY + ((HintsAct.getCellSize() * 6) / 25f));
            HintsAct.canvas.drawBitmap(circleBitmap, null, rectF, letterPaint);
        }
    }

    /**
     * Draws only the cells on screen and skips '.' cells, so the background shows through as
     * blocks. Portrait keeps rows overlapping 35 to H-175, between the top bar and the keyboard.
     * Landscape keeps rows overlapping the screen and columns left of W-140. Columns wholly left
     * of the screen are skipped, and the first column past the right edge ends the row by setting
     * col past the end.
     */
    private void drawGrid() {
        int row, col;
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

    /**
     * Zooms the board by stepSize px per cell. Zooming in applies while the new size stays under
     * 75. Zooming out applies only if the grid still covers its area at the smaller size (width
     * W-143 here in landscape); otherwise it snaps to adjustZoomToFit's size. Example: portrait
     * 320 by 480 with 15 by 15 cells at 35: out gives 25, since 375 covers both 320 and 277.
     * Another out would give 225, so it snaps to about 21.33.
     */
    private void handleZoomKey (char key, float stepSize) {
        if (HintsAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (key == '+') {
                if ((HintsAct.getCellSize() + stepSize) < 75) {
                    HintsAct.setCellSize(HintsAct.getCellSize() + stepSize);
                }
            } else if (key == '-') {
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
                if (((HintsAct.getCellSize() - stepSize) * HintsAct.puzzleData.getColumnCount() >= HintsAct.getScreenWidth()) &
                        (((HintsAct.getCellSize() - stepSize) * HintsAct.puzzleData.getRowCount() > HintsAct.getScreenHeight()-203))) {
                    HintsAct.setCellSize(HintsAct.getCellSize() - stepSize);
                } else {
                    adjustZoomToFit();
                }
            }
        }
        // Text sizes, scroll bounds and offsets are recomputed in that order, because the bounds
        // depend on the new size and the clamp depends on the bounds.
        setNumberTextSize(7, blackTextPaint, HintsAct.getCellSize());
        setNumberTextSize(20, letterPaint2, HintsAct.getCellSize());

        updateScrollBounds();
        clampScrollOffsets();
    }

    // Clears the grid area and draws the grid
    private void drawGridBackground() {
        HintsAct.canvas.drawRect(0, 0, HintsAct.getScreenWidth(), HintsAct.getScreenHeight(), bitmapPaint);
        drawGrid();
    }

    // Draws the pressed key character in a circle at the screen centre.
    private void drawCurrentKey() {

        // x nudges narrow and wide glyphs so each letter looks centred in the circle; letters
        // without a branch use 0.
        int x = 0;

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

        // '-' and '~' mean no letter, so setting hintChar to '-' after a commit hides the bubble.
        // The circle has radius 40 and is centred at (W/2, H/2 - 20).
        if (((HintsAct.getHintChar() != '-') & (HintsAct.getHintChar() != '~'))) {
            HintsAct.canvas.drawCircle(HintsAct.getScreenWidth() / 2, (HintsAct.getScreenHeight() / 2) - 20, 40, cellPaint);
            HintsAct.canvas.drawText(Character.toString(HintsAct.getHintChar()), x + (HintsAct.getScreenWidth() / 2) - 5, (HintsAct.getScreenHeight() / 2) - 3, letterPaint);
        }

    }

    private void drawKeyboard2() {
        // Keyboard background bounds.
        RectF cell = new RectF(0, HintsAct.getScreenHeight() - 175, HintsAct.getScreenWidth(), HintsAct.getScreenHeight() - 65);
        // Draw the full Image
        HintsAct.canvas.drawBitmap(hintBitmap, null, cell, bitmapPaint);

        String[] qwerty = new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"};
        String[] asdf = new String[]{"A", "S", "D", "F", "G", "H", "J", "K", "L"};
        String[] zxcv = new String[]{"Z", "X", "C", "V", "B", "N", "M"};

        // Custom Keyboard
        for (int i = 0; i < qwerty.length; i++) {
            HintsAct.canvas.drawBitmap(checkBitmap, 32 * i + 1, HintsAct.getScreenHeight() - 171, bitmapPaint);

            // Defaults for first Row.
            int keyX = (32 * i) + 8;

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

        // H-96: the icon lies in handleKeyboardTouch's '~' zone, x 271 to 321 on the bottom row.
        HintsAct.canvas.drawBitmap(enterKeyIcon, 280, HintsAct.getScreenHeight() - 175 + 79, bitmapPaint);

        if(HintsAct.isSaveDone()) {
            HintsAct.canvas.drawBitmap(bitmap, 3, HintsAct.getScreenHeight() - 175 + 79, bitmapPaint);
        } else {
            HintsAct.canvas.drawBitmap(blankBitmap, 3, HintsAct.getScreenHeight() - 175 + 79, bitmapPaint);
        }
    }

    /**
     * Draws the landscape stage 1 clue column in the right 140 px. Entries are stacked at
     * startIndex - clueScroll, each with its number and text lines, under a pinned top header and
     * above a bottom bar holding the Zoom buttons. It records the Down header's position in
     * dragStartY and colLimit for the touch handlers, and while dragging it selects the entry
     * under the finger.
     */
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

        // Drawing pass; the column is first cleared with the black paint.
        for (int i = firstVisible; i < lastVisible; i++) {

            // As in drawCluePanel, a DOWN entry whose top has scrolled under the 28 px top header
            // changes the pinned header's label to Down.
            if ((HintsAct.clueEntries[i].startIndex - clueScroll < 28)
                    & (HintsAct.clueEntries[i].direction == "DOWN")) {
                clueHeader = "Down";
            }

            if (i % 2 == 0) {
                //Draw alternate Screen Color
                HintsAct.canvas.drawRect(HintsAct.getScreenWidth()-140, HintsAct.clueEntries[i].startIndex - clueScroll,
                        HintsAct.getScreenWidth(), (HintsAct.clueEntries[i].startIndex - clueScroll) + (HintsAct.clueEntries[i].index - HintsAct.clueEntries[i].startIndex), alternateRowPaint);
            }

            // Selected entry: yellow text when idle; while dragging, an orange box the height of
            // the selected clue sits behind it.
            if (i == HintsAct.gameState.clue.clueNumber) {

                if (!dragging) {
                    cluePaint.setColor(Color.YELLOW);
                } else {
                    //Selected Clue Rectangle
                    HintsAct.canvas.drawRect(HintsAct.getScreenWidth()-140, HintsAct.clueEntries[i].startIndex - clueScroll,
                            HintsAct.getScreenWidth(), (HintsAct.clueEntries[i].startIndex - clueScroll) + (HintsAct.gameState.clue.index - HintsAct.gameState.clue.startIndex), selectedCluePaint);

                }
            }
            // Header for the first DOWN entry, 28 px above it, with a Hints icon in its right
            // part. Its top and bottom go to dragStartY and colLimit, the band handleTouchMove
            // tests.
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
                gridPaint.setTextSize(13);
                HintsAct.canvas.drawBitmap(hintIcon, null, cellBounds1, bitmapPaint);
                HintsAct.canvas.drawText("Hints", HintsAct.getScreenWidth() - 44, HintsAct.clueEntries[i].startIndex - clueScroll - 10, gridPaint);
                //resume with normal text size
                gridPaint.setTextSize(18);

                // When the Down header's bottom is within 56 px of the top, an Across header is
                // stacked above it and the pinned header is hidden. Once that bottom passes 28,
                // the pinned header returns, labelled Down.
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

                if ((HintsAct.clueEntries[i].startIndex - clueScroll) < 28) {
                    showTopHeader = true;
                }
            }

            if (HintsAct.clueEntries[i].direction == "ACROSS") {
                // The number with a period goes at x W-136, and the text lines at W-100, 13 px
                // apart, starting 13 px under the entry's top.
                HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzleData.getAcrossNumbers()[HintsAct.clueEntries[i].wordIndex]) + ".", HintsAct.getScreenWidth() - 136, (HintsAct.clueEntries[i].startIndex) + 13 - clueScroll, cluePaint);
            } else if (HintsAct.clueEntries[i].direction == "DOWN") {
                HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzleData.getDownNumbers()[HintsAct.clueEntries[i].wordIndex]) + ".", HintsAct.getScreenWidth() - 136, (HintsAct.clueEntries[i].startIndex) + 13 - clueScroll, cluePaint);
            }

            ArrayList phrases = HintsAct.clueEntries[i].cells;

            for (int j = 0; j < phrases.size(); j++) {
                int boxBottom = ((HintsAct.clueEntries[i].startIndex) + 13 + (j * 13)) - clueScroll;
                String phrase = ((String) phrases.get(j)).toString();
                HintsAct.canvas.drawText(phrase, HintsAct.getScreenWidth() - 100, boxBottom, cluePaint);
            }
            if (cluePaint.getColor() != Color.WHITE) {
                cluePaint.setColor(Color.WHITE);
            }
        }

        //first header on first screen
        RectF cellBounds1 = new RectF(HintsAct.getScreenWidth() - 140, 0, HintsAct.getScreenWidth(), 28);

        //Always last header on last screen
        RectF cellBounds2 = new RectF(HintsAct.getScreenWidth()-140, HintsAct.getScreenHeight()-56, HintsAct.getScreenWidth(),HintsAct.getScreenHeight()-18);
        // The bottom bar from H-56 to H-18 carries the Zoom label and the - and + icons that
        // handleTouchSelect tests.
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
        cellBounds1 = new RectF(HintsAct.getScreenWidth() - 133, HintsAct.getScreenHeight() - 52, HintsAct.getScreenWidth() - 109, HintsAct.getScreenHeight() - 28);
        cellBounds2 = new RectF(HintsAct.getScreenWidth() - 31, HintsAct.getScreenHeight() - 52, HintsAct.getScreenWidth() - 7, HintsAct.getScreenHeight() - 28);
        HintsAct.canvas.drawBitmap(checkIconBitmap, null, cellBounds1, bitmapPaint);
        HintsAct.canvas.drawBitmap(checkIconBitmap, null, cellBounds2, bitmapPaint);
        // gridPaint's size changes for each glyph and ends at 18, the size the other draws expect.
        gridPaint.setTextSize(31);
        HintsAct.canvas.drawText("-", HintsAct.getScreenWidth() - 126, HintsAct.getScreenHeight() - 32, gridPaint);
        gridPaint.setTextSize(25);
        HintsAct.canvas.drawText("+", HintsAct.getScreenWidth() - 26, HintsAct.getScreenHeight() - 31, gridPaint);
        gridPaint.setTextSize(18);
    }

    /**
     * Draws the portrait hint bar between H-65 and H-25. An icon sits at each end, over the zones
     * markSwipeEdge and handleEdgeTap use, with the selected clue's text between. One line is
     * centred, two lines go at fixed baselines, and longer clues are rewrapped from the puzzle's
     * clue text. It ends by clearing hintPending and clueChanged.
     */
    private void drawHints() {
        // H-(115-56) is H-59, so both icons are 17 px wide and span H-59 to H-39.
        RectF cellBounds = new RectF(10, HintsAct.getScreenHeight() - (115 - 56), 17 + 10, HintsAct.getScreenHeight() - (95 - 56));
        HintsAct.canvas.drawBitmap(checkBitmap2, null, cellBounds, bitmapPaint);
        cellBounds = new RectF(HintsAct.getScreenWidth() - (17 + 10), HintsAct.getScreenHeight() - (115 - 56), HintsAct.getScreenWidth() - 10, HintsAct.getScreenHeight() - (95 - 56));
        HintsAct.canvas.drawBitmap(clearIconBitmap, null, cellBounds, bitmapPaint);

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
                String stringQuote = HintsAct.puzzleData.getAcrossNumbers()[HintsAct.gameState.clue.wordIndex] + "a. " + spl[0];
                spl[0] = stringQuote;
            } else {
                spl = HintsAct.puzzleData.getDownClues()[HintsAct.gameState.clue.wordIndex].split(" ");
                String stringQuote = HintsAct.puzzleData.getDownNumbers()[HintsAct.gameState.clue.wordIndex] + "d. " + spl[0];
                spl[0] = stringQuote;
            }
            // Wrap the clue into lines, shrinking the font until it fits in three lines.
            int fontSize = 12;
            do {
                clueTextPaint.setTextSize(fontSize);
                data.clear();
                String phrase = spl[0];
                int p = 0;
                // Greedy wrap: each word is tried on the current line, and it starts a new line
                // when the line would exceed W-80. The last line is added when the words run out.
                // Example: with room for two words, 'a b c' gives 'a b' and 'c'.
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

            // Three lines are squeezed closer together than in the two-line layout.
            if (data.size() > 2) {
                HintsAct.canvas.drawText(data.get(0), 40, HintsAct.getScreenHeight() - 52 - 2, clueTextPaint);
                HintsAct.canvas.drawText(data.get(1), 40, (HintsAct.getScreenHeight() - 36) - 7, clueTextPaint);
                HintsAct.canvas.drawText(data.get(2), 40, (HintsAct.getScreenHeight() - 19) - 13, clueTextPaint);
            } else {
                HintsAct.canvas.drawText(data.get(0), 40, HintsAct.getScreenHeight() - 52, clueTextPaint);
                directionName = (String) HintsAct.gameState.clue.letters.get(1);
                HintsAct.canvas.drawText(data.get(1), 40, (HintsAct.getScreenHeight() - 36), clueTextPaint);
            }

            // Back to the 14 px size the one- and two-line cases use.
            clueTextPaint.setTextSize(14);

        }
        hintPending = false;
        clueChanged = false;
    }


    /**
     * Draws the portrait stage 1 chrome over the grid. It clears the lower band, then draws the
     * bottom bar, the top toolbar with its four buttons and the zoom banner.
     */
    private void drawZoomControls() {
        drawPortraitBackground();

        RectF bottomBar = new RectF(0.0F, HintsAct.getScreenHeight() - 65, HintsAct.getScreenWidth(), HintsAct.getScreenHeight() - 25);
        HintsAct.canvas.drawBitmap(this.headerBitmap, null, bottomBar, this.bitmapPaint);
        RectF topBar = new RectF(0.0F, 0.0F, HintsAct.getScreenWidth(), 35.0F);
        HintsAct.canvas.drawBitmap(this.headerBitmap, null, topBar, this.bitmapPaint);

        // four toolbar buttons, each centred on an eighth of the screen width
        RectF rect2 = new RectF(HintsAct.getScreenWidth() / 8 - 24, 2.0F, HintsAct.getScreenWidth() / 8 + 25, 32.0F);
        // Each button shows its pressed bitmap while the touch handlers hold its HintsAct pending
        // flag set.
        if ( ! HintsAct.isExitPending()) {
            HintsAct.canvas.drawBitmap(cellBgBitmap, null, rect2, bitmapPaint);
        }
        else {
            HintsAct.canvas.drawBitmap(borderBitmap, null, rect2, bitmapPaint);
        }

        RectF rect5 = new RectF(HintsAct.getScreenWidth() * 3 / 8 - 27, 2.0F, HintsAct.getScreenWidth() * 3 / 8 + 27, 32.0F);
        if ( ! HintsAct.isResetPending()) {
            HintsAct.canvas.drawBitmap(fillOffIcon,
                    null,
                    rect5,
                    bitmapPaint);
        }
        else {
            HintsAct.canvas.drawBitmap(fillOnIcon,
                    null,
                    rect5,
                    bitmapPaint);

        }

        RectF rect10 = new RectF(HintsAct.getScreenWidth() * 5 / 8 - 27, 2.0F, HintsAct.getScreenWidth() * 5 / 8 + 27, 32.0F);
        if ( ! HintsAct.isDisclosurePending()) {
            HintsAct.canvas.drawBitmap(blockBitmap,
                    null,
                    rect10,
                    bitmapPaint);

        }
        else {
            HintsAct.canvas.drawBitmap(modeOnIcon,
                    null,
                    rect10,
                    bitmapPaint);
        }

        RectF rect17 = new RectF(HintsAct.getScreenWidth() * 7 / 8 - 27, 2.0F, HintsAct.getScreenWidth() * 7 / 8 + 27, 32.0F);
        if ( ! HintsAct.isHintPending()) {
            HintsAct.canvas.drawBitmap(highlightBitmap,
                    null,
                    rect17,
                    bitmapPaint);

        }
        else {
            HintsAct.canvas.drawBitmap(soundOnIcon,
                    null,
                    rect17,
                    bitmapPaint);
        }

        // Zoom banner from H-203 to H-175; handleTouchSelect zooms out for its left half and in
        // for its right half.
        RectF rectangle0 = new RectF(0.0F, HintsAct.getScreenHeight() - 203,
                HintsAct.getScreenWidth(), HintsAct.getScreenHeight() - 175);
        HintsAct.canvas.drawBitmap(bannerBackground, null, rectangle0, bitmapPaint);

        Rect textBoundsRect = new Rect();

        HintsAct.setBoardBounds(new RectF(HintsAct.getScreenWidth() / 2 - 30, HintsAct.getScreenHeight() - 200,
                HintsAct.getScreenWidth() / 2 + 30, HintsAct.getScreenHeight() - 178));

        this.buttonFillPaint.setShader(new LinearGradient(0.0F, HintsAct.getScreenHeight() - 200, 0.0F, HintsAct.getScreenHeight() - 178, new int[] {Color.rgb(255,255,255),Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
        HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 1.0F, 1.0F, this.buttonFillPaint);

        // Sets borderPaint's stroke to 1 px; it stays so for later draws, including the hint
        // buttons.
        this.borderPaint.setStrokeWidth(1.0F);
        HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 1.0F, 1.0F, this.borderPaint);

        clueTextPaint.getTextBounds("Zoom", 0, 4, textBoundsRect);
        int textXposition = HintsAct.getScreenWidth() / 2 - (textBoundsRect.right - textBoundsRect.left) / 2 - 5;

        this.gridPaint.setColor(Color.rgb(0,0,255));
        HintsAct.canvas.drawText("Zoom", textXposition, HintsAct.getScreenHeight() - 182, gridPaint);

        this.gridPaint.setColor(0xFFFFFFFF);
        // The - icon at W/2-94 to W/2-70 and the + icon at W/2+70 to W/2+94 lie inside the halves
        // the release handler splits at W/2.
        RectF minusRect = new RectF(HintsAct.getScreenWidth() / 2 - 94, HintsAct.getScreenHeight() - 199,
                HintsAct.getScreenWidth() / 2 - 70, HintsAct.getScreenHeight() - 175);

        RectF plusRect = new RectF(HintsAct.getScreenWidth() / 2 + 70, HintsAct.getScreenHeight() - 199,
                HintsAct.getScreenWidth() / 2 + 94, HintsAct.getScreenHeight() - 175);

        HintsAct.canvas.drawBitmap(checkIconBitmap, null, minusRect, bitmapPaint);
        HintsAct.canvas.drawBitmap(checkIconBitmap, null, plusRect, bitmapPaint);

        this.gridPaint.setTextSize(31.0F);
        HintsAct.canvas.drawText("-",
                HintsAct.getScreenWidth() / 2 - 87,
                HintsAct.getScreenHeight() - 179,
                gridPaint);

        this.gridPaint.setTextSize(25.0F);
        HintsAct.canvas.drawText("+", HintsAct.getScreenWidth() / 2 + 75, HintsAct.getScreenHeight() - 178,
                this.gridPaint);

        this.gridPaint.setTextSize(18.0F);
    }


    /**
     * Pans the board so the selected word stays in view, then clamps the offsets to the board
     * bounds as clampScroll does. gameState.startCol scaled by the cell size is compared with the
     * vertical offset, and startRow with the horizontal one. The visible area is W-140 by H in
     * landscape, and W wide from 35 to H-203 in portrait.
     */
    public void clampScrollOffsets() {
        if (HintsAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (HintsAct.gameState.getDirection() ==  "ACROSS") {
                // Landscape ACROSS: if the start and the cell after it do not fit above the bottom
                // edge, they are brought up to end there. A start above the top is aligned with
                // the top.
                if ((HintsAct.gameState.startCol * HintsAct.getCellSize()) + (HintsAct.getCellSize() * 2) > -offsetY + HintsAct.getScreenHeight()) {
                    offsetY = (HintsAct.getScreenHeight() - (HintsAct.gameState.startCol * HintsAct.getCellSize()) - (HintsAct.getCellSize() * 2));
                }

                if (HintsAct.gameState.startCol * HintsAct.getCellSize() < -offsetY) {
                    offsetY = -(HintsAct.gameState.startCol * HintsAct.getCellSize());
                }

                // A word end past the right edge (W-140) aligns the end with that edge, and a
                // start past the left edge aligns the start. Example: cell 25, startRow 10, length
                // 6 and W 480 put the end at 400 > 340, so offsetX becomes 340 - 375 - 25 = -60.
                if ((HintsAct.gameState.startRow + (HintsAct.gameState.length) - 1) * HintsAct.getCellSize() + HintsAct.getCellSize() > -offsetX + HintsAct.getScreenWidth() - 140) {
                    offsetX = HintsAct.getScreenWidth() - 140
                            - (HintsAct.gameState.startRow + (HintsAct.gameState.length) - 1) * HintsAct.getCellSize()
                            - HintsAct.getCellSize();
                }


                if (HintsAct.gameState.startRow * HintsAct.getCellSize() < -offsetX) {
                    offsetX = -(HintsAct.gameState.startRow * HintsAct.getCellSize());
                }

                // IF LESS THAN 3 CELLS REMAINING ...
                if ((HintsAct.gameState.startRow+ (HintsAct.gameState.offset)) * HintsAct.getCellSize() + HintsAct.getCellSize() > -offsetX + HintsAct.getScreenWidth() - 140) {
                    // When the cursor cell is off the right edge, the view jumps so the cursor
                    // sits three cells from the left edge.
                    offsetX = -((HintsAct.gameState.startRow + ((HintsAct.gameState.offset) -3)) * HintsAct.getCellSize());
                }
            }

            else if (HintsAct.gameState.getDirection() ==  "DOWN") {
                if ((HintsAct.gameState.startCol * HintsAct.getCellSize()) + (HintsAct.getCellSize() * 2) > -offsetY + HintsAct.getScreenHeight()) {
                    offsetY = (HintsAct.getScreenHeight() - (HintsAct.gameState.startCol * HintsAct.getCellSize()) - (HintsAct.getCellSize() * 2));
                }

                // Landscape DOWN: if the word's end plus one cell passes the bottom, the end is
                // lifted to leave 25 px. Horizontally only the start column has to fit.
                if ((HintsAct.gameState.startCol + (HintsAct.gameState.length)) * HintsAct.getCellSize() + HintsAct.getCellSize() > -offsetY + HintsAct.getScreenHeight()) {
                    offsetY = HintsAct.getScreenHeight() - (HintsAct.gameState.startCol + (HintsAct.gameState.length)) * HintsAct.getCellSize() - 25;
                }

                if (HintsAct.gameState.startCol * HintsAct.getCellSize() < -offsetY) {
                    offsetY = -(HintsAct.gameState.startCol * HintsAct.getCellSize());
                }


                // IF LESS THAN 3 CELLS REMAINING ...
                if (((HintsAct.gameState.startCol+ (HintsAct.gameState.offset)) * HintsAct.getCellSize()) + HintsAct.getCellSize() > -offsetY + HintsAct.getScreenHeight()) {
                    offsetY = -((HintsAct.gameState.startCol + ((HintsAct.gameState.offset) -3)) * HintsAct.getCellSize());
                }

                if (HintsAct.gameState.startRow * HintsAct.getCellSize() < -offsetX) {
                    offsetX = -(HintsAct.gameState.startRow * HintsAct.getCellSize());
                }

                if ((HintsAct.gameState.startRow+1) * HintsAct.getCellSize() > -offsetX + HintsAct.getScreenWidth() - 140) {
                    offsetX = HintsAct.getScreenWidth() - 140
                            - HintsAct.gameState.startRow * HintsAct.getCellSize()
                            - HintsAct.getCellSize();
                }
            }
        }

        else if (HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait applies the same rules inside the area between the 35 px top bar and H-203.
            // For DOWN, the cursor is put two cells from the top instead of three.
            if (HintsAct.gameState.getDirection() ==  "ACROSS") {
                if ((HintsAct.gameState.startCol * HintsAct.getCellSize()) + (HintsAct.getCellSize() * 1) > -offsetY + HintsAct.getScreenHeight()-203) {
                    offsetY = (HintsAct.getScreenHeight() - 203 - (HintsAct.gameState.startCol * HintsAct.getCellSize()) - (HintsAct.getCellSize() * 2));
                }

                if (HintsAct.gameState.startCol * HintsAct.getCellSize() < -offsetY + 35) {
                    offsetY = -(HintsAct.gameState.startCol * HintsAct.getCellSize()) + 35;
                }

                if ((HintsAct.gameState.startRow + (HintsAct.gameState.length) - 1) * HintsAct.getCellSize() + HintsAct.getCellSize() > -offsetX + HintsAct.getScreenWidth()) {
                    offsetX = HintsAct.getScreenWidth()
                            - (HintsAct.gameState.startRow + (HintsAct.gameState.length) - 1) * HintsAct.getCellSize()
                            - HintsAct.getCellSize();
                }

                if (HintsAct.gameState.startRow * HintsAct.getCellSize() < -offsetX) {
                    offsetX = -(HintsAct.gameState.startRow * HintsAct.getCellSize());
                }

                // IF LESS THAN 3 CELLS REMAINING ...
                if ((HintsAct.gameState.startRow+ (HintsAct.gameState.offset)) * HintsAct.getCellSize() + HintsAct.getCellSize() > -offsetX + HintsAct.getScreenWidth()) {
                    offsetX = -((HintsAct.gameState.startRow + ((HintsAct.gameState.offset) -3)) * HintsAct.getCellSize());
                }
            }

            else if (HintsAct.gameState.getDirection() ==  "DOWN") {
                if ((HintsAct.gameState.startCol * HintsAct.getCellSize()) + (HintsAct.getCellSize() * 2) > -offsetY + HintsAct.getScreenHeight()-203) {
                    offsetY = (HintsAct.getScreenHeight() - 203 - (HintsAct.gameState.startCol * HintsAct.getCellSize()) - (HintsAct.getCellSize() * 2));
                }

                if ((HintsAct.gameState.startCol + (HintsAct.gameState.length)) * HintsAct.getCellSize() + HintsAct.getCellSize() > -offsetY + HintsAct.getScreenHeight()-203) {
                    offsetY = HintsAct.getScreenHeight() - 203 - (HintsAct.gameState.startCol + (HintsAct.gameState.length)) * HintsAct.getCellSize();
                }

                if (HintsAct.gameState.startCol * HintsAct.getCellSize() < -offsetY + 35) {
                    offsetY = -(HintsAct.gameState.startCol * HintsAct.getCellSize()) + 35;
                }

                // IF LESS THAN 2 CELLS REMAINING ...
                if (((HintsAct.gameState.startCol + (HintsAct.gameState.offset)) * HintsAct.getCellSize()) + HintsAct.getCellSize() > -offsetY + HintsAct.getScreenHeight() - 203) {
                    offsetY = -((HintsAct.gameState.startCol + ((HintsAct.gameState.offset) - 2)) * HintsAct.getCellSize());
                }

                if (HintsAct.gameState.startRow * HintsAct.getCellSize() < -offsetX) {
                    offsetX = -(HintsAct.gameState.startRow * HintsAct.getCellSize());
                }

                if ((HintsAct.gameState.startRow+1) * HintsAct.getCellSize() > -offsetX + HintsAct.getScreenWidth()) {
                    offsetX = HintsAct.getScreenWidth()
                            - HintsAct.gameState.startRow * HintsAct.getCellSize()
                            - HintsAct.getCellSize();
                }

            }
        }

        // Final clamp to the board bounds; in portrait offsetY may reach 35, the top bar's height.
        if (offsetX > 0) {
            offsetX = 0;
        }

        if (offsetX < HintsAct.getBoardOffsetX()) {
            offsetX = HintsAct.getBoardOffsetX();
        }

        // CLAMP TO TOP OF BOARD BOUNDARY FOR LANDSCAPE
        if (HintsAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (offsetY > 0) {
                offsetY = 0;
            }
        } else {
            if (offsetY > 35) {
                offsetY = 35;
            }

        }

        if (offsetY < HintsAct.getBoardOffsetY()) {
            offsetY = HintsAct.getBoardOffsetY();
        }

    }

    public void drawBoard() {
        int orientation = HintsAct.config.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int stage = HintsAct.getStage();
            if (stage == 1) {
                // Landscape stage 1 skips redrawing the grid when a clue-column press is in
                // progress and hintPending is set (initialized stays false), matching the partial
                // invalidate in handleTouchMove2. Otherwise it draws the grid, then the clue
                // column.
                if (this.gridMode & !this.initialized & this.hintPending) {
                    this.drawBoardLandscape();
                    this.initialized = false;
                } else {
                    this.refreshBoard();
                    this.drawBoardLandscape();
                    this.initialized = false;
                }
            } else if (stage == 2) {
                this.drawStage2Landscape();
            } else if (stage == 3) {
                this.drawStage3();
            }
            // dragging2 only lasts until the next landscape draw.
            this.dragging2 = false;
            return;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int stage = HintsAct.getStage();
            if (stage == 1) {
                // Portrait stage 1 order matters: the grid first, then the bars and banner that
                // cover its edges, then the keyboard, hint bar and key bubble on top.
                this.refreshBoard();
                this.drawZoomControls();
                this.drawBoardPortrait();
            } else if (stage == 2) {
                this.drawStage2Portrait();
                this.drawStage2PortraitControls();
                this.drawStage2PortraitOverlay();
            } else if (stage == 3) {
                this.drawStage3();
            }
        }
    }


    /**
     * Sets the most negative allowed offsets, stored in HintsAct boardOffsetX and boardOffsetY, so
     * the grid's far edge can reach the edge of its area. Both are at most 0, and in portrait the
     * vertical bound is at most -35.
     */
    public void updateScrollBounds() {
        if (HintsAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: W-140 - columns * cell + 1 horizontally, and H - rows * cell - 25
            // vertically.
            HintsAct.setBoardOffsetX( (int) (HintsAct.getScreenWidth() - 140
                    - (HintsAct.puzzleData.getColumns() * HintsAct.getCellSize())
                    + 1.0F));

            if (HintsAct.getBoardOffsetX() > 0) {
                HintsAct.setBoardOffsetX(0);
            }

            HintsAct.setBoardOffsetY( (int) (HintsAct.getScreenHeight()
                    - (HintsAct.puzzleData.getRows() * HintsAct.getCellSize()) - 25.0F));

            if (HintsAct.getBoardOffsetY() > 0) {
                HintsAct.setBoardOffsetY(0);
            }
        }

        else {
            HintsAct.setBoardOffsetX( (int) (HintsAct.getScreenWidth()
                    - (HintsAct.puzzleData.getColumns() * HintsAct.getCellSize())));

            if (HintsAct.getBoardOffsetX() > 0) {
                HintsAct.setBoardOffsetX(0);
            }

            // leave room for the button strip below the board
            HintsAct.setBoardOffsetY( (int) (HintsAct.getScreenHeight() - 178
            - (HintsAct.puzzleData.getRows() * HintsAct.getCellSize()) - 25.0F));


            // H - 178 - 25 is H-203, the top of the portrait controls. Example: H 480 and 15 rows
            // at about 21.33 give 480 - 203 - 320 = -43, below -35, so it stands.
            if (HintsAct.getBoardOffsetY() > -35) {
                HintsAct.setBoardOffsetY(-35);
            }

       }
    }

    /**
     * Publishes the canvas through HintsAct.canvas before drawing. Every draw helper paints on
     * that field, so they are meant to run only within this call.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        HintsAct.canvas = canvas;
        drawBoard();
    }

    /**
     * Hardware keys: every key event clears the checked-errors flag and takes the key's display
     * label as hintChar. On key up, delete blanks the previous cell, and a letter from
     * HintsAct.getAlphabet() is written into the cursor cell and advances as in
     * enterLetterAndAdvance. Returns false, so the event is not marked as consumed.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        HintsAct.setSolved(false);
        HintsAct.setHintChar(event.getDisplayLabel());
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {

                HintsAct.setHintChar('-');
                this.stepBackAndWrite();
            }

            else if (HintsAct.getAlphabet().indexOf(String.valueOf(event.getDisplayLabel())) != -1) {

                if (HintsAct.gameState.getDirection() == "ACROSS") {
                    HintsAct.getGridCells()[HintsAct.gameState.getStartRow()][HintsAct.gameState.getStartCol() + HintsAct.gameState.offset] = HintsAct.getHintChar();
                }

                else if (HintsAct.gameState.getDirection() == "DOWN") {
                    HintsAct.getGridCells()[HintsAct.gameState.getStartRow() + HintsAct.gameState.offset][HintsAct.gameState.getStartCol()] = HintsAct.getHintChar();
                }

                Selection selection = HintsAct.gameState;
                int offset = selection.offset;
                int length = selection.length;

                // at the end of the word, move on to the next clue
                if (offset >= length - 1) {
                    int i = selection.clue.clueNumber + 1;
                    ClueWord[] entries = HintsAct.clueEntries;
                    if (i >= entries.length) {
                        i = 0;
                    }
                    HintsAct.gameState = new Selection(entries[i]);
                    this.clampScrollY();
                } else if (offset > length - 1) {
                    int i = selection.clue.clueNumber + 1;
                    ClueWord[] entries = HintsAct.clueEntries;
                    if (i >= entries.length) {
                        i = 0;
                    }
                    HintsAct.gameState = new Selection(entries[i]);
                    this.clampScrollY();
                } else {
                    Selection.applyOffset(selection, offset + 1);
                }

            }
            this.clampScrollOffsets();
            this.invalidate();
        }

        // In stage 2 the clue panel follows the selection, on both key down and key up.
        if (HintsAct.getStage() == 2) {
            if (HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.clampScrollXRange();
            }
            else {
                this.clampScrollX();
            }
        }
        HintsAct.setHintChar('-');
        return false;
    }

    /**
     * Routes every touch to a stage handler by action; ACTION_DOWN also records the start y and
     * time that the tap tests use.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float touchX, touchY;

        // Any touch clears the checked-errors flag, so errors shown by the hint page's second
        // button last until the next gesture.
        HintsAct.setSolved(false);
        touchX = event.getX();
        // Every handler's y thresholds are measured in this frame, 25 px less than the view's own
        // y.
        touchY = event.getY() - 25.0F;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touchDownY and the start time feed handleTouchButtons' travel test and
                // handleTouchSelect's 500 ms tap rule.
                this.touchDownY = touchY;
                HintsAct.setStartTime(System.currentTimeMillis());

                switch (HintsAct.getStage()) {
                    case 1:
                        this.handleStage1TouchDown(touchX, touchY);
                        break;
                    case 2:
                        this.handleStage2TouchDown(touchX, touchY);
                        break;
                    case 3:
                        this.handleStage3TouchDown(touchX, touchY);
                        break;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                switch (HintsAct.getStage()) {
                    case 1:
                        this.handleStage1TouchMove(touchX, touchY);
                        break;
                    case 2:
                        this.handleStage2TouchMove(touchX, touchY);
                        break;
                    case 3:
                        this.handleStage3TouchMove(touchX, touchY);
                        break;
                }
                break;

            case MotionEvent.ACTION_UP:
                switch (HintsAct.getStage()) {
                    case 1:
                        this.handleStage1TouchUp(touchX, touchY);
                        break;
                    case 2:
                        this.handleStage2TouchUp(touchX, touchY);
                        break;
                    case 3:
                        // handleStage3TouchUp declares InterruptedException; it is caught and
                        // ignored here.
                        try {
                            this.handleStage3TouchUp(touchX, touchY);
                        } catch (InterruptedException e) {
                        }
                        break;
                }
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    /**
     * Trackball: movement navigates through handleFling, and pressing the ball switches to the
     * crossing word at the cursor.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {

        float touchY;
        float touchX;

        HintsAct.setSolved(false);
        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                // For trackball events x and y are relative movement, so their signs give the
                // direction.
                this.handleTrackballMove(touchX, touchY);
                break;

            case MotionEvent.ACTION_UP:
                this.selectMatchingClue();
                this.invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                HintsAct.getStage();
                break;

        }
        return true;
    }

    /**
     * Names drawBoard, onTouchEvent, onTrackballEvent and HintsAct call, each handing on to the
     * method that does the work. Stage 1 is the board, stage 2 the clue list, stage 3 the hints
     * page.
     */
    private void handleStage1TouchDown(float x, float y) {
        // Stage 1 runs handleTouchMove on down, handleTouchMove2 on move and handleTouchSelect on
        // up.
        handleTouchMove(x, y);
    }

    private void handleStage1TouchMove(float x, float y) {
        handleTouchMove2(x, y);
    }

    private void handleStage1TouchUp(float x, float y) {
        handleTouchSelect(x, y);
    }

    private void handleStage2TouchDown(float x, float y) {
        // Stage 2 runs handleTouchDown on down, handleTouchUp on move and handleTouchEnd on up.
        handleTouchDown(x, y);
    }

    private void handleStage2TouchMove(float x, float y) {
        handleTouchUp(x, y);
    }

    private void handleStage2TouchUp(float x, float y) {
        handleTouchEnd(x, y);
    }

    private void handleStage3TouchDown(float x, float y) {
        // Stage 3 runs handleTopTouch on down, handleTouchDown2 on move and handleTouchButtons on
        // up.
        handleTopTouch(x, y);
    }

    private void handleStage3TouchMove(float x, float y) {
        handleTouchDown2(x, y);
    }

    private void handleStage3TouchUp(float x, float y) throws InterruptedException {
        handleTouchButtons(x, y);
    }

    private void handleTrackballMove(float x, float y) {
        handleFling(x, y);
    }

    private void drawStage3() {
        drawHintsPanel();
    }

    private void drawStage2Portrait() {
        drawCluePanelWithHeader();
    }

    private void drawStage2Landscape() {
        drawCluePanel();
    }

    private void drawStage2PortraitControls() {
        drawKeyboard();
    }

    private void drawStage2PortraitOverlay() {
        drawCurrentKey();
    }

    private void drawBoardLandscape() {
        // The landscape side column is drawn after refreshBoard has drawn the grid, so it covers
        // the grid's right 140 px.
        drawClueList();
    }

    private void drawBoardPortrait() {
        drawKeyboard2();
        drawHints();
        drawCurrentKey();
    }

    // Clears the band below the portrait board (banner, keyboard and bottom bar, H-203 down) so
    // cells scrolled under it don't show between the bars.
    private void drawPortraitBackground() {
        HintsAct.canvas.drawRect(0, HintsAct.getScreenHeight() - 203, HintsAct.getScreenWidth(), HintsAct.getScreenHeight(), bitmapPaint);
    }

    // On entering the clue list, brings the current clue into view: landscape lists the clues by
    // cursorRow/cursorCol, portrait by selectionStart/selectionEnd.
    static void refreshView(CrosswordView3 view) {
        view.clampScrollXRange();
        view.invalidate();
    }

    /**
     * Counterpart of refreshView that uses clampScrollX, which measures entries by selectionStart
     * and selectionEnd.
     */
    static void relayoutView(CrosswordView3 view) {
        view.clampScrollX();
        view.invalidate();
    }
}
