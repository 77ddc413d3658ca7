package com.lorvevel.CrosswordLib;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws grid letters onto HintsAct.canvas and maps touch positions to grid, keyboard and button
 * regions. Nearly all game state lives in static HintsAct members, so these handlers communicate
 * by setting flags there.
 */
class CrosswordView3 extends View implements View.OnKeyListener
{

    Context context;

    /**
     * Field initializers run after the View constructor, so getResources() is already usable here.
     */
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.viewImage);
    private Paint backgroundPaint;
    private Paint buttonTextPaint;
    private Paint blackTextPaint;
    private Paint numberPaint;
    private Paint bitmapPaint;
    private Paint gridLinePaint;
    private Paint cellPaint;
    private Paint errorPaint;
    private Paint letterPaint2;


    private boolean      dragging = false;
    private boolean      active = false;
    private boolean      isScrolling = false;
    private boolean      dragging3 = false;
    private boolean      dragging2 = false;
    private boolean      hasFocus = false;
    private boolean      completed = false;
    private boolean      gridMode = false;
    private float        touchY = 0;
    private float        offsetX = 0;
    private float        offsetY = 0;
    private int          clueScroll = 0;
    private int          colLimit = 0;
    private int          dragStartY = 0;
    int lastIndex;
    private float cellOffsetX;
    private float        cellOffsetY;


    /*
     * draws the letter held at grid cell (i, j), coloured by its error state
     */
    private void drawLetter(int i, int j)   {
        // '.' and '-' cells hold no letter and draw nothing.
        if(HintsAct.getGridCells()[i][j] != '.' && HintsAct.getGridCells()[i][j] != '-')
        {
            // f and f1 are the x and y offsets of the glyph inside the cell, in 25ths of a cell.
            // With a 50 px cell the defaults 7 and 22 give 14 px and 44 px. Only the first
            // matching branch below applies.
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
            // A letter that differs from the original grid goes through the mistake colouring.
            // Otherwise only cells marked '1' in the solution grid turn gray.
            if(HintsAct.getGridCells()[i][j] != HintsAct.getOriginalCells()[i][j])
            {
                // '&' evaluates both sides, so isCellFree and isSolved are always called.
                if(!isCellFree(HintsAct.gameState.clue.clueNumber, j, i) & HintsAct.isSolved())
                {
                    // showMistakes defaults to true and invertErrors to false when the preference
                    // is unset.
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
            // Cell origin is column or row times cellSize plus the scroll offset, plus the rounded
            // glyph offset from f and f1.
            HintsAct.canvas.drawText(Character.toString(HintsAct.getGridCells()[i][j]), j * HintsAct.getCellSize() + offsetX + Math.round(f / 25F * HintsAct.getCellSize()), i * HintsAct.getCellSize() + offsetY + Math.round(f1 / 25F * HintsAct.getCellSize()), letterPaint2);
            // letterPaint2 is shared by every cell, so any colour set above is put back to black
            // before the next cell is drawn. -16777216 is the int value of Color.BLACK.
            if(letterPaint2.getColor() != -16777216)
                letterPaint2.setColor(Color.BLACK);
        }
    }

    /*
     * draws the letter of grid cell (i, j) at the given position with the given paint
     */
    private void drawLetterAt(int i, int j, float ox, float oy, float cellSize, Paint letterPaint)   {
        // Same glyph placement as drawLetter, but the caller supplies the cell origin, cell size
        // and paint.
        if(HintsAct.getGridCells()[i][j] != '.' && HintsAct.getGridCells()[i][j] != '-')
        {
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
                // Negated test: mistake colouring applies unless the cell is not free and the
                // puzzle is solved.
                if(!(!isCellFree(HintsAct.gameState.clue.clueNumber, j, i) & HintsAct.isSolved()))
                {
                    // Once isSolved() is true, both preference checks are bypassed and the
                    // red/white highlighting is used.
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
            HintsAct.canvas.drawText(Character.toString(HintsAct.getGridCells()[i][j]), ox + Math.round(f / 25F * cellSize), oy + Math.round(f1 / 25F * cellSize), letterPaint);
            // Restores the caller's paint to black, as in drawLetter.
            if(letterPaint.getColor() != -16777216)
                letterPaint.setColor(Color.BLACK);
        }
    }

    /*
     * finds the first clue entry whose index reaches the current clue scroll position
     */
    private int findVisibleSpan()
    {
        // Steps two entries at a time while a next entry exists. For indices {0, 10, 20, 30} and
        // clueScroll 15 it checks 0, then 20, and returns 2. Some entry reached this way must have
        // index >= clueScroll, or the read runs past the array.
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
        // Each entry contributes index - startIndex. The loop stops once the sum reaches screen
        // height + 28, so the last span added may overshoot. With height 480 and 100-unit spans,
        // six spans are taken (500 < 508, then 600).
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
     * Every flag is cleared first, so only the branch taken below leaves one set.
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
        // orientation 2 is Configuration.ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT.
        if (HintsAct.config.orientation == 2) { // landscape mode
            // Top 40 px strip. Only its rightmost 80 px acts as a button.
            if(y < 40)
            {
                if(x > HintsAct.getScreenWidth() - 80)
                    HintsAct.setFinishAfterHint(true);
            } else
            {
                HintsAct.setFinishAfterHint(false);
                dragging = true;
                touchY = y;
                // The press position is stored truncated to int.
                HintsAct.setPressCount((int) y);
                gridMode = true;
            }
        } else
        if(y > HintsAct.getScreenHeight() - 130 && HintsAct.config.orientation == 1)
        {
            typeLetterAt(x, y);
            hasFocus = true;
        } else if(y < 40 && HintsAct.config.orientation == 1)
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
            // Touch position relative to the current grid scroll offset.
            cellOffsetX = x - offsetX;
            cellOffsetY = y - offsetY;
        }
        invalidate();
    }

    private void handleTopTouch(float x, float y)   {
        HintsAct.setPendingLoad(false);
        HintsAct.setPendingSelection(false);
        HintsAct.setHintsHidden(false);
        HintsAct.setHighlightLocked(false);
        HintsAct.setShowingHelp(false);
        // Top-right corner: 90 px tall and 80 px wide.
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
        // Landscape right-hand strip, 140 px wide.
        if(HintsAct.config.orientation == 2 && x > HintsAct.getScreenWidth() - 140) { // landscape, right side
            // && binds tighter than ||: either the top 28 px, or strictly between dragStartY and
            // colLimit.
            if(y < 28 || y > dragStartY && y < colLimit)
            {
                // Rightmost 60 px of that zone.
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
            gridMode = true;
            HintsAct.setHintMode(2);
        } else
        {
            HintsAct.setHintMode(1);
            gridMode = false;
            // Portrait bottom 203 px. With height 800, y over 735 is the swipe edge, 598–625 sets
            // completed, and 625–735 goes to the keyboard.
            if(y > HintsAct.getScreenHeight() - 203 && HintsAct.config.orientation == 1)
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
            if(y < 35 && HintsAct.config.orientation == 1)
            {
                // Four equal-width buttons across the top 35 px. Every test is strict, so x
                // exactly on a quarter boundary sets none of them.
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
                cellOffsetX = x - offsetX;
                cellOffsetY = y - offsetY;
            }
        }
        // Set on every move, whichever region was hit.
        active = true;
        invalidate();
    }

    private void handleKeyboardTouch(float x, float y) {
        // Three keyboard rows, 37, 36 and 34 px tall, with keys 32 px wide. A y exactly on a row
        // boundary, or an x past the last key, leaves the hint char unchanged.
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
            // Second row is shifted 15 px, and the gap at its left edge maps to '-'.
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
            // Third row: the first 47 px map to '-', and the wide key after M (271–321) maps to
            // '~'.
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
        // Debounce for a changed key. If no timestamp is set (0) or more than 5 s have passed, the
        // key is accepted at once. Otherwise it is accepted only after 250 ms. A different key 100
        // ms after the last accepted one is ignored, and at 300 ms it is taken.
        if(HintsAct.getRevealChar() != HintsAct.getHintChar())
        {
            if(HintsAct.getTimestamp() == 0 | System.currentTimeMillis() - HintsAct.getTimestamp() > 5000)
            {
                HintsAct.setTimestamp(System.currentTimeMillis());
                HintsAct.setRevealChar(HintsAct.getHintChar());
                // Returns so the 250 ms check does not compare against the timestamp just set.
                return;
            }
            if(System.currentTimeMillis() - HintsAct.getTimestamp() > 250)
            {
                HintsAct.setRevealChar(HintsAct.getHintChar());
                HintsAct.setTimestamp(System.currentTimeMillis());
            }
        } else
        {
            // Holding the same key keeps refreshing the timestamp.
            HintsAct.setRevealChar(HintsAct.getHintChar());
            HintsAct.setTimestamp(System.currentTimeMillis());
        }
    }

}
