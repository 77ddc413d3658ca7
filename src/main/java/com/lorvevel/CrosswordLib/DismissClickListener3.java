/*
 * Generic dialog button handler that only dismisses the dialog it was pressed in.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
