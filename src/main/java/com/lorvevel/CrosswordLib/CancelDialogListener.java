/*
 * Dialog button handler that clears the game's peeking and key-held flags, then cancels the
 * dialog.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
        Game.setPeeking(false);
        Game.setKeyHeld(false);
        dialog.cancel();
    }
    
    /**
     * Stored at construction, but onClick reads only static Game state.
     */
    final Game game;
    
    CancelDialogListener(Game g) {
        game = g;
    }
}
