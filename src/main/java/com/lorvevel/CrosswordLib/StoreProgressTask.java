/*
 * Saves the selected puzzle's state through Crosswords.puzzleIO using the shared preferences,
 * printing any failure only in debug mode.
 */
package com.lorvevel.CrosswordLib;

class StoreProgressTask implements Runnable {
	final Crosswords outer;

	StoreProgressTask(Crosswords crosswords) {
		outer = crosswords;
	}

	@Override
	public void run() {
		 try {
	        Crosswords.puzzleIO.savePuzzleState(Crosswords.prefs, Crosswords.getAppContext(), Crosswords.getSelected().item.id);
	    } 
	    catch (Exception e) {
	     if(Crosswords.debug) e.printStackTrace();
	    }  
	}
}
