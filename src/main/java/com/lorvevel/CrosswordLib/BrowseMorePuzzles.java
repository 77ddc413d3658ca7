/*
 * Dialog button handler that saves the selected puzzle's state and then opens the more-puzzles
 * screen for a result.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.Intent;

class BrowseMorePuzzles implements DialogInterface.OnClickListener {
    final Crosswords crosswords;

    BrowseMorePuzzles(Crosswords crosswords) {
        this.crosswords = crosswords;
    }

    @Override
    public void onClick(DialogInterface aDialog, int aWhich) {
        Intent intent = new Intent(Crosswords.getAppContext(), MorePuzzles.class);

        // Saving is best effort; any exception is ignored so the screen still opens.
        try {
            Crosswords.saveState(Crosswords.getSelected().item.id);
        } catch (Exception unused) {
        }
        // The child-launched flag is set before the screen starts with request code 0.
        Crosswords.childLaunched = true;
        Crosswords.instance.startActivityForResult(intent, 0);
    }
}
