/*
 * Click listener that calls Game.clearErrors on every click, whatever view was clicked.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class GameClickListener implements View.OnClickListener {
    GameClickListener() {
        super();
    }

    @Override
    public void onClick(View view) {
        Game.clearErrors();
        return;
    }
}
