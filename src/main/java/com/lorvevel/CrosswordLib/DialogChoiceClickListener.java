/*
 * Click handler that closes the given dialog and passes the first value of its choices array to
 * Crosswords.handleChoice; an empty array makes it throw.
 */
package com.lorvevel.CrosswordLib;

import android.app.Dialog;
import android.view.View;

class DialogChoiceClickListener implements android.view.View.OnClickListener {
    final Crosswords crosswords;
    final Dialog dialog;
    final int[] choices;

    DialogChoiceClickListener(Crosswords crosswords, Dialog dialog, int[] choices) {
        this.crosswords = crosswords;
        this.dialog = dialog;
        this.choices = choices;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Crosswords.handleChoice(crosswords, choices[0]);
    }
}
