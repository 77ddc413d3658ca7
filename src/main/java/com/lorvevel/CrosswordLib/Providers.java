/*
 * Shows the list of puzzle providers that the user can switch on and off, and downloads that list
 * again on request. buildProviderList reads the provider table from PuzzleDatabase, sorts it and
 * adds header rows, and stores the result in the static providers array. The adapter built by
 * createListView works from that array, and handleItemClick turns each tap into a
 * SharedPreferences change. fetchProviders replaces the table with a parsed remote list and posts
 * dialog tasks through mHandler. Most state is static, so it outlives one activity instance and
 * can be read and set by other classes in the package.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.core.ViewResourceIds;
import app.core.DebugLog;
import app.core.PuzzleDatabase;
import app.core.ImageResourceIds;
import app.core.ProviderInfo;
import app.core.StringResourceIds;
import app.core.PuzzleParser;

/**
 * The activity must run onCreate before any static method that uses prefs, database or adapter,
 * because onCreate assigns all three.
 */
public class Providers extends AppCompatActivity {
    /**
     * Static and public, so that the task classes posted by fetchProviders can show and dismiss
     * the same dialog.
     */
    public static ProgressDialog progressDialog;

    Toolbar toolbar;
    private ViewGroup rootLayout;

    public static ListView listView;
    public static View listArea;

    /**
     * The rows the list shows: three fixed rows, then one header row before each type group, then
     * the providers of that group; rebuilt by buildProviderList.
     */
    private static ProviderInfo[] providers;
    /**
     * Recreated by each createListView call, so a rebuilt list view comes with a new adapter.
     */
    static ProviderListAdapter adapter = null;

    public static View footerView;
    /**
     * Created in onCreate; fetchProviders gets its raw provider list from the static
     * PuzzleGrid.fetchProviderList.
     */
    public static PuzzleGrid fetcher;
    static HashMap providerCache = new HashMap();

    private static boolean isDirty = false;
    private static boolean isRefreshing;
    private static boolean isInitializing;
    private static boolean isCreating;
    private static boolean isListBusy;
    private static boolean isLoadingPages;
    private static boolean isUpdating;
    private static boolean isShowingDialog;
    /**
     * Set by dispatchTrackballEvent on a trackball move; while it is true, handleItemClick writes
     * nothing.
     */
    private static boolean isTrackballActive;
    private static boolean isPaused;
    private static boolean isTouchMode;
    private static boolean isPendingReload;
    /**
     * Loaded from the private "MyPrefsFile" store in onCreate and again in onResume; it holds
     * every enable flag that handleItemClick writes.
     */
    static SharedPreferences prefs;
    static boolean debugEnabled;
    static Configuration currentConfig;
    private int puzzleId;
    private static float screenDensity;
    private static int screenWidth;
    private static int screenHeight;
    private static String statusMessage;
    private static int scrollPosition;
    private static int selectedIndex;
    private static String selectedName;
    private static float touchX;
    private static float touchY;
    static Bundle savedState;
    private static Rect bounds;
    private static Canvas canvas;
    static float scaleFactor;
    LinearLayout contentLayout;
    static boolean isSyncing = false;
    private static Context appContext;
    boolean isTablet;
    boolean isLargeTablet;
    static int rotation;

    private static SoundPool soundPool;
    private static HashMap soundMap;

    private static int sortOrder;
    private static int mode;

    private static PuzzleDatabase database;
    private static EditText searchField;

    /**
     * Package-level accessors over the static state, so collaborating views and tasks can read and
     * change it without holding the activity.
     */
    static int getSelectedIndex() { return selectedIndex; }
    static float getScreenDensity() { return screenDensity; }
    static ProviderInfo[] getProviders() { return providers; }
    static Context getAppContext() { return appContext; }
    static String getSelectedName() { return selectedName; }
    static Canvas getCanvas() { return canvas; }
    static Rect getBounds() { return bounds; }
    static int getScreenHeight() { return screenHeight; }
    static int getScreenWidth() { return screenWidth; }
    static String getStatusMessage() { return statusMessage; }
    static boolean isUpdating() { return isUpdating; }
    static void setRefreshing(boolean refreshing) { isRefreshing = refreshing; }
    static void setSelectedIndex(int index) { selectedIndex = index; }
    static void setShowingDialog(boolean showingDialog) { isShowingDialog = showingDialog; }
    static void setListBusy(boolean listBusy) { isListBusy = listBusy; }
    static void setSelectedName(String name) { selectedName = name; }
    static void setStatusMessage(String message) { statusMessage = message; }
    static void setTouchMode(boolean touchMode) { isTouchMode = touchMode; }
    static void setCanvas(Canvas canvas) { Providers.canvas = canvas; }
    static void setTouchX(float x) { touchX = x; }
    static void setTouchY(float y) { touchY = y; }
    static void setBounds(Rect bounds) { Providers.bounds = bounds; }
    static void setLoadingPages(boolean loadingPages) { isLoadingPages = loadingPages; }
    static void setScrollPosition(int position) { scrollPosition = position; }
    static void setPendingReload(boolean pendingReload) { isPendingReload = pendingReload; }
    static void setPaused(boolean paused) { isPaused = paused; }
    static void setUpdating(boolean updating) { isUpdating = updating; }

    /**
     * Rebuilds the providers array from the database; the adapter is not notified here, so callers
     * refresh the list themselves.
     */
    static void refreshProviders() {
        buildProviderList();
    }

    /**
     * Acts on a row as though the user had tapped it, using the last recorded touchX.
     */
    static void selectProvider(int index) {
        handleItemClick(index);
    }

    ActionBar actionBar;
    /**
     * A Handler built with no arguments binds to the looper of the thread that initializes the
     * class; fetchProviders posts its dialog tasks here, so it can run off that thread.
     */
    private static Handler mHandler = new Handler();
    private static String logTag = "test";

    /**
     * Stores the activity in appContext, which later enable and auth actions use as the Activity
     * for setResult and startActivity.
     */
    public static View createListView(Activity activity) {
        appContext = activity;

        new LinearLayout(activity);
        listView = new ListView(activity);
        initAdapter(activity, listView);

        return listView;
    }

    /**
     * The selection and click listeners are attached to the given list, and
     * ProviderItemClickListener presumably leads to handleItemClick.
     */
    private static void initAdapter(Activity activity, ListView listView) {
        adapter = new ProviderListAdapter(activity, listView);
        listView.setOnItemSelectedListener(new ProviderSelectionListener());
        listView.setOnItemClickListener(new ProviderItemClickListener());
    }

    /**
     * Sets the "provider<id>" flag for each adapter row at positions 0 to providers.length - 1
     * whose type matches, or for every row when the type is "All". A failure on one row, for
     * example a null type, skips that row and the loop goes on. Turning providers off also marks
     * the activity result as RESULT_OK.
     */
    private static void setProvidersEnabled(boolean enabled, String type) {
        SharedPreferences.Editor editor = prefs.edit();
        boolean isAll = type.equals("All");
        int i;

        // "All" writes a key for every row, the fixed rows and header rows included, so ids such
        // as -2, -1 and 0 get keys too.
        if (isAll) {
            for (i = 0; i < providers.length; i++) {
                try {
                    String key = "provider" + adapter.getItem(i).id;
                    editor.putBoolean(key, enabled);
                } catch (Exception e) {
                }
            }
        } else {
            for (i = 0; i < providers.length; i++) {
                try {
                    String itemType = adapter.getItem(i).type;
                    if (itemType.equals(type)) {
                        String key = "provider" + adapter.getItem(i).id;
                        editor.putBoolean(key, enabled);
                    }
                } catch (Exception e) {
                }
            }
        }

        if (!enabled) {
            Intent intent = new Intent();
            ((Activity) appContext).setResult(Activity.RESULT_OK, intent);
        }

        // One commit at the end, so all rows change together.
        editor.commit();
    }

    /**
     * Deletes each row by its z_ID. An empty table gives a cursor that is already after the last
     * row, so the loop does not run.
     */
    static void deleteAllProviders() {
        database.open();
        Cursor cursor = database.getProviders();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int zId = cursor.getInt(cursor.getColumnIndex("z_ID"));
            database.deleteProvider(zId);
            cursor.moveToNext();
        }

        cursor.close();
        database.close();
    }

    /**
     * Reads every provider row, sorts by type and title, and builds the final row array with
     * headers. SIGNUP_URL, TYPE, TITLE and SIGNUP_AUTH_REQUIRED must be non-null in every row,
     * because their values are called without a null check.
     */
    private static void buildProviderList() {
        database.open();
        Cursor cursor = database.getProviders();

        // allProviders ends up full only because the two passes below split the rows between them
        // by SIGNUP_URL length, more than 3 or not, so each row is written exactly once.
        int total = cursor.getCount();
        ProviderInfo[] allProviders = new ProviderInfo[total];
        int writeIndex = 0;
        int i;

        // Providers with a signup URL first, then the rest
        for (i = 0; i < total; i++) {
            cursor.moveToPosition(i);
            String signupUrl = cursor.getString(cursor.getColumnIndex("SIGNUP_URL"));
            cursor.getString(cursor.getColumnIndex("SIGNUP_AUTH_REQUIRED")).equals("true");

            // Rows with a SIGNUP_URL longer than 3 characters are built with true as the fifth
            // constructor argument; the second pass builds the rest with false.
            if (signupUrl.length() > 3) {
                String title = cursor.getString(cursor.getColumnIndex("TITLE"));
                String url = cursor.getString(cursor.getColumnIndex("SIGNUP_URL"));
                int zId = cursor.getInt(cursor.getColumnIndex("z_ID"));
                String type = cursor.getString(cursor.getColumnIndex("TYPE"));
                String authReq = cursor.getString(cursor.getColumnIndex("SIGNUP_AUTH_REQUIRED"));

                allProviders[writeIndex] = new ProviderInfo(title, url, zId, type, true, false, authReq);
                writeIndex++;
            }
        }

        total = cursor.getCount();
        for (i = 0; i < total; i++) {
            cursor.moveToPosition(i);
            String signupUrl = cursor.getString(cursor.getColumnIndex("SIGNUP_URL"));
            cursor.getString(cursor.getColumnIndex("SIGNUP_AUTH_REQUIRED")).equals("true");

            if (signupUrl.length() <= 3) {
                String title = cursor.getString(cursor.getColumnIndex("TITLE"));
                String url = cursor.getString(cursor.getColumnIndex("SIGNUP_URL"));
                int zId = cursor.getInt(cursor.getColumnIndex("z_ID"));
                String type = cursor.getString(cursor.getColumnIndex("TYPE"));
                String authReq = cursor.getString(cursor.getColumnIndex("SIGNUP_AUTH_REQUIRED"));

                allProviders[writeIndex] = new ProviderInfo(title, url, zId, type, false, false, authReq);
                writeIndex++;
            }
        }

        cursor.close();
        database.close();

        // sortedList holds the entries in pass order; from here on the order of title and type
        // decides their position, and pass order only settles exact ties.
        ArrayList sortedList = new ArrayList();
        for (i = 0; i < total; i++) {
            sortedList.add(allProviders[i]);
        }

        // Order by title, then by type, each time picking the largest remaining entry
        ProviderInfo[] nameSortedArray = new ProviderInfo[total];
        ArrayList workList = new ArrayList();
        workList.addAll(sortedList);
        sortOrder = 'U';

        // Selection sort: with >=, ties pick the last matching index, and each pass removes the
        // largest remaining title, so the result is in descending title order. With titles A, B, C
        // the order becomes C, B, A.
        for (i = 0; i < total; i++) {
            int maxIndex = 0;
            for (int j = 0; j < workList.size(); j++) {
                String name1 = ((ProviderInfo) workList.get(j)).title;
                String name2 = ((ProviderInfo) workList.get(maxIndex)).title;
                if (name1.compareTo(name2) >= 0) {
                    maxIndex = j;
                }
            }
            nameSortedArray[i] = (ProviderInfo) workList.get(maxIndex);
            workList.remove(maxIndex);
        }

        ProviderInfo[] typeSortedArray = new ProviderInfo[total];
        workList.clear();
        ArrayList nameList = new ArrayList();
        for (i = 0; i < total; i++) {
            nameList.add(nameSortedArray[i]);
        }

        workList.addAll(nameList);
        sortOrder = 'U';

        // A second descending selection sort, by type. Among equal types the last one in the work
        // list wins, and that is the smallest title, so groups come out in descending type order
        // with titles ascending inside each group. With C, B, A all of type T the picks are A,
        // then B, then C.
        for (i = 0; i < total; i++) {
            int maxIndex = 0;
            for (int j = 0; j < workList.size(); j++) {
                String type1 = ((ProviderInfo) workList.get(j)).type;
                String type2 = ((ProviderInfo) workList.get(maxIndex)).type;
                if (type1.compareTo(type2) >= 0) {
                    maxIndex = j;
                }
            }
            typeSortedArray[i] = (ProviderInfo) workList.get(maxIndex);
            if (debugEnabled) {
                DebugLog.log("TST", "lE type " + typeSortedArray[i].type);
            }
            workList.remove(maxIndex);
        }

        // In descending order a type change always shows as prev > current, so this counts the
        // group boundaries, one fewer than the number of groups.
        int categoryCount = 0;
        for (i = 0; i < total; i++) {
            if (i > 0) {
                String prevType = typeSortedArray[i - 1].type;
                String currentType = typeSortedArray[i].type;
                if (prevType.compareTo(currentType) > 0) {
                    if (debugEnabled) {
                        DebugLog.log("tst", "found first" + typeSortedArray[i].type);
                    }
                    categoryCount++;
                }
            }
        }

        // Three fixed rows, then a header row before each type group (none without providers)
        providers = new ProviderInfo[categoryCount + total + (total > 0 ? 4 : 3)];

        providers[0] = new ProviderInfo(
                "Auto-Download Puzzles",
                "Auto-Download Puzzles",
                -2,
                "Auto-Download Puzzles",
                false, true, "false"
        );

        providers[1] = new ProviderInfo("Update", "Update", -1, "Update", false, true, "false");
        providers[2] = new ProviderInfo("All", "All", 0, "All", false, true, "false");
        // The first group's header is built from typeSortedArray[0]; an empty provider table
        // (before the first Update) has none.
        if (total > 0) providers[3] = new ProviderInfo(
                typeSortedArray[0].type,
                typeSortedArray[0].type,
                0,
                typeSortedArray[0].type,
                false, true, "false"
        );

        // Output index i + writeCount grows by one extra for every header written. With types X,
        // X, W, indices 4 and 5 get the X providers, index 6 the W header and index 7 W; that
        // fills all 8 slots, 1 + 3 + 4.
        int writeCount = 4;
        for (i = 0; i < total; i++) {
            if (debugEnabled) {
                DebugLog.log("tst", String.valueOf(typeSortedArray[i].type));
            }
            if (i > 0) {
                String prevType = typeSortedArray[i - 1].type;
                String currType = typeSortedArray[i].type;
                if (prevType.compareTo(currType) > 0) {
                    if (debugEnabled) {
                        DebugLog.log("tst", "found first" + typeSortedArray[i].type);
                    }
                    // Inner headers take authRequired from the first provider of their group,
                    // while the first header at index 3 always gets "false".
                    providers[i + writeCount] = new ProviderInfo(
                            typeSortedArray[i].type,
                            typeSortedArray[i].type,
                            0,
                            typeSortedArray[i].type,
                            false, true, typeSortedArray[i].authRequired
                    );
                    writeCount++;
                }
            }
            // When i is a boundary, writeCount has just gone up, so the provider lands right after
            // its new header.
            providers[i + writeCount] = typeSortedArray[i];
        }
    }

    private void loadProviders() {
        buildProviderList();
    }

    /**
     * Releasing the old pool first matters because onCreate and onResume both call this, and each
     * call would otherwise leave a pool open.
     */
    private void initSoundPool() {
        // Up to 4 music streams. The single loaded sound is stored under key 1.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundMap = new HashMap();
        Integer soundId = Integer.valueOf(1);
        soundMap.put(soundId, soundPool.load(appContext, StringResourceIds.stringResLa, 1));
    }

    /**
     * Works out the screen size and tablet flags, then stacks the toolbar, the ProvidersView bar
     * and the provider list vertically. The toolbar field must be set before this runs.
     */
    private ViewGroup createContentLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);

        currentConfig = getResources().getConfiguration();

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        LinearLayout layout;
        layout = new LinearLayout(this);
        contentLayout = layout;
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.addView(toolbar);

        // scaleFactor is fixed at 1.0, so the bar is 35 px tall and the padding in
        // applyStatusBarPadding is 45 px.
        scaleFactor = 1.0f;
        int orientation = currentConfig.orientation;

        // Thresholds are raw pixels, and both sides of & are always evaluated.
        if (((orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0) & (screenWidth > 320 ? 1 : 0)) != 0) {
            isTablet = true;
        } else if (((orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0) & (screenHeight > 320 ? 1 :0)) != 0) {
            isTablet = true;
        }

        // A density below 1.5 clears both flags, but the large-screen checks below still run after
        // this and can set them again.
        if (metrics.density < 1.5) {
            isTablet = false;
            isLargeTablet = false;
        }

        // For example, a portrait screen 800 px wide, or a landscape screen 1280 px wide, counts
        // as large at any density.
        if (((orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0) & (screenWidth >= 800 ? 1 : 0)) != 0) {
            isLargeTablet = true;
            isTablet = true;
        } else if (((orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0) & (screenWidth >= 1280 ? 1 :0)) != 0) {
            isLargeTablet = true;
            isTablet = true;
        }

        footerView = new ProvidersView(this);
        layout.addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (scaleFactor * 35.0f)));

        // createListView also builds a new adapter, so the list is filled from the providers array
        // that loadProviders built earlier in onCreate.
        listArea = createListView(this);

        boolean nightMode = prefs.getBoolean("nightMode", false);

        if (nightMode) {
            listArea.setBackgroundResource(ImageResourceIds.imgResE);
        } else {
            listArea.setBackgroundResource(ImageResourceIds.imgResD);
        }

        ((ListView) listArea).setCacheColorHint(0);
        listArea.setVerticalScrollBarEnabled(false);

        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Fixed resource ids let other code look these views up by id.
        listArea.setId(ViewResourceIds.viewResE);
        footerView.setId(ViewResourceIds.viewResG);

        layout.addView(listArea, listParams);
        listArea.bringToFront();
        ((ListView) listArea).invalidate();
        footerView.setSoundEffectsEnabled(true);
        return layout;
    }

    /**
     * Pads the content so it clears the status bar at the top and keeps a 45 px margin on one
     * side. It only does this from API level VANILLA_ICE_CREAM up, and needs contentLayout,
     * currentConfig and appContext to be set already.
     */
    private void applyStatusBarPadding() {
        int statusBarHeight;
        int currentRotation;
        int orientation;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        } else {
            Resources resources = this.getResources();
            int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resources.getDimensionPixelSize(resId);

            WindowManager wm = ((Activity) appContext).getWindowManager();
            Display display = wm.getDefaultDisplay();

            rotation = display.getRotation();
            currentRotation = rotation;

            orientation = currentConfig.orientation;

            // Display rotation 3 is Surface.ROTATION_270, which puts the margin on the left; any
            // other landscape rotation puts it on the right.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (currentRotation != 3) {
                    DebugLog.log("zl27", "default");
                    int padding = (int) (45.0f * scaleFactor);
                    contentLayout.setPadding(0, statusBarHeight, padding, 0);
                } else {
                    DebugLog.log("zl27", "ROTATION_270");
                    int padding = (int) (45.0f * scaleFactor);
                    contentLayout.setPadding(padding, statusBarHeight, 0, 0);
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                DebugLog.log("zl27", "ORIENTATION_PORTRAIT");
                // In portrait the margin goes at the bottom.
                int padding = (int) (scaleFactor * 45.0f);
                contentLayout.setPadding(0, statusBarHeight, 0, padding);
            }
        }
    }

    /**
     * Called on configuration changes: updates the screen size, then swaps the list for a new
     * ListView with a new adapter. While onCreate is still running it only updates the size.
     */
    private void rebuildListView() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);

        currentConfig = getResources().getConfiguration();

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        if (isInitializing) {
            return;
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Removing the old view first keeps only one list in the layout; the new one is added
            // after the bar, so it stays last.
            contentLayout.removeView(listArea);
            listArea = createListView(this);
            ((ListView) listArea).setCacheColorHint(0);
            contentLayout.addView(listArea, params);
            listArea.bringToFront();
            ((ProvidersView) footerView).invalidate();
            ((ListView) listArea).invalidate();
            footerView.setSoundEffectsEnabled(true);
        }
    }

    /**
     * Applies a tap on the row at index, either toggling preferences or starting an action, based
     * on the row's id, header status and authRequired. Every path ends in a commit, or commits
     * before returning.
     */
    private static void handleItemClick(int index) {
        String typeName;
        String prefKey;
        Intent intent;

        SharedPreferences.Editor editor = prefs.edit();
        ProviderInfo item = adapter.getItem(index);
        int providerId = item.id;

        // A tap that arrives during a trackball move is ignored.
        if (isTrackballActive) {
            editor.commit();
            return;
        }

        // Id -2 is the "Auto-Download Puzzles" row; a missing key counts as true, so the first tap
        // turns auto download off.
        if (providerId == -2) {
            boolean autoDownload = prefs.getBoolean("auto_downlaod", true);

            if (autoDownload) {
                editor.putBoolean("auto_downlaod", false);
            } else {
                editor.putBoolean("auto_downlaod", true);
            }
            editor.commit();
        } else if (providerId == -1) {
            // Id -1 is the "Update" row; the refresh runs on a new thread, which is why
            // fetchProviders reaches the UI only through mHandler.
            new Thread(new ProvidersInitTask()).start();
        } else if (adapter.getItem(index).isCategory) {
            // A header row toggles its own "proEn<type>" flag, which defaults to true, and sets
            // every provider of that type to the new value.
            String typeNameStr = adapter.getItem(index).type;
            boolean isEnabled = prefs.getBoolean("proEn" + typeNameStr, true);

            if (isEnabled) {
                String typeKey = adapter.getItem(index).type;
                editor.putBoolean("proEn" + typeKey, false);
                String type = adapter.getItem(index).type;
                setProvidersEnabled(false, type);
            } else {
                String typeKey = adapter.getItem(index).type;
                editor.putBoolean("proEn" + typeKey, true);
                String type = adapter.getItem(index).type;
                setProvidersEnabled(true, type);
            }
        } else if (adapter.getItem(index).authRequired.equals("true")) {
            // Left half of the row opens the login setup, right half toggles the provider
            if (touchX <= (float) (screenWidth / 2)) {
                // touchX is recorded by the ProvidersView touch handler, and screenWidth / 2 uses
                // integer division: on a 1080 px screen a tap at x = 540 counts as the left half.
                String valKey = "providerVal" + adapter.getItem(index).id;
                boolean isValidated = prefs.getBoolean(valKey, false);

                // A provider whose login is not yet validated is switched off before the setup
                // screen opens.
                if (!isValidated) {
                    typeName = "provider" + providerId;
                    editor.putBoolean(typeName, false);
                    intent = new Intent();
                    ((Activity) appContext).setResult(Activity.RESULT_OK, intent);
                }

                // AuthSetup gets the provider id under the extra "pID".
                intent = new Intent(appContext, AuthSetup.class);
                intent.putExtra("pID", providerId);
                appContext.startActivity(intent);
            } else {
                String valKey = "providerVal" + adapter.getItem(index).id;
                boolean isValidated = prefs.getBoolean(valKey, false);

                // The right half toggles only validated providers; for one that is not validated,
                // the tap changes nothing.
                if (isValidated) {
                    prefKey = "provider" + providerId;
                    // A provider with no stored flag counts as on, so the key is first written
                    // true and committed, and the read below sees it.
                    if (!prefs.contains(prefKey)) {
                        prefKey = "provider" + providerId;
                        editor.putBoolean(prefKey, true);
                    }
                    editor.commit();

                    prefKey = "provider" + providerId;
                    if (prefs.getBoolean(prefKey, false)) {
                        prefKey = "provider" + providerId;
                        editor.putBoolean(prefKey, false);
                        intent = new Intent();
                        ((Activity) appContext).setResult(Activity.RESULT_OK, intent);
                    } else {
                        prefKey = "provider" + providerId;
                        editor.putBoolean(prefKey, true);
                    }
                }
            }
        } else {
            // Same toggle as above: if the key is absent it becomes true, so the first tap on a
            // new provider turns it off.
            prefKey = "provider" + providerId;

            if (!prefs.contains(prefKey)) {
                prefKey = "provider" + providerId;
                editor.putBoolean(prefKey, true);
            }
            editor.commit();

            prefKey = "provider" + providerId;
            // RESULT_OK is set only when a provider is turned off.
            if (prefs.getBoolean(prefKey, false)) {
                prefKey = "provider" + providerId;
                editor.putBoolean(prefKey, false);
                intent = new Intent();
                ((Activity) appContext).setResult(Activity.RESULT_OK, intent);
            } else {
                prefKey = "provider" + providerId;
                editor.putBoolean(prefKey, true);
            }
        }

        // This final commit stores the value set in whichever branch ran.
        editor.commit();
    }

    /**
     * Uses the same drawable for the main and split action bar backgrounds; getSupportActionBar
     * returns non-null here only because onCreate calls setSupportActionBar first.
     */
    private void setupActionBar() {
        actionBar = this.getSupportActionBar();
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(ImageResourceIds.imgResLh);
        actionBar.setBackgroundDrawable(drawable);
        BitmapDrawable backDrawable = (BitmapDrawable) getResources().getDrawable(ImageResourceIds.imgResLh);
        actionBar.setSplitBackgroundDrawable(backDrawable);
    }

    /**
     * A refresh that shows the progress and result dialogs.
     */
    public static String updateProviders() {
        return fetchProviders(true);
    }

    /**
     * Downloads and parses the provider list and, when it has more than 10 URLs, replaces the
     * whole provider table. It returns "OK" followed by each saved provider's fields, each record
     * ending in "||||||" and "neg one" added when a save returns -1. A second call made while one
     * is running returns "OK" at once.
     */
    public static String fetchProviders(boolean showDialog) {
        String xListOfProviders = "OK";
        if (debugEnabled) {
            DebugLog.log("tst", "updating");
        }

        try {
            if (isUpdating) {
                return xListOfProviders;
            }

            if (debugEnabled) {
                DebugLog.log("tst", "showdial");
            }
            if (showDialog) {
                // If posting fails, the dialog is dismissed directly and a dismiss task is posted
                // as well.
                try {
                    mHandler.post(new ShowProgressTask());
                } catch (Exception e) {
                    progressDialog.dismiss();
                    mHandler.post(new DismissProgressTask());
                }
            }

            // The flag goes back to false on both normal exit and exception, so a failed run does
            // not block later calls.
            isUpdating = true;
            if (debugEnabled) {
                DebugLog.log("tst", "connected");
            }
            String responseData = PuzzleGrid.fetchProviderList();
            if (debugEnabled) {
                DebugLog.log("tst", "xFileListOfPoviders " + responseData);
            }

            PuzzleParser parser = new PuzzleParser(responseData);
            ArrayList providerUrls = parser.getUrls();

            // A list of 10 or fewer URLs counts as a failed download and leaves the current table
            // as it is.
            if (providerUrls.size() > 10) {
                // The old rows are deleted before any new row is parsed, so an exception part way
                // through leaves only the providers saved before it.
                deleteAllProviders();
                if (debugEnabled) {
                    DebugLog.log("tst", "enough");
                }

                Iterator iterator = providerUrls.listIterator();
                while (iterator.hasNext()) {
                    String urlString = (String) iterator.next();
                    PuzzleParser providerParser = new PuzzleParser(urlString);

                    String bodyAfterTag = providerParser.getBodyAfterTag();
                    String style = providerParser.getStyle();
                    String favicon = providerParser.getFavicon();
                    String authUrl = providerParser.getAuthSignupUrl();
                    String frequencyStr = providerParser.getFrequency();
                    String authRequired = providerParser.getAuth();
                    String providerIdStr = providerParser.getPid();

                    database.open();
                    try {
                        // Integer.valueOf throws NumberFormatException on a non-numeric pid, and
                        // that ends the whole refresh through the catch below.
                        long result = database.saveProvider(
                                Integer.valueOf(providerIdStr).intValue(),
                                frequencyStr,
                                authUrl,
                                favicon,
                                style,
                                bodyAfterTag,
                                authRequired
                        );

                        if (result == -1L) {
                            xListOfProviders = xListOfProviders + "neg one";
                        }
                    } finally {
                        // The database is opened and closed around each save, so it is closed even
                        // when the save throws.
                        database.close();
                    }

                    xListOfProviders = xListOfProviders + providerIdStr
                            + frequencyStr + authUrl + favicon + style + bodyAfterTag + "||||||";
                }

                // Dismiss is posted before the result message, so both run on the handler's thread
                // in that order.
                if (showDialog) {
                    mHandler.post(new ProvidersDismissTask());
                    mHandler.post(new UpdateSuccessTask());
                }
            } else {
                if (debugEnabled) {
                    DebugLog.log("tst", "fail");
                }
                if (showDialog) {
                    mHandler.post(new ProgressDismisser());
                    mHandler.post(new ReportUpdateFailedTask());
                }
            }

            isUpdating = false;
        } catch (Exception e) {
            isUpdating = false;
            if (debugEnabled) {
                DebugLog.log("tst", "NOT connected");
            }
            if (debugEnabled) {
                DebugLog.log("tst", "fail");
            }

            if (showDialog) {
                mHandler.post(new DismissProvidersTask());
                mHandler.post(new UpdateFailedTask());
            }
        }

        return xListOfProviders;
    }

    /**
     * The event is still passed to super afterwards, so list clicks go ahead as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The title bar tracks every touch in screen coordinates, so a row tap records its x.
        footerView.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Records whether the trackball is moving, so handleItemClick can skip the tap. Returning
     * false leaves the event unconsumed at this level.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        isTrackballActive = false;

        if (!isInitializing) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isTrackballActive = false;
                    break;
                case MotionEvent.ACTION_UP:
                    isTrackballActive = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    isTrackballActive = true;
                    break;
            }
            // The list only gets trackball events after onCreate has finished.
            listArea.onTrackballEvent(event);
        }

        return false;
    }

    /**
     * Rebuilds the list and padding for the new configuration; currentConfig is updated first
     * because applyStatusBarPadding reads its orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        currentConfig = newConfig;
        rebuildListView();
        applyStatusBarPadding();
    }

    /**
     * The order matters: appContext and prefs are set before initSoundPool and the adapter need
     * them, the database before loadProviders, the toolbar before createContentLayout adds it, and
     * isInitializing stays true so rebuildListView does nothing until the layout is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        appContext = this;
        isTrackballActive = false;
        prefs = appContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        initSoundPool();
        isRefreshing = false;
        mode = 1;
        savedState = savedInstanceState;
        database = new PuzzleDatabase(this);
        searchField = new EditText(this);
        fetcher = new PuzzleGrid(this);

        super.onCreate(savedInstanceState);

        new Configuration();
        isInitializing = true;
        toolbar = new Toolbar(appContext);
        // Needs the database created above.
        loadProviders();

        rootLayout = createContentLayout();

        boolean nightMode = prefs.getBoolean("nightMode", false);
        if (nightMode) {
            contentLayout.setBackgroundResource(ImageResourceIds.imgResE);
        } else {
            contentLayout.setBackgroundResource(ImageResourceIds.imgResD);
        }

        // contentLayout is the layout createContentLayout returned, the same object as rootLayout.
        setContentView(contentLayout);

        // Padding needs the layout in place and currentConfig set, both done above.
        applyStatusBarPadding();
        isCreating = false;
        isInitializing = false;

        // Must come before setupActionBar, which reads getSupportActionBar.
        setSupportActionBar(toolbar);
        setupActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Item id 0 closes the activity; the Up button goes to the parent activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch(itemId) {
            case 0:
                finish();
                return false;
            case android.R.id.home:
                androidx.core.app.NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Applies the "orientationLock" preference on each resume and reloads prefs and sounds. The
     * requested orientation values are ActivityInfo constants: 4 follows the sensor, 1 is portrait
     * and 0 is landscape; any unknown stored value falls back to the sensor.
     */
    @Override
    public void onResume() {
        super.onResume();
        int orientation = prefs.getInt("orientationLock", 0);

        switch(orientation) {
            case 0:
                setRequestedOrientation(4);
                break;
            case 1:
                setRequestedOrientation(1);
                break;
            case 2:
                setRequestedOrientation(0);
                break;
            default:
                setRequestedOrientation(4);
                break;
        }

        isTrackballActive = false;
        isRefreshing = false;
        prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        initSoundPool();

        // Both sides of & are always evaluated; the list is refreshed so changes made on screens
        // such as AuthSetup show up.
        if (!isDirty & !isInitializing) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves only puzzleId in the instance state; other static state stays in memory as long as the
     * process lives.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("puzzleId", puzzleId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
