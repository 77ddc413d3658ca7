/*
 * Spinner listener for Settings: selecting an item does nothing, while losing the selection clears
 * the settings adapter's chosen item by passing -1.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

 class SettingsSpinnerListener implements AdapterView.OnItemSelectedListener {
		final Settings settings;

		SettingsSpinnerListener(Settings settings) {
			this.settings = settings;
		}

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,	long arg3) {

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			settings.settingsAdapter.selectItem(-1) ;

		}
	}
