/*
 * Reports a finished puzzle download. When built with reload true it first restarts the background
 * task, then it shows a 'Puzzle Downloaded' alert.
 */
package com.lorvevel.CrosswordLib;

class PuzzleDownloadedRunnable implements Runnable {
    final boolean reload;

    PuzzleDownloadedRunnable(boolean reload) {
        this.reload = reload;
    }

    @Override
    public void run() {
        if (reload) {
            UrlDownloader.startBackgroundTask();
        }
        ((UrlDownloadView) UrlDownloader.mainView).showAlert("Result", "Puzzle Downloaded");
    }
}
