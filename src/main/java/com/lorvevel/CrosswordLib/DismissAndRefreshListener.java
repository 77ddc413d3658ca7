/*
 * Dialog button listener that dismisses the dialog, leaves edit mode and invalidates the puzzle
 * list adapter so its rows are rebuilt.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissAndRefreshListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		Crosswords.setEditMode(false);
		Crosswords.puzzleListAdapter.notifyDataSetInvalidated();
	}
}
