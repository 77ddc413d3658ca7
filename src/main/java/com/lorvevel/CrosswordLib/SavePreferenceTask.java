/*
 * Runnable that stores one int under the given key in Crosswords.prefs. Errors are printed only
 * when Crosswords.debug is set.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class SavePreferenceTask implements Runnable {
    final String key;
    final int value;

    SavePreferenceTask(String key, int value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            SharedPreferences.Editor editor = Crosswords.prefs.edit();
            editor.putInt(this.key, this.value);
            // commit() writes synchronously, so the value is on disk before run returns.
            editor.commit();
        } catch (Exception ex) {
            if (Crosswords.debug) {
                ex.printStackTrace();
            }
        }
    }
}
