/*
 * Posted by SaveJumpPrefsTask to the UI handler, so the settings list refreshes after the jump
 * preferences are stored.
 */
package com.lorvevel.CrosswordLib;

class NotifyAdapterTask implements Runnable {
    final SaveJumpPrefsTask task;

    NotifyAdapterTask(SaveJumpPrefsTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        this.task.settings.settingsAdapter.notifyDataSetChanged();
        return;
    }
}
