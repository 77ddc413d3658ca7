/*
 * Runnable that shows the clear-errors dialog with a message built from the stored count; for
 * example, 3 gives "3 Error Found".
 */
package com.lorvevel.CrosswordLib;

class ErrorFoundTask implements Runnable {
    final Game game;
    final int errorCount;

    ErrorFoundTask(Game aGame, int aNumber) {
        this.game = aGame;
        this.errorCount = aNumber;
    }

    @Override
    public void run() {
        Game.showClearErrorDialog(errorCount + " Error Found");
    }
}
