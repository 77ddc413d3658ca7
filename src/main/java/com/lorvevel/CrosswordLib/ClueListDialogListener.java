/*
 * Dialog click handler that switches off ClueListAct's auto-advance and hint display through its
 * static setters, then cancels the dialog.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ClueListDialogListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
   
            ClueListAct.setAutoAdvance(false);
            ClueListAct.setShowHints(false);
            dialog.cancel();
            
        }

	final ClueListAct clueList;
        
        ClueListDialogListener(final ClueListAct clueList) {
    	  	this.clueList = clueList; 
    	  }
    }
