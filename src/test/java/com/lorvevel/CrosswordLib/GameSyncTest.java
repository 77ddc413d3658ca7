package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.core.PuzzleDatabase;
import app.core.PuzzleParser;
import server.GameServer;

/** Puzzle sync with the account through the stand-in game server, in-process on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class GameSyncTest {

    // C A T
    // O . O
    // D E N
    private GameServer server;
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = new GameServer(new File("stubs/server-data"));
        PuzzleGrid.serverUrl = "http://127.0.0.1:" + server.start(0);
        context = RuntimeEnvironment.getApplication();
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        db.insertPuzzleWithNotes(7, 1, "", "CATO.ODEN", "----.----", "Author", "Small one", "(c)", 0, 0, 3, 3,
                "Feline\nLair", "Fish\nHeavy weight", "Provider", "normal", "", "", "", null, 1);
        db.close();
        PuzzleGrid.sendAccountRequest("ann@example.com", "pw1", "Ann");
        prefs = context.getSharedPreferences("MyPrefsFile", 0);
        prefs.edit().putBoolean("userPuzzleSync", true).putBoolean("accountVal", true)
                .putString("accountValEm", "ann@example.com").putString("accountValPw", "pw1")
                .putString("accountValNi", "Ann").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ActivityController<Game> open() throws InterruptedException {
        Game.setContentRoot(null);
        Intent intent = new Intent(context, Game.class).putExtra("puzzleId", 7);
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class, intent).setup();
        for (int i = 0; i < 300 && Game.getContentRoot() == null; i++) {
            idle();
        }
        return controller;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog that the sync threads post, waited for. */
    private static AlertDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private PuzzleParser serverCopy() {
        return new PuzzleParser(PuzzleGrid.fetchProgress("7", "ann@example.com", "pw1", context));
    }

    @Test
    public void anotherDevicesNewerCopyIsTakenOverAndLeavingSendsOursBack() throws Exception {
        // Ann's tablet spent 600 s and left C A T / O . - / - - - with the cursor in 3-Down.
        PuzzleGrid.uploadProgress("7", "600", "CATO.----", "Tue Mar 5 12:00:00 +0000 2024", "1", "2,0",
                "Ann's Tablet", "Small one", "0", "tablet", "ann@example.com", "pw1", context);
        ActivityController<Game> controller = open();

        AlertDialog prompt = awaitDialog();
        assertNotNull(prompt);
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith("This puzzle was last worked on from "));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("CAT", new String(Game.getSolutionGrid()[0]));
        assertEquals('O', Game.getSolutionGrid()[1][0]);
        assertEquals(3, Game.gameState.clue.wordId);
        assertTrue(PuzzleGrid.elapsedSeconds >= 600);

        controller.pause();
        for (int i = 0; i < 500 && !serverCopy().getXwordElement("device").equals("Ann's Droid"); i++) {
            Thread.sleep(10);
        }
        PuzzleParser sent = serverCopy();
        assertEquals("Ann's Droid", sent.getXwordElement("device"));
        assertEquals("CATO.----", sent.getXwordElement("grid"));
        assertEquals(prefs.getString("session_id", null), sent.getXwordElement("session_id"));
        assertTrue(Integer.parseInt(sent.getXwordElement("time")) >= 600);
    }

    @Test
    public void anUploadTheServerRefusesIsTold() throws Exception {
        prefs.edit().putString("accountValPw", "wrong").commit();
        open().pause();
        AlertDialog failed = awaitDialog();
        assertNotNull(failed);
        assertEquals("Sync Failed", shadowOf(failed).getTitle().toString());
    }
}
