/*
 * Saves Crosswords.puzzleIO into the private MyPrefsFile preferences and ignores any failure. It
 * then posts a PopupDismissRunnable in every case, so the popup closes either way.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;

class PrefsSaver implements Runnable {
		  	    public void run() {
		  	        try {
		  	          Crosswords.puzzleIO.save(Crosswords.getAppContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE));
		  	        } catch(Exception e) {
		  	        }

		  	          Crosswords.getHandler().post(new PopupDismissRunnable(this));

		  	    }

			final ResetPuzzleListener owner;
		  	    PrefsSaver(final ResetPuzzleListener owner){
		  	    	this.owner=owner;
		  	    }
		  	  }
