/*
 * Dialog button listener that dismisses the dialog for any button, ignoring the choice index.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DialogDismissListener3 implements DialogInterface.OnClickListener {
    DialogDismissListener3() {
    }

    @Override
    public void onClick(DialogInterface dialog, int choice) {
        dialog.dismiss();
    }
}
