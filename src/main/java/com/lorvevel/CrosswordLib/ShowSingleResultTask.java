/*
 * Shows the clear-error dialog with Disclosure.hintCount followed by a fixed suffix; the stored
 * disclosure is unused.
 */
package com.lorvevel.CrosswordLib;

class ShowSingleResultTask implements Runnable {
    public void run() {
        Disclosure.showClearErrorDialog(Disclosure.hintCount + " Error Found");
    }
    
    final Disclosure disclosure;
    
    ShowSingleResultTask(Disclosure d) {
        disclosure = d;
    }
}
