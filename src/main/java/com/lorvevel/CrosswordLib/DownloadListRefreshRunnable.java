/*
 * Reloads the recent URL list and then tells its adapter to redraw, so the list shows the reloaded
 * entries.
 */
package com.lorvevel.CrosswordLib;

class DownloadListRefreshRunnable implements Runnable {
    final PrevUrlSaver owner;

    DownloadListRefreshRunnable(PrevUrlSaver outerInstance) {
        owner = outerInstance;
    }

    @Override
    public void run() {
        UrlDownloader.reloadRecentUrls();
        UrlDownloader.listAdapter.notifyDataSetChanged();
    }
}
