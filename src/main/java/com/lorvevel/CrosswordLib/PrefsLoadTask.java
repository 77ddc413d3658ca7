/*
 * Selects the disclosure's puzzle by id and loads its data from the private "MyPrefsFile"
 * preferences, printing any failure. It then posts FinishActivityTask2 to the disclosure handler,
 * even when loading failed.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;

class PrefsLoadTask implements Runnable {
	final DisclosureDialogListener loadTask;

	PrefsLoadTask(DisclosureDialogListener loadTask) {
		this.loadTask = loadTask;
	}

	public void run() {
		try {
			Disclosure.puzzleData.selectPuzzle(Disclosure.getPuzzleId());
			Disclosure.puzzleData.loadFrom(
					Disclosure.getContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE));

		} catch (Exception e) {
			e.printStackTrace();
		}
		Disclosure.getHandler().post(new FinishActivityTask2(this));
	}

};
