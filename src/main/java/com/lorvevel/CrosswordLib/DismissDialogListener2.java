/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
