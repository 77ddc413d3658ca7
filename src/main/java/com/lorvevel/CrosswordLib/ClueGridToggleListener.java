/*
 * Swaps the game screen between view modes 2 and 1 on click: it clears the list, hints, info and
 * clues pressed flags, sets the new mode, relabels the clues button and lays out all views again.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

import app.core.ViewResourceIds;

class ClueGridToggleListener implements View.OnClickListener {
	final Game game;

	ClueGridToggleListener(Game game) {
		this.game = game;
	}

	public void onClick(View v) {
        // From mode 2 the screen goes to mode 1 and the button reads "Clues"; from any other mode,
        // mode 1 included, it goes to mode 2 and the button reads "Grid".
        if (Game.getViewMode() == 2) {
            Game.setListPressed(false);
            Game.setHintsPressed(false);
            Game.setInfoPressed(false);
            Game.setCluesPressed(false);
            Game.setViewMode(1);
            // This runs after setViewMode, so the previous mode ends up equal to the new mode, not
            // to the mode being left.
            Game.setPreviousViewMode(Game.getViewMode());

            RippleButton cluesButton = (RippleButton)
                    Game.rootView.findViewById(ViewResourceIds.cluesButton);
            cluesButton.setText("Clues");
            Game.relayoutAll();
        } else {
            Game.setListPressed(false);
            Game.setHintsPressed(false);
            Game.setInfoPressed(false);
            Game.setCluesPressed(false);
            Game.setViewMode(2);
            Game.setPreviousViewMode(Game.getViewMode());

            RippleButton cluesButton = (RippleButton)
                    Game.rootView.findViewById(ViewResourceIds.cluesButton);
            cluesButton.setText("Grid");
            Game.relayoutAll();
		}
	}
}
