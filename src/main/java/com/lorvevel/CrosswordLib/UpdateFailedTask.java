package com.lorvevel.CrosswordLib;

/**
 * footerView must be a PuzzleProvidersView, or the cast throws.
 */
class UpdateFailedTask implements Runnable {
    UpdateFailedTask() {
        super();
    }

    @Override
    public void run() {
        ((PuzzleProvidersView)Providers.footerView).showMessageDialog("Result", "Update Failed");
    }
}
