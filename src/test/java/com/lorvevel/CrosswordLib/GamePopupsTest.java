/*
 * Tests the game's touch loupe and its Info and List bar buttons on puzzle 7, with each test
 * opening the game fresh through the fixtures. Native graphics mode lets the loupe test read real
 * pixels from a drawn frame. Touches go straight to the board view with hand-made event times, so
 * a hold and a tap differ only in when the up event comes.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lorvevel.CrosswordLib.Fixtures.find;
import static com.lorvevel.CrosswordLib.Fixtures.idle;
import static com.lorvevel.CrosswordLib.Fixtures.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The game's loupe and its Info and List buttons, on a 3x3 puzzle: C A T / O . O / D E N. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePopupsTest {

    private Game game;

    @Before
    public void openPuzzle() throws Exception {
        Fixtures.insertSmallPuzzle();
        game = Fixtures.openGame().get();
    }

    @Test
    public void holdingAFingerStillOnTheBoardShowsTheLoupeUntilItLifts() throws Exception {
        // 1.5 cells across and half a cell down is the centre of the top row's middle cell, A,
        // offset by the board's scroll.
        float x = Game.getScrollX() + 1.5f * Game.getScaleFactor();
        float y = Game.getScrollY() + 0.5f * Game.getScaleFactor();
        long t = SystemClock.uptimeMillis();
        Game.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger stays down, and the loupe appears only after the hold, so the test idles
        // until it shows.
        for (int i = 0; i < 150 && !Game.loupePopup.isShowing(); i++)
            idle();
        assertTrue(Game.loupePopup.isShowing());
        // The cell under the finger stands at the loupe's centre, at twice the board's cell size.
        assertEquals(113 * Game.popupScale - 3 * Game.getScaleFactor(), Game.touchX, 0.5f);
        // Its first frame already shows the board inside the lens: the cell of the current word.
        int size = (int) (226 * Game.popupScale);
        Bitmap frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The lens view is laid out by hand at the loupe's full size so it can be drawn off-screen
        // into the bitmap.
        Game.hintsView.layout(0, 0, size, size);
        Game.hintsView.draw(new Canvas(frame));
        assertEquals(0xffb6d5ff, frame.getPixel(size / 2, size / 2));

        // The up event, 1500 ms after the down, is what hides the loupe.
        Game.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y, 0));
        assertFalse(Game.loupePopup.isShowing());
    }

    @Test
    public void aTapShowsNoLoupe() throws Exception {
        long t = SystemClock.uptimeMillis();
        // The down and up are 50 ms apart, too short to count as a hold.
        Game.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        Game.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 40, 40, 0));
        // The looper runs on well past the point where a held finger would have brought the loupe
        // up.
        for (int i = 0; i < 130; i++)
            idle();
        assertFalse(Game.loupePopup.isShowing());
    }

    @Test
    public void infoButtonOpensThePuzzleInfoAndListButtonTheList() throws Exception {
        tap(find(Game.controlBar, "Info"));
        Intent info = shadowOf(game).getNextStartedActivity();
        assertEquals(Disclosure.class.getName(), info.getComponent().getClassName());
        assertEquals(7, info.getIntExtra("puzzleId", 0));

        // List starts the puzzle list screen and closes the game.
        tap(find(Game.controlBar, "List"));
        assertEquals("com.lorvevel.CrosswordLib.Crosswords",
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
