/*
 * Runnable that shows an error dialog built from Disclosure.hintCount; for example, 2 gives "2
 * Errors Found".
 */
package com.lorvevel.CrosswordLib;

class ShowErrorsFound implements Runnable {
    final PuzzleInfoView infoView;

    ShowErrorsFound(PuzzleInfoView infoView) {
        super();
        this.infoView = infoView;
    }

    @Override
    public void run() {
        Disclosure.showErrorDialog(Disclosure.hintCount + " Errors Found");
    }
}
