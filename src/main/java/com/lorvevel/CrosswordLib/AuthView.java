/*
 * Draws a login screen header and turns touches on it into authentication or sign-up actions,
 * keeping most of its state in static fields of AuthSetup. onDraw hands the canvas to AuthSetup,
 * then drawContent paints a dark gradient bar, a centred "Authentication" title, a help image at
 * left and, once the credentials pass the length check, a next or done image at right. On release,
 * the top-right zone starts authentication and the top-left zone opens the provider's SIGNUP_URL
 * in the WebSite activity. initPaints and drawing read AuthSetup's screen size and uiScale, so
 * these must be set before the view is built.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.inputmethod.InputMethodManager;

import app.core.ImageResourceIds;

class AuthView extends View{


	private Paint lightGrayPaint;
	private Paint darkGrayPaint;
	Context context;
	private Paint orangeStrokePaint;
    private Paint grayStrokePaint;
    private Paint goldGradientPaint;
    private Paint whiteSmallPaint;
    private Paint blackBoldPaint;
    private Paint grayFillPaint;

    private Paint whiteTitlePaint;

    private Paint titleBoldPaint;
    private Paint boldWhitePaint;
    private Paint smallBoldPaint;

    private Paint blackLargeBoldPaint;
    Bitmap backgroundBitmap;

    Bitmap checkBitmap;

    Bitmap arrowBitmap;

    Bitmap closeBitmap;

    Bitmap nextBitmap;

    Bitmap doneBitmap;
    private Paint darkGradientPaint;
	private Paint smallBlackPaint;
    Bitmap helpBitmap;
    private Paint whitePaint;
    private Paint yellowPaint;
    /**
     * Static, so it keeps the message of the latest dialog shown by any AuthView instance, whether
     * error or info.
     */
    static String lastMessage;

	/**
	 * Resets the AuthSetup flags so each new view starts with touch active, the keyboard marked
	 * hidden and the provider not yet saved; initPaints runs last.
	 */
	public AuthView(Context context){
        super(context);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.background);
        checkBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.check);
        arrowBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.arrow);
        closeBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.close);
		nextBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.next);

        doneBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.done);

        helpBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.help);

        // With the saved flag cleared, drawContent calls AuthSetup.getCachedProviderName on every
        // draw until other code sets the flag.
        AuthSetup.setProviderSaved(false);
        AuthSetup.setTouchActive(true);
		this.context = context;
        setFocusable(true);
        setFocusableInTouchMode(true);
		AuthSetup.setKeyboardShown(false);
		AuthSetup.setAuthTypeCode(20);
		initPaints();
	}

	
    /**
     * Every header coordinate is scaled by AuthSetup.uiScale; with uiScale 1 the bar is 45 px tall
     * and spans the full view width.
     */
    private void drawHeader() {
        float headerHeight = 45.0f * AuthSetup.uiScale;

        float width = getWidth();
        darkGradientPaint.setAntiAlias(true);
        // The gradient ends at headerHeight/2 - 3, truncated to int: for uiScale 1 that is 45 -
        // 22.5 - 3 = 19.5, so grey fades to black over the top 19 px and CLAMP keeps the rest
        // black.
        darkGradientPaint.setShader(new LinearGradient(0.0F, 0, 0, (int) (headerHeight - (headerHeight - 0) / 2 - 3),
                new int[]{Color.rgb(86, 86, 86), Color.rgb(0, 0, 0)},
                null, Shader.TileMode.CLAMP));
        RectF r = new RectF(0, 0, width, headerHeight);
        AuthSetup.getDrawCanvas().drawRoundRect(r, 0, 0, darkGradientPaint);

        // A fresh Rect is put into AuthSetup's clip bounds so getTextBounds can fill it with the
        // title's measured bounds, and later readers of getClipBounds see those title bounds.
        AuthSetup.setClipBounds(new Rect());
        whiteTitlePaint.setTextSize(20.0F * AuthSetup.uiScale);
        whiteTitlePaint.getTextBounds("Authentication", 0, "Authentication".length(),
                AuthSetup.getClipBounds());
        // Centres the title on AuthSetup's screen width rather than this view's width, using
        // integer halves: a 480 px screen and a text width of 151 give 240 - 75 = 165.
        int i = AuthSetup.getScreenWidth() / 2 - (AuthSetup.getClipBounds().right - AuthSetup.getClipBounds().left) / 2;
        int i3 = (int)(25.0f * AuthSetup.uiScale);
        // The title x is stored in AuthSetup as the last touch offset and read back for drawText,
        // so that shared value ends up holding the title position.
        AuthSetup.setLastTouchOffset(i);
        AuthSetup.getDrawCanvas().drawText("Authentication", AuthSetup.getLastTouchOffset(), i3, whiteTitlePaint);
        // The right button area runs from 70 to 10 scaled px before the right screen edge and from
        // 6 to 28 px down; on a 480 px screen at uiScale 1 that is (410, 6, 470, 28).
        r = new RectF((int)(AuthSetup.getScreenWidth() - (int)(70.0f * AuthSetup.uiScale)), (int)(6 * AuthSetup.uiScale), AuthSetup.getScreenWidth() - (int)(10.0f * AuthSetup.uiScale), (int)(28.0F * AuthSetup.uiScale));

        if ((AuthSetup.usernameField.getText().toString().length() > 0) &
                (AuthSetup.passwordField.getText().toString().length() > 0)
                & (AuthSetup.passwordField.getText().toString().length() > 1)) {

					if (AuthSetup.getAuthCancelled())
						AuthSetup.getDrawCanvas().drawBitmap(doneBitmap, null, r, grayFillPaint);
				    else
					    AuthSetup.getDrawCanvas().drawBitmap(nextBitmap, null, r, grayFillPaint);
        }

        r = new RectF((int)(6.0f * AuthSetup.uiScale), (int)(2.0f * AuthSetup.uiScale), (int)(60.0f * AuthSetup.uiScale), (int)(32.0f * AuthSetup.uiScale));

        AuthSetup.getDrawCanvas().drawBitmap(helpBitmap, null, r, grayFillPaint);

    }

	private void initPaints() {
        goldGradientPaint = new Paint();
        Shader shader= new LinearGradient(AuthSetup.getScreenWidth() / 2 - 110,
                AuthSetup.getScreenHeight() / 2 + 7, AuthSetup.getScreenWidth() / 2 - 110,
                AuthSetup.getScreenHeight() / 2 + 42, new int[]{Color.rgb(255,
                215, 74), Color.rgb(239, 162, 0), Color.rgb(247, 174, 16)}, null, Shader.TileMode.MIRROR);
        goldGradientPaint.setShader(shader);

        grayStrokePaint = new Paint();
        grayStrokePaint.setColor(Color.GRAY);
        grayStrokePaint.setStrokeWidth(2.0f);
        grayStrokePaint.setStyle(Paint.Style.STROKE);

        orangeStrokePaint = new Paint();
        orangeStrokePaint.setColor(Color.rgb(255,186,0));
        orangeStrokePaint.setStrokeWidth(2.0f);
        orangeStrokePaint.setStyle(Paint.Style.STROKE);

        darkGradientPaint = new Paint();
        darkGradientPaint.setColor(Color.rgb(5, 5, 5));

        boldWhitePaint = new Paint();
        boldWhitePaint.setFakeBoldText(true);
        boldWhitePaint.setTextSize(16.0F);
        boldWhitePaint.setColor(Color.WHITE);

        yellowPaint = new Paint();
		yellowPaint.setColor(Color.rgb(250, 244, 86));

        grayFillPaint = new Paint();
		grayFillPaint.setColor(Color.GRAY);

        smallBlackPaint = new Paint();
        smallBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallBlackPaint.setColor(Color.BLACK);
        smallBlackPaint.setTextSize(11.0F);

        blackBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackBoldPaint.setFakeBoldText(true);
        blackBoldPaint.setColor(Color.BLACK);
        blackBoldPaint.setTextSize(16.0F);

        blackLargeBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackLargeBoldPaint.setFakeBoldText(true);
        blackLargeBoldPaint.setColor(Color.BLACK);
        blackLargeBoldPaint.setTextSize(17.0F);

        whiteSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteSmallPaint.setColor(Color.WHITE);
        whiteSmallPaint.setTextSize(11.0F);

		whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whitePaint.setColor(Color.WHITE);
        whitePaint.setTextSize(14.0F);

		whiteTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteTitlePaint.setFakeBoldText(true);
		whiteTitlePaint.setColor(Color.WHITE);
		whiteTitlePaint.setTextSize(20.0F);

		titleBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titleBoldPaint.setTextSize(20.0F);
		titleBoldPaint.setFakeBoldText(true);

		smallBoldPaint = new Paint();
		smallBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallBoldPaint.setTextSize(11.0F);
		smallBoldPaint.setFakeBoldText(true);

		darkGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        darkGrayPaint.setColor(Color.rgb(66,65,66));
        darkGrayPaint.setTextSize(14.0F);

		lightGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lightGrayPaint.setColor(Color.rgb(189,186,189));
    }

    /**
     * Records the message, then shows a cancelable dialog on AuthSetup's app context whose OK
     * button gets a FinishActivityListener; showInfoDialog differs only in using
     * NoOpDialogListener2.
     */
    protected void showErrorDialog(String title, String message) {
		lastMessage = message;
		new AlertDialog.Builder(AuthSetup.getAppContext())
                .setMessage(message)
                .setTitle(title)
                .setCancelable(true)
				.setNeutralButton(android.R.string.ok,
						new FinishActivityListener(this)).show();
	}

    protected void showInfoDialog(String title, String message) {
		lastMessage = message;
		new AlertDialog.Builder(AuthSetup.getAppContext())
				.setMessage(message)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok,
                        new NoOpDialogListener2(this)).show();
	}

    public void drawContent() {
        if (!AuthSetup.isProviderSavedFlag())
            AuthSetup.getCachedProviderName();

        drawHeader();
    }


    @Override
    protected void onDraw(Canvas paramCanvas) {
    	// drawHeader draws through AuthSetup.getDrawCanvas, so the canvas must be stored before
    	// drawContent runs.
    	AuthSetup.setDrawCanvas(paramCanvas);
        drawContent();
    }
    
    /**
     * Returns true for every action so the view keeps receiving the rest of the gesture after
     * ACTION_DOWN; each handled branch calls invalidate to redraw the header.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	final float x = event.getX();
    	final float y = event.getY();
    	final int action = event.getAction();
        boolean helpFlag = false;

        switch (action) {
    		case MotionEvent.ACTION_DOWN:
				// A new press clears the busy and next flags, then marks next as pressed if it
				// lands in the top-right zone, tested in raw pixels: y under 62 and, on a 480 px
				// screen, x over 400.
				AuthSetup.setConnectionBusy(false);
    			AuthSetup.setNextPressed(false);
                helpFlag = (y < 62) & x > AuthSetup.getScreenWidth() - 80;

                if (helpFlag) {
			    	AuthSetup.setNextPressed(true);
			    }
					invalidate();
    			break;
    		case MotionEvent.ACTION_MOVE:
                helpFlag = (y < 62) & x > AuthSetup.getScreenWidth() - 80;

                if (helpFlag) {
				AuthSetup.setNextPressed(true);
                }
			    invalidate();
		    break;
            case MotionEvent.ACTION_UP:
                // On release the zone is scaled: at uiScale 1.5 a touch counts when y is under 93
                // and x lies within 120 px of the right screen edge.
                helpFlag = (y < (int) (62.0f * AuthSetup.uiScale)) & (x > AuthSetup.getScreenWidth() - (int) (80.0f * AuthSetup.uiScale));

                if (helpFlag) {
                    // Authentication starts only with a non-empty username and a password of at
                    // least two characters, matching the rule used for drawing the button.
                    if ((AuthSetup.usernameField.getText().toString().length() > 0) &
                            (AuthSetup.passwordField.getText().toString().length() > 1)) {

                        // Any exception from starting authentication is reported as a lost
                        // connection, whatever its actual cause.
                        try {
                            AuthSetup.startAuthentication();
                        } catch (Exception ex) {
                            String title = "Not Connected to the Internet";
                            String message = "Please try again when a connection is available.";
                            showErrorDialog(title, message);
                        }


                    } else
					AuthSetup.setNextPressed(true);
                } else {
				    // The top-left zone is tested only when the top-right test fails: y under 62
				    // and x under 70, both multiplied by uiScale.
				    helpFlag = (y < (int) (62.0f * AuthSetup.uiScale)) & (x < (int) (70.0f * AuthSetup.uiScale));

                    if (helpFlag) {
                        // The database is opened just for this lookup, and the cursor and database
                        // are closed again before the web activity starts.
                        AuthSetup.getDatabaseHelper().open();
                        AuthSetup.setProviderCursor(
                                AuthSetup.getDatabaseHelper().getProvider(AuthSetup.getProviderId()));
                        String url =
                                AuthSetup.getProviderCursor().getString(
                                        AuthSetup.getProviderCursor().getColumnIndex("SIGNUP_URL"));
					AuthSetup.getProviderCursor().close();
					AuthSetup.getProviderCursor().deactivate();
					AuthSetup.getDatabaseHelper().close();
					AuthSetup.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					// AuthSetup.getAppContext is cast to Activity to start WebSite, so it must
					// hold an Activity; the URL travels under the extra key "puzzleId" with
					// request code 0.
					Intent intent = new Intent(AuthSetup.getAppContext(),
							WebSite.class);
					intent.putExtra("puzzleId", url);
						((Activity) AuthSetup.getAppContext()).startActivityForResult(intent,0);
                    }
			    }
                // Every release, inside either zone or outside both, ends by clearing next pressed
                // and input suppression, marking the login inactive and the connection busy, and
                // redrawing.
                AuthSetup.setNextPressed(false);
                AuthSetup.setConnectionBusy(true);
                AuthSetup.setSuppressInput(false);
                AuthSetup.setLoginActive(false);
                invalidate();
                AuthSetup.setConnectionBusy(true);
                break;
    		default:
    			break;
		}

        return true;
    }
}
