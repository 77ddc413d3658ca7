/*
 * Hints button handler that turns peeking on, unpauses the game, starts a TimeoutWatcher thread,
 * closes any hints popup, restores the previous view mode and the button label, then rebuilds the
 * game view.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.PopupWindow;

import app.core.ViewResourceIds;

class HintButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Game.setPeekOn(true);
			Game.setPaused(false);					
			new Thread(new TimeoutWatcher()).start();
			
			PopupWindow window = Game.hintsPopup;
			if (window!=null) window.dismiss();
			Game.setViewMode(Game.getPreviousViewMode());
			((RippleButton)Game.hintsRoot.findViewById(ViewResourceIds.hintsButton)).setText("Hints");
			Game.rebuildAndShow(false);

		}
	}
