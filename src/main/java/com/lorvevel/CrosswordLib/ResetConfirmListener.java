package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The database is closed before reset, then progress is saved through its task runner.
        app.core.WorkerManager.getInstance().stop();
        app.core.WorkerManager.getInstance().reset();
        app.core.WorkerManager.getInstance().post(new SaveProgressTask(this));
    }
}
