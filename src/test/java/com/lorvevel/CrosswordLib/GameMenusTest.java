package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lorvevel.CrosswordLib.Fixtures.find;
import static com.lorvevel.CrosswordLib.Fixtures.idle;
import static com.lorvevel.CrosswordLib.Fixtures.tap;
import static com.lorvevel.CrosswordLib.Fixtures.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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
        // the completion check of the revealed puzzle ends here, not in a later test
        java.util.concurrent.CountDownLatch checked = new java.util.concurrent.CountDownLatch(1);
        Game.completionCheckQueue.execute(checked::countDown);
        checked.await(5, java.util.concurrent.TimeUnit.SECONDS);
        idle();
    }

    @Test
    public void keyboardItemOpensTheKeyboard() throws Exception {
        shadowOf(menu()).clickOnItem(7);
        assertTrue(Game.isMultiLetterEntry());
        assertTrue(shadowOf((InputMethodManager) Game.activityInstance.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isSoftInputVisible());
        Game.endMultiLetterEntry(); // the entry ends, so later tests type into the board
    }

    /**
     * Peek and Pause turns the hidden board in over the board for five seconds, then away; the
     * clock stands meanwhile.
     */
    @Test
    public void peekShowsTheHiddenBoardWhileTheClockStands() throws Exception {
        Game.prefs.edit().putBoolean("showTimer", true).commit();
        tap(Game.controlBar.findViewById(ViewResourceIds.hintsButton));
        tap(find(Game.hintsPopup.getContentView(), "Peek and Pause"));
        int seconds = PuzzleGrid.elapsedSeconds;
        drawFor(2);
        assertEquals(View.VISIBLE, Game.hiddenPuzzleView.getVisibility());
        assertEquals(seconds, PuzzleGrid.elapsedSeconds);
        Thread.sleep(5300);
        drawFor(2);
        assertEquals(View.GONE, Game.hiddenPuzzleView.getVisibility());
        assertTrue(PuzzleGrid.elapsedSeconds > seconds);
    }

    /** A solve on the keypad stops the clock at the solve time: ten seconds on, and in the game opened again. */
    @Test
    public void aSolvedPuzzlesClockStandsAtItsSolveTime() throws Exception {
        Game.prefs.edit().putBoolean("showTimer", true).commit();
        PuzzleGrid.elapsedSeconds = 21;
        String[] words = {"CAT", "DEN", "O", "O"};
        for (int clue = 0; clue < 4; clue++) {
            Game.selectClue(clue, clue < 2 ? 0 : 1, "test");
            for (char letter : words[clue].toCharArray())
                Fixtures.key(letter);
        }
        for (int i = 0; i < 300 && !Game.prefs.getBoolean("puzzleCompleted7", false); i++)
            idle();
        drawFor(10);
        assertEquals(21, PuzzleGrid.elapsedSeconds);
        assertEquals("0:21", text(Game.controlBar.findViewById(ViewResourceIds.viewResLg)).trim());
        Fixtures.openGame();
        drawFor(3);
        assertEquals(21, PuzzleGrid.elapsedSeconds);
    }

    /** Draws the screen, as frames come, for that many seconds. */
    private static void drawFor(int seconds) {
        View screen = Game.activityInstance.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            screen.draw(canvas);
        }
    }

    /** The completion panel, with the top solvers from the game server (the stand-in, on 127.0.0.1). */
    @Test
    public void completionShowsTheTimeAndMarksThePuzzleDone() throws Exception {
        server.GameServer server = Fixtures.startServer();
        Game.prefs.edit().putBoolean("showLeaderBoards", true).commit();
        PuzzleGrid.elapsedSeconds = 75;
        String shown = solveAndAwaitCompletion("Ann");
        server.stop();
        assertTrue(shown, shown.contains("Ann\n1:35"));
        assertTrue(shown, shown.contains("Congratulations!"));
        assertTrue(shown, shown.contains("It took you 1:15"));
        assertEquals("100", Fixtures.saved("PERCENT_COMPLETE"));
        assertTrue(Game.prefs.getBoolean("puzzleCompleted7", false));
    }

    /** An hour's time with no whole minutes keeps its colons on the completion panel. */
    @Test
    public void completionAfterAnHourShowsHoursMinutesAndSeconds() throws Exception {
        Game.prefs.edit().putBoolean("showLeaderBoards", false).commit();
        PuzzleGrid.elapsedSeconds = 3605;
        String shown = solveAndAwaitCompletion("It took you");
        assertTrue(shown, shown.contains("It took you 1:00:05"));
    }

    /** Solves the small puzzle and waits until the completion panel shows the given text; returns the panel's text. */
    private static String solveAndAwaitCompletion(String until) throws InterruptedException {
        Game.completionPopup = null;
        type(0, "CAT");
        type(1, "DEN");
        type(2, 1, "O");
        type(3, 1, "O");
        for (int i = 0; i < 300 && (Game.completionPopup == null || !text(Game.completionPopup.getContentView()).contains(until)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return text(Game.completionPopup.getContentView());
    }
}
