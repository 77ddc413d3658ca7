/*
 * Dialog button handler that passes the text given at construction to Game.shareSolved.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Game.shareSolved(text);
    }
    
    /**
     * Stored at construction but not read by onClick.
     */
    final Game game;
    private final String text;
    
    ConfirmDialogListener(Game g, String txt) {
        game = g;
        text = txt;
    }
}
