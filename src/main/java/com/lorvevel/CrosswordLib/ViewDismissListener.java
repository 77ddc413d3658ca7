package com.lorvevel.CrosswordLib;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses a Dialog when its view receives a click.
 */
class ViewDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final Crosswords crosswords;

    /**
     * @param crosswords the Crosswords instance (unused)
     * @param dialog     the dialog to dismiss on click
     */
    ViewDismissListener(Crosswords crosswords, Dialog dialog) {
        this.crosswords = crosswords;
        this.dialog = dialog;
    }

    /**
     * Dismisses the dialog.
     */
    @Override public void onClick(View v) {
        // dismiss() does not trigger the dialog's cancel listener, so only dismiss-side handling
        // runs on this click.
        dialog.dismiss();
    }
}
