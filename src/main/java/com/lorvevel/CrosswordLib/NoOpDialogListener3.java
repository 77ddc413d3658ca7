/*
 * Dialog button handler for Settings that takes no action when clicked.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class NoOpDialogListener3 implements DialogInterface.OnClickListener {
		final Settings settings;

		NoOpDialogListener3(Settings settings) {
			this.settings = settings;
		}

		@Override
		public void onClick(DialogInterface dialog, int id) {

		}
	}
