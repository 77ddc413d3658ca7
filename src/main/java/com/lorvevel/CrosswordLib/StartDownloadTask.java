/*
 * Starts a download from whatever text the shared URL field holds when the task runs, passing true
 * as the first argument.
 */
package com.lorvevel.CrosswordLib;

class StartDownloadTask implements Runnable {
    final UrlDownloader downloader;

    StartDownloadTask(UrlDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public void run() {
        UrlDownloader.startDownload(true, UrlDownloader.urlField.getText().toString());
        return;
    }
}
