/*
 * Runnable that dismisses the account screen's progress dialog and shows an "Account Updated"
 * result through the result dialog.
 */
package com.lorvevel.CrosswordLib;

class AccountUpdatedTask implements Runnable {
	final CreateAccountRunnable owner;
	
AccountUpdatedTask(CreateAccountRunnable owner2) {
	owner=owner2;

}
	
	public void run()
	{
		CreateAccount.getProgressDialog().dismiss();
		((AccountFlow)CreateAccount.resultDialog).showError("Result","Account Updated");

	}
}
