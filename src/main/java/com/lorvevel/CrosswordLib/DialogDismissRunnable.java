/*
 * Dismisses Crosswords.currentDialog when one is set, then refreshes the puzzle list and resets
 * the grid with false, whether or not a dialog was showing.
 */
package com.lorvevel.CrosswordLib;

import android.app.Dialog;

class DialogDismissRunnable implements Runnable{
	final OldEntryCleaner owner;

	DialogDismissRunnable(OldEntryCleaner owner) {
		this.owner = owner;
	}
    public void run() 
     { 
        Dialog dialog = Crosswords.currentDialog;
        if (dialog != null) 
        	dialog.dismiss();
        Crosswords.refreshList();
        Crosswords.resetGrid(false);
      
     }           
}
