/*
 * Checks the puzzle list's day download with Robolectric against a local GameServer that Fixtures
 * starts before each test and the @After method stops. Setup starts the server, builds the
 * Providers activity, fetches the providers and inserts a small puzzle. startList stores the
 * Auto-Download preference and then builds a Crosswords list. waitForSpinner polls until the
 * pull-to-refresh spinner goes off. The tests read list state through Crosswords' static members
 * (getPuzzles, groups, puzzleList), so a list built later in a test sees what an earlier instance
 * did.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.core.PuzzleDatabase;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.GameServer;

/** The list's day download (the pull, Auto-Download) against the stand-in server (in-process on 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class PuzzleListDownloadTest {

    /**
     * Started in start and stopped in stop; the Auto-Download test stops it and starts it again
     * itself.
     */
    private GameServer server;

    @Before
    public void start() throws Exception {
        // The steps run in this order: the server comes up first, then Providers is built before
        // its static fetchProviders is called, then one small puzzle is inserted, which is the
        // single puzzle the Auto-Download test still expects to find.
        server = Fixtures.startServer();
        Robolectric.buildActivity(Providers.class).setup();
        Providers.fetchProviders(false);
        Fixtures.insertSmallPuzzle();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Crosswords startList(boolean autoDownload) throws Exception {
        // commit, not apply, so the value is written before Crosswords is created and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
                .putBoolean("auto_downlaod", autoDownload).commit();
        Crosswords list = Robolectric.buildActivity(Crosswords.class).setup().get();
        // 1.5 s of looper time lets the list's start-up work post back to the main thread.
        StartApp.runLooper(1500);
        return list;
    }

    private static void waitForSpinner(Crosswords list) throws Exception {
        // At most 600 rounds of 50 ms, or 30 s of looper time; if the spinner is still on after
        // that, the assert below fails the test.
        for (int i = 0; i < 600 && list.swipeRefresh.isRefreshing(); i++)
            StartApp.runLooper(50);
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    /** After Delete All Puzzles the list starts again empty; a pull at its top asks, then today's puzzles come from the server under an open Today and the day is recorded. */
    @Test
    public void aPullOntoAnEmptyListDownloadsTodaysPuzzles() throws Exception {
        // Choice 3 is Delete All Puzzles; the deletion finishes later, so the loop below waits up
        // to 100 × 50 ms for the list to empty.
        Crosswords.handleChoice(startList(false), 3);
        for (int i = 0; i < 100 && Crosswords.getPuzzles().length > 0; i++)
            StartApp.runLooper(50);
        // A fresh list with Auto-Download off, so nothing downloads until the pull is answered.
        Crosswords list = startList(false);
        assertEquals(0, Crosswords.getPuzzles().length);
        long t = SystemClock.uptimeMillis();
        list.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // The move ends 390 px below the down point, past the 64 dp threshold (64 px at density
        // 1), so the layout reports a refresh; with the list empty the app asks before
        // downloading.
        list.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download today's puzzles from your providers?", shadowOf(question).getMessage().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForSpinner(list);
        // Runs results that were posted just after the spinner went off.
        StartApp.runLooper(100);

        int today = Crosswords.getPuzzles().length;
        assertTrue(today > 0);
        assertEquals("Puzzles Downloaded: " + today, list.toolbar.getSubtitle().toString());
        assertEquals("Today", Crosswords.groups.get(0).label);
        assertEquals(1, Crosswords.groups.size());
        assertTrue(Crosswords.puzzleList.isGroupExpanded(0));
        // Daily Globe (provider 1) publishes every day
        long dailyGlobe = 100000 + LocalDate.now().toEpochDay() - LocalDate.of(2000, 1, 1).toEpochDay();
        boolean found = false;
        for (int i = 0; i < today; i++)
            found |= Crosswords.getPuzzles()[i].id == dailyGlobe;
        assertTrue(found);
        PuzzleDatabase db = new PuzzleDatabase(list);
        db.open();
        Cursor dates = db.getOldPuzzleDates();
        // Only the one day just downloaded is recorded.
        assertEquals(1, dates.getCount());
        dates.close();
        db.close();
        StartApp.runLooper(2000);
        // Two more seconds of looper time clear the subtitle, so the downloaded count shows only
        // briefly.
        assertNull(list.toolbar.getSubtitle());
    }

    /** Auto-Download downloads at the start without asking; a server that can't be reached brings up the network alert. */
    @Test
    public void autoDownloadWithTheServerDownShowsTheNetworkAlert() throws Exception {
        // Stopped before the list is built, so the automatic download at start-up cannot connect.
        server.stop();
        Crosswords list = startList(true);
        waitForSpinner(list);
        // Exactly one dialog: Auto-Download shows no question, only the network alert.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("A network error has occured. Retry, or cancel and return to the previous screen.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The failed download adds nothing to the single puzzle from setup.
        assertEquals(1, Crosswords.getPuzzles().length);
        // Started again so the server is running when the @After stop is called.
        server.start(0);
    }
}
