/*
 * Dialog button handler for the settings screen that dismisses its dialog for any button, without
 * changing any setting.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class SettingsDismissListener implements DialogInterface.OnClickListener {
    final Settings settings;

    SettingsDismissListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface aDialogInterface, int aWhich) {
        aDialogInterface.dismiss();
    }
}
