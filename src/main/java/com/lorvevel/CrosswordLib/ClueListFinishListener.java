/*
 * Dialog handler that creates and stores a new PuzzleDatabase helper, opens it, stamps the current
 * puzzle's deleted date with the current time in milliseconds, closes it and finishes the
 * clue-list activity. The close must come before finish so the helper is not left open.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

import app.core.PuzzleDatabase;

class ClueListFinishListener implements DialogInterface.OnClickListener {
	final ClueListAct activity;
	
	ClueListFinishListener(ClueListAct a) {
		activity = a;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		ClueListAct.setDbHelper(new PuzzleDatabase(ClueListAct.getAppContext()));
		
		ClueListAct.getDbHelper().open();
		ClueListAct.getDbHelper().setDeletedDate(ClueListAct.getPuzzleId(), System.currentTimeMillis());
		
		ClueListAct.getDbHelper().close();
		activity.finish();
		
	}
	
}
