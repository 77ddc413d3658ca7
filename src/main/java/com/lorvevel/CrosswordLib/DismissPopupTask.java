/*
 * Posted by SavePrefsTask to the UI handler; it closes the options popup if it is showing, then
 * redraws the puzzle view.
 */
package com.lorvevel.CrosswordLib;

class DismissPopupTask implements Runnable
{
	final SavePrefsTask owner;

	DismissPopupTask(SavePrefsTask savePrefsTask)
	{
		owner = savePrefsTask;
	}

	@Override
	public void run() 
	{
		if((Game.optionsPopup != null) && (Game.optionsPopup.isShowing()))Game.optionsPopup.dismiss();
		Game.puzzleView.invalidate();
	}
}
