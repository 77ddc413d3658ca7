/*
 * Dialog button handler that dismisses the dialog without triggering its cancel listener.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
		}
	}
