/*
 * Background check that runs after a download is confirmed. If no connection is reported, or the
 * check throws, it shows a connection message and posts an error task to the Crosswords handler.
 */
package com.lorvevel.CrosswordLib;

class ConnectivityCheckTask implements Runnable {
    final DownloadConfirmListener listener;

    ConnectivityCheckTask(DownloadConfirmListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            if (!Crosswords.isConnected(Crosswords.getAppContext())) {
                Crosswords.showMessage("Unable to Connect to Internet");
                Crosswords.getHandler().post(new NetworkErrorTask3(this));
            }
            return;
        } catch (Exception e) {
            app.core.DebugLog.log(Crosswords.TAG, e.toString());
            Crosswords.showMessage("Unable to Connect to Internet");
            Crosswords.getHandler().post(new NetworkErrorTask(this));
            return;
        }
    }
}
