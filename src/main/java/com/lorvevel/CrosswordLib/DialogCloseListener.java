package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when clicked.
 */
class DialogCloseListener implements DialogInterface.OnClickListener {
    /**
     * Dismisses the dialog.
     */
    @Override public void onClick(DialogInterface dialog, int which) {
        // dismiss() is used, so the dialog's cancel listener is not called.
        dialog.dismiss();
    }
}
