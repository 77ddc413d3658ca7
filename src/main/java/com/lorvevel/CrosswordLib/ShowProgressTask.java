/*
 * Shows an indeterminate, cancelable "Updating.." progress dialog and stores it for
 * DismissProgressTask to close.
 */
package com.lorvevel.CrosswordLib;

import android.app.ProgressDialog;

class ShowProgressTask implements Runnable {
		@Override
		public void run() {
			Providers.progressDialog = ProgressDialog.show(Providers.getAppContext(), "Updating..", "Contacting Server", true, true);
		}
	}
