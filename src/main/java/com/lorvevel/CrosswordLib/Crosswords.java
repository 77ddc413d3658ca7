package com.lorvevel.CrosswordLib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.core.ImageResourceIds;
import app.core.PuzzleDatabase;
import app.core.WorkerManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;

/**
 * The puzzle list: the puzzles of PUZZLES, newest first, under the day groups Tomorrow, Today,
 * Yesterday and Older. Its helper classes reach it through static members.
 */
public class Crosswords extends AppCompatActivity {
    static final String TAG = "Crosswords";
    static boolean debug = false;
    static SharedPreferences prefs;
    static Crosswords instance;
    private static Handler handler;
    static float density = 1.0f;
    static boolean isLargeScreen;
    static boolean isMediumScreen;
    static Configuration configuration;
    // set by ClueRowView3
    static Resources resources;
    static Drawable infoDrawable;
    static LinearLayout.LayoutParams pageLayoutParams2;

    static ExpandableListView puzzleList;
    static ClueExpandableAdapter puzzleListAdapter;
    static ArrayList<TextRange> groups;
    private static Puzzle[] puzzles = new Puzzle[0];
    // ids marked for delete in edit mode; they stay marked across reloads
    private static HashSet<Integer> marks = new HashSet<Integer>();
    private static boolean editMode;
    private static int viewMode;
    private static Selection selection;
    static int selectedItem;
    // true while RetryLoop refreshes
    static boolean refreshing;
    // true while a batch job of the delete dialog runs on the worker
    static boolean busy;
    // the wait dialog of a batch job, dismissed when it is done
    static Dialog currentDialog;

    // the game server's client (PuzzleGrid's network part)
    static PuzzleGrid puzzleIO;
    // ProcessPuzzlesTask stops queuing difficulty fetches when one of these is set
    static boolean cancelled;
    static boolean paused;
    static boolean isProcessing;

    TextView headerText;
    SwipeRefreshLayout swipeRefresh;
    boolean finished;
    boolean stopRequested;

    /** The selected puzzle and its index in getPuzzles(). */
    static class Selection {
        Puzzle item;
        int position;
    }

    static Context getAppContext() {
        return instance;
    }

    static Handler getHandler() {
        return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        puzzleIO = new PuzzleGrid(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        configuration = getResources().getConfiguration();
        // Screen classes by the diagonal, as Settings works them out.
        float screenInches = (float) (Math.sqrt(Math.pow(metrics.widthPixels, 2) + Math.pow(metrics.heightPixels, 2)) / metrics.densityDpi);
        isLargeScreen = screenInches > 7;
        isMediumScreen = screenInches > 5 && !isLargeScreen;
        WorkerManager.getInstance().post(new PutFloatTask("screenInches", screenInches));

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundResource(ImageResourceIds.pageBackground);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle("Crosswords");
        page.addView(toolbar);
        headerText = createGroupView();
        page.addView(headerText);

        puzzleList = new ExpandableListView(this);
        puzzleListAdapter = new ClueExpandableAdapter();
        puzzleList.setAdapter(puzzleListAdapter);
        swipeRefresh = new SwipeRefreshLayout(this);
        puzzleList.setOnScrollListener(new CrosswordsScrollListener(this));
        puzzleList.setOnChildClickListener(new ChildClickListener());
        puzzleList.setOnItemLongClickListener(new CrosswordLongClickListener());
        swipeRefresh.addView(puzzleList);
        page.addView(swipeRefresh, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
        handler.post(new CrosswordsStartupTask(this));
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        finished = true;
        stopRequested = true;
        super.onDestroy();
    }

    /** Reads PUZZLES, leaving out deleted puzzles, newest first, into the puzzles and day groups. */
    static void loadPuzzleList() {
        PuzzleDatabase database = new PuzzleDatabase(getAppContext());
        database.open();
        Cursor c = database.getPuzzles();
        ArrayList<Puzzle> list = new ArrayList<Puzzle>();
        while (c.moveToNext()) {
            if (c.getLong(c.getColumnIndex("DELETED_DATE")) != 0)
                continue;
            // CREATION_DATE and DOWNLOADED_DATE are in seconds
            long created = c.getLong(c.getColumnIndex("CREATION_DATE")) * 1000L;
            String group = dayGroup(created);
            Puzzle p = new Puzzle(null, null, c.getInt(c.getColumnIndex("PROVIDER_ID")), c.getInt(c.getColumnIndex("SIZE_ACROSS")),
                    c.getInt(c.getColumnIndex("SIZE_DOWN")), 0, 0, created, c.getLong(c.getColumnIndex("LAST_PLAYED_DATE")), 0,
                    group, 0, true, group);
            p.id = c.getInt(c.getColumnIndex("z_ID"));
            p.puzzleId = p.id;
            p.title = c.getString(c.getColumnIndex("NAME"));
            p.subtitle = c.getString(c.getColumnIndex("AUTHOR")) + " - " + DateFormat.getDateInstance().format(created);
            p.progress = c.getInt(c.getColumnIndex("PERCENT_COMPLETE"));
            p.score = p.progress;
            p.addedTime = c.getLong(c.getColumnIndex("DOWNLOADED_DATE")) * 1000L;
            p.difficulty = c.getString(c.getColumnIndex("VERSION"));
            p.providerName = c.getString(c.getColumnIndex("PROVIDER_NAME"));
            p.providerInfo = p.providerName == null ? "" : p.providerName;
            p.markedForDelete = marks.contains(p.id);
            list.add(p);
        }
        c.close();
        database.close();

        Puzzle[] loaded = list.toArray(new Puzzle[0]);
        Arrays.sort(loaded, new Comparator<Puzzle>() {
            public int compare(Puzzle a, Puzzle b) {
                return Long.compare(b.createdAt, a.createdAt);
            }
        });
        ArrayList<TextRange> loadedGroups = new ArrayList<TextRange>();
        for (int i = 0; i < loaded.length; i++) {
            loaded[i].position = i;
            TextRange last = loadedGroups.isEmpty() ? null : loadedGroups.get(loadedGroups.size() - 1);
            if (last != null && last.label.equals(loaded[i].tag))
                TextRange.setEnd(last, i + 1);
            else
                loadedGroups.add(new TextRange(loaded[i].tag, i));
        }
        puzzles = loaded;
        groups = loadedGroups;
    }

    /** The day group of a time: Tomorrow (and later), Today, Yesterday or Older. */
    private static String dayGroup(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        int days = (int) Math.floorDiv(startOfDay(today) - startOfDay(day) + 43200000L, 86400000L);
        return days < 0 ? "Tomorrow" : days == 0 ? "Today" : days == 1 ? "Yesterday" : "Older";
    }

    private static long startOfDay(Calendar day) {
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** Reloads the list on the UI thread; any thread may call it. */
    static void refreshList() {
        handler.post(new RefreshPuzzlesTask(instance));
    }

    /** The info panel changed a puzzle (time, deletion): the list shows it afresh. */
    void onPuzzleInfoChanged() {
        refreshList();
    }

    /** Chooses what the list shows; mode 0, by day, is the one there is. */
    static void loadPuzzles(int mode) {
        viewMode = mode;
    }

    static void updatePuzzleList(Crosswords crosswords) {
        loadPuzzleList();
    }

    /** One second after the list is first up. */
    static void finishStartup(Crosswords crosswords) {
        handler.post(new ExpandGroupsTask(!prefs.getBoolean("collapseAll", false)));
        handler.post(new RestoreSelectionTask());
        new Thread(new RetryLoop(crosswords)).start();
    }

    static boolean isConnected(Context context) {
        android.net.NetworkInfo network = ((android.net.ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    static Puzzle[] getPuzzles() {
        return puzzles;
    }

    static int getViewMode() {
        return viewMode;
    }

    static boolean isBusy() {
        return busy;
    }

    static void setBusy(boolean on) {
        busy = on;
    }

    static boolean isEditMode() {
        return editMode;
    }

    static void setEditMode(boolean on) {
        editMode = on;
        if (!on)
            marks.clear();
    }

    /** The row's icon: in edit mode it marks the puzzle for delete, else it opens the puzzle. */
    static void onChildClick(Puzzle puzzle) {
        if (editMode) {
            puzzle.markedForDelete = !puzzle.markedForDelete;
            if (puzzle.markedForDelete)
                marks.add(puzzle.id);
            else
                marks.remove(puzzle.id);
            puzzleListAdapter.notifyDataSetChanged();
        }
    }

    /** A row: in edit mode it marks the puzzle for delete, else it opens the puzzle. */
    static void handleChildClick(ExpandableListView parent, android.view.View v, int group, int child, long id) {
        onChildClick(puzzleListAdapter.getChild(group, child));
    }

    /** Takes a puzzle off the list: its row stays in PUZZLES with the deleted date set. */
    static void deletePuzzle(Crosswords crosswords, int id) {
        PuzzleDatabase database = new PuzzleDatabase(getAppContext());
        database.open();
        database.setDeletedDate(id, System.currentTimeMillis());
        database.close();
        marks.remove(id);
    }

    /** The delete choices; each button runs its job through handleChoice. */
    static void confirmDelete(Crosswords crosswords) {
        String[] labels = {"Delete Marked Puzzles", "Delete Completed Puzzles", "Delete Puzzles in Progress", "Delete All Puzzles",
                "Delete Puzzles Older Than a Week", "Delete Puzzles Older Than a Month"};
        int[] choices = {0, 1, 2, 3, 7, 30};
        LinearLayout buttons = new LinearLayout(crosswords);
        buttons.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(crosswords).setTitle("Delete Puzzles").setView(buttons)
                .setNegativeButton("Done", new DismissAndRefreshListener()).create();
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(crosswords);
            button.setText(labels[i]);
            button.setOnClickListener(new DialogChoiceClickListener(crosswords, dialog, new int[] {choices[i]}));
            buttons.addView(button);
        }
        dialog.show();
    }

    /** Runs the chosen delete on the worker behind a wait dialog; above 3 the choice is a number of days. */
    static void handleChoice(Crosswords crosswords, int choice) {
        currentDialog = ProgressDialog.show(crosswords, "", "Deleting puzzles...", true);
        Runnable job = choice == 0 ? new ClearMarksTask(crosswords) : choice == 1 ? new CrosswordsLoadTask(crosswords)
                : choice == 2 ? new RefreshCrosswordsTask(crosswords) : choice == 3 ? new LoadPuzzlesRunnable(crosswords)
                : new OldEntryCleaner(crosswords, choice);
        WorkerManager.getInstance().post(job);
    }

    /** Asks before clearing the progress of every puzzle. */
    static void resetPuzzles(Crosswords crosswords) {
        new AlertDialog.Builder(crosswords).setTitle("Reset Puzzles").setMessage("Clear the entries and times of all puzzles?")
                .setPositiveButton("Reset", new CrosswordsResetListener(crosswords))
                .setNegativeButton("Cancel", new CrosswordsDialogDismisser(crosswords)).show();
    }

    /** Empties the grids of all puzzles and sets their progress and time to 0. */
    static void reset(Crosswords crosswords) {
        PuzzleDatabase database = new PuzzleDatabase(getAppContext());
        database.open();
        Cursor c = database.getPuzzles();
        while (c.moveToNext()) {
            long id = c.getLong(c.getColumnIndex("z_ID"));
            String solution = c.getString(c.getColumnIndex("SOLUTION"));
            database.updateFilledInAndSpecialCells(id, solution.replaceAll("[^.]", "-"), "");
            database.setSquareAttr(id, solution.replaceAll("[^.]", "-"));
            database.setPercentComplete(id, 0);
            database.setTimeSpent(id, 0);
        }
        c.close();
        database.close();
    }

    /** false reads the list again for its next redraw. */
    static void setListLoaded(boolean loaded) {
        if (!loaded)
            loadPuzzleList();
    }

    /** Expands the groups again after the list changed (ExpandGroupsTask). */
    static void resetGrid(boolean expandAll) {
        handler.post(new ExpandGroupsTask(expandAll));
    }

    static String buildLabel(Puzzle puzzle) {
        return puzzle.columns + "x" + puzzle.rows;
    }

    static boolean isPuzzleAvailable(int index) {
        return index < puzzles.length;
    }

    static String getInfoText() {
        return "";
    }

    static int getScreenWidth() {
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight() {
        return instance.getResources().getDisplayMetrics().heightPixels;
    }

    /** A group row, also the header above the list. */
    static TextView createGroupView() {
        TextView view = new TextView(getAppContext());
        view.setTextSize(20);
        view.setTypeface(null, Typeface.BOLD);
        view.setTextColor(Color.WHITE);
        view.setBackgroundResource(ImageResourceIds.headerBackground);
        view.setPadding((int) (40 * density), (int) (6 * density), 0, (int) (6 * density));
        return view;
    }

    static void setPreference(String key, Boolean value) {
        WorkerManager.getInstance().post(new SaveBooleanTask(key, value));
    }

    static Selection getSelected() {
        return selection;
    }

    /** The selection starts at the puzzle last opened ("selpuzpos"), else the first. */
    static void loadCurrentSelection() {
        selectById(prefs.getInt("selpuzpos", 0));
        if (selection == null && puzzles.length > 0) {
            selection = new Selection();
            selection.item = puzzles[0];
        }
    }

    static void selectById(int id) {
        for (Puzzle p : puzzles) {
            if (p.id == id) {
                selection = new Selection();
                selection.item = p;
                selection.position = p.position;
            }
        }
    }

    /** Moves the list to a row. */
    static void selectPosition(int position) {
        puzzleList.setSelection(position);
    }

    /** Stores the puzzle to come back to. */
    static void saveState(int puzzleId) {
        WorkerManager.getInstance().post(new SavePreferenceTask("selpuzpos", puzzleId));
    }

    /** The group holding the puzzle last opened; 0 when there is none. */
    static int findSelectedGroup() {
        int id = prefs.getInt("selpuzpos", 0);
        for (int g = 0; g < groups.size(); g++) {
            for (int i = TextRange.getStart(groups.get(g)); i < TextRange.getEnd(groups.get(g)); i++) {
                if (puzzles[i].id == id)
                    return g;
            }
        }
        return 0;
    }

    static int findSelectedChild(int group) {
        int id = prefs.getInt("selpuzpos", 0);
        for (int i = TextRange.getStart(groups.get(group)); i < TextRange.getEnd(groups.get(group)); i++) {
            if (puzzles[i].id == id)
                return i - TextRange.getStart(groups.get(group));
        }
        return 0;
    }

    static void updateScrollPosition(Crosswords crosswords, int position, int group, int child, boolean isGroup) {
        selectedItem = position;
    }

    static void scrollToTop() {
        puzzleList.setSelection(0);
    }
}
