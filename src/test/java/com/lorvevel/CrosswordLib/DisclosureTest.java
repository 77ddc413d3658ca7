/*
 * Tests the puzzle information screen on puzzle 7, a 3x3 grid inserted before each test with two
 * wrong letters and one empty cell. Each test builds the screen through open(), which waits until
 * the rows it loads appear. The test then reads the screen's text, or drives its menu or a row's
 * dialog, and checks what ends up stored. waitForFinish holds the test until the screen closes
 * itself after an action.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.lorvevel.CrosswordLib.Fixtures.find;
import static com.lorvevel.CrosswordLib.Fixtures.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.PuzzleDatabase;

/** The Puzzle Information screen, started as the game and the list start it (int extra "puzzleId"). */
@RunWith(RobolectricTestRunner.class)
public class DisclosureTest {

    private Context context;

    @Before
    public void insertPuzzle() {
        context = RuntimeEnvironment.getApplication();
        // Written with commit so the value is stored before the screen starts.
        context.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("showLeaderBoards", false).commit();
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        // C A T / O . O / D E N, with X and Q entered wrong and one cell empty
        db.insertPuzzleWithNotes(7, 1, "", "CATO.ODEN", "CXTO.QD-N", "Ann Author", "Small one", "(c) Ann",
                0, 0, 3, 3, "Feline\nLair", "Fish\nWeight", "Provider", "normal", "", "", "", null, 1);
        db.close();
    }

    private Disclosure open() throws Exception {
        Intent intent = new Intent(context, Disclosure.class).putExtra("puzzleId", 7);
        Disclosure screen = Robolectric.buildActivity(Disclosure.class, intent).setup().get();
        // the panel's rows come from the database on the worker
        for (int i = 0; i < 100 && find(screen.getWindow().getDecorView(), "Title") == null; i++)
            StartApp.runLooper(50);
        // The wait is up to 100 rounds of 50 ms; if the Title row never appears, the screen is
        // returned anyway and the test's own assertions fail.
        return screen;
    }

    private static void waitForFinish(Disclosure screen) throws Exception {
        // The bound is the same as in open(); the assertion after the loop turns a screen that
        // never finishes into a failure instead of a silent pass.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++)
            StartApp.runLooper(50);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void showsThePuzzlesDetails() throws Exception {
        String text = text(open().getWindow().getDecorView());
        assertTrue(text, text.contains("Small one"));
        assertTrue(text, text.contains("Ann Author"));
        assertTrue(text, text.contains("3 x 3"));
    }

    @Test
    public void deleteMarksThePuzzleDeletedAndAnswersOne() throws Exception {
        Disclosure screen = open();
        // Menu item 1 opens the delete confirmation, whose positive button deletes.
        shadowOf(screen).clickMenuItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForFinish(screen);
        // 1 is the result the screen hands back after a delete.
        assertEquals(1, shadowOf(screen).getResultCode());
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        Cursor row = db.getPuzzle(7);
        // The row stays in the table and its deletion date is set, so it reads non-zero.
        assertNotEquals(0, row.getLong(row.getColumnIndex("DELETED_DATE")));
        row.close();
        db.close();
    }

    @Test
    public void errorCheckCountsWrongLettersAndClearErrorsRemovesThem() throws Exception {
        Disclosure screen = open();
        // the "Complete" row of the panel runs the check
        View row = find(screen.getWindow().getDecorView(), "Complete");
        // The label itself carries no listener, so the walk climbs to the ancestor that does, the
        // row.
        while (!row.hasOnClickListeners())
            row = (View) row.getParent();
        row.performClick();
        StartApp.runLooper(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The solution CATO.ODEN against the entries CXTO.QD-N: X for A and Q for O differ, and
        // the empty cell is not counted, giving 2.
        assertEquals("2 Errors Found", shadowOf(dialog).getTitle().toString());
        // The negative button is the clear errors choice, after which the screen finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForFinish(screen);

        // A fresh grid reads the stored row, so the check covers what was saved, not what the
        // screen holds.
        PuzzleGrid grid = new PuzzleGrid(context);
        grid.loadPuzzle(7);
        char[][] cells = grid.getGridCells();
        // Clearing the two wrong cells turns CXTO.QD-N into C-TO.-D-N, read here as three rows.
        assertEquals("C-T O.- D-N", new String(cells[0]) + " " + new String(cells[1]) + " " + new String(cells[2]));
        assertEquals('-', grid.getSolutionCells()[0][1]); // the wrong cell's mark goes with it
    }
}
