/*
 * Reveals a letter through CrosswordView2, then restores the previous view mode, resets the hints
 * button label and dismisses the hints popup. It rebuilds the display and calls updateTimer on the
 * puzzle view with 1000.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import app.core.ViewResourceIds;

class RevealLetterClickListener implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		String hintText = Game.shareText;
		
		CrosswordView2.revealLetter();	
        Game.setViewMode(Game.getPreviousViewMode());
		
		((RippleButton)Game.rootView.findViewById(ViewResourceIds.hintsButton)).setText("Hints");
		
		if(Game.hintsPopup != null){
			Game.hintsPopup.dismiss();
		}
		Game.rebuildAndShow(false);
		CrosswordView2.updateTimer(Game.puzzleView,1000);
	}
}
