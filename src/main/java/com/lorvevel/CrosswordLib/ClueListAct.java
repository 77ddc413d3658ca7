/*
 * Runs the clue-list screen of a crossword. onCreate and onResume load the puzzle whose id arrives
 * in the intent, copy its grids, build one Clue per across and down entry with pixel offsets, and
 * stack three views in the inflated content layout: a 35-pixel TouchDispatcher strip, a ListView
 * of clues and, when shown, a CrosswordKeyboardView. Touch, key and trackball events are caught at
 * the activity and routed by position. The top 60 pixels go to the strip, the band below
 * screenHeight - keyboardTop + statusBarHeight goes to the soft-key handlers, and the rest,
 * shifted up by touchOffset, goes to the list. Nearly all state sits in static fields that helper
 * classes read and write through the package-level getters and setters, and most of those fields
 * stay null until onCreate has run. The selected clue number, its offset and the displayed error
 * count are written to the MyPrefsFile preferences on pause, stop and state save.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.DebugLog;
import app.core.ImageResourceIds;
import app.core.LayoutResourceIds;
import app.core.PuzzleDatabase;
import app.core.StringResourceIds;
import app.core.ViewUtils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EventListener;
import java.util.Locale;

/**
 * The fields are static, so classes such as TouchDispatcher and the list listeners reach them
 * without an activity reference; a second instance of this activity would share and overwrite the
 * same values.
 */
public class ClueListAct extends Activity implements EventListener {

    /**
     * Root inflated from puzzlelayout and passed to setContentView in onCreate; updateLayout
     * empties it and re-adds the strip, list and keyboard views on every layout change.
     */
    private static ViewGroup contentLayout;
    private ViewGroup panelRoot;
    private LayoutInflater inflater;

    private static PuzzleDatabase dbHelper;
    AlertDialog.Builder dialogBuilder;
    /**
     * Loaded in onCreate and reloaded from the database by id on every onResume, so edits made
     * elsewhere between pauses are picked up.
     */
    public static PuzzleGrid puzzle;
    /**
     * When set, releasing BACK pushes startTime 5000 ms later and clears the flag instead of
     * finishing the activity.
     */
    static boolean backWarned = false;
    static Bitmap titleBitmap;
    static Bitmap keyboardBitmap;
    /**
     * Current clue and the offset (jumpOffset) of the cell within its answer; replaced whenever
     * the direction is switched and restored from preferences in onResume.
     */
    public static ClueWordInfo selection;
    static ImageView hintImage;
    private static long lastTouchTime;

    private static int screenHeight;

    private static int gameMode;
    private static int puzzleId;
    private static float panelOffset;
    private static float cellSize;
    private static Rect cellBounds;
    private static int viewMode;
    private static float offsetX;
    private static float offsetY;
    private static float scrollOffset;
    private static float dragOffset;
    private static long startTime;
    private static int screenWidth;
    private static boolean cursorVisible = false;
    private static boolean moved;
    private static boolean confirmExit;
    private static Paint gridPaint;
    private static float textSize;
    private static Paint clueTextPaint;
    private static EditText inputField;
    private static boolean keyboardPressed;
    private static boolean keyboardButtonTouched;
    /**
     * Separate copies of the puzzle's cell arrays made by copyGrid, so changes here do not write
     * into the PuzzleGrid arrays until syncPuzzle hands them back through storeGrids.
     */
    private static char[][] userGrid;
    private static char[][] grid;
    private static boolean pendingSave;
    private static boolean gridLocked;
    /**
     * Unlike grid and userGrid, this keeps the array returned by getOriginalCells without copying
     * it.
     */
    private static char[][] answerGrid;
    private static boolean complete;
    private static boolean autoAdvance;
    private static boolean autoCheck;
    private static boolean finishOnUp;
    /**
     * 1 after Down is chosen and 2 after Across is chosen, from either the top strip or the
     * options menu.
     */
    private static int selectedDirection = 1;
    private static boolean downSelected;
    private static char cursorMarker = '-';
    private static char previousMarker = '-';
    private static boolean acrossSelected;

    private static boolean hintActive;
    private static boolean showHints;
    private static int errorsDisplayed;
    private static char lastChar = '-';
    /**
     * 37 symbols: the 26 capital letters, the ten digits and a hyphen, exposed through
     * getAlphabet.
     */
    private static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890-";
    private static float touchX;
    private static boolean trackballMoving;
    static Vibrator vibrator = null;
    public static Clue[] clues;
    public static View keyboardView;
    public static View listView;
    public static View hintBar;
    public static View popupContent;
    public static ViewGroup inflatedLayout;
    static PopupWindow popup;
    private static boolean keyHeld;
    private static boolean keyHeldDown;
    private static boolean touching;
    static boolean debug;
    private static Context appContext;
    static Configuration config;
    static LinearLayout rootLayout;
    static boolean numericKeyboard = false;
    private static boolean keyboardHidden;
    public static ListView clueList;
    private static boolean loaded;
    static ArrayList spareLines;
    static ArrayList bufferLines;
    static ArrayList pendingLines;
    static ArrayList unusedLines;
    public static Canvas canvas;
    public static Canvas bufferCanvas;
    /**
     * Pixel height reserved at the bottom for the soft keyboard; the list gets screenHeight -
     * keyboardTop, and touches below screenHeight - keyboardTop + statusBarHeight count as key
     * presses.
     */
    private static int keyboardTop = 225;
    private static boolean ignoreTouch;
    /**
     * Added to keyboardTop and to the keyboard touch threshold, and part of touchOffset.
     */
    static int statusBarHeight = 25;
    static String completionMessage = "You've Completed the Puzzle";
    static Typeface typeface;
    static ClueListAdapter clueAdapter = null;
    private static Handler handler = new Handler();
    static int margin = 21;
    static boolean largeScreen = false;
    static int largeKeyboardTop = 140;
    static boolean keyPressed = false;
    static boolean hintShown = false;

    static MediaPlayer player;

    static SharedPreferences prefs;
    /**
     * 25 + 35 = 60, matching the 60-pixel top strip, so subtracting it converts a screen y into a
     * y inside the list or keyboard area.
     */
    float touchOffset = statusBarHeight + 35;

    boolean resumed = false;

    /**
     * True from a touch-down or move inside the keyboard band until the next touch-up clears it.
     */
    static boolean isKeyHeldDown() {
        return keyHeldDown;

    }

    /**
     * Encodes the selected clue's direction for syncPuzzle: "0" when it is ACROSS and "1" for
     * anything else.
     */
    private String directionCode() {
        if (selection.clue.direction == "ACROSS") {
            return "0";
        } else {
            return "1";
        }


    }

    static char[][] getAnswerGrid() {
        return answerGrid;
    }

    /**
     * Releases any earlier player before creating the click sound, so only one MediaPlayer is held
     * at a time. Exceptions are swallowed, so player or vibrator can be left null, and
     * playFeedback's own catch covers that case.
     */
    private static void initMedia() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
            player = MediaPlayer.create(appContext, StringResourceIds.clickSound);

            // Both channels take the current notification stream volume, read from two separate
            // AudioManager lookups.
            player.setVolume(((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION), ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION));
            vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);

        } catch (Exception e) {
        }
    }

    static int getSelectedDirection() {
        return selectedDirection;
    }

    /**
     * Vibrates for 50 ms only when the caller asks for it and the "haptic" preference (default
     * true) is on. The click is played only when "soundEnabled" (default true) is on and the
     * notification volume is above zero. The sound runs on a new thread through
     * PlayClickSoundTask, so the touch handler is not held up. Volume-key presses pass false, so
     * they click without vibrating.
     */
    public static void playFeedback(boolean vibrate) {
        try {
            // The single & evaluates both sides, so the preference is read even when vibrate is
            // false.
            if (vibrate & prefs.getBoolean("haptic", true)) {
                vibrator.vibrate(50L);
            }


            if (prefs.getBoolean("soundEnabled", true) &&

                    (((AudioManager) appContext.getSystemService(
                            Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION) > 0)) {
                if (debug) {
                    Log.e("AudioTrack", "Vol " + ((AudioManager) appContext.getSystemService(
                            Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION));
                }


                Runnable r = new PlayClickSoundTask();
                new Thread(r).start();
                return;
            }
        } catch (Exception e) {
            // Any failure in the feedback path releases and resets the player; both calls are
            // guarded, because the player may already be null or released.
            try {
                player.release();
                player.reset();
            } catch (Exception e2) {
            }
        }


    }

    static long getStartTime() {
        return startTime;
    }

    /**
     * Builds a fresh set of views for the current display: the TouchDispatcher strip, the clue
     * ListView, the CrosswordKeyboardView and a PopupWindow holding a KeyPreviewView. It then
     * calls updateLayout to place them in contentLayout and returns the new rootLayout. It runs
     * from onCreate and again from onConfigurationChanged.
     */
    private ViewGroup createContentView(int puzzleId, int startPos) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        config = getResources().getConfiguration();
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;


        rootLayout = new LinearLayout(this);

        inflatedLayout = (ViewGroup) inflater
                .inflate(LayoutResourceIds.puzzlelayout, null);
        // Placed first in contentLayout with a height of 35 pixels by updateLayout; top-strip
        // touches are forwarded to it.
        keyboardView = new TouchDispatcher(this, puzzleId);


        // createClueView also sets appContext and clueList and attaches the adapter and listeners.
        listView = createClueView(this);
        ((ListView) listView).setFadingEdgeLength(0);
        ((ListView) listView).setVerticalScrollBarEnabled(false);


        hintBar = new CrosswordKeyboardView(this);
        popupContent = new KeyPreviewView(this);
        // Key preview window; the touch-up path dismisses it whenever it is showing.
        popup = new PopupWindow(this);
        TextView popupText = new TextView(appContext);
        popupText.setText("test");
        popup.setContentView(popupContent);
        popup.setBackgroundDrawable(null);

        // Needs every view above to exist, because it adds them to contentLayout.
        updateLayout();
        return rootLayout;
    }



    static float getCellSize() {
        return cellSize;
    }

    /**
     * Refreshes the display metrics and keyboardTop, then rebuilds contentLayout from top to
     * bottom: the 35-pixel strip, the list and, when the keyboard is shown, the keyboard view. In
     * landscape the keyboard appears only when it is not hidden and the hardware keyboard is
     * hidden; in portrait only keyboardHidden decides. For example, a portrait screen 800 pixels
     * high with keyboardTop 175 gives the list 625 pixels. Neither branch runs for any other
     * orientation value, but scrollToSelection still does.
     */
    private static void updateLayout() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) appContext).getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        config = ((Activity) appContext).getResources().getConfiguration();


        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        // Must come before the list heights below, which are computed from keyboardTop.
        computeKeyboardTop();

        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35);

            if (!keyboardHidden & (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)) {
                LinearLayout.LayoutParams listViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight - keyboardTop);

                // Views are removed before being re-added, because Android refuses to add a view
                // that still has a parent.
                contentLayout.removeAllViews();
                contentLayout.addView(keyboardView, params);
                contentLayout.addView(listView, listViewParam);
                contentLayout.addView(hintBar);
            } else {

                LinearLayout.LayoutParams landParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                contentLayout.removeAllViews();
                contentLayout.addView(keyboardView, params);
                contentLayout.addView(listView, landParams);


            }


        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35);
            if (!keyboardHidden) {
                LinearLayout.LayoutParams listViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight - keyboardTop);


                contentLayout.removeAllViews();
                contentLayout.addView(keyboardView, params);
                contentLayout.addView(listView, listViewParam);
                contentLayout.addView(hintBar);
            } else {

                LinearLayout.LayoutParams listViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                contentLayout.removeAllViews();

                contentLayout.addView(keyboardView, params);
                contentLayout.addView(listView, listViewParam);

            }
        }
        // Re-anchors the list on the selected clue after its height has changed.
        scrollToSelection();
    }

    static float getPanelOffset() {
        return panelOffset;
    }

    /**
     * Stores the selected clue number and the cell offset under keys suffixed with puzzleId, using
     * commit so they are written before the method returns, then starts a ClueListLoadTask on a
     * new thread. selection must be set, or the first put fails.
     */
    private void saveProgress() {
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putInt("puzzleSC" + puzzleId, ClueListAct.selection.clue.number);
        editor.putInt("puzzleSCPosition" + puzzleId, ClueListAct.selection.jumpOffset);
        editor.commit();


        if (debug) {
            DebugLog.log("tst", "SAVE");
        }
        Runnable r = new ClueListLoadTask(this);
        new Thread(r).start();


    }

    /**
     * (none)
     */
    static float getOffsetX() {
        return offsetX;
    }

    /**
     * Posts a ComputeTopOffsetTask to rootLayout, which runs later on the UI thread. It flags a
     * large screen when the width is exactly 800 in portrait or exactly 1280 in landscape; this
     * method only ever sets largeScreen to true. It then derives keyboardTop from the
     * "keyboardtop" preference (default 175).
     */
    private static void computeKeyboardTop() {
        rootLayout.post(new ComputeTopOffsetTask());
        try {
            DebugLog.log("SampleApp", String.valueOf(Build.VERSION.SDK_INT));


            if ((config.orientation == Configuration.ORIENTATION_PORTRAIT & screenWidth == 800)) {

                largeScreen = true;
                largeKeyboardTop = 280;
            } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE & screenWidth == 1280) {
                largeScreen = true;
                largeKeyboardTop = 280;


            }

        } catch (Exception e) {
        }


        // Portrait with the hardware keyboard not hidden subtracts 15 rather than 25; the default
        // preference of 175 gives 175 - 15 + 25 = 185 here and 175 on the other path.
        if (((config.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES)

                & (config.orientation == Configuration.ORIENTATION_PORTRAIT))) {
            keyboardTop = (prefs.getInt("keyboardtop", 175) - 15) + statusBarHeight;
            if (largeScreen) {


                // Large screens add 25, 50 or 75 for preferences 115, 140 and 165. Any other
                // stored value adds nothing. Example: a preference of 165 on the -25 path gives
                // 165 - 25 + 25 + 75 = 240.
                switch (prefs.getInt("keyboardtop", 175)) {
                    case 115:
                        keyboardTop = keyboardTop + 25;
                        break;
                    case 140:
                        keyboardTop = keyboardTop + 50;
                        break;

                    case 165:
                        keyboardTop = keyboardTop + 75;
                        break;

                }

            }
        } else {
            // Taken in landscape and whenever the hardware keyboard is hidden; keyboardTop then
            // equals the stored preference, because -25 and +25 cancel.
            keyboardTop = (prefs.getInt("keyboardtop", 175) - 25) + statusBarHeight;
            if (largeScreen) {

                // Same large-screen bonuses as the branch above.
                switch (prefs.getInt("keyboardtop", 175)) {
                    case 115:
                        keyboardTop = keyboardTop + 25;
                        break;
                    case 140:
                        keyboardTop = keyboardTop + 50;
                        break;

                    case 165:
                        keyboardTop = keyboardTop + 75;
                        break;

                }

            }
        }
        if (debug) {
            DebugLog.log("SampleApp", "refeshpanel");
        }
        DebugLog.log("tst", "heiught" + screenHeight);
        DebugLog.log("tst", "width" + screenWidth);
        DebugLog.log("tst", "statis Bar Height" + statusBarHeight);
    }

    static boolean isTrackballMoving() {
        return trackballMoving;
    }

    static float getTouchX() {
        return touchX;
    }

    /**
     * Uploads progress only when both the "userPuzzleSync" and "accountVal" preferences are true.
     * It first writes grid and userGrid back into the puzzle through storeGrids, so the grid state
     * sent next includes them. The date, direction code, cell location, errorsDisplayed and
     * account values from preferences go along with it.
     */
    private void syncPuzzle() {
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        boolean syncPuzzle = prefs.getBoolean("userPuzzleSync", false) && prefs.getBoolean("accountVal", false);
        if (syncPuzzle) {

            puzzle.storeGrids(grid, userGrid);
            // The session id is made once and then reused. The random double is scaled by 1e9 and
            // turned into text; a draw of 0.25 stores "2.5E8", because Double.toString switches to
            // exponent form at 1e7 and above.
            if (!prefs.contains("session_id")) {
                SharedPreferences.Editor editor;
                editor = prefs.edit();
                editor.putString("session_id", String.valueOf((new SecureRandom().nextDouble() * 1000000000)));
                editor.commit();
            }
            Calendar cal = Calendar.getInstance();

            cal.setTimeInMillis(System.currentTimeMillis());

            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.US);
            String date = sdf.format(cal.getTime());
            String missedCount = String.valueOf(errorsDisplayed);
            // Every '}' in the grid state becomes '.' before the upload.
            String puzzleGrid = String.valueOf(puzzle.gridState).replace('}', '.');


            // If session_id could not be read back, "10" is sent in its place.
            puzzle.uploadProgress(String.valueOf(puzzleId),
                    String.valueOf(PuzzleGrid.elapsedSeconds), puzzleGrid,
                    date, directionCode(), getCurrentCellLocation(), prefs.getString("accountValNi", "")
                            + "'s Droid", puzzle.title, missedCount, prefs.getString("session_id", "10"),
                    prefs.getString("accountValEm", ""),
                    prefs.getString("accountValPw", ""), appContext);


        }
    }

    static int getViewMode() {
        return viewMode;
    }

    static Paint getGridPaint() {
        return gridPaint;
    }

    static void setAcrossSelected(boolean selected) {
        acrossSelected = selected;
    }

    static void setFinishOnUp(boolean finish) {
        finishOnUp = finish;
    }

    static void setHintActive(boolean active) {
        hintActive = active;
    }

    static void setTextSize(float size) {
        textSize = size;
    }

    static void setDbHelper(PuzzleDatabase dbHelper) {
        ClueListAct.dbHelper = dbHelper;
    }

    static void setGridLocked(boolean locked) {
        gridLocked = locked;
    }

    static void setPendingSave(boolean save) {
        pendingSave = save;
    }

    static void setAutoAdvance(boolean advance) {
        autoAdvance = advance;
    }

    static void setShowHints(boolean show) {
        showHints = show;
    }

    static void setErrorsDisplayed(int errors) {
        errorsDisplayed = errors;
    }

    static void setDownSelected(boolean down) {
        downSelected = down;
    }

    static void setCursorVisible(boolean visible) {
        cursorVisible = visible;
    }

    static void setKeyboardHidden(boolean hidden) {
        keyboardHidden = hidden;
    }

    static void setAutoCheck(boolean autoCheck) {
        ClueListAct.autoCheck = autoCheck;
    }

    static void setConfirmExit(boolean confirm) {
        confirmExit = confirm;
    }

    /**
     * Lets other classes that hold an activity reference trigger the private saveProgress.
     */
    static void saveProgressOf(ClueListAct clueListAct) {
        clueListAct.saveProgress();
    }

    static void setCursorMarker(char marker) {
        ClueListAct.cursorMarker = marker;
    }

    /**
     * Lets other classes that hold an activity reference trigger the private syncPuzzle.
     */
    static void syncPuzzleOf(ClueListAct clueListAct) {
        clueListAct.syncPuzzle();
    }

    static void setKeyHeld(boolean keyDown) {
        keyHeld = keyDown;
    }

    static float getTextSize() {
        return textSize;
    }

    static void setMoved(boolean move) {
        moved = move;
    }

    static PuzzleDatabase getDbHelper() {
        return dbHelper;
    }

    static void setKeyboardButtonTouched(boolean touched) {
        keyboardButtonTouched = touched;
    }

    static boolean isPendingSave() {
        return pendingSave;
    }

    static void setLastChar(char c) {
        lastChar = c;
    }

    static int getErrorsDisplayed() {
        return errorsDisplayed;
    }

    static void setKeyboardPressed(boolean press) {
        keyboardPressed = press;
    }

    static boolean isComplete() {
        return complete;
    }

    static void setCellBounds(Rect bounds) {
        cellBounds = bounds;
    }

    static boolean isCursorVisible() {
        return cursorVisible;
    }

    static void setScrollOffset(float offset) {
        scrollOffset = offset;
    }

    static char[][] getGrid() {
        return grid;
    }

    static void setDragOffset(float offset) {
        dragOffset = offset;
    }

    static boolean isKeyboardHidden() {
        return keyboardHidden;
    }

    static void setSelectedDirection(int direction) {
        selectedDirection = direction;
    }

    static char[][] getUserGrid() {
        return userGrid;
    }

    static void setStartTime(long time) {
        startTime = time;
    }

    static char getCursorMarker() {
        return cursorMarker;
    }

    static void setCellSize(float size) {
        cellSize = size;
    }

    static boolean isKeyHeld() {
        return keyHeld;
    }

    static void setPanelOffset(float offset) {
        panelOffset = offset;
    }

    static boolean isMoved() {
        return moved;
    }

    static void setOffsetX(float offset) {
        offsetX = offset;
    }

    static int getKeyboardTop() {
        return keyboardTop;
    }

    static void setOffsetY(float offset) {
        offsetY = offset;
    }

    static String getAlphabet() {
        return alphabet;
    }

    static void setTouchX(float x) {
        touchX = x;
    }

    static ViewGroup getContentLayout() {
        return contentLayout;
    }

    static void setGridPaint(Paint paint) {
        gridPaint = paint;
    }

    static Context getAppContext() {
        return appContext;
    }

    /**
     * Exposes the private scrollToSelection to other classes.
     */
    static void refreshSelection() {
        scrollToSelection();
    }

    static char getLastChar() {
        return lastChar;
    }

    /**
     * Exposes the private updateLayout to other classes, so they can show or hide the keyboard and
     * have the layout follow.
     */
    static void refreshLayout() {
        updateLayout();
    }

    static boolean isKeyboardPressed() {
        return keyboardPressed;
    }

    /**
     * The names TouchDispatcher uses for the keyboard height and the special-key ('~', '+')
     * state, as CrosswordKeyboardView reads them: a special key counts when the touch-down lands
     * on it (keyHeld), keyboardPressed records it, and keyHeld is cleared after each hit test.
     */
    static int getKeyboardHeight() {
        return keyboardTop;
    }

    static boolean isSpecialKeyAllowed() {
        return keyHeld;
    }

    static boolean isSpecialKeyPressed() {
        return keyboardPressed;
    }

    static void setSpecialKeyPressed(boolean press) {
        keyboardPressed = press;
    }

    static void setKeyReleased(boolean keyDown) {
        keyHeld = keyDown;
    }

    // A trackball press starts a key press, as a touch down does.
    static void handleTrackballDown() {
        // Sets startTime, the same timer that a touch-down or the first DEL key-down sets.
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns "column,row" for the selected cell. An across clue adds jumpOffset to the start
     * column and a down clue adds it to the start row. For example, an across clue starting at
     * column 3, row 5 with offset 2 gives "5,5".
     */
    private String getCurrentCellLocation() {
        String cellLocation;
        if (selection.clue.direction == "ACROSS") {
            cellLocation = String.valueOf(selection.clue.getStartCol()
                    + selection.jumpOffset)
                    + ","
                    + String.valueOf(selection.clue.getStartRow());
        } else {
            cellLocation = String.valueOf(selection.clue.getStartCol())
                    + ","
                    + String.valueOf(selection.clue.getStartRow()
                    + selection.jumpOffset);
        }
        return cellLocation;
    }

    static int getPuzzleId() {
        return puzzleId;
    }

    /**
     * The adapter is built around the list view itself; selection and click events go to separate
     * listener classes.
     */
    private static void setupListView(Activity act, ListView lv) {
        clueAdapter = new ClueListAdapter(act, lv);
        lv.setOnItemSelectedListener(new ClueListSelectionListener());
        lv.setOnItemClickListener(new ClueListItemClickListener());

    }

    static Rect getCellBounds() {
        return cellBounds;
    }

    /**
     * Deep-copies a rectangular char array using the first row's width. It needs at least one row
     * and assumes every row is as long as the first.
     */
    private char[][] copyGrid(char[][] in) {
        char[][] out = new char[in.length][in[0].length];
        for (int i = 0; i < in.length; i++) {
            for (int k = 0; k < in[0].length; k++) {
                out[i][k] = in[i][k];
            }
        }
        return out;
    }

    static float getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Sets appContext to the given activity as a side effect and keeps the list in the static
     * clueList field, which is also returned.
     */
    public static View createClueView(Activity act) {
        appContext = act;
        new LinearLayout(act);
        ListView lv = new ListView(act);
        clueList = lv;
        setupListView(act, lv);

        return clueList;
    }

    static float getDragOffset() {
        return dragOffset;
    }

    /**
     * Uses the clue's number as the list position. In landscape with the soft keyboard shown, the
     * row is put at the very top of the list; otherwise it goes 60 pixels down, which also applies
     * when the orientation is neither landscape nor portrait.
     */
    private static void scrollToSelection() {

        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE & !keyboardHidden & config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {

            ((ListView) listView).setSelectionFromTop(selection.clue.number, 0);
        } else {
            ((ListView) listView).setSelectionFromTop(selection.clue.number, 60);

        }
    }

    static int getScreenHeight() {
        return screenHeight;
    }

    // Wraps every clue into lines for two available widths and records the resulting list offsets.
    private void layoutClues() {
        // In landscape the two metrics are swapped, so width is the portrait width and height the
        // landscape width in either orientation; the first passes fit width - 80 and the second
        // height - 40.
        int width;
        int height;
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = screenHeight;
            height = screenWidth;
        } else {
            width = screenWidth;
            height = screenHeight;

        }

        // Both running offsets start at 60. Each wrapped line adds 18 and each clue adds a further
        // 30; the down section starts 28 lower than where the across section ends.
        int altOffset = 60;
        int offset = 60;

        for (int c = 0; c < puzzle.getAcrossNumbers().length; c++) {
            ArrayList lines = new ArrayList();

            String[] words = puzzle.getAcrossClues()[c].split(" ");
            // A clue not ending in ")" gets its answer length appended; "Big cat" with length 4
            // becomes "Big cat (4)". An empty clue string makes this substring throw, and onCreate
            // and onResume catch that by marking the puzzle deleted.
            String lastWord = words[words.length - 1];
            if (!lastWord.substring(lastWord.length() - 1, lastWord.length()).equals(")")) {
                words[words.length - 1] = lastWord + " (" + clues[c].length + ")";
            }
            boolean closeBound;

            // The first line starts with the number taken from getAcrossNumbers at
            // clues[c].startCol, followed by "a. ".
            String token = Integer.toString(puzzle.getAcrossNumbers()[clues[c].startCol]) + "a. " + words[0];

            // Greedy wrapping: each word is tried on the current line. If the measured pixel width
            // exceeds the limit, the line is emitted and the word starts a new one. Words are
            // never split, so a single word wider than the limit still forms a line of its own.
            for (int i = 0; i < words.length; i++) {

                String temp = token;
                if (i + 1 < words.length) {
                    temp = temp + " " + words[i + 1];

                }

                Rect rect = new Rect();
                clueTextPaint.getTextBounds(temp, 0, temp.length(), rect);

                closeBound = rect.right - rect.left > width - 80;

                if (closeBound) {
                    lines.add(token);
                    if (i + 1 < words.length) {
                        token = words[i + 1];

                    }

                } else {
                    token = temp;

                }
                // The last word has nothing after it to try, so the line being built is emitted
                // here.
                if (i + 1 >= words.length) {
                    lines.add(token);

                }

            }

            // Portrait-width lines replace the lines built by buildClueViews. clueNumber is the
            // clue's start offset and lineIndex its end offset; two lines starting at 60 give 60 +
            // 36 + 30 = 126.
            clues[c].answers = lines;
            clues[c].clueNumber = offset;
            for (int lineIdx = 0; lineIdx < lines.size(); lineIdx++) {
                offset = offset + 18;

            }

            offset = offset + 30;

            clues[c].lineIndex = offset;


        }
        // Repeats the across pass against the landscape width, recording only the offsets
        // (wordOffset and wordLength) and keeping the lines from the first pass.
        for (int c = 0; c < puzzle.getAcrossNumbers().length; c++) {

            ArrayList lines = new ArrayList();

            String[] words = puzzle.getAcrossClues()[c].split(" ");
            String lastWord = words[words.length - 1];
            if (!lastWord.substring(lastWord.length() - 1, lastWord.length()).equals(")")) {
                words[words.length - 1] = lastWord + " (" + clues[c].length + ")";
            }
            boolean closeBound;

            String token = Integer.toString(puzzle.getAcrossNumbers()[clues[c].startCol]) + "a. " + words[0];

            for (int i = 0; i < words.length; i++) {

                String temp = token;
                if (i + 1 < words.length) {
                    temp = temp + " " + words[i + 1];

                }

                Rect rect = new Rect();
                clueTextPaint.getTextBounds(temp, 0, temp.length(), rect);

                closeBound = rect.right - rect.left > height - 40;

                if (closeBound) {
                    lines.add(token);
                    if (i + 1 < words.length) {
                        token = words[i + 1];

                    }

                } else {
                    token = temp;

                }
                if (i + 1 >= words.length) {
                    lines.add(token);

                }

            }

            clues[c].wordOffset = altOffset;
            for (int lineIdx = 0; lineIdx < lines.size(); lineIdx++) {
                altOffset = altOffset + 18;

            }

            altOffset = altOffset + 30;
            clues[c].wordLength = altOffset;

        }
        // Gap of 28 between the last across clue and the first down clue in the portrait offsets.
        offset = offset + 28;

        for (int c = puzzle.getAcrossNumbers().length; c < puzzle.getAcrossNumbers().length
                + puzzle.getDownNumbers().length; c++) {
            ArrayList lines = new ArrayList();

            // Down clues occupy clues[] after the across ones, so the index into getDownClues is c
            // minus the across count.
            String[] words = puzzle.getDownClues()[c - puzzle.getAcrossNumbers().length]
                    .split(" ");
            String token;

            String lastWord = words[words.length - 1];
            if (!lastWord.substring(lastWord.length() - 1, lastWord.length()).equals(")")) {
                words[words.length - 1] = lastWord + " (" + clues[c].length + ")";
            }
            boolean closeBound;

            // Down entries are prefixed with their number and "d. ".
            token = Integer.toString(puzzle.getDownNumbers()[clues[c].startCol]) + "d. " + words[0];

            for (int i = 0; i < words.length; i++) {

                String temp = token;
                if (i + 1 < words.length) {
                    temp = temp + " " + words[i + 1];

                }

                Rect rect = new Rect();
                clueTextPaint.getTextBounds(temp, 0, temp.length(), rect);

                closeBound = rect.right - rect.left > width - 80;

                if (closeBound) {
                    lines.add(token);
                    if (i + 1 < words.length) {
                        token = words[i + 1];

                    }

                } else {
                    token = temp;

                }
                if (i + 1 >= words.length) {
                    lines.add(token);

                }

            }

            clues[c].answers = lines;
            clues[c].clueNumber = offset;
            for (int lineIdx = 0; lineIdx < lines.size(); lineIdx++) {
                offset = offset + 18;

            }

            offset = offset + 30;
            clues[c].lineIndex = offset;


        }

        // The same 28-pixel section gap applied to the landscape offsets.
        altOffset = altOffset + 28;

        for (int c = puzzle.getAcrossNumbers().length; c < puzzle.getAcrossNumbers().length
                + puzzle.getDownNumbers().length; c++) {

            ArrayList lines = new ArrayList();

            String[] words = puzzle.getDownClues()[c - puzzle.getAcrossNumbers().length]
                    .split(" ");
            String token;
            String lastWord = words[words.length - 1];
            if (!lastWord.substring(lastWord.length() - 1, lastWord.length()).equals(")")) {
                words[words.length - 1] = lastWord + " (" + clues[c].length + ")";
            }
            boolean closeBound;

            token = Integer.toString(puzzle.getDownNumbers()[clues[c].startCol]) + "d. " + words[0];

            for (int i = 0; i < words.length; i++) {

                String temp = token;
                if (i + 1 < words.length) {
                    temp = temp + " " + words[i + 1];

                }

                Rect rect = new Rect();
                clueTextPaint.getTextBounds(temp, 0, temp.length(), rect);

                closeBound = rect.right - rect.left > height - 40;

                if (closeBound) {
                    lines.add(token);
                    if (i + 1 < words.length) {
                        token = words[i + 1];

                    }

                } else {
                    token = temp;

                }
                if (i + 1 >= words.length) {
                    lines.add(token);

                }

            }

            clues[c].wordOffset = altOffset;
            for (int lineIdx = 0; lineIdx < lines.size(); lineIdx++) {
                altOffset = altOffset + 18;

            }

            altOffset = altOffset + 30;
            clues[c].wordLength = altOffset;

        }

    }

    static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Creates the clues array, across clues first and then down clues, wrapping each clue text by
     * character count rather than by pixels. The Clue objects made here carry lines of 13 pixels
     * each and a gap of 10, starting at 28; layoutClues later replaces their line lists and
     * offsets. Each Clue receives its text, start offset, index within its direction, overall
     * index and direction name.
     */
    private void buildClueViews() {

        clues = new Clue[puzzle.getAcrossNumbers().length + puzzle.getDownNumbers().length];
        int clueIndex = 0;
        int offset = 28;

        for (int c = 0; c < puzzle.getAcrossNumbers().length; c++) {
            ArrayList ret = new ArrayList();
            ArrayList buf = new ArrayList();

            String[] words = puzzle.getAcrossClues()[c].split(" ");
            String str = puzzle.getAcrossClues()[c];
            String token = words[0];

            for (int i = 0; i < words.length; i++) {

                String temp = token;
                if (i + 1 < words.length) {
                    temp = temp + " " + words[i + 1];

                }
                // A line breaks when adding the next word would take it past 16 characters. For
                // "Capital of France": "Capital of" has 10 characters and is kept, "Capital of
                // France" has 17, so the lines become "Capital of" and "France". The last word
                // never triggers a break here.
                if (i + 1 < words.length && temp.length() > 16) {
                    ret.add(token);
                    if (i + 1 < words.length) {
                        token = words[i + 1];

                    }

                } else {
                    token = temp;

                }
                if (i + 1 >= words.length) {
                    ret.add(token);

                }


            }

            ArrayList clue = ret;
            String direction = words[0];
            int orientation = config.orientation;

            // For "Capital of France" starting at 28, the two lines move the offset to 28 + 26 +
            // 10 = 64, which setSelectedIndex records as the clue's end.
            clues[clueIndex] = new Clue(clue, offset, clueIndex, clueIndex,
                    "ACROSS", str);

            for (int lineIdx = 0; lineIdx < clue.size(); lineIdx++) {
                offset = offset + 13;

            }

            offset = offset + 10;
            clueIndex++;

            clues[clueIndex - 1].setSelectedIndex(offset);


        }

        offset = offset + 28;

        for (int c = puzzle.getAcrossNumbers().length; c < puzzle.getAcrossNumbers().length
                + puzzle.getDownNumbers().length; c++) {
            ArrayList ret = new ArrayList();
            ArrayList buf = new ArrayList();

            String[] words = puzzle.getDownClues()[c - puzzle.getAcrossNumbers().length]
                    .split(" ");
            String token = words[0];
            String str = puzzle.getDownClues()[c - puzzle.getAcrossNumbers().length];

            for (int i = 0; i < words.length; i++) {

                String temp = token;
                if (i + 1 < words.length) {
                    temp = temp + " " + words[i + 1];

                }
                if (i + 1 < words.length && temp.length() > 16) {

                    ret.add(token);
                    if (i + 1 < words.length) {
                        token = words[i + 1];

                    }

                } else {
                    token = temp;

                }
                if (i + 1 >= words.length) {
                    ret.add(token);

                }


            }

            ArrayList clue = ret;
            String direction = words[0];
            int orientation = config.orientation;
            // The third argument counts down clues from zero, while clueIndex keeps counting
            // across the whole array.
            clues[clueIndex] = new Clue(clue, offset, clueIndex
                    - puzzle.getAcrossNumbers().length, clueIndex, "DOWN", str);

            for (int lineIdx = 0; lineIdx < clue.size(); lineIdx++) {
                offset = offset + 13;

            }

            offset = offset + 10;
            clueIndex++;
            clues[clueIndex - 1].setSelectedIndex(offset);

        }

    }

    /**
     * requestWindowFeature only works before content is set, which is why onCreate calls this
     * ahead of setContentView.
     */
    public void disableTitleBar() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    /**
     * Intercepts every key event and returns true whenever it returns normally, so no key reaches
     * the default handling. MENU opens the options menu by hand, and the volume keys adjust the
     * volume and play a click without vibration. BACK on release either finishes or, when
     * backWarned is set, delays startTime. Every other release, and every other key-down, goes to
     * the TouchDispatcher's key listener with the list as the source view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        touching = false;
        if (debug) {

            DebugLog.log("tst", "dispatch DOWN CODE is: " + event.getKeyCode());
        }
        boolean check = event.getAction() == KeyEvent.ACTION_DOWN;
        // keyPressed stays true until any key is released, so repeated DEL downs from a held key
        // set startTime only once.
        if (check & event.getKeyCode() == KeyEvent.KEYCODE_DEL && !keyPressed) {
            startTime = System.currentTimeMillis();
            keyPressed = true;
        }

        // The menu is opened explicitly because the event is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN & event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (debug) {
                DebugLog.log("tst", "dispatch DOWN CODE is: " + event.getKeyCode());

            }
            ((Activity) appContext).openOptionsMenu();
        } else if (event.getAction() == KeyEvent.ACTION_UP & event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (debug) {
                DebugLog.log("tst", "dispatch Up CODE is: " + event.getKeyCode());

            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN & event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            if (debug) {
                DebugLog.log("tst", "dispatch DOWN CODE is: " + event.getKeyCode());

            }
            ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).adjustVolume(AudioManager.ADJUST_RAISE, 0);
            playFeedback(false);
        } else if (event.getAction() == KeyEvent.ACTION_UP & event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            if (debug) {
                DebugLog.log("tst", "dispatch Up CODE is: " + event.getKeyCode());

            }

        } else if (event.getAction() == KeyEvent.ACTION_DOWN & event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (debug) {
                DebugLog.log("tst", "dispatch DOWN CODE is: " + event.getKeyCode());

            }
            ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).adjustVolume(AudioManager.ADJUST_LOWER, 0);
            playFeedback(false);
        } else if (event.getAction() == KeyEvent.ACTION_UP & event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (debug) {
                DebugLog.log("tst", "dispatch Up CODE is: " + event.getKeyCode());

            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (!backWarned) {
                    finish();
                } else {
                    startTime = startTime + 5000;
                    backWarned = false;
                }

            } else {
                // (none)
                int orientation = config.orientation;
                ((View.OnKeyListener) keyboardView).onKey(listView, event.getKeyCode(), event);
            }
        } else {

            ((View.OnKeyListener) keyboardView).onKey(listView, event.getKeyCode(), event);

        }

        // Clearing this on every release lets the next DEL press set startTime again.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            keyPressed = false;

        }

        return true;

    }

    /**
     * Handles all touch routing itself and returns false in every path without calling the
     * superclass. The views receive events only through the explicit onTouchEvent calls below, and
     * a thrown exception just ends handling with false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        try {
            if (debug) {

                DebugLog.log(this.getClass().getSimpleName(), "hideKeyboard " + keyboardHidden);
            }
            if (debug) {

                DebugLog.log(this.getClass().getSimpleName(), "keyboardButtonTouched " + keyboardButtonTouched);
            }
            moved = false;

            trackballMoving = false;

            float fingerX = event.getX();
            float fingerY = event.getY();
            touching = true;
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // lastTouchTime is put one second in the past on each new touch.
                    startTime = System.currentTimeMillis();
                    lastTouchTime = System.currentTimeMillis() - 1000;
                    if (debug) {

                        DebugLog.log(this.getClass().getSimpleName(), "down y is  " + fingerY);
                    }
                    keyboardButtonTouched = false;
                    keyHeld = false;
                    keyboardPressed = false;
                    // The top 60 pixels form a control strip split at screenWidth / 2 - 68; on a
                    // 480-pixel-wide screen that is 172. Touches left of it toggle the soft
                    // keyboard, but only while the hardware keyboard is hidden; touches right of
                    // it toggle the direction. A touch exactly on 172 does neither.
                    if (fingerY < 60) {

                        if ((fingerX) < (screenWidth / 2) - 68) {

                            if ((config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)) {
                                if (keyboardHidden) {
                                    keyboardButtonTouched = true;
                                    keyboardHidden = false;
                                    updateLayout();

                                } else {
                                    keyboardHidden = true;
                                    keyboardButtonTouched = false;
                                    updateLayout();
                                }


                            }
                        } else if (fingerX > (screenWidth / 2) - 68) {

                            // Switching from Down to Across selects the first clue, at index 0,
                            // and scrolls it 60 pixels below the list top.
                            if (downSelected) {
                                downSelected = false;
                                acrossSelected = true;
                                selectedDirection = 2;
                                selection = new ClueWordInfo(clues[0]);
                                ((ListView) listView).setSelectionFromTop(0, 60);
                                listView.invalidate();
                                ((TouchDispatcher) keyboardView).invalidate();
                            } else {
                                downSelected = true;
                                acrossSelected = false;
                                selectedDirection = 1;
                                // Switching to Down selects the clue at the index
                                // TouchDispatcher.getBoundaryIndex returns, and scrolls the list
                                // to that index.
                                selection = new ClueWordInfo(clues[TouchDispatcher.getBoundaryIndex((TouchDispatcher) keyboardView)]);
                                ((ListView) listView).setSelectionFromTop(TouchDispatcher.getBoundaryIndex((TouchDispatcher) keyboardView), 60);
                                listView.invalidate();
                                ((TouchDispatcher) keyboardView).invalidate();
                            }

                        }
                    } else {
                        // With a height of 800, keyboardTop 175 and statusBarHeight 25, the
                        // keyboard band starts below y = 650. A key-down there is handed to the
                        // number or letter handler with y shifted up by touchOffset, so 700
                        // arrives as 640.
                        if (fingerY > ((screenHeight - keyboardTop) + statusBarHeight) & (!keyboardHidden) & (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)) {
                            keyHeldDown = true;
                            if (debug) {
                                DebugLog.log("tst", "dispatch HELD");
                            }
                            keyHeld = true;
                            if (numericKeyboard) {
                                TouchDispatcher.onSoftNumberKeyDown((TouchDispatcher) keyboardView, fingerX, fingerY - touchOffset);
                            } else {
                                TouchDispatcher.onSoftLetterKeyDown((TouchDispatcher) keyboardView, fingerX, fingerY - touchOffset);
                            }
                            try {
                                playFeedback(true);
                            } catch (Exception e) {
                            }
                            // Keeps the marker as it was at key-down.
                            previousMarker = cursorMarker;
                            if (debug) {


                                DebugLog.log(this.getClass().getSimpleName(), "down keyheld  " + fingerY);
                            }
                        } else {


                            if (debug) {


                                DebugLog.log(this.getClass().getSimpleName(), "down key not held  " + fingerY);
                            }
                            // A touch that starts outside the keyboard band blocks keyboard
                            // handling for the rest of the gesture, even if the finger slides into
                            // the band; the flag is cleared at the end of the up event.
                            ignoreTouch = true;




                        }
                    }
                    break;
                // On release the key preview is dismissed, the held state ends, and a release
                // inside the band (for a gesture that began there) commits the key through
                // onSoftKeyUp. The adapter is then refreshed, because the key can change the clue
                // rows.
                case MotionEvent.ACTION_UP:
                    try {
                        if (popup.isShowing()) {
                            popup.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        keyHeldDown = false;
                        if (debug) {
                            DebugLog.log(this.getClass().getSimpleName(), "UP  " + fingerY);
                        }
                        if (fingerY > ((screenHeight - keyboardTop) + statusBarHeight) & (!keyboardHidden) & (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) & !ignoreTouch) {
                            if (debug) {
                                Log.i(this.getClass().getSimpleName(), "UP is keyboard " + fingerY);
                            }
                            TouchDispatcher.onSoftKeyUp((TouchDispatcher) keyboardView, fingerX, fingerY - touchOffset);
                            clueAdapter.notifyDataSetChanged();
                            listView.invalidate();

                        }
                        // The release x is kept for other classes through getTouchX.
                        touchX = fingerX;



                        // finishOnUp, set through setFinishOnUp by another class, makes this
                        // release reset the play flags, save and close the screen.
                        if (finishOnUp) {
                            finishOnUp = false;
                            autoCheck = false;
                            confirmExit = false;
                            gridLocked = false;
                            saveProgress();
                            finish();

                        } else {
                            int orientation = config.orientation;
                        }



                    } catch (Exception ex) {
                        // An exception here returns before the event is forwarded and before
                        // ignoreTouch is cleared.
                        return false;
                    }
                    break;
                // Sliding inside the band calls the key-down handler again, so the pressed key
                // follows the finger.
                case MotionEvent.ACTION_MOVE:

                    if (fingerY > ((screenHeight - keyboardTop) + statusBarHeight) & (!keyboardHidden) & (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) & !ignoreTouch) {
                        keyHeldDown = true;
                        if (debug) {
                            DebugLog.log(this.getClass().getSimpleName(), "move keyheld  " + fingerY);
                        }
                        if (debug) {

                            DebugLog.log("tst", "dispatch HELD");
                        }
                        if (numericKeyboard) {
                            TouchDispatcher.onSoftNumberKeyDown((TouchDispatcher) keyboardView, fingerX, fingerY - touchOffset);
                        } else {
                            TouchDispatcher.onSoftLetterKeyDown((TouchDispatcher) keyboardView, fingerX, fingerY - touchOffset);
                        }
                    } else {

                        if (debug) {
                            DebugLog.log(this.getClass().getSimpleName(), "move key not held  " + fingerY);
                        }


                    }


                    break;
            }


            // After the state updates, the event itself is forwarded. Strip touches go to the
            // TouchDispatcher unchanged. Keyboard-band touches are not forwarded and only trigger
            // redraws. Everything else is moved up by touchOffset and given to the list. Portrait
            // also redraws the list after a strip touch.
            int orientation = config.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (fingerY < 60) {
                    keyboardView.onTouchEvent(event);

                } else {
                    if ((fingerY > ((screenHeight - keyboardTop) + statusBarHeight) & (!keyboardHidden)) & (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) & !ignoreTouch) {


                        listView.invalidate();
                        hintBar.invalidate();
                    } else {

                        // A touch at y = 300 reaches the list as y = 240, which is where that
                        // point lies within the list.
                        event.setLocation(fingerX, fingerY - touchOffset);
                        listView.onTouchEvent(event);
                    }
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {


                if (fingerY < 60) {
                    keyboardView.onTouchEvent(event);
                    listView.invalidate();

                } else {
                    if ((fingerY > ((screenHeight - keyboardTop) + statusBarHeight) & (!keyboardHidden)) & (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) & !ignoreTouch) {


                        listView.invalidate();
                        hintBar.invalidate();
                    } else {

                        event.setLocation(fingerX, fingerY - touchOffset);
                        if (debug) {
                            DebugLog.log(this.getClass().getSimpleName(), "pLdisp");

                        }
                        listView.onTouchEvent(event);

                    }
                }
            }
            // Cleared only after the forwarding checks above have used it for this up event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ignoreTouch = false;

            }

            listView.invalidate();
            return false;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Marks trackball movement for other classes to read, then forwards the event to the list and
     * refreshes the adapter, because a move can change which clue is selected.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        trackballMoving = false;
        touching = false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            trackballMoving = true;
        }

        listView.onTrackballEvent(event);
        clueAdapter.notifyDataSetChanged();
        listView.invalidate();
        return false;
    }

    /**
     * Replaces the whole view set for the new configuration; createContentView already runs
     * updateLayout. When the keyboard is shown, updateLayout runs again, and it is retried once if
     * the first call throws.
     */
    @Override
    public void onConfigurationChanged(Configuration _newConfig) {
        super.onConfigurationChanged(_newConfig);

        config = _newConfig;

        // Detaches the old views before the new ones are built and added.
        contentLayout.removeAllViews();
        panelRoot = createContentView(puzzleId, 1);
        scrollToSelection();


        if (!keyboardHidden) {
            try {
                updateLayout();
            } catch (Exception ex) {
                updateLayout();
            }
        }

    }

    /**
     * Reads preferences, the media player and the display before super.onCreate. It loads the
     * puzzle whose id is in the intent extras, copies its grids, then builds and lays out the
     * clues; clueTextPaint must exist before layoutClues measures text. Any failure while building
     * marks the puzzle deleted and closes the screen. The selection comes from the "sCInd" and
     * "sCPos" extras, the views are created, and an IdleTimerTask thread is started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        loaded = false;

        appContext = this;

        completionMessage = "You've Completed the Puzzle";

        titleBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.topbar1);
        touching = false;
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        initMedia();
        lastTouchTime = 0;

        keyboardHidden = true;

        dbHelper = new PuzzleDatabase(this);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        config = getResources().getConfiguration();
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The extras bundle must be present; its "puzzleId" drives every database and preference
        // key used here.
        puzzleId = extras.getInt("puzzleId");

        clueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        clueTextPaint.setFakeBoldText(true);
        clueTextPaint.setColor(Color.WHITE);
        clueTextPaint.setTextSize(14);
        inputField = new EditText(this);
        puzzle = new PuzzleGrid(this);
        puzzle.loadPuzzle(puzzleId);


        super.onCreate(savedInstanceState);
        disableTitleBar();


        textSize = 25;
        viewMode = 2;
        gameMode = 1;

        grid = copyGrid(puzzle.getGridCells());
        userGrid = copyGrid(puzzle.getSolutionCells());
        answerGrid = puzzle.getOriginalCells();
        // A puzzle of type "scrambled" counts as complete from the start.
        complete = "scrambled".equals(puzzle.type);

        try {
            buildClueViews();
            layoutClues();

            dialogBuilder = new AlertDialog.Builder(this);

            // "sCInd" indexes the clues array, so it must lie within the across plus down count.
            ClueListAct.selection = new ClueWordInfo(clues[extras.getInt("sCInd")]);

        } catch (Exception ex) {
            // The puzzle cannot be shown, so it is stamped with the current time as its deleted
            // date before the activity closes.
            dbHelper.open();
            dbHelper.setDeletedDate(puzzleId, System.currentTimeMillis());
            dbHelper.close();

            finish();
            return;
        }
        ClueListAct.selection.jumpOffset = extras.getInt("sCPos");

        inflater = getLayoutInflater();
        contentLayout = (ViewGroup) inflater
                .inflate(LayoutResourceIds.puzzlelayout, null);
        setContentView(contentLayout);
        // Runs computeKeyboardTop through updateLayout, which sets largeScreen before the
        // text-size check below.
        panelRoot = createContentView(puzzleId, 1);
        // The same formula as the landscape branch of computeKeyboardTop; the default preference
        // gives 175 - 25 + 25 = 175.
        keyboardTop = (prefs.getInt("keyboardtop", 175) - 25) + statusBarHeight;
        // Only the preference value 165 selects the tall keyboard image.
        if (prefs.getInt("keyboardtop", 175) == 165) {
            keyboardBitmap = BitmapFactory.decodeResource(appContext.getResources(),
                    ImageResourceIds.keyboard_tall);
        } else {
            keyboardBitmap = BitmapFactory.decodeResource(appContext.getResources(),
                    ImageResourceIds.keyboard_regular);
        }


        errorsDisplayed = prefs.getInt("displayedError" + puzzleId, 0);
        if (largeScreen) {
            textSize = 75;
        }
        Runnable timerTask = new IdleTimerTask(this);
        new Thread(timerTask).start();
    }

    /**
     * Builds a new builder on each call, so settings from one dialog do not carry into another. Id
     * 1 is the completion dialog, which cannot be cancelled and offers delete or acknowledge. Id 3
     * lists four clearing choices, which ClearAnswersListener receives by position. Any other id
     * yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        dialogBuilder = new AlertDialog.Builder(this);
        Dialog dialog;
        switch (id) {
            case 1:
                dialogBuilder.setTitle("Congratulations!")
                        .setMessage(completionMessage)
                        .setCancelable(false)
                        .setPositiveButton("Delete Puzzle",
                                new ClueListFinishListener(this))
                        .setNegativeButton("Ok, Thanks!",
                                new ClueListDialogListener(this));
                dialog = dialogBuilder.create();
                break;


            case 3:
                final CharSequence[] items = {"Clear Entire Puzzle", "Clear All Errors", "Current Clue", "Current Clue Errors"};
                dialogBuilder.setCancelable(true).setItems(items,
                        new ClearAnswersListener(this));
                dialog = dialogBuilder.create();
                break;
            default:
                dialog = null;
        }

        return dialog;

    }


    /**
     * Menu ids 0 to 3 match the cases in onMenuItemSelected; the Keyboard item, id 1, is added
     * only in portrait.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, 0, 0, "Settings").setIcon(
                ViewUtils.scaledIcon(this,
                        ImageResourceIds.settings, 48, 48));
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {

            menu.add(Menu.NONE, 1, 1, "Keyboard").setIcon(ViewUtils.scaledIcon(this,
                    ImageResourceIds.keyboard, 48, 48));
        }
        menu.add(Menu.NONE, 2, 2, "Across").setIcon(
                ViewUtils.scaledIcon(this,
                        ImageResourceIds.across, 48, 48));
        menu.add(Menu.NONE, 3, 3, "Down").setIcon(
                ViewUtils.scaledIcon(this,
                        ImageResourceIds.down, 48, 48));


        return true;

    }

    /**
     * Releases the player and records that no game is in progress, together with the displayed
     * error count.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if (player != null) {

            player.release();
            player = null;
        }

        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putBoolean("inGame", false);

        editor.putInt("displayedError" + puzzleId, errorsDisplayed);
        editor.commit();

    }

    /**
     * Id 0 opens Settings for this puzzle. Id 1 toggles the soft keyboard and rebuilds the layout.
     * Ids 2 and 3 switch direction in the same way as the top strip. The strip is redrawn after
     * any item.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                final Intent settings = new Intent(this, Settings.class);
                settings.putExtra("puzzleId", puzzleId);
                startActivity(settings);
                break;
            case 1:
                if (keyboardHidden) {
                    keyboardButtonTouched = true;
                    keyboardHidden = false;

                    updateLayout();

                } else {
                    keyboardHidden = true;
                    if (debug) {

                        DebugLog.log(this.getClass().getSimpleName(), "made true hideKeyboard " + keyboardHidden);
                    }
                    keyboardButtonTouched = false;

                    updateLayout();
                }
                break;

            case 2:
                downSelected = false;
                acrossSelected = true;
                selectedDirection = 2;
                selection = new ClueWordInfo(clues[0]);
                scrollToSelection();
                listView.invalidate();

                break;
            case 3:
                downSelected = true;
                acrossSelected = false;
                selectedDirection = 1;
                selection = new ClueWordInfo(clues[TouchDispatcher.getBoundaryIndex((TouchDispatcher) keyboardView)]);
                scrollToSelection();
                listView.invalidate();
                break;
            default:
        }
        ((TouchDispatcher) keyboardView).invalidate();
        return super.onMenuItemSelected(featureId, item);
    }


    /**
     * Commits the displayed error count and the selection, then posts a ClueListRefresher to the
     * main handler. saveProgress then writes the selection again and starts the load task.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putInt("displayedError" + puzzleId, errorsDisplayed);
        editor.putInt("puzzleSC" + puzzleId, ClueListAct.selection.clue.number);
        editor.putInt("puzzleSCPosition" + puzzleId, ClueListAct.selection.jumpOffset);
        editor.commit();
        try {
            handler.post(new ClueListRefresher(this));
        } catch (Exception e) {
        }
        saveProgress();

    }

    /**
     * The Keyboard item is removed and re-added each time the menu is prepared, so it follows the
     * orientation at that moment.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.removeItem(1);
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {

            menu.add(Menu.NONE, 1, 1, "Keyboard").setIcon(ViewUtils.scaledIcon(this,
                    ImageResourceIds.keyboard, 48, 48));
        }

        return true;

    }

    /**
     * Re-reads preferences, the display and the puzzle, then rebuilds the grids and clues the same
     * way as onCreate. It sets viewMode to 1 where onCreate set 2, and restores the saved
     * selection before the layout is rebuilt. Each call also starts another IdleTimerTask thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        completionMessage = "You've Completed the Puzzle";

        errorsDisplayed = prefs.getInt("displayedError" + puzzleId, 0);

        titleBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.topbar1);
        keyboardTop = (prefs.getInt("keyboardtop", 175) - 25) + statusBarHeight;
        if (prefs.getInt("keyboardtop", 175) == 165) {
            keyboardBitmap = BitmapFactory.decodeResource(appContext.getResources(),
                    ImageResourceIds.keyboard_tall);
        } else {
            keyboardBitmap = BitmapFactory.decodeResource(appContext.getResources(),
                    ImageResourceIds.keyboard_regular);
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        config = getResources().getConfiguration();
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        touching = false;
        initMedia();
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        puzzle.loadPuzzle(puzzleId);

        // loaded is static and set true after this check, so the deleted-date lookup runs once per
        // onCreate rather than on every resume.
        if (!loaded) {
            dbHelper.open();
            Cursor deletedPuzzle = dbHelper.getPuzzle(puzzleId);

            // A nonzero DELETED_DATE closes the screen; finish does not return from this method,
            // so the rest of onResume still runs.
            if (deletedPuzzle.getInt(deletedPuzzle.getColumnIndex("DELETED_DATE")) != 0) {
                deletedPuzzle.close();
                finish();
            } else {
                deletedPuzzle.close();
            }
            dbHelper.close();
            loaded = true;
        }
        viewMode = 1;

        grid = copyGrid(puzzle.getGridCells());
        userGrid = copyGrid(puzzle.getSolutionCells());
        answerGrid = puzzle.getOriginalCells();
        try {
            buildClueViews();
            layoutClues();

        } catch (Exception ex) {

            Calendar cal = Calendar.getInstance();

            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
            String date = sdf.format(cal.getTime());


            dbHelper.open();

            dbHelper.setDeletedDate(puzzleId, System.currentTimeMillis());
            dbHelper.close();

            finish();
            return;
        }

        prefs.edit();
        // With no saved clue for this puzzle, the selection set in onCreate from the intent extras
        // is kept.
        if (prefs.getInt("puzzleSC" + puzzleId, -1) == -1) {
            if (ClueListAct.selection.clue.direction == "ACROSS") {
                char current = this.grid[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()
                        + ClueListAct.selection.jumpOffset];

            } else if (ClueListAct.selection.clue.direction == "DOWN") {
                char current = this.grid[ClueListAct.selection.clue.getStartRow() + ClueListAct.selection.jumpOffset]
                        [ClueListAct.selection.clue.getStartCol()];

            }
        } else {

            // The saved clue number is used directly as an index into clues, matching how
            // scrollToSelection uses it as a list position.
            ClueListAct.selection = new ClueWordInfo(clues[prefs.getInt("puzzleSC" + puzzleId, 0)]);
            ClueListAct.selection.jumpOffset = prefs.getInt("puzzleSCPosition" + puzzleId, 0);
        }

        ((ListView) listView).setSelectionFromTop(prefs.getInt("puzzleSC" + puzzleId, 0), 60);
        // Rebuilds the layout with the freshly read display metrics and preference.
        updateLayout();


        resumed = true;

        Runnable timerTask = new IdleTimerTask(this);
        new Thread(timerTask).start();
    }

    /**
     * Persists the selection and starts the load task whenever the system asks for instance state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveProgress();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Writes the same three values as onPause before saveProgress, so they are committed even when
     * onPause's writes were made earlier with another selection.
     */
    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putInt("displayedError" + puzzleId, errorsDisplayed);
        editor.putInt("puzzleSC" + puzzleId, ClueListAct.selection.clue.number);
        editor.putInt("puzzleSCPosition" + puzzleId, ClueListAct.selection.jumpOffset);
        editor.commit();


        saveProgress();

    }

}
