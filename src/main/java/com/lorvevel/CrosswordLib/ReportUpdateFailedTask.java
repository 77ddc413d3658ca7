package com.lorvevel.CrosswordLib;

/**
 * Shows "Update Failed" through the footer view, which must be a PuzzleProvidersView.
 */
class ReportUpdateFailedTask implements Runnable
{
    @Override
    public void run()
    {
        PuzzleProvidersView view = (PuzzleProvidersView)Providers.footerView;
        view.showMessageDialog("Result", "Update Failed");
    }
}
