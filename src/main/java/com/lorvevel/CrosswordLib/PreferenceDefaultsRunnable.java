/*
 * Writes a default of false for showMistakes only when that key is absent, committing
 * synchronously so existing values stay untouched.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class PreferenceDefaultsRunnable implements Runnable
{
	PreferenceDefaultsRunnable(Splash s)
	{
		splash = s;
	}
	
	final Splash splash;

	@Override
	public void run()
	{
		final SharedPreferences.Editor e = Splash.prefs.edit();
		if (!Splash.prefs.contains("showMistakes"))
		{
			e.putBoolean("showMistakes", false);
		}
		e.commit();
	}

}
