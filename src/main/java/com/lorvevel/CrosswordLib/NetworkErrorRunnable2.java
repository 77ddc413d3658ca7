/*
 * Shows a network-error alert and then refreshes the Crosswords list.
 */
package com.lorvevel.CrosswordLib;

class NetworkErrorRunnable2 implements Runnable {
    @Override
    public void run() {
        Crosswords.showAlert("Attention", "A network error has occured. Retry, or cancel and return to the previous screen.");
        Crosswords.refreshList();
    }
}
