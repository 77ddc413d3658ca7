package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener2 implements AdapterView.OnItemClickListener {
	final Settings settings;
	SettingsItemClickListener2(Settings settings) {
		this.settings = settings;
	}

	public void onItemClick(AdapterView parent, View view,
		      int position, long id) {
		parent.getSelectedItemPosition();
		settings.settingsAdapter.selectItem(position);
		Settings.getDpScale();
	}

}
