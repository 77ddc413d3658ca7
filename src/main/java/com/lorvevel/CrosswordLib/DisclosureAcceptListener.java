package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DisclosureAcceptListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int id) {
		// The reset runs on the calling thread; puzzle loading runs in the background.
		Disclosure.settings.reset();
		Disclosure.settings.post(new DisclosureAcceptRunnable(this));
	}
}
