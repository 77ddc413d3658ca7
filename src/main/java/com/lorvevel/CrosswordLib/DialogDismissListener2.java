package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when clicked.
 */
class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final AccountFlow accountFlow;

    /**
     * @param accountFlow the owning AccountFlow instance
     */
    DialogDismissListener2(AccountFlow accountFlow) {
        this.accountFlow = accountFlow;
    }

    /**
     * Dismisses the dialog.
     */
    @Override public void onClick(DialogInterface dialog, int which) {
        // dismiss() does not call the dialog's cancel listener, so cancel-side handling is skipped
        // here.
        dialog.dismiss();
    }
}
