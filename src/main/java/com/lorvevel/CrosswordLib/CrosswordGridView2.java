package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.ImageView;

/**
 * A Custom View that draws the cells of a single clue.
 */
class CrosswordGridView2 extends ImageView {
    Context context;
    int clueIndex;
    private int scrollOffset;
    private float topOffset;
    private Paint blackFillPaint;
    private Paint directionPaint;
    private Paint underlinePaint;
    private Paint borderPaint;
    private Paint highlightBorderPaint;
    private Paint selectedCellPaint;
    private Paint relatedCellPaint;
    private Paint beigeFillPaint;
    private Paint errorPaint;
    private Paint gridLinePaint;
    private Paint smallNumberPaint;
    private Paint cellNumberPaint;
    private Paint numberPaint;
    private Paint clueLabelPaint;
    private Paint cellTextPaint;
    private Paint boldTextPaint;
    private Paint hintTextPaint;
    private Paint highlightTextPaint;
    private Paint whiteTitlePaint;
    private Paint clueTextPaint;
    private Paint clueNumberPaint;
    private Paint whiteClueTextPaint;
    private Paint smallWhitePaint;
    private Paint whiteTextPaint;
    private Paint grayFillPaint;
    private Paint darkFillPaint;

    private boolean initialized;

    int gridWidth = ClueListAct.getScreenWidth();
    int baseCellSize = 25;
    int cellSize = baseCellSize;

    float textX = 0.0F;
    float textY = 0.0F;
    Canvas canvas;

    float cellLeft = 0.0F;
    float cellTop = 0.0F;
    float cellRight = 0.0F;
    float cellBottom = 0.0F;

    float centerX = 0.0F;
    float centerY = 0.0F;
    String letter = "";

    Bitmap flagBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.imgResH);

    public CrosswordGridView2(Context context, int clueIndex) {
        super(context);

        this.context = context;
        this.clueIndex = clueIndex;
        this.initialized = false;
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        initPaints();
    }

    /**
     * Draw the cells of the current clue in the canvas.
     */
    private void drawCells() {
        int j = clueIndex;

        // shrink the cells until the whole word fits into the view
        cellSize = baseCellSize;
        while (ClueListAct.clues[j].length * cellSize > gridWidth - 40) {
            cellSize--;
        }

        // Set the text sizes proportional to the size of a cell.
        setTextSizeScaled(7, numberPaint, cellSize);
        setTextSizeScaled(20, boldTextPaint, cellSize);

        gridLinePaint.setStrokeWidth(2);
        for (int i = 0; i < ClueListAct.clues[j].length; i++) {
            // this clue is the selected one
            if (j == ClueListAct.selection.clue.number) {
                // the cell under the cursor
                if (i == ClueListAct.selection.jumpOffset) {
                    fillCell(i, cellSize, 1, selectedCellPaint);
                    if (ClueListAct.prefs.getBoolean("showMistakes", true) & (!ClueListAct.isComplete())) {
                        if (ClueListAct.clues[j].direction == "ACROSS") {
                            if ((ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow()][ClueListAct.clues[j].getStartCol() + i]
                                    != ClueListAct.getAnswerGrid()[ClueListAct.clues[j].getStartRow()][ClueListAct.clues[j].getStartCol() + i])
                                    & (ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow()][ClueListAct.clues[j].getStartCol() + i] != '-')) {
                                if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
                                    fillCell(i, cellSize, 1, selectedCellPaint);
                                }
                            }
                        } else {
                            if ((ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow() + i][ClueListAct.clues[j].getStartCol()]
                                    != ClueListAct.getAnswerGrid()[ClueListAct.clues[j].getStartRow() + i][ClueListAct.clues[j].getStartCol()])
                                    & (ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow() + i][ClueListAct.clues[j].getStartCol()] != '-')) {
                                if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
                                    fillCell(i, cellSize, 1, selectedCellPaint);
                                }
                            }
                        }
                    }
                } else {
                    fillCell(i, cellSize, 1, relatedCellPaint);
                    if (ClueListAct.prefs.getBoolean("showMistakes", true) & (!ClueListAct.isComplete())) {
                        if (ClueListAct.clues[j].direction == "ACROSS") {
                            if ((ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow()][ClueListAct.clues[j].getStartCol() + i]
                                    != ClueListAct.getAnswerGrid()[ClueListAct.clues[j].getStartRow()][ClueListAct.clues[j].getStartCol() + i])
                                    & (ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow()][ClueListAct.clues[j].getStartCol() + i] != '-')) {
                                if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
                                    int c = ClueListAct.clues[j].getStartCol() + i;
                                    int r = ClueListAct.clues[j].getStartRow();
                                    try {
                                        if (ClueListAct.getUserGrid()[r][c] < '\u0004') {
                                            ClueListAct.getUserGrid()[r][c] = '2';
                                        }
                                    } catch (Exception e) {
                                    }
                                    fillCell(i, cellSize, 1, errorPaint);
                                }
                            }
                        } else {
                            if ((ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow() + i][ClueListAct.clues[j].getStartCol()]
                                    != ClueListAct.getAnswerGrid()[ClueListAct.clues[j].getStartRow() + i][ClueListAct.clues[j].getStartCol()])
                                    & (ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow() + i][ClueListAct.clues[j].getStartCol()] != '-')) {
                                if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
                                    int c = ClueListAct.clues[j].getStartCol();
                                    int r = ClueListAct.clues[j].getStartRow() + i;
                                    try {
                                        if (ClueListAct.getUserGrid()[r][c] < '\u0004') {
                                            ClueListAct.getUserGrid()[r][c] = '2';
                                        }
                                    } catch (Exception e) {
                                    }
                                    fillCell(i, cellSize, 1, errorPaint);
                                }
                            }
                        }
                    }
                }
            } else {
                fillCell(i, cellSize, 1, highlightTextPaint);
                if (ClueListAct.prefs.getBoolean("showMistakes", true) & (!ClueListAct.isComplete())) {
                    if (ClueListAct.clues[j].direction == "ACROSS") {
                        if ((ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow()][ClueListAct.clues[j].getStartCol() + i]
                                != ClueListAct.getAnswerGrid()[ClueListAct.clues[j].getStartRow()][ClueListAct.clues[j].getStartCol() + i])
                                & (ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow()][ClueListAct.clues[j].getStartCol() + i] != '-')) {
                            if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
                                int c = ClueListAct.clues[j].getStartCol() + i;
                                int r = ClueListAct.clues[j].getStartRow();
                                try {
                                    if (ClueListAct.getUserGrid()[r][c] < '\u0004') {
                                        ClueListAct.getUserGrid()[r][c] = '2';
                                    }
                                } catch (Exception e) {
                                }
                                fillCell(i, cellSize, 1, errorPaint);
                            }
                        }
                    } else {
                        if ((ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow() + i][ClueListAct.clues[j].getStartCol()]
                                != ClueListAct.getAnswerGrid()[ClueListAct.clues[j].getStartRow() + i][ClueListAct.clues[j].getStartCol()])
                                & (ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow() + i][ClueListAct.clues[j].getStartCol()] != '-')) {
                            if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
                                int c = ClueListAct.clues[j].getStartCol();
                                int r = ClueListAct.clues[j].getStartRow() + i;
                                try {
                                    if (ClueListAct.getUserGrid()[r][c] < '\u0004') {
                                        ClueListAct.getUserGrid()[r][c] = '2';
                                    }
                                } catch (Exception e) {
                                }
                                fillCell(i, cellSize, 1, errorPaint);
                            }
                        }
                    }
                }
            }
            canvas.drawLine(i * cellSize + 20, 1, i * cellSize + 20, cellSize + 1, gridLinePaint);

            if (ClueListAct.clues[j].direction == "ACROSS") {
                if (ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow()][ClueListAct.clues[j].getStartCol() + i] == '}') {
                    drawLetter(ClueListAct.clues[j].getStartRow(), ClueListAct.clues[j].getStartCol() + i,
                            i * cellSize + 20 + cellSize / 2, cellSize - cellSize / 2,
                            boldTextPaint);
                } else {
                    drawCharacter(ClueListAct.clues[j].getStartRow(), ClueListAct.clues[j].getStartCol() + i,
                            i * cellSize + 20, 1, cellSize, boldTextPaint);
                }

                if (ClueListAct.getUserGrid()[ClueListAct.clues[j].getStartRow()][ClueListAct.clues[j].getStartCol() + i] == '2') {
                    RectF destRectF = new RectF(i * cellSize + 20 + cellSize - (cellSize * 6 / 25), 1, i * cellSize + 20 + cellSize, 1 + (cellSize * 6 / 25));
                    canvas.drawBitmap(flagBitmap, null, destRectF, highlightTextPaint);
                }

            } else if (ClueListAct.clues[j].direction == "DOWN") {
                if (ClueListAct.getGrid()[ClueListAct.clues[j].getStartRow() + i][ClueListAct.clues[j].getStartCol()] == '}') {
                    drawLetter(ClueListAct.clues[j].getStartRow() + i, ClueListAct.clues[j].getStartCol(),
                            i * cellSize + 20 + cellSize / 2, cellSize - cellSize / 2,
                            boldTextPaint);
                } else {
                    drawCharacter(ClueListAct.clues[j].getStartRow() + i, ClueListAct.clues[j].getStartCol(),
                            i * cellSize + 20, 1, cellSize, boldTextPaint);
                }

                if (ClueListAct.getUserGrid()[ClueListAct.clues[j].getStartRow() + i][ClueListAct.clues[j].getStartCol()] == '2') {
                    RectF destRectF = new RectF(i * cellSize + 20 + cellSize - (cellSize * 6 / 25), 1, i * cellSize + 20 + cellSize, 1 + (cellSize * 6 / 25));
                    canvas.drawBitmap(flagBitmap, null, destRectF, highlightTextPaint);
                }
            }

            // section headers above the first "Down" clue
            Clue c = ClueListAct.clues[j];
            if ((c.direction == "DOWN") & (c.startCol == 0)) {
                RectF rect = new RectF(0, c.clueNumber - scrollOffset - 28, gridWidth, c.clueNumber - scrollOffset);
                canvas.drawText("Down", 4, c.clueNumber - scrollOffset - 7, directionPaint);
                directionPaint.setTextSize(18);
                if (c.clueNumber - scrollOffset <= 91) {
                    RectF rect2 = new RectF(0, c.clueNumber - scrollOffset - 56, gridWidth, c.clueNumber - scrollOffset - 28);
                    canvas.drawText("Across", 4, c.clueNumber - scrollOffset - 35, directionPaint);
                }
            }
        }
        // i is the length of the word
        int i = ClueListAct.clues[j].length;
        canvas.drawLine(i * cellSize + 20, 1, i * cellSize + 20, cellSize + 1, gridLinePaint);

        canvas.drawLine(20, 1, 20 + (cellSize * ClueListAct.clues[j].length), 1, gridLinePaint);
        canvas.drawLine(20, 1 + cellSize, ClueListAct.clues[j].length * cellSize + 20, cellSize + 1, gridLinePaint);

        //draw in the number
        if (ClueListAct.clues[j].direction == "ACROSS") {
            canvas.drawText(Integer.toString(ClueListAct.puzzle.getAcrossNumbers()[ClueListAct.clues[j].startCol]),
                    20 + cellSize - (cellSize * 23 / 25), 1 + cellSize - (cellSize * 17 / 25), numberPaint);
        } else if (ClueListAct.clues[j].direction == "DOWN") {
            canvas.drawText(Integer.toString(ClueListAct.puzzle.getDownNumbers()[ClueListAct.clues[j].startCol]),
                    20 + cellSize - (cellSize * 23 / 25), 1 + cellSize - (cellSize * 17 / 25), numberPaint);
        }
    }

    private void fillCell(int i, int cellSize, int y, Paint colorPaint) {
        canvas.drawRect(
                i * cellSize + 20, y,
                i * cellSize + cellSize + 20, y + cellSize, colorPaint);
    }

    private void drawLetter(int r, int c, float x, float y, Paint paint) {
        // Size the cellTextPaint so the text fits within the cell
        Rect bounds = new Rect();
        ClueListAct.setCellBounds(bounds);
        float originalTextSize = cellTextPaint.getTextSize();

        if (ClueListAct.getGrid()[r][c] == '}') {
            // multi-letter cell
            String letter = String.valueOf(PuzzleGrid.cellValues[r][c]);

            if (!letter.equals("-")) {
                if (letter.length() > 3) {
                    // long entries are split over two lines
                    String botletter = letter.substring(0, letter.length() / 2);
                    String topletter = letter.substring(letter.length() / 2, letter.length());
                    float cellTextSize = cellTextPaint.getTextSize();
                    cellTextPaint.setTextSize(cellTextSize);
                    cellTextPaint.getTextBounds(topletter, 0, topletter.length(), ClueListAct.getCellBounds());
                    while (((ClueListAct.getCellBounds().right - ClueListAct.getCellBounds().left) > ClueListAct.getTextSize())) {
                        cellTextSize--;
                        cellTextPaint.setTextSize(cellTextSize);
                        cellTextPaint.getTextBounds(topletter, 0, topletter.length(), ClueListAct.getCellBounds());
                    }
                    while (ClueListAct.getCellBounds().bottom - ClueListAct.getCellBounds().top > ClueListAct.getTextSize() / 2 - Math.round(ClueListAct.getTextSize() * 0.0f)) {
                        cellTextSize--;
                        cellTextPaint.setTextSize(cellTextSize);
                        cellTextPaint.getTextBounds(topletter, 0, topletter.length(), ClueListAct.getCellBounds());
                    }

                    cellTextPaint.getTextBounds(botletter, 0, botletter.length(), ClueListAct.getCellBounds());
                    while (((ClueListAct.getCellBounds().right - ClueListAct.getCellBounds().left) > ClueListAct.getTextSize())) {
                        cellTextSize--;
                        cellTextPaint.setTextSize(cellTextSize);
                        cellTextPaint.getTextBounds(botletter, 0, botletter.length(), ClueListAct.getCellBounds());
                    }
                    // Subtract 2 from the text size so it doesn't touch the cell border
                    cellTextSize = cellTextSize - 1 - 1;
                    if (ClueListAct.largeScreen) {
                        cellTextSize = cellTextSize - 17.0f;
                    }
                    cellTextPaint.setTextSize(cellTextSize);
                    cellTextPaint.getTextBounds(botletter, 0, botletter.length(), ClueListAct.getCellBounds());

                    float textStartX2 = x - ((ClueListAct.getCellBounds().right - ClueListAct.getCellBounds().left) / 2);
                    float textStartY2 = y + (ClueListAct.getCellBounds().bottom - ClueListAct.getCellBounds().top);
                    if (textStartY2 > r * ClueListAct.getTextSize() + topOffset + ClueListAct.getTextSize()) {
                        textStartY2 = r * ClueListAct.getTextSize() + topOffset + ClueListAct.getTextSize() - Math.round(ClueListAct.getTextSize() * 0.0f);
                        cellTextSize = cellTextSize - 2f;
                        cellTextPaint.setTextSize(cellTextSize);
                        cellTextPaint.setTextSize(cellTextSize);
                        cellTextPaint.getTextBounds(botletter, 0, botletter.length(), ClueListAct.getCellBounds());
                    }

                    if (PuzzleGrid.answerValues[r][c] != null) {
                        if (PuzzleGrid.cellValues[r][c].equals(PuzzleGrid.answerValues[r][c])) {
                            if (ClueListAct.getUserGrid()[r][c] == '1') {
                                cellTextPaint.setColor(Color.GRAY);
                            } else {
                                cellTextPaint.setColor(Color.BLACK);
                            }
                        } else {
                            if (ClueListAct.prefs.getBoolean("showMistakes", true)) {
                                if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
                                    if (ClueListAct.selection.clue.direction == "ACROSS") {
                                        if ((r == ClueListAct.selection.getLastCell()) & c == ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset) {
                                            if (ClueListAct.isCursorVisible()) {
                                                cellTextPaint.setColor(Color.YELLOW);
                                            } else {
                                                cellTextPaint.setColor(Color.RED);
                                            }
                                        } else {
                                            cellTextPaint.setColor(Color.WHITE);
                                        }
                                    } else {
                                        if ((r == ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset) & c == ClueListAct.selection.getWordLength()) {
                                            if (ClueListAct.isCursorVisible()) {
                                                cellTextPaint.setColor(Color.YELLOW);
                                            } else {
                                                cellTextPaint.setColor(Color.RED);
                                            }
                                        } else {
                                            cellTextPaint.setColor(Color.WHITE);
                                        }
                                    }
                                } else {
                                    cellTextPaint.setColor(Color.RED);
                                }
                            }
                        }
                    } else {
                        if (ClueListAct.prefs.getBoolean("showMistakes", true)) {
                            if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
                                if (ClueListAct.selection.clue.direction == "ACROSS") {
                                    if ((r == ClueListAct.selection.getLastCell()) & c == ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset) {
                                        if (ClueListAct.isCursorVisible()) {
                                            cellTextPaint.setColor(Color.YELLOW);
                                        } else {
                                            cellTextPaint.setColor(Color.RED);
                                        }
                                    } else {
                                        cellTextPaint.setColor(Color.WHITE);
                                    }
                                } else {
                                    if ((r == ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset) & c == ClueListAct.selection.getWordLength()) {
                                        if (ClueListAct.isCursorVisible()) {
                                            cellTextPaint.setColor(Color.YELLOW);
                                        } else {
                                            cellTextPaint.setColor(Color.RED);
                                        }
                                    } else {
                                        cellTextPaint.setColor(Color.WHITE);
                                    }
                                }
                            } else {
                                cellTextPaint.setColor(Color.RED);
                            }
                        }
                    }

                    if (textStartY2 > r * ClueListAct.getTextSize() + topOffset + ClueListAct.getTextSize()) {
                        textStartY2 = r * ClueListAct.getTextSize() + topOffset + ClueListAct.getTextSize() - Math.round(ClueListAct.getTextSize() * 0.0f);
                    }

                    canvas.drawText(botletter, textStartX2, y - Math.round(ClueListAct.getTextSize() * 0.0f), cellTextPaint);

                    // second line
                    cellTextPaint.getTextBounds(topletter, 0, topletter.length(), ClueListAct.getCellBounds());
                    float textStartX = x - ((ClueListAct.getCellBounds().right - ClueListAct.getCellBounds().left) / 2);
                    if (textStartY2 > r * ClueListAct.getTextSize() + topOffset + ClueListAct.getTextSize()) {
                        textStartY2 = r * ClueListAct.getTextSize() + topOffset + ClueListAct.getTextSize() - Math.round(ClueListAct.getTextSize() * 0.0f);
                    }
                    canvas.drawText(topletter, textStartX, textStartY2, cellTextPaint);
                } else { // short entries fit on one line
                    float cellTextSize = cellTextPaint.getTextSize();
                    cellTextPaint.setTextSize(cellTextSize);
                    cellTextPaint.getTextBounds(letter, 0, letter.length(), ClueListAct.getCellBounds());
                    while (((ClueListAct.getCellBounds().right - ClueListAct.getCellBounds().left) > ClueListAct.getTextSize())) {
                        cellTextSize--;
                        cellTextPaint.setTextSize(cellTextSize);
                        cellTextPaint.getTextBounds(letter, 0, letter.length(), ClueListAct.getCellBounds());
                    }
                    cellTextPaint.setTextSize(cellTextSize - 1f);
                    float textStartX = x - ((ClueListAct.getCellBounds().right - ClueListAct.getCellBounds().left) / 2);
                    float textStartY = y + (ClueListAct.getCellBounds().bottom - ClueListAct.getCellBounds().top) / 2;
                    if (PuzzleGrid.answerValues[r][c] != null) {
                        if (PuzzleGrid.cellValues[r][c].equals(PuzzleGrid.answerValues[r][c])) {
                            if (ClueListAct.getUserGrid()[r][c] == '1') {
                                cellTextPaint.setColor(Color.GRAY);
                            } else {
                                cellTextPaint.setColor(Color.BLACK);
                            }
                        } else {
                            if (ClueListAct.prefs.getBoolean("showMistakes", true)) {
                                if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
                                    if (ClueListAct.selection.clue.direction == "ACROSS") {
                                        if ((r == ClueListAct.selection.getLastCell()) & c == ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset) {
                                            if (ClueListAct.isCursorVisible()) {
                                                cellTextPaint.setColor(Color.YELLOW);
                                            } else {
                                                cellTextPaint.setColor(Color.RED);
                                            }
                                        } else {
                                            cellTextPaint.setColor(Color.WHITE);
                                        }
                                    } else {
                                        if ((r == ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset) & c == ClueListAct.selection.getWordLength()) {
                                            if (ClueListAct.isCursorVisible()) {
                                                cellTextPaint.setColor(Color.YELLOW);
                                            } else {
                                                cellTextPaint.setColor(Color.RED);
                                            }
                                        } else {
                                            cellTextPaint.setColor(Color.WHITE);
                                        }
                                    }
                                } else {
                                    cellTextPaint.setColor(Color.RED);
                                }
                            }
                        }
                    } else {
                        if (ClueListAct.prefs.getBoolean("showMistakes", true)) {
                            if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
                                if (ClueListAct.selection.clue.direction == "ACROSS") {
                                    if ((r == ClueListAct.selection.getLastCell()) & c == ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset) {
                                        if (ClueListAct.isCursorVisible()) {
                                            cellTextPaint.setColor(Color.YELLOW);
                                        } else {
                                            cellTextPaint.setColor(Color.RED);
                                        }
                                    } else {
                                        cellTextPaint.setColor(Color.WHITE);
                                    }
                                } else {
                                    if ((r == ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset) & c == ClueListAct.selection.getWordLength()) {
                                        if (ClueListAct.isCursorVisible()) {
                                            cellTextPaint.setColor(Color.YELLOW);
                                        } else {
                                            cellTextPaint.setColor(Color.RED);
                                        }
                                    } else {
                                        cellTextPaint.setColor(Color.WHITE);
                                    }
                                }
                            } else {
                                cellTextPaint.setColor(Color.RED);
                            }
                        }
                    }

                    canvas.drawText(letter, textStartX, textStartY, cellTextPaint);
                }
            }
        } else if (!String.valueOf(ClueListAct.getGrid()[r][c]).equals("-")) {
            float cellTextSize = cellTextPaint.getTextSize();
            cellTextPaint.setTextSize(cellTextSize);
            String letter = String.valueOf(ClueListAct.getGrid()[r][c]);
            if (ClueListAct.debug) {
                app.core.DebugLog.log("tst", letter);
            }
            cellTextPaint.getTextBounds(letter, 0, letter.length(), ClueListAct.getCellBounds());
            float textStartX = x - ((ClueListAct.getCellBounds().right - ClueListAct.getCellBounds().left) / 2);
            float textStartY = y + (ClueListAct.getCellBounds().bottom - ClueListAct.getCellBounds().top) / 2;
            if (ClueListAct.getGrid()[r][c] == ClueListAct.getAnswerGrid()[r][c]) {
                if (ClueListAct.getUserGrid()[r][c] == '1') {
                    cellTextPaint.setColor(Color.GRAY);
                } else {
                    cellTextPaint.setColor(Color.BLACK);
                }
            } else {
                if (ClueListAct.prefs.getBoolean("showMistakes", true)) {
                    if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
                        if (ClueListAct.selection.clue.direction == "ACROSS") {
                            if ((r == ClueListAct.selection.getLastCell()) & c == ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset) {
                                if (ClueListAct.isCursorVisible()) {
                                    cellTextPaint.setColor(Color.YELLOW);
                                } else {
                                    cellTextPaint.setColor(Color.RED);
                                }
                            } else {
                                cellTextPaint.setColor(Color.WHITE);
                            }
                        } else {
                            if ((r == ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset) & c == ClueListAct.selection.getWordLength()) {
                                if (ClueListAct.isCursorVisible()) {
                                    cellTextPaint.setColor(Color.YELLOW);
                                } else {
                                    cellTextPaint.setColor(Color.RED);
                                }
                            } else {
                                cellTextPaint.setColor(Color.WHITE);
                            }
                        }
                    } else {
                        cellTextPaint.setColor(Color.RED);
                    }
                }
            }
            canvas.drawText(letter, textStartX, textStartY, cellTextPaint);
        }
        if (cellTextPaint.getColor() != Color.BLACK) {
            cellTextPaint.setColor(Color.BLACK);
        }

        cellTextPaint.setTextSize(originalTextSize);
    }

    private void drawCharacter(int r, int c, float x, float y, float cellWidth, Paint paint) {
        if (ClueListAct.getGrid()[r][c] != '.' && ClueListAct.getGrid()[r][c] != '-') {
            if (ClueListAct.getGrid()[r][c] != ClueListAct.getAnswerGrid()[r][c]) {
                // cells of the selected clue keep their colour while the cursor is shown
                if (!(!isNotInClue(ClueListAct.selection.clue.number, c, r) & ClueListAct.isCursorVisible())) {
                    if ((ClueListAct.prefs.getBoolean("showMistakes", true) | ClueListAct.isCursorVisible()) & (!ClueListAct.isComplete())) {
                        if (ClueListAct.prefs.getBoolean("invertErrors", false) | ClueListAct.isCursorVisible()) {
                            if (ClueListAct.selection.clue.direction == "ACROSS") {
                                if ((r == ClueListAct.selection.getLastCell()) & (c == ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset)) {
                                    paint.setColor(Color.RED);
                                } else {
                                    paint.setColor(Color.WHITE);
                                }
                            } else {
                                if ((r == ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset) & (c == ClueListAct.selection.getWordLength())) {
                                    try {
                                        if (Integer.valueOf(String.valueOf(ClueListAct.getUserGrid()[r][c])) < 4) {
                                            ClueListAct.getUserGrid()[r][c] = '2';
                                        }
                                    } catch (Exception e) {
                                    }
                                    paint.setColor(Color.RED);
                                } else {
                                    paint.setColor(Color.WHITE);
                                }
                            }
                        } else {
                            try {
                                if (Integer.valueOf(String.valueOf(ClueListAct.getUserGrid()[r][c])) < 4) {
                                    ClueListAct.getUserGrid()[r][c] = '2';
                                }
                            } catch (Exception e) {
                            }
                            paint.setColor(Color.RED);
                        }
                    } else {
                        if (ClueListAct.getUserGrid()[r][c] == '\u0001') {
                            paint.setColor(Color.GRAY);
                        }
                    }
                }
            } else {
                if (ClueListAct.getUserGrid()[r][c] == '\u0001') {
                    paint.setColor(Color.GRAY);
                }
            }
            int widthOffset = ClueListAct.puzzle.getCharOffset(ClueListAct.getGrid()[r][c]);
            int heightOffset = 0;

            cellLeft = x;
            cellTop = y;
            cellRight = cellLeft + cellWidth;
            cellBottom = cellTop + cellWidth;

            centerX = cellLeft + ((cellRight - cellLeft) / 2);
            centerY = cellTop + ((cellBottom - cellTop) / 2);
            letter = String.valueOf(Character.toString(ClueListAct.getGrid()[r][c]));

            ClueListAct.setCellBounds(new Rect());
            paint.getTextBounds(letter, 0, letter.length(), ClueListAct.getCellBounds());
            textX = centerX - ((ClueListAct.getCellBounds().right - ClueListAct.getCellBounds().left) / 2) + widthOffset;
            textY = centerY + ((ClueListAct.getCellBounds().bottom - ClueListAct.getCellBounds().top) / 2) + heightOffset;

            canvas.drawText(letter, textX, textY, paint);
            if (paint.getColor() != Color.BLACK) {
                paint.setColor(Color.BLACK);
            }
        }
    }

    private void initPaints() {

        ClueListAct.typeface = Typeface.createFromAsset(ClueListAct.getAppContext().getAssets(),
                "fonts/HelveticaLight.ttf");
        boldTextPaint = new Paint();

        boldTextPaint.setTypeface(ClueListAct.typeface);
        boldTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        boldTextPaint.setStrokeWidth(1);
        boldTextPaint.setFakeBoldText(true);
        boldTextPaint.setAntiAlias(true);
        boldTextPaint.setColor(Color.BLACK);

        highlightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightTextPaint.setColor(Color.WHITE);
        highlightTextPaint.setTextSize(45);

        selectedCellPaint = new Paint();
        selectedCellPaint.setColor(Color.rgb(250, 244, 86));

        relatedCellPaint = new Paint();
        relatedCellPaint.setColor(Color.rgb(182, 213, 255));

        beigeFillPaint = new Paint();
        beigeFillPaint.setColor(Color.rgb(247, 219, 156));

        errorPaint = new Paint();
        errorPaint.setColor(Color.RED);

        gridLinePaint = new Paint();
        gridLinePaint.setColor(Color.BLACK);

        grayFillPaint = new Paint();
        grayFillPaint.setColor(Color.rgb(156, 162, 168));

        darkFillPaint = new Paint();
        darkFillPaint.setColor(Color.rgb(50, 50, 50));

        borderPaint = new Paint();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);

        highlightBorderPaint = new Paint();
        highlightBorderPaint.setColor(Color.rgb(255, 186, 0));
        highlightBorderPaint.setStrokeWidth(2);
        highlightBorderPaint.setStyle(Paint.Style.STROKE);

        blackFillPaint = new Paint();
        blackFillPaint.setColor(Color.rgb(5, 5, 5));

        this.smallNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.smallNumberPaint.setColor(Color.BLACK);
        this.smallNumberPaint.setTextSize(7f);

        this.cellNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.cellNumberPaint.setColor(Color.BLACK);

        this.numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.numberPaint.setColor(Color.BLACK);

        clueLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clueLabelPaint.setFakeBoldText(true);
        clueLabelPaint.setColor(Color.BLACK);
        clueLabelPaint.setTextSize(20f);

        this.cellTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.cellTextPaint.setFakeBoldText(true);
        this.cellTextPaint.setColor(Color.BLACK);

        directionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        directionPaint.setFakeBoldText(true);
        directionPaint.setColor(Color.WHITE);
        directionPaint.setTextSize(18f);

        //Add a Paint for the section title bar (white text)
        whiteTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTitlePaint.setFakeBoldText(true);
        whiteTitlePaint.setColor(Color.WHITE);

        whiteClueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteClueTextPaint.setFakeBoldText(true);
        whiteClueTextPaint.setColor(Color.WHITE);
        whiteClueTextPaint.setTextSize(20f);

        clueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clueTextPaint.setFakeBoldText(true);
        clueTextPaint.setColor(Color.BLACK);
        clueTextPaint.setTextSize(14f);

        hintTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintTextPaint.setFakeBoldText(true);
        hintTextPaint.setColor(Color.rgb(59, 61, 63));
        hintTextPaint.setTextSize(14f);

        clueNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clueNumberPaint.setColor(Color.BLACK);
        clueNumberPaint.setTextSize(14f);

        smallWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallWhitePaint.setColor(Color.WHITE);
        smallWhitePaint.setTextSize(11f);

        whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setTextSize(14f);

        setTextSizeScaled(7, cellNumberPaint, ClueListAct.getTextSize());
        setTextSizeScaled(20, cellTextPaint, ClueListAct.getTextSize());
        whiteTitlePaint.setTextSize(20f);
    }

    /**
     * helper method to set a text size scaled to the size of a cell (the size is given for a 25px cell).
     */
    private void setTextSizeScaled(int textSize, Paint paint, float baseCellSize) {
        paint.setTextSize(Math.round((textSize / 25f) * baseCellSize));
    }

    // returns true when the cell at (r, c) is not part of the given clue
    private boolean isNotInClue(int selectionClue, int c, int r) {
        int iterator = 0;
        boolean isNotInClue = true;

        while (iterator < ClueListAct.clues[selectionClue].length & isNotInClue) {
            isNotInClue = !((c == ClueListAct.clues[selectionClue].startCols[iterator]) & (r == ClueListAct.clues[selectionClue].startRows[iterator]));
            iterator += 1;
        }

        return isNotInClue;
    }

    /**
     * external method to draw the cells of the clue.
     */
    public void drawBoard() {
        drawCells();

    }

    public void setClueIndex(int id) {
        clueIndex = id;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        try {
            drawBoard();
        } catch (Exception e) {
        }

        this.getBackground();
    }
}
