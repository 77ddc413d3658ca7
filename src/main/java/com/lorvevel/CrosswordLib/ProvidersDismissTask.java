/*
 * Closes the progress dialog held in a static field of Providers.
 */
package com.lorvevel.CrosswordLib;

class ProvidersDismissTask implements Runnable {
	@Override
	public void run() {
		Providers.progressDialog.dismiss();
	}
}
