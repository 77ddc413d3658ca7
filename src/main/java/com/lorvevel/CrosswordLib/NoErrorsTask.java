/*
 * UI task that opens Game's simple error dialog with a no-errors message.
 */
package com.lorvevel.CrosswordLib;

class NoErrorsTask implements Runnable {
    final Game game;

    NoErrorsTask(Game game) {
        super();
        this.game = game;
    }

    @Override
    public void run() {
        Game.showSimpleErrorDialog("No Errors Found");
    }
}
