/*
 * Runnable that casts UrlDownloader.mainView to UrlDownloadView and shows a "Puzzle Downloaded"
 * result alert on it.
 */
package com.lorvevel.CrosswordLib;

class DownloadDoneRunnable implements Runnable {
    final UrlDownloadRunnable owner;

    DownloadDoneRunnable(UrlDownloadRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        ((UrlDownloadView) UrlDownloader.mainView).showAlert("Result", "Puzzle Downloaded");
    }
}
