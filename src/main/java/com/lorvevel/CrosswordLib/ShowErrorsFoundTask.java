/*
 * Shows an error dialog with Disclosure.hintCount followed by the words "Errors Found"; a count of
 * 3 gives "3 Errors Found".
 */
package com.lorvevel.CrosswordLib;

class ShowErrorsFoundTask implements Runnable {
    final Disclosure owner;

    ShowErrorsFoundTask(Disclosure owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Disclosure.showErrorDialog(Disclosure.hintCount + " Errors Found");
    }
}
