/*
 * Waits at least two seconds, then polls every two seconds until Crosswords is no longer busy, and
 * then posts a ConnectTask to the shared worker manager.
 */
package com.lorvevel.CrosswordLib;

class StartupWaiter implements Runnable {
    final Crosswords crosswords;

    StartupWaiter(Crosswords crosswords) {
        super();
        this.crosswords = crosswords;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            while (Crosswords.isBusy()) {
                Thread.sleep(2000);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            app.core.WorkerManager.getInstance().post(new ConnectTask(this));
        } catch (Exception exception) {
            if (Crosswords.debug) {
                exception.printStackTrace();
            }
        }
    }
}
