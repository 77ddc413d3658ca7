package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The two game screens of other versions, each started by its intent on a small puzzle:
 * C A T / O . O / D E N, with the cursor on 3 Across (DEN) at its second cell.
 */
@RunWith(RobolectricTestRunner.class)
public class OldGameScreensTest {

    @Before
    public void insertPuzzle() {
        Fixtures.insertSmallPuzzle();
    }

    private Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("puzzleId", 7).putExtra("sCInd", 1).putExtra("sCPos", 1);
    }

    private static PuzzleGrid stored() {
        PuzzleGrid grid = new PuzzleGrid(RuntimeEnvironment.getApplication());
        grid.loadPuzzle(7);
        return grid;
    }

    @Test
    public void clueListTakesALetterAndSavesIt() throws Exception {
        ActivityController<ClueListAct> screen = Robolectric.buildActivity(ClueListAct.class, intent(ClueListAct.class)).setup();
        screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E));
        screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_E));
        assertEquals('E', ClueListAct.getGrid()[2][1]);

        screen.pause();
        for (int i = 0; i < 50 && stored().getGridCells()[2][1] != 'E'; i++) {
            Thread.sleep(100);
        }
        assertEquals('E', stored().getGridCells()[2][1]);
    }

    @Test
    public void hintsTakesALetterAndRevealsTheNextCell() {
        Robolectric.buildActivity(HintsAct.class, intent(HintsAct.class)).setup();
        HintsAct.boardView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_E));
        assertEquals('E', HintsAct.getGridCells()[2][1]);

        // "Reveal Single Letter": its button band lies 160 to 200 px above the bottom the hints
        // page reached when drawn; the board takes touches 25 px lower.
        HintsAct.boardView.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        float y = HintsAct.getLastEvent() - 180 + 25;
        long now = SystemClock.uptimeMillis();
        HintsAct.boardView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        HintsAct.boardView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, y, 0));

        PuzzleGrid grid = stored();
        assertEquals('E', grid.getGridCells()[2][1]);
        assertEquals('N', grid.getGridCells()[2][2]);
        assertEquals('4', grid.getSolutionCells()[2][2]);
    }
}
