/*
 * Draws the title bar of the puzzle-provider screen and records touches on it, keeping its state
 * in the static fields of Providers rather than in the view. The constructor resets Providers'
 * update, pause and scroll state and builds the paints. onDraw stores the frame's canvas in
 * Providers before drawFrame runs, so drawTitleBar works only inside a draw pass. Touches write
 * their position to Providers and set its refreshing flag in the top-right corner, and
 * showMessageDialog reports an update's outcome.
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

class ProvidersView extends View {
    private Paint smallTextPaint;
    private Paint boldTextPaint;
    private Paint headerPaint;
    private Paint smallWhitePaint;
    private Paint bodyWhitePaint;
    private Paint titlePaint;
    private Paint bigTextPaint;
    private Paint captionPaint;
    private Paint buttonPaint;
    private Paint strokePaint;
    private Paint accentStrokePaint;
    private Paint bgPaint;
    private Paint labelPaint;
    private Paint highlightPaint;
    private Paint blackStrokePaint;
    private Paint grayTextPaint;
    private Paint lightGrayPaint;
    Context context;
    /**
     * Field initializers run after super(c), so getResources() is already usable when these icons
     * are decoded.
     */
    Bitmap icon1 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.icon1);
    Bitmap icon2 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.icon2);
    Bitmap icon3 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.icon3);
    Bitmap icon4 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.icon4);

    public ProvidersView(Context c) {
        super(c);
        // Each new view starts idle, in touch mode, unpaused and scrolled to 20, whatever an
        // earlier screen left in Providers.
        Providers.setUpdating(false);
        Providers.setTouchMode(true);
        context = c;

        setFocusable(true);
        setFocusableInTouchMode(true);
        Providers.setPaused(false);
        Providers.setScrollPosition(20);
        initPaints();
    }

    private void drawTitleBar() {
        // Bar height in pixels: 35 scaled, so a scaleFactor of 1.5 gives 52.5.
        float size = 35f * Providers.scaleFactor;
        float left = 0f;
        float right = getWidth();
        bgPaint.setAntiAlias(true);
        // The gradient ends at size/2 - 3 (35 gives 14 after the int cast); CLAMP keeps the rest
        // of the bar the end colour.
        bgPaint.setShader(new LinearGradient(0f, 0f, 0f, (int) (size - (size - 0f) / 2 - 3),
                new int[]{Color.rgb(86, 86, 86), Color.rgb(0, 0, 0)}, null, Shader.TileMode.CLAMP));

        RectF rect = new RectF(left, 0f, right, size);
        // A corner radius of 0 makes this a plain filled rectangle across the full width.
        Providers.getCanvas().drawRoundRect(rect, 0f, 0f, bgPaint);

        Providers.setBounds(new Rect());
        titlePaint.setTextSize(20f * Providers.scaleFactor);

        // 16 is the length of "Puzzle Providers"; changing the title means changing this count
        // too.
        titlePaint.getTextBounds("Puzzle Providers", 0, 16, Providers.getBounds());
        // Centres the title: half the screen width less half the measured text width, so 480 wide
        // with 160-pixel text puts it at x = 160. The x is kept in selectedIndex.
        Providers.setSelectedIndex(Providers.getScreenWidth() / 2 - (Providers.getBounds().right - Providers.getBounds().left) / 2);
        Providers.getCanvas().drawText("Puzzle Providers", Providers.getSelectedIndex(), (int) (25f * Providers.scaleFactor), titlePaint);

        RectF refreshRect = new RectF(Providers.getScreenWidth() - (int) (70f * Providers.scaleFactor),
                (int) (6f * Providers.scaleFactor), Providers.getScreenWidth() - (int) (10f * Providers.scaleFactor), (int) (28f * Providers.scaleFactor));
    }

    private void initPaints() {
        buttonPaint = new Paint();
        // The button gradient is fixed from the screen size at construction and mirrors every 35
        // pixels vertically.
        buttonPaint.setShader(new LinearGradient(Providers.getScreenWidth() / 2 - 110, Providers.getScreenHeight() / 2 + 7,
                Providers.getScreenWidth() / 2 - 110, Providers.getScreenHeight() / 2 + 42,
                new int[]{Color.rgb(255, 215, 74), Color.rgb(239, 162, 0), Color.rgb(247, 174, 16)}, null, Shader.TileMode.MIRROR));

        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.STROKE);

        accentStrokePaint = new Paint();
        accentStrokePaint.setColor(Color.rgb(255, 186, 0));
        accentStrokePaint.setStrokeWidth(2);
        accentStrokePaint.setStyle(Paint.Style.STROKE);

        bgPaint = new Paint();
        bgPaint.setColor(Color.rgb(5, 5, 5));

        labelPaint = new Paint();
        labelPaint.setFakeBoldText(true);
        labelPaint.setTextSize(16);
        labelPaint.setColor(Color.WHITE);

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.rgb(250, 244, 86));

        blackStrokePaint = new Paint();
        blackStrokePaint.setColor(Color.BLACK);

        smallTextPaint = new Paint();
        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(Color.BLACK);
        smallTextPaint.setTextSize(11f);

        boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldTextPaint.setFakeBoldText(true);
        boldTextPaint.setColor(Color.BLACK);
        boldTextPaint.setTextSize(16f);

        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setFakeBoldText(true);
        headerPaint.setColor(Color.BLACK);
        headerPaint.setTextSize(17f);

        smallWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallWhitePaint.setColor(Color.WHITE);
        smallWhitePaint.setTextSize(11f);

        bodyWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bodyWhitePaint.setColor(Color.WHITE);
        bodyWhitePaint.setTextSize(14f);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setFakeBoldText(true);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(20f);

        bigTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bigTextPaint.setFakeBoldText(true);
        bigTextPaint.setTextSize(20f);

        captionPaint = new Paint();
        captionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        captionPaint.setTextSize(11f);
        captionPaint.setFakeBoldText(true);

        grayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayTextPaint.setColor(Color.rgb(66, 65, 66));
        grayTextPaint.setTextSize(14f);

        lightGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightGrayPaint.setColor(Color.rgb(189, 186, 189));
    }

    protected void showMessageDialog(String title, String message) {
        // The message is stored first and the branch tests the stored value, so only the exact
        // text "Update Success" gets the cancelable OK dialog.
        Providers.setStatusMessage(message);
        if (Providers.getStatusMessage().equals("Update Success")) {
            new AlertDialog.Builder(Providers.getAppContext())
                    .setMessage(message).setTitle(title).setCancelable(true).setNeutralButton(android.R.string.ok,
                    new ProvidersResetListener(this)).show();
        } else {
            // Any other outcome cannot be dismissed by back: the user must choose Retry or Cancel.
            new AlertDialog.Builder(Providers.getAppContext())
                    .setMessage(message).setTitle(title).setCancelable(false)
                    .setNeutralButton("Retry", new ConfirmStartThreadListener(this))
                    .setNegativeButton("Cancel", new DismissClickListener2(this))
                    .show();
        }
    }

    public void drawFrame() {
        if (!Providers.isUpdating()) {
            Providers.getStatusMessage();
        }
        drawTitleBar();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is valid only during this call; anything drawing through
        // Providers.getCanvas() must run within it.
        Providers.setCanvas(canvas);
        drawFrame();
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        float x = event.getX();
        Providers.setTouchX(x);
        float y = event.getY();
        Providers.setTouchY(y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press clears both flags before testing the corner, so the refreshing flag
                // reflects only the current gesture.
                Providers.setListBusy(false);
                Providers.setRefreshing(false);
                // The corner is below 62 scaled pixels from the top and within 80 scaled pixels of
                // the right edge; at scale 1 on a 480-wide screen that is x > 400 and y < 62.
                if (((y < (int) (62f * Providers.scaleFactor)) & (x > Providers.getScreenWidth() - (int) (80f * Providers.scaleFactor)))) {
                    Providers.setRefreshing(true);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move only ever sets the flag, so dragging into the corner marks refreshing and
                // leaving it again does not clear it.
                if (((y < (int) (62f * Providers.scaleFactor)) & (x > Providers.getScreenWidth() - (int) (80f * Providers.scaleFactor)))) {
                    Providers.setRefreshing(true);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger sets listBusy and clears the dialog and pending-reload flags.
                Providers.setListBusy(true);
                Providers.setShowingDialog(false);
                Providers.setPendingReload(false);
                invalidate();
                Providers.setListBusy(true);
                break;
        }
        // Consuming every event keeps the move and up events of a gesture coming to this view.
        return true;
    }
}
