/*
 * AndroidX back-press callback, enabled or not by the constructor flag, that closes the game
 * through Game.finishFromBack on each back press.
 */
package com.lorvevel.CrosswordLib;

import androidx.activity.OnBackPressedCallback;

class GameBackCallback extends OnBackPressedCallback {
    final Game game;

    GameBackCallback(Game aGame, boolean aFlag) {
        super(aFlag);
        this.game = aGame;
    }

    @Override
    public void handleOnBackPressed() {
        Game.finishFromBack(this.game);
    }
}
