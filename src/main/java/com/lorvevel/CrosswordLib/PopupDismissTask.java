package com.lorvevel.CrosswordLib;

import android.widget.PopupWindow;

//runnable that makes sure the options popup window is dismissed if visible
//and refreshes the view
//
class PopupDismissTask implements Runnable {
	
	final SavePrefsRunnable owner;
	
	PopupDismissTask(SavePrefsRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	
		Game.puzzleView.invalidate();

		PopupWindow window = Game.optionsPopup;
		if (window != null && window.isShowing()) {
			Game.optionsPopup.dismiss();
		}
	}

}
