package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class ToggleSettingTask2 implements Runnable {
			final Settings settings;
			final int position;

			ToggleSettingTask2(Settings settings, int position) {
				this.settings = settings;
				this.position = position;
			}

			@Override
			public void run() {
				// The switch has already flipped; the stored value follows it. A missing key
				// reads as on, as the row draws it.
				final SharedPreferences.Editor editor = Settings.settingsPrefs.edit();
				String key = settings.settingsAdapter.getItem(position).key;
				editor.putBoolean(key, !Settings.settingsPrefs.getBoolean(key, true));
				editor.commit();
				Settings.getUiHandler().post(new ThemeRefreshTask(this));
			}
		}
