/*
 * Dialog button handler that dismisses the dialog, refreshes the Crosswords title, clears the busy
 * flag and invalidates the puzzle list adapter.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CrosswordsDismissListener2 implements DialogInterface.OnClickListener
{
    final Crosswords crosswords;
    
    CrosswordsDismissListener2(Crosswords crosswords)
    {
        this.crosswords=crosswords;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        Crosswords.refreshTitle(crosswords);
        Crosswords.setBusy(false);
        // notifyDataSetInvalidated makes the list treat its old data as no longer valid.
        Crosswords.puzzleListAdapter.notifyDataSetInvalidated();
    }
}
