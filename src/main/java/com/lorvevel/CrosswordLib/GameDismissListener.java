/*
 * Dialog button listener for Game that closes the dialog, whatever button index is passed.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class GameDismissListener implements DialogInterface.OnClickListener {
    final Game game;

    GameDismissListener(Game game) {
        super();
        this.game = game;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
