package com.lorvevel.CrosswordLib;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Crossword board view: draws the grid and moves the selection between clues.
 */
public class CrosswordView2 extends View implements View.OnKeyListener
{
    /**
     * This is shared by all instances; drawCell paints onto whatever canvas is stored here.
     */
    public static Canvas canvas;

    /**
     * The static paints are shared by every instance, and each initPaints call replaces them for
     * all of them.
     */
    private static Paint backgroundPaint;
    private static Paint letterPaint;
    private static Paint cellPaint;
    private static Paint highlightPaint;
    private static Paint blankPaint;
    private static Paint gridPaint;
    private static Paint lightBluePaint;
    private static Paint accentPaint;
    private static Paint blackCirclePaint;
    private static Paint borderPaint;
    private static Paint blackCellPaint;
    private static Paint backgroundColorPaint;

    private boolean isSelectingWord;

    private Paint bgPaint;
    private Paint cellBorderPaint;
    private Paint bitmapPaint;
    private Paint whiteBoldPaint;
    private Paint blackBoldSmallPaint;
    private Paint darkGrayBoldPaint;
    private Paint blackSmallPaint;
    Paint paint;
    private Paint grayBoldTextPaint;
    private Paint clueTextPaint;
    private Paint backgroundPaint2;
    private Paint blackOutlinePaint;
    private Paint whiteSmallPaint;
    private Paint whiteTinyPaint;
    private Paint beigePaint;
    private Paint blackCellPaint2;
    private Paint blackCellPaint3;
    private Paint hintPaint;
    private Paint plainBlackPaint;
    private Paint boldTextPaint;
    private Paint orangeStrokePaint;
    private Paint lightPaint;
    private Paint boldBlackPaint;
    private Paint cursorPaint2;
    private float storedOffset;

    boolean dragging = false;
    boolean showSolution = false;
    boolean focusRequested = false;

    int clueStrokeWidth = 6;
    /** Active paint - used for the outer circle of circled cells. */
    Paint activePaint = new Paint();
    /** Cell inset */
    float cellInset = Game.overlayAlpha * Game.getScaleFactor() / 25.0F;
    float textY = 0;
    float cellTop = 0;
    float baseline = 0;
    String cellText = "";

    Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.backgroundImage);
    Bitmap checkBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.checkImage);
    Bitmap circleBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.circleImage);

    Bitmap buffer;

    /** Init paint for crossword grid, status panel */
    private void initPaints()
    {
        // Turn on cell letters appear bold
        paint = new Paint();
        // On small screens the letter paint gets a typeface and fill-and-stroke style; fake bold
        // is set either way.
        if (Game.isSmallScreen)
        {
            paint.setTypeface(Game.typefaceTimes);
            paint.setFakeBoldText(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        paint.setFakeBoldText(true);
        // nightMode defaults to false, which gives black letters; night mode gives white.
        if (Game.prefs.getBoolean("nightMode", false))
            paint.setColor(Color.WHITE);
        else paint.setColor(Color.BLACK);

        paint.setAntiAlias(true);

        // Turn on cell letters appear bold
        boldBlackPaint = new Paint();
        if (Game.isSmallScreen)
        {
            boldBlackPaint.setTypeface(Game.typefaceBold);
            boldBlackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            boldBlackPaint.setStrokeWidth(1.0f);
        }

        boldBlackPaint.setFakeBoldText(true);
        boldBlackPaint.setColor(Color.BLACK);
        boldBlackPaint.setAntiAlias(true);

        // Turn on cell letters appear bold
        backgroundPaint = new Paint();
        if (Game.isSmallScreen)
        {
            backgroundPaint.setTypeface(Game.typefaceBold);
            backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            backgroundPaint.setStrokeWidth(1.0f);
        }

        backgroundPaint.setFakeBoldText(true);
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setTextSize(45);

        // Turn on cell letters appear bold
        cursorPaint2 = new Paint();
        if (Game.isSmallScreen)
        {
            cursorPaint2.setTypeface(Game.typefaceSerif);
            cursorPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
            cursorPaint2.setStrokeWidth(1.0f);
        }

        cursorPaint2.setFakeBoldText(true);
        cursorPaint2.setColor(Color.WHITE);
        cursorPaint2.setAntiAlias(true);
        cursorPaint2.setTextSize(20);

        cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellPaint.setColor(Color.WHITE);
        cellPaint.setTextSize(45);
        cellPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.rgb(250, 244, 86));
        highlightPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(Color.rgb(182, 213, 255));
        gridPaint.setAntiAlias(true);

        lightBluePaint = new Paint();
        lightBluePaint.setColor(Color.rgb(202, 233, 255));
        lightBluePaint.setAntiAlias(true);

        accentPaint = new Paint();
        accentPaint.setColor(Color.rgb(222, 253, 255));
        accentPaint.setAntiAlias(true);

        blankPaint = new Paint();
        blankPaint.setColor(Color.RED);
        blankPaint.setAntiAlias(true);

        beigePaint = new Paint();
        beigePaint.setColor(Color.rgb(247, 219, 156));
        beigePaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);

        blackCirclePaint = new Paint();
        blackCirclePaint.setColor(Color.BLACK);
        blackCirclePaint.setAntiAlias(true);

        backgroundColorPaint = new Paint();
        backgroundColorPaint.setColor(Game.backgroundColor);
        backgroundColorPaint.setAntiAlias(true);

        blackCellPaint2 = new Paint();
        blackCellPaint2.setColor(Color.BLACK);
        blackCellPaint2.setAntiAlias(true);

        blackCellPaint3 = new Paint();
        blackCellPaint3.setColor(Color.BLACK);
        blackCellPaint3.setAntiAlias(true);

        grayBoldTextPaint = new Paint();
        grayBoldTextPaint.setColor(Color.rgb(156, 162, 168));
        grayBoldTextPaint.setAntiAlias(true);

        clueTextPaint = new Paint();
        clueTextPaint.setColor(Color.rgb(50, 50, 50));
        clueTextPaint.setAntiAlias(true);

        orangeStrokePaint = new Paint();
        orangeStrokePaint.setColor(Color.rgb(255, 186, 0));
        orangeStrokePaint.setStrokeWidth(2.0f);
        orangeStrokePaint.setStyle(Paint.Style.STROKE);
        orangeStrokePaint.setAntiAlias(true);

        lightPaint = new Paint();
        lightPaint.setColor(Color.rgb(156, 162, 168));
        lightPaint.setAntiAlias(true);

        backgroundPaint2 = new Paint();
        backgroundPaint2.setColor(Color.BLACK);
        backgroundPaint2.setTextSize(45);
        backgroundPaint2.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(Color.GRAY);
        bgPaint.setStrokeWidth(2.0f);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);

        cellBorderPaint = new Paint();
        // An alpha of 225 rather than 255 leaves the border slightly translucent.
        cellBorderPaint.setARGB(225, 255, 255, 255);
        cellBorderPaint.setAntiAlias(true);
        cellBorderPaint.setStyle(Paint.Style.STROKE);
        cellBorderPaint.setStrokeWidth(3.0f);

        bitmapPaint = new Paint();
        bitmapPaint.setARGB(225, 75, 75, 75);
        bitmapPaint.setAntiAlias(true);

        blackOutlinePaint = new Paint();
        blackOutlinePaint.setColor(Color.rgb(5, 5, 5));
        blackOutlinePaint.setAntiAlias(true);

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(Color.BLACK);
        hintPaint.setTextSize(7);
        hintPaint.setFakeBoldText(true);

        plainBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        plainBlackPaint.setColor(Color.BLACK);
        plainBlackPaint.setAntiAlias(true);

        boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldTextPaint.setFakeBoldText(true);
        boldTextPaint.setColor(Color.BLACK);
        boldTextPaint.setTextSize(20);

        letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        letterPaint.setFakeBoldText(true);
        letterPaint.setColor(Color.WHITE);
        letterPaint.setTextSize(18);

        whiteBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteBoldPaint.setFakeBoldText(true);
        whiteBoldPaint.setColor(Color.WHITE);
        whiteBoldPaint.setTextSize(20);

        blackBoldSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackBoldSmallPaint.setFakeBoldText(true);
        blackBoldSmallPaint.setColor(Color.BLACK);
        blackBoldSmallPaint.setTextSize(14);

        darkGrayBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        darkGrayBoldPaint.setFakeBoldText(true);
        darkGrayBoldPaint.setColor(Color.rgb(59, 61, 63));
        darkGrayBoldPaint.setTextSize(14);

        blackSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackSmallPaint.setColor(Color.BLACK);
        blackSmallPaint.setTextSize(14);

        whiteTinyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTinyPaint.setColor(Color.WHITE);
        whiteTinyPaint.setTextSize(11);

        whiteSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteSmallPaint.setColor(Color.WHITE);
        whiteSmallPaint.setTextSize(14);

        blackCellPaint = new Paint();
        blackCellPaint.setFakeBoldText(true);
        blackCellPaint.setColor(0xFF000000);
        blackCellPaint.setAntiAlias(true);
        blackCellPaint.setTextAlign(Paint.Align.LEFT);

        // The font paint is shared through Game, so the left alignment set here and the size set
        // below apply to every user of it.
        Game.getFontPaint().setTextAlign(Paint.Align.LEFT);

        //Set font size
        setScaledTextSize(7, blackCellPaint, Game.getScaleFactor());
        setScaledTextSize(20, Game.getFontPaint(), Game.getScaleFactor());
    }

    private void zoomToFit()
    {
        app.core.DebugLog.log(Game.logTag, "zoomPuzzle pV.getHeight() " + Game.puzzleView.getMeasuredHeight() + " pV.getWidth() " + Game.puzzleView.getMeasuredWidth());
        Game.setZoomed(true);
        Game.setIsGrid(false);
        Game.setZoomLevel(Game.getDefaultZoomLevel());
        if (Game.isTablet)
        {
            String t = Game.shareText;
        }
        String t = Game.shareText;

        try
        {
            // Landscape and portrait run the same three tests; any other orientation keeps the
            // default zoom level. The first branch needs the bottom bar and 50 dp to spare after
            // one more step. Example: density 2 and width 600 require the grid to stay under 500,
            // and zoomInToWidth then grows it toward 582. Exceptions are ignored, so a failure
            // leaves the scale wherever the loops stopped.
            if (Game.config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                // if bottom bar visible then desired screen width is
                if (Game.isBottomBarVisible() && (Game.getScaleFactor() + 0.01f) * Game.puzzleModel.getColumnCount() < (Game.puzzleView.getWidth() - (Game.displayDensity * 50)))
                {
                    zoomInToWidth(Game.puzzleView.getWidth(), 0.01f);
                } else if ((Game.getScaleFactor() - 0.01f) * Game.puzzleModel.getColumnCount() >= Game.puzzleView.getWidth())
                {
                    zoomOutToWidth(Game.puzzleView.getWidth(), 0.01f);
                } else if ((Game.getScaleFactor() + 0.01f) * Game.puzzleModel.getColumnCount() < Game.puzzleView.getWidth())
                {
                    zoomInToWidth(Game.puzzleView.getWidth(), 0.01f);
                }
            } else if (Game.config.orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                if (Game.isBottomBarVisible() && ((Game.getScaleFactor() + 0.01f) * Game.puzzleModel.getColumnCount() < (Game.puzzleView.getWidth() - (Game.displayDensity * 50))))
                {
                    zoomInToWidth(Game.puzzleView.getWidth(), 0.01f);
                } else if ((Game.getScaleFactor() - 0.01f) * Game.puzzleModel.getColumnCount() >= Game.puzzleView.getWidth())
                {
                    zoomOutToWidth(Game.puzzleView.getWidth(), 0.01f);
                } else if ((Game.getScaleFactor() + 0.01f) * Game.puzzleModel.getColumnCount() < Game.puzzleView.getWidth())
                {
                    zoomInToWidth(Game.puzzleView.getWidth(), 0.01f);
                }
            }
        } catch (Exception ignored)
        {
        }
        app.core.DebugLog.log(Game.logTag, "zoom lowerBoundVert " + Game.getHintCount());
    }

    static void flushCellState(CrosswordView2 pV)
    {
        pV.findFirstIncompleteWord();
    }

    /**
     * Indices past the end wrap to the first down word, at offset 0.
     */
    private void selectClueAt(int newCurrentClue)
    {
        if (newCurrentClue >= Game.clues.length)
            Game.selectClue(findFirstDownWordIndex(), 0, "pV");
        else
            Game.selectClue(newCurrentClue, 0, "pV");
    }

    /**
     * Acts on the cell under the cursor; with no clue it falls back to cell (0, 0). Any exception
     * is printed and swallowed, and statusBarHeightDp is then left unchanged.
     */
    private void fillCurrentCell()
    {
        try
        {
            PuzzleCursor cursor = Game.gameState;
            PuzzleClue clue = cursor.clue;
            if (clue == null)
            {
                setCellLetter(0, 0);
                submitPuzzleTask();
                return;
            }

            int rowStart;
            int colStart;
            if (clue.direction == "ACROSS")
            {
                // For ACROSS the offset moves along the column, otherwise along the row. Example:
                // a down clue starting at row 3, column 5 with offset 2 targets row 5, column 5.
                rowStart = cursor.getStartRow();
                colStart = Game.gameState.getStartCol() + Game.gameState.offset;
            } else
            {
                rowStart = cursor.getStartRow() + Game.gameState.offset;
                colStart = Game.gameState.getStartCol();
            }

            if (!Game.isCompactLayout())
            {
                app.core.DebugLog.log(Game.logTag, "test " + Game.getSelectedLetter());
                markCell(rowStart, colStart);
                advanceCursor();
                submitPuzzleTask();
            } else
            {
                // In the compact layout every branch below leaves the solution grid cell set to
                // '}' before enterLetter draws it.
                String entry = PuzzleGrid.entries[rowStart][colStart];
                if (entry != null && entry.length() != 0)
                {
                    // A lone "-" entry is cleared first.
                    if (PuzzleGrid.entries[rowStart][colStart].length() == 1 & PuzzleGrid.entries[rowStart][colStart].charAt(0) == '-')
                        PuzzleGrid.entries[rowStart][colStart] = "";
                    if (Game.getSolutionGrid()[rowStart][colStart] == '-')
                    {
                        PuzzleGrid.entries[rowStart][colStart] = "";
                        Game.getSolutionGrid()[rowStart][colStart] = '}';
                        enterLetter(rowStart, colStart);
                    } else
                    {
                        Game.getSolutionGrid()[rowStart][colStart] = '}';
                        enterLetter(rowStart, colStart);
                    }
                } else
                {
                    // For an empty entry, a cell holding neither '}' nor '-' gets the entry "}",
                    // the character just stored. Otherwise the entry stays empty.
                    if (Game.getSolutionGrid()[rowStart][colStart] != '}' & Game.getSolutionGrid()[rowStart][colStart] != '-')
                    {
                        Game.getSolutionGrid()[rowStart][colStart] = '}';
                        PuzzleGrid.entries[rowStart][colStart] = String.valueOf(Game.getSolutionGrid()[rowStart][colStart]);
                    } else
                    {
                        Game.getSolutionGrid()[rowStart][colStart] = '}';
                        PuzzleGrid.entries[rowStart][colStart] = "";
                    }
                    // Draw letter
                    enterLetter(rowStart, colStart);
                }
            }
            Game.statusBarHeightDp = 0;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    static void scrollBy(CrosswordView2 pV, float x, float y)
    {
        pV.handleButtonPress(x, y);
    }

    /**
     * Searches forward from i for the first clue whose word still has an incorrect cell, then
     * wraps to clues 0 to cw - 1. Every probe replaces Game.gameState, and selectClue then sets
     * the final cursor. With nothing found, the last clue goes to clue 0 at offset 0 and any other
     * clue returns to tempCurrentClue at offset. The found argument seeds the result: passing true
     * skips both the wrap search and the fallback.
     */
    private boolean findNextClue(int i, boolean found, int cw, int tempCurrentClue, int offset)
    {
        for (; i < Game.clues.length; i++)
        {
            Game.gameState = new PuzzleCursor(Game.clues[i]);
            if (hasIncorrectCellInWord())
            {
                Game.selectClue(i, Game.gameState.offset, "pV");
                found = true;
                break;
            }
        }

        // if not found, wrap around to top
        if (!found && (cw > 0))
        {
            for (int i2 = 0; i2 < cw; i2++)
            {
                Game.gameState = new PuzzleCursor(Game.clues[i2]);
                if (hasIncorrectCellInWord())
                {
                    Game.selectClue(i2, Game.gameState.offset, "pV");
                    found = true;
                    break;
                }
            }
        }

        // If still not found, return to the original clue
        if (!found)
        {
            if (tempCurrentClue == Game.clues.length - 1)
            {
                // if tempCurrentClue is the last clue
                Game.selectClue(0, 0, "pV");
            } else
                Game.selectClue(tempCurrentClue, offset, "pV");
        }
        return found;
    }

    /**
     * Hit-tests every cell. Left and top bounds are exclusive and right and bottom bounds
     * inclusive, so a point on a shared edge belongs to one cell only. Example: scale 40 and
     * touchX 10 put x = 50 in column 0 and x = 50.5 in column 1. Cells holding '.' are never
     * selected.
     */
    private boolean selectCellAt(int i, float x, float y)
    {
        boolean found = false;
        for (int col = 0; col < Game.getSolutionGrid()[0].length; col++)
        {
            for (int row = 0; row < Game.getSolutionGrid().length; row++)
            {
                if (x <= (col * Game.getScaleFactor() + Game.getScaleFactor() + Game.getTouchX()) & x > ((col * Game.getScaleFactor()) + Game.getTouchX()) &
                        y <= ((row * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollStartTop()) & y > (row * Game.getScaleFactor() + Game.getScrollStartTop()))
                {
                    if (Game.getSolutionGrid()[row][col] != '.')
                    {
                        Game.setSelectedCell(col, row);
                        found = true;
                    }
                }
            }
        }
        return found;
    }

    private void zoomOutToWidth(int endValue, float inc)
    {
        // With the bottom bar shown, the target width shrinks by 9 dp (displayDensity * 9 px).
        float margin = Game.isBottomBarVisible() ? Game.displayDensity * 9f : 0f;
        // Steps down by inc while one more step would still leave columns * scale at or above
        // endValue - margin. The loop ends only for inc > 0 and a positive column count. Example:
        // 15 columns, width 600, no bottom bar. It stops once scale - 0.01 < 40, so the final
        // scale lies in [40, 40.01) and the grid ends at 600 px or a fraction above.
        while ((Game.getScaleFactor() - inc) * Game.puzzleModel.getColumnCount() >= endValue - margin)
        {
            Game.setScaleFactor(Game.getScaleFactor() - inc);
            Game.scaleChanged = true;
            Game.setPopupX(Game.getScaleFactor());
            Game.isHintsShown = true;
        }
    }

    static void updateSelection(CrosswordView2 pV)
    {
        pV.advanceCursor();
    }

    /**
     * Moves to the previous clue; an index of 0 or below is handed to prevClueDown. With
     * skipFilled (default true) it looks backward for a word with an incorrect cell. After that it
     * tries from the last across clue (first down index - 1) back to just above the current clue.
     */
    private void navigatePrevClue(int newCurrentClue, int currentClueBeforeDoNav)
    {
        if (currentClueBeforeDoNav <= 0)
        {
            prevClueDown(currentClueBeforeDoNav, currentClueBeforeDoNav);
            return;
        }
        if (Game.prefs.getBoolean("skipFilled", true))
        {
            boolean found = false;
            app.core.DebugLog.log(Game.logTag, "skipFilled");
            int i = currentClueBeforeDoNav - 1;
            while (i >= 0)
            {
                Game.gameState = new PuzzleCursor(Game.clues[i]);
                if (hasIncorrectCellInWord())
                {
                    app.core.DebugLog.log(Game.logTag, "found1");
                    Game.selectClue(i, Game.gameState.offset, "pV");
                    found = true;
                    break;
                }
                i--;
            }
            if (!found)
            {
                app.core.DebugLog.log(Game.logTag, "<=0");
                for (int i3 = findFirstDownWordIndex() - 1; i3 > currentClueBeforeDoNav; i3--)
                {
                    Game.gameState = new PuzzleCursor(Game.clues[i3]);
                    if (hasIncorrectCellInWord())
                    {
                        app.core.DebugLog.log(Game.logTag, "found2");
                        Game.selectClue(i3,
                                Game.gameState.offset, "pV");
                        found = true;
                        break;
                    }
                }
            }

            if (!found)
            {
                // This is reached only with currentClueBeforeDoNav of at least 1, so it selects
                // the clue just before it.
                int tempPrevClue = currentClueBeforeDoNav > 0
                        ? currentClueBeforeDoNav - 1
                        : findFirstDownWordIndex() - 1;
                app.core.DebugLog.log(Game.logTag, "notfoundfound");
                Game.selectClue(tempPrevClue, 0, "pV");
            }
            return;
        }
        app.core.DebugLog.log(Game.logTag, "else");
        int newClueIndex = currentClueBeforeDoNav - 1;
        Game.selectClue(newClueIndex < 0 ? findFirstDownWordIndex() - 1 : newClueIndex, 0, "pV");
    }

    /**
     * With a clue set, the result comes from the bounds test below, using the same half-open edges
     * as selectCellAt. Any exception gives false.
     */
    private boolean isPointInCurrentClue(float eventX, float eventY)
    {
        try
        {
            PuzzleCursor cursor = Game.gameState;
            if (cursor.clue != null ||
                    PuzzleCursor.getCol(cursor) != eventY ||
                    PuzzleCursor.getRow(Game.gameState) != eventX)
            {
                if (Game.gameState.clue == null)
                    return false;

                // Check x_coordinate and y_coordinate
                if (((eventX <= (Game.gameState.clue.rows[Game.gameState.offset] * Game.getScaleFactor() + Game.getScaleFactor() + Game.getTouchX()) &
                        eventX > (Game.gameState.clue.rows[Game.gameState.offset] * Game.getScaleFactor() + Game.getTouchX())) &
                        (eventY <= (Game.gameState.clue.cols[Game.gameState.offset] * Game.getScaleFactor() + Game.getScaleFactor() + Game.getScrollStartTop()) &
                        eventY > (Game.gameState.clue.cols[Game.gameState.offset] * Game.getScaleFactor() + Game.getScrollStartTop()))) == false)
                {
                    return false;
                }
            }
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    private void zoomInToWidth(int endValue, float inc)
    {
        float margin = Game.isBottomBarVisible() ? Game.displayDensity * 9f : 0f;
        // Steps up while one more step keeps the grid under endValue - margin. The same 15 columns
        // and width 600 end with a scale in [39.99, 40), just under 600 px. Each step also sets
        // scaleChanged, the popup x and isHintsShown. The loop ends only for inc > 0 and a
        // positive column count.
        while ((Game.getScaleFactor() + inc) * Game.puzzleModel.getColumnCount() < endValue - margin)
        {
            Game.setScaleFactor(Game.getScaleFactor() + inc);
            Game.scaleChanged = true;
            Game.setPopupX(Game.getScaleFactor());
            Game.isHintsShown = true;
        }
    }

    static void applyNightMode(CrosswordView2 pV, boolean isClueBtn)
    {
        pV.incrementCursor(isClueBtn);
    }

    /**
     * Previous-clue step within the down list, which starts at findFirstDownWordIndex(). At the
     * first down word it hands over to navigatePrevClue to move into the across list. With
     * skipFilled it scans backward to the first down word, then from the last clue back to
     * currentClueBeforeDoNav.
     */
    private void prevClueDown(int newCurrentClue, int currentClueBeforeDoNav)
    {
        boolean found = false;
        int td;
        app.core.DebugLog.log(Game.logTag, "doPrevClueInListSkipFilledDOWN newIndex " + newCurrentClue + " currentIndex " + currentClueBeforeDoNav);

        if (newCurrentClue == findFirstDownWordIndex()) // first word in DOWN list
        {
            navigatePrevClue(newCurrentClue, newCurrentClue);
        } else
        {
            if (Game.prefs.getBoolean("skipFilled", true))
            {
                for (int i = newCurrentClue - 1; i >= findFirstDownWordIndex(); i--)
                {
                    Game.gameState = new PuzzleCursor(Game.clues[i]);
                    app.core.DebugLog.log(Game.logTag, "i " + i);
                    if (hasIncorrectCellInWord())
                    {
                        Game.selectClue(i, Game.gameState.offset, "pV");
                        found = true;
                        app.core.DebugLog.log(Game.logTag, "found15");
                        break;
                    }
                }

                if (!found)
                {
                    // search from the end of the clue list
                    for (int i4 = Game.clues.length - 1; i4 >= currentClueBeforeDoNav; i4--)
                    {
                        Game.gameState = new PuzzleCursor(Game.clues[i4]);
                        if (hasIncorrectCellInWord())
                        {
                            Game.selectClue(i4, Game.gameState.offset, "pV");
                            found = true;
                            app.core.DebugLog.log(Game.logTag, "found2");
                            break;
                        }
                    }
                }

            } else
            {
                app.core.DebugLog.log(Game.logTag, "newIndex " + currentClueBeforeDoNav + " currentIndex " + currentClueBeforeDoNav);
                // Steps back one clue; at or before the first down word it wraps to the last clue.
                td = currentClueBeforeDoNav > findFirstDownWordIndex() ? currentClueBeforeDoNav - 1
                        : Game.clues.length - 1;
                app.core.DebugLog.log(Game.logTag, "newIndex " + td);
                Game.selectClue(td, 0, "pV");
            }

            if (!found)
            {
                app.core.DebugLog.log(Game.logTag, "!found");
                td = currentClueBeforeDoNav > findFirstDownWordIndex() ? currentClueBeforeDoNav - 1
                        : Game.clues.length - 1;
                app.core.DebugLog.log(Game.logTag, "newIndex " + td);
                Game.selectClue(td, 0, "pV");
            }
        }
    }

    /**
     * Returns true only when no mismatch is seen. For cells marked '}' in the square attributes,
     * the typed entry is compared with the answer. For other cells, the solution grid is compared
     * with the attributes. A cell whose comparison throws, such as one with a null entry, is
     * skipped rather than counted wrong.
     */
    private static boolean isPuzzleSolved(PuzzleGrid pV)
    {
        boolean isError = false;

        // See what's in all the entry boxes
        for (int row = 0; row < Game.getSolutionGrid().length; row++)
        {
            for (int col = 0; col < Game.getSolutionGrid()[0].length; col++)
            {
                if (Game.getSquareAttrs()[row][col] == '}')
                {
                    try
                    {
                        if (PuzzleGrid.entries[row][col].equals(PuzzleGrid.answers[row][col]))
                        {
                            continue;
                        }
                        // Setting row and col to their limits ends both loops once this cell is
                        // done.
                        row = Game.getSolutionGrid().length;
                        col = Game.getSolutionGrid()[0].length;
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        continue;
                    }

                    try
                    {
                        int i = Integer.valueOf(String.valueOf(Game.getSolvedGrid()[row][col]));
                        if (i < 4)
                            Game.getSolvedGrid()[row][col] = '2';
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    isError = true;

                } else if (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col])
                {
                    app.core.DebugLog.log("fnd", "grid " + Game.getSolutionGrid()[row][col]);
                    app.core.DebugLog.log("fnd", "Sol " + Game.getSquareAttrs()[row][col]);
                    isError = true;
                    row = Game.getSolutionGrid().length;
                    col = Game.getSolutionGrid()[0].length;
                }
            }
        }
        return !isError;
    }

    /**
     * Update/Redraw the puzzle board
     */
    private void redrawBoard()
    {
        // State is reset before invalidate so the redraw scheduled on Game.puzzleView picks it up.
        resetView();

        // Update the board screen
        Game.puzzleView.invalidate();
    }

    static void resetPuzzleView(CrosswordView2 pV)
    {
        pV.clearSelection();
    }

    private void drawCell(int row, int col, Paint paint)
    {
        // The cell spans col * scale + touchX across and row * scale + scrollStartTop down, shrunk
        // by cellInset on every side. Neighbours therefore show a gap of 2 * cellInset. Drawing
        // goes to the static canvas, which must be set before this runs.
        canvas.drawRect(
                ((col * Game.getScaleFactor()) + Game.getTouchX()) + cellInset,
                (((row * Game.getScaleFactor()) + Game.getScrollStartTop())) + cellInset,
                ((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getTouchX()) - cellInset,
                (((row * Game.getScaleFactor())) + Game.getScaleFactor() + Game.getScrollStartTop()) - cellInset, paint);

        // These 1 px strips depend on position within each group of three. Column 1 gets one on
        // its left edge, column 2 on its right edge, and column 0 gets none. Rows follow the same
        // rule on their top and bottom edges. Example: scale 40, touchX 10, inset 2 and col 4 give
        // a cell from x 172 to 208. Since 4 % 3 == 1, a strip is drawn from 172 to 173.
        int mod = col % 3;
        if (mod == 1)
            canvas.drawRect(
                    ((col * Game.getScaleFactor()) + Game.getTouchX()) + cellInset,
                    (((row * Game.getScaleFactor()) + Game.getScrollStartTop())) + cellInset,
                    ((col * Game.getScaleFactor()) + Game.getTouchX()) + cellInset + 1,
                    ((row * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollStartTop()) - cellInset, grayBoldTextPaint);
        if (mod == 2)
            canvas.drawRect(
                    ((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getTouchX()) - cellInset - 1,
                    (((row * Game.getScaleFactor()) + Game.getScrollStartTop())) + cellInset,
                    ((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getTouchX()) - cellInset,
                    ((row * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollStartTop()) - cellInset, grayBoldTextPaint);

        mod = row % 3;
        if (mod == 1)
            canvas.drawRect(
                    ((col * Game.getScaleFactor()) + Game.getTouchX()) + cellInset,
                    (((row * Game.getScaleFactor()) + Game.getScrollStartTop())) + cellInset,
                    ((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getTouchX()) - cellInset,
                    (((row * Game.getScaleFactor()) + Game.getScrollStartTop())) + cellInset + 1,
                    grayBoldTextPaint);
        if (mod == 2)
            canvas.drawRect(
                    ((col * Game.getScaleFactor()) + Game.getTouchX()) + cellInset,
                    ((row * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollStartTop()) - cellInset - 1,
                    ((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getTouchX()) - cellInset,
                    ((row * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollStartTop()) - cellInset,
                    grayBoldTextPaint);

        // draw circled cells
        if (Game.getOldGrid()[row][col] == '+')
        {
            // Only cells marked '+' in the old grid get a circle. Night mode together with the
            // night grid option draws the ring white; every other case draws it black.
            if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false))
                activePaint = borderPaint;
            else
                activePaint = blackCirclePaint;

            // The insets cancel, so the outer radius is half the scale factor and the circle is
            // centred on the cell. Scale 40 gives radius 20, so the circle also covers the gap
            // left by the inset.
            float radius = (((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getTouchX()) - cellInset - (((col * Game.getScaleFactor()) + Game.getTouchX()) - cellInset)) / 2f;
            canvas.drawCircle(
                    ((col * Game.getScaleFactor()) + Game.getTouchX()) + radius,
                    ((row * Game.getScaleFactor()) + Game.getScrollStartTop()) + radius, radius, activePaint);

            // The inner radius is half the inset cell. With scale 40 and inset 2 that is (40 - 4)
            // / 2 = 18, on the same centre as the outer circle. Refilling it with the cell's own
            // paint leaves a ring as wide as the inset, 2 px here.
            float radius2 = (((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getTouchX()) - cellInset - (((col * Game.getScaleFactor()) + Game.getTouchX()) + cellInset)) / 2f;
            canvas.drawCircle(
                    ((col * Game.getScaleFactor()) + Game.getTouchX()) + cellInset + radius2,
                    ((row * Game.getScaleFactor()) + Game.getScrollStartTop()) + cellInset + radius2, radius2, paint);
        }
    }
}
