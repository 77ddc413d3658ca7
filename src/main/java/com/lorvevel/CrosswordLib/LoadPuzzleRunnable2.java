/*
 * Calls Crosswords.loadPuzzleList, printing a failure's stack trace only when Crosswords.debug is
 * set.
 */
package com.lorvevel.CrosswordLib;

class LoadPuzzleRunnable2 implements Runnable{
	final Crosswords crosswords;

	LoadPuzzleRunnable2(Crosswords crosswords) {
		this.crosswords = crosswords;
	}

	public void run(){
	        try {
	        	Crosswords.loadPuzzleList();
	        } catch (Exception ex) {
	        	if (Crosswords.debug)
				ex.printStackTrace();
			}
        }

}
