/*
 * Tests the calendar's download of one day's puzzles against an in-process game server. Setup
 * starts the server, fills the provider list through the Providers screen, then opens MonthCal.
 * Teardown pauses the calendar, joins its loader thread and drains settingsStore before stopping
 * the server, so no download from one test reaches the next. Tests tap the calendar view at
 * computed coordinates and poll the looper while the database's pending and puzzle counts change.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.PuzzleDatabase;
import server.GameServer;

/** The calendar's day download against the stand-in server (in-process on 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class MonthCalTest {

    private GameServer server;
    private ActivityController<MonthCal> calendar;

    @Before
    public void start() throws Exception {
        server = Fixtures.startServer();
        // The provider list is fetched before the calendar opens.
        Robolectric.buildActivity(Providers.class).setup();
        Providers.fetchProviders(false);
        calendar = Robolectric.buildActivity(MonthCal.class).setup();
    }

    @After
    public void stop() throws Exception {
        // The poller ends once paused; its last download task is let run before the next test.
        calendar.pause().stop();
        // Joined after the pause, which ends the loader thread.
        calendar.get().loaderThread.join();
        CountDownLatch drained = new CountDownLatch(1);
        // The latch counts down after the tasks queued before it; await's result is ignored, so a
        // stuck task only holds teardown for up to 20 s.
        MonthCal.settingsStore.post(drained::countDown);
        drained.await(20, TimeUnit.SECONDS);
        server.stop();
    }

    private void tapAt(CalendarHost view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // These taps send a single up event, with no down before it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Goes back a month with the left arrow, draws it and taps the number of its second week's first day. */
    private void tapSecondWeeksFirstDay() {
        CalendarHost view = (CalendarHost) MonthCal.calendarView;
        // The left arrow sits at 40 by 30 units, scaled to pixels by density.
        tapAt(view, 40 * MonthCal.density, 30 * MonthCal.density);
        // Drawn first so that gridHeight and getCalendarGrid match the month just shown.
        view.draw(new Canvas(Bitmap.createBitmap(MonthCal.getScreenWidth(), MonthCal.getScreenHeight(), Bitmap.Config.ARGB_8888)));
        Calendar[][] grid = MonthCal.getCalendarGrid();
        // x is the middle of the first of seven columns (width / 14); y is the grid's top at 78
        // units plus one row's height, so it lands in the second week's row.
        tapAt(view, MonthCal.getScreenWidth() / 14f, 78 * MonthCal.density + view.gridHeight / grid.length);
        assertEquals(grid[1][0].getTimeInMillis(), MonthCal.getSelectedDate().getTimeInMillis());
    }

    private int count(boolean pending) {
        // count(true) counts queued downloads and count(false) stored puzzles; each call opens and
        // closes its own database and cursor.
        PuzzleDatabase db = new PuzzleDatabase(MonthCal.getActiveContext());
        db.open();
        Cursor c = pending ? db.getPendingDownloads() : db.getPuzzles();
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    /** A tapped day's puzzles are queued, then fetched into PUZZLES; the day gets its marker. */
    @Test
    public void aDaysDownloadPutsItsPuzzlesOnTheList() throws Exception {
        int before = count(false);
        tapSecondWeeksFirstDay();
        // Loops until a puzzle was added and no download is left queued, in up to 300 rounds of 50
        // ms of looper.
        for (int i = 0; i < 300 && (count(false) == before || count(true) > 0); i++) StartApp.runLooper(50);

        assertTrue(count(false) > before);
        assertEquals(0, count(true));
        String day = MonthCal.getDateFormat().format(MonthCal.getSelectedDate().getTime());
        assertTrue(MonthCal.getDatesWithPuzzles().contains(day));
    }

    /** A server that can't be reached brings up the retry dialog, and Retry tries again. */
    @Test
    public void aFailingServerOffersRetry() throws Exception {
        // With the server stopped, the day's download fails and the calendar shows the retry
        // dialog.
        server.stop();
        tapSecondWeeksFirstDay();
        AlertDialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            StartApp.runLooper(50);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        assertEquals("Unable to Connect to Internet", MonthCal.getStatusText());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Retry
        AlertDialog again = dialog;
        // Retry fails again and posts a new dialog; loops until the latest dialog is no longer the
        // first one.
        for (int i = 0; i < 200 && again == dialog; i++) {
            StartApp.runLooper(50);
            again = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertTrue(again != dialog && shadowOf(again).getMessage().toString().contains("network error"));
        // Started again on any free port (0) so that teardown's stop finds a running server.
        server.start(0);
    }
}
