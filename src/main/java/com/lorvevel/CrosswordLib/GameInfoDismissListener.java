/*
 * Popup dismiss callback that in turn dismisses the completion popup held statically on Game.
 */
package com.lorvevel.CrosswordLib;

import android.widget.PopupWindow;

class GameInfoDismissListener implements PopupWindow.OnDismissListener {

	final Game game;

	GameInfoDismissListener(Game game) {
		this.game = game;
	}

	public void onDismiss() {
		Game.completionPopup.dismiss();
	}

}
