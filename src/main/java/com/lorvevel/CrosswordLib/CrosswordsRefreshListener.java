/*
 * Dialog button handler that dismisses the dialog, rebuilds the puzzle list, refreshes the title,
 * clears the busy flag and invalidates the list adapter.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CrosswordsRefreshListener implements DialogInterface.OnClickListener
{
	final Crosswords crosswords;
	
	CrosswordsRefreshListener(Crosswords crosswords)
	{
		this.crosswords=crosswords;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        Crosswords.updatePuzzleList(crosswords);
        Crosswords.refreshTitle(crosswords);
        // Busy is cleared only after the list rebuild and title refresh have returned.
        Crosswords.setBusy(false);
        Crosswords.puzzleListAdapter.notifyDataSetInvalidated();
    }
}
