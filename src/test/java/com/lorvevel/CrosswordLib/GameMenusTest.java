package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lorvevel.CrosswordLib.Fixtures.find;
import static com.lorvevel.CrosswordLib.Fixtures.idle;
import static com.lorvevel.CrosswordLib.Fixtures.tap;
import static com.lorvevel.CrosswordLib.Fixtures.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.PuzzleDatabase;
import app.core.ViewResourceIds;

/** The game's menus, hints and completion, on a 3x3 puzzle: C A T / O . O / D E N. */
@RunWith(RobolectricTestRunner.class)
public class GameMenusTest {

    @Before
    public void openGame() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
                .putBoolean("showLeaderBoards", false).commit();
        Fixtures.insertSmallPuzzle();
        Fixtures.openGame();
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

    /** The menu dialog, as the Menu button of the bar opens it. */
    private AlertDialog menu() throws Exception {
        tap(find(Game.controlBar, "Menu"));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void checkCountsTheErrorsAndClearErrorsEmptiesTheWrongCells() throws Exception {
        type(0, "CXX");
        menu().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog errors = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2 Errors Found", shadowOf(errors).getMessage());
        errors.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        for (int i = 0; i < 300 && row(0).contains("X"); i++)
            idle();
        assertEquals("C--", row(0));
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
        tap(find(Game.hintsPopup.getContentView(), "Reveal Letter"));
        assertEquals("-A-", row(0));
        assertEquals('4', Game.getSolvedGrid()[0][1]);
        assertEquals(1, PuzzleGrid.hintCount);

        tap(Game.controlBar.findViewById(ViewResourceIds.hintsButton));
        Game.selectClue(1, 0, "test");
        tap(find(Game.hintsPopup.getContentView(), "Reveal Word"));
        assertEquals("DEN", row(2));

        tap(Game.controlBar.findViewById(ViewResourceIds.hintsButton));
        tap(find(Game.hintsPopup.getContentView(), "Reveal Puzzle"));
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("CAT", row(0));
        assertTrue(Game.prefs.getBoolean("puzzleRevealed7", false));
    }

    /** The completion panel, with the top solvers from the game server (the stand-in, on 127.0.0.1). */
    @Test
    public void completionShowsTheTimeAndMarksThePuzzleDone() throws Exception {
        server.GameServer server = Fixtures.startServer();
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
        PuzzleDatabase db = new PuzzleDatabase(RuntimeEnvironment.getApplication());
        db.open();
        Cursor c = db.getPuzzle(7);
        int percent = c.getInt(c.getColumnIndex("PERCENT_COMPLETE"));
        c.close();
        db.close();
        assertEquals(100, percent);
        assertTrue(Game.prefs.getBoolean("puzzleCompleted7", false));
    }
}
