package com.lorvevel.CrosswordLib;

class ProvidersInitTask implements Runnable {
    ProvidersInitTask() {
    }

    @Override
    public void run() {
        // Any failure while updating providers is reported and otherwise ignored.
        try {
            Providers.updateProviders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
