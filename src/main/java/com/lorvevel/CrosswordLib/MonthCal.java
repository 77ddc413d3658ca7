/*
 * An Android activity that shows a month calendar and keeps nearly all of its display state in
 * static fields, which other classes in the package read and write through static getters and
 * setters. onCreate sets up the shared date format, preferences and PuzzleGrid controller. It then
 * builds a vertical layout with the toolbar above a CalendarHost view, pads it for the system bars
 * and installs the toolbar as the action bar. onResume applies the saved orientation lock and
 * starts a MonthCalPoller thread. loadDatesWithPuzzles collects the days that have stored puzzles
 * as "yyyy/M/d" strings and posts a redraw to the UI handler.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.core.WorkerManager;
import app.core.DebugLog;
import app.core.PuzzleDatabase;
import app.core.ImageResourceIds;

public class MonthCal extends AppCompatActivity
{
	private static String datePattern;
	/**
	 * Set once in onCreate to the moment the activity was created.
	 */
	private static Date today;
	/**
	 * Uses the same "yyyy/M/d" pattern and US locale as the entries in datesWithPuzzles, so a date
	 * formatted with it can be matched against that list.
	 */
	private static SimpleDateFormat dateFormat;
	private static int dayIndex;
	private static Calendar[][] calendarGrid;
	private static int displayMode;
	private static Rect clipRect;
	private static int headerHeight;

	/**
	 * The most recently created instance. It is the context for the database and for starting
	 * activities, and applyStatusBarPadding casts it to Activity.
	 */
	private static Context activeContext;
	private static boolean dirty;
	private static boolean animating;

	private static boolean scrolling;
	private static boolean needsRefresh;
	private static Canvas drawCanvas;
	static Configuration configuration;

	public static View calendarView;
	public static PuzzleGrid controller;

	Toolbar toolbar;
	ActionBar actionBar;
	Bundle savedState;

	/**
	 * Holds each day at most once. It stays null until loadDatesWithPuzzles first runs.
	 */
	private static ArrayList<String> datesWithPuzzles;

	private int puzzleId;
	private ViewGroup rootLayout;

	private static int pendingIndex;
	private static int lastIndex;
	private static int screenWidth;
	private static int screenHeight;

	private static float cellWidth;
	private static float cellHeight;
	private static float pivotY;
	private static float pivotX;
	private static float fontScale;
	private static float lineSpacing;
	private static boolean hasSelection;
	private static String statusText;
	private static boolean loading;
	static SharedPreferences prefs;
	static WorkerManager settingsStore;

	static int rotation;
	static float density;
	static boolean isCompact;
	static int retryCount;
	static boolean isWideScreen;
	private static float scrollOffset;
	private static Calendar selectedDate;
	/**
	 * Created when the class is loaded, so it is bound to the looper of the thread that first
	 * touches this class.
	 */
	private static Handler uiHandler = new Handler();
	/**
	 * Starts at 48 and is overwritten from the "statusBarHeight" preference in
	 * createContentLayout.
	 */
	static int statusBarHeight = 48;
	Thread loaderThread;
	/**
	 * Set true in onPause and onStop, and false in onResume just before the loader thread starts.
	 */
	boolean isPaused = false;
	boolean useWideLayout;
	boolean useTabletLayout;
	LinearLayout container;
	int monthOffset = 1;

	/**
	 * Re-reads the screen size and configuration, then asks the view to draw a frame. calendarView
	 * must already hold the CalendarHost built by createContentLayout.
	 */
	private void updateDisplayMetrics()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = getWindowManager();
		windowManager.getDefaultDisplay().getMetrics(metrics);

		configuration = getResources().getConfiguration();

		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		CalendarHost view = (CalendarHost) calendarView;
		view.drawFrame();
	}

	private void onPostLayout()
	{

	}

	static void triggerPostLayout(MonthCal activity)
	{
		activity.onPostLayout();
	}

	/**
	 * Static and driven by activeContext, so onCreate must have run first. The database query runs
	 * on whichever thread calls this method.
	 */
	private static void loadDatesWithPuzzles()
	{
		datesWithPuzzles = new ArrayList<String>();

		PuzzleDatabase dbHelper = new PuzzleDatabase(activeContext);
		dbHelper.open();

		Cursor cursor = dbHelper.getOldPuzzleDates();

		int dateColumnIndex = cursor.getColumnIndex("DATE");

		// moveToFirst is false for an empty cursor, which leaves the list empty, but the redraw is
		// still posted.
		if (cursor.moveToFirst())
		{
			while (!cursor.isAfterLast())
			{
				int timestamp = cursor.getInt(dateColumnIndex);
				// DATE holds seconds. Multiplying by 1000L does the math in long, so 86400 becomes
				// 86400000 ms without int overflow.
				long millis = timestamp * 1000L;
				Date date = new Date();
				// Formats in the device's default time zone, so which day a timestamp lands on
				// depends on that zone.
				DateFormat formatter = new SimpleDateFormat("yyyy/M/d", Locale.US);
				date.setTime(millis);
				String entry = formatter.format(date);
				// Several puzzles on the same day collapse to one entry.
				boolean exists = datesWithPuzzles.contains(entry);

				if (!exists)
				{
					datesWithPuzzles.add(entry);
				}

				cursor.moveToNext();
			}
		}

        cursor.close();
        dbHelper.close();

		// The redraw is posted, not run directly, so it executes on the handler's looper thread
		// after the cursor and database are closed.
		uiHandler.post(new InvalidateMonthTask2());
    }

	static void triggerRefresh(MonthCal activity)
	{
		activity.onCalendarRefresh();
	}

	/**
	 * Must run after setSupportActionBar, or getSupportActionBar returns no bar. The main and
	 * split bars get the same image, and the cast requires that resource to be a bitmap.
	 */
	private void setActionBarIcons()
	{
		actionBar = getSupportActionBar();

		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(ImageResourceIds.imgResLh);
		actionBar.setBackgroundDrawable(drawable);

		drawable = (BitmapDrawable) getResources().getDrawable(ImageResourceIds.imgResLh);
		actionBar.setSplitBackgroundDrawable(drawable);
	}

	/**
	 * Every static accessor from here down only returns or assigns its field. They let other
	 * classes share this state without holding an instance.
	 */
	static float getScrollOffset()
	{
		return scrollOffset;
	}

	private void onCalendarRefresh()
	{

	}

	static Calendar[][] getCalendarGrid()
	{
		return calendarGrid;
	}

	static int getHeaderHeight()
	{
		return headerHeight;
	}

	static boolean getNeedsRefresh()
	{
		return needsRefresh;
	}

	static Date getToday()
	{
		return today;
	}

	static Context getActiveContext()
	{
		return activeContext;
	}

	static Handler getUiHandler()
	{
		return uiHandler;
	}

	static int getDayIndex()
	{
		return dayIndex;
	}

	static ArrayList getDatesWithPuzzles()
	{
		return datesWithPuzzles;
	}

	static Canvas getDrawCanvas()
	{
		return drawCanvas;
	}

	static Rect getClipRect()
	{
		return clipRect;
	}

	static int getScreenHeight()
	{
		return screenHeight;
	}

	static int getScreenWidth()
	{
		return screenWidth;
	}

	static SimpleDateFormat getDateFormat()
	{
		return dateFormat;
	}

	static String getStatusText()
	{
		return statusText;
	}

	static boolean getHasSelection()
	{
		return hasSelection;
	}

	static Calendar getSelectedDate()
	{
		return selectedDate;
	}

	static boolean isLoading()
	{
		return loading;
	}

	static int getDisplayMode()
	{
		return displayMode;
	}

	static float getFontScale()
	{
		return fontScale;
	}

	static float getLineSpacing()
	{
		return lineSpacing;
	}

	static float getPivotX()
	{
		return pivotX;
	}

	static float getPivotY()
	{
		return pivotY;
	}

	static void setDirty(boolean value)
	{
		dirty = value;
	}

	static void setScrollOffset(float offset)
	{
		scrollOffset = offset;
	}

	static void setCalendarGrid(Calendar[][] grid)
	{
		calendarGrid = grid;
	}

	static void setHeaderHeight(int height)
	{
		headerHeight = height;
	}

	static void setNeedsRefresh(boolean value)
	{
		needsRefresh = value;
	}

	static void setAnimating(boolean value)
	{
		animating = value;
	}

	static void setLastIndex(int index)
	{
		lastIndex = index;
	}

	static void setDayIndex(int index)
	{
		dayIndex = index;
	}

	static void setDrawCanvas(Canvas canvas)
	{
		drawCanvas = canvas;
	}

	static void setClipRect(Rect rect)
	{
		clipRect = rect;
	}

	static void setStatusText(String text)
	{
		statusText = text;
	}

	static void setPendingIndex(int index)
	{
		pendingIndex = index;
	}

	static void setScrolling(boolean value)
	{
		scrolling = value;
	}

	static void setHasSelection(boolean value)
	{
		hasSelection = value;
	}

	static void setCellWidth(float value)
	{
		cellWidth = value;
	}

	static void setCellHeight(float value)
	{
		cellHeight = value;
	}

	static void setSelectedDate(Calendar date)
	{
		selectedDate = date;
	}

	static void setLoading(boolean value)
	{
		loading = value;
	}

	static void setFontScale(float scale)
	{
		fontScale = scale;
	}

	static void setLineSpacing(float spacing)
	{
		lineSpacing = spacing;
	}

	static void setPivotX(float x)
	{
		pivotX = x;
	}

	static void setPivotY(float y)
	{
		pivotY = y;
	}

	/**
	 * Package-visible entry point to the private loader. The database work runs on the caller's
	 * thread.
	 */
	static void reloadDatesWithPuzzles()
	{
		loadDatesWithPuzzles();
	}

	/**
	 * Relies on toolbar and prefs being set, so onCreate calls it only after creating both.
	 * Besides building the layout, it decides useWideLayout, useTabletLayout and density.
	 */
	private ViewGroup createContentLayout()
	{
		container = new LinearLayout(this);
		// Vertical, so the toolbar added next sits above the calendar view.
		container.setOrientation(LinearLayout.VERTICAL);
		container.addView(toolbar);

		statusBarHeight = prefs.getInt("statusBarHeight", 48);

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = getWindowManager();
		windowManager.getDefaultDisplay().getMetrics(metrics);

		configuration = getResources().getConfiguration();

		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		density = metrics.density;

		if ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT) & (screenWidth > 320))
		{
			useWideLayout = true;
			if (density < 1.5) {density = 1.5f;}
		}
		else
		{
			if ((screenHeight > 320) & (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE))
			{
				useWideLayout = true;
				if (density < 1.5) {density = 1.5f;}
			}
		}

		// Low-density screens always fall back to the compact layout
		if (metrics.density < 1.5)
		{
			useWideLayout = false;
			useTabletLayout = false;
			density = 1f;
		}

		// These tablet checks run after the low-density reset. A portrait screen 800 px wide at
		// density 1.0 therefore still ends with both flags true and density 1.5.
		if ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT) & (screenWidth >= 800))
		{
			useTabletLayout = true;
			useWideLayout = true;
			if (density < 1.5) {density = 1.5f;}
		}
		else
		{
			if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) & (screenWidth >= 1280))
			{
				useTabletLayout = true;
				useWideLayout = true;
				if (density < 1.5) {density = 1.5f;}
			}
		}

		// Screens below density 1 end at 0.75 whatever the checks above chose.
		if (metrics.density < 1f) {density = .75f;}

		CalendarHost view = new CalendarHost(this);
		// Other methods cast this static field back to CalendarHost.
		calendarView = view;

		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			container.addView(view);
		}
		else
		{
			container.addView(view);
		}

		return container;
	}

	/**
	 * Only runs on API level VANILLA_ICE_CREAM or higher. The top padding is the system
	 * status_bar_height dimension. The 45 units on the side use the clamped density, so 45 × 1.5 =
	 * 67.5 truncates to 67 px.
	 */
	private void applyStatusBarPadding()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
		{
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			int paddingSize = getResources().getDimensionPixelSize(resourceId);

			rotation = ((Activity) activeContext).getWindowManager().getDefaultDisplay().getRotation();

			// Keep content clear of the status bar and the navigation bar side
			if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE))
			{
				switch (rotation)
				{
					// Rotation value 3 is ROTATION_270, which puts the side padding on the left.
					// Every other landscape rotation pads the right.
					case 3:
						DebugLog.log("zl27","ROTATION_270");
						container.setPadding((int)(45 * density), paddingSize, 0, 0);
						break;
					default:
						DebugLog.log("zl27","default");
						container.setPadding(0, paddingSize, (int)(45 * density), 0);
				}

			}
			else
			{
				if ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT))
				{
					DebugLog.log("zl27","ORIENTATION_PORTRAIT");
					container.setPadding(0, paddingSize, 0, (int)(45 * density));
				}
			}
		}
	}

	/**
	 * Passes trackball events to the calendar view and always returns false, whatever the view
	 * does with them.
	 */
	@Override
	public boolean dispatchTrackballEvent(MotionEvent event)
	{
		calendarView.onTrackballEvent(event);
		return false;
	}

	/**
	 * Any result with any request code closes this activity, including the result from the file
	 * browser started with request code 0.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The stored configuration is replaced before updateDisplayMetrics and
		// applyStatusBarPadding read its orientation.
		configuration = newConfig;
		setNeedsRefresh(false);
		updateDisplayMetrics();
		applyStatusBarPadding();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Order matters here: activeContext, prefs and the toolbar must exist before
		// createContentLayout, and setSupportActionBar must come before setActionBarIcons.
		activeContext = this;
		settingsStore = WorkerManager.getInstance();

		datePattern = "yyyy/M/d";
		today = new Date();
		dateFormat = new SimpleDateFormat(datePattern, Locale.US);

		savedState = savedInstanceState;
		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		controller = new PuzzleGrid(this);
		super.onCreate(savedInstanceState);

		displayMode = 2;
		dayIndex = 0;
		statusText = "Tap a Day to Download its Puzzles";

		toolbar = new Toolbar(activeContext);
		rootLayout = createContentLayout();

		applyStatusBarPadding();
		setContentView(rootLayout);

		setSupportActionBar(toolbar);
		setActionBarIcons();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// Ids 0 and 1 are the ones onOptionsItemSelected switches on.
		MenuItem urlItem = menu.add(0, 0, 0, "Url");
		MenuItem fileItem = menu.add(0, 1, 1, "File");

		try
		{
			// Only show the items in the action bar where setShowAsAction exists
			Class[] methodArgs = {Integer.TYPE};
			// getDeclaredMethod throws when the method is absent. The empty catch then leaves both
			// items in the overflow menu.
			MenuItem.class.getDeclaredMethod("setShowAsAction", methodArgs);
			int flags = MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT;
			urlItem.setShowAsAction(flags);
			fileItem.setShowAsAction(flags);
		}
		catch (Exception e)
		{
			;
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case 0:
			{
				Intent intent = new Intent(activeContext, UrlDownloader.class);
				activeContext.startActivity(intent);
				break;
			}
			case 1:
			{
				Intent intent = new Intent(activeContext, PuzzleFileBrowser.class);
				((Activity) activeContext).startActivityForResult(intent, 0);
				break;
			}
			case android.R.id.home:
			{
				// Returns right away, so the view is not invalidated for Up navigation.
				NavUtils.navigateUpFromSameTask(this);
				return true;
			}
			default:
				break;
		}

		// Reached for the Url and File items and for unknown ids. It redraws the calendar and
		// reports the item as not handled.
		CalendarHost view = (CalendarHost) calendarView;
		view.invalidate();
		return false;
	}

	@Override
	public void onPause()
	{
		isPaused = true;
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The preference values are 0 for sensor, 1 for portrait and 2 for landscape. Any other
		// value falls back to sensor.
		switch (prefs.getInt("orientationLock", 0))
		{
			case 0:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
			case 1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 2:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		needsRefresh=false;

		// Each resume creates and starts a new poller thread and overwrites the reference to the
		// previous one.
		loaderThread = new Thread(new MonthCalPoller(this));
		// Cleared before start(), so the flag is already false when the new thread begins.
		isPaused = false;
		loaderThread.start();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Saved under the key "puzzleId" before the framework saves its own state.
		outState.putInt("puzzleId", puzzleId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop()
	{
		isPaused = true;
		super.onStop();
	}
}
