/*
 * On confirmation, it calls ensureStarted and then reset on the shared task runner, and then
 * queues a SavePrefsRunnable on it.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ConfirmResetListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Game.taskRunner.ensureStarted();
        Game.taskRunner.reset();
        Game.taskRunner.post(new SavePrefsRunnable(this));
    }
}
