/*
 * Shows Disclosure's message dialog with the text "No Errors Found".
 */
package com.lorvevel.CrosswordLib;

class ShowNoErrorsTask implements Runnable {
		final Disclosure outer;

		ShowNoErrorsTask(Disclosure disclosure) {
			outer = disclosure;
		}

		@Override
		public void run() {
			Disclosure.showMessageDialog("No Errors Found");
		}
	}
