/*
 * Runnable that shows a message made of the stored code followed by "Error Found"; a code of 7
 * gives "7 Error Found".
 */
package com.lorvevel.CrosswordLib;

class ErrorMessageRunnable implements Runnable {
    final Crosswords crosswords;
    final int code;

    ErrorMessageRunnable(Crosswords crosswords, int code) {
        this.crosswords = crosswords;
        this.code = code;
    }

    public void run() {
        Crosswords.showMessage(this.code + " Error Found");
    }
}
