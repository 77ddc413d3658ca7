/*
 * Dialog click handler whose onClick has an empty body, so its button has no effect beyond the
 * dialog's own behaviour.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final Game game;

    NoOpClickListener(Game game) {
        this.game = game;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
