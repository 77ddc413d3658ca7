/*
 * Dialog click handler that dismisses its dialog whichever button was pressed.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    DismissDialogListener3() {
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
