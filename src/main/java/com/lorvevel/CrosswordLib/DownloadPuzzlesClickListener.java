/*
 * On the dialog button, shows "Downloading Puzzles..." as the calendar status, posts a calendar
 * redraw to the UI handler, then posts an internet check to the settings store.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DownloadPuzzlesClickListener implements DialogInterface.OnClickListener{
	final CalendarHost owner;

	DownloadPuzzlesClickListener(CalendarHost owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
	MonthCal.setStatusText("Downloading Puzzles...");
	(MonthCal.getUiHandler()).post(new CalendarRedrawTask(this));
    MonthCal.settingsStore.post(new InternetCheckRunnable(this));
}
}
