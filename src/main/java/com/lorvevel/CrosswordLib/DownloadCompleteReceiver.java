/*
 * Receives a download-complete broadcast and passes its download id to UrlDownloader for handling.
 */
package com.lorvevel.CrosswordLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.DebugLog;

class DownloadCompleteReceiver extends BroadcastReceiver {
	final PuzzleDownloadListener owner;

	DownloadCompleteReceiver(PuzzleDownloadListener owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		long downloadId = 0L;
		// Unregisters itself before checking the action, so it handles only the first broadcast it
		// receives.
		this.owner.downloader.unregisterReceiver(this);
		DebugLog.log("zl",
				"ACTION_DOWNLOAD_COMPLETE "
						+ "");
		// These are DownloadManager's completion action and id extra; a missing id falls back to
		// 0.
		if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
			downloadId = intent.getLongExtra("extra_download_id", downloadId);
			UrlDownloader.handleDownloadComplete(this.owner.downloader,
					UrlDownloader.getAppContext(), downloadId);
		}

	}
}
