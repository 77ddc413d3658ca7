package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ResetGameListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Pending tasks are dropped, on a queue that keeps running, before the save is queued.
        Game.taskRunner.ensureStarted();
        Game.taskRunner.reset();
        Game.taskRunner.post(new SavePrefsTask(this));
    }
}
