package com.lorvevel.CrosswordLib;

/**
 * footerView must be a ProvidersView, or the cast throws.
 */
class UpdateFailedTask implements Runnable {
    UpdateFailedTask() {
        super();
    }

    @Override
    public void run() {
        ((ProvidersView)Providers.footerView).showMessageDialog("Result", "Update Failed");
    }
}
