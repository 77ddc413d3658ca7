/*
 * Reloads the recent URL list, trying once more if the first attempt throws, then tells the list
 * adapter its data is invalid.
 */
package com.lorvevel.CrosswordLib;

class DownloadRetryRunnable implements Runnable {
    public void run() {
        try {
            UrlDownloader.reloadRecentUrls();
        } catch (Exception e) {
            // A second failure is ignored; the adapter is notified either way.
            try {
                UrlDownloader.reloadRecentUrls();
            } catch (Exception f) {
            }
        }
        UrlDownloader.listAdapter.notifyDataSetInvalidated();
    }
    
    final PrevUrlsRewriter owner;
    
    DownloadRetryRunnable(PrevUrlsRewriter o) {
        owner = o;
    }
}
