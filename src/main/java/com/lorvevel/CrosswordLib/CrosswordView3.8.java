package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Custom view that draws the crossword, its toolbars and zoom controls, and turns touch, trackball
 * and key input into moves on the shared HintsAct state.
 */
class CrosswordView3 extends View implements View.OnKeyListener {
    private Paint buttonFillPaint;
    private Paint gridPaint;
    private Paint clueTextPaint;
    private Paint dividerPaint;
    private Paint letterPaint;
    private Paint bitmapPaint;
    private Paint blackTextPaint;
    private Paint borderPaint3;
    private Paint cluePaint;
    private float touchDownY;
    private float dragStartX;
    private float cellOffsetX;
    // horizontal scroll offset of the board
    private float offsetX;
    // vertical scroll offset of the board
    private float offsetY;
    private float cellOffsetY;
    private DrawFilter drawFilter;
    private boolean hintPending;
    private boolean active;
    private boolean initialized;
    private String directionName;
    private boolean gridMode;
    private boolean dragging;
    private Paint borderPaint;
    private Paint gridLinePaint;
    private Paint numberPaint;
    private Paint clueTextPaint2;
    private Paint blackSmallPaint;
    private Paint alternateRowPaint;
    /**
     * Every instance decodes all of these bitmaps during construction, because they are field
     * initialisers that call getResources().
     */
    Bitmap hintIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.hintIcon);
    Bitmap checkIconBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.checkIcon);
    Bitmap headerBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.header);
    Bitmap cellBgBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.cellBackground);
    Bitmap fillOffIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.fillOff);
    Bitmap blockBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.block);
    Bitmap highlightBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.highlight);
    Bitmap borderBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.border);
    Bitmap fillOnIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.fillOn);
    Bitmap modeOnIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.modeOn);
    Bitmap soundOnIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.soundOn);
    Bitmap bannerBackground = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.banner);
    Context context;
    int lastIndex;
    private boolean dragging2;


    /**
     * Draws the portrait background, top and bottom bars, toolbar buttons, banner and zoom
     * controls, in that order, so each layer covers the one before.
     */
    private void drawZoomControls() {
        drawPortraitBackground();

        RectF bottomBar = new RectF(0.0F, HintsAct.getScreenHeight() - 65, HintsAct.getScreenWidth(), HintsAct.getScreenHeight() - 25);
        HintsAct.canvas.drawBitmap(this.headerBitmap, null, bottomBar, this.bitmapPaint);
        RectF topBar = new RectF(0.0F, 0.0F, HintsAct.getScreenWidth(), 35.0F);
        HintsAct.canvas.drawBitmap(this.headerBitmap, null, topBar, this.bitmapPaint);

        // four toolbar buttons, each centred on an eighth of the screen width
        RectF rect2 = new RectF(HintsAct.getScreenWidth() / 8 - 24, 2.0F, HintsAct.getScreenWidth() / 8 + 25, 32.0F);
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

        // The banner spans H-203 to H-175, which matches the 203 px bottom margin used when
        // clamping portrait scrolling.
        RectF rectangle0 = new RectF(0.0F, HintsAct.getScreenHeight() - 203,
                HintsAct.getScreenWidth(), HintsAct.getScreenHeight() - 175);
        HintsAct.canvas.drawBitmap(bannerBackground, null, rectangle0, bitmapPaint);

        Rect textBoundsRect = new Rect();

        // The zoom button's rect is stored in HintsAct on every draw.
        HintsAct.setBoardBounds(new RectF(HintsAct.getScreenWidth() / 2 - 30, HintsAct.getScreenHeight() - 200,
                HintsAct.getScreenWidth() / 2 + 30, HintsAct.getScreenHeight() - 178));

        // The gradient's y range matches the button rect (H-200 to H-178), so the whole button is
        // shaded from white to light grey.
        this.buttonFillPaint.setShader(new LinearGradient(0.0F, HintsAct.getScreenHeight() - 200, 0.0F, HintsAct.getScreenHeight() - 178, new int[] {Color.rgb(255,255,255),Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
        HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 1.0F, 1.0F, this.buttonFillPaint);

        this.borderPaint.setStrokeWidth(1.0F);
        HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 1.0F, 1.0F, this.borderPaint);

        clueTextPaint.getTextBounds("Zoom", 0, 4, textBoundsRect);
        // Centres the label, then shifts it 5 px left. Example: W=480 and a 40 px wide label give
        // 240-20-5 = 215.
        int textXposition = HintsAct.getScreenWidth() / 2 - (textBoundsRect.right - textBoundsRect.left) / 2 - 5;

        this.gridPaint.setColor(Color.rgb(0,0,255));
        HintsAct.canvas.drawText("Zoom", textXposition, HintsAct.getScreenHeight() - 182, gridPaint);

        this.gridPaint.setColor(0xFFFFFFFF);
        // Both 24 px buttons sit 70 to 94 px either side of the centre on the same background
        // bitmap. Their labels are drawn afterwards so they show on top.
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

        // gridPaint is shared between draws, so it is left at size 18 and white for later drawing.
        this.gridPaint.setTextSize(18.0F);
    }


    /**
     * Keeps the selected word on screen by adjusting offsetX and offsetY. startCol is always
     * scaled into offsetY and startRow into offsetX, so startCol is the vertical index here. Later
     * checks overwrite earlier ones, and the final clamps at the end override everything.
     */
    public void clampScrollOffsets() {
        if (HintsAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (HintsAct.gameState.getDirection() ==  "ACROSS") {
                if ((HintsAct.gameState.startCol * HintsAct.getCellSize()) + (HintsAct.getCellSize() * 2) > -offsetY + HintsAct.getScreenHeight()) {
                    offsetY = (HintsAct.getScreenHeight() - (HintsAct.gameState.startCol * HintsAct.getCellSize()) - (HintsAct.getCellSize() * 2));
                }

                if (HintsAct.gameState.startCol * HintsAct.getCellSize() < -offsetY) {
                    offsetY = -(HintsAct.gameState.startCol * HintsAct.getCellSize());
                }

                // In landscape, 140 px on the right are kept out of the visible width.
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
                    offsetX = -((HintsAct.gameState.startRow + ((HintsAct.gameState.offset) -3)) * HintsAct.getCellSize());
                }
            }

            else if (HintsAct.gameState.getDirection() ==  "DOWN") {
                if ((HintsAct.gameState.startCol * HintsAct.getCellSize()) + (HintsAct.getCellSize() * 2) > -offsetY + HintsAct.getScreenHeight()) {
                    offsetY = (HintsAct.getScreenHeight() - (HintsAct.gameState.startCol * HintsAct.getCellSize()) - (HintsAct.getCellSize() * 2));
                }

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
            if (HintsAct.gameState.getDirection() ==  "ACROSS") {
                // In portrait, the bottom 203 px stay clear for the banner and button strip drawn
                // at H-203, and the top 35 px for the toolbar.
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

        // The board's left edge never moves right of the screen edge, and never scrolls past
        // boardOffsetX. updateScrollBounds keeps boardOffsetX at 0 or below, so the two bounds
        // cannot cross.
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

    /**
     * Draws the view for the current orientation and stage 1 to 3. Any other stage or orientation
     * draws nothing.
     */
    public void drawBoard() {
        int orientation = HintsAct.config.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int stage = HintsAct.getStage();
            if (stage == 1) {
                // The non-short-circuit & reads only fields, so the result matches &&.
                // refreshBoard is skipped only when all three flags allow it.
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
            // dragging2 is reset only after a landscape draw.
            this.dragging2 = false;
            return;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int stage = HintsAct.getStage();
            if (stage == 1) {
                this.refreshBoard();
                this.drawZoomControls();
                // The board is drawn after the controls, so it paints over them wherever they
                // overlap.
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
     * Derives the lowest allowed scroll offsets from the grid size. Both are capped so a board
     * smaller than the screen is never pushed right or down past the top-left limits.
     */
    public void updateScrollBounds() {
        if (HintsAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: W=800, 15 columns, cellSize 50 gives 800-140-750+1 = -89. With cellSize 40
            // the result is 61, which is capped to 0.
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


            if (HintsAct.getBoardOffsetY() > -35) {
                HintsAct.setBoardOffsetY(-35);
            }

       }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        HintsAct.canvas = canvas;
        drawBoard();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        HintsAct.setSolved(false);
        // The hint char holds the key's label only while this call runs, and is reset to '-' on
        // exit.
        HintsAct.setHintChar(event.getDisplayLabel());
        if (event.getAction() == 1) {
            // Key code 67 is KEYCODE_DEL.
            if (keyCode == 67) {

                this.stepBackAndWrite();
            }

            else if (HintsAct.getAlphabet().indexOf(String.valueOf(event.getDisplayLabel())) != -1) {

                if (HintsAct.gameState.getDirection() == "ACROSS") {
                    // getGridCells is indexed [vertical][horizontal]. An ACROSS word steps in the
                    // second index and a DOWN word in the first.
                    HintsAct.getGridCells()[HintsAct.gameState.getStartCol()][HintsAct.gameState.getStartRow() + HintsAct.gameState.offset] = HintsAct.getRevealChar();
                }

                else if (HintsAct.gameState.getDirection() == "DOWN") {
                    HintsAct.getGridCells()[HintsAct.gameState.getStartCol() + HintsAct.gameState.offset][HintsAct.gameState.getStartRow()] = HintsAct.getRevealChar();
                }

                Selection selection = HintsAct.gameState;
                int offset = selection.offset;
                int length = selection.length;

                // at the end of the word, move on to the next clue
                if (offset >= length - 1) {
                    // clueNumber + 1 is used as an index into clueEntries and wraps to 0 past the
                    // last entry.
                    int i = selection.clue.clueNumber + 1;
                    ClueEntry[] entries = HintsAct.clueEntries;
                    if (i >= entries.length) {
                        i = 0;
                    }
                    HintsAct.gameState = new Selection(entries[i]);
                    this.clampScrollY();
                } else if (offset > length - 1) {
                    int i = selection.clue.clueNumber + 1;
                    ClueEntry[] entries = HintsAct.clueEntries;
                    if (i >= entries.length) {
                        i = 0;
                    }
                    HintsAct.gameState = new Selection(entries[i]);
                    this.clampScrollY();
                } else {
                    Selection.applyOffset(selection, offset + 1);
                }

            }
            // This runs on every key up, letter or not, so the cursor stays visible after deletes
            // as well.
            this.clampScrollOffsets();
            this.invalidate();
        }

        // This sits outside the key-up test, so in stage 2 it runs for both key down and key up.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float touchX, touchY;

        HintsAct.setSolved(false);
        touchX = event.getX();
        // Handlers receive y shifted 25 px up from the raw touch point. Trackball coordinates are
        // not shifted.
        touchY = event.getY() - 25.0F;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This is recorded on ACTION_DOWN so the move and up handlers can measure from
                // where the touch began.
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
                        try {
                            this.handleStage3TouchUp(touchX, touchY);
                        } catch (InterruptedException e) {
                        }
                        break;
                }
                break;
        }
        // Always consumed, so the view keeps receiving the rest of the gesture, including actions
        // no case handles.
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {

        float touchY;
        float touchX;

        HintsAct.setSolved(false);
        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                this.handleTrackballMove(touchX, touchY);
                break;

            case MotionEvent.ACTION_UP:
                // Releasing the trackball selects the clue under the cursor and redraws.
                this.selectMatchingClue();
                this.invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                HintsAct.getStage();
                break;

        }
        return true;
    }
}
