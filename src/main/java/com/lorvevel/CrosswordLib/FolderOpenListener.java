/*
 * Dialog button handler that enters the chosen folder in PuzzleFileBrowser.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

import java.io.File;

class FolderOpenListener implements DialogInterface.OnClickListener
{
	final File folder;

	FolderOpenListener(File f)
	{
		this.folder = f;
	}

	public void onClick(DialogInterface d, int which)
	{
		d.dismiss();
		// The current directory is set before the list is filled. listFiles returns null when the
		// folder cannot be read, and that null is passed on unchanged.
		PuzzleFileBrowser.currentDir = this.folder;
		PuzzleFileBrowser.populateList(this.folder.listFiles());
	}
}
