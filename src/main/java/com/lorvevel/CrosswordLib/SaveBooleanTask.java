/*
 * Stores one boolean under the given key in the Crosswords preferences and commits it; a failure
 * prints its stack trace only when debug is on.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class SaveBooleanTask implements Runnable {
    final String key;
    final Boolean value;
    
    SaveBooleanTask(String k, Boolean v) {
        key = k;
        value = v;
    }
    
    
    public void run() {
        try {
            SharedPreferences.Editor prefsEditor = Crosswords.prefs.edit();
            // value is a boxed Boolean, so a null value throws on unboxing and lands in the catch.
            prefsEditor.putBoolean(key, value);
            prefsEditor.commit();
        } catch (Exception e) {
            if (Crosswords.debug)
                e.printStackTrace();
        }
    }
}
