/*
 * Closes the progress dialog that ShowProgressTask stores in Providers.progressDialog.
 */
package com.lorvevel.CrosswordLib;

class DismissProgressTask implements Runnable {
		@Override
		public void run() {
			Providers.progressDialog.dismiss();
		}
	}
