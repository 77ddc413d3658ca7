/*
 * An activity that shows the crossword app's settings as a ListView of SettingsItem rows, backed
 * by the "MyPrefsFile" SharedPreferences. Nearly all state is static, and package-level static
 * getters, setters and bridge methods let helper classes (adapter, listeners, SettingsButtonView,
 * background runnables) read and change it. onCreate seeds default preferences, prepares sound,
 * vibration, the puzzle database and grid, builds the rows with buildMenuItems, then builds a
 * toolbar-over-content layout whose list comes from createListView. onResume reapplies the
 * orientation lock and rebuilds the rows, and a handled configuration change swaps in a fresh
 * ListView. Sync and jump-preference work each run on a newly started thread.
 */
package com.lorvevel.CrosswordLib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;

import app.core.DebugLog;
import app.core.ImageResourceIds;
import app.core.LayoutResourceIds;
import app.core.PuzzleDatabase;
import app.core.SettingsItem;
import app.core.StringResourceIds;
import app.core.ViewResourceIds;

import java.util.ArrayList;
import java.util.HashMap;

@TargetApi(14) 
public class Settings extends AppCompatActivity {
    /**
     * Created anew by initSoundAndVibrator on every create and resume, after releasing the
     * previous player.
     */
    static MediaPlayer clickSound;
    static Vibrator vibrator = null;
    private static SettingsItem[] menuItems;
    public static ListView settingsList;
    public static PuzzleGrid puzzleManager;
    public static View overlayView;
    /**
     * The row index shared with the list helpers through getSelectedIndex and setSelectedIndex.
     */
    private static int selectedIndex = 0;
    static float screenInches;
    static SharedPreferences settingsPrefs; // get the prefs from our file
    static Bundle savedState;
    static float density;
    private LayoutInflater inflater;
    AlertDialog.Builder dialogBuilder;
    private static float dpScale;
    private static int boardSize;
    private static boolean reloadPending;
    private static Handler uiHandler = new Handler();
    LinearLayout rootLayout;
    private static ViewGroup contentContainer;
    private static Context appContext;
    private static Canvas drawCanvas;
    private static float boardScale;
    private static RectF headerRect;
    private static RectF bodyRect;
    private static RectF footerRect;
    private static Rect clipRect;
    private static int screenHeight;
    private static int screenWidth;
    public static View listView;
    /**
     * True only while onCreate builds the layout. During that time rebuildList does nothing and
     * onResume skips notifying the adapter.
     */
    private static boolean initializing;
    private static PuzzleDatabase puzzleStore;
    private static String selectedTitle;
    private static String fetchLabel = "Get Today's Puzzles";
    private static boolean landscape;
    private static boolean syncRunning = false;
    private static boolean accountSynced = false;
    private static boolean listReady = false;
    SettingsAdapter settingsAdapter = null;
    static float screenWidthPx;
    static float screenHeightPx;
    static DisplayMetrics displayMetrics;
    static ListPopupWindow popupWindow;
    Toolbar toolbar;
    ActionBar actionBar;
    static Configuration config;
    static int rotation;
    static boolean largeScreen = false;
    static boolean compactLayout = false;
    static HashMap pendingValues = new HashMap();
    static String[] providers = new String[] { "Volley" };

    /**
     * Static bridges let helper classes start the private background tasks on a given activity
     * instance.
     */
    static void launchSync(Settings s, int which) {
        s.startSyncTask(which);
    }

    static void launchToggle(Settings s, int pos, boolean active) {
        s.startToggleTask(pos, active);
    }

    /**
     * The getters and setters below hand the static layout, drawing and selection state to the
     * helper classes; each one reads or writes the static field directly.
     */
    static PuzzleDatabase getPuzzleStore() {
        return puzzleStore;
    }

    static int getSelectedIndex() {
        return selectedIndex;
    }

    static float getDpScale() {
        return dpScale;
    }

    static ViewGroup getContentContainer() {
        return contentContainer;
    }

    static Context getAppContext() {
        return appContext;
    }

    static Handler getUiHandler() {
        return uiHandler;
    }

    static int getBoardSize() {
        return boardSize;
    }

    static Canvas getDrawCanvas() {
        return drawCanvas;
    }

    static float getBoardScale() {
        return boardScale;
    }

    static RectF getHeaderRect() {
        return headerRect;
    }

    static RectF getBodyRect() {
        return bodyRect;
    }

    static RectF getFooterRect() {
        return footerRect;
    }

    static Rect getClipRect() {
        return clipRect;
    }

    static int getScreenHeight() {
        return screenHeight;
    }

    static int getScreenWidth() {
        return screenWidth;
    }

    static void setSelectedIndex(int selectedIndex) {
        Settings.selectedIndex = selectedIndex;
    }

    static SettingsItem[] getMenuItems() {
        return menuItems;
    }

    static void setDpScale(float dpScale) {
        Settings.dpScale = dpScale;
    }

    static void setBoardSize(int boardSize) {
        Settings.boardSize = boardSize;
    }

    static String getSelectedTitle() {
        return selectedTitle;
    }

    static void setDrawCanvas(Canvas drawCanvas) {
        Settings.drawCanvas = drawCanvas;
    }

    static String getFetchLabel() {
        return fetchLabel;
    }

    static void setBoardScale(float boardScale) {
        Settings.boardScale = boardScale;
    }

    static void setHeaderRect(RectF headerRect) {
        Settings.headerRect = headerRect;
    }

    static void setBodyRect(RectF bodyRect) {
        Settings.bodyRect = bodyRect;
    }

    static void setFooterRect(RectF footerRect) {
        Settings.footerRect = footerRect;
    }

    static void setClipRect(Rect clipRect) {
        Settings.clipRect = clipRect;
    }

    static boolean isSyncRunning() {
        return syncRunning;
    }

    static void setFetchLabel(String fetchLabel) {
        Settings.fetchLabel = fetchLabel;
    }

    static boolean isLandscape() {
        return landscape;
    }

    static boolean isAccountSynced() {
        return accountSynced;
    }

    static void setAccountSynced(boolean accountSynced) {
        Settings.accountSynced = accountSynced;
    }

    /**
     * The header's first frame (SettingsButtonView clears the flag as it is made): the rows are
     * brought in line with the stored account, whose sync row shows only once an account is set.
     */
    static void syncAccount() {
        accountSynced = true;
        // Rebuilding reads the accountVal preference again, so the "Enable Puzzle Sync" row
        // appears or disappears to match.
        buildMenuItems();
        // settingsList is null until createListView has run, so the refresh is skipped before the
        // list exists.
        if (settingsList != null) ((SettingsAdapter) settingsList.getAdapter()).notifyDataSetChanged();
    }

    /** A row was picked: a short vibration and the click, as Haptic Feedback and Sound Effects allow. */
    static void afterItemSelected() {
        // Both preferences default to on. Any exception is caught and printed; for example, a
        // vibrator or click player left null by a failed initSoundAndVibrator does not crash the
        // row selection.
        try {
            if (settingsPrefs.getBoolean("haptic", true)) vibrator.vibrate(50L);
            if (settingsPrefs.getBoolean("soundEnabled", true)) clickSound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void sendEmail(String to, String subject, String body) {
        launchEmailChooser(to, subject, body);
    }

    static void saveBoolean(String label, Boolean value) {
        commitBoolean(label, value);
    }

    /**
     * The adapter is built with this activity and the list and kept in settingsAdapter, which
     * onResume later notifies; the two listeners also receive this activity.
     */
    private void setupListListeners(Activity c, ListView pListView) {
        settingsAdapter = new SettingsAdapter(this, c, pListView);
        pListView.setOnItemSelectedListener(new SettingsSpinnerListener(this));

        pListView.setOnItemClickListener(new SettingsItemClickListener2(this));
    }

    /**
     * Rebuilds the whole row array from scratch each call, so the rows always reflect the current
     * preferences, screen class, keyboard state and paid/free flag. Header rows ("Sharing",
     * "Solving", "Display") are flagged with isHeader and split the list into sections.
     */
    private static void buildMenuItems() {

        // Set to nonzero when the device navigates by trackball, D-pad or wheel; only then is the
        // "Clue Navigation" row added.
        int showNaviGationBar = 0;

        showNaviGationBar |= appContext.getResources().getConfiguration().navigation == Configuration.NAVIGATION_TRACKBALL ? 1 : 0;

        showNaviGationBar |= appContext.getResources().getConfiguration().navigation == Configuration.NAVIGATION_DPAD ? 1 : 0;

        showNaviGationBar |= appContext.getResources().getConfiguration().navigation == Configuration.NAVIGATION_WHEEL ? 1 : 0;

        // An empty typed array makes toArray below allocate a new SettingsItem array of exactly
        // the list's size.
        menuItems = new SettingsItem[0];

        ArrayList itemList = new ArrayList();

        // getInstance is called before every read of ResourceConfig.config in this method.
        ResourceConfig.getInstance(appContext);
        if (ResourceConfig.config.isProvidersEnabled()) {
            itemList.add(new SettingsItem("Select Puzzle Providers", "12345", "Link", false));
        }

        itemList.add(new SettingsItem("Send Feedback", "12345", "sendFeedback", false));

        // Sharing
        SettingsItem settingsItem1 = new SettingsItem("Sharing", "12345", "Link", false);
        settingsItem1.isHeader = true;
        itemList.add(settingsItem1);

        itemList.add(new SettingsItem("Crosswords Account", "12345", "Link", false));
        itemList.add(new SettingsItem("Show Leader Boards", "1", "showLeaderBoards", true));

        // Defaults to false, so the sync row is hidden until accountVal has been stored as true.
        boolean showSync = settingsPrefs.getBoolean("accountVal", false);

        if (showSync)
            itemList.add(new SettingsItem("Enable Puzzle Sync", "1", "userPuzzleSync", false));

        // Solving
        settingsItem1 = new SettingsItem("Solving", "12345", "Link", false);
        settingsItem1.isHeader = true;
        itemList.add(settingsItem1);

        itemList.add(new SettingsItem("Skip Filled Squares", "1", "skipFilled", false));
        itemList.add(new SettingsItem("Highlight Mistakes", "1", "showMistakes", false));

        itemList.add(new SettingsItem("Auto-Jump Clues", "1", "autoJump", false));
        itemList.add(new SettingsItem("Jump To Which Next Clue", "jumpInLine", "jumpInLine", false));


        if (showNaviGationBar != 0)
            itemList.add(new SettingsItem("Clue Navigation", "1", "clueNav", false));

        // Display
        settingsItem1 = new SettingsItem("Display", "12345", "Link", false);
        settingsItem1.isHeader = true;
        itemList.add(settingsItem1);


        itemList.add(new SettingsItem("Display Puzzle Timer", "1", "showTimer", false));
        itemList.add(new SettingsItem("Keep Awake During Play", "1", "keepAwakeDuringPlay", false));

        itemList.add(new SettingsItem("Use What Sized Keyboard", "12345", "Link", false));
        // Exactly one of the two keyboard rows is added, chosen by the current configuration's
        // hard-keyboard state, and each writes its own preference key.
        if (KeyboardUtil.isHardKeyboardHidden(config))
            itemList.add(new SettingsItem("Hide Keyboard", "1", "hideKeyboard", false));
        else
            itemList.add(new SettingsItem("Show Keyboard", "1", "showKeyboard", false));



        ResourceConfig.getInstance(appContext);
        // Free builds show the sound and haptic rows. Paid builds hide them, and afterItemSelected
        // then uses the stored values or their true defaults.
        if (!ResourceConfig.config.isPaidVersion()) {
            itemList.add(new SettingsItem("Sound Effects Enabled", "1", "soundEnabled", false));
        }


        ResourceConfig.getInstance(appContext);
        if (!ResourceConfig.config.isPaidVersion()) {
            itemList.add(new SettingsItem("Haptic Feedback", "1", "haptic", false));
        }

        itemList.add(new SettingsItem("View Both Clues or Word with Clue", "1", "doubleRow", false));
        itemList.add(new SettingsItem("  Show Word with Clue", "1", "showBoxes", false));
        itemList.add(new SettingsItem("Inverted Text", "1", "invertErrors", false));

        // largeScreen comes from loadScreenMetrics. Large screens get "Disable Rebus on Hold" and
        // "Disable Large Screen Layout"; others get "Disable Rebus", the loupe and navigation-bar
        // rows. Both rebus rows share the disMulti key. On the first onCreate this runs before
        // buildLayout calls loadScreenMetrics, so it sees the static's earlier value (false in a
        // fresh process).
        if (largeScreen)
            itemList.add(new SettingsItem("Disable Rebus on Hold", "1", "disMulti", false));

        itemList.add(new SettingsItem("Orientation Lock", "1", "orientationLock", false));

        itemList.add(new SettingsItem("Font Weight", "12345", "Link", false));
        itemList.add(new SettingsItem("Font Style", "12345", "Link", false));

        itemList.add(new SettingsItem("Disable Pen/Pencil Button", "1", "disablePenPencilButton", false));


        if (largeScreen)
            itemList.add(new SettingsItem("Disable Large Screen Layout", "1", "disableLarge", false));

        if (!largeScreen) {
            itemList.add(new SettingsItem("Disable Rebus", "1", "disMulti", false));
            itemList.add(new SettingsItem("Disable Magnifying Loupe", "1", "disableLoupe", false));
            itemList.add(new SettingsItem("Hide Navigation Bar", "1", "hideNav", false));
        }



        itemList.add(new SettingsItem("Night Mode", "1", "nightMode", false));

        itemList.add(new SettingsItem("  Night Mode Grid", "1", "nightModeGrid", false));


        itemList.add(new SettingsItem("Open Source", "12345", "OpenSource", false));
        // The raw list is cast back to SettingsItem[] because toArray returns the runtime type of
        // the array passed in.
        menuItems = (SettingsItem[]) itemList.toArray(menuItems);
    }

    private void refreshMenu() {
        buildMenuItems();
    }

    /**
     * Releasing the old player first keeps repeated resumes from holding several MediaPlayer
     * instances. If any step throws, the later steps are skipped; for example, vibrator keeps its
     * earlier value.
     */
    private static void initSoundAndVibrator() {
        try {
            if (clickSound != null) {
                clickSound.release();
                clickSound = null;
            }
            clickSound = MediaPlayer.create(appContext, StringResourceIds.clickSound);
            // Both channels get the notification stream's current volume index as read from
            // AudioManager.
            clickSound.setVolume(((AudioManager) appContext.getSystemService("audio")).getStreamVolume(AudioManager.STREAM_NOTIFICATION),
                    ((AudioManager) appContext.getSystemService("audio")).getStreamVolume(AudioManager.STREAM_NOTIFICATION));
            vibrator = (Vibrator) (appContext.getSystemService(Context.VIBRATOR_SERVICE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires toolbar and contentContainer to have been created by onCreate, since both are added
     * to the vertical root here. The root is stored in rootLayout, which onCreate then passes to
     * setContentView.
     */
    private ViewGroup buildLayout() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        config = getResources().getConfiguration();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        rootLayout.addView(toolbar);

        // loadScreenMetrics casts appContext to Activity, which holds because onCreate sets it to
        // this activity.
        loadScreenMetrics();

        int statusBarHeight = 0;

        // From API 35 the root is padded by hand: the status bar height goes on top, and 45 dp
        // goes on one side or the bottom. For example, density 2.0 gives 90 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {

            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);

            rotation = ((Activity) appContext).getWindowManager().getDefaultDisplay().getRotation();

            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // In landscape, rotation 270 puts the 45 dp on the left; every other rotation puts
                // it on the right.
                switch (rotation) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                    default:
                        DebugLog.log("zl27", "default");
                        rootLayout.setPadding(0, statusBarHeight, (int) (45 * density), 0);
                        break;

                    case Surface.ROTATION_270:
                        DebugLog.log("zl27", "ROTATION_270");
                        rootLayout.setPadding((int) (45 * density), statusBarHeight, 0, 0);
                        break;
                }

            } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                DebugLog.log("zl27", "ORIENTATION_PORTRAIT");
                // Portrait keeps the 45 dp at the bottom.
                rootLayout.setPadding(0, statusBarHeight, 0, (int) (45 * density));
            }
        }

        overlayView = new SettingsButtonView(this);


        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (35 * density));

        // createListView also resets appContext and the static settingsList, and attaches a new
        // adapter and listeners.
        listView = createListView(this);

        ((ListView) listView).setCacheColorHint(0);

        listView.setOnTouchListener(new SettingsTouchListener(this));


        ((ListView) listView).setVerticalScrollBarEnabled(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        listView.setId(ViewResourceIds.settingsList);
        overlayView.setId(ViewResourceIds.settingsOverlay);


        // The list fills the inflated content container, which is then added below the toolbar.
        contentContainer.addView(listView, params);
        listView.bringToFront();
        ((ListView) listView).invalidate();

        overlayView.setSoundEffectsEnabled(true);

        rootLayout.addView(contentContainer);

        return rootLayout;

    }

    /**
     * Called on configuration changes. It refreshes the size fields and swaps in a new ListView
     * with a new adapter. It does not rerun loadScreenMetrics or buildMenuItems, so largeScreen
     * and the rows keep their earlier values until the next onResume.
     */
    private void rebuildList() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        config = getResources().getConfiguration();

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // During onCreate, buildLayout is still constructing the list, so no swap is done.
        if (!initializing) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentContainer.removeView(listView);
            listView = createListView(this);

            contentContainer.addView(listView, params);

            listView.bringToFront();
            ((SettingsButtonView) overlayView).invalidate();
            ((ListView) listView).invalidate();

            overlayView.setSoundEffectsEnabled(true);

        }
    }

    /**
     * Each null argument is simply left out of the ACTION_SEND intent, and the user chooses the
     * mail app from a chooser.
     */
    private static void launchEmailChooser(String to, String subject, String body) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            if (to != null) {
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
            }
            if (subject != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if (body != null) {
                intent.putExtra(Intent.EXTRA_TEXT, body);
            }
            appContext.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            // The duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(appContext, "Email Client Not Found", 0).show();
        }
    }

    /**
     * Every call starts a new unjoined thread, so two quick requests run concurrently.
     */
    private void startSyncTask(int whichAction) {

        Thread b = new Thread(new SyncRunnable(this, whichAction));
        b.start();
    }

    private void startToggleTask(int position, boolean checked) {
        Thread b = new Thread(new SaveJumpPrefsTask(this, position, checked));
        b.start();
    }

    /**
     * Each call makes a new ListView, so any earlier settingsList is replaced and no longer
     * updated by this class.
     */
    public View createListView(Activity c) {
        appContext = c;

        LinearLayout tempLayout = new LinearLayout(c);

        settingsList = new ListView(c);

        setupListListeners(c, settingsList);
        return settingsList;
    }

    /**
     * Derives the screen class from the current display. Both flags are reset first, so a smaller
     * display or a rotation can clear them.
     */
    private static void loadScreenMetrics() {
        largeScreen = false;
        compactLayout = false;

        displayMetrics = new DisplayMetrics();
        ((Activity) appContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        config = appContext.getResources().getConfiguration();

        screenHeightPx = displayMetrics.heightPixels;
        screenWidthPx = displayMetrics.widthPixels;

        try {
            density = (float) (displayMetrics.density);

            // The diagonal in inches is the pixel diagonal divided by densityDpi. Example:
            // 1080x1920 at 420 dpi gives sqrt(1080² + 1920²) ≈ 2203 / 420 ≈ 5.2.
            screenInches = (float) (Math.sqrt(Math.pow(screenHeightPx, 2) + Math.pow(screenWidthPx, 2)) / displayMetrics.densityDpi);

            boolean commit = false;
            float newScreenInches = 0f;

            // screenInches is written only when absent or different, so unchanged displays cause
            // no preference write.
            if (settingsPrefs.contains("screenInches")) {
                float oldscreenInches = settingsPrefs.getFloat("screenInches", 5F);
                if (oldscreenInches != screenInches) {

                    newScreenInches = screenInches;
                    commit = true;
                }
            } else {
                newScreenInches = screenInches;
                commit = true;
            }

            if (commit)
                commitFloat("screenInches", newScreenInches);

            // Compact layout needs more than 320 px on the short axis for the orientation. Large
            // screen additionally needs more than 7 inches. Example: 1600x2560 at 320 dpi is about
            // 9.4 inches and sets both flags. The non-short-circuit & gives the same result as &&.
            if (((Configuration.ORIENTATION_PORTRAIT == config.orientation) & (screenWidthPx > 320))) {
                compactLayout = true;
                if (screenInches > 7)
                    largeScreen = true;
            } else if (((Configuration.ORIENTATION_LANDSCAPE == config.orientation) & screenHeightPx > 320)) {
                compactLayout = true;
                if (screenInches > 7)
                    largeScreen = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            float density = displayMetrics.density;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * commit writes synchronously on the calling thread, so the value is on disk before the method
     * returns.
     */
    private static void commitFloat(String label, float value) {

        // Move the saved info to our preferences
        SharedPreferences.Editor dataEditor = settingsPrefs.edit();
        dataEditor.putFloat(label, value);

        // Save our preferences
        dataEditor.commit();
    }

    private static void commitBoolean(String label, Boolean value) {

        // Move the saved info to our preferences
        SharedPreferences.Editor dataEditor = settingsPrefs.edit();
        dataEditor.putBoolean(label, value);

        // Save our preferences
        dataEditor.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any successful result, whatever the request code, opens dialog 1 through onCreateDialog.
        if (resultCode == Activity.RESULT_OK) {
            DebugLog.log(this.getClass().getSimpleName(), "OK");
            // dialog 1: offer to delete puzzles of disabled providers
            showDialog(1);
        } else
            DebugLog.log(this.getClass().getSimpleName(), "NOT OK");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for changes the activity handles itself, so the list is rebuilt
        // in place instead of the activity being recreated.
        super.onConfigurationChanged(newConfig);

        config = newConfig;
        rebuildList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // appContext and settingsPrefs must be set first, because initSoundAndVibrator,
        // buildMenuItems and loadScreenMetrics all read them.
        reloadPending = false;

        appContext = this;
        config = (Configuration) getResources().getConfiguration();

        // grab instance of our preference file
        settingsPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // Defaults are written only when a key is missing, so the user's earlier choices survive.
        if (!settingsPrefs.contains("disableLarge")) {
            commitBoolean("disableLarge", false);
        }

        if (!settingsPrefs.contains("nightMode")) {
            commitBoolean("nightMode", false);
        }

        if (!settingsPrefs.contains("nightModeGrid")) {
            commitBoolean("nightModeGrid", false);
        }

        if (!settingsPrefs.contains("showKeyboard")) {
            commitBoolean("showKeyboard", false);
        }

        if (!settingsPrefs.contains("disablePenPencilButton")) {
            commitBoolean("disablePenPencilButton", false);
        }

        // Needs appContext to be set, which happened at the top of this method.
        initSoundAndVibrator();

        dialogBuilder = new AlertDialog.Builder(this);

        savedState = savedInstanceState;

        puzzleStore = new PuzzleDatabase(appContext);
        puzzleManager = new PuzzleGrid(appContext);

        // The database and grid are created before the superclass onCreate runs.
        super.onCreate(savedInstanceState);
        new Configuration();
        // Stays true until setContentView has installed the layout, guarding rebuildList and
        // onResume.
        initializing = true;

        inflater = getLayoutInflater();

        contentContainer = (ViewGroup) inflater.inflate(LayoutResourceIds.settingsContent, null);

        if (settingsPrefs.getBoolean("nightMode", false))
            contentContainer.setBackgroundResource(ImageResourceIds.nightBackground);
        else
            contentContainer.setBackgroundResource(ImageResourceIds.dayBackground);

        // Rows are built before the list exists, so the adapter has data from its first use.
        refreshMenu();

        toolbar = new Toolbar(appContext);

        // toolbar must exist before buildLayout adds it as the root's first child;
        // setSupportActionBar follows setContentView.
        buildLayout();
        setContentView(rootLayout);
        initializing = false;

        setSupportActionBar(toolbar);

        setupActionBar();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // A new builder per dialog keeps settings from an earlier dialog from carrying over.
        dialogBuilder = new AlertDialog.Builder(this);

        switch (id) {

            case 1:

                dialogBuilder.setMessage("You've turned off some of your providers. Would you like to delete the puzzles for those sources? Deleting may take some time depending on puzzle database size.").setCancelable(false).setTitle("Disabled Providers")
                        .setPositiveButton("Delete", new DeleteOldPuzzlesListener(this))
                        .setNegativeButton("Cancel", new NoOpDialogListener3(this));
                return dialogBuilder.create();

            case 2:

                // The item order sets the index, 0 to 3, that SettingsOptionListener receives for
                // the chosen jump mode.
                CharSequence[] items = { "Next Clue", "Clue Number", "In Line", "Next Intersecting" };

                dialogBuilder.setNegativeButton("Cancel", new SettingsDismissListener(this)).setCancelable(true).setTitle("Jump To").setItems(items, new SettingsOptionListener(this));

                return dialogBuilder.create();

            default:
                return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The About item gets id 2, which onOptionsItemSelected maps to the About activity.
        MenuItem item = menu.add(0, 2, 2, "About");

        // The lookup throws on platforms lacking setShowAsAction; the empty catch then leaves the
        // item in the overflow menu.
        try {
            Class[] paramTypes = { Integer.TYPE };
            MenuItem.class.getDeclaredMethod("setShowAsAction", paramTypes);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        } catch (Exception e) {
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            default:
                break;
            case 2:
                Intent i = new Intent(appContext, About.class);
                appContext.startActivity(i);
                break;
            case 3:
                i = new Intent(appContext, About.class);
                appContext.startActivity(i);
                break;
        }

        // The method returns false even after starting About.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 1 locks portrait, 2 locks landscape, and 0 or any other value follows the sensor.
        int orientationLock = settingsPrefs.getInt("orientationLock", 0);

        switch (orientationLock) {
            case 0:
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;

            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

        }

        // Rows and sound are rebuilt on every resume, so preference changes made elsewhere show up
        // when returning here.
        reloadPending = false;
        refreshMenu();
        initSoundAndVibrator();

        // After onCreate finishes, initializing is false, so the adapter is told to redraw with
        // the rebuilt rows.
        if (!listReady & !initializing) {
            settingsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns early when the theme provides no action bar. Otherwise the same bitmap resource is
     * loaded twice and used as both the top and the split background.
     */
    private void setupActionBar() {
        actionBar = getSupportActionBar();

        if (actionBar == null)
            return;

        BitmapDrawable apple = (BitmapDrawable) getResources().getDrawable(ImageResourceIds.actionBarImage);
        actionBar.setBackgroundDrawable(apple);

        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(ImageResourceIds.actionBarImage);
        actionBar.setSplitBackgroundDrawable(drawable);
    }

}
