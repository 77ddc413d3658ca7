package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ResetPuzzleListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int item) {
        // The store is closed and reset before clearing, in that order, and completion goes to
        // ClearCallback.
        app.core.WorkerManager.getInstance().stop();
        app.core.WorkerManager.getInstance().reset();
        app.core.WorkerManager.getInstance().post(new PrefsSaver(this));
    }
}
