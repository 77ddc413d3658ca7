/*
 * Runnable that shows an attention alert through Crosswords.showAlert, reporting a network error
 * and offering retry or cancel back to the previous screen.
 */
package com.lorvevel.CrosswordLib;

class NetworkErrorTask3 implements Runnable {
    final ConnectivityCheckTask checkTask;

    NetworkErrorTask3(ConnectivityCheckTask connectivityCheckTask) {
        super();
        this.checkTask = connectivityCheckTask;
    }

    @Override
    public void run() {
        Crosswords.showAlert("Attention", "A network error has occured. Retry, or cancel and return to the previous screen.");
    }
}
