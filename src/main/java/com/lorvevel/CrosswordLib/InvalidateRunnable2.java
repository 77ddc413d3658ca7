/*
 * Runnable that redraws Game's puzzle view by invalidating it.
 */
package com.lorvevel.CrosswordLib;

class InvalidateRunnable2 implements Runnable {

    @Override
    public void run() {
        Game.puzzleView.invalidate();
    }

}
