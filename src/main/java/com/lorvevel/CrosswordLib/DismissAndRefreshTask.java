/*
 * UI task that dismisses the current Crosswords dialog if there is one, reloads the puzzle list,
 * and then clears the busy flag.
 */
package com.lorvevel.CrosswordLib;

import android.app.Dialog;

class DismissAndRefreshTask implements Runnable {
	final DeleteMarkedPuzzlesTask outer;
	DismissAndRefreshTask(DeleteMarkedPuzzlesTask clearMarksTask) {
		outer = clearMarksTask;
		
	}
	
	@Override
	public void run()  {
	  Dialog dialog = Crosswords.currentDialog;
	  if(dialog!=null) dialog.dismiss();
	  Crosswords.refreshList();
	  Crosswords.setBusy(false);  
		
	}
}
