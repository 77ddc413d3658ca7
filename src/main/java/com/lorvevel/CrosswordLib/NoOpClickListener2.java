/*
 * Dialog click listener with an empty onClick, for buttons that need no action of their own.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener {
    final Game game;

    NoOpClickListener2(Game game) {
        this.game = game;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
