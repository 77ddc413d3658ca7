/*
 * Runnable that shows the fixed "No Errors Found" message through the disclosure message dialog.
 */
package com.lorvevel.CrosswordLib;

class NoErrorsFound implements Runnable {
    final PuzzleInfoView infoView;

    NoErrorsFound(PuzzleInfoView infoView) {
        super();
        this.infoView = infoView;
    }

    @Override
    public void run() {
        Disclosure.showMessageDialog("No Errors Found");
    }
}
