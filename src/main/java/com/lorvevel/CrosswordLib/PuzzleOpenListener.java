/*
 * Dialog button handler that starts the Game activity with puzzleId in the "puzzleId" extra, then
 * finishes the file browser's host activity.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.Intent;

class PuzzleOpenListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int whichButton) {

			final Intent intent = new Intent(PuzzleFileBrowser.appContext, Game.class);
			intent.putExtra("puzzleId", puzzleId);
			PuzzleFileBrowser.appContext.startActivity(intent);
			PuzzleFileBrowser.hostActivity.finish();
		}

		final int puzzleId;
		PuzzleOpenListener(final int puzzleId)
		  	{
		  		this.puzzleId = puzzleId;
		  	}
	}
