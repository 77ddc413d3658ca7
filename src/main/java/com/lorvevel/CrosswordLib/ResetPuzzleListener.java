package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ResetPuzzleListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int item) {
        // The store is closed and reset before clearing, in that order, and completion goes to
        // ClearCallback.
        Crosswords.puzzleStore.close();
        Crosswords.puzzleStore.reset();
        Crosswords.puzzleStore.clearAll(new ClearCallback(this));
    }
}
