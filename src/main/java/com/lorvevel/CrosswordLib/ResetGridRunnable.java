/*
 * Wraps a call to Crosswords.resetGrid(false) in a Runnable so the reset can be posted.
 */
package com.lorvevel.CrosswordLib;

class ResetGridRunnable implements Runnable{
	final Crosswords crosswords;

	ResetGridRunnable(Crosswords crosswords) {
		this.crosswords = crosswords;
	}

	public void run(){
        Crosswords.resetGrid(false);

    }
}
