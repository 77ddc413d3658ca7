/*
 * Generic dialog button handler that dismisses the dialog whichever button was pressed.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DialogDismisser implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
