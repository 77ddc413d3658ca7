/*
 * Flips the boolean setting at the given adapter position, then posts NotifyAdapterTask2 so the
 * list redraws.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class ToggleSettingTask implements Runnable {
			final SettingsAdapter holder;
			final int position;

			ToggleSettingTask(SettingsAdapter settingsAdapter, int position) {
				this.holder = settingsAdapter;
				this.position = position;
			}

			@Override
			public void run() {
				// One editor serves both commits, and each key is looked up through the adapter's
				// Settings rather than through this holder.
				final SharedPreferences.Editor editor = Settings.settingsPrefs.edit();
				// A missing key is first committed as true, so the flip below stores false: an
				// absent key ends false, true becomes false, and false becomes true.
				if ((Settings.settingsPrefs.contains(holder.settings.settingsAdapter.getItem(position).key))) {
				} else
					editor.putBoolean(holder.settings.settingsAdapter.getItem(position).key, true);
				editor.commit();
				if (Settings.settingsPrefs.getBoolean(holder.settings.settingsAdapter.getItem(position).key, false)) {
					editor.putBoolean(holder.settings.settingsAdapter.getItem(position).key, false);
				} else
					editor.putBoolean(holder.settings.settingsAdapter.getItem(position).key, true);
				editor.commit();
				Settings.getUiHandler().post(new NotifyAdapterTask2(this));
			}
		}
