/*
 * Opens managed dialog 3 on the game activity, and skips it once that activity is finishing.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;

class ShowGameDialogTask implements Runnable {
			final LongPressDetectTask outer;

			ShowGameDialogTask(LongPressDetectTask longPressDetectTask) {
				outer = longPressDetectTask;
			}

			@Override
			public void run() {
				if (!Game.activityInstance.isFinishing())
				  ((Activity)Game.getAppContext()).showDialog(3);
			}
		}
