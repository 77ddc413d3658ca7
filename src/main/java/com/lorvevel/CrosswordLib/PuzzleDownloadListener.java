package com.lorvevel.CrosswordLib;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.core.DebugLog;

/**
 * Hands puzzle downloads from the web view to the system DownloadManager, saving to
 * Downloads/temp.puz.
 */
class PuzzleDownloadListener implements DownloadListener {
	final UrlDownloader downloader;

	PuzzleDownloadListener(UrlDownloader downloader) {
		this.downloader = downloader;
	}

		@Override
		public void onDownloadStart(String s, String s2, String s3, final String s4,
									long l) {

			DebugLog.log("zl", "onDownloadStart " + s);

			Uri source = Uri.parse(s);

			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(s));

			// Without storage permission it only asks and returns, so the user must start the
			// download again once permission is granted. Request code 13 marks this request in the
			// permission result. From API 29 the public Downloads folder needs no permission.
			int perm_ck = androidx.core.content.ContextCompat.checkSelfPermission(UrlDownloader.getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if(perm_ck != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				DebugLog.log("zl", "not PERMISSION_GRANTED");
				ActivityCompat.requestPermissions(UrlDownloader.getCurrentActivity(),
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
				return;
			}
			DebugLog.log("zl", "PERMISSION_GRANTED");

			request.allowScanningByMediaScanner();

			request.setTitle("Puzzle");

			// Sends the cookie for this URL, so the download uses the same session as the page.
			request.addRequestHeader("Cookie", downloader.getCookieFor(s));

			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

			// Every download targets the same file name.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "temp.puz");

			DownloadManager dm = (DownloadManager) downloader.getSystemService("download");


			// Completion is handled by DownloadCompleteReceiver, listening for the system
			// completion broadcast, which the download provider (another app) sends: from API 33 the
			// receiver must be registered as exported to get it.
			BroadcastReceiver receiver = new DownloadCompleteReceiver(this);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				downloader.registerReceiver(receiver,
					new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), Context.RECEIVER_EXPORTED);
			else
			downloader.registerReceiver(receiver,
				new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));

			// Enqueued only after the receiver is registered, so a fast download cannot finish
			// before anything is listening.
			dm.enqueue(request);

			Toast.makeText(downloader.getApplicationContext(),
					"Downloading File",
					Toast.LENGTH_LONG).show();
		}
	}
