/*
 * Draws the Help screen header: a gradient bar across the top, the title "Help" centred
 * horizontally, and the logo bitmap at the left. onDraw stores its canvas in Help's shared state,
 * and drawHeader draws through Help.getCanvas(), so drawing depends on that hand-off. Sizes scale
 * with Help.scale. The paints are built once in the constructor from Help's scale and screen size,
 * so those values must be set before the view is created. Touches only request a redraw.
 */
package com.lorvevel.CrosswordLib;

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

class HelpView extends View {

    String title; // Screen title
    Bitmap logoBitmap; // Bitmaps

    private Paint boldWhiteTextPaint; //Paint objects for drawing help elements
    private Paint whiteTextPaint;
    private Paint whiteSmallTextPaint;
    private Paint darkTextPaint;
    private Paint titleTextPaint;
    private Paint boldBlackTextPaint;
    private Paint boldLargeTextPaint;
    private Paint smallTextPaint;
    private Paint boldSmallPaint;
    private Paint grayPaint;
    private Paint lightGrayPaint;
    private Paint yellowPaint;
    private Paint blackPaint;
    private Paint goldGradientPaint;
    private Paint grayStrokePaint;
    private Paint orangeStrokePaint;
    private Paint boldTitlePaint;

    /**
     * Constructor for a Help view object
     *
     * @param context The default context used for buildling the HelpView
     */
    public HelpView(Context context) {
        super(context);

        // The logo is decoded once here and reused on every draw.
        logoBitmap = BitmapFactory.decodeResource(this.getResources(), app.core.ImageResourceIds.imgResLa); // To draw

        // Clearing the layout flag makes drawContent call Help.getLabel() on the next draw.
        Help.setLayoutFlag(false);

        /* Allow focus and touch mode for key and touch input */
        setFocusable(true);
        setFocusableInTouchMode(true);
        initPaints(); // Instantiate new paint objects to draw with

    } // End constructor

    private void drawHeader() {
        int bevel = 0;
        // With bevel 0, y2 is about half the bar height minus 3. At scale 2 that is 70 - 35 - 3 =
        // 32, so the gradient runs gray to black over the top 32 px and CLAMP keeps the rest
        // black.
        int y2 = (int) (35 * Help.scale - ((35 * Help.scale - bevel) / 2) - 3);

        float endY = getWidth();
        blackPaint.setAntiAlias(true);
        blackPaint.setShader(new LinearGradient(0, 0, 0, y2, new int[]{
                Color.rgb(86, 86, 86), Color.rgb(0, 0, 0)}, null, Shader.TileMode.CLAMP));
        RectF headerRect = new RectF(0, bevel, endY, 35 * Help.scale);
        // Zero corner radii draw a plain full-width bar 35 * scale tall.
        Help.getCanvas().drawRoundRect(headerRect, 0, 0, blackPaint);

        title = "Help"; // Title of screen
        int x11;
        Help.setBounds(new Rect());
        titleTextPaint.getTextBounds(title, 0, title.length(), Help.getBounds());
        // The title is centred against Help's screen width rather than the view width. For a 480
        // px screen and a title 60 px wide, x is 240 - 30 = 210.
        x11 = Help.getScreenWidth() / 2 - ((Help.getBounds().right - Help.getBounds().left) / 2);
        Help.setPendingOffset(x11);
        // A baseline of 25 * scale puts the title text inside the 35 * scale bar.
        Help.getCanvas().drawText(title, Help.getPendingOffset(), 25 * Help.scale,
                titleTextPaint);

        // Logo/button
        RectF logoClipRect = new RectF(Help.getScreenWidth() - 70 * Help.scale, 6 * Help.scale,
                Help.getScreenWidth() - 10 * Help.scale, 28 * Help.scale);
        RectF logoCanvas = new RectF(6 * Help.scale, 2 * Help.scale, 60 * Help.scale, 32 * Help.scale);
        // A null source rect draws the whole bitmap stretched into the destination box. At scale 1
        // that box runs from (6, 2) to (60, 32), so 54 x 30 px.
        Help.getCanvas().drawBitmap(logoBitmap, null, logoCanvas, grayPaint);

    } // Helper method for drawing header

    /* Instantiate and store paint elements to be used for drawing */
    private void initPaints() {

        // Gold gradient
        int x1 = Help.getScreenWidth() / 2 - 110;
        int y1 = Help.getScreenHeight() / 2 + 7;
        goldGradientPaint = new Paint();
        goldGradientPaint.setShader(new LinearGradient(x1, y1, x1, y1 + 35, new int[]{
                Color.rgb(255, 215, 74), Color.rgb(239, 162, 0), Color.rgb(247, 174, 16)},
                null, Shader.TileMode.MIRROR));
        grayStrokePaint = new Paint();
        grayStrokePaint.setColor(Color.GRAY);
        grayStrokePaint.setStrokeWidth(2);
        grayStrokePaint.setStyle(Paint.Style.STROKE); //Required to affect line
        orangeStrokePaint = new Paint();
        orangeStrokePaint.setColor(Color.rgb(255, 186, 0));
        orangeStrokePaint.setStrokeWidth(2);
        orangeStrokePaint.setStyle(Paint.Style.STROKE); //Required to affect line

        // Header/title
        blackPaint = new Paint();
        blackPaint.setColor(Color.rgb(5, 5, 5));
        boldWhiteTextPaint = new Paint();
        boldWhiteTextPaint.setFakeBoldText(true);
        boldWhiteTextPaint.setTextSize(16);
        boldWhiteTextPaint.setColor(Color.WHITE);

        yellowPaint = new Paint();
        yellowPaint.setColor(Color.rgb(250, 244, 86));
        grayPaint = new Paint(); // Also used for the logo bitmap
        grayPaint.setColor(Color.GRAY);
        grayPaint.setAntiAlias(true);
        smallTextPaint = new Paint();
        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(Color.BLACK);
        smallTextPaint.setTextSize(11);

        boldBlackTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldBlackTextPaint.setFakeBoldText(true);
        boldBlackTextPaint.setColor(Color.BLACK);
        boldBlackTextPaint.setTextSize(16);
        boldTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldTitlePaint.setFakeBoldText(true);
        boldTitlePaint.setColor(Color.BLACK);
        boldTitlePaint.setTextSize(17);

        whiteSmallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteSmallTextPaint.setColor(Color.WHITE);
        whiteSmallTextPaint.setTextSize(11);
        whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setTextSize(14);

        titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titleTextPaint.setFakeBoldText(true);
        titleTextPaint.setColor(Color.WHITE);
        // Only the title and large text paints scale with Help.scale; the other text sizes are
        // fixed pixel values.
        titleTextPaint.setTextSize(20 * Help.scale);
        boldLargeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldLargeTextPaint.setFakeBoldText(true);
        boldLargeTextPaint.setTextSize(20 * Help.scale);
        boldSmallPaint = new Paint();
        boldSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldSmallPaint.setTextSize(11);
        boldSmallPaint.setFakeBoldText(true);
        darkTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        darkTextPaint.setColor(Color.rgb(66, 65, 66));
        darkTextPaint.setTextSize(14);
        lightGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightGrayPaint.setColor(Color.rgb(189, 186, 189));
    } // Method for initializing paints

    /**
     * Draw content on the help screen
     */
    public void drawContent() {
        // Help.getLabel() runs only while the layout flag is false.
        if (!Help.isLayoutFlag()) {
            Help.getLabel();
        }

        drawHeader(); // Draw header background and elements

    } // Method for drawing elements

    /* Overriding onDraw method */
    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas must be stored before drawContent, because drawHeader reads it back through
        // Help.getCanvas().
        Help.setCanvas(canvas);
        this.drawContent();

    } // onDraw

    /* Redraw on touch */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX(); // Store x
        float y = event.getY(); // Store y

        // Up, down and move each request a redraw, while cancel does nothing. The event is
        // consumed in every case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: // Gesture is over
                invalidate(); // Refresh
                break;
            case MotionEvent.ACTION_DOWN: // Gesture started
                Help.getScreenWidth();
                invalidate(); // Refresh
                break;
            case MotionEvent.ACTION_MOVE: // Finger is down, moving
                Help.getScreenWidth();
                invalidate(); // Refresh
                break;
            case MotionEvent.ACTION_CANCEL: // Gesture cancelled
                break;
        } // Switch for gestures

        return true;

    } // End onTouch

} // HelpView
