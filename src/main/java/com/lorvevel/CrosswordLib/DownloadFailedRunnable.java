/*
 * Shows the download-failure alert on UrlDownloader's main view; it is meant to be posted to the
 * UI thread.
 */
package com.lorvevel.CrosswordLib;

class DownloadFailedRunnable implements Runnable {
	final UrlDownloadRunnable owner;

	DownloadFailedRunnable(UrlDownloadRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		((UrlDownloadView) UrlDownloader.mainView).showAlert("Download Failed",
				"Please verify this is a .puz or .jpz file link");
	}
}
