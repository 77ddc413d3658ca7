/*
 * Dialog button handler with an empty onClick, for buttons that need a listener but take no
 * action.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final Game game;
	
NoOpDialogListener(Game game) {
	this.game=game;
}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}

}
