package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DisclosureAcceptListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int id) {
		// Initialize and reset run on the calling thread; puzzle loading runs in the background.
		Disclosure.settings.initialize();
		Disclosure.settings.resetState();
		Disclosure.settings.runInBackground(new DisclosureAcceptRunnable(this));
	}
}
