/*
 * Dialog button listener that dismisses the dialog when any of its buttons is clicked.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DialogDismissListener4 implements DialogInterface.OnClickListener {
	final Crosswords crosswords;
	DialogDismissListener4(Crosswords crosswords) {
		this.crosswords = crosswords;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
