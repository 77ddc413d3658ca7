package com.lorvevel.CrosswordLib;

class DownloadDoneRunnable implements Runnable {
    final DownloadHolder owner;

    DownloadDoneRunnable(DownloadHolder owner) {
        this.owner = owner;
    }

    public void run() {
        ((UrlDownloadView) UrlDownloader.mainView).showMessage("Result", "Puzzle Downloaded");
    }
}
