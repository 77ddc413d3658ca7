/*
 * Shows the app's help page in a full-screen WebView under a toolbar, and offers Email, Faq and
 * About entries from the action bar. onCreate builds the view tree in code through buildLayout.
 * buildLayout also records the screen size, a density-based scale and the inset padding in static
 * fields, and onConfigurationChanged runs it again so the layout follows rotation. Package-private
 * static accessors share a canvas, bounds, a pending offset and a layout flag with other classes
 * in the package. onResume applies the orientation lock stored in shared preferences.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Method;

import app.core.DebugLog;
import app.core.ImageResourceIds;
import app.core.LayoutResourceIds;
import app.core.ViewResourceIds;

public class Help extends AppCompatActivity {
	static Bundle savedState;
	/**
	 * Display rotation, read in buildLayout on newer SDKs; it decides which side gets the
	 * landscape padding.
	 */
	static int rotation;
	private static Context appContext;
	private static int pendingOffset;
	public static View mainView;
	private static Canvas canvas;
	private static Rect bounds;
	private static boolean layoutFlag;
	private static int screenHeight;
	private static int screenWidth;
	private static String label;
	/**
	 * True only while onCreate builds the layout; dispatchTrackballEvent ignores events meanwhile,
	 * before webView has been assigned.
	 */
	private static boolean creating;
	private ViewGroup rootView;
	private LayoutInflater inflater;
	public static WebView webView;
	static boolean largeScreen;
	/**
	 * Pixel multiplier for the inset padding, taken from the display density in buildLayout, then
	 * raised or lowered by its screen-size rules.
	 */
	static float scale = 1.0f;
	static Configuration configuration;
	private static ActionBar actionBar;
	Toolbar toolbar;
	LinearLayout container;
	static SharedPreferences prefs;

	static int getPendingOffset() {
		return pendingOffset;
	}

	static Canvas getCanvas() {
		return canvas;
	}

	static Rect getBounds() {
		return bounds;
	}

	static int getScreenHeight() {
		return screenHeight;
	}

	static int getScreenWidth() {
		return screenWidth;
	}

	static String getLabel() {
		return label;
	}

	static boolean isLayoutFlag() {
		return layoutFlag;
	}

	static void setPendingOffset(int offset) {
		pendingOffset = offset;
	}

	static void setCanvas(Canvas canvas) {
		Help.canvas = canvas;
	}

	static void setBounds(Rect bounds) {
		Help.bounds = bounds;
	}

	static void setLayoutFlag(boolean flag) {
		layoutFlag = flag;
	}
	
	/**
	 * Each detail is appended in its own try, so a failure in one, such as getPackageInfo throwing
	 * for the package name, still leaves the other lines in the body.
	 */
	private void sendFeedbackEmail() {
		String msg = "";
		try {
			msg += "Device: " + Build.MODEL + "\n";
		} catch (Exception e) {
		}
		try {
			msg += "Android OS: " + Build.VERSION.SDK_INT + "\n";
		} catch (Exception e) {
		}
		try {
			msg += "APP: " + appContext.getApplicationContext().getPackageName() + "\n";
		} catch (Exception e) {
		}
		try {
			PackageManager manager = appContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
			msg += "version: " + info.versionName + "\n";
		} catch (Exception e) {
		}

		sendEmail("feedback@puzzles.example", "Feedback on Crosswords Android", msg);
	}
	
	/**
	 * Rebuilds the whole content view and returns the container that onCreate passes to
	 * setContentView.
	 */
	private ViewGroup buildLayout() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		configuration = getResources().getConfiguration();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		// Clearing first lets this run again on every configuration change without stacking a
		// second toolbar and WebView.
		container.removeAllViews();
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params;
		container.addView(toolbar);
		scale = metrics.density;
		// Because & binds tighter than |, this reads as (portrait and width over 320 px) or
		// (landscape and height over 320 px). Example: a 720x1280 portrait display at density 1.0
		// counts as large and scale becomes 1.5, while at density 2.0 it stays 2.0.
		if ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT) & (metrics.widthPixels > 320)
				| (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) & (metrics.heightPixels > 320)) {
			largeScreen = true;
			if (metrics.density < 1.5) {
				scale = 1.5f;
			}
		}
		// This runs after the large-screen check, so a density below 1.0 ends at 0.75 even on a
		// large screen.
		if (metrics.density < 1.0f) {
			scale = .75f;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            int insetTop = getResources().getDimensionPixelSize(getResources()
					.getIdentifier("status_bar_height", "dimen", "android"));
			rotation = ((Activity) appContext).getWindowManager()
					.getDefaultDisplay().getRotation();
			// keep content clear of the status bar and the navigation bar
			if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// The side padding is 45 scaled pixels, for example 90 px at scale 2.0.
				// ROTATION_270 pads the left, other landscape rotations pad the right, and
				// portrait pads the bottom instead.
				switch (rotation) {
				case Surface.ROTATION_270:
					DebugLog.log("zl27", "ROTATION_270") ;
					container.setPadding((int)(45 * scale), insetTop, 0, 0);
					break;

				default:
					DebugLog.log("zl27", "default") ;
					container.setPadding(0, insetTop, (int)(45 * scale), 0);
					break;
				}
			} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
				DebugLog.log("zl27", "ORIENTATION_PORTRAIT") ;
				container.setPadding(0, insetTop, 0, (int)(45 * scale));			}
		}

		mainView = new HelpView(this);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mainView.setId(ViewResourceIds.viewResH);
		// A new WebView is made on each call, so a rotation reloads help.html from its start.
		webView = new WebView(this);
		webView.setBackgroundColor(0xff000000);
		webView.loadUrl("file:///android_asset/help.html");
		container.addView(webView, params);
		return container;
	}
	
	private void updateScreenMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		configuration = getResources().getConfiguration();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
	}
	
	/**
	 * Null arguments are left out of the intent. If no activity can handle the chooser, a toast is
	 * shown instead of letting the exception escape.
	 */
	private static void sendEmail(String emailAddr, String subject, String text) {
		try {
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			
			if (emailAddr != null ){
				String[] recipients = new String[]{emailAddr};
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);				
			}
			if (subject != null ){
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);				
			}
			if (text != null ){ 
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);				
			}
			appContext.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(appContext, "Email Client Not Found", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Puts the same bitmap on the main and split bar backgrounds. It runs after
	 * setSupportActionBar, so the bar it styles is the one backed by the toolbar.
	 */
	private void configureActionBar() {
		actionBar = getSupportActionBar();
		BitmapDrawable drawable = (BitmapDrawable) getResources()
				.getDrawable(ImageResourceIds.imgResLh);
		actionBar.setBackgroundDrawable(drawable);
		drawable = (BitmapDrawable) getResources()
				.getDrawable(ImageResourceIds.imgResLh);
		actionBar.setSplitBackgroundDrawable(drawable);
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		if (Help.creating) {
		} else {
			@SuppressWarnings("unused")
			int thisAction = event.getAction();
			webView.onTrackballEvent(event);
		}
		// Returns false whether or not the event was forwarded to the WebView.
		return false;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		configuration = newConfig;
		updateScreenMetrics();
		buildLayout();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set first because buildLayout casts it to Activity, and the menu and email code start
		// activities through it.
		appContext = this;
		// Loaded here so that onResume, which follows onCreate, can read the orientation lock.
		Help.prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		Help.savedState = savedInstanceState;
		super.onCreate(savedInstanceState);
		Configuration configuration = new Configuration();
		Help.creating = true;
		inflater = getLayoutInflater();
		rootView = (ViewGroup) inflater.inflate(LayoutResourceIds.layoutResLj, null);
		toolbar = new Toolbar(appContext);
		container = new LinearLayout(this);
		buildLayout();
		// The toolbar is in the view tree once the content view is set, and only after that is it
		// made the support action bar and styled.
		setContentView(container);
		setSupportActionBar(toolbar);
		configureActionBar();
		Help.creating = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0, 1 and 2 are the cases that onOptionsItemSelected switches on.
		MenuItem action_email = menu.add(0, 0, 0, "Email");
		MenuItem action_faq = menu.add(0, 1, 1, "Faq");
		MenuItem action_about = menu.add(0, 2, 2, "About");
		// If the reflective lookup throws, the three setShowAsAction calls are skipped and the
		// items keep their default placement.
		try {
			Class<?>[] paramInt1 = new Class[1];
			paramInt1[0] = Integer.TYPE;
			Method setShowAsAction = MenuItem.class.getDeclaredMethod("setShowAsAction",
					paramInt1);
			action_email.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			action_faq.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			action_about.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		} catch (Exception ex) {
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		Intent intent;
		// Id 3 is not added by onCreateOptionsMenu, but it shares the About case. Only the home
		// case returns true; the other branches return false.
		switch (item.getItemId()) {
		case 0:
			sendFeedbackEmail();
			break;
		case 1:
			// show faq's
			intent = new Intent(appContext, WebSite.class);
			// The FAQ address travels in the "puzzleId" extra to WebSite.
			intent.putExtra("puzzleId", "http://www.puzzles.example/android/crosswords/faq");
			((Activity) appContext).startActivityForResult(intent, 0);
			break;
		case 2:
		case 3:
			intent = new Intent(appContext, About.class);
			appContext.startActivity(intent);
			break;
		case android.R.id.home:
			androidx.core.app.NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A lock value of 1 requests portrait and 2 requests landscape. A value of 0, any other
		// value, or a missing key follows the sensor.
		switch (prefs.getInt("orientationLock", 0)) {
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 2:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case 0:
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	

	}
}
