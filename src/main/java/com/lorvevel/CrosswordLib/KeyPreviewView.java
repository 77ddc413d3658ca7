/*
 * ImageView that draws an enlarged preview of the character at ClueListAct's cursor marker: a
 * white rounded key with a dark outline and the character centred inside. The constructor sets six
 * ClueListAct flags to false and builds the paints. initPaints also loads a typeface from assets
 * and publishes it in ClueListAct.typeface. onDraw keeps the canvas in a field and then calls
 * drawHeldKey, which draws on that field.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.ImageView;

import app.core.DebugLog;

class KeyPreviewView extends ImageView
{
    private Paint borderPaint;
	/**
	 * Static, so all instances share one text paint, and each new instance replaces it.
	 */
	private static Paint textPaint;	
	private Canvas canvas;
	Context context;
	private Paint darkPaint;
	private Paint lightPaint;
	float textX = 0;
	float textY = 0;
	float marginLeft = 0;
	float marginTop = 0;
	float letterOffset = 0;
	float spacingX=0f;
	float spacingY=0f;
	float centerX = 0;
	float centerY = 0;
	String heldKey = "";

	public KeyPreviewView(Context context) {
		super(context);
		setDrawingCacheEnabled(true);
		this.context = context;
        setFocusable(true);
        setFocusableInTouchMode(true);
        ClueListAct.setFinishOnUp(false);
		ClueListAct.setAutoCheck(false);
		ClueListAct.setConfirmExit(false);
    	ClueListAct.setGridLocked(false);
		ClueListAct.setHintActive(false);
		ClueListAct.setShowHints(false);		
		initPaints();
	}
		
	private void drawHeldKey() {
		if (ClueListAct.debug)DebugLog.log("tst","keyheld draw");
		if (ClueListAct.debug)DebugLog.log("tst","topLy" + ClueListAct.getPanelOffset());
        int letterOffset = 0;
        boolean canShow = true;
		// Nothing is drawn when the marker is '-', '~' or '+'.
		canShow = canShow & ClueListAct.getCursorMarker()!='-';
		canShow = canShow & ClueListAct.getCursorMarker()!='~';
		canShow = canShow & ClueListAct.getCursorMarker()!='+';
		if(canShow){				
			// Per-character horizontal nudge from the puzzle, added to the text x below.
			letterOffset = ClueListAct.puzzle.getCharOffset(ClueListAct.getCursorMarker());
			int xpdd = 2;			
			// The key box runs from 2 to width − 4 across and from 2 to a fixed 67 down, so a
			// 100-wide view gives a box from x 2 to 96.
			float keyW = getWidth() - 2 - xpdd;
			float keyH = 67;
			       			
			RectF scratchRect = new RectF();
			scratchRect.set(2, 2, keyW, keyH);
			if (ClueListAct.debug)DebugLog.log("tst","dispatch HELD "+ "left " + 2.0f + "top " + 2.0f + "right " + keyW + "bottom " + keyH);

			// lightPaint keeps the default fill style, so it fills the key; the stroked darkPaint
			// is drawn second so its outline stays on top.
			canvas.drawRoundRect(scratchRect, 5, 5, lightPaint);			
			canvas.drawRoundRect(scratchRect, 5, 5, darkPaint);
			
			centerX = scratchRect.left + ((scratchRect.right-scratchRect.left) / 2);
			// With top 2 and bottom 67 this gives (2 + 3) + 63 / 2 − 2 = 34.5.
			centerY = (scratchRect.top + 3) + ((scratchRect.bottom-4) / 2)-2;
			
			heldKey = String.valueOf(ClueListAct.getCursorMarker());
			// A fresh Rect replaces ClueListAct's shared cell bounds on every draw, so the glyph
			// measurement below overwrites it.
			ClueListAct.setCellBounds(new Rect());
			
			textPaint.getTextBounds(heldKey , 0, heldKey.length(), ClueListAct.getCellBounds() );
			// Centres the glyph on the key; a glyph 30 wide and 32 tall gives textX = centerX − 15
			// + letterOffset and textY = 34.5 + 16 = 50.5.
			textX = (centerX - ((ClueListAct.getCellBounds().right-ClueListAct.getCellBounds().left)/2))+letterOffset;
			textY = centerY + ((ClueListAct.getCellBounds().bottom-ClueListAct.getCellBounds().top)/2);
		
			canvas.drawText(heldKey, textX, textY, textPaint);
		}
	}
	
	private void initPaints(){
		borderPaint = new Paint();
		borderPaint.setColor(Color.GRAY);
		borderPaint.setStrokeWidth(2);
		borderPaint.setStyle(Paint.Style.STROKE);

		//get the paint we'll use to draw text to the screen
		textPaint = new Paint();
		//set up the typeface
		Typeface tf = Typeface.createFromAsset(ClueListAct.getAppContext().getAssets(), "fonts/HelveticaLight.ttf");
		ClueListAct.typeface = tf;
		textPaint.setTypeface(tf);	
		//set our paint styles		
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setStrokeWidth(1f);
		textPaint.setColor(Color.BLACK);
		textPaint.setFakeBoldText(true);		
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(45);
		
		darkPaint = new Paint();
		darkPaint.setARGB(225, 75, 75, 75);
		darkPaint.setAntiAlias(true);
		darkPaint.setStyle(Paint.Style.STROKE);
		darkPaint.setStrokeWidth(3);
		lightPaint = new Paint();
		lightPaint.setARGB(225, 255, 255, 255);
	}
		
	@Override
	protected void onDraw(Canvas Tcanvas) {
		// Kept in a field because drawHeldKey draws on it without taking a parameter.
		canvas = Tcanvas;
		drawHeldKey();
	}
}
