/*
 * Sets the settings content container's background to night or day from the nightMode preference.
 * It then notifies the owner's settings adapter so the list redraws for the new setting.
 */
package com.lorvevel.CrosswordLib;

import app.core.ImageResourceIds;

class ThemeRefreshTask implements Runnable
{
	final SyncRunnable owner;

	ThemeRefreshTask(SyncRunnable toggleSettingTask2)
	{
		owner = toggleSettingTask2;
	}

	@Override
	public void run() 
	{
		if(Settings.settingsPrefs.getBoolean("nightMode", false)) {
	    	Settings.getContentContainer().setBackgroundResource(ImageResourceIds.containerBackgroundNight);
	    }else {
	    	Settings.getContentContainer().setBackgroundResource(ImageResourceIds.containerBackgroundDay);
	    }
		owner.settings.settingsAdapter.notifyDataSetChanged();
	}

}
