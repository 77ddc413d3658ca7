package com.lorvevel.CrosswordLib;

import android.content.Context;

/**
 * Saves the state to the shared preferences, ignoring errors, then posts a follow-up task to the UI handler.
 */
class SaveProgressTask implements Runnable {
    final ResetConfirmListener resetConfirmListener;

    /**
     * @param resetConfirmListener the enclosing ResetConfirmListener
     */
    SaveProgressTask(ResetConfirmListener resetConfirmListener) {
        this.resetConfirmListener = resetConfirmListener;
    }

    /**
     * Persists the current state then posts the follow-up task.
     */
    @Override
    public void run() {
        try {
            // Mode 0 is Context.MODE_PRIVATE. Save errors are swallowed, so the
            // DismissPopupRunnable below is posted whether or not the state was written.
            Crosswords.puzzleIO.save(Crosswords.getAppContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE));
        } catch (Exception ignored) {
        }
        // Then continue on the UI thread
        Crosswords.getHandler().post(new DismissPopupRunnable(this));
    }
}
