/*
 * Shows the network-error alert, then refreshes the crossword list through Crosswords' static
 * methods.
 */
package com.lorvevel.CrosswordLib;

class NetworkErrorRunnable3 implements Runnable {
    @Override
    public void run() {
        Crosswords.showAlert("Attention", "A network error has occured. Retry, or cancel and return to the previous screen.");
        Crosswords.refreshList();
    }
}
