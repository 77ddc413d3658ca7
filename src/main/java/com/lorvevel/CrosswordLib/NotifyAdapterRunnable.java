/*
 * Calls notifyDataSetChanged on the adapter held by the owning task, so its list redraws from the
 * current data.
 */
package com.lorvevel.CrosswordLib;

class NotifyAdapterRunnable implements Runnable {
    final OrientationLockToggleTask owner;

    NotifyAdapterRunnable(OrientationLockToggleTask adapterHolder) {
        this.owner = adapterHolder;
    }

    @Override
    public void run() {
        owner.owner.notifyDataSetChanged();
    }
}
