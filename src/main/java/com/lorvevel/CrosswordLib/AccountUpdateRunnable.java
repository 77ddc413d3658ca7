/*
 * When run, shows an "Account Updated" result through the create-account result dialog's showError
 * method.
 */
package com.lorvevel.CrosswordLib;

class AccountUpdateRunnable implements Runnable {
	public void run() {
		((AccountFlow) CreateAccount.resultDialog).showError("Result",
				"Account Updated");
	}
}
