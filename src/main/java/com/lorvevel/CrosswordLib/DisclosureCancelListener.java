package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

/**
 * Cancels the Disclosure dialog and clears the delete/check modes.
 */
class DisclosureCancelListener implements DialogInterface.OnClickListener {
    final Disclosure disclosure;

    /**
     * @param disclosure the disclosure instance whose flags should be reset
     */
    DisclosureCancelListener(Disclosure disclosure) {
        this.disclosure = disclosure;
    }

    /**
     * Clears the modes, cancels the dialog and redraws the grid.
     *
     * @param dialog the dialog to cancel
     * @param which  unused
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both modes are cleared before the dialog closes and the grid redraws, so the redraw
        // shows neither delete nor check state.
        Disclosure.setDeleting(false);
        Disclosure.setCheckMode(false);
        dialog.cancel();
        // invalidate() must run on the UI thread, as dialog click callbacks do.
        Disclosure.gridView.invalidate();
    }
}
