/*
 * Dialog button listener that does nothing but dismiss the dialog it was clicked in.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissListener2 implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}

}
