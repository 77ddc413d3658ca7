package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ResetPuzzleListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int item) {
        // The worker's queue is reset before clearing, then PrefsSaver is queued.
        app.core.WorkerManager.getInstance().ensureStarted();
        app.core.WorkerManager.getInstance().reset();
        app.core.WorkerManager.getInstance().post(new PrefsSaver(this));
    }
}
