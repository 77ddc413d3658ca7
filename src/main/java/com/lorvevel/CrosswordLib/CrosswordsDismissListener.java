/*
 * Dialog button listener for Crosswords that only closes its dialog, whichever button was pressed.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CrosswordsDismissListener implements DialogInterface.OnClickListener {
    final Crosswords crosswords;

    CrosswordsDismissListener(Crosswords crosswords) {
        super();
        this.crosswords = crosswords;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
