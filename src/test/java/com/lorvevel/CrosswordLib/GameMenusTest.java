package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.PuzzleDatabase;
import app.core.ViewResourceIds;

/** The game's menus, hints and completion, on a 3x3 puzzle: C A T / O . O / D E N. */
@RunWith(RobolectricTestRunner.class)
public class GameMenusTest {

    private Context context;
    private Game game;

    @Before
    public void insertPuzzle() throws Exception {
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("showLeaderBoards", false).commit();
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        db.insertPuzzleWithNotes(7, 1, "", "CATO.ODEN", "----.----", "Author", "Small one", "(c)", 0, 0, 3, 3,
                "Feline\nLair", "Fish\nHeavy weight", "Provider", "normal", "", "", "", null, 1);
        db.close();
        Game.setContentRoot(null);
        game = Robolectric.buildActivity(Game.class, new Intent(context, Game.class).putExtra("puzzleId", 7))
                .setup().get();
        for (int i = 0; i < 300 && Game.getContentRoot() == null; i++)
            idle();
        idle();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(int clue, String letters) {
        type(clue, 0, letters);
    }

    private static void type(int clue, int offset, String letters) {
        Game.selectClue(clue, offset, "test");
        for (char key : letters.toCharArray()) {
            Game.lastTimeMillis = System.currentTimeMillis();
            Game.setSelectedLetter(key);
            CrosswordView2.scrollBy(Game.puzzleView, 0, 0);
        }
    }

    private static String row(int r) {
        return new String(Game.getSolutionGrid()[r]);
    }

    private static String text(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            text.append(text(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    private static View button(View view, String label) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), label);
            if (found != null)
                return found;
        }
        return null;
    }

    /** A tap on a bar button: its click comes when the ripple has spread. */
    private static void tap(View button) {
        long t = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The menu dialog, as the Menu button of the bar opens it. */
    private AlertDialog menu() throws Exception {
        tap(button(Game.controlBar, "Menu"));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void checkFindsAWrongLetter() throws Exception {
        type(0, "CXT");
        menu().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1 Error Found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void clearAllEmptiesTheGrid() throws Exception {
        type(0, "CAT");
        shadowOf(menu()).clickOnItem(0);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("---", row(0));
    }

    /** The Hints button opens the hints popup; its buttons reveal the cell, the word, the puzzle. */
    @Test
    public void revealLetterWordAndPuzzle() throws Exception {
        tap(Game.controlBar.findViewById(ViewResourceIds.hintsButton));
        idle();
        assertTrue(Game.hintsPopup.isShowing());
        Game.selectClue(0, 1, "test");
        tap(button(Game.hintsPopup.getContentView(), "Reveal Letter"));
        assertEquals("-A-", row(0));
        assertEquals('4', Game.getSolvedGrid()[0][1]);
        assertEquals(1, PuzzleGrid.hintCount);

        tap(Game.controlBar.findViewById(ViewResourceIds.hintsButton));
        Game.selectClue(1, 0, "test");
        tap(button(Game.hintsPopup.getContentView(), "Reveal Word"));
        assertEquals("DEN", row(2));

        tap(Game.controlBar.findViewById(ViewResourceIds.hintsButton));
        tap(button(Game.hintsPopup.getContentView(), "Reveal Puzzle"));
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("CAT", row(0));
        assertTrue(Game.prefs.getBoolean("puzzleRevealed7", false));
    }

    /** The completion panel, with the top solvers from the game server (the stand-in, on 127.0.0.1). */
    @Test
    public void completionShowsTheTimeAndMarksThePuzzleDone() throws Exception {
        server.GameServer server = new server.GameServer(new java.io.File("stubs/server-data"));
        PuzzleGrid.serverUrl = "http://127.0.0.1:" + server.start(0);
        Game.prefs.edit().putBoolean("showLeaderBoards", true).commit();
        PuzzleGrid.elapsedSeconds = 75;
        type(0, "CAT");
        type(1, "DEN");
        type(2, 1, "O");
        type(3, 1, "O");
        for (int i = 0; i < 300 && (Game.settingsPopup == null || !text(Game.settingsPopup.getContentView()).contains("Ann")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        server.stop();
        String shown = text(Game.settingsPopup.getContentView());
        assertTrue(shown, shown.contains("Ann\n1:35"));
        assertTrue(shown, shown.contains("Congratulations!"));
        assertTrue(shown, shown.contains("It took you 1:15"));
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        Cursor c = db.getPuzzle(7);
        int percent = c.getInt(c.getColumnIndex("PERCENT_COMPLETE"));
        c.close();
        db.close();
        assertEquals(100, percent);
        assertTrue(Game.prefs.getBoolean("puzzleCompleted7", false));
    }
}
