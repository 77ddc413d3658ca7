/*
 * Click handler for a view that clears the current clue through Game.clearCurrentClue.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class NewGameClick implements View.OnClickListener {
    NewGameClick() {
        super();
    }

    @Override
    public void onClick(View view) {
        Game.clearCurrentClue();
    }
}
