package com.lorvevel.CrosswordLib;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.View;

/**
 * A board view that also takes key events. It handles the zoom slider, maps touches to clue cells,
 * and moves the cursor through words, skipping cells that need no entry.
 */
public class CrosswordView2 extends View implements View.OnKeyListener {
    static int puzzleId = 0;

    /**
     * Static, so every instance shares these paints.
     */
    private static Paint gridPaint;
    private static Paint blackCellPaint;
    private static Paint blackCirclePaint;
    private static Paint clueTextPaint;
    private static Paint backgroundPaint;
    Paint cellPaint;
    boolean dragging = false;
    boolean isSelecting = false;
    boolean isAnimating2 = false;
    private boolean touchHeld;
    /**
     * In the slider methods these hold the thumb's x position, clamped to [20, width-20]. The
     * starting 20 is the left end.
     */
    float cellWidth = 20;
    float cellHeight = 20;
    float cellTop = 0;
    float cellRight = 0;
    float cellBottom = 0;
    float baseline = 0;
    float cellCenterY = 0;
    String cellText = "";
    /**
     * selectWordAtTouch uses gridColOffset and heightCells to keep the word id and offset of the
     * last handled touch.
     */
    int gridColOffset;
    int heightCells;
    private boolean animating;
    private boolean zooming;
    private boolean panning;
    static float cellSize2 = 27;
    static float bottomClueHeight = 10;
    /**
     * Decoded for each view instance as the fields initialize. getResources() already works here
     * because View's constructor has run.
     */
    Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.background);
    Bitmap arrowLeftPressedIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.arrow_left_pressed);
    Bitmap arrowRightIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.arrow_right);
    Bitmap arrowBitmap2 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.arrow_2);
    private boolean isSelectingWord;
    int cellCount;

    /**
     * Fills the selected cell with its answer and marks it '4' in the solved grid. With pen mode
     * on, only an info dialog is shown.
     */
    private static void revealSelectedLetter() {

        if (!Game.isPenModeOn()) {
            if (Game.gameState != null) {
                if (Game.gameState.clue != null) {
                    int i = 0;
                    int j = 0;
                    // Across words step by column, down words by row.
                    if (Game.gameState.clue.direction == "ACROSS") {
                        i = Game.gameState.clue.getStartRow();
                        j = Game.gameState.clue.getStartCol() + Game.gameState.offset;
                    } else {
                        i = Game.gameState.clue.getStartRow() + Game.gameState.offset;
                        j = Game.gameState.clue.getStartCol();
                    }

                    // '}' marks a rebus cell. The letter grid keeps only the marker, and the full
                    // answer is copied into rebusEntries.
                    if (Game.getSquareAttrs()[i][j] == '}') {
                        Game.getSolutionGrid()[i][j] = '}';
                        PuzzleModel.rebusEntries[i][j] = PuzzleModel.rebusSolutions[i][j];
                        Game.getSolvedGrid()[i][j] = '4';
                    } else {
                        Game.getSolutionGrid()[i][j] = Game.getSquareAttrs()[i][j];
                        Game.getSolvedGrid()[i][j] = '4';
                    }

                    // The save is queued before the submit task starts.
                    Game.queueSave(Game.puzzleModel);
                    submitPuzzleTask();
                }
            }
        } else
            ((Game) Game.getAppContext()).showInfoDialog("Solution Encrypted", "If available, solution will be updated at next puzzle download.");
    }

    private void dragSlider(float x, float y) {

        if (Game.config.orientation == 1) {
            // The slider band is touches with y strictly between height-70 and height+30. Anything
            // else clears isSelecting.
            if((y < (Game.puzzleView.getHeight() + 30)) & (y > (Game.puzzleView.getHeight() - 70))) {
                isSelecting = true;
                cellWidth = x;
                if (x < 20)
                    cellWidth = 20;
                else if (x > Game.puzzleView.getWidth() - 20)
                    cellWidth = Game.puzzleView.getWidth() - 20;
                // The scale is set to the fit value before applyZoom is called.
                Game.setScaleFactor(computeFitScale());
                // Maps the clamped thumb position to a zoom value of 0 at the left end, rising
                // toward 50 at the right. Example: width 420 and x 220 give (200*50)/400 = 25.
                Game.puzzleView.applyZoom('+', (((cellWidth - 20) * 50) / (Game.puzzleView.getWidth() - 20)));
                redrawBoard();
            } else
                isSelecting = false;
        } else {
            // In the other orientation the thumb position is stored in cellHeight, but it is still
            // clamped and scaled against the view width.
            if ((y < (Game.puzzleView.getHeight() + 30)) & (y > (Game.puzzleView.getHeight() - 70))) {
                    isSelecting = true;
                    cellHeight = x;
                    if (x < 20)
                        cellHeight = 20;
                    else if (x > Game.puzzleView.getWidth() - 20)
                        cellHeight = Game.puzzleView.getWidth() - 20;
                    Game.setScaleFactor(computeFitScale());
                    Game.puzzleView.applyZoom('+', (((cellHeight - 20) * 50) / (Game.puzzleView.getWidth() - 20)));
                    redrawBoard();
            }
            else
                isSelecting = false;
        }
        // Redraws whether or not the touch hit the band.
        invalidate();
    }

    /**
     * Hit test: rows[k] is used with the x axis and touchX, cols[k] with the y axis and
     * scrollStartTop. Each cell spans (origin + n*scale, origin + n*scale + scale]. Example: scale
     * 30, touchX 10 and rows[k] 2 give x in (70, 100]. Returns true when no cell was hit.
     */
    private boolean selectWordAtPoint(int i, float x, float y) {
        boolean notFound = true;
        // notFound stops the loop at the first hit.
        for (int k = 0; (k < Game.clues[i].length) & notFound; k++) {
            if ((x <= ((Game.clues[i].rows[k] * Game.getScaleFactor()) + (Game.getScaleFactor()) + Game.getTouchX()))
                    & (x > (((Game.clues[i].rows[k] * Game.getScaleFactor()) + Game.getTouchX())))
                    & ((y <= ((Game.clues[i].cols[k] * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollStartTop()))
                    & (y > ((Game.clues[i].cols[k] * Game.getScaleFactor()) + Game.getScrollStartTop())))) {
                Game.olsSelectedOffset = k;
                Game.selectClue(i, k, "pV");
                Game.mainListView.invalidate();
                notFound = false;
            }
        }
        return notFound;
    }

    private boolean isDownCellSkippable(int cellIdx) {
        // A finished and solved puzzle returns true at once and leaves the offset unchanged.
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.getLoadedPuzzleId(),
                false) && isPuzzleSolved(Game.puzzleModel)) {
            return true;
        }
        // A down clue steps by row, so cellIdx is added to the start row only.
        int i = Game.gameState.clue.getStartRow() + cellIdx;
        int j2 = Game.gameState.clue.getStartCol();

        // True means the cursor belongs at cellIdx, and Game.gameState.offset is set to it first.
        // The first branch covers everything except showMistakes on with pen mode off. An empty
        // '-' cell always stops the cursor.
        if (!(Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn())) {
            if ((
                    (Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) == '-')) {
                Game.gameState.offset = cellIdx;
                return true;
            } else if (
                    Game.prefs.getBoolean("ispenmode", true) & ((Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) == '1')) {
                app.core.DebugLog.log(Game.logTag, "is pen mode and found pencil box");
                Game.gameState.offset = cellIdx;
                return true;
            } else if (
                    !(
                            !Game.prefs.getBoolean("ispenmode", true) & ((Game.getSolvedGrid()[i][j2]) == '1') & ((Game.getSolutionGrid()[i][j2]) != '-'))) {
                if (
                        !(
                                !Game.prefs.getBoolean("ispenmode", true) & !((Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) == '1') & !((Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) == '4') & !((Game.getSolutionGrid()[i][j2]) == '}'))) {
                    return false;
                }
            }
            Game.gameState.offset = cellIdx;
            return true;
        } else if (
                ((Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) == '-')
                        | (((Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) != ((Game.getSquareAttrs()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]))))
                        | (((Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) == '1')
                        | ((((Game.getSolutionGrid()[i][j2]) == '}')&&!PuzzleModel.rebusEntries[i][j2].equals(PuzzleModel.rebusSolutions[i][j2])))
        )) {
            Game.gameState.offset = cellIdx;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Repeats the drag mapping for the final position. A release outside the band ends zoom mode,
     * unless isAnimating2 was already set.
     */
    private void releaseSlider(float x, float y) {

        if (Game.config.orientation == 1) {
            if ((y < (Game.puzzleView.getHeight() + 30))&(y > (Game.puzzleView.getHeight() - 70))) {
                isSelecting = true;

                isAnimating2 = false;

                cellWidth = x;
                if (x < 20)
                    cellWidth = 20;
                else if (x > Game.puzzleView.getWidth() - 20)
                    cellWidth = Game.puzzleView.getWidth() - 20;
                Game.setScaleFactor(computeFitScale());
                Game.puzzleView.applyZoom('+', (((cellWidth - 20) * 50) / (Game.puzzleView.getWidth() - 20)));
                redrawBoard();
            } else {
                if (!isAnimating2)
                    Game.setZoomMode(false);
                isSelecting = false;

                isAnimating2 = false;

            }
        } else {
            if ((y < (Game.puzzleView.getHeight() + 30))&(y > (Game.puzzleView.getHeight() - 70))) {
                isSelecting = true;

                isAnimating2 = false;

                cellHeight = x;
                if (x < 20)
                    cellHeight = 20;
                else if (x > Game.puzzleView.getWidth() - 20)
                    cellHeight = Game.puzzleView.getWidth() - 20;
                Game.setScaleFactor(computeFitScale());
                Game.puzzleView.applyZoom('+', (((cellHeight - 20) * 50) / (Game.puzzleView.getWidth() - 20)));
                redrawBoard();
            } else {
                if (!isAnimating2)
                    Game.setZoomMode(false);
                isSelecting = false;
                isAnimating2 = false;

            }
        }
        invalidate();
    }

    /**
     * Matches exact grid coordinates against the clue's cells and selects the first match. Returns
     * true when none matched.
     */
    private boolean selectClueAtCell(int cellIdx, int wordIdx, int i2) {
        boolean notFound = true;
        for (int k = 0; ((k < Game.clues[cellIdx].length) & notFound); k++) {
            if (((wordIdx == Game.clues[cellIdx].rows[k]) & (i2 == Game.clues[cellIdx].cols[k]))) {
                app.core.DebugLog.log(Game.logTag, "notFound = false k " + k);
                Game.selectClue(cellIdx, k, "pV");
                notFound = false;
            }
        }
        return notFound;
    }

    private boolean isOffsetCellSkippable(int cellIdx, int wordIdx) {
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.getLoadedPuzzleId(),
                false) && isPuzzleSolved(Game.puzzleModel))
            return true;
        else {
            int i = Game.gameState.clue.getStartRow() + cellIdx;
            int j2 = Game.gameState.clue.getStartCol();
            // Any exception, such as an index outside the grid, makes the method return false.
            try {
                if (!(Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn())) {
                    if (((Game.getSolutionGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]) == '-')) {
                        Game.gameState.offset = cellIdx;
                        return true;
                    } else if (
                            (
                                    Game.prefs.getBoolean("ispenmode", true) & (Game.getSolvedGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()] == '1'))) {
                        app.core.DebugLog.log(Game.logTag,"is pen mode and found pencil box");
                        Game.gameState.offset = cellIdx;
                        return true;
                    } else if (
                            !(!Game.prefs.getBoolean("ispenmode", true) & ((Game.getSolvedGrid()[i][j2]) == '1') & ((Game.getSolutionGrid()[i][j2]) != '-'))) {
                        if (
                                !(!Game.prefs.getBoolean("ispenmode", true) & !((Game.getSolvedGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]) == '1') & !((Game.getSolvedGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]) == '4') & !((Game.getSolutionGrid()[i][j2]) == '}'))) {
                            return false;
                        }
                    }
                    Game.gameState.offset = cellIdx;
                    return true;
                } else if ((((Game.getSolutionGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]) == '-'))

                        | (((Game.getSolutionGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]) != ((Game.getSquareAttrs()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]))))
                        | (((Game.getSolvedGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]) == '1'))
                        | (((Game.getSolutionGrid()[i][j2]) == '}')&&!PuzzleModel.rebusEntries[i][j2].equals(PuzzleModel.rebusSolutions[i][j2]))
                ) {
                    Game.gameState.offset = cellIdx;
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Works like selectWordAtPoint, but rebuilds the selection for the clue with the touched cell
     * as its offset.
     */
    private boolean selectWordAtTouch(int cellIdx, float x, float y) {
        boolean notFound = true;
        for (int k = 0; (k < Game.clues[cellIdx].length) & notFound; k++) {
            if ((x <= ((Game.clues[cellIdx].rows[k] * Game.getScaleFactor()) + (Game.getScaleFactor()) + Game.getTouchX()))
                    & (x > (((Game.clues[cellIdx].rows[k] * Game.getScaleFactor()) + Game.getTouchX())))
                    & ((y <= ((Game.clues[cellIdx].cols[k] * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollStartTop()))
                    & (y > ((Game.clues[cellIdx].cols[k] * Game.getScaleFactor()) + Game.getScrollStartTop())))) {
                Game.olsSelectedOffset = k;
                Game.gameState = new SelectionState(Game.clues[cellIdx]);


                Game.gameState.offset = k;
                if (Game.refreshOnChangeOnly) {
                    // With refreshOnChangeOnly, a touch on the same word and cell as last time
                    // skips the refresh.
                    if ((gridColOffset != Game.gameState.clue.wordId) || (heightCells != Game.gameState.offset)) {
                        app.core.DebugLog.log(Game.logTag, "rfpV7");
                        Game.refreshWithoutSlide("pV");
                    }
                } else {
                    app.core.DebugLog.log(Game.logTag, "rfpV7");
                    Game.refreshWithoutSlide("pV");
                }
                // Stored after the check, so the next touch compares against this one.
                gridColOffset = Game.gameState.clue.wordId;
                heightCells = Game.gameState.offset;
                Game.mainListView.invalidate();
                notFound = false;
            }
        }
        return notFound;
    }

    /**
     * Any direction other than "ACROSS" or "DOWN", and any exception, gives false.
     */
    private boolean checkCellForDirection(int cellIdx) {
        try {
            if(Game.gameState.clue.direction.equals("ACROSS")){
                return canFillAcross(cellIdx);

            }
            if(Game.gameState.clue.direction.equals("DOWN")){
                return isDownCellSkippable(cellIdx);

            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reveals every cell of the selected word whose letter differs from the answer. Cells that
     * already match keep their solved-grid mark.
     */
    private static void revealSelectedWord() {
        if (!Game.isPenModeOn()) {
            if (Game.gameState.clue != null) {
                if (Game.gameState.clue.direction == "ACROSS") {

                    for (int i = 0; i < Game.gameState.length; i++) {

                        if (Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] != Game.getSquareAttrs()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i]) {
                            if (Game.getSquareAttrs()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] == '}') {
                                Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] = '}';
                                PuzzleModel.rebusEntries[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] = PuzzleModel.rebusSolutions[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i];
                                Game.getSolvedGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] = '4';
                            } else {
                                Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] = Game.getSquareAttrs()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i];
                                Game.getSolvedGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] = '4';
                            }
                        }
                    }
                } else if (Game.gameState.clue.direction == "DOWN") {

                    for (int i = 0; i < Game.gameState.length; i++) {

                        if (Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] != Game.getSquareAttrs()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]) {
                            if (Game.getSquareAttrs()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] == '}') {
                                Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] = '}';
                                PuzzleModel.rebusEntries[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] = PuzzleModel.rebusSolutions[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()];
                                Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] = '4';
                            } else {

                                Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] = Game.getSquareAttrs()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()];
                                Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] = '4';
                            }
                        }
                    }
                }
            }
            // Save and submit run whenever pen mode is off, even with no clue selected.
            Game.queueSave(Game.puzzleModel);
            submitPuzzleTask();
        } else
            ((Game) Game.getAppContext())
                    .showInfoDialog(
                            "Solution Encrypted",
                                "If available, solution will be updated at next puzzle download.");
    }

    /**
     * True when no cell of clue i sits at (i2, i3).
     */
    private static boolean noClueAt(int i, int i2, int i3) {
        boolean notFound = true;
        for (int k = 0; ((k < Game.clues[i].length) & notFound); k++) {
            if (((i2 == Game.clues[i].rows[k]) & (i3 == Game.clues[i].cols[k])))
                notFound = false;
        }
        return notFound;
    }

    /**
     * Scans the word from its last cell back to its first, so the offset ends on the last open
     * cell. Returns true if one was found. With skipFilled off or no clue, it returns false; a
     * finished and solved puzzle returns true.
     */
    private boolean scanWordBackward() {
        int i2 = 0;
        int i3 = 0;
        boolean z = false;
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.getLoadedPuzzleId(),
                false) && isPuzzleSolved(Game.puzzleModel))
            return true;
        else if (Game.prefs.getBoolean("skipFilled", true)
                && (Game.gameState.clue != null)) {
            if (Game.gameState.clue.direction == "ACROSS") {
                int i = Game.gameState.length -1;

                while (!z && i >= 0) {
                    // showMistakes with pen mode off also stops on wrong letters, '1' marks and
                    // mismatched rebus text. Otherwise only '-' counts.
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
                        if ((
                                (Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                        + i] == '-'))
                                | (((Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                + i] != Game.getSquareAttrs()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                + i])))
                                | ((Game.getSolvedGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                + i] == '1'))
                                | ((Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                + i] == '}')&&!PuzzleModel.rebusEntries[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                + i].equals(PuzzleModel.rebusSolutions[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                + i]))) {
                            z = true;
                            Game.gameState.offset = i;

                        }

                    } else if ((
                            (Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                    + i]) == '-')) {
                        z = true;
                        Game.gameState.offset = i;
                    }
                    i--;
                }
                // Only the across branch moves the offset when no open cell is found.
                if (!z) {
                    SelectionState selectionState = Game.gameState;
                    SelectionState.setOffsetOf(selectionState, selectionState.offset + 1);
                    i2 = Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()];
                    i3 = Game.getSquareAttrs()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()];
                }


                return z;
            } else if (Game.gameState.clue.direction == "DOWN") {
                int i = Game.gameState.length-1;

                while (!z && i >= 0) {
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
                        if ((
                                (Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]) == '-')
                                | (((Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]) != ((Game.getSquareAttrs()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]))))
                                | ((Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]) == '1')
                                | (((Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]) == '}')&&!PuzzleModel.rebusEntries[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()].equals(PuzzleModel.rebusSolutions[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]))
                        ) {
                            z = true;
                            Game.gameState.offset = i;

                        }

                    } else if ((
                            (Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]) == '-')) {
                        z = true;
                        Game.gameState.offset = i;
                    }
                    i--;
                }

                return z;
            }
        }
        return false;
    }

    /**
     * When cellIdx equals the index from findFirstDownWordIndex, the clues below that index are
     * checked from 0 upward, and the first with an incorrect cell is selected. If none has one,
     * nothing is selected and Game.gameState is left on the last clue checked.
     */
    private void advanceToNextWord(int cellIdx, boolean z2, int wordIdx, int i3, int i4) {
        if (cellIdx == findFirstDownWordIndex()) {
            for (int i = 0; i < findFirstDownWordIndex(); i++) {
                Game.gameState = new SelectionState(Game.clues[i]);
                if (hasIncorrectCellInWord()) {
                    Game.selectClue(i, Game.gameState.offset, "pV");
                    return;
                }
            }
        } else if (Game.prefs.getBoolean("skipFilled", true))
            selectNextWord(cellIdx, z2, wordIdx, i3, i4);
        else
            advanceTo(cellIdx);
    }

    private void refreshPuzzleView() {
        Game.queueSave(Game.puzzleModel);
    }

    /**
     * Checks only from the current offset to the end of the word. With skipFilled off it returns
     * false, unless the puzzle is finished and solved.
     */
    private boolean hasIncorrectCellInWord() {
        boolean checkCellForWord = false;
        int i = 0;
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.getLoadedPuzzleId(),
                false) && isPuzzleSolved(Game.puzzleModel))
            return true;
        else {
            if (Game.prefs.getBoolean("skipFilled", true)) {
                i = Game.gameState.offset;
                while (!checkCellForWord && i < Game.gameState.length) {
                    checkCellForWord = canEditAcross(i);
                    i++;
                }
            }
        }
        if (Game.debugEnabled)
            app.core.DebugLog.log("zl9", "checkThisWord " + checkCellForWord);
        return checkCellForWord;
    }

    /**
     * Moves the offset to the word's last cell and treats the word as running down from there. The
     * cell after it is the search start.
     */
    private void jumpToNextFreeCell() {
        app.core.DebugLog.log(Game.logTag, "inLineJump");
        int cellOffset = 0;
        boolean dot = false;
        SelectionState selectionState;
        selectionState = Game.gameState;
        SelectionState.setOffsetOf(selectionState,
                Game.gameState.length-1);
        int oldX=Game.gameState.getStartCol();
        int oldY=Game.gameState.getStartRow()+Game.gameState.offset;

        app.core.DebugLog.log(Game.logTag, "inLineJump oldX "+oldX+" oldY "+oldY);
        int x = oldX, y = oldY;
        app.core.DebugLog.log(Game.logTag, "oldX " + oldX + " oldY " + oldY
                + " sC.selectedPosition " + Game.gameState.offset);
        // Walk down from the current cell, wrapping to the top of the next column, until a non-'.' cell is found
        try {
            while (!dot) {

                cellOffset++;
                // Past the bottom row, cellOffset becomes -y, so the next test reads row 0.
                // Example: with 15 rows and y 14, the offset goes from 1 to -14 and row 0 of the
                // next column is checked. After the last column it wraps to column 0.
                if (y + cellOffset >= Game.getSolutionGrid().length) {
                    cellOffset = -y;
                    if (x < Game.getSolutionGrid()[0].length - 1)
                        x++;
                    else
                        x = 0;
                }
                if (Game.getSolutionGrid()[y + cellOffset][x] != '.')
                    dot = true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If no word is found, this falls back in a fixed order: the next column, then up to three
        // following rows, then two more columns from row 0. Each wrap to 0 also resets cellOffset,
        // and there are at most seven attempts.
        if (scanWordsForward(cellOffset, x, y)) {
        } else {

            if (x < Game.getSolutionGrid()[0].length - 1)
                x++;
            else {
                x = 0;
                cellOffset = 0;
            }
            if (scanWordsForward(cellOffset, x, y)) {

            } else {

                if (y < Game.getSolutionGrid().length - 1)
                    y++;
                else {
                    y = 0;
                    cellOffset = 0;
                }

                if (scanWordsForward(cellOffset, x, y)) {
                } else {

                    if (y < Game.getSolutionGrid().length - 1)
                        y++;
                    else {
                        y = 0;
                        cellOffset = 0;
                    }
                    if (scanWordsForward(cellOffset, x, y)) {


                    } else {
                        if (y < Game.getSolutionGrid().length - 1)
                            y++;
                        else {
                            y = 0;
                            cellOffset = 0;
                        }
                        if (scanWordsForward(cellOffset, x, y)) {

                        } else {

                            if (x < Game.getSolutionGrid().length - 1)
                                x++;
                            else {
                                x = 0;
                                cellOffset = 0;
                            }

                            if (scanWordsForward(cellOffset, x, 0)) {

                            } else {
                                if (x < Game.getSolutionGrid().length - 1)
                                    x++;
                                else {
                                    x = 0;
                                    cellOffset = 0;
                                }
                                scanWordsForward(cellOffset, x, 0);

                            }
                        }
                    }
                }
            }
        }
    }

    private void handleTouchAt(final float x, final float y) {
        handleTap(x, y, false);
    }

    /**
     * Returns true as soon as canEditAt accepts a cell of clue wordIdx, scanning from cell 0.
     */
    private boolean hasIncorrectCellAt(int wordIdx) {
        int cellIdx = 0;
        boolean isAtCharacteristic = false;
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.getLoadedPuzzleId(),
                false) && isPuzzleSolved(Game.puzzleModel))
            return true;
        else {
            while (!isAtCharacteristic && cellIdx <= Game.clues[wordIdx].length) {
                isAtCharacteristic = canEditAt(cellIdx,wordIdx);
                cellIdx++;
            }
        }
        return isAtCharacteristic;
    }

}
