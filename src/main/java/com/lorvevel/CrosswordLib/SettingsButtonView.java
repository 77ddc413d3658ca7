/*
 * Custom view that draws the settings screen header and handles taps on it. Each draw stores the
 * canvas in Settings, calls syncAccount while Settings reports the account unsynced, then paints a
 * dark gradient bar with a centred title and an icon on the left. A touch release in the top-left
 * corner starts the About activity.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.Intent;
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
import app.core.ImageResourceIds;

//header view of the settings screen

class SettingsButtonView extends View {

	/**
	 * Clearing the static synced flag here makes the next draw of a new header call syncAccount.
	 */
	public SettingsButtonView(Context context) {
	    
		
		super(context);
		Settings.setAccountSynced(false);
		setFocusable(true);
		setFocusableInTouchMode(true);
		initPaints();
		
	}
	
	/**
	 * This field initializer runs after super(context) and before the constructor body, so
	 * getResources already has a context.
	 */
	Bitmap settingsIcon = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.settingsHeaderIcon);
	
	private void drawSettingsIcon() {
		
		//Draw settings icon and title
		
		float boxHeight = 35 * Settings.density;
		float boxWidth = getWidth();
		gradientPaint.setAntiAlias(true);
		// The gradient runs from dark gray to black over the top of the bar and is clamped below;
		// at density 2 the bar is 70 px high and the gradient ends at 70 - 35 - 3 = 32 px.
		gradientPaint.setShader(new LinearGradient(0, 0, 0, ((int) (boxHeight - (boxHeight - 0) / 2 - 3)), new int[] {
				Color.rgb(86, 86, 86), Color.rgb(0, 0, 0) },
		null, Shader.TileMode.CLAMP));
		RectF rect = new RectF(0, 0, boxWidth, boxHeight);

		Settings.getDrawCanvas().drawRoundRect(rect, 0, 0, gradientPaint);

		String str = "Settings";

		// A new Rect receives the title's bounds, and only its width is used, to centre the text.
		Settings.setClipRect(new Rect());

		whiteBoldTitle.getTextBounds(str, 0, str.length(), Settings.getClipRect());
		int widthS = Settings.getClipRect().right - Settings.getClipRect().left;

		// The title's left x is stored through setSelectedIndex; a screen width of 1080 and a text
		// width of 200 give 540 - 100 = 440.
		Settings.setSelectedIndex(Settings.getScreenWidth() / 2 - widthS / 2);

		Settings.getDrawCanvas().drawText(str, Settings.getSelectedIndex(), (int) (Settings.density * 25), whiteBoldTitle);

		RectF closeRect = new RectF(Settings.getScreenWidth()
				- (int) (70 * Settings.density), (int) (6 * Settings.density),
				Settings.getScreenWidth() - (int) (10 * Settings.density),
				(int) (28 * Settings.density));

		// The header icon is scaled into a box from 6 to 60 dp across and 2 to 32 dp down, inside
		// the region that onTouchEvent treats as the about button.
		RectF aboutRect = new RectF((int) (6 * Settings.density),
				(int) (2 * Settings.density), (int) (60 * Settings.density),
				(int) (32 * Settings.density));

		Settings.getDrawCanvas().drawBitmap(settingsIcon, null, aboutRect, strokePaint);
	}
	
	private Paint goldGradient;
	private Paint grayStroke;
	private Paint goldStroke;
	private Paint gradientPaint;
	private Paint blackBoldText;
	private Paint smallBlackText;
	private Paint blackBoldTitle;
	private Paint whiteBoldText16;
	private Paint yellowPaint;
	private Paint strokePaint;
	private Paint smallWhiteText;
	private Paint whiteText;
	private Paint smallBoldText;
	private Paint darkTextPaint;
	private Paint lightGrayPaint;
	private Paint whiteBoldTitle;
	private Paint boldTitle;
	
	/**
	 * Text sizes are fixed pixels except the two titles, which scale with Settings.density; the
	 * gold gradient is placed around the screen centre as reported when the view is created.
	 */
	private void initPaints() {
		
		goldGradient = new Paint();
		goldGradient.setShader(new LinearGradient(Settings.getScreenWidth()/2-110,
				Settings.getScreenHeight()/2 + 7, Settings.getScreenWidth()/2-110, Settings.getScreenHeight()/2+42, new int[] {
				Color.rgb(255, 215, 74), Color.rgb(239, 162, 00), Color.rgb(247, 174, 16) },
				null, Shader.TileMode.MIRROR));

		grayStroke = new Paint();
		grayStroke.setColor(0xFF888888);
		grayStroke.setStrokeWidth(2);
		grayStroke.setStyle(Paint.Style.STROKE);
		goldStroke = new Paint();
		goldStroke.setColor(Color.rgb(255, 186, 0));
		goldStroke.setStrokeWidth(2);
		goldStroke.setStyle(Paint.Style.STROKE);
		gradientPaint = new Paint();
		
		gradientPaint.setColor(Color.rgb(5, 5, 5));

		whiteBoldText16 = new Paint();
		whiteBoldText16.setFakeBoldText(true);
		whiteBoldText16.setTextSize(16);

		whiteBoldText16.setColor(Color.WHITE);

		yellowPaint = new Paint();
		yellowPaint.setColor(Color.rgb(250, 244, 86));

		strokePaint = new Paint();
		strokePaint.setColor(0xFF888888);

		smallBlackText = new Paint();
		smallBlackText = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallBlackText.setColor(Color.BLACK);
		smallBlackText.setTextSize(11);
		blackBoldText = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackBoldText.setFakeBoldText(true);

		blackBoldText.setColor(Color.BLACK);
		blackBoldText.setTextSize(16);
		blackBoldTitle = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackBoldTitle.setFakeBoldText(true);

		blackBoldTitle.setColor(Color.BLACK);
		blackBoldTitle.setTextSize(17);
		smallWhiteText = new Paint(Paint.ANTI_ALIAS_FLAG);

		smallWhiteText.setColor(Color.WHITE);
		smallWhiteText.setTextSize(11);
		whiteText = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteText.setColor(Color.WHITE);
		whiteText.setTextSize(14);
		whiteBoldTitle = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteBoldTitle.setFakeBoldText(true);

		whiteBoldTitle.setColor(Color.WHITE);
		whiteBoldTitle.setTextSize(20 * Settings.density);
		boldTitle = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldTitle.setFakeBoldText(true);

		boldTitle.setTextSize(20 * Settings.density);
		smallBoldText = new Paint();
		smallBoldText = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallBoldText.setTextSize(11);
		smallBoldText.setFakeBoldText(true);
		
		darkTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		darkTextPaint.setColor(Color.rgb(66, 65, 66));
		darkTextPaint.setTextSize(14);
		lightGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lightGrayPaint.setColor(Color.rgb(189, 186, 189));
		
	}
	public void drawFrame() {
	
		if (!Settings.isAccountSynced()) {
			Settings.syncAccount();
		}

		drawSettingsIcon();

	}
	@Override
	protected void onDraw(Canvas canvas) {

		// The canvas must be stored before drawFrame, because every drawing call in
		// drawSettingsIcon goes through Settings.getDrawCanvas.
		Settings.setDrawCanvas(canvas);

		drawFrame();

	}
	
	//respond to presses on the about button
	//
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();

		// The x position of each event is passed to Settings.setBoardScale, whatever the action.
		Settings.setBoardScale(x);
		float y = event.getY();

		boolean result = true;
		// Down and move only request a redraw; the hit test happens on release.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			View downView = Settings.overlayView;
			Settings.getScreenWidth();
			View downView2 = Settings.overlayView;
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			View moveView = Settings.overlayView;
			Settings.getScreenWidth();
			View moveView2 = Settings.overlayView;
			invalidate();
			break;

		case MotionEvent.ACTION_UP:

			// The settings area is the top 62 dp within 80 dp of the right edge; the about area is
			// the top 62 dp within 70 dp of the left edge.
			boolean clickedSettingsButton = y < (int) (62 * Settings.density);
			clickedSettingsButton &= x > Settings.getScreenWidth()
			- (int) (80 * Settings.density);

			boolean clickedAboutButton = y < (int) (62 * Settings.density);
			clickedAboutButton &= x < (int) (70 * Settings.density);

			// About opens only for a release inside the about area and outside the settings area;
			// at density 2, a release at x 100, y 50 lies under both 140 and 124, so About starts.
			if (!clickedSettingsButton && clickedAboutButton) {
				Intent i = new Intent(Settings.getAppContext(), About.class);
				Settings.getAppContext().startActivity(i);
			}

			invalidate();
			break;
		}

		// Returning true for every event keeps the view receiving the rest of the gesture,
		// including the release.
		return result;
	}

}
