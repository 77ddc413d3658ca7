package com.lorvevel.CrosswordLib;

import android.app.Dialog;

class DialogDismissRunnable implements Runnable{
	final DialogOwner owner;

	DialogDismissRunnable(DialogOwner owner) {
		this.owner = owner;
	}
    public void run() 
     { 
        // A null dialog is skipped, but the selection is applied and the grid reset in that order
        // either way.
        Dialog dialog = Crosswords.activeDialog;
        if (dialog != null) 
        	dialog.dismiss();
        Crosswords.applySelection(this.owner.owner);
        Crosswords.resetGrid(false);
      
     }           
}
