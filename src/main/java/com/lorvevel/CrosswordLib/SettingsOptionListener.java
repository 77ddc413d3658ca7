/*
 * Maps the tapped option index to Settings.launchToggle with the same index. Option 0 passes false
 * as the last argument, options 1 to 3 pass true, and any other index does nothing.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class SettingsOptionListener implements DialogInterface.OnClickListener {
    final Settings settings;

    SettingsOptionListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface aDialog, int aWhich) {
        if (aWhich == 0) {
            Settings.launchToggle(this.settings, 0, false);
        } else if (aWhich == 1) {
            Settings.launchToggle(this.settings, 1, true);
        } else if (aWhich == 2) {
            Settings.launchToggle(this.settings, 2, true);
        } else if (aWhich == 3) {
            Settings.launchToggle(this.settings, 3, true);
        }
    }
}
