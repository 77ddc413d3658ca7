/*
 * Deletes every puzzle listed by Crosswords while holding its busy flag, then leaves edit mode.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;
import java.util.Iterator;

class DeleteAllPuzzlesTask implements Runnable {
	final Crosswords activity;

	DeleteAllPuzzlesTask(Crosswords activity) {
		this.activity = activity;
	}

	public void run() {
		Crosswords.setBusy(true);
		// Ids are collected first so that deleting does not change the array while it is being
		// walked. A failing entry is logged and skipped.
		ArrayList ids = new ArrayList();
		for (int iCount = 0; iCount < Crosswords.getPuzzles().length; iCount++) {
			try {
				ids.add(Integer.valueOf(Crosswords.getPuzzles()[iCount].id));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (Iterator localIterator = ids.iterator(); localIterator.hasNext();) {
			int id = ((Integer) localIterator.next()).intValue();
			Crosswords.deletePuzzle(activity, id);
		}
		// Dialog dismissal is posted to the UI handler, while the rest runs at once on this
		// thread.
		Crosswords.setEditMode(false);
		Crosswords.getHandler().post(new DismissDialogRunnable(this));
		Crosswords.setBusy(false);
	}
}
