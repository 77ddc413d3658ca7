/*
 * Saves the jump type and the in-line jump choice to the Settings preferences with a synchronous
 * commit. Only after that does it post NotifyAdapterTask to the UI handler, so the list shows
 * values that are already stored.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class SaveJumpPrefsTask implements Runnable {
    final boolean jumpInLine;
    final int jumpType;
    final Settings settings;

    SaveJumpPrefsTask(Settings settings, int jumpType, boolean jumpInLine) {
        super();
        this.settings = settings;
        this.jumpType = jumpType;
        this.jumpInLine = jumpInLine;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = Settings.settingsPrefs.edit();
        editor.putInt("jumpType", this.jumpType);
        editor.putBoolean("jumpInLine", this.jumpInLine);
        editor.commit();
        Settings.getUiHandler().post(new NotifyAdapterTask(this));
    }
}
