/*
 * Tests puzzle 7's progress sync against an in-process game server. Setup starts the server,
 * inserts the small puzzle, registers an account and writes the sync switch and the account's
 * login into the preferences that the app reads. Syncing runs on worker threads and posts its
 * dialogs back to the main thread, so tests poll either the main looper or the copy the server
 * holds, read through fetchProgress. The server is stopped after each test so the next one starts
 * its own.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lorvevel.CrosswordLib.Fixtures.idle;
import static com.lorvevel.CrosswordLib.Fixtures.openGame;
import static com.lorvevel.CrosswordLib.Fixtures.saved;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.PuzzleParser;
import app.core.WorkerManager;
import server.GameServer;

/** Sync of puzzle 7 (C A T / O . O / D E N) with the account, through the stand-in game server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class GameSyncTest {

    private GameServer server;
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The account request below goes to this server, so it has to be running first.
        server = Fixtures.startServer();
        context = RuntimeEnvironment.getApplication();
        Fixtures.insertSmallPuzzle();
        PuzzleGrid.sendAccountRequest("ann@example.com", "pw1", "Ann");
        prefs = context.getSharedPreferences("MyPrefsFile", 0);
        // These keys turn sync on and mark the account as validated, with its mail, password and
        // nickname; commit writes them before any activity is built.
        prefs.edit().putBoolean("userPuzzleSync", true).putBoolean("accountVal", true)
                .putString("accountValEm", "ann@example.com").putString("accountValPw", "pw1")
                .putString("accountValNi", "Ann").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The dialog that the sync threads post, waited for. */
    private static AlertDialog awaitDialog() throws InterruptedException {
        // Runs the looper up to 500 times and returns null if no dialog appeared, which the
        // callers' assertNotNull then reports.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private PuzzleParser serverCopy() {
        // Reads back what the server now holds for puzzle 7 under the account, so a test can see
        // what an upload left there.
        return new PuzzleParser(PuzzleGrid.fetchProgress("7", "ann@example.com", "pw1", context));
    }

    /** Shows the list, and waits for its pass over the puzzles (each one's difficulty, then its save) to end. */
    private void showList() throws Exception {
        Robolectric.buildActivity(Crosswords.class).setup();
        // Polls until the saved VERSION is no longer 1, in up to 200 rounds of a 50 ms sleep plus
        // 50 ms of looper.
        for (int i = 0; i < 200 && "1".equals(saved("VERSION")); i++) {
            Thread.sleep(50);
            StartApp.runLooper(50);
        }
        assertNotEquals("1", saved("VERSION"));
        // The latch counts down only when the worker reaches this task, behind what the list
        // posted before it; if that takes over 10 s the test fails.
        CountDownLatch passed = new CountDownLatch(1);
        WorkerManager.getInstance().post(passed::countDown);
        assertTrue(passed.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void anotherDevicesLongerCopyOutlastsTheListIsTakenOverAndLeavingSendsOursBack() throws Exception {
        // Ann's tablet spent 600 s and left C A T / O . - / - - - with the cursor in 3-Down.
        PuzzleGrid.uploadProgress("7", "600", "CATO.----", "Tue Mar 5 12:00:00 +0000 2024", "1", "2,0",
                "Ann's Tablet", "Small one", "0", "tablet", "ann@example.com", "pw1", context);
        showList();
        // Showing the list must not overwrite the longer copy from the other device, so the server
        // still names that device.
        assertEquals("Ann's Tablet", serverCopy().getXwordElement("device"));
        ActivityController<Game> controller = openGame();

        AlertDialog prompt = awaitDialog();
        assertNotNull(prompt);
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith("This puzzle was last worked on from "));
        // Taking the server copy loads its grid, its cursor word 3 and the 600 s it carries.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("CAT", new String(Game.getSolutionGrid()[0]));
        assertEquals('O', Game.getSolutionGrid()[1][0]);
        assertEquals(3, Game.gameState.clue.wordId);
        // Compared with >= because the timer may run on after the copy is loaded.
        assertTrue(PuzzleGrid.elapsedSeconds >= 600);

        // Pausing uploads this device's copy; polls for up to about 5 s until the server names
        // this device.
        controller.pause();
        for (int i = 0; i < 500 && !serverCopy().getXwordElement("device").equals("Ann's Droid"); i++) {
            Thread.sleep(10);
        }
        PuzzleParser sent = serverCopy();
        assertEquals("Ann's Droid", sent.getXwordElement("device"));
        assertEquals("CATO.----", sent.getXwordElement("grid"));
        // The upload carries the session id kept in the preferences and a time no lower than the
        // 600 s taken over.
        assertEquals(prefs.getString("session_id", null), sent.getXwordElement("session_id"));
        assertTrue(Integer.parseInt(sent.getXwordElement("time")) >= 600);
    }

    @Test
    public void anUploadTheServerRefusesIsTold() throws Exception {
        // A wrong saved password makes the server refuse the upload that pausing the game sends.
        prefs.edit().putString("accountValPw", "wrong").commit();
        openGame().pause();
        AlertDialog failed = awaitDialog();
        assertNotNull(failed);
        assertEquals("Sync Failed", shadowOf(failed).getTitle().toString());
    }
}
