/*
 * Turns peek on and pauses the game, then starts a TimeoutWatcher thread and restores the previous
 * view mode. It also resets the hints button text, closes any open hints popup and rebuilds the
 * view.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.PopupWindow;

import app.core.ViewResourceIds;

class HintsButtonClickListener implements View.OnClickListener {
	public void onClick(View v) {
		Game.setPeekOn(true);
		Game.setPaused(true);
		new Thread(new TimeoutWatcher()).start();
		Game.setViewMode(Game.getPreviousViewMode());

		RippleButton statsButton = (RippleButton) Game.rootView.findViewById(ViewResourceIds.hintsButton);
		statsButton.setText("Hints");
		PopupWindow hintsPopup = Game.hintsPopup;
		if(hintsPopup != null ) hintsPopup.dismiss();
		Game.rebuildAndShow(false);
	}
}
