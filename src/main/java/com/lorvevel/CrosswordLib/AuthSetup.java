/*
 * Shows a provider's sign-in form and keeps its state in static fields, so that AuthView, the
 * touch and click listeners and the background tasks reach it through the package getters and
 * setters. onCreate fills that state first: the context, preferences, provider id, database and
 * PuzzleGrid helpers, and the screen size and scale. Only then does it build AuthView, the two
 * text fields and the toolbar, and start AuthPollTask on its own thread. The Next menu item calls
 * startAuthentication, which shows a progress dialog and runs LoginTask on a new thread.
 */
package com.lorvevel.CrosswordLib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.PuzzleDatabase;

/**
 * A provider's sign-in (started from Providers with the int extra "pID"): the username and
 * password are checked by the game server (LoginTask), and a sign-in it accepts is stored for the
 * provider (AuthSignInRunnable). AuthView is the header: help (the provider's sign-up page) and
 * Next; the Next menu item does the same.
 */
public class AuthSetup extends AppCompatActivity
{
	/**
	 * The display density; it scales the header height and the form padding, so at density 3.0 the
	 * 45 dp header is 135 px.
	 */
	static float uiScale;

	private static int screenHeight;
	private static int screenWidth;

	/**
	 * Bound to the main looper when the class loads, so code on other threads can post UI work
	 * through getUiHandler.
	 */
	private static Handler uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * Public and static so that the listeners and tasks reach the header and the fields without an
	 * instance of the activity.
	 */
	public static View keyInputView;
	public static EditText usernameField;
	public static EditText passwordField;

	static PuzzleGrid syncHelper;
	private static PuzzleDatabase databaseHelper;
	private static Cursor providerCursor;
	/**
	 * Read from the "pID" extra in onCreate; it is 0 when the extra is absent.
	 */
	private static int providerId;

	static SharedPreferences prefs;
	static InputMethodManager inputMethodManager;

	private static Context appContext;
	/**
	 * Set by startAuthentication and handed out by getProgressDialog; it is null until the first
	 * sign-in attempt.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * The message of the last alert that showAlert put up, read back through getErrorMessage.
	 */
	private static String errorMessage;
	private static String cachedProviderName;

	private static Canvas drawCanvas;
	private static Rect clipBounds;
	private static int lastTouchOffset;

	// the header's Next button is held down
	private static boolean nextPressed;
	private static boolean providerSaved;
	private static boolean touchActive;
	private static boolean keyboardShown;
	private static boolean connectionBusy;
	private static boolean suppressInput;
	private static boolean loginActive;
	private static int authTypeCode;
	// 1 while the username is being entered, 2 for the password
	private static int inputStage;

	Toolbar toolbar;
	LinearLayout rootLayout;

	static Context getAppContext()
	{
		return appContext;
	}

	static Handler getUiHandler()
	{
		return uiHandler;
	}

	static ProgressDialog getProgressDialog()
	{
		return progressDialog;
	}

	static int getProviderId()
	{
		return providerId;
	}

	static PuzzleDatabase getDatabaseHelper()
	{
		return databaseHelper;
	}

	static Cursor getProviderCursor()
	{
		return providerCursor;
	}

	static void setProviderCursor(Cursor value)
	{
		providerCursor = value;
	}

	static int getScreenWidth()
	{
		return screenWidth;
	}

	static int getScreenHeight()
	{
		return screenHeight;
	}

	static String getErrorMessage()
	{
		return errorMessage;
	}

	static String getCachedProviderName()
	{
		return cachedProviderName;
	}

	static Canvas getDrawCanvas()
	{
		return drawCanvas;
	}

	static void setDrawCanvas(Canvas value)
	{
		drawCanvas = value;
	}

	static Rect getClipBounds()
	{
		return clipBounds;
	}

	static void setClipBounds(Rect value)
	{
		clipBounds = value;
	}

	static int getLastTouchOffset()
	{
		return lastTouchOffset;
	}

	static void setLastTouchOffset(int value)
	{
		lastTouchOffset = value;
	}

	static void setNextPressed(boolean value)
	{
		nextPressed = value;
	}

	// AuthView draws the pressed (done) image of Next while this is set
	static boolean getAuthCancelled()
	{
		return nextPressed;
	}

	static void setProviderSaved(boolean value)
	{
		providerSaved = value;
	}

	static boolean isProviderSavedFlag()
	{
		return providerSaved;
	}

	static void setTouchActive(boolean value)
	{
		touchActive = value;
	}

	static void setKeyboardShown(boolean value)
	{
		keyboardShown = value;
	}

	static void setConnectionBusy(boolean value)
	{
		connectionBusy = value;
	}

	static void setSuppressInput(boolean value)
	{
		suppressInput = value;
	}

	static void setLoginActive(boolean value)
	{
		loginActive = value;
	}

	static void setAuthTypeCode(int value)
	{
		authTypeCode = value;
	}

	static void setInputStage(int value)
	{
		inputStage = value;
	}

	/** Upper-cases the first letter of each word: "premium puzzles" gives "Premium Puzzles". */
	static String toTitleCase(String text)
	{
		// Only a plain space starts a new word, so "x-ray puzzle" gives "X-ray Puzzle", a tab does
		// not start a word, and an empty string gives an empty string.
		StringBuilder title = new StringBuilder();
		boolean wordStart = true;
		for (char c : text.toCharArray())
		{
			title.append(wordStart ? Character.toUpperCase(c) : c);
			// After two spaces in a row the flag is still true, so the next letter is upper-cased
			// as well.
			wordStart = c == ' ';
		}
		return title.toString();
	}

	public static void startAuthentication()
	{
		// The dialog is indeterminate and cancelable; dismissing it with Back does not stop the
		// LoginTask thread.
		progressDialog = ProgressDialog.show(appContext, "Authenticating...",
				"Contacting Server", true, true);

		// The dialog is stored before the thread starts, so getProgressDialog already returns it
		// when LoginTask runs.
		new Thread(new LoginTask()).start();
	}

	protected void showAlert(String title, String message)
	{
		// Stored before the dialog shows, so that getErrorMessage returns this message while the
		// dialog is up.
		errorMessage = message;

		new AlertDialog.Builder(appContext)
				.setMessage(message)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok, new AuthSetupClickListener(this))
				.show();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		// Set before anything else, since the helpers built below and the static getters depend on
		// this context.
		appContext = this;

		prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

		providerId = getIntent().getIntExtra("pID", 0);

		databaseHelper = new PuzzleDatabase(this);

		syncHelper = new PuzzleGrid(this);

		super.onCreate(savedInstanceState);

		// The metrics are stored before AuthView is built, because AuthView reads them.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
		uiScale = displayMetrics.density;

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		toolbar = new Toolbar(this);

		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(toolbar);

		// AuthView reads the screen size and scale set above
		keyInputView = new AuthView(this);
		// The header is 45 dp high: at density 2.75 that is 123.75 px, which the cast truncates to
		// 123.
		rootLayout.addView(keyInputView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * uiScale)));

		usernameField = new EditText(this);
		usernameField.setHint("Username");
		usernameField.setSingleLine();
		usernameField.setOnTouchListener(new AuthSetupTouchListener(this));

		passwordField = new EditText(this);
		passwordField.setHint("Password");
		passwordField.setSingleLine();
		// Masks the typed password on screen; the text read from the field is unchanged.
		passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// Each field gets its own touch listener, so a touch tells which field is being entered.
		passwordField.setOnTouchListener(new AuthSetupTouchListener2(this));

		LinearLayout formAreaLayout = new LinearLayout(this);
		formAreaLayout.setOrientation(LinearLayout.VERTICAL);
		formAreaLayout.addView(usernameField);
		formAreaLayout.addView(passwordField);
		// The padding is 15 dp on the sides, 10 dp on top and 15 dp on the bottom.
		formAreaLayout.setPadding((int) (15 * uiScale), (int) (10 * uiScale), (int) (15 * uiScale), (int) (15 * uiScale));
		rootLayout.addView(formAreaLayout);

		setContentView(rootLayout);

		// Starts in stage 1 with focus on the username, to match the setting that the username is
		// being entered.
		setInputStage(1);
		usernameField.requestFocus();

		// A new AuthPollTask thread is started on every onCreate, including one after a
		// recreation.
		new Thread(new AuthPollTask(this)).start();

		// The toolbar is made the action bar only after it is in the content view.
		setSupportActionBar(toolbar);
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// The item id 0 is the one that onOptionsItemSelected matches.
		menu.add(0, 0, 0, "Next").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The catch only sees what fails while the dialog is shown or the thread is started;
		// errors inside LoginTask happen on its own thread and never reach it.
		if (item.getItemId() == 0)
		{
			try
			{
				startAuthentication();
			}
			catch (Exception exc)
			{
				showAlert("Not Connected to the Internet", "Please try again when a connection is available.");
			}
			return true;
		}
		// Any other item is left unhandled by returning false.
		return false;
	}

	public void onResume()
	{
		super.onResume();

		// orientationLock 1 gives portrait, 2 gives landscape, and any other value, including the
		// default 0, follows the sensor.
		switch (prefs.getInt("orientationLock", 0))
		{
			case 1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;

			case 2:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;

			default:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
		}
	}
}
