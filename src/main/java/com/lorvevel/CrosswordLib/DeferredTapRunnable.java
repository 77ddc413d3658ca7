/*
 * Carries a tap position for later handling. When run, it shows the keyboard and starts
 * multi-letter entry at that point, unless a redraw is still pending.
 */
package com.lorvevel.CrosswordLib;

class DeferredTapRunnable implements Runnable {
    final CrosswordView2 owner;
    final float x;
    final float y;

    DeferredTapRunnable(CrosswordView2 outerInstance, float px, float py) {
        owner = outerInstance;
        x = px;
        y = py;
    }

    @Override
    public void run() {
        if (!CrosswordView2.needsRedraw) {
            Game.setKeyboardShown(true);
            // The casts truncate the coordinates, so 12.9 becomes 12.
            Game.startMultiLetterEntry((int) x, (int) y);
        }
    }
}
