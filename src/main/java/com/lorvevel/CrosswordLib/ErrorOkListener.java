/*
 * Dialog button handler that only dismisses the dialog.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ErrorOkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
