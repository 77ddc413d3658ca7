/*
 * Dismisses whichever dialog delivered the click, whatever button was pressed.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
