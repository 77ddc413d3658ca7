/*
 * Dialog button listener that reloads the providers through Providers, tells the shared adapter
 * its data changed so the rows rebind, and then closes the dialog.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ProvidersResetListener implements DialogInterface.OnClickListener {
    final ProvidersView tracker;

    ProvidersResetListener(ProvidersView tracker) {
        super();
        this.tracker = tracker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Providers.refreshProviders();
        Providers.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
