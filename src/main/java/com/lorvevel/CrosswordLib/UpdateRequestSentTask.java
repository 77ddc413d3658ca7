/*
 * Runnable that dismisses the owner's dialog and shows the parsed response message under an
 * "Update Request Sent" title.
 */
package com.lorvevel.CrosswordLib;

import app.core.PuzzleParser;

class UpdateRequestSentTask implements Runnable {
	final CreateAccountRunnable owner;
	final PuzzleParser response;
	
UpdateRequestSentTask(CreateAccountRunnable owner2,PuzzleParser response) {
	owner=owner2;
	this.response=response;
	

}
	
	public void run()
	{
		// The message is read before the dismiss, so a getMessage failure leaves the dialog open.
		String message= response.getMessage();
		owner.dialog.dismiss();
		((AccountFlow)CreateAccount.resultDialog).showError("Update Request Sent",message);

	}
}
