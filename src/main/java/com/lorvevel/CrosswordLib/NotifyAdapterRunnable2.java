/*
 * Runnable that calls notifyDataSetChanged on the object held in its KeyboardTopAdjuster's owner
 * field.
 */
package com.lorvevel.CrosswordLib;

class NotifyAdapterRunnable2 implements Runnable {
    final KeyboardTopAdjuster owner;

    NotifyAdapterRunnable2(KeyboardTopAdjuster owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.owner.notifyDataSetChanged();
    }
}
