package com.lorvevel.CrosswordLib;

class NotifyAdapterRunnable implements Runnable {
    final AdapterHolder owner;

    NotifyAdapterRunnable(AdapterHolder adapterHolder) {
        this.owner = adapterHolder;
    }

    @Override
    public void run() {
        // notifyDataSetChanged must be called on the UI thread, so run this there.
        owner.owner.notifyDataSetChanged();
    }
}
