/*
 * Image view that, while a key is held, draws the selected letter large inside a rounded white box
 * with a grey outline. onDraw keeps the canvas and draws only when Game reports a key down;
 * nothing appears without a puzzle model or for the letters '-', '~' and '*'. The glyph is centred
 * from text bounds measured into Game's clip rect, shifted by a per-letter offset from the puzzle
 * model. The view never handles touches.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.DebugLog;

class HeldLetterView extends AppCompatImageView
{
	public HeldLetterView(Context context)
	{
		super(context);
		initPaints();
	}

    private Canvas canvas;
    private Paint backgroundPaint;
    /**
     * Static, so each new instance replaces the text paint that all instances draw with.
     */
    private static Paint textPaint;
    private Paint strokePaint;
    private Paint highlightPaint;

    /**
     * Layout values from the most recent draw, kept between draws.
     */
    float textY = (float)0, textX = (float)0,
            centerX = (float)0, centerY = (float)0;
    String letter = "";

	private void initPaints() {
        this.strokePaint = new Paint();
        this.strokePaint.setColor(Color.GRAY);
        this.strokePaint.setStrokeWidth(2);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();

        textPaint.setTypeface(Game.typefaceSerif);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(1);
        textPaint.setColor(Color.BLACK);
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        // Scaled by density: 45 becomes 90 px at density 2.
        textPaint.setTextSize(45 * Game.displayDensity);

        this.highlightPaint = new Paint();
        // Alpha 225 of 255 gives a mostly opaque dark grey outline.
        this.highlightPaint.setARGB(225, 75, 75, 75);
        this.highlightPaint.setAntiAlias(true);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setStrokeWidth(3);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setARGB(225, 255, 255, 255);
    }

    private void drawHeldLetter()
	{
        DebugLog.log(Game.logTag, "topLy" + Game.getKeyTop());
		if (Game.puzzleModel != null)
		{
            RectF bounds = new RectF();
			int additionalSpace = 0;
			if ((Game.getSelectedLetter() != '-')
					& (Game.getSelectedLetter() != '~')
					& (Game.getSelectedLetter() != '*'))
			{
				// The model's offset is scaled by density and truncated; 1.5 at density 2 gives 3
				// px.
				additionalSpace = (int) (Game.puzzleModel
						.getCharOffset(Game.getSelectedLetter()) * Game.displayDensity);
                
				// The box is inset 2dp left and top and 4dp from the right, and ends 67dp down
				// whatever the view height; at density 2 and width 200 it spans (4, 4) to (192,
				// 134).
				float left = 2 * Game.displayDensity,
                        top = 2 * Game.displayDensity,
                        right = this.getWidth() - (4 * Game.displayDensity),
                        bottom = 67 * Game.displayDensity;

				bounds.set(left, top, right, bottom);

				DebugLog.log(Game.logTag, "dispatch HELD left " + left +"top "+top+"right " +
                        right
						+"bottom "+bottom);
				// Fill is drawn before the outline so the outline stays visible on top.
				canvas.drawRoundRect(bounds, 5 * Game.displayDensity,
						5 * Game.displayDensity, backgroundPaint);
				canvas.drawRoundRect(bounds, 5 * Game.displayDensity,
						5 * Game.displayDensity, this.highlightPaint);

				this.centerX = left + ((right - left) / 2);
				this.centerY = top + ((bottom - top) / 2);

                char heldNonSpace = Game.getSelectedLetter();
				// The character '¡' is displayed as '-'.
				this.letter = String.valueOf(heldNonSpace == '¡' ?
						'-' :
						heldNonSpace);
				// A new Rect is stored on Game every draw and filled by getTextBounds, so Game's
				// clip rect changes as a side effect.
				Game.setClipRect(new Rect());
				textPaint.getTextBounds(letter, 0,
						letter.length(), Game.getClipRect());

				// A 40 px wide glyph with centerX 98 and offset 3 starts at 98 - 20 + 3 = 81.
				this.textX =
						this.centerX -
								((Game.getClipRect().right -
										Game.getClipRect().left) / 2) +
								additionalSpace;

				// The baseline sits half the glyph height below the centre, so the glyph is
				// roughly centred vertically.
				this.textY = this.centerY +
						((Game.getClipRect().bottom -
						Game.getClipRect().top)/2);
                canvas.drawText(this.letter, this.textX, this.textY,
						textPaint);

            }

		}
	}

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false passes touches on instead of consuming them.
        return false;
    }

	@Override
	protected void onDraw(Canvas canvas) {
        // Kept in a field because drawHeldLetter draws through it rather than taking a parameter.
        this.canvas = canvas;
        if (Game.isKeyDown())
			drawHeldLetter();
	}
}
