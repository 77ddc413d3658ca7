/*
 * Dialog button handler that dismisses the dialog it is attached to, whichever button was pressed.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CrosswordsDialogDismisser implements DialogInterface.OnClickListener
{
    final Crosswords crosswords;
    
    CrosswordsDialogDismisser(Crosswords crosswords)
    {
        this.crosswords = crosswords;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
    
}
