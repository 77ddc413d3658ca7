/*
 * Shows the "No Errors Found" message through Crosswords.showMessage when run.
 */
package com.lorvevel.CrosswordLib;

class NoErrorsRunnable implements Runnable{
	final Crosswords crosswords;

	NoErrorsRunnable(Crosswords crosswords) {
		this.crosswords = crosswords;
	}

	public void run(){
        Crosswords.showMessage("No Errors Found");

    }
}
