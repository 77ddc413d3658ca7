package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog.
 */
class DismissListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}
