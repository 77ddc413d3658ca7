package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

/**
 * Chooses the keyboardtop setting from the board scale, relative to the screen width. The setting
 * is committed before the UI is told to refresh the adapter.
 */
class KeyboardTopAdjuster implements Runnable
{
	final SettingsAdapter owner;

	KeyboardTopAdjuster(SettingsAdapter owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		SharedPreferences.Editor edit = Settings.settingsPrefs.edit();
		// Multiplying before dividing keeps integer precision. For a width of 1080 the limits are
		// 373 and 706: below 373 gives 115, above 706 gives 165, and anything else gives 140.
		if (Settings.getBoardScale() < Settings.getScreenWidth() * 9 / 26)
			edit.putInt("keyboardtop", 115);
		else if (Settings.getBoardScale() > Settings.getScreenWidth() * 17 / 26)
			edit.putInt("keyboardtop", 165);
		else
			edit.putInt("keyboardtop", 140);
		edit.commit();
		Settings.getUiHandler().post(new NotifyAdapterRunnable2(this));
	}
}
