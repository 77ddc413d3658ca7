package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.PuzzleDatabase;

/** The game's loupe, its Info and List buttons and the errors dialog, on a 3x3 puzzle: C A T / O . O / D E N. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePopupsTest {

    private Game game;

    @Before
    public void openPuzzle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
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
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void holdingAFingerStillOnTheBoardShowsTheLoupeUntilItLifts() throws Exception {
        float x = Game.getTouchX() + 1.5f * Game.getScaleFactor();
        float y = Game.getScrollStartTop() + 0.5f * Game.getScaleFactor();
        long t = SystemClock.uptimeMillis();
        Game.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 150 && !Game.clueInfoPopup.isShowing(); i++)
            idle();
        assertTrue(Game.clueInfoPopup.isShowing());
        // The cell under the finger stands at the loupe's centre, at twice the board's cell size.
        assertEquals(113 * Game.popupScale - 3 * Game.getScaleFactor(), Game.touchX, 0.5f);
        // Its first frame already shows the board inside the lens: the cell of the current word.
        int size = (int) (226 * Game.popupScale);
        Bitmap frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Game.hintsView.layout(0, 0, size, size);
        Game.hintsView.draw(new Canvas(frame));
        assertEquals(0xffb6d5ff, frame.getPixel(size / 2, size / 2));

        Game.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y, 0));
        assertFalse(Game.clueInfoPopup.isShowing());
    }

    @Test
    public void aTapShowsNoLoupe() throws Exception {
        long t = SystemClock.uptimeMillis();
        Game.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        Game.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 40, 40, 0));
        for (int i = 0; i < 130; i++)
            idle();
        assertFalse(Game.clueInfoPopup.isShowing());
    }

    @Test
    public void infoButtonOpensThePuzzleInfoAndListButtonTheList() throws Exception {
        tap(button(Game.controlBar, "Info"));
        Intent info = shadowOf(game).getNextStartedActivity();
        assertEquals(Disclosure.class.getName(), info.getComponent().getClassName());
        assertEquals(7, info.getIntExtra("puzzleId", 0));

        tap(button(Game.controlBar, "List"));
        assertEquals("com.lorvevel.CrosswordLib.Crosswords",
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void clearErrorsAfterACheckEmptiesTheWrongCellsAndKeepsTheRight() throws Exception {
        Game.selectClue(0, 0, "test");
        for (char key : "CXX".toCharArray()) {
            Game.lastTimeMillis = System.currentTimeMillis();
            Game.setSelectedLetter(key);
            CrosswordView2.scrollBy(Game.puzzleView, 0, 0);
        }
        tap(button(Game.controlBar, "Menu"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog errors = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2 Errors Found", shadowOf(errors).getMessage());
        errors.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        for (int i = 0; i < 300 && new String(Game.getSolutionGrid()[0]).contains("X"); i++)
            idle();
        assertEquals("C--", new String(Game.getSolutionGrid()[0]));
    }
}
