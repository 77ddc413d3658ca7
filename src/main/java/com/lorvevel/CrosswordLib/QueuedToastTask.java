/*
 * Shows a long toast in the MorePuzzles context with the queued count; a count of 3 gives "Queued
 * 3 Puzzles for Download".
 */
package com.lorvevel.CrosswordLib;

import android.widget.Toast;

class QueuedToastTask implements Runnable {
    final int count;
    final ProviderInsertRunnable runnable;

    QueuedToastTask(ProviderInsertRunnable runnable, int count) {
        super();
        this.runnable = runnable;
        this.count = count;
    }

    @Override
    public void run() {
        Toast.makeText(MorePuzzles.appContext, "Queued " + this.count + " Puzzles for Download", 1).show();
    }
}
