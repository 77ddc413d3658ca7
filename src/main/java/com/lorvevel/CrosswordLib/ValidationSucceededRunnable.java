/*
 * Builds the text of a validation-success dialog and shows it on AuthSetup.keyInputView.
 */
package com.lorvevel.CrosswordLib;

class ValidationSucceededRunnable implements Runnable {
	final AuthSignInRunnable owner;
	final String message;

	ValidationSucceededRunnable(AuthSignInRunnable owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	public void run() {
		// The given message is followed by a fixed sentence; for example, "Crossword" becomes
		// "Crossword puzzles will now be downloaded when you get recent puzzles".
		StringBuilder message = new StringBuilder().append(this.message)
				.append(
						" puzzles will now be downloaded when you get recent puzzles");
		((AuthView) AuthSetup.keyInputView).showErrorDialog(
				"Validation Succeeded", message.toString());
	}
}
