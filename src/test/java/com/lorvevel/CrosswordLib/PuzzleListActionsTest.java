/*
 * Runs the puzzle list the way the app reaches it. Each test starts Splash, waits for the activity
 * Splash launches, and builds Crosswords from that intent, which finds the three default puzzles.
 * Tests then change the puzzles table directly, click dialog buttons and list rows, and wait by
 * running the looper in bounded loops, because deletes, reloads and server replies finish later.
 * Crosswords keeps its puzzles, groups, adapter, dialog and busy flag in static fields, which the
 * assertions read. Helpers find views by walking a dialog's view tree and report which screen an
 * action opened.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import app.core.ViewResourceIds;
import com.lorvevel.CrosswordLib.dropbox.UserActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The puzzle list as Splash opens it, and its actions (open, menus, delete choices, reset), each run as the list runs it. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleListActionsTest {
    /**
     * The controller is kept with the activity so tests can pause it, resume it or send it a new
     * intent.
     */
    private ActivityController<Crosswords> listController;
    private Crosswords list;

    @Before
    public void startList() throws Exception {
        // the difficulty pass (StartupWaiter) finds no server here
        PuzzleGrid.serverUrl = "http://127.0.0.1:9";
        // Splash is built and left running; only the intent it starts is used.
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = null;
        // Runs up to 200 rounds of 100 ms of looper time, stopping once Splash has started its
        // next screen.
        for (int i = 0; i < 200 && next == null; i++) {
            StartApp.runLooper(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        listController = Robolectric.buildActivity(Crosswords.class, next).setup();
        list = listController.get();
        // Gives the list's startup loading time to finish before the puzzle count is checked.
        StartApp.runLooper(1500);
        assertEquals(3, Crosswords.getPuzzles().length);
    }

    /** Changes the rows, then lets the list read them again. */
    private void update(String sql) throws Exception {
        // Flags 0 opens the list's own puzzles database read-write outside the app's code, so only
        // the refreshList call brings the change into the list.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(list.getDatabasePath("puzzles").getPath(), null, 0);
        db.execSQL(sql);
        db.close();
        Crosswords.refreshList();
        StartApp.runLooper(100);
    }

    /** Clicks a button of the delete dialog and waits for the job and the list's reload. */
    private void delete(String label) throws Exception {
        delete(label, 0);
    }

    /** The same, after turning the dialog's days picker to days (0: as it starts). */
    private void delete(String label, int days) throws Exception {
        Crosswords.confirmDelete(list);
        View content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        if (days > 0) {
            NumberPicker picker = picker(content);
            // The listener is called directly with the old and new values, as the picker would on
            // a user change, so the dialog sees the new day count.
            shadowOf(picker).getOnValueChangeListener().onValueChange(picker, picker.getValue(), days);
        }
        click(content, label);
        // Waits at most 100 rounds of 50 ms while the job is busy or the dialog still shows; the
        // extra 100 ms then lets the reloaded rows arrive.
        for (int i = 0; i < 100 && (Crosswords.busy || Crosswords.currentDialog.isShowing()); i++)
            StartApp.runLooper(50);
        StartApp.runLooper(100);
        assertFalse(Crosswords.currentDialog.isShowing());
    }

    /**
     * Depth-first search for a Button whose text equals the label. The first match is clicked and
     * its performClick result is returned; the method returns false when no button matches.
     */
    private static boolean click(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString()))
            return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), label))
                return true;
        }
        return false;
    }

    /**
     * Depth-first search that returns the first NumberPicker under view, or null.
     */
    private static NumberPicker picker(View view) {
        if (view instanceof NumberPicker)
            return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (picker(((ViewGroup) view).getChildAt(i)) != null)
                return picker(((ViewGroup) view).getChildAt(i));
        }
        return null;
    }

    /** Picks an item of the list dialog on screen. */
    private static void pick(int item) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, 0);
        // The looper run lets what the chosen item started finish before the caller checks it.
        StartApp.runLooper(100);
    }

    /** All-files access (API 30) given or refused. */
    private void allFilesAccess(int mode) {
        // Adds an external directory named sdcard, then sets the all-files-access app-op for this
        // process's uid and package to mode.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(list.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), list.getPackageName(), mode);
    }

    private String nextScreen() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // next screen started after the last one read, or null when nothing was started.
        Intent next = shadowOf(list).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static ArrayList<String> titles() {
        ArrayList<String> titles = new ArrayList<String>();
        for (Puzzle p : Crosswords.getPuzzles())
            titles.add(p.title);
        return titles;
    }

    /** Splash seeds the default puzzles once and opens the list, which groups them by day. */
    @Test
    public void startListsTheDefaultPuzzlesByDay() {
        // Splash leaves dataInited true after seeding.
        assertTrue(Splash.prefs.getBoolean("dataInited", false));
        assertEquals(3, Crosswords.groups.size());
        String[] days = {"Today", "Yesterday", "Older"};
        String[] titles = {"Starter Square", "Stop and Go", "Three by Three"};
        for (int g = 0; g < 3; g++) {
            assertEquals(days[g], Crosswords.puzzleListAdapter.getGroup(g).label);
            assertEquals(titles[g], Crosswords.puzzleListAdapter.getChild(g, 0).title);
            assertTrue(Crosswords.puzzleList.isGroupExpanded(g));
        }
    }

    @Test
    public void deleteMarkedTakesTheRowsMarkedInEditMode() throws Exception {
        Crosswords.setEditMode(true);
        // the row of "Stop and Go": group 1 (Yesterday), first child, below its group header
        Crosswords.puzzleList.performItemClick(null, 3, 0);
        // Index 1 of getPuzzles is Stop and Go, the row just clicked in edit mode.
        assertEquals(true, Crosswords.getPuzzles()[1].markedForDelete);
        delete("Delete Marked Puzzles");
        assertEquals("[Starter Square, Three by Three]", titles().toString());
        // Deleting the marked rows also leaves edit mode.
        assertFalse(Crosswords.isEditMode());
    }

    @Test
    public void deleteCompletedAndInProgressGoByProgress() throws Exception {
        update("UPDATE puzzles SET PERCENT_COMPLETE = 100 WHERE NAME = 'Starter Square'");
        update("UPDATE puzzles SET PERCENT_COMPLETE = 40 WHERE NAME = 'Stop and Go'");
        // A progress of 100 counts as completed and 40 as in progress; Three by Three, left as it
        // was, survives both deletes.
        delete("Delete Completed Puzzles");
        assertEquals("[Stop and Go, Three by Three]", titles().toString());
        delete("Delete Puzzles in Progress");
        assertEquals("[Three by Three]", titles().toString());
    }

    @Test
    public void deleteAllAndDeleteOldEmptyTheList() throws Exception {
        // Moves that puzzle's download time back by eight days in seconds, 8 × 86400.
        update("UPDATE puzzles SET DOWNLOADED_DATE = DOWNLOADED_DATE - 8 * 86400 WHERE NAME = 'Three by Three'");
        // the days picker: 12 keeps that puzzle (now 10 days old), the week it starts at takes it
        delete("Delete Puzzles Older Than (Days Below)", 12);
        assertEquals(3, Crosswords.getPuzzles().length);
        delete("Delete Puzzles Older Than (Days Below)");
        assertEquals("[Starter Square, Stop and Go]", titles().toString());
        delete("Delete All Puzzles");
        assertEquals(0, Crosswords.getPuzzles().length);
        // With every puzzle gone, no day groups remain.
        assertEquals(0, Crosswords.groups.size());
        // one puzzle imported from the chooser's file browser, then back: it shows under an open Today
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // menuPrimary opens the Add Puzzles chooser; item 2 is the file browser, as in the toolbar
        // test.
        list.toolbar.getMenu().performIdentifierAction(ViewResourceIds.menuPrimary, 0);
        pick(2);
        // The import goes straight through PuzzleImporter with the list as context, not through
        // the browser screen.
        new PuzzleImporter(list);
        PuzzleImporter.importPuz("stubs/server-data/www/files/sample.puz");
        // Pausing and resuming the list is how this test returns to it from the browser; the
        // resumed list shows the new puzzle under Today, expanded.
        listController.pause().resume();
        StartApp.runLooper(100);
        assertTrue(Crosswords.puzzleList.isGroupExpanded(0));
    }

    /** Puzzle Info from a row's long press shows the top solvers; back from it, the list's jobs still run. */
    @Test
    public void puzzleInfoShowsTopSolversAndTheListsJobsRunAfterIt() throws Exception {
        server.GameServer server = Fixtures.startServer();
        // Long-presses child view 1, the first puzzle row below the Today header. Item 1 of the
        // menu this opens starts Disclosure.
        Crosswords.puzzleList.getOnItemLongClickListener().onItemLongClick(Crosswords.puzzleList,
                Crosswords.puzzleList.getChildAt(1), 1, 0);
        pick(1);
        // StartApp.launch builds the started Disclosure so its screen text can be read.
        Disclosure info = (Disclosure) StartApp.launch(shadowOf(list).getNextStartedActivity());
        View screen = info.getWindow().getDecorView();
        // Waits up to 100 rounds of 50 ms for the server's reply to show the solver name.
        for (int i = 0; i < 100 && !Fixtures.text(screen).contains("Ann"); i++)
            StartApp.runLooper(50);
        // The server stops before the assertions, so a failing check still leaves no server
        // running.
        server.stop();
        // The screen text is the failure message, so a mismatch shows what was on screen.
        assertTrue(Fixtures.text(screen), Fixtures.text(screen).contains("Top Solvers\nAnn\n1:35"));
        info.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(info.isFinishing());
        // A delete after returning from Disclosure proves that the list's dialog and background
        // job still work.
        delete("Delete All Puzzles");
        assertEquals(0, Crosswords.getPuzzles().length);
    }

    /** Three of the nine cells of "Three by Three" typed in the game, then back to the list beneath it: the row shows 33% and the puzzle is in progress. */
    @Test
    public void aGameLeftPartWayShowsTheShareFilledAndIsInProgress() throws Exception {
        // Flat position 5 counts Today, its row, Yesterday, its row, Older, and then Three by
        // Three.
        Crosswords.puzzleList.performItemClick(null, 5, 0);
        listController.pause();
        // Clearing the content root first lets the loop below tell when the new Game has laid out
        // its content.
        Game.setContentRoot(null);
        Game game = (Game) StartApp.launch(shadowOf(list).getNextStartedActivity());
        for (int i = 0; i < 300 && Game.getContentRoot() == null; i++)
            Fixtures.idle();
        for (char key : "BAT".toCharArray())
            Fixtures.key(key);
        game.getOnBackPressedDispatcher().onBackPressed();
        Intent back = shadowOf(game).getNextStartedActivity();
        // Both flags must be set, so the back intent returns to the existing list instead of
        // stacking a new one.
        int beneath = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(beneath, back.getFlags() & beneath);
        // The back intent reaches the same list through newIntent before the list resumes.
        listController.newIntent(back).resume();
        // the list's RetryLoop reads the rows again each second
        for (int i = 0; i < 300 && Crosswords.getPuzzles()[titles().indexOf("Three by Three")].progress == 0; i++)
            StartApp.runLooper(50);
        // Group 2 is Older, and its only child is Three by Three.
        ClueRowView3 row = (ClueRowView3) Crosswords.puzzleListAdapter.getChildView(2, 0, true, null, Crosswords.puzzleList);
        assertEquals(33, row.progressBar.getProgress());
        delete("Delete Puzzles in Progress");
        assertEquals("[Starter Square, Stop and Go]", titles().toString());
    }

    @Test
    public void resetClearsTheProgressOfEveryPuzzle() throws Exception {
        // FILLED_IN = SOLUTION makes every grid fully filled, with a stored progress of 60.
        update("UPDATE puzzles SET PERCENT_COMPLETE = 60, FILLED_IN = SOLUTION");
        assertEquals(60, Crosswords.getPuzzles()[0].progress);
        Crosswords.resetPuzzles(list);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the reset.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.runLooper(100);
        for (Puzzle p : Crosswords.getPuzzles())
            assertEquals(0, p.progress);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tappingARowOpensItsPuzzleInTheGame() throws Exception {
        Crosswords.puzzleList.performItemClick(null, 1, 0);   // "Starter Square", under "Today"
        Intent game = shadowOf(list).getNextStartedActivity();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        // getPuzzles()[0] is Starter Square, so the game is asked to open its id.
        assertEquals(Crosswords.getPuzzles()[0].id, game.getIntExtra("puzzleId", 0));
    }

    @Test
    public void theToolbarAndTheAddPuzzlesChooserOpenTheirScreens() throws Exception {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Chooser items 0 to 3 open these screens in order. All-files access is allowed first so
        // that item 2 goes straight to the browser.
        Class<?>[] screens = {MonthCal.class, UrlDownloader.class, PuzzleFileBrowser.class, MorePuzzles.class};
        for (int i = 0; i < screens.length; i++) {
            list.toolbar.getMenu().performIdentifierAction(ViewResourceIds.menuPrimary, 0);
            pick(i);
            assertEquals(screens[i].getName(), nextScreen());
        }
        // runConfiguredAction opens a list dialog in which item 4 leads to UserActivity.
        Crosswords.runConfiguredAction();
        pick(4);
        assertEquals(UserActivity.class.getName(), nextScreen());
        list.toolbar.getMenu().performIdentifierAction(ViewResourceIds.menuSettings, 0);
        assertEquals(Settings.class.getName(), nextScreen());
    }

    @Test
    public void importAsksForAllFilesAccessFirst() throws Exception {
        // With access refused, picking the file browser first sends the user to the system's
        // all-files-access settings.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        list.toolbar.getMenu().performIdentifierAction(ViewResourceIds.menuPrimary, 0);
        pick(2);
        Intent ask = shadowOf(list).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Access is allowed before the settings screen's result comes back, and that result then
        // opens the browser.
        shadowOf(list).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(PuzzleFileBrowser.class.getName(), nextScreen());
    }

    @Test
    public void theMenuKeysPuzzleInfoOpensDisclosure() throws Exception {
        // The menu key opens a list dialog for the selected puzzle; item 1 starts Disclosure with
        // that puzzle's id.
        list.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        pick(1);
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(Disclosure.class.getName(), info.getComponent().getClassName());
        assertEquals(Crosswords.getSelected().item.id, info.getIntExtra("puzzleId", 0));
    }

    /** A puzzle as the game reads it: title, answers with their rebus texts and circles, clues. */
    private static String model(int id) {
        PuzzleGrid grid = new PuzzleGrid(RuntimeEnvironment.getApplication());
        grid.loadPuzzle(id);
        // answerValues is static and is read right after this puzzle's load, so it holds this id's
        // rebus texts.
        return grid.title + Arrays.deepToString(grid.getOriginalCells()) + Arrays.deepToString(PuzzleGrid.answerValues)
                + Arrays.deepToString(grid.getCircles()) + Arrays.toString(grid.getAcrossClues()) + Arrays.toString(grid.getDownClues());
    }

    @Test
    public void exportWritesFilesThatTheImporterReadsBackAsTheSamePuzzles() throws Exception {
        // Gives Starter Square a rebus in its first cell ('}' with text CX) and a circle, so the
        // export has to carry both.
        update("UPDATE puzzles SET SOLUTION = '}' || substr(SOLUTION, 2), MULTIPLE_CHARS = 'CX', CIRCLES = '+' WHERE NAME = 'Starter Square'");
        list.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // Item 3 of the menu-key dialog writes each listed puzzle as <id>.jpz into the app's
        // Downloads folder.
        pick(3);
        File folder = list.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        assertEquals("3 puzzle file(s) written to " + folder.getPath(),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        new PuzzleImporter(list);
        for (Puzzle p : Crosswords.getPuzzles()) {
            // Each exported file is imported as a new puzzle, and its model must match the model
            // of the puzzle it came from.
            int id = PuzzleImporter.importJpz(new File(folder, p.id + ".jpz").getPath());
            assertEquals(model(p.id), model(id));
        }
        // The rebus survives the round trip: the first row still begins with '}', and the first
        // answerValues entry is CX.
        assertTrue(model(Crosswords.getPuzzles()[0].id).startsWith("Starter Square[[}, A, R, D]"));
        assertTrue(model(Crosswords.getPuzzles()[0].id).contains("[[CX, null"));
    }
}
