/*
 * Dismisses the completion popup if present, calls Game.getShareTime, then passes Game.timeText to
 * Game.shareSolved.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class PopupDismissClickListener2 implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		if(Game.completionPopup!=null)
			Game.completionPopup.dismiss();
		
		Game.getShareTime();
		
		Game.shareSolved(Game.timeText);
	}
}
