package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.PuzzleDatabase;
import app.core.WorkerManager;
import server.GameServer;

/** PuzzleGrid's game-server client against the stand-in server, in-process on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class GameServerClientTest {

    private GameServer server;
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void startServer() throws IOException {
        // The fixture starts the server on a free port and points PuzzleGrid.serverUrl at it, so
        // the client calls in these tests go there.
        server = Fixtures.startServer();
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("MyPrefsFile", 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Saves the provider list as the Providers screen's Update does. */
    private static void saveProviders() {
        // The Providers screen is set up before the fetch, as its Update button would have it.
        Robolectric.buildActivity(Providers.class).setup();
        Providers.fetchProviders(false);
    }

    @Test
    public void aDaysDownloadStoresPuzzleRows() throws IOException {
        saveProviders();
        Calendar tuesday = Calendar.getInstance();
        // The day of the week decides which providers queue a download.
        tuesday.set(2024, Calendar.MARCH, 5, 12, 0, 0);
        // Tuesday: the daily and weekday providers, not the weekly ones nor the two that need sign-in.
        assertEquals(8, PuzzleGrid.updateDownloads(false, tuesday, prefs, context, false));

        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        int before = db.getPuzzles().getCount();
        Cursor pending = db.getPendingDownloads();
        // Each pending row carries the start, server id and date that downloadPuzzle takes.
        for (pending.moveToFirst(); !pending.isAfterLast(); pending.moveToNext()) {
            PuzzleGrid.downloadPuzzle(pending.getInt(pending.getColumnIndex("STARTED")),
                    pending.getInt(pending.getColumnIndex("SERVER_ID")), prefs,
                    pending.getInt(pending.getColumnIndex("DATE")), context);
        }
        pending.close();
        // One stored puzzle for each of the eight queued downloads.
        assertEquals(before + 8, db.getPuzzles().getCount());
        int id = 100000 + 8830; // Daily Globe, 2024-03-05
        Cursor row = db.getPuzzle(id);
        assertEquals("Daily Globe", row.getString(row.getColumnIndex("PROVIDER_NAME")));
        row.close();
        db.close();

        PuzzleGrid grid = new PuzzleGrid(context);
        grid.loadPuzzle(id);
        assertEquals(4, grid.getColumnCount()); // Card Table
        // the same day again queues nothing
        assertEquals(0, PuzzleGrid.updateDownloads(false, tuesday, prefs, context, false));
    }

    @Test
    public void aFailingServerTakesTheErrorPath() throws IOException {
        saveProviders();
        // The server is stopped before the calls, so each one meets a refused connection.
        server.stop();
        try {
            PuzzleGrid.fetchProviderList();
            fail("no error from a stopped server");
        } catch (IOException expected) {
        }
        try {
            PuzzleGrid.updateDownloads(false, Calendar.getInstance(), prefs, context, false);
            fail("no error from a stopped server");
        } catch (IOException expected) {
        }
        // downloadPuzzle and openBundleStream report failure by return value, -1 and null, instead
        // of throwing.
        assertEquals(-1, PuzzleGrid.downloadPuzzle(501, -1, prefs, 0, context));
        assertEquals(null, PuzzleGrid.openBundleStream(context));
        // The server is restarted so that stopServer in the teardown has a running server to stop.
        server.start(0);
    }

    @Test
    public void difficultyComesFromTheServerIntoVersion() throws Exception {
        saveProviders();
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        // a free provider's puzzle, and one of a provider that needs its sign-in (stored under its id)
        db.insertPuzzleWithNotes(108830, 1, "", "CARDAREAREARDART", "----------------", "", "Free", "", 0, 0,
                4, 4, "", "", "Daily Globe", "normal", "", "", "", null, 0);
        // The second argument 5 and the sign-in keys below, which end in 5, refer to the same
        // provider.
        db.insertPuzzleWithNotes(508831, 5, "", "PASTAA.H.PROOMSI.R.ESTEMS", "------.-.-------.-.------", "", "Paid", "", 0, 0,
                5, 5, "", "", "Premium Puzzles", "normal", "", "", "", null, 0);
        db.close();
        prefs.edit().putString("providerValUser5", "reader").putString("providerValPw5", "secret").commit();

        Crosswords crosswords = Robolectric.buildActivity(Crosswords.class).setup().get();
        // run() is called on the test thread, so the task's own steps finish before the next line,
        // but work it posts to the worker may still be pending.
        new ConnectTask(new StartupWaiter(crosswords)).run();
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is queued behind that work, so the await of up to 20 seconds returns once
        // it has run, provided the worker takes posts in order.
        WorkerManager.getInstance().post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));

        db.open();
        Cursor free = db.getPuzzle(108830);
        Cursor paid = db.getPuzzle(508831);
        // Both rows now hold the server's values in VERSION, including the provider that needs a
        // sign-in.
        assertEquals(30, free.getInt(free.getColumnIndex("VERSION")));
        assertEquals(55, paid.getInt(paid.getColumnIndex("VERSION")));
        free.close();
        paid.close();
        db.close();
    }
}
