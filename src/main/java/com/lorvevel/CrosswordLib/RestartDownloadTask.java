/*
 * Calls UrlDownloader.startDownload with true and the URL field's text, read when the task runs
 * rather than when it was built.
 */
package com.lorvevel.CrosswordLib;

class RestartDownloadTask implements Runnable {
    final UrlDownloader downloader;

    RestartDownloadTask(UrlDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public void run() {
        UrlDownloader.startDownload(true, UrlDownloader.urlField.getText().toString());
    }
}
