/*
 * Shows a puzzle's information screen: a vertical layout holding a toolbar and a PuzzleInfoPanel,
 * with a menu to refresh leaderboards, delete the puzzle or re-submit a solve time. Nearly all
 * puzzle, cursor, layout and touch state lives in static fields, with getters and setters, so code
 * outside the activity reads and changes the same values. onCreate must run first, because it sets
 * prefs, appContext and the screen metrics that the static methods and buildLayout depend on.
 * submitSolve calls loadPuzzle, which rebuilds the grids and the stacked clue list and restores
 * the cursor, and then uploads progress with the account preferences.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.DebugLog;
import app.core.ImageResourceIds;
import app.core.PuzzleDatabase;
import app.core.WorkerManager;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One instance's views sit in instance fields, but the puzzle, cursor and layout state is static,
 * so a new instance overwrites what an earlier one set.
 */
public class Disclosure extends AppCompatActivity {

    /**
     * Error count from puzzleData.countErrors(), stored by showPuzzleStatus before it posts a
     * result task.
     */
    static int hintCount;
    /**
     * Opened as "MyPrefsFile" in onCreate and null until then; most static methods here read it.
     */
    static SharedPreferences prefs;
    /**
     * Refreshed in onCreate, buildLayout and onConfigurationChanged. buildLayout reads the
     * orientation before it refreshes this field, so it relies on the value onCreate stored.
     */
    static Configuration config;

    /**
     * Only ever set to true in this code, by buildLayout and updateLayoutForConfig. Being static,
     * it outlives the activity instance.
     */
    static boolean isLargeScreen = false;
    static boolean isLandscape = false;
    boolean isWideScreen = false;
    static int rotation;
    /**
     * Starts as the display density, is raised to 1.5 on large screens and is forced to 0.75 when
     * density is below 1. It multiplies the 45- and 20-unit paddings.
     */
    static float scale;
    static float spacing = 0;
    static long refreshDelay = 20;

    /**
     * Clue and offset under the cursor, restored by loadPuzzle from the puzzleSC and
     * puzzleSCPosition preferences. getDirectionCode and getPositionString read it.
     */
    public static PuzzleCursor selectedWord;
    static WorkerManager settings;
    /**
     * Created in buildLayout as a PuzzleInfoView; callers cast it back to that type.
     */
    public static View gridView;
    /**
     * Replaced with a fresh load of puzzleId by each loadPuzzle or showPuzzleStatus call.
     */
    public static PuzzleGrid puzzleData;
    static String title;
    static String author;
    static String copyright;
    static String source;
    static String notes;
    static String timeText;
    static String timeTextNoSeconds;

    private static PuzzleDatabase statsDb;
    private static int puzzleId, clueIndex;
    private static Context appContext;
    public static PuzzleClue[] clues;
    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class.
     * showPuzzleStatus posts its result tasks through it.
     */
    private static Handler handler = new Handler();
    /**
     * loadPuzzle makes playerGrid a copy of getSolutionCells and solutionGrid a copy of
     * getGridCells; clearMistakeMarks edits playerGrid in place.
     */
    private static char[][] playerGrid;
    private static char[][] solutionGrid;
    /**
     * boardGrid and gridCopy are assigned straight from the puzzle's getters, not through
     * Game.copyGrid.
     */
    private static char[][] boardGrid;
    private static char[][] gridCopy;

    private static long startTime;
    static long timestamp;
    /**
     * Reset to 0 by buildLayout, updateLayoutForConfig and the Refresh menu item.
     */
    private static int zoomLevel;
    private static float offsetX, offsetY;
    private static float cellHeight, textSize, hintSize, cellWidth;
    private static Canvas canvas;
    private static RectF viewBounds;
    private static int selectedRow, selectedCol;
    private static boolean isFinished, isCheckMode, isDeleting, isHighlighted, isLoading, isPaused, isZoomed;

    private static int screenWidth;
    private static int screenHeight;

    private static int gridPadding;
    private ViewGroup rootLayout;
    LinearLayout contentLayout;
    Toolbar toolbar;
    PuzzleInfoPanel leaderboard;

    AlertDialog.Builder dialogBuilder;
    Disclosure activity;

    androidx.appcompat.app.ActionBar actionBar;

    static ArrayList titleLines;
    static ArrayList authorLines;
    static ArrayList copyrightLines, sourceLines, notesLines, completeLines, sizeLines;
    static ArrayList timeSpentLines;
    static ArrayList solverNames;
    static ArrayList solverTimes;
    static ArrayList hintSolverNames;
    static ArrayList hintSolverTimes;

    // PuzzleInfoView's scroll and touch state. The tap band is the "Complete" row as last drawn.
    static boolean debug;
    static float downY;
    static long moveInterval;
    private static int cursorY, scrollOffset, contentHeight, tapMinY, tapMaxY, animationScale;
    private static float scrollDelta, lastTouchY, currentY, previousY;
    private static boolean rightButtonPressed, leftButtonPressed, scrolling, expanded, drawing, touchLocked;



    /**
     * Gives "0" for a selected across clue and "1" otherwise, including when nothing is selected.
     */
    private static String getDirectionCode() {
        return (selectedWord != null && selectedWord.clue.direction == "ACROSS") ? "0" : "1";
    }

    /**
     * Picks scale from the display, then builds a vertical layout holding the toolbar and hands it
     * to a PuzzleInfoPanel. The panel loads hint solvers into the layout and, when leaderboards
     * are enabled, loads its data. The size tests use the config, screenWidth and screenHeight
     * that onCreate stored, and re-read them only afterwards.
     */
    private ViewGroup buildLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        scale = density;

        int orientation = config.orientation;
        boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);

        // Example: portrait at density 1.0 and 720 px wide counts as large, so scale becomes 1.5;
        // at 800 px or more it is also wide. In landscape, a height over 320 px makes it large and
        // a width of 1280 px or more makes it wide.
        if (isPortrait & (screenWidth > 320)) {
            isLargeScreen = true;
            if (scale < 1.5) scale = 1.5F;
        } else if (isLandscape & (screenHeight > 320)) {
            isLargeScreen = true;
            if (scale < 1.5) scale = 1.5F;
        }

        if (isPortrait & (screenWidth >= 800)) {
            isWideScreen = true;
            isLargeScreen = true;
            if (scale < 1.5) scale = 1.5F;
        } else if (isLandscape & (screenWidth >= 1280)) {
            isWideScreen = true;
            isLargeScreen = true;
            if (scale < 1.5) scale = 1.5F;
        }

        // This runs last, so a density below 1 always ends with scale 0.75, even on a large
        // screen.
        if (density < 1.0f) {
            scale = 0.75f;
        }

        zoomLevel = 0;
        config = getResources().getConfiguration();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(toolbar);

        gridView = new PuzzleInfoView(this);

        // The panel receives scale and isWideScreen as just computed, so both must be settled
        // before this line.
        leaderboard = new PuzzleInfoPanel(appContext, scale, prefs, isWideScreen, puzzleId, handler, activity);
        leaderboard.loadHintSolvers(contentLayout);
        if (prefs.getBoolean("showLeaderBoards", true)) {
            leaderboard.loadData();
        }

        return contentLayout;
    }

    static boolean isRefreshing() {
        return isLoading;
    }

    /**
     * Runs RevealCheckRunnable with the current puzzle id on a new thread, off the UI thread. The
     * Re-Submit Time menu item calls it.
     */
    private void submitTime() {
        int id = puzzleId;
        new Thread(new RevealCheckRunnable(this, id)).start();
    }

    static boolean isFinished() {
        return isFinished;
    }

    /**
     * Acts only on API 35 and above. Top padding equals the system status bar height, and a
     * 45-unit inset (45 × scale px, e.g. 90 px at scale 2) goes on the right in landscape, on the
     * left when the display is rotated 270°, and at the bottom in portrait. Below API 35 the
     * padding is left as it is.
     */
    private void applyPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            int statusBarHeight = getResources()
                    .getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
            // The cast holds because onCreate sets appContext to this activity.
            rotation = ((Activity) appContext).getWindowManager().getDefaultDisplay().getRotation();
            int orientation = config.orientation;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (rotation != Surface.ROTATION_270) {
                    DebugLog.log("zl27", "default");
                    contentLayout.setPadding(0, statusBarHeight, (int) (scale * 45), 0);
                } else {
                    DebugLog.log("zl27", "ROTATION_270");
                    contentLayout.setPadding((int) (scale * 45), statusBarHeight, 0, 0);
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                DebugLog.log("zl27", "ORIENTATION_PORTRAIT");
                contentLayout.setPadding(0, statusBarHeight, 0, (int) (scale * 45));
            }
        }
    }

    static PuzzleDatabase getStatsDb() {
        return statsDb;
    }

    /**
     * Repeats buildLayout's scale selection with the new metrics. It then pads by 20 × scale on
     * top plus the 45-unit side or bottom inset, and redraws the info view. onConfigurationChanged
     * calls applyPadding right after, so on API 35 and above the status bar height replaces the
     * 20-unit top.
     */
    private void updateLayoutForConfig() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        config = getResources().getConfiguration();
        zoomLevel = 0;
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        float density = metrics.density;
        scale = density;

        int orientation = config.orientation;
        boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);

        // Comparing density here matches buildLayout's scale test, since scale still equals
        // density at this point.
        if (isPortrait & (screenWidth > 320)) {
            isLargeScreen = true;
            if (density < 1.5) scale = 1.5F;
        } else if (isLandscape & (screenHeight > 320)) {
            isLargeScreen = true;
            if (density < 1.5) scale = 1.5F;
        }

        if (isPortrait & (screenWidth >= 800)) {
            isWideScreen = true;
            isLargeScreen = true;
            if (scale < 1.5) scale = 1.5F;
        } else if (isLandscape & (screenWidth >= 1280)) {
            isWideScreen = true;
            isLargeScreen = true;
            if (scale < 1.5) scale = 1.5F;
        }

        if (density < 1.0f) {
            scale = 0.75f;
        }

        rotation = ((Activity) appContext).getWindowManager().getDefaultDisplay().getRotation();
        orientation = config.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (rotation != Surface.ROTATION_270) {
                android.util.Log.i("zl27", "default");
                contentLayout.setPadding(0, (int) (20 * scale), (int) (scale * 45), 0);
            } else {
                DebugLog.log("zl27", "ROTATION_270");
                contentLayout.setPadding((int) (45 * scale), (int) (20 * scale), 0, 0);
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            android.util.Log.i("zl27", "ORIENTATION_PORTRAIT");
            contentLayout.setPadding(0, (int) (20 * scale), 0, (int) (scale * 45));
        }

        ((PuzzleInfoView) gridView).drawSafely();
    }

    static int getSelectedRow() {
        return selectedRow;
    }

    /**
     * Returns early when no action bar is attached. onCreate calls this after setSupportActionBar,
     * so the toolbar is the bar. Both backgrounds come from the same image, fetched twice and cast
     * to BitmapDrawable, so the resource must be a bitmap.
     */
    private void setupActionBar() {
        actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle("Puzzle Information");
        BitmapDrawable bgDrawable = (BitmapDrawable) getResources().getDrawable(ImageResourceIds.imgResLh);
        actionBar.setBackgroundDrawable(bgDrawable);
        BitmapDrawable bgDrawable2 = (BitmapDrawable) getResources().getDrawable(ImageResourceIds.imgResLh);
        actionBar.setSplitBackgroundDrawable(bgDrawable2);
    }

    static int getSelectedCol() {
        return selectedCol;
    }

    /**
     * Reloads the puzzle for the static puzzleId, not for id, stores the grids and makes sure a
     * session id exists. It uploads progress only when id equals puzzleId; any other id still does
     * the loading but sends nothing.
     */
    private static void submitSolve(int id) {
        loadPuzzle();

        puzzleData.storeGrids(solutionGrid, playerGrid);

        // On first use a random number below 100000 is stored as text and committed synchronously,
        // so later calls reuse it and the "10" default below is not reached once this has run.
        if (!prefs.contains("session_id")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("session_id", String.valueOf(new SecureRandom().nextDouble() * 100000));
            editor.commit();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Formatted in GMT, so the zone field reads +0000 whatever the device's zone; day and
        // month names follow the default locale.
        DateFormat dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.getDefault());
        TimeZone gmtZone = TimeZone.getTimeZone("GMT");
        dateFormat.setTimeZone(gmtZone);
        String formattedDate = dateFormat.format(cal.getTime());

        // Error count shown for this puzzle, stored per id and defaulting to 0.
        String pgString = String.valueOf(prefs.getInt("displayedErrorCountValue" + id, 0));

        // Every '}' in the grid state becomes '.', and every '>' in the title becomes ','.
        String gridDataString = String.valueOf(puzzleData.gridState).replace('}', '.');
        String usedAids = puzzleData.title.replace('>', ',');

        // The time sent is the puzzle's stored seconds. For a completed puzzle the stored
        // finalTime replaces it, or -1 if none was stored.
        int solveTimeMs = PuzzleGrid.elapsedSeconds;

        if (prefs.getBoolean("puzzleCompleted" + id, false)) {
            solveTimeMs = prefs.getInt("finalTime" + id, -1);
        }

        // getDirectionCode and getPositionString read the selectedWord that loadPuzzle has just
        // restored.
        if (id == puzzleId) {
            puzzleData.uploadProgress(
                    String.valueOf(id),
                    String.valueOf(solveTimeMs),
                    gridDataString,
                    formattedDate,
                    getDirectionCode(),
                    getPositionString(),
                    prefs.getString("accountValNi", "") + "'s Droid",
                    usedAids,
                    pgString,
                    prefs.getString("session_id", "10"),
                    prefs.getString("accountValEm", ""),
                    prefs.getString("accountValPw", ""),
                    appContext);
        }
    }

    static boolean isDeleting() {
        return isDeleting;
    }

    /**
     * Loads puzzleId into a fresh PuzzleGrid, copies its grids, rebuilds the clues, clears marks,
     * and then restores the cursor. A failure in the first try block skips the rest of that block
     * but not the cursor restore.
     */
    private static void loadPuzzle() {
        puzzleData = new PuzzleGrid(appContext);
        puzzleData.loadPuzzle(puzzleId);
        // The clues read Game's model, which is this puzzle only when opened from the game.
        if (Game.puzzleModel == null || Game.getLoadedPuzzleId() != puzzleId) {
            Game.usePuzzle(puzzleData, puzzleId);
        }

        // An exception here is printed and stops the later steps. For example, a buildClues
        // failure also skips clearMistakeMarks and leaves the clues from the previous build.
        try {
            solutionGrid = Game.copyGrid(puzzleData.getGridCells());
            playerGrid = Game.copyGrid(puzzleData.getSolutionCells());
            boardGrid = puzzleData.getOriginalCells();
            gridCopy = puzzleData.getCircles();
            buildClues(true);
            clearMistakeMarks();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A stored clue index outside clues, or clues still null, throws and is ignored, so
        // selectedWord keeps its earlier value, possibly null.
        try {
            selectedWord = new PuzzleCursor(
                    clues[prefs.getInt("puzzleSC" + puzzleId, 0)]);
            selectedWord.offset = prefs.getInt("puzzleSCPosition" + puzzleId, 0);
        } catch (Exception ex) {
            // ignore
        }
    }

    static boolean isCheckMode() {
        return isCheckMode;
    }

    static boolean isPaused() {
        return isPaused;
    }

    static int getZoom() {
        return zoomLevel;
    }

    static float getOffsetX() {
        return offsetX;
    }

    static float getOffsetY() {
        return offsetY;
    }

    static Context getContext() {
        return appContext;
    }

    static Handler getHandler() {
        return handler;
    }

    static int getPuzzleId() {
        return puzzleId;
    }

    static int getClueIndex() {
        return clueIndex;
    }

    static float getCellHeight() {
        return cellHeight;
    }

    static int getGridPadding() {
        return gridPadding;
    }

    static float getCellWidth() {
        return cellWidth;
    }

    static Canvas getCanvas() {
        return canvas;
    }

    static RectF getViewBounds() {
        return viewBounds;
    }

    static int getScreenHeight() {
        return screenHeight;
    }

    static int getScreenWidth() {
        return screenWidth;
    }

    static float getTextSize() {
        return textSize;
    }

    static long getStartTime() {
        return startTime;
    }

    static void setFinished(boolean finished) {
        isFinished = finished;
    }

    static void setSelectedRow(int row) {
        selectedRow = row;
    }

    static void setSelectedCol(int col) {
        selectedCol = col;
    }

    static void setDeleting(boolean deleting) {
        isDeleting = deleting;
    }

    static void setCheckMode(boolean checkMode) {
        isCheckMode = checkMode;
    }

    static void setHighlighted(boolean highlighted) {
        isHighlighted = highlighted;
    }

    static void setZoom(int zoom) {
        zoomLevel = zoom;
    }

    static void setOffsetX(float x) {
        offsetX = x;
    }

    static void setOffsetY(float y) {
        offsetY = y;
    }

    static void setContext(Context ctx) {
        appContext = ctx;
    }

    static void setCellHeight(float height) {
        cellHeight = height;
    }

    static void setGridPadding(int padding) {
        gridPadding = padding;
    }

    static void setCellWidth(float width) {
        cellWidth = width;
    }

    static void setCanvas(Canvas c) {
        canvas = c;
    }

    static void setViewBounds(RectF bounds) {
        viewBounds = bounds;
    }

    static void setHintSize(float size) {
        hintSize = size;
    }

    static void setStartTime(long time) {
        startTime = time;
    }

    static void setZoomed(boolean zoomed) {
        isZoomed = zoomed;
    }

    static int getCursorY() {
        return cursorY;
    }

    static void setCursorY(int y) {
        cursorY = y;
    }

    static int getScrollOffset() {
        return scrollOffset;
    }

    static void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    static float getScrollDelta() {
        return scrollDelta;
    }

    static void setScrollDelta(float delta) {
        scrollDelta = delta;
    }

    static int getContentHeight() {
        return contentHeight;
    }

    // The content is as tall as the last draw pass reached.
    static void updateLayout() {
        contentHeight = cursorY;
    }

    static void setCompleteRowTop(int top) {
        tapMinY = top;
    }

    static void setCompleteRowBottom(int bottom) {
        tapMaxY = bottom;
    }

    static int getTapMinY() {
        return tapMinY;
    }

    static int getTapMaxY() {
        return tapMaxY;
    }

    static float getLastTouchY() {
        return lastTouchY;
    }

    static void setLastTouchY(float y) {
        lastTouchY = y;
    }

    static float getCurrentY() {
        return currentY;
    }

    static void setCurrentY(float y) {
        currentY = y;
    }

    static float getPreviousY() {
        return previousY;
    }

    static void setPreviousY(float y) {
        previousY = y;
    }

    static int getAnimationScale() {
        return animationScale;
    }

    static void setAnimationScale(int animScale) {
        animationScale = animScale;
    }

    static boolean isRightButtonPressed() {
        return rightButtonPressed;
    }

    static void setRightButtonPressed(boolean pressed) {
        rightButtonPressed = pressed;
    }

    static boolean isLeftButtonPressed() {
        return leftButtonPressed;
    }

    static void setLeftButtonPressed(boolean pressed) {
        leftButtonPressed = pressed;
    }

    static void setScrolling(boolean scroll) {
        scrolling = scroll;
    }

    static void setExpanded(boolean expand) {
        expanded = expand;
    }

    static void setDrawing(boolean draw) {
        drawing = draw;
    }

    static boolean isTouchLocked() {
        return touchLocked;
    }

    // The solver lists follow the details when leaderboards are on, as on the panel.
    static boolean isTopSolversVisible() {
        return prefs.getBoolean("showLeaderBoards", true);
    }

    static String getPuzzleName() {
        return title;
    }

    /**
     * Package entry point to the private submitSolve; the same id rule applies.
     */
    static void submitSolveForPuzzle(int id) {
        submitSolve(id);
    }

    /**
     * Returns "column,row" for the cell under the cursor. The offset moves along the column for
     * across clues and along the row otherwise. Example: an across clue starting at row 2, column
     * 3 with offset 4 gives "7,2". selectedWord must be non-null.
     */
    private static String getPositionString() {
        if (selectedWord.clue.direction == "ACROSS") {
            return String.valueOf(selectedWord.clue.getStartCol() + selectedWord.offset) + ","
                    + String.valueOf(selectedWord.clue.getStartRow());
        }
        return String.valueOf(selectedWord.clue.getStartCol()) + ","
                + String.valueOf(selectedWord.clue.getStartRow() + selectedWord.offset);
    }

    /**
     * Not cancelable, so it closes only through a button: OK, or Clear Errors, each with its own
     * listener.
     */
    protected static void showErrorDialog(String message) {
        new AlertDialog.Builder(appContext)
                .setTitle(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DismissDialogListener6())
                .setNegativeButton("Clear Errors", new DisclosureDialogListener())
                .show();
    }

    /**
     * Not cancelable; its single OK button is the only way to close it.
     */
    protected static void showMessageDialog(String message) {
        new AlertDialog.Builder(appContext)
                .setTitle(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DismissClickListener3())
                .show();
    }

    /**
     * Same as showErrorDialog, except the second button reads "Clear Error" and has a different
     * listener.
     */
    protected static void showClearErrorDialog(String message) {
        new AlertDialog.Builder(appContext)
                .setTitle(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DismissDialogListener6())
                .setNegativeButton("Clear Error", new DisclosureAcceptListener())
                .show();
    }

    // Turns pencil marks into blanks when pencil entry is disabled or mistakes are shown
    private static void clearMistakeMarks() {
        // Bounds come from solutionGrid and its first row, so playerGrid must have at least that
        // many rows and columns.
        if (prefs.getBoolean("disablePenPencilButton", false) || prefs.getBoolean("showMistakes", false)) {
            for (int row = 0; row < solutionGrid.length; row++) {
                for (int col = 0; col < solutionGrid[0].length; col++) {
                    if (playerGrid[row][col] == '1') {
                        playerGrid[row][col] = '-';
                    }
                }
            }
        }
    }

    // Wraps each clue into short lines and stacks the clues vertically
    private static void buildClues(boolean flag) {
        // Across clues take slots 0 to getAcrossNumbers().length - 1 and down clues follow. The
        // clue texts must be at least as many as the numbers.
        PuzzleClue[] newClues = new PuzzleClue[puzzleData.getAcrossNumbers().length
                + puzzleData.getDownNumbers().length];

        // Vertical position of the next clue. It starts at 28, each wrapped line adds 13 and each
        // clue adds 10 more. Example: a first across clue of two lines is built at 28 and gets
        // score 64 (28 + 26 + 10), which is where the next clue starts.
        int index = 28;
        for (int i = 0; i < puzzleData.getAcrossNumbers().length; i++) {

            ArrayList<String> wrappedLines = new ArrayList<String>();
            String[] words = puzzleData.getAcrossClues()[i].split(" ");
            String clueText = puzzleData.getAcrossClues()[i];
            String line = words[0], testLine;
            int pos = 0;

            // Greedy wrap: a word joins the line unless the result would exceed 15 characters, and
            // the last line is added once the words run out. Example: "Big cat of Africa today"
            // gives "Big cat of" (adding "Africa" would make 17) and "Africa today". A single word
            // longer than 15 characters stays whole on its own line.
            while (pos < words.length) {
                testLine = pos + 1 < words.length ? line + " " + words[pos + 1] : line;

                if (pos + 1 < words.length && testLine.length() > 15) {
                    wrappedLines.add(line);
                    pos++;
                    line = pos < words.length ? words[pos] : line;
                } else {
                    line = testLine;
                    pos++;
                }

                if (pos >= words.length) {
                    wrappedLines.add(line);
                }
            }

            String firstWord = words[0];
            // The third argument is the index within the across list and the fourth the slot in
            // the combined array; for across clues both are i.
            newClues[i] = new PuzzleClue(wrappedLines, index, i, i, "ACROSS", clueText);
            newClues[i].spannedClue = Html.fromHtml(newClues[i].clueText);
            // True for every across clue and false for every down clue.
            newClues[i].isFlagged = newClues[i].direction.equals("ACROSS");

            // Marked active when the text contains "-across" or "-down" in any letter case.
            if (newClues[i].clueText.toLowerCase().contains("-across")
                    || newClues[i].clueText.toLowerCase().contains("-down")) {
                newClues[i].isActive = true;
            }

            for (int w = 0; w < wrappedLines.size(); w++) {
                index += 13;
            }

            index += 10;
            newClues[i].setScore(index);
        }

        // Adds 28 more before the down section starts.
        index += 28;
        for (int i = puzzleData.getAcrossNumbers().length; i < puzzleData.getAcrossNumbers().length
                + puzzleData.getDownNumbers().length; i++) {

            ArrayList<String> wrappedLines = new ArrayList<String>();
            String[] words = puzzleData.getDownClues()[i
                    - puzzleData.getAcrossNumbers().length].split(" ");
            String clueText = puzzleData.getDownClues()[i
                    - puzzleData.getAcrossNumbers().length];
            String line = words[0], testLine;
            int pos = 0;

            while (pos < words.length) {
                testLine = pos + 1 < words.length ? line + " " + words[pos + 1] : line;

                // Down clues wrap at 16 characters instead of 15.
                if (pos + 1 < words.length && testLine.length() > 16) {
                    wrappedLines.add(line);
                    pos++;
                    line = pos < words.length ? words[pos] : line;
                } else {
                    line = testLine;
                    pos++;
                }

                if (pos >= words.length) {
                    wrappedLines.add(line);
                }
            }

            String firstWord = words[0];
            // The third argument is the index within the down list, i minus the across count.
            newClues[i] = new PuzzleClue(wrappedLines, index,
                    i - puzzleData.getAcrossNumbers().length, i, "DOWN", clueText);
            newClues[i].spannedClue = Html.fromHtml(newClues[i].clueText);
            newClues[i].isFlagged = newClues[i].direction.equals("ACROSS");

            if (newClues[i].clueText.toLowerCase().contains("-across")
                    || newClues[i].clueText.toLowerCase().contains("-down")) {
                newClues[i].isActive = true;
            }

            for (int w = 0; w < wrappedLines.size(); w++) {
                index += 13;
            }

            index += 10;
            newClues[i].setScore(index);
        }

        // Assigned only after every clue is built, so a failure partway leaves the previous array
        // untouched.
        clues = newClues;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // config is stored before the two calls below because both read config.orientation.
        super.onConfigurationChanged(newConfig);
        config = newConfig;
        updateLayoutForConfig();
        applyPadding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        settings = WorkerManager.getInstance();
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        appContext = this;
        activity = this;

        textSize = 15;
        hintSize = 15;
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        config = getResources().getConfiguration();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        Bundle extras = getIntent().getExtras();
        puzzleId = extras.getInt("puzzleId");

        statsDb = new PuzzleDatabase(appContext);
        // Resets the static flags, which would otherwise keep the values from an earlier instance.
        isFinished = false;
        isCheckMode = false;
        isLoading = false;
        isPaused = false;

        dialogBuilder = new AlertDialog.Builder(appContext);
        toolbar = new Toolbar(appContext);
        rootLayout = buildLayout();
        applyPadding();
        setContentView(rootLayout);
        setSupportActionBar(toolbar);
        setupActionBar();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                dialogBuilder.setMessage("Are you sure you want to Delete?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DeleteConfirmListener(this))
                        .setNegativeButton("No", new DisclosureCancelListener(this));
                return dialogBuilder.create();
            default:
                return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        if (prefs.getBoolean("showLeaderBoards", true)) {
            MenuItem item = menu.add(Menu.NONE, 0, 0, "Refresh");
            try {
                // getDeclaredMethod throws when MenuItem lacks setShowAsAction, and the catch then
                // leaves the item with its default placement.
                MenuItem.class.getDeclaredMethod("setShowAsAction", Integer.TYPE);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
            } catch (Exception e) {
                // ignore
            }
        }

        MenuItem delItem = menu.add(Menu.NONE, 1, 1, "Delete");
        try {
            MenuItem.class.getDeclaredMethod("setShowAsAction", Integer.TYPE);
            delItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
        } catch (Exception e) {
            // ignore
        }

        // The single & evaluates both preference reads; the result is the same as with &&.
        if (prefs.getBoolean("accountVal", false) & prefs.getBoolean("puzzleCompleted" + puzzleId, false)) {
            MenuItem submitItem = menu.add(Menu.NONE, 2, 2, "Re-Submit Time");
            try {
                MenuItem.class.getDeclaredMethod("setShowAsAction", Integer.TYPE);
                submitItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            } catch (Exception e) {
                // ignore
            }
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int dialogId = 1;

        switch (menuItem.getItemId()) {
            case 0:
                // Refresh clears pause, loading, zoom and pan offsets, asks the view to redraw
                // through postInvalidate and reloads leaderboard data. Failures are printed, not
                // shown to the user.
                isPaused = false;
                isLoading = false;
                zoomLevel = 0;
                offsetX = 0;
                offsetY = 0;
                ((PuzzleInfoView) gridView).postInvalidate();
                try {
                    if (prefs.getBoolean("showLeaderBoards", true)) {
                        leaderboard.loadData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // isDeleting is set before the confirmation dialog opens and is not cleared here.
                isDeleting = true;
                showDialog(dialogId);
                break;
            case 2:
                submitTime();
                break;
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
        Bundle extras = getIntent().getExtras();
        puzzleId = extras.getInt("puzzleId");

        int orientationLock = prefs.getInt("orientationLock", 0);
        switch (orientationLock) {
            case 0:
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            case 1:
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 2:
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
        }

        isLoading = false;
    }

    /**
     * Loads puzzleId into a fresh puzzleData, replacing the shared one, and keeps the error count
     * in hintCount before choosing which task to post.
     */
    public void showPuzzleStatus() {
        puzzleData = new PuzzleGrid(appContext);
        puzzleData.loadPuzzle(puzzleId);
        hintCount = puzzleData.countErrors();

        // For an error count of 1, more than 1, or zero or less, a different task is posted
        // through the shared handler.
        if (hintCount > 0) {
            if (hintCount == 1) {
                handler.post(new ShowSingleResultTask(this));
            } else {
                handler.post(new ShowErrorsFoundTask(this));
            }
        } else {
            handler.post(new ShowNoErrorsTask(this));
        }
    }
}
