/*
 * Dismisses the shared Providers progress dialog, which must be set when this runs.
 */
package com.lorvevel.CrosswordLib;

class ProgressDismisser implements Runnable
{
    @Override
    public void run()
    {
        Providers.progressDialog.dismiss();
    }
}
