package com.lorvevel.CrosswordLib;

/**
 * Shows "Update Failed" through the footer view, which must be a AnalyticsTracker.
 */
class ReportUpdateFailedTask implements Runnable
{
    @Override
    public void run()
    {
        AnalyticsTracker view = (AnalyticsTracker)Providers.footerView;
        view.showMessageDialog("Result", "Update Failed");
    }
}
