/*
 * Dismisses Crosswords.popup only when it is set and still showing, so a second run or a missing
 * popup does nothing.
 */
package com.lorvevel.CrosswordLib;

import android.widget.PopupWindow;

class PopupDismissRunnable implements Runnable{
	final PrefsSaver owner;

	PopupDismissRunnable(PrefsSaver owner) {
		this.owner = owner;
	}
    public void run() 
     { 
     PopupWindow popup = Crosswords.popup;
     if (popup != null && popup.isShowing())
    	 Crosswords.popup.dismiss();
     }           
}
