/*
 * Touch listener that stores the current time in Settings.pendingValues when a finger lifts. It
 * returns false, so the event is not consumed and normal click handling still runs.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class TouchTimeListener implements View.OnTouchListener {
	final SettingRowView owner;
	final int key;

	TouchTimeListener(SettingRowView owner, int key) {
		this.owner = owner;
		this.key = key;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// The release time is recorded under this key.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Settings.pendingValues.put(this.key,
					Long.valueOf(System.currentTimeMillis()));
		}

		return false;
	}
}
