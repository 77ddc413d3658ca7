/*
 * Posted to run after a tap: if CrosswordView2.needsRedraw is false and the last touch was under
 * 500 ms ago, it opens the keyboard and starts multi-letter entry at the stored touch point.
 */
package com.lorvevel.CrosswordLib;

class DelayedTapRunnable implements Runnable {
    final float touchX;
    final float touchY;
    final CrosswordView2 board;

DelayedTapRunnable(CrosswordView2 board, float touchX, float touchY) {
    this.board = board;
    this.touchX = touchX;
    this.touchY = touchY;

}

@Override
public void run() {
    if (!CrosswordView2.needsRedraw && ((System.currentTimeMillis() - Game.getLastTouchTime()) < 500)) {
        Game.setKeyboardShown(true);
        Game.startMultiLetterEntry((int) this.touchX, (int) this.touchY);
    }
}
}
