/*
 * Runnable that dismisses the shared progress dialog of the providers screen.
 */
package com.lorvevel.CrosswordLib;

class DismissProvidersTask implements Runnable {
    DismissProvidersTask() {
        super();
    }

    @Override
    public void run() {
        Providers.progressDialog.dismiss();
    }
}
