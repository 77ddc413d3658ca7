/*
 * Marks in the Splash preferences that initial data is set up; commit writes synchronously and
 * blocks the calling thread until the value is stored.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class MarkDataInitedTask implements Runnable {
    final Splash splash;

    MarkDataInitedTask(Splash splash) {
        super();
        this.splash = splash;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = Splash.prefs.edit();
        editor.putBoolean("dataInited", true);
        editor.commit();
    }
}
