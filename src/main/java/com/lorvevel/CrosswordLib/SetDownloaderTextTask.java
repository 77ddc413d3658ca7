/*
 * Copies the recent URL at the DownloadUpdateTask's position into UrlDownloader's URL field; that
 * position must lie within the recent URL array.
 */
package com.lorvevel.CrosswordLib;

class SetDownloaderTextTask implements Runnable {
			final DownloadUpdateTask outer;

			SetDownloaderTextTask(DownloadUpdateTask downloadUpdateTask) {
				outer = downloadUpdateTask;
			}

			@Override
			public void run() {
		  	UrlDownloader.urlField.setText(UrlDownloader.getRecentUrls()[outer.position].url);
			}
		}
