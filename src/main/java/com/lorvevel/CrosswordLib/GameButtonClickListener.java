/*
 * Click listener that opens the game menu through Game.openMenu, whichever view was clicked.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class GameButtonClickListener implements View.OnClickListener {
    final Game game;

    GameButtonClickListener(Game game) {
        this.game = game;
    }

    public void onClick(View v) {
        Game.openMenu();
    }
}
