/*
 * Draws a four-button toolbar across the game screen and turns touches on it into game actions.
 * onTouchEvent writes each button's pressed state into Game's static flags and then invalidates.
 * onDraw hands its canvas to drawButtons, which reads those flags back to choose a dark or silver
 * frame. Captions follow Game's view mode, and the third button can show the solve timer instead
 * of "Info". Each button is drawn centred in the same quarter of the width that onTouchEvent
 * hit-tests for it.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

class GameToolbar extends AppCompatImageView {

    private android.graphics.Canvas canvas;

    Paint buttonPaint;
    Paint textPaint;

    /* Set up buttons and variables */
    public GameToolbar(Context context) {
        super(context);

        /* Use caching to speed up drawing */
        setDrawingCacheEnabled(true);

        /* Allow focus and touch mode for key and touch input */
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The shared press flags, the puzzle lock and the key-held state are reset, so a new
        // toolbar starts with no button drawn as pressed.
        Game.setListPressed(false);
        Game.setHintsPressed(false);
        Game.setInfoPressed(false);
        Game.setCluesPressed(false);
        Game.setPuzzleLocked(false);
        Game.setKeyHeld(false);
        initPaints(); // Instantiate new Paint objects
    } // Constructor

    /* Helper method to draw buttons */
    private void drawButtons() {

        // Draw button text
        int pixelSize = (int) (Game.displayDensity * 16);
        // Text size is set to 16 * density on every draw, replacing the 10 px from initPaints.
        // pixelSize holds the same value truncated to int and is used for the baseline maths.
        textPaint.setTextSize(16 * Game.displayDensity);
        RectF buttonRect;
        int leftEdge = 0;

        buttonRect = new RectF(0, 0, getWidth(), 35 * Game.displayDensity);
        int endY = getWidth();
        buttonPaint.setAntiAlias(true);
        // The gradient runs from gray to black over the first (int)(35 * density * 0.414) px, and
        // CLAMP keeps everything below that black.
        buttonPaint.setShader(new LinearGradient(0, 0, 0, (int) (35 * Game.displayDensity * 0.414), new int[]{
                Color.rgb(86, 86, 86), Color.rgb(0, 0, 0)}, null, Shader.TileMode.CLAMP));
        // Zero corner radii make the round rect a plain full-width bar 35 * density px tall.
        RectF toolbarRect = new RectF(0, 0, endY, 35 * Game.displayDensity);
        canvas.drawRoundRect(toolbarRect, 0, 0, buttonPaint);

        // List
        int detectLeftEdge;
        // Each button centre sits at an odd eighth of the width, the middle of the quarter
        // onTouchEvent uses for that button. At width 800 the centres are 100, 300, 500 and 700.
        // Each frame spans 33 * density on either side, so at density 1 it is 66 px wide.
        leftEdge = getWidth() / 8;
        detectLeftEdge = leftEdge;
        buttonRect = new RectF(detectLeftEdge - (33 * Game.displayDensity), 4, detectLeftEdge + (33 * Game.displayDensity),
                32 * Game.displayDensity);
        Game.setClipRect(new Rect());
        // The measured text bounds go into Game's shared clip rect, and the text's left x goes
        // into Game's clue max width. Each button overwrites both in turn. For example, if "List"
        // measures 40 px wide at width 800, the text starts at 100 - 20 = 80.
        textPaint.getTextBounds("List", 0, 4, Game.getClipRect());
        Game.setClueMaxWidth((int) (leftEdge - (Game.getClipRect().right - Game.getClipRect().left) / 2));
        // The baseline is half the text height plus pixelSize. A caption 24 px tall at density 2
        // gives 12 + 32 = 44, which lies inside the frame's 4 to 64 px span.
        final int numLinesList = new Integer((Game.getClipRect().bottom - Game.getClipRect().top) / 2 + pixelSize);
        // A pressed button gets a dark frame and gray text; an unpressed one gets a silver frame
        // and white text.
        if (!Game.isListPressed()) {
            Game.drawSilverFrame(canvas, buttonPaint, buttonRect);
            textPaint.setColor(Color.WHITE);
        } else {
            Game.drawDarkFrame(canvas, buttonPaint, buttonRect);
            textPaint.setColor(Color.GRAY);
        }
        canvas.drawText("List", Game.getClueMaxWidth(), numLinesList, textPaint);
        int numLines3;

        // Puzzle
        leftEdge = getWidth() * 3 / 8;
        detectLeftEdge = getWidth() * 3 / 8;
        buttonRect = new RectF(detectLeftEdge - (33 * Game.displayDensity), 4, detectLeftEdge + (33 * Game.displayDensity),
                32 * Game.displayDensity);
        // The second button reads "Hints" except in view mode 3. In that mode a tap restores the
        // previous mode, so the caption reads "Puzzle".
        String captionText = "Hints";

        // Caption depends on the current view mode
        if (Game.getViewMode() == 3)
            captionText = "Puzzle";
        Game.setClipRect(new Rect());
        textPaint.getTextBounds(captionText, 0, captionText.length(), Game.getClipRect());
        Game.setClueMaxWidth((int) (leftEdge - (Game.getClipRect().right - Game.getClipRect().left) / 2));
        numLines3 = new Integer((Game.getClipRect().bottom - Game.getClipRect().top) / 2 + pixelSize);
        if (!Game.isHintsPressed()) {
            Game.drawSilverFrame(canvas, buttonPaint, buttonRect);
            textPaint.setColor(Color.WHITE);
        } else {
            Game.drawDarkFrame(canvas, buttonPaint, buttonRect);
            textPaint.setColor(Color.GRAY);
        }
        canvas.drawText(captionText, Game.getClueMaxWidth(), numLines3, textPaint);
        captionText = "Info";

        // Counter
        leftEdge = getWidth() * 5 / 8;
        // With the showTimer preference on and a puzzle model loaded, the time is refreshed and
        // Game.timeText replaces "Info" as the caption. View mode 4 then overrides either caption
        // with "Puzzle".
        if (Game.prefs.getBoolean("showTimer", false) && (Game.puzzleModel != null)) {
            Game.puzzleModel.updateTime();
            CrosswordView2.updateSolveTime();
            captionText = Game.timeText;
        }

        // Info button
        if (Game.getViewMode() == 4)
            captionText = "Puzzle";
        detectLeftEdge = getWidth() * 5 / 8;
        buttonRect = new RectF(detectLeftEdge - (33 * Game.displayDensity), 4, detectLeftEdge + (33 * Game.displayDensity),
                32 * Game.displayDensity);
        Game.setClipRect(new Rect());
        textPaint.getTextBounds(captionText, 0, captionText.length(), Game.getClipRect());
        Game.setClueMaxWidth((int) (leftEdge - (Game.getClipRect().right - Game.getClipRect().left) / 2));
        int numLines2 = new Integer((Game.getClipRect().bottom - Game.getClipRect().top) / 2 + pixelSize);
        if (!Game.isInfoPressed()) {
            Game.drawSilverFrame(canvas, buttonPaint, buttonRect);
            textPaint.setColor(Color.WHITE);
        } else {
            Game.drawDarkFrame(canvas, buttonPaint, buttonRect);
            textPaint.setColor(Color.GRAY);
        }
        canvas.drawText(captionText, Game.getClueMaxWidth(), numLines2, textPaint);
        captionText = "Clues";

        // Clues
        if (Game.getViewMode() == 2)
            captionText = "Puzzle";
        // The fourth button reads "Clues" except in view mode 2, where a tap switches back to mode
        // 1.
        leftEdge = getWidth() * 7 / 8;
        buttonRect = new RectF(leftEdge - (33 * Game.displayDensity), 4, leftEdge + (33 * Game.displayDensity),
                32 * Game.displayDensity);
        Game.setClipRect(new Rect());
        textPaint.getTextBounds(captionText, 0, captionText.length(), Game.getClipRect());
        Game.setClueMaxWidth((int) (leftEdge - (Game.getClipRect().right - Game.getClipRect().left) / 2));
        int numLines1 = new Integer((Game.getClipRect().bottom - Game.getClipRect().top) / 2 + pixelSize);
        if (!Game.isCluesPressed()) {
            Game.drawSilverFrame(canvas, buttonPaint, buttonRect);
            textPaint.setColor(Color.WHITE);
        } else {
            Game.drawDarkFrame(canvas, buttonPaint, buttonRect);
            textPaint.setColor(Color.GRAY);
        }
        canvas.drawText(captionText, Game.getClueMaxWidth(), numLines1, textPaint);
    } // Helper method for drawing toolbar buttons

    /* Helper method to initialize paints */
    private void initPaints() {
        buttonPaint = new Paint();
        // buttonPaint gets its gradient shader in drawButtons on each draw. textPaint starts white
        // and bold, with anti-alias, subpixel and kerning flags.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(10);
        textPaint.setFlags(textPaint.getFlags() | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
    } // Helper method for initializing paints

    /* Draw toolbar and call helper methods */
    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is kept in a field because drawButtons draws through it, so it must be
        // assigned before drawButtons is called.
        this.canvas = canvas;
        drawButtons();
    } // Method to draw buttons

    /* Detect touch and trigger button events */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(); // Store x
        float y = event.getY(); // Store y

        // Detect touch type from passed motion event (MotionEvent)
        switch (event.getAction()) {
            // Release clears every highlight, then acts on the quarter of the width under the
            // finger. The first quarter is tested on x alone; the other three also require y > 0.
            // A release at or past the right or bottom edge triggers nothing.
            case MotionEvent.ACTION_UP: // Gesture is over, execute
                Game.setListPressed(false);
                Game.setHintsPressed(false);
                Game.setInfoPressed(false);
                Game.setCluesPressed(false);
                if (y < getHeight()) {
                    if (x < getWidth() / 4) // Menu (open menu)
                        Game.openMenu();
                    else if (x < getWidth() * 2 / 4 &&
                            y < getHeight() && y > 0) {
                        if (Game.getViewMode() == 3) {
                            Game.setViewMode(Game.getPreviousViewMode());
                            Game.relayoutAll();
                        } else {
                            // Entering mode 3 first records the current mode, so the next tap can
                            // return to it. For example, from mode 2 a tap stores 2 and sets 3,
                            // and a second tap restores 2.
                            Game.setPreviousViewMode(Game.getViewMode());
                            Game.setViewMode(3);
                            Game.relayoutAll();
                            Game.setViewModeValue(0);
                        }
                    } else if (x < getWidth() * 3 / 4 &&
                            y < getHeight() && y > 0) {
                        // Save progress before opening the disclosure screen
                        Game.queueSave(Game.puzzleModel);

                        // The pending save is queued before the disclosure activity starts. The
                        // activity is started for a result with request code 0, which needs the
                        // app context to be an Activity for the cast.
                        Intent intent = new Intent(Game.getAppContext(), Disclosure.class);
                        intent.putExtra("puzzleId", Game.getLoadedPuzzleId());
                        ((Activity) Game.getAppContext()).startActivityForResult(intent, 0);
                    } else if (x < getWidth() * 4 / 4 &&
                            y < getHeight() && y > 0) {
                        if (Game.getViewMode() == 2) {
                            // This button switches only between modes 2 and 1. Any mode other than
                            // 2, including 3 and 4, goes to 2.
                            Game.setViewMode(1);
                            Game.relayoutAll(); // Refresh layout
                        } else {
                            Game.setViewMode(2);
                            Game.relayoutAll();
                        }
                    }
                }
                break;
            // Down and move both rebuild the highlight from scratch. Sliding the finger moves the
            // highlight from button to button, and sliding past the right or bottom edge clears
            // it.
            case MotionEvent.ACTION_DOWN: // Gesture started, execute
                Game.setListPressed(false);
                Game.setHintsPressed(false);
                Game.setInfoPressed(false);
                Game.setCluesPressed(false);

                if (y < getHeight()) {
                    if (x < getWidth() / 4)
                        Game.setListPressed(true);
                    else if (x < getWidth() * 2 / 4 &&
                            y < getHeight() && y > 0)
                        Game.setHintsPressed(true);
                    else if (x < getWidth() * 3 / 4 &&
                            y < getHeight() && y > 0)
                        Game.setInfoPressed(true);
                    else if (x < getWidth() * 4 / 4 &&
                            y < getHeight() && y > 0)
                        Game.setCluesPressed(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: // Finger is down, moving
                Game.setListPressed(false);
                Game.setHintsPressed(false);
                Game.setInfoPressed(false);
                Game.setCluesPressed(false);

                // Highlight the button under the finger
                if (y < getHeight()) {
                    if (x < getWidth() / 4)
                        Game.setListPressed(true);
                    else if (x < getWidth() * 2 / 4 &&
                            y < getHeight() && y > 0)
                        Game.setHintsPressed(true);
                    else if (x < getWidth() * 3 / 4 &&
                            y < getHeight() && y > 0)
                        Game.setInfoPressed(true);
                    else if (x < getWidth() * 4 / 4 &&
                            y < getHeight() && y > 0)
                        Game.setCluesPressed(true);
                }
                break;
            // A cancelled gesture clears the highlights without running any button action.
            case MotionEvent.ACTION_CANCEL: // Gesture cancelled
                Game.setListPressed(false);
                Game.setHintsPressed(false);
                Game.setInfoPressed(false);
                Game.setCluesPressed(false);
                break;
        }

        // Every event triggers a redraw and is consumed, so the pressed state is repainted after
        // each touch step.
        invalidate(); // Redraw
        return true; // Consume
    } // Method for handling touches

} // class GameToolbar
