package com.lorvevel.CrosswordLib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.core.ImageResourceIds;
import app.core.PuzzleDatabase;
import app.core.ViewResourceIds;
import app.core.WorkerManager;

import java.io.File;
import java.io.FileOutputStream;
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
    // a screen started from the list (calendar, downloads, More Puzzles, Settings): the list is read again on return
    static boolean childLaunched;
    // the info popup of GameMenuListener2, its panel and contents
    static PopupWindow popup;
    static LinearLayout panel;
    static PuzzleInfoPanel infoPanel;
    // set as a puzzle's information screen is opened (GameMenuListener2)
    static boolean launching;
    static int lastIndex;
    static Bundle pendingArgs;
    static boolean dirty;
    // the all-files access request of "Import from Storage" (StoragePermissionCallback)
    static ActivityResultLauncher<Intent> storagePermission;

    // the game server's client (PuzzleGrid's network part)
    static PuzzleGrid puzzleIO;
    // ProcessPuzzlesTask stops queuing difficulty fetches when one of these is set
    static boolean cancelled;
    static boolean paused;
    static boolean isProcessing;

    Toolbar toolbar;
    TextView headerText;
    SwipeRefreshLayout swipeRefresh;
    // the day download of the pull and of Auto-Download
    PuzzleManager syncManager;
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

    static Handler getUiHandler() {
        return handler;
    }

    static Crosswords getInstance() {
        return instance;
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
        toolbar = new Toolbar(this);
        toolbar.setTitle("Crosswords");
        toolbar.getMenu().add(0, ViewResourceIds.menuPrimary, 0, "Add Puzzles").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        toolbar.getMenu().add(0, ViewResourceIds.menuConfigured, 0, "Dropbox");
        toolbar.getMenu().add(0, ViewResourceIds.menuSettings, 0, "Settings");
        toolbar.setOnMenuItemClickListener(new MenuClickListener2(this));
        page.addView(toolbar);
        headerText = createGroupView();
        page.addView(headerText);

        puzzleList = new CustListViewExpandable(this);
        puzzleListAdapter = new ClueExpandableAdapter();
        puzzleList.setAdapter(puzzleListAdapter);
        swipeRefresh = new SwipeRefreshLayout(this);
        swipeRefresh.setOnRefreshListener(this::askDownload);
        syncManager = new PuzzleManager(this, new CrosswordsCallback(this));
        puzzleList.setOnScrollListener(new CrosswordsScrollListener(this));
        puzzleList.setOnChildClickListener(new ChildClickListener());
        puzzleList.setOnItemLongClickListener(new CrosswordLongClickListener());
        swipeRefresh.addView(puzzleList);
        page.addView(swipeRefresh, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
        popup = new PopupWindow(this);
        storagePermission = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StoragePermissionCallback(this));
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
        Game.lockOrientation(this, prefs);
        paused = false;
        if (childLaunched) {
            childLaunched = false;
            handler.post(new ReloadGridRunnable(this));
            handler.post(new ResetGridRunnable(this));
        }
    }

    /** Back from Settings or More Puzzles (request code 0): the list is read again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0)
            handler.post(new ReloadListRunnable(this));
    }

    /** The menu key opens the list's menu (CrosswordsMenuListener). */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_MENU)
            return super.onKeyUp(keyCode, event);
        new AlertDialog.Builder(this).setItems(new String[] {"Edit", "Puzzle Info", "About", "Export", "Reset Puzzles", "Delete"},
                new CrosswordsMenuListener(this)).show();
        return true;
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

    /** Reads the list again; the title tells whether edit mode is on. */
    static void updatePuzzleList(Crosswords crosswords) {
        loadPuzzleList();
        refreshTitle(crosswords);
    }

    static void reloadList(Crosswords crosswords) {
        updatePuzzleList(crosswords);
    }

    /** One second after the list is first up. */
    static void finishStartup(Crosswords crosswords) {
        handler.post(new ExpandGroupsTask(!prefs.getBoolean("collapseAll", false)));
        handler.post(new RestoreSelectionTask());
        new Thread(new RetryLoop(crosswords)).start();
        new Thread(new StartupWaiter(crosswords)).start();
        // Auto-Download (Providers): the pull's download, without the question
        if (prefs.getBoolean("auto_downlaod", true)) {
            crosswords.swipeRefresh.setRefreshing(true);
            new DownloadConfirmListener().onClick(null, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /** A pull at the list's top: asks before the day's download (DownloadConfirmListener). */
    void askDownload() {
        new AlertDialog.Builder(this).setTitle("Download Puzzles").setMessage("Download today's puzzles from your providers?")
                .setCancelable(false).setPositiveButton("Download", new DownloadConfirmListener())
                .setNegativeButton("Cancel", (dialog, which) -> swipeRefresh.setRefreshing(false)).show();
    }

    static PuzzleManager getPuzzleManager() {
        return instance.syncManager;
    }

    static PuzzleManager getPuzzleLoader() {
        return instance.syncManager;
    }

    /** The sync whose status shows, null when none is. */
    static PuzzleManager getActiveSync() {
        return instance.syncManager.isSyncEnabled() ? instance.syncManager : null;
    }

    /** The day that a sync downloads: today. */
    static Calendar getSyncData() {
        return Calendar.getInstance();
    }

    static String getLastStatus() {
        return instance.syncManager.status;
    }

    /** The download is done: the list shows its puzzles, a lone group open, and the spinner stops. */
    static void onSyncFinished() {
        refreshList();
        resetGrid(false);
        instance.swipeRefresh.setRefreshing(false);
    }

    public static boolean isConnected(Context context) {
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
            handler.post(new AdapterRefreshTask());
        } else {
            saveState(puzzle.id);
            Intent intent = new Intent(instance, Game.class);
            intent.putExtra("puzzleId", puzzle.id);
            instance.startActivity(intent);
        }
    }

    /** A row: in edit mode it marks the puzzle for delete, else it opens the puzzle. */
    static void handleChildClick(ExpandableListView parent, android.view.View v, int group, int child, long id) {
        onChildClick(puzzleListAdapter.getChild(group, child));
    }

    /** Removes a puzzle's row from PUZZLES. */
    static void deleteById(int id) {
        PuzzleDatabase database = new PuzzleDatabase(getAppContext());
        database.open();
        database.deletePuzzle(id);
        database.close();
    }

    /** The list drops an entry that has left PUZZLES when it reads them again. */
    static void removeEntry(Puzzle puzzle) {
        refreshList();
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
                "Delete Puzzles Older Than (Days Below)"};
        // the days of the last choice, set on the picker (PickerValueListener); from a week up, above choices 0-3
        int[] days = {7};
        LinearLayout buttons = new LinearLayout(crosswords);
        buttons.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(crosswords).setTitle("Delete Puzzles").setView(buttons)
                .setNegativeButton("Done", new DismissAndRefreshListener()).create();
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(crosswords);
            button.setText(labels[i]);
            button.setOnClickListener(new DialogChoiceClickListener(crosswords, dialog, i < 4 ? new int[] {i} : days));
            buttons.addView(button);
        }
        NumberPicker picker = new NumberPicker(crosswords);
        picker.setMinValue(7);
        picker.setMaxValue(365);
        picker.setOnValueChangedListener(new PickerValueListener(crosswords, days));
        buttons.addView(picker);
        dialog.show();
    }

    /** Runs the chosen delete on the worker behind a wait dialog; above 3 the choice is a number of days. */
    static void handleChoice(Crosswords crosswords, int choice) {
        currentDialog = ProgressDialog.show(crosswords, "", "Deleting puzzles...", true);
        Runnable job = choice == 0 ? new DeleteMarkedPuzzlesTask(crosswords) : choice == 1 ? new DeleteSolvedPuzzlesTask(crosswords)
                : choice == 2 ? new DeleteStartedPuzzlesTask(crosswords) : choice == 3 ? new DeleteAllPuzzlesTask(crosswords)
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
            String empty = c.getString(c.getColumnIndex("SOLUTION")).replaceAll("[^.]", "-");
            database.updateFilledInAndSpecialCells(id, empty, "");
            database.setSquareAttr(id, empty);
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

    /** Moves the list to a long-pressed row and offers the row's menu (GameMenuListener2). */
    static void selectPosition(int position) {
        puzzleList.setSelection(position);
        new AlertDialog.Builder(instance).setTitle(getSelected().item.title)
                .setItems(new String[] {"Delete Puzzle", "Puzzle Info", "Remove from List"}, new GameMenuListener2()).show();
    }

    /** Stores the puzzle to come back to. */
    static void saveState(int puzzleId) {
        WorkerManager.getInstance().post(new SavePreferenceTask("selpuzpos", puzzleId));
    }

    /** The group holding the puzzle last opened; 0 when there is none, also with no groups. */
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
        if (group >= groups.size())
            return 0;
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

    /** The add-puzzles chooser (MenuClickListener) of the free edition: no Dropbox item. */
    static void runPrimaryAction() {
        new AlertDialog.Builder(instance).setTitle("Add Puzzles")
                .setItems(new String[] {"Puzzle Calendar", "Download from URL", "Import from Storage", "More Puzzles"}, new MenuClickListener(instance)).show();
    }

    /** The chooser with the Dropbox item, for an edition with Dropbox (ResourceConfig.config.isEnabled()). */
    static void runConfiguredAction() {
        new AlertDialog.Builder(instance).setTitle("Add Puzzles")
                .setItems(new String[] {"Puzzle Calendar", "Download from URL", "Import from Storage", "More Puzzles", "Dropbox"}, new MenuClickListener(instance)).show();
    }

    /** From API 30 the file browser needs all-files access, asked for first when missing (StoragePermissionCallback). */
    static void importFromStorage(Crosswords crosswords) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager())
            storagePermission.launch(new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + crosswords.getPackageName())));
        else
            onStoragePermissionGranted(crosswords);
    }

    static void onStoragePermissionGranted(Crosswords crosswords) {
        childLaunched = true;
        crosswords.startActivity(new Intent(crosswords, PuzzleFileBrowser.class));
    }

    /** The selected puzzle's information screen, as GameMenuListener2 opens it. */
    static void showPuzzleInfo(Crosswords crosswords) {
        Intent intent = new Intent(crosswords, Disclosure.class);
        intent.putExtra("puzzleId", getSelected().item.id);
        crosswords.startActivity(intent);
    }

    static void showAboutDialog(Crosswords crosswords) {
        crosswords.startActivity(new Intent(crosswords, About.class));
    }

    /**
     * "Export" of the list's menu: each puzzle of the list as a .jpz file in the file browser's
     * Downloads folder, from where "Import from Storage" reads it back.
     */
    static void exportPuzzles(Crosswords crosswords) {
        File folder = crosswords.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        PuzzleDatabase database = new PuzzleDatabase(crosswords);
        database.open();
        int written = 0;
        try {
            for (Puzzle puzzle : puzzles) {
                Cursor c = database.getPuzzle(puzzle.id);
                String jpz = toJpz(c);
                c.close();
                try (FileOutputStream out = new FileOutputStream(new File(folder, puzzle.id + ".jpz"))) {
                    out.write(jpz.getBytes("UTF-8"));
                }
                written++;
            }
            showAlert("Export", written + " puzzle file(s) written to " + folder.getPath());
        } catch (Exception e) {
            showAlert("Export", "Export failed after " + written + " puzzles: " + e.getMessage());
        } finally {
            database.close();
        }
    }

    /** A PUZZLES row as Crossword Compiler XML, in the form PuzzleImporter.readJpz reads; the clues stay HTML. */
    private static String toJpz(Cursor c) {
        int width = c.getInt(c.getColumnIndex("SIZE_ACROSS"));
        String solution = column(c, "SOLUTION");
        String circles = column(c, "CIRCLES");
        String[] rebus = column(c, "MULTIPLE_CHARS").split(",");
        String[] across = column(c, "ACROSS_CLUES").split("\n");
        String[] down = column(c, "DOWN_CLUES").split("\n");
        StringBuilder jpz = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<crossword-compiler-applet><rectangular-puzzle><metadata><title>")
                .append(column(c, "NAME")).append("</title><creator>").append(column(c, "AUTHOR")).append("</creator><copyright>")
                .append(column(c, "COPYRIGHT")).append("</copyright><description>").append(column(c, "NOTES"))
                .append("</description></metadata>\n<crossword><grid width=\"").append(width).append("\" height=\"")
                .append(c.getInt(c.getColumnIndex("SIZE_DOWN"))).append("\">\n");
        StringBuilder acrossClues = new StringBuilder();
        StringBuilder downClues = new StringBuilder();
        int number = 0;
        for (int i = 0, r = 0, a = 0, d = 0; i < solution.length(); i++) {
            char cell = solution.charAt(i);
            jpz.append("<cell x=\"").append(i % width + 1).append("\" y=\"").append(i / width + 1).append("\" ")
                    .append(cell == '.' ? "type=\"block\"" : "solution=\"" + (cell == '}' ? rebus[r++] : cell) + "\"")
                    .append(i < circles.length() && circles.charAt(i) == '+' ? " background-shape=\"circle\"" : "").append("></cell>\n");
            boolean startsAcross = PuzzleGrid.startsAcross(solution, width, i);
            boolean startsDown = PuzzleGrid.startsDown(solution, width, i);
            if (startsAcross || startsDown)
                number++;
            if (startsAcross)
                acrossClues.append("<clue number=\"").append(number).append("\">").append(a < across.length ? across[a++] : "").append("</clue>");
            if (startsDown)
                downClues.append("<clue number=\"").append(number).append("\">").append(d < down.length ? down[d++] : "").append("</clue>");
        }
        return jpz.append("</grid>\n<clues><title><b>Across</b></title>").append(acrossClues).append("</clues>\n<clues><title><b>Down</b></title>")
                .append(downClues).append("</clues>\n</crossword></rectangular-puzzle></crossword-compiler-applet>\n").toString();
    }

    private static String column(Cursor c, String name) {
        String value = c.getString(c.getColumnIndex(name));
        return value == null ? "" : value;
    }

    /** A short message; any thread may call it. */
    static void showMessage(final String message) {
        handler.post(() -> Toast.makeText(instance, message, Toast.LENGTH_SHORT).show());
    }

    static void showAlert(String title, String message) {
        new AlertDialog.Builder(instance).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, new CrosswordsDismissListener(instance)).show();
    }

    /** The title tells edit mode, where rows are marked for delete. */
    static void refreshTitle(Crosswords crosswords) {
        crosswords.toolbar.setTitle(editMode ? "Mark Puzzles to Delete" : "Crosswords");
    }

    static View getAnchorView() {
        return puzzleList;
    }

    /** The sign-in answer stored with the session ("Authentication Success"), as Game reads it. */
    static String getAuthStatus() {
        return prefs.getString("session_id", "");
    }

    /** The full edition's offer (ShowPurchaseDialogTask): a message only. */
    void showPurchaseDialog(String title, String message) {
        showAlert(title, message);
    }
}
