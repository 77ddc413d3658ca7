/*
 * Holds a recent-URL list position and posts SetDownloaderTextTask to the UrlDownloader UI
 * handler, which reads that position to fill the URL field.
 */
package com.lorvevel.CrosswordLib;

class DownloadUpdateTask implements Runnable {
		final PuzzleListClickListener holder;
		final int position;

		DownloadUpdateTask(PuzzleListClickListener puzzleListClickListener,
				int position) {
			this.holder = puzzleListClickListener;
			this.position = position;
		}

		@Override
		public void run() {

			UrlDownloader.getUiHandler().post(new SetDownloaderTextTask(this));

		}
	}
