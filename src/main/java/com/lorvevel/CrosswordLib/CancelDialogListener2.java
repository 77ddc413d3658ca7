/*
 * Dialog button handler that closes the dialog by cancelling it, so the dialog's cancel listener
 * runs as well as its dismiss listener.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

 class CancelDialogListener2 implements DialogInterface.OnClickListener {
			final Game game;

			CancelDialogListener2(Game game) {
				this.game = game;
			}

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel(); // Just close the dialog
			}
		}
