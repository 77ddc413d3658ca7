/*
 * Sets up the credits screen and keeps its screen metrics and canvas in static fields, which
 * AboutView reads through the package getters. onCreate stores the context and preferences, then
 * buildLayout measures the display and sorts it into size classes. On the newest API level it also
 * pads for the system bars, then adds the toolbar and AboutView. A configuration change runs
 * buildLayout again, and onResume applies the stored orientation lock.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.ImageResourceIds;

/**
 * The credits screen: a toolbar over AboutView, which draws the logo, the credits and the version
 * through this class's canvas and screen metrics.
 */
public class About extends AppCompatActivity {
	/**
	 * Static so that AboutView can reach the activity through getActivityContext without holding a
	 * reference to it.
	 */
	private static Context appContext;
	private static Canvas canvas;
	private static int orientationCode;
	private static int screenHeight;
	private static int screenWidth;
	static boolean isLargeScreen;
	static boolean isMidSizeScreen;
	static float screenDensity = 1.0f;
	static Configuration configuration;
	static SharedPreferences prefs;
	Toolbar toolbar;
	LinearLayout container;

	static Context getActivityContext() {
		return appContext;
	}

	static Canvas getCanvas() {
		return canvas;
	}

	static void setCanvas(Canvas canvas) {
		About.canvas = canvas;
	}

	static int getOrientationCode() {
		return orientationCode;
	}

	static void setOrientationCode(int code) {
		orientationCode = code;
	}

	static int getScreenHeight() {
		return screenHeight;
	}

	static int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * Mid-size needs a short side over 320 px; large also needs a diagonal over 7 inches.
	 */
	private void buildLayout() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		configuration = getResources().getConfiguration();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		screenDensity = metrics.density;
		// The diagonal in inches comes from the pixel sizes and the dpi: 1080 by 1920 px at 420
		// dpi is about 2203 / 420, so 5.2 inches.
		float screenInches = (float) (Math.sqrt(Math.pow(screenHeight, 2) + Math.pow(screenWidth, 2)) / metrics.densityDpi);
		// & binds tighter than |, so this reads as (portrait and width over 320) or (landscape and
		// height over 320); 720 by 1280 in portrait is mid-size.
		isMidSizeScreen = (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) & (screenWidth > 320)
				| (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) & (screenHeight > 320);
		// A 1200 by 1920 px screen at 240 dpi is about 9.4 inches, so it counts as large when it
		// is also mid-size.
		isLargeScreen = isMidSizeScreen & screenInches > 7;
		// Clearing first lets a later run after a configuration change rebuild the rows instead of
		// adding a second toolbar and view.
		container.removeAllViews();
		container.setOrientation(LinearLayout.VERTICAL);
		container.addView(toolbar);
		// keep content clear of the status bar and the navigation bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			int insetTop = getResources().getDimensionPixelSize(getResources()
					.getIdentifier("status_bar_height", "dimen", "android"));
			// appContext is this activity, set in onCreate before buildLayout first runs, so the
			// cast holds.
			int rotation = ((Activity) appContext).getWindowManager().getDefaultDisplay().getRotation();
			if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// In landscape the 45 dp pad goes on the left at a 270 degree rotation and on the
				// right otherwise; at density 2.0 that pad is 90 px.
				if (rotation == Surface.ROTATION_270)
					container.setPadding((int) (45 * screenDensity), insetTop, 0, 0);
				else
					container.setPadding(0, insetTop, (int) (45 * screenDensity), 0);
			} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// In portrait the same pad goes on the bottom edge.
				container.setPadding(0, insetTop, 0, (int) (45 * screenDensity));
			}
		}
		container.addView(new AboutView(this), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Measures the display again and redoes the size classes and padding for the new
		// orientation.
		buildLayout();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must be set before buildLayout, which casts it to Activity to read the rotation.
		appContext = this;
		prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		super.onCreate(savedInstanceState);
		// The toolbar must exist before buildLayout adds it as the first row.
		toolbar = new Toolbar(appContext);
		container = new LinearLayout(this);
		buildLayout();
		setContentView(container);
		// The bar is read only after setSupportActionBar, so getSupportActionBar returns this
		// toolbar's bar.
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(ImageResourceIds.imgResLh));
		actionBar.setSplitBackgroundDrawable(getResources().getDrawable(ImageResourceIds.imgResLh));
	}

	@Override
	public void onResume() {
		super.onResume();
		// 1 is portrait, 2 is landscape, and 0 or any other value follows the sensor.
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
}
