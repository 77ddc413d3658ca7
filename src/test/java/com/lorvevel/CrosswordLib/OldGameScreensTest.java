package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;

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

    /** Taps on ClueListAct's own keyboard type into the tapped clue, drawn in the clues across it. */
    @Test
    public void clueListKeyboardTypesIntoTheTappedClue() {
        ActivityController<ClueListAct> screen = Robolectric.buildActivity(ClueListAct.class, intent(ClueListAct.class)).setup();
        // A device without a hardware keyboard reports it hidden.
        Configuration config = new Configuration(screen.get().getResources().getConfiguration());
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
        screen.configurationChange(config);
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((ListView) ClueListAct.listView).getChildAt(0); // 1 Across
        // The list starts 60 px down; the keyboard's rows are 355-391, 391-428 and 428-470 px.
        tap(screen.get(), 30, row.getTop() + 60 + row.getHeight() / 2);
        tap(screen.get(), 125, 450); // C
        tap(screen.get(), 30, 410); // A
        tap(screen.get(), 140, 370); // T
        assertEquals("CAT", new String(ClueListAct.getGrid()[0]));
        assertEquals("CAT", drawnLetters(0));
        assertEquals("T", drawnLetters(3)); // 2 Down
    }

    private static void tap(Activity screen, float x, float y) {
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The letters that the clue row at this position draws in its boxes, once scrolled to. */
    private static String drawnLetters(int position) {
        ListView list = (ListView) ClueListAct.listView;
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 30, Bitmap.Config.ARGB_8888));
        ((ViewGroup) row.getChildAt(2)).getChildAt(0).draw(canvas);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++)
            if (shadowOf(canvas).getDrawnTextEvent(i).text.matches("[A-Z]"))
                letters.append(shadowOf(canvas).getDrawnTextEvent(i).text);
        return letters.toString();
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
