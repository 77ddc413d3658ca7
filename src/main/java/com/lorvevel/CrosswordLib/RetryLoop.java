/*
 * Background loop that reloads the puzzle list about once a second until this screen's finished
 * flag is set. Before each reload it waits while Crosswords reports busy, and it raises the shared
 * refreshing flag around the reload.
 */
package com.lorvevel.CrosswordLib;

import app.core.DebugLog;

class RetryLoop implements Runnable {
    final Crosswords crosswords;

    RetryLoop(Crosswords crosswords) {
        super();
        this.crosswords = crosswords;
    }

    @Override
    public void run() {
        while (!this.crosswords.finished) {
            try {
                Thread.sleep(1000);
                while (Crosswords.isBusy()) {
                    Thread.sleep(1000);
                }
            } catch (Exception exception) {
                DebugLog.log("zl9", "ex ");
                exception.printStackTrace();
            }
            Crosswords.refreshing = true;
            this.crosswords.refreshList();
            Crosswords.refreshing = false;
        }
    }
}
