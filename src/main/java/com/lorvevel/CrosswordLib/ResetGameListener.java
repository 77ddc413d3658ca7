package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ResetGameListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Pending tasks are stopped and dropped before the save is queued.
        Game.taskRunner.stop();
        Game.taskRunner.reset();
        Game.taskRunner.post(new SavePrefsTask(this));
    }
}
