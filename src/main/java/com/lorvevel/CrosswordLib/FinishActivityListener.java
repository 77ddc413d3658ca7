/*
 * Dialog click handler that toggles the soft keyboard with SHOW_FORCED and then finishes the
 * context from AuthSetup.getAppContext(). That context must be an Activity, or the cast throws.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final AuthView owner;

    FinishActivityListener(AuthView owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        AuthSetup.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        ((Activity) AuthSetup.getAppContext()).finish();
    }
}
