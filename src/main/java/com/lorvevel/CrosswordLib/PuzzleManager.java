package com.lorvevel.CrosswordLib;

import android.database.Cursor;

import app.core.PuzzleDatabase;
import callbacks.CompletionCallback;

import java.io.IOException;
import java.util.Calendar;

/**
 * The list's day download (the pull, and Auto-Download at the start). On its own thread it asks the
 * game server for the enabled providers' puzzles of the day, which PuzzleGrid.updateDownloads queues
 * as pending rows when the device lacks them, fetches the pending rows, records the day
 * (SaveDateRunnable) and then tells its callback on the UI thread. While the sync flag is on, its
 * status shows under the list's title. A server that can't be reached brings up the network alert
 * (NetworkErrorRunnable).
 */
class PuzzleManager implements Runnable {
    final Crosswords crosswords;
    final CompletionCallback callback;
    private boolean syncEnabled;
    private Calendar day;
    String status;

    PuzzleManager(Crosswords crosswords, CompletionCallback callback) {
        this.crosswords = crosswords;
        this.callback = callback;
    }

    void sync(Calendar day) {
        this.day = day;
        setSyncEnabled(true);
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            showStatus("Checking for Puzzles...");
            int count = PuzzleGrid.updateDownloads(true, day, Crosswords.prefs, crosswords, false);
            PuzzleDatabase database = new PuzzleDatabase(crosswords);
            database.open();
            Cursor pending = database.getPendingDownloads();
            int downloaded = 0;
            for (pending.moveToFirst(); !pending.isAfterLast(); pending.moveToNext()) {
                showStatus("Downloading puzzle " + (pending.getPosition() + 1) + " of " + pending.getCount() + " puzzles");
                if (PuzzleGrid.downloadPuzzle(pending.getInt(pending.getColumnIndex("STARTED")), pending.getInt(pending.getColumnIndex("SERVER_ID")),
                        Crosswords.prefs, pending.getInt(pending.getColumnIndex("DATE")), crosswords) != -1)
                    downloaded++;
                database.deletePendingDownload(pending.getInt(pending.getColumnIndex("z_ID")));
            }
            pending.close();
            database.close();
            if (count > 0)
                new SaveDateRunnable(day, count).run();
            showStatus("Puzzles Downloaded: " + downloaded);
            Crosswords.getHandler().post(callback::onComplete);
        } catch (IOException e) {
            Crosswords.getHandler().post(new NetworkErrorRunnable());
        }
    }

    // Any thread: the status shows on the UI thread (StatusUpdateRunnable).
    private void showStatus(String text) {
        status = text;
        Crosswords.getHandler().post(new StatusUpdateRunnable(crosswords));
    }

    void updateStatus(String text) {
        crosswords.toolbar.setSubtitle(text);
    }

    boolean isSyncEnabled() {
        return syncEnabled;
    }

    /** Off: the status line goes. UI thread. */
    void setSyncEnabled(boolean enabled) {
        syncEnabled = enabled;
        if (!enabled)
            crosswords.toolbar.setSubtitle(null);
    }

    /** After the network alert the spinner stops, so that a pull asks for the download again. */
    void showRetry(Crosswords crosswords) {
        setSyncEnabled(false);
        crosswords.swipeRefresh.setRefreshing(false);
    }
}
