/*
 * Confirm-button listener for a download. It shows a start message, posts ShowPuzzlesTask to the
 * UI handler and hands ConnectivityCheckTask to the shared worker.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    DownloadConfirmListener() {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Crosswords.showMessage("Beginning Download");
        Crosswords.getHandler().post(new ShowPuzzlesTask(this));
        app.core.WorkerManager.getInstance().post(new ConnectivityCheckTask(this));
        return;
    }
}
