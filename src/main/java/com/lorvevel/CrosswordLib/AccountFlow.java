/*
 * Draws the account header bar of the account-setup screen and turns touches on its top-right
 * corner into a request to configure the account. Drawing and touch handling share state held in
 * static members of CreateAccount: the canvas, density, content width, the paused flag and the two
 * input fields. onDraw must store the canvas in CreateAccount before drawSetupButton runs, because
 * every draw call fetches it from there. Touches update the paused flag and call invalidate, so
 * the next frame shows the button in its new state.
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


class AccountFlow extends View { 
	/**
	 * Both icons are decoded once in the constructor; drawSetupButton draws onIcon while
	 * CreateAccount reports paused and offIcon otherwise.
	 */
	Bitmap offIcon;
	Bitmap onIcon;
	/**
	 * Static, so it is shared by every instance and holds only the text of the most recent dialog
	 * from showError or showResetDialog.
	 */
	static String message;
	private Paint goldGradient;
	private Paint grayStroke;
	private Paint goldStroke;
	private Paint blackFill;
	private Paint whiteBoldText16;
	private Paint yellowFill;
	private Paint grayFill;
	private Paint blackSmallText;
	private Paint blackBoldText;
	private Paint whiteSmallText;
	private Paint whiteText;
	private Paint whiteBoldTitle;
	private Paint darkGrayText;
	private Paint lightGrayFill;
	private Paint boldText20;
	private Paint boldSmallText;
	private Paint blackBoldTitle;

	/**
	 * Clears CreateAccount's pending-result flag and makes the view focusable, including in touch
	 * mode. It also builds all paints up front so that drawing never allocates them.
	 */
	public AccountFlow(Context context) {
		super(context);
		this.offIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.buttonOff);
		this.onIcon = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.buttonOn);
		CreateAccount.setResultPending(false);
		setFocusable(true);
		setFocusableInTouchMode(true);
		initPaints();
	}

	/**
	 * Paints a full-width bar 45 dp tall and centres a title on it. When both input fields are
	 * filled in, it also draws the toggle icon at the right end.
	 */
	private void drawSetupButton() {
		float h0 = 45.0F * CreateAccount.density;
		float w0 = getWidth();

		this.blackFill.setAntiAlias(true);
		// The gradient runs from gray at y 0 to black at about half the bar height minus 3; with
		// density 2 the bar is 90 px and the gradient ends at y 42. CLAMP keeps the rest black.
		this.blackFill.setShader(
				new LinearGradient(0.0F, 0.0F, 
						0.0F,
						(int) (h0 - (h0 - 0.0F) / 2.0F - 3.0F), new int[] { Color.rgb(86, 86, 86), Color.rgb(0, 0, 0) },
						null, Shader.TileMode.CLAMP));
		
		RectF outerRect = new RectF(0.0F, 0.0F, w0, h0);
		float cornerRadiusX = 0.0F;
		float cornerRadiusY = 0.0F;

		// With both corner radii at 0, drawRoundRect draws a plain rectangle.
		CreateAccount.getCanvas().drawRoundRect(
				outerRect, cornerRadiusX, 
				cornerRadiusY, 
				this.blackFill);

		String title;
		// The title depends on the stored accountVal preference, which is false when it has never
		// been written.
		if( CreateAccount.prefs.getBoolean("accountVal", false) ) {
			title = "Edit Account";
		} else {
			title = "Setup Account";
		}
		// A fresh Rect is stored in CreateAccount so that getTextBounds can write the measured
		// text box into it. The text size must be set before measuring, or the width would be
		// wrong.
		CreateAccount.setClipRect( new Rect() );
		whiteBoldTitle.setTextSize( 15.0F * CreateAccount.density );
		whiteBoldTitle.getTextBounds( title,
			0, title.length(), CreateAccount.getClipRect() );

		// Left edge for centred text is half the content width minus half the text width; for 720
		// and 200 px it gives 260.
		CreateAccount.setLayoutWidth(
			( CreateAccount.getContentWidth() / 2 ) -
			( ( CreateAccount.getClipRect().right -
				CreateAccount.getClipRect().left ) / 2 ) );
				
		CreateAccount.getCanvas().drawText(
			title,
			CreateAccount.getLayoutWidth(), 
			( int ) ( 25.0F * CreateAccount.density ), 
			this.whiteBoldTitle );
			
			// With density 2 and content width 720, the icon fills x 580 to 700 and y 12 to 56,
			// inside the touch zone used by onTouchEvent.
			RectF buttonRect = new RectF(
				CreateAccount.getContentWidth() - ( 
				int ) ( 70.0F * CreateAccount.density ), 
				( int ) ( 6.0F * CreateAccount.density ), 
				CreateAccount.getContentWidth() - ( 
				int ) ( 10.0F * CreateAccount.density ), 
				( int ) ( 28.0F * CreateAccount.density ) );

		// The non-short-circuit & evaluates all three length checks, and the icon is drawn only
		// when the password is non-empty and the nickname has at least two characters.
		if (CreateAccount.passwordField.getText().toString().length() >
			0 &
				CreateAccount.nicknameField.getText().toString().length() >
				0 &
					CreateAccount.nicknameField.getText().toString().length() >
					1) {
			if (CreateAccount.isPaused())
				CreateAccount.getCanvas().drawBitmap(this.onIcon, null,
						buttonRect,
						this.grayFill);
			else
				CreateAccount.getCanvas().drawBitmap(this.offIcon, null,
						buttonRect,
						this.grayFill);
		}
		RectF boldRect = new RectF(6.0F, 2.0F, 60.0F, 32.0F);
	}

	private void initPaints() {
		this.goldGradient = new Paint();

		// The gradient coordinates are computed once, from CreateAccount's content width and
		// screen height at the time of construction.
		this.goldGradient.setShader(new LinearGradient(
				CreateAccount.getContentWidth() / 2 - 110,
				CreateAccount.getScreenHeight() / 2 + 7, CreateAccount.getContentWidth() / 2 - 110,
				CreateAccount.getScreenHeight() / 2 + 42,
				new int[] { Color.rgb(255, 215, 74), Color.rgb(239, 162, 0), Color.rgb(247, 174, 16) }, null,
				Shader.TileMode.MIRROR));
		this.grayStroke = new Paint();

		this.grayStroke.setColor(Color.GRAY);
		this.grayStroke.setStrokeWidth(2.0F);
		this.grayStroke.setStyle(Paint.Style.STROKE);
		this.goldStroke = new Paint();

		this.goldStroke.setColor(Color.rgb(255, 186, 0));
		this.goldStroke.setStrokeWidth(2.0F);
		this.goldStroke.setStyle(Paint.Style.STROKE);
		this.blackFill = new Paint();

		this.blackFill.setColor(Color.rgb(5, 5, 5));
		this.whiteBoldText16 = new Paint();

		this.whiteBoldText16.setFakeBoldText(true);
		this.whiteBoldText16.setTextSize(16.0F);
		this.whiteBoldText16.setColor(Color.WHITE);
		this.yellowFill = new Paint();

		this.yellowFill.setColor(Color.rgb(250, 244, 86));
		this.grayFill = new Paint();

		this.grayFill.setColor(Color.GRAY);
		this.blackSmallText = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.blackSmallText.setColor(Color.BLACK);
		this.blackSmallText.setTextSize(11.0F);
		this.blackBoldText = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.blackBoldText.setFakeBoldText(true);
		this.blackBoldText.setColor(Color.BLACK);
		this.blackBoldText.setTextSize(16.0F);
		this.blackBoldTitle = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.blackBoldTitle.setFakeBoldText(true);
		this.blackBoldTitle.setColor(Color.BLACK);
		this.blackBoldTitle.setTextSize(17.0F);
		this.whiteSmallText = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.whiteSmallText.setColor(Color.WHITE);
		this.whiteSmallText.setTextSize(11.0F);
		this.whiteText = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.whiteText.setColor(Color.WHITE);
		this.whiteText.setTextSize(14.0F);
		this.whiteBoldTitle = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.whiteBoldTitle.setFakeBoldText(true);
		this.whiteBoldTitle.setColor(Color.WHITE);
		// This is the only paint here scaled by density; drawSetupButton resets it to 15 dp on
		// each frame.
		this.whiteBoldTitle.setTextSize(20.0F * CreateAccount.density);
		this.boldText20 = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.boldText20.setFakeBoldText(true);
		this.boldText20.setTextSize(20.0F);
		this.boldSmallText = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.boldSmallText.setTextSize(11.0F);
		this.boldSmallText.setFakeBoldText(true);
		this.darkGrayText = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.darkGrayText.setColor(Color.rgb(66, 65, 66));
		this.darkGrayText.setTextSize(14.0F);
		this.lightGrayFill = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.lightGrayFill.setColor(Color.rgb(189, 186, 189));
	}

	/**
	 * The dialog is built on CreateAccount's activity context, can be cancelled with the back key
	 * and has one neutral button.
	 */
	protected void showError(String title, String message) {
		AccountFlow.message = message;
		new AlertDialog.Builder(CreateAccount.getActivityContext()).setMessage(message).setTitle(title)
				.setCancelable(true).setNeutralButton(17039370, new AccountCreatedClickListener(this)).show();
	}

	/**
	 * Offers Reset, which is handled by ResetConfirmListener2, and Cancel, which is handled by
	 * DismissListener2.
	 */
	protected void showResetDialog(String title, String message) {
		AccountFlow.message = message;
		new AlertDialog.Builder(CreateAccount.getActivityContext()).setMessage(message).setTitle(title)
				.setCancelable(true).setPositiveButton("Reset", new ResetConfirmListener2(this))
				.setNegativeButton("Cancel", new DialogDismissListener2(this)).show();
	}

	public void drawFrame() {
		if (!CreateAccount.isResultPending()) {
			CreateAccount.getDialogTitle();
		}
		drawSetupButton();
	}

	protected void onDraw(Canvas canvas) {
		// Must come before drawFrame, since drawSetupButton reads the canvas back through
		// CreateAccount.getCanvas.
		CreateAccount.setCanvas(canvas);
		drawFrame();
	}

	/**
	 * The hot zone is y below 62 dp and x within 80 dp of the right edge of the content. Because
	 * it is larger than the drawn icon, the button is easier to hit.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		// ACTION_DOWN first clears the paused flag, then sets it again only when the touch starts
		// inside the zone.
		case 0:
			CreateAccount.setPaused(false);
			if ((y < (int)(62.0F * CreateAccount.density) & 
					x > CreateAccount.getContentWidth() - 
					(int)(80.0F * CreateAccount.density))) {
				CreateAccount.setPaused(true);
			}

			invalidate();
			break;
		// ACTION_UP: on a release in the zone the account is configured, or the button is left
		// paused.
		case 1:
			if ((y < (int)(62.0F * CreateAccount.density) & 
					x > CreateAccount.getContentWidth() - 
					(int)(80.0F * CreateAccount.density))) {
				// A release in the zone configures the account when the password is non-empty and
				// the nickname has at least two characters; otherwise the button stays paused.
				if ((CreateAccount.passwordField.getText().toString().length() > 
					0) & 
						(CreateAccount.nicknameField.getText().toString().length() > 
						1)) {
					try {
						CreateAccount.configureAccount();
					} catch (Exception e) {
						// Any exception from configureAccount is reported as a connection problem,
						// whatever its cause.
						showError("Not Connected to the Internet",
								"Please try again when a connection is available.");
					}
				}
				else {
					CreateAccount.setPaused(true);
				}
			}
			invalidate();
			break;
		// ACTION_MOVE inside the zone keeps the button paused; moving out of the zone does not
		// clear the flag.
		case 2:
			if ((y < (int)(62.0F * CreateAccount.density) & 
					x > CreateAccount.getContentWidth() - 
					(int)(80.0F * CreateAccount.density))) {
				CreateAccount.setPaused(true);
			}
			invalidate();
		}

		// Returning true consumes every event, so the view keeps receiving the rest of each
		// gesture.
		return true;
	}
}
