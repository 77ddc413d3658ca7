/*
 * Turns the board scale, relative to screen width, into a fontSize preference of 1, 2 or 3,
 * commits it synchronously, then posts a refresh to the UI handler.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class FontSizeRunnable implements Runnable{
	final SettingsAdapter owner;

	FontSizeRunnable(SettingsAdapter owner) {
		this.owner = owner;
	}

	public void run(){
        SharedPreferences.Editor editor = Settings.settingsPrefs.edit();

        // The thresholds use integer math: with a width of 520, a scale below 180 gives 1, above
        // 340 gives 3, and 180 to 340 inclusive gives 2.
        if (Settings.getBoardScale() < Settings.getScreenWidth() * 9 / 26) {
            editor.putInt("fontSize", 1);
        } else if (Settings.getBoardScale() > Settings.getScreenWidth() * 17 / 26) {
            editor.putInt("fontSize", 3);
        } else {
            editor.putInt("fontSize", 2);
        }
        editor.commit();

        Settings.getUiHandler().post(new RefreshRunnable(this));
    }
}
