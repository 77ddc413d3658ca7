/*
 * Drives the Game activity on the 3x3 puzzle through Robolectric. Letters go in either through
 * press, which sets the selected letter and calls the board's scrollBy with no offset as the
 * keypad does, or through real touch events on the keypad and board views. Assertions read Game's
 * static state (the solution and solved grids, gameState's clue and offset, elapsedSeconds) and
 * the saved puzzle row through Fixtures.saved. Saves run in the background on Game.taskRunner, so
 * tests that check saved values poll for them.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lorvevel.CrosswordLib.Fixtures.openGame;
import static com.lorvevel.CrosswordLib.Fixtures.saved;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** Typing, turning and saving on the board of a 3x3 puzzle: C A T / O . O / D E N. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private Context context;

    @Before
    public void insertPuzzle() {
        context = RuntimeEnvironment.getApplication();
        Fixtures.insertSmallPuzzle();
    }

    /** A key of the keypad, as CrosswordKeypadView hands it to the board (down, then up). */
    private static void press(char key) {
        Game.lastTimeMillis = System.currentTimeMillis();
        Game.setSelectedLetter(key);
        // A zero scroll moves nothing; it is the call through which the board takes the selected
        // letter.
        CrosswordView2.scrollBy(Game.puzzleView, 0, 0);
    }

    @Test
    public void typedLettersFillTheWordAdvanceAndAreSaved() throws Exception {
        ActivityController<Game> controller = openGame();
        View screen = controller.get().getWindow().getDecorView();
        // Measuring, laying out and drawing at 480x800 gives the views real sizes before any key
        // arrives; unlaid-out views have zero size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        screen.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // The cursor starts on the across word of row 0.
        assertEquals("ACROSS", Game.gameState.clue.direction);
        assertEquals(0, Game.gameState.getStartRow());

        press('C');
        press('A');
        assertEquals('C', Game.getSolutionGrid()[0][0]);
        assertEquals('A', Game.getSolutionGrid()[0][1]);
        // After C and A the cursor sits on the word's third cell, offset 2 counted from 0.
        assertEquals(2, Game.gameState.offset);
        press('T');
        // After T the cursor stays on the word's last cell, so '~' empties that cell to '-', and
        // the saved row begins CA-.
        press('~');
        assertEquals('-', Game.getSolutionGrid()[0][2]);

        controller.pause();
        // The first argument prints the saved value if the check fails.
        assertTrue(saved("FILLED_IN"), saved("FILLED_IN").startsWith("CA-"));
    }

    /** The keypad's direction key, the last of its bottom row, turns the cursor's word to the crossing one. */
    @Test
    public void directionKeyTurnsToTheCrossingWord() throws Exception {
        openGame();
        Game.selectClue(0, 2, "test");
        View keypad = Game.keyboardView;
        // Down and then up 50 ms later at the same point make one tap, here on the keypad's
        // bottom-right pixel.
        float x = keypad.getWidth() - 1;
        float y = keypad.getHeight() - 1;
        long t = android.os.SystemClock.uptimeMillis();
        keypad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        keypad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("DOWN", Game.gameState.clue.direction);
        assertEquals(2, Game.gameState.getStartCol());
        // Typing now fills column 2 downward from row 0.
        press('T');
        press('O');
        assertEquals('T', Game.getSolutionGrid()[0][2]);
        assertEquals('O', Game.getSolutionGrid()[1][2]);
    }

    /** Orientation Lock, Hide Keyboard and Hide Navigation Bar of Settings, as the game starts. */
    @Test
    public void settingsOfTheScreenAreReadAsTheGameStarts() throws Exception {
        openGame();
        // With default settings the keypad shows; the second openGame below reads the preferences
        // written after the first.
        assertEquals(View.VISIBLE, Game.keyboardView.getVisibility());
        context.getSharedPreferences("MyPrefsFile", 0).edit().putInt("orientationLock", 1)
                .putBoolean("hideKeyboard", true).putBoolean("hideNav", true).commit();
        Game game = openGame().get();
        // orientationLock 1 gives portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        assertEquals(View.GONE, Game.keyboardView.getVisibility());
        // Tested by mask, since other system UI flags may be set too.
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void pencilModeMarksTheLetter() throws Exception {
        openGame();
        // ispenmode false is pencil mode: the solved grid marks the typed cell '1', while in pen
        // mode it stays '-'.
        Game.putBoolPrefCompat("ispenmode", false);
        Game.selectClue(0, 0, "test");
        press('C');
        assertEquals('1', Game.getSolvedGrid()[0][0]);
        Game.putBoolPrefCompat("ispenmode", true);
        Game.selectClue(0, 1, "test");
        press('A');
        assertEquals('-', Game.getSolvedGrid()[0][1]);
    }

    @Test
    public void comingBackKeepsTheCellTheLettersAndTheTime() throws Exception {
        ActivityController<Game> controller = openGame();
        Game.selectClue(3, 1, "test");
        press('E');
        // Kept so the test can check that the cursor comes back to the same cell after the
        // activity is destroyed and opened again.
        int offset = Game.gameState.offset;
        PuzzleGrid.elapsedSeconds = 75;
        // Destroying, not only pausing, makes the second openGame restore everything from what was
        // saved.
        controller.pause().stop().destroy();

        openGame();
        assertEquals(3, Game.gameState.clue.wordId);
        assertEquals(offset, Game.gameState.offset);
        assertEquals('E', Game.getSolutionGrid()[1][2]);
        // Compared with >= because the timer may add seconds after 75 is set.
        assertTrue(PuzzleGrid.elapsedSeconds >= 75);
    }

    @Test
    public void timerAlarmSavesTheTimeAndBackGoesToTheList() throws Exception {
        ActivityController<Game> controller = openGame();
        Game game = controller.get();
        press('C');
        PuzzleGrid.elapsedSeconds = 42;
        // The timer's alarm broadcast saves the time; setPackage keeps delivery inside this app.
        game.sendBroadcast(new Intent(game.alarmAction).setPackage(game.getPackageName()));
        // The save runs off the main thread, so the looper is idled and the test sleeps for up to
        // 300 rounds, about 3 s, until TIME_SPENT reaches 42.
        for (int i = 0; i < 300 && Integer.parseInt(saved("TIME_SPENT")) < 42; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(Integer.parseInt(saved("TIME_SPENT")) >= 42);
        assertTrue(saved("FILLED_IN").startsWith("C"));

        // Back finishes the game and starts the puzzle list, Crosswords.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals("com.lorvevel.CrosswordLib.Crosswords",
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    /** The queue workers alive (TaskQueue's loop), whether running or left waiting. */
    private static long workers() {
        // Counts live threads whose stack contains TaskQueue.runLoop, so an unchanged count across
        // keys means typing started no worker thread.
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> java.util.Arrays.toString(stack).contains("TaskQueue.runLoop")).count();
    }

    /**
     * A word typed on the keypad, its last letter while the worker is busy (an upload, say): the
     * save that the word's end queues is still run after it, and the keys start no workers.
     */
    @Test
    public void keypadWordIsSavedBehindBusyWorkAndKeysStartNoWorkers() throws Exception {
        openGame();
        long before = workers();
        Fixtures.key('C');
        Fixtures.key('A');
        java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
        // Blocks the worker until countDown, so the save that finishing CAT queues has to wait
        // behind this task.
        Game.taskRunner.post(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
            }
        });
        Fixtures.key('T');
        // Checked while the worker is still blocked: the T key queued its save instead of starting
        // another thread.
        assertEquals(before, workers());
        // Releasing the worker lets the queued save run; the test then polls for up to about 3 s.
        busy.countDown();
        for (int i = 0; i < 300 && !saved("FILLED_IN").startsWith("CAT"); i++)
            Thread.sleep(10);
        assertEquals("CAT", saved("FILLED_IN").substring(0, 3));
    }

    private static void tap(float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        Game.puzzleView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        Game.puzzleView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the tap posted to the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch held on a cell past the double-tap time asks whether a dialog of the game shows. */
    @Test
    public void holdOnACellKeepsTheCursor() throws Exception {
        openGame();
        // Scroll offset plus cell index times the scale factor: 1.5 and 2.5 aim at the centre of
        // the cell in column 1, row 2.
        float x = Game.getScrollX() + 1.5f * Game.getScaleFactor();
        float y = Game.getScrollY() + 2.5f * Game.getScaleFactor();
        long t = android.os.SystemClock.uptimeMillis();
        Game.puzzleView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // A 600 ms hold; afterwards the cursor must still start in row 0.
        Thread.sleep(600);
        Game.puzzleView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, Game.gameState.getStartRow());
    }

    @Test
    public void secondTapOnACellTurnsTheWord() throws Exception {
        openGame();
        // The centre of the cell in row 0, column 2.
        float x = Game.getScrollX() + 2.5f * Game.getScaleFactor();
        float y = Game.getScrollY() + 0.5f * Game.getScaleFactor();
        tap(x, y);
        // The 600 ms gap keeps the two taps apart, so each is handled as its own tap and the
        // second, on the cursor's cell, turns across to down.
        Thread.sleep(600);
        tap(x, y);
        assertEquals("DOWN", Game.gameState.clue.direction);
        assertEquals(2, Game.gameState.getStartCol());
    }
}
