/*
 * Shows Game's dialog 7, skipping it while the game activity is finishing.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;

class ShowDialogTask implements Runnable
{
	final KeyHoldWatcher owner;

	ShowDialogTask(KeyHoldWatcher splashWaiter)
	{
		owner = splashWaiter;
	}

	@Override
	public void run() 
	{
		if(!Game.activityInstance.isFinishing()){
			((Activity)Game.getAppContext()).showDialog(7);
		}
	}
}
