package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.ViewResourceIds;

/** A tap on a clue in a list selects it on the board; clues of C A T / O . O / D E N: CAT, DEN, COD, TON. */
@RunWith(RobolectricTestRunner.class)
public class GameClueListTest {

    @Before
    public void startGame() throws Exception {
        Fixtures.insertSmallPuzzle();
        Fixtures.openGame();
        idle();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger down and up on the middle of a view (for a list: of its row at position). */
    private static void tap(View view, int position) throws InterruptedException {
        View target = view instanceof ListView ? ((ListView) view).getChildAt(position) : view;
        float x = target.getWidth() / 2f;
        float y = (target == view ? 0 : target.getTop()) + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void phoneClueListSelectsTheTappedClue() throws Exception {
        Game.selectClue(2, 0, "test");
        tap(Game.controlBar.findViewById(ViewResourceIds.cluesButton), 0);
        assertEquals(2, Game.getViewMode());
        assertEquals(2, Game.gameState.clue.wordId);
        tap(Game.mainListView, 3);
        assertEquals(3, Game.gameState.clue.wordId);
        tap(Game.mainListView, 1);
        assertEquals(1, Game.gameState.clue.wordId);
    }

    /** The arrow of a clue that names another ("see 2-Down") selects that clue and brings its row into view. */
    @Test
    @Config(qualifiers = "w320dp-h400dp")
    public void aClueLinkBringsItsClueIntoView() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Game.activityInstance.getDatabasePath("puzzles").getPath(), null, 0);
        db.execSQL("UPDATE puzzles SET ACROSS_CLUES = 'Feline, see 2-Down' || char(10) || 'Lair' WHERE z_ID = 7");
        db.close();
        Fixtures.openGame();
        Game.selectClue(0, 0, "test");
        tap(Game.controlBar.findViewById(ViewResourceIds.cluesButton), 0);
        ListView list = Game.mainListView;
        assertEquals(1, list.getLastVisiblePosition());
        // the row's arrow (ClueItemView: the Across header, the clue, the arrow, the Down header)
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(2)).getChildAt(0).performClick();
        idle();
        assertEquals(3, Game.gameState.clue.wordId);
        assertEquals(3, list.getLastVisiblePosition());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletAcrossAndDownListsSelectTheTappedClue() throws Exception {
        assertEquals(true, Game.isTablet);
        tap(Game.downListView, 1);
        assertEquals(3, Game.gameState.clue.wordId);
        // a second tap on the same clue turns to the word across at the cursor
        tap(Game.downListView, 1);
        assertEquals("ACROSS", Game.gameState.clue.direction);
        tap(Game.acrossListView, 1);
        assertEquals(1, Game.gameState.clue.wordId);
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletAcrossRowCrossingTheCurrentWordTurnsGrey() throws Exception {
        tap(Game.downListView, 0);
        Game.puzzleView.findCrossing(); // as drawing the board does: CAT crosses COD at the cursor
        Game.acrossAdapter.notifyDataSetChanged();
        idle();
        // DEN crosses COD at D
        assertEquals(Color.rgb(211, 211, 211), ((ColorDrawable) Game.acrossListView.getChildAt(1).getBackground()).getColor());
    }
}
