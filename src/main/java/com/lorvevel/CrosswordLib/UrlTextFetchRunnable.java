/*
 * Submits the current text of the URL field to UrlDownloader, with true as the first argument.
 */
package com.lorvevel.CrosswordLib;

class UrlTextFetchRunnable implements Runnable {
    final UrlDownloadView owner;

    UrlTextFetchRunnable(UrlDownloadView outerInstance) {
        owner = outerInstance;
    }

    @Override
    public void run() {
        UrlDownloader.submitUrl(true, UrlDownloader.urlField.getText().toString());
    }
}
