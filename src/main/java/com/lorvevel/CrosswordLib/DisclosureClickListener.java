package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DisclosureClickListener implements DialogInterface.OnClickListener {
    final Disclosure disclosure;

    DisclosureClickListener(Disclosure disclosure) {
        this.disclosure = disclosure;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        Disclosure.settings.reset();
        Disclosure.settings.post(new DisclosureAcceptTask(this));
    }
}
