package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.view.View;

class CrosswordView3 extends View implements View.OnKeyListener {
    private Paint gridPaint;
    private Paint cluePaint;
    private Paint clueTextPaint;
    private Paint listTextPaint;
    private Paint answerPaint;
    private Paint highlightPaint;
    private Paint cursorPaint;
    private Paint keyPaint;
    private float touchDownY;
    private float cellOffsetX;
    private float cellOffsetY;
    private float offsetX;
    private float offsetY;
    private float dragStartX;
    private float flingX;
    private float lastHintTouchY;
    private float hintOffsetY;
    private DrawFilter drawFilter;
    private int clueScroll;
    private boolean dragging;
    private boolean dragging2;
    private boolean active;
    private boolean isScrolling;
    private boolean dragging3;
    private boolean hasFocus;
    private boolean gridMode;
    private boolean completed;
    private boolean hintPending;
    private boolean clueChanged;
    /**
     * Field initializers run after the View constructor, so getResources() is available here.
     */
    Bitmap enterKeyIcon = BitmapFactory.decodeResource(getResources(), R.drawable.enter_key);
    Bitmap headerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.header);
    Bitmap checkIcon = BitmapFactory.decodeResource(getResources(), R.drawable.check);
    Context context;
    int lastIndex;
    private int dragStartY;
    private int colLimit;
    private boolean flingHandled;

    // Maps a touch on one of the three on-screen keyboard rows to a key.
    private void typeLetterAt(float x, float y) {
        // Each keyboard row is a band measured up from the bottom of the screen, with keys 32 px
        // wide. The bounds are strict, so y exactly at height-98 or height-62 hits no row. A touch
        // outside every band or right of 321 px leaves the hint char unchanged. For example, x =
        // 100 in the top row gives 'R' (97 to 129).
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
            // This row is shifted half a key. The first 15 px give '-', and the strip from 303 to
            // 321 gives '~', which later acts as backspace.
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
            // The last row has a wide '-' zone on the left and a wide '~' zone from 271 to 321.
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
        // A different key replaces the revealed one only when no timestamp is set or more than 250
        // ms have passed; the 5000 ms test never accepts anything the 250 ms test would refuse.
        // With the previous key at t, a new key at t+100 is ignored and one at t+300 is taken.
        // Repeating the same key is always taken and restarts the timer.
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

    private void enterLetterAndAdvance(float x, float y) {
        HintsAct.setHintChar(HintsAct.getRevealChar());
        // '~' acts as backspace. The hint char is reset before stepBackAndWrite runs.
        if ((HintsAct.getHintChar() == '~')) {
            HintsAct.setHintChar('-');
            stepBackAndWrite();
            clampScrollOffsets();
        } else if (HintsAct.getAlphabet().indexOf(String.valueOf(HintsAct.getHintChar())) != -1) {
            // For ACROSS, the offset is added to the second index of the grid cells, and for DOWN
            // to the first.
            if (HintsAct.gameState.getDirection() == "ACROSS")
                HintsAct.getGridCells()[HintsAct.gameState.getStartCol()][HintsAct.gameState.getStartRow() + HintsAct.gameState.offset] = HintsAct.getHintChar();
            else if (HintsAct.gameState.getDirection() == "DOWN")
                HintsAct.getGridCells()[HintsAct.gameState.getStartCol() + HintsAct.gameState.offset][HintsAct.gameState.getStartRow()] = HintsAct.getHintChar();
            // On the last cell, the cursor moves to the next clue instead of past the word's end.
            // clueNumber is used directly as the index into clueEntries and wraps to 0 after the
            // last entry; with 10 entries, clue 9 goes to entry 0.
            if (HintsAct.gameState.offset >= (HintsAct.gameState.length - 1)) {
                int i = (HintsAct.gameState.clue.clueNumber + 1) < HintsAct.clueEntries.length ? HintsAct.gameState.clue.clueNumber + 1 : 0;
                HintsAct.gameState = new WordSlot(HintsAct.clueEntries[i]);
                clampScrollY();
            } else if ((HintsAct.gameState.offset + 1) > HintsAct.gameState.length) {
                int i = (HintsAct.gameState.clue.clueNumber + 1) < HintsAct.clueEntries.length ? HintsAct.gameState.clue.clueNumber + 1 : 0;
                HintsAct.gameState = new WordSlot(HintsAct.clueEntries[i]);
                clampScrollY();
            } else {
                int i = HintsAct.gameState.offset + 1;
                WordSlot.applyOffset(HintsAct.gameState, i);
            }
            clampScrollOffsets();
        }
        // Resetting to '-' means the next keyboard touch starts with no key selected.
        HintsAct.setHintChar('-');
    }

    /**
     * This works like enterLetterAndAdvance but skips clampScrollY after changing clue. It clamps
     * horizontally by orientation even when the char was neither a letter nor '~'.
     */
    private void enterLetterKeepCursor(float x, float y) {
        HintsAct.setHintChar(HintsAct.getRevealChar());
        if (HintsAct.getHintChar() == '~') {
            HintsAct.setHintChar('-');
            stepBackAndWrite();
            clampScrollOffsets();
        } else if (HintsAct.getAlphabet().indexOf(String.valueOf(HintsAct.getHintChar())) != -1) {
            if (HintsAct.gameState.getDirection() == "ACROSS")
                HintsAct.getGridCells()[HintsAct.gameState.getStartCol()][HintsAct.gameState.getStartRow() + HintsAct.gameState.offset] = HintsAct.getHintChar();
            else if (HintsAct.gameState.getDirection() == "DOWN")
                HintsAct.getGridCells()[HintsAct.gameState.getStartCol() + HintsAct.gameState.offset][HintsAct.gameState.getStartRow()] = HintsAct.getHintChar();
            if (HintsAct.gameState.offset >= (HintsAct.gameState.length - 1)) {
                int idx = (HintsAct.gameState.clue.clueNumber + 1) < HintsAct.clueEntries.length ? HintsAct.gameState.clue.clueNumber + 1 : 0;
                HintsAct.gameState = new WordSlot(HintsAct.clueEntries[idx]);
            } else if ((HintsAct.gameState.offset + 1) > HintsAct.gameState.length) {
                int idx = (HintsAct.gameState.clue.clueNumber + 1) < HintsAct.clueEntries.length ? HintsAct.gameState.clue.clueNumber + 1 : 0;
                HintsAct.gameState = new WordSlot(HintsAct.clueEntries[idx]);
            } else {
                int i = HintsAct.gameState.offset + 1;
                WordSlot.applyOffset(HintsAct.gameState, i);
            }
        }
        if (HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT)
            clampScrollX();
        else
            clampScrollXRange();
        HintsAct.setHintChar('-');
    }

    /**
     * Routing follows the mode: grid, keyboard focus, the top 40 px strip, then everything else.
     * Touching the top-right 80 px of the strip arms finishAfterHint.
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
            // Any other touch drops every pending top-bar action.
            HintsAct.setExitPending(false);
            HintsAct.setResetPending(false);
            HintsAct.setDisclosurePending(false);
            HintsAct.setHintPending(false);
        }
        invalidate();
    }

    private void handleTouchDown2(float x, float y) {
        HintsAct.setPendingLoad(false);
        HintsAct.setPendingSelection(false);
        HintsAct.setHintsHidden(false);
        HintsAct.setHighlightLocked(false);
        // A touch outside the top-right 80 x 90 corner disarms finishAfterHint and records y,
        // while a touch inside arms it. A touch exactly on y = 90 or x = width-80 does neither and
        // keeps the earlier state.
        if (((y > 90) | (x < HintsAct.getScreenWidth() - 80)) & HintsAct.isFinishAfterHint()) {
            HintsAct.setFinishAfterHint(false);
            lastHintTouchY = y;
        }
        if ((y < 90) & (x > (HintsAct.getScreenWidth() - 80)))
            HintsAct.setFinishAfterHint(true);
        // The hint list scrolls only while finishAfterHint is not armed.
        if (!HintsAct.isFinishAfterHint()) {
            dragging2 = true;
            scrollHintList(x, y);
        }
        invalidate();
    }

    private void handleTouchMove2(float x, float y) {
        dragging3 = false;
        HintsAct.setResetPending(false);
        if (gridMode) {
            if (isScrolling) {
                // & binds tighter than |, so both alternatives need x inside the right 140 px
                // strip. Within it, the rightmost 60 px arms a reset and the rest sets dragging3.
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
            // In portrait, the top 35 px form four equal zones for exit, reset, disclosure and
            // hint. With width 320 these are under 80, 80..160, 160..240 and 240..320. A touch
            // exactly on a boundary matches no zone and leaves all four flags unchanged.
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
                // Anywhere below the bar, all four pending flags are dropped and the board pans
                // instead.
                clampScroll(x, y);
            }
        }
        // Grid mode changes only the right 140 px strip, so only that strip is redrawn.
        if (gridMode)
            invalidate(HintsAct.getScreenWidth() - 140, 0, HintsAct.getScreenWidth(), HintsAct.getScreenHeight());
        else
            invalidate();
    }

    /**
     * The outer 40 px at each side of the bottom strip record a pending hint or clue change.
     */
    private void markSwipeEdge(float x, float y) {
        if (x < 40)
            hintPending = true;
        else if (x > HintsAct.getScreenWidth() - 40)
            clueChanged = true;
    }

    /**
     * Only the first fling after flingHandled is cleared records its velocities. A velocity of
     * exactly 0 on the axis being tested does nothing.
     */
    private void handleFling(float vx, float vy) {
        if (!flingHandled) {
            flingX = vx;
            dragStartX = vy;
            flingHandled = true;
        }
        switch (HintsAct.getStage()) {
            case 1:
                // In clue mode, portrait follows horizontal velocity and landscape vertical
                // velocity. Positive moves to the next clue and negative to the previous word.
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
                    // In cell mode, the axis follows the direction of the current clue.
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
                if (vy > 0) {
                    selectNextClue();
                    if (HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT)
                        clampScrollX();
                    else
                        clampScrollXRange();
                } else if (vy < 0) {
                    resetToPreviousWord();
                    if (HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT)
                        clampScrollX();
                    else
                        clampScrollXRange();
                }
                break;
            case 3:
                // Both directions lower selectionState by 5, floored at 0, and velocities within
                // 0.1 of zero are ignored.
                if (vy > 0.1) {
                    HintsAct.setSelectionState(HintsAct.getSelectionState() - 5);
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
            // The draw filter is cleared on every release so later frames draw without it.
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
        // The hint char is always reset so a stale key is never committed twice.
        HintsAct.setHintChar('-');
        invalidate();
    }

    // A release counts as a button tap only when the finger moved less than 15 px since it went down.
    private void handleTouchButtons(float x, float y) {
        if (dragging2)
            scrollHintList(x, y);
        HintsAct.isFinishAfterHint();
        HintsAct.setFinishAfterHint(false);
        HintsAct.setHintShown(false);
        // Precedence makes each test read flag | (upper & lower), with that result then anded with
        // the 15 px check. A pending flag set on touch-down fires its button whatever pressCount
        // is. Otherwise pressCount must fall in a 40 px band measured up from lastEvent minus
        // selectionState. With lastEvent 800 and selectionState 0, the bands are 600..640 for
        // reveal cell, 700..740 for reveal word, 650..690 for solve and 750..790 for info.
        if ((HintsAct.isPendingLoad() |
                (HintsAct.getPressCount() < HintsAct.getLastEvent() - 160 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 200 - HintsAct.getSelectionState()))
                & ((Math.abs(touchDownY - y) < 15))) {
            revealCursorCell();
            HintsAct.setFinishRequested(true);
        } else if ((HintsAct.isHintsHidden() | (HintsAct.getPressCount() < HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState()))
                & (Math.abs(touchDownY - y) < 15)) {
            revealWord();
            HintsAct.setFinishRequested(true);
        } else if ((HintsAct.isPendingSelection() |
                (HintsAct.getPressCount() < HintsAct.getLastEvent() - 110 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 150 - HintsAct.getSelectionState())) & (
                        (Math.abs(touchDownY - y) < 15))) {
            HintsAct.setFinishRequested(true);
            HintsAct.setSolved(true);
        } else if ((HintsAct.isHighlightLocked() |
                (HintsAct.getPressCount() < HintsAct.getLastEvent() - 10 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 50 - HintsAct.getSelectionState())) & (
                        (Math.abs(touchDownY - y) < 15))) {
            showInfoDialog();
        }
        // The four flags are cleared here so a flag set by one touch-down applies to this release
        // only.
        HintsAct.setPendingLoad(false);
        HintsAct.setPendingSelection(false);
        HintsAct.setHintsHidden(false);
        HintsAct.setHighlightLocked(false);
        invalidate();
    }

    private void handleTouchSelect(float x, float y) {
        dragging = false;
        HintsAct.setExitPending(false);
        HintsAct.setResetPending(false);
        HintsAct.setDisclosurePending(false);
        HintsAct.setHintPending(false);
        if (gridMode) {
            // A tap selects the matching clue when the strip drag is active or the hint index
            // already equals the current clue number.
            if ((isScrolling & dragging3) | (HintsAct.getHintIndex() == HintsAct.gameState.clue.clueNumber))
                selectMatchingClue();
            else {
                // Once completed, the right 50 px zoom in and anything left of width-90 zooms out.
                // The 40 px gap between them does nothing.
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
                    // When completed, a 28 px band from height-203 to height-175 is split in half
                    // for zoom. A tap exactly at mid-width does nothing.
                    if (y < HintsAct.getScreenHeight() - 175 & y >= HintsAct.getScreenHeight() - 203) {
                        if (x > HintsAct.getScreenWidth() / 2)
                            handleZoomKey('+', 10.0f);
                        else if (x < HintsAct.getScreenWidth() / 2)
                            handleZoomKey('-', 10.0f);
                    }
                } else {
                    enterLetterAndAdvance(x, y);
                }
            }
        } else {
            HintsAct.setExitPending(false);
            HintsAct.setResetPending(false);
            HintsAct.setDisclosurePending(false);
            HintsAct.setHintPending(false);
            // Only taps released within 500 ms of the start time count. The portrait top bar is
            // left to the move handler.
            if (System.currentTimeMillis() - HintsAct.getStartTime() < 500) {
                if (!((HintsAct.config.orientation == Configuration.ORIENTATION_PORTRAIT) & (y < 35)))
                    handleTouch(x, y);
            }
            drawFilter = null;
        }
        HintsAct.setHintChar('-');
        invalidate();
    }

    private void handleEdgeTap(float x, float y) {
        if (x < 40) {
            // The left 40 px select the previous clue, wrapping to the last entry. The right 40 px
            // select the next clue, wrapping to 0.
            int idx = (HintsAct.gameState.clue.clueNumber -1) < 0 ? HintsAct.clueEntries.length - 1 : HintsAct.gameState.clue.clueNumber - 1;
            HintsAct.gameState = new WordSlot(HintsAct.clueEntries[idx]);
        } else if (x > HintsAct.getScreenWidth() - 40) {
            int idx = (HintsAct.gameState.clue.clueNumber + 1) >= HintsAct.clueEntries.length ? 0 : HintsAct.gameState.clue.clueNumber + 1;
            HintsAct.gameState = new WordSlot(HintsAct.clueEntries[idx]);
        } else
            selectMatchingClue();
        clampScrollOffsets();
    }

    /**
     * This reveals the cell under the cursor. Row and column come from the clue start plus the
     * offset along the clue's direction.
     */
    private void revealCursorCell() {
        HintsAct.setCancelled(true);
        int r, c;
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
        // The cursor advances but never leaves the word's last cell.
        if (HintsAct.gameState.offset + 1 < HintsAct.gameState.length)
            WordSlot.applyOffset(HintsAct.gameState, HintsAct.gameState.offset + 1);
        // The cast throws ClassCastException unless getAppContext returns a HintsAct. Progress is
        // saved after every reveal.
        HintsAct.persistProgress((HintsAct) HintsAct.getAppContext());
    }

    private void revealWord() {
        HintsAct.setCancelled(true);
        if (HintsAct.gameState.clue.direction == "ACROSS") {
            for (int i = 0; i < HintsAct.gameState.length; i++) {
                // Only cells that differ from the original are rewritten, so matching cells keep
                // their solution-cell value.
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
        // Progress is saved before the scroll clamps run.
        HintsAct.persistProgress((HintsAct) HintsAct.getAppContext());
        clampScrollOffsets();
        clampScrollY();
    }

    /**
     * The offset keeps the point first grabbed under the finger. Take a touch at 50 with
     * cellOffsetX 120: that gives -70, which stays if boardOffsetX is at most -70. The lower bound
     * is applied last, so it wins if the board offset is positive.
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
            // Portrait allows 35 px downward, the same height as the portrait top bar handled in
            // handleTouchMove2.
            if (offsetY > 35)
                offsetY = 35;
        }
        if (offsetY < HintsAct.getBoardOffsetY())
            offsetY = HintsAct.getBoardOffsetY();
    }

}
