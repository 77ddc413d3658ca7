/*
 * Confirm handler: closes the dialog, resets the Crosswords instance, marks the list as not
 * loaded, then invalidates the list adapter so its views are rebuilt.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CrosswordsResetListener implements DialogInterface.OnClickListener {
	final Crosswords crosswords;

	CrosswordsResetListener(Crosswords crosswords) {
		this.crosswords = crosswords;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Crosswords.reset(this.crosswords);
		Crosswords.setListLoaded(false);
		Crosswords.puzzleListAdapter.notifyDataSetInvalidated();
	}
}
