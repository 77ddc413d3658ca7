package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The worker's queue is reset, then progress is saved through it.
        app.core.WorkerManager.getInstance().ensureStarted();
        app.core.WorkerManager.getInstance().reset();
        app.core.WorkerManager.getInstance().post(new SaveProgressTask(this));
    }
}
