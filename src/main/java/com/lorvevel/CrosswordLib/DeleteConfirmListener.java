/*
 * Dialog click handler that makes sure Disclosure.settings is started, resets it, then posts
 * DisclosureAcceptTask through it; the pressed button does not matter.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final Disclosure disclosure;

    DeleteConfirmListener(Disclosure disclosure) {
        this.disclosure = disclosure;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        Disclosure.settings.ensureStarted();
        Disclosure.settings.reset();
        Disclosure.settings.post(new DisclosureAcceptTask(this));
    }
}
