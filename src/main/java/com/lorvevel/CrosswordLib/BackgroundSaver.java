/*
 * Runnable that saves the selected puzzle's state through Crosswords.puzzleIO, using the shared
 * prefs and app context. It catches every exception and prints the trace only when
 * Crosswords.debug is set.
 */
package com.lorvevel.CrosswordLib;

class BackgroundSaver implements Runnable {
        public void run() {
        	
        	
        	try {
	            Crosswords.puzzleIO.savePuzzleState(Crosswords.prefs, Crosswords.getAppContext(), Crosswords.getSelected().item.id);
        	} catch (Exception e) {
        		if(Crosswords.debug) {
    				e.printStackTrace();
    			}
        	}
	            }

		final Crosswords owner;
	    BackgroundSaver(final Crosswords owner){
	    	this.owner=owner;
	    }
	}
