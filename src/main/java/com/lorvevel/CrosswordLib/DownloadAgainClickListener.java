package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

/**
 * Dialog button handler that queues the stored title and path for download again through
 * MorePuzzles.
 */
class DownloadAgainClickListener implements DialogInterface.OnClickListener
{
	final String title;
	final String path;

	DownloadAgainClickListener(String title, String path)
	{
		this.title = title;
		this.path = path;
	}

	public void onClick(DialogInterface d, int which)
	{
		MorePuzzles.queueDownload(title, path);
	}
}
