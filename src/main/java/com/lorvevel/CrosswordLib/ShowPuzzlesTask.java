/*
 * Runnable that passes the current sync data to the puzzle manager's sync, reading both from
 * Crosswords at the time it runs.
 */
package com.lorvevel.CrosswordLib;

class ShowPuzzlesTask implements Runnable {
    final DownloadConfirmListener listener;

    ShowPuzzlesTask(DownloadConfirmListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        Crosswords.getPuzzleManager().sync(Crosswords.getSyncData());
    }
}
