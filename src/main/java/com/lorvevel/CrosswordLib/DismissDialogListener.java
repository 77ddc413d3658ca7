/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
