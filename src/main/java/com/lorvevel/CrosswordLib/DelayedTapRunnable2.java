/*
 * Runs after a tap. If no redraw is pending and the last touch was less than 500 ms ago, it shows
 * the keyboard and starts multi-letter entry at the tap point, truncated to ints.
 */
package com.lorvevel.CrosswordLib;

class DelayedTapRunnable2 implements Runnable {
    final CrosswordView2 owner;
    final float touchX;
    final float touchY;

    DelayedTapRunnable2(CrosswordView2 borderManager, float x, float y) {
        this.owner = borderManager;
        this.touchX = x;
        this.touchY = y;
    }

    @Override
    public void run() {
        if (!CrosswordView2.needsRedraw && System.currentTimeMillis() - Game.getLastTouchTime() < 500L) {
            Game.setKeyboardShown(true);
            Game.startMultiLetterEntry((int) touchX, (int) touchY);
        }
    }
}
