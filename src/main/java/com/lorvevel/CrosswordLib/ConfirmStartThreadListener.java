/*
 * On the dialog button, starts a new thread running ProvidersRunnable, which receives this
 * listener and, through its owner field, the ProvidersView.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ConfirmStartThreadListener implements DialogInterface.OnClickListener {
	final ProvidersView owner;

	ConfirmStartThreadListener(ProvidersView owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		new Thread(new ProvidersRunnable(this)).start();
	}
}
