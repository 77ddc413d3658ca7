/*
 * Custom view for the URL download screen. It draws a gradient title bar with the 'Url Download'
 * heading and, once the URL field holds more than three characters, an arrow in the top-right
 * corner. Screen state (canvas, flags, sizes, URL field) lives in static members of UrlDownloader,
 * which the constructor resets and onDraw and onTouchEvent read and update. A touch in the
 * top-right area marks a reset, which switches the arrow to its disabled image. Releasing there
 * with more than five characters starts UrlTextFetchRunnable on a new thread.
 */
package com.lorvevel.CrosswordLib;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

class UrlDownloadView extends View {
    /**
     * Holds the message of the most recent showAlert call; it is static, so all instances share
     * it.
     */
    static String lastMessage;
    private Paint smallBoldPaint;
    private Paint grayPaint;
    private Paint darkGrayTextPaint;
    private Paint lightGrayTextPaint;
    private Paint highlightPaint;
    private Paint titleBarPaint;
    private Paint smallTextPaint;
    private Paint boldTextPaint;
    private Paint whiteTextPaint;
    private Paint titleTextPaint;
    private Paint boldLargeTextPaint;
    private Paint boldWhiteTextPaint;
    private Paint whiteSmallTextPaint;
    private Paint gradientPaint;
    private Paint grayStrokePaint;
    private Paint orangeStrokePaint;
    private Paint whiteBoldPaint;
    /**
     * Field initialisers run before the constructor body, so each bitmap is decoded once per view
     * instance.
     */
    Bitmap headerBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.headerImage);
    Bitmap cornerBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.cornerImage);
    Bitmap buttonBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.buttonImage);
    Bitmap hintBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.hintImage);
    Bitmap enabledArrowBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.enabledArrowImage);
    Bitmap disabledArrowBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.disabledArrowImage);
    Context context;

    /**
     * The constructor puts UrlDownloader into its start state: download not done, paused, no
     * reload pending, screen mode 20. Being focusable in touch mode lets the view take key input.
     */
    public UrlDownloadView(Context context) {
        super(context);
        UrlDownloader.setDownloadDone(false);
        UrlDownloader.setPaused(true);
        this.context = context;
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        UrlDownloader.setNeedsReload(false);
        UrlDownloader.setScreenMode(20);
        this.initPaints();
    }

    /**
     * Records the message, then builds the dialog on UrlDownloader's context rather than this
     * view's; its OK button runs AccountFinishListener.
     */
    protected static void showAlert(String header, String message) {
        lastMessage = message;
        new AlertDialog.Builder(UrlDownloader.getAppContext()).setMessage(message).setTitle(header).setCancelable(true).setNeutralButton(android.R.string.ok, new AccountFinishListener()).show();
    }

    private void drawTitleBar() {
        // The bar is 35 dp tall. The gradient runs from grey at the top to black at y = barHeight
        // / 2 - 3 and clamps below that; e.g. density 2 gives a 70 px bar that is black from y 32
        // down.
        float barHeight = UrlDownloader.displayDensity * 35.0F;
        float width = this.getWidth();
        this.titleBarPaint.setAntiAlias(true);
        this.titleBarPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, (float)((int)(barHeight - (barHeight - 0.0F) / 2.0F - 3.0F)), new int[]{Color.rgb(86, 86, 86), Color.rgb(0, 0, 0)}, null, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0.0F, 0.0F, width, barHeight);
        // Corner radii of 0 make this a plain rectangle.
        UrlDownloader.getDrawCanvas().drawRoundRect(rect, 0.0F, 0.0F, this.titleBarPaint);
        UrlDownloader.setClipRect(new Rect());
        // Measures the 12-character heading into the shared clip rect to centre it: x =
        // screenWidth / 2 - textWidth / 2, e.g. a 720 px screen and 200 px text give 260, stored
        // as the list position.
        this.titleTextPaint.getTextBounds("Url Download", 0, 12, UrlDownloader.getClipRect());
        UrlDownloader.setListPosition(UrlDownloader.getScreenWidth() / 2 - (UrlDownloader.getClipRect().right - UrlDownloader.getClipRect().left) / 2);
        UrlDownloader.getDrawCanvas().drawText("Url Download", (float)UrlDownloader.getListPosition(), (float)((int)(25.0F * UrlDownloader.displayDensity)), this.titleTextPaint);
        float density = UrlDownloader.displayDensity;
        // The arrow spans from 70 dp to 10 dp left of the right edge and from 6 dp to 28 dp below
        // the top; e.g. density 2 on a 720 px screen gives x 580–700 and y 12–56.
        int buttonOffset = (int)(70.0F * density);
        int buttonTop = (int)(6.0F * density);
        int screenWidth = UrlDownloader.getScreenWidth();
        float rightDensity = UrlDownloader.displayDensity;
        rect = new RectF((float)(screenWidth - buttonOffset), (float)buttonTop, (float)(UrlDownloader.getScreenWidth() - (int)(10.0F * rightDensity)), (float)((int)(rightDensity * 28.0F)));
        // The arrow appears only for a URL longer than three characters, and a pending reset draws
        // the disabled image.
        if(UrlDownloader.urlField.getText().toString().length() > 3) {
            if(UrlDownloader.isResetRequested()) {
                UrlDownloader.getDrawCanvas().drawBitmap(this.disabledArrowBitmap, null, rect, this.grayPaint);
            } else {
                UrlDownloader.getDrawCanvas().drawBitmap(this.enabledArrowBitmap, null, rect, this.grayPaint);
            }
        }

        rect = new RectF((float)((int)(6.0F * UrlDownloader.displayDensity)), (float)((int)(2.0F * UrlDownloader.displayDensity)), (float)((int)(60.0F * UrlDownloader.displayDensity)), (float)((int)(32.0F * UrlDownloader.displayDensity)));
    }

    private void initPaints() {
        this.gradientPaint = new Paint();
        // The gradient is anchored at fixed offsets from the screen centre and mirrors beyond
        // them, so it depends on the screen size read at construction.
        this.gradientPaint.setShader(new LinearGradient((float)(UrlDownloader.getScreenWidth() / 2 - 110), (float)(UrlDownloader.getScreenHeight() / 2 + 7), (float)(UrlDownloader.getScreenWidth() / 2 - 110), (float)(UrlDownloader.getScreenHeight() / 2 + 42), new int[]{Color.rgb(255, 215, 74), Color.rgb(239, 162, 0), Color.rgb(247, 174, 16)}, null, Shader.TileMode.MIRROR));
        this.grayStrokePaint = new Paint();
        this.grayStrokePaint.setColor(Color.GRAY);
        this.grayStrokePaint.setStrokeWidth(2.0F);
        this.grayStrokePaint.setStyle(Paint.Style.STROKE);
        this.orangeStrokePaint = new Paint();
        this.orangeStrokePaint.setColor(Color.rgb(255, 186, 0));
        this.orangeStrokePaint.setStrokeWidth(2.0F);
        this.orangeStrokePaint.setStyle(Paint.Style.STROKE);
        this.titleBarPaint = new Paint();
        this.titleBarPaint.setColor(Color.rgb(5, 5, 5));
        this.whiteBoldPaint = new Paint();
        this.whiteBoldPaint.setFakeBoldText(true);
        this.whiteBoldPaint.setTextSize(16.0F);
        this.whiteBoldPaint.setColor(Color.WHITE);
        this.highlightPaint = new Paint();
        this.highlightPaint.setColor(Color.rgb(250, 244, 86));
        this.grayPaint = new Paint();
        this.grayPaint.setColor(Color.GRAY);
        this.smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.smallTextPaint.setColor(Color.BLACK);
        this.smallTextPaint.setTextSize(11.0F);
        this.boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.boldTextPaint.setFakeBoldText(true);
        this.boldTextPaint.setColor(Color.BLACK);
        this.boldTextPaint.setTextSize(16.0F);
        this.boldLargeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.boldLargeTextPaint.setFakeBoldText(true);
        this.boldLargeTextPaint.setColor(Color.BLACK);
        this.boldLargeTextPaint.setTextSize(17.0F);
        this.whiteSmallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.whiteSmallTextPaint.setColor(Color.WHITE);
        this.whiteSmallTextPaint.setTextSize(11.0F);
        this.whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.whiteTextPaint.setColor(Color.WHITE);
        this.whiteTextPaint.setTextSize(14.0F);
        this.titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.titleTextPaint.setFakeBoldText(true);
        this.titleTextPaint.setColor(Color.WHITE);
        // Only the title size scales with density; the other text sizes are raw pixel values.
        this.titleTextPaint.setTextSize(20.0F * UrlDownloader.displayDensity);
        this.boldWhiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.boldWhiteTextPaint.setFakeBoldText(true);
        this.boldWhiteTextPaint.setTextSize(20.0F);
        this.smallBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.smallBoldPaint.setTextSize(11.0F);
        this.smallBoldPaint.setFakeBoldText(true);
        this.darkGrayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.darkGrayTextPaint.setColor(Color.rgb(66, 65, 66));
        this.darkGrayTextPaint.setTextSize(14.0F);
        this.lightGrayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.lightGrayTextPaint.setColor(Color.rgb(189, 186, 189));
    }

    public void drawFrame() {
        // Before every redraw, asks UrlDownloader for the current URL if it has none yet.
        if(!UrlDownloader.hasUrl()) {
            UrlDownloader.getCurrentUrl();
        }

        this.drawTitleBar();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is stored globally because drawTitleBar draws through
        // UrlDownloader.getDrawCanvas rather than taking it as a parameter.
        UrlDownloader.setDrawCanvas(canvas);
        this.drawFrame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Every action ends by returning true, so the view keeps receiving the rest of each
        // gesture.
        switch(event.getAction()) {
            // Down clears loading and reset, then sets reset again if the press is in the hot
            // zone: within 62 dp of the top and 80 dp of the right edge. The single & evaluates
            // both sides but gives the same result as &&.
            case MotionEvent.ACTION_DOWN: {
                UrlDownloader.setLoading(false);
                UrlDownloader.setResetRequested(false);
                if(y < (float)((int)(62.0F * UrlDownloader.displayDensity)) & x > (float)(UrlDownloader.getScreenWidth() - (int)(80.0F * UrlDownloader.displayDensity))) {
                    UrlDownloader.setResetRequested(true);
                }

                this.invalidate();
                break;
            }
            // Moving into the hot zone sets reset; moving out of it does not clear it.
            case MotionEvent.ACTION_MOVE: {
                if(y < (float)((int)(62.0F * UrlDownloader.displayDensity)) & x > (float)(UrlDownloader.getScreenWidth() - (int)(80.0F * UrlDownloader.displayDensity))) {
                    UrlDownloader.setResetRequested(true);
                }

                this.invalidate();
                break;
            }
            // Releasing in the hot zone with more than five characters starts the fetch thread; a
            // shorter URL only marks reset, so a 4-character URL shows the arrow but starts
            // nothing. In every case loading is then set and the session and full-screen flags are
            // cleared.
            case MotionEvent.ACTION_UP: {
                if(y < (float)((int)(62.0F * UrlDownloader.displayDensity)) & x > (float)(UrlDownloader.getScreenWidth() - (int)(80.0F * UrlDownloader.displayDensity))) {
                    if(UrlDownloader.urlField.getText().toString().length() > 5) {
                        (new Thread(new UrlTextFetchRunnable(this))).start();
                    } else {
                        UrlDownloader.setResetRequested(true);
                    }
                }

                UrlDownloader.setLoading(true);
                UrlDownloader.setHasSession(false);
                UrlDownloader.setFullScreen(false);
                this.invalidate();
                UrlDownloader.setLoading(true);
            }
        }

        return true;
    }
}
