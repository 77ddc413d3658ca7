/*
 * When run, reloads the puzzle model's state from the private "MyPrefsFile" preferences and
 * reloads the puzzle. Any exception is ignored.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.SharedPreferences;

class SavePrefsRunnable implements Runnable {
	final ConfirmResetListener owner;

	SavePrefsRunnable(ConfirmResetListener owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			Context appContext = Game.getAppContext();
			String MyPREFERENCES = "MyPrefsFile";
			SharedPreferences sharedpreferences = appContext
					.getSharedPreferences(MyPREFERENCES,
							Context.MODE_PRIVATE);
			Game.puzzleModel.loadState(sharedpreferences);
			Game.reloadPuzzle();
		} catch (Exception e) {
		}

		// The popup dismissal is posted to the UI handler even if loading failed.
		Game.getUiHandler().post(new PopupDismissTask(this));
	}
}
