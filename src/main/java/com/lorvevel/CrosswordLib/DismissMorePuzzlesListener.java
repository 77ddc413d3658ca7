/*
 * Dialog button handler that dismisses its dialog for any button pressed, holding the more-puzzles
 * screen it was created for.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissMorePuzzlesListener implements DialogInterface.OnClickListener {
    final MorePuzzles morePuzzles;

    DismissMorePuzzlesListener(MorePuzzles morePuzzles) {
        super();
        this.morePuzzles = morePuzzles;
    }

    @Override
    public void onClick(DialogInterface aDialog, int aWhich) {
        aDialog.dismiss();
    }
}
