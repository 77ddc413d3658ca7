/*
 * Deletes every puzzle entry flagged markedForDelete. Ids are gathered first, so no deletion runs
 * while the array is scanned. Then edit mode ends and a dismiss-and-refresh task is posted to the
 * UI handler, all between setBusy(true) and setBusy(false).
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;

class DeleteMarkedPuzzlesTask implements Runnable {
		final Crosswords outer;

		DeleteMarkedPuzzlesTask(Crosswords crosswords) {
			outer = crosswords;
		}

		@Override
		public void run()  {
		  Crosswords.setBusy(true);
      
      ArrayList<Integer> deleteIds = new ArrayList<Integer>();
      for (int i = 0; i < Crosswords.getPuzzles().length; i++) {
      	// An entry whose read throws is printed and skipped, so the scan goes on.
      	try {
      		if (Crosswords.getPuzzles()[i].markedForDelete)
      			deleteIds.add(Crosswords.getPuzzles()[i].id);
      	}
      	catch(Exception e) {
      		e.printStackTrace();
      	}
      		
      }
      for ( Integer id : deleteIds) { 
      	Crosswords.deletePuzzle(outer,id);
      }
      Crosswords.setEditMode(false);
      Crosswords.getHandler().post(new DismissAndRefreshTask(this));
      Crosswords.setBusy(false);
		}
	}
