package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The database is closed before reset, then progress is saved through its task runner.
        Crosswords.database.close();
        Crosswords.database.reset();
        Crosswords.database.runTask(new SaveProgressTask(this));
    }
}
