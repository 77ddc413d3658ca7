package com.lorvevel.CrosswordLib;

/**
 * Shows "Update Failed" through the footer view, which must be a ProvidersView.
 */
class ReportUpdateFailedTask implements Runnable
{
    @Override
    public void run()
    {
        ProvidersView view = (ProvidersView)Providers.footerView;
        view.showMessageDialog("Result", "Update Failed");
    }
}
