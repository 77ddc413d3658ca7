/*
 * Popup dismiss callback that in turn dismisses the options popup held statically on Game.
 */
package com.lorvevel.CrosswordLib;

import android.widget.PopupWindow;

class GameMenuDismissListener implements PopupWindow.OnDismissListener {   
	
	final Game game;
	
	GameMenuDismissListener(Game game)
	{
		this.game=game;
	}
	
	public void onDismiss() {
		Game.optionsPopup.dismiss();
	}
}
