/*
 * Handles the platform back-invoked callback by passing the held game activity to
 * Game.finishFromBack, which closes it.
 */
package com.lorvevel.CrosswordLib;

import android.window.OnBackInvokedCallback;

class BackInvokedHandler implements OnBackInvokedCallback {
    final Game game;

    BackInvokedHandler(Game game) {
        super();
        this.game = game;
    }

    @Override
    public void onBackInvoked() {
        Game.finishFromBack(this.game);
    }
}
