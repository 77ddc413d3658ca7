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
        Game.selectClue(clue, 0, "test");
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

    /** The options dialog, as the Menu button of the bar opens it. */
    private AlertDialog options() throws Exception {
        button(Game.controlBar, "Menu").performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void checkFindsAWrongLetter() throws Exception {
        type(0, "CXT");
        options().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1 Error Found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void clearAllEmptiesTheGrid() throws Exception {
        type(0, "CAT");
        shadowOf(options()).clickOnItem(0);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("---", row(0));
    }

    /** The Hints button opens the hints popup; its buttons reveal the cell, the word, the puzzle. */
    @Test
    public void revealLetterWordAndPuzzle() throws Exception {
        Game.controlBar.findViewById(ViewResourceIds.hintsButton).performClick();
        idle();
        assertTrue(Game.hintsPopup.isShowing());
        Game.selectClue(0, 1, "test");
        button(Game.hintsPopup.getContentView(), "Reveal Letter").performClick();
        assertEquals("-A-", row(0));
        assertEquals('4', Game.getSolvedGrid()[0][1]);
        assertEquals(1, PuzzleGrid.hintCount);

        Game.controlBar.findViewById(ViewResourceIds.hintsButton).performClick();
        Game.selectClue(1, 0, "test");
        button(Game.hintsPopup.getContentView(), "Reveal Word").performClick();
        assertEquals("DEN", row(2));

        Game.controlBar.findViewById(ViewResourceIds.hintsButton).performClick();
        button(Game.hintsPopup.getContentView(), "Reveal Puzzle").performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("CAT", row(0));
        assertTrue(Game.prefs.getBoolean("puzzleRevealed7", false));
    }

    @Test
    public void completionShowsTheTimeAndMarksThePuzzleDone() throws Exception {
        PuzzleGrid.elapsedSeconds = 75;
        type(0, "CAT");
        type(1, "DEN");
        type(2, "COD");
        type(3, "TON");
        for (int i = 0; i < 300 && (Game.settingsPopup == null || !text(Game.settingsPopup.getContentView()).contains("took")); i++)
            idle();
        String shown = text(Game.settingsPopup.getContentView());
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
