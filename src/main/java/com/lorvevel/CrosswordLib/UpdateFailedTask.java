package com.lorvevel.CrosswordLib;

/**
 * footerView must be a AnalyticsTracker, or the cast throws.
 */
class UpdateFailedTask implements Runnable {
    UpdateFailedTask() {
        super();
    }

    @Override
    public void run() {
        ((AnalyticsTracker)Providers.footerView).showMessageDialog("Result", "Update Failed");
    }
}
