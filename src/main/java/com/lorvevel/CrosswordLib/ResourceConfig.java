/*
 * Holds one lazily created ResourceConfig and a static Settings built from bool resources.
 * getInstance stores the passed context on every call, but it creates the DefaultSettings and
 * reads the five flags only on the first call; applyDefaults rebuilds them from the context stored
 * last.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import app.core.Settings;
import app.core.DefaultSettings;
import app.core.StringIds;

public final class ResourceConfig {

	static ResourceConfig instance;
	static Context appContext;
	static Settings config;

	protected ResourceConfig() {
	}

	public static ResourceConfig getInstance(Context appContext) {
		ResourceConfig.appContext = appContext;
		if (instance == null) {
			instance = new ResourceConfig();
			initConfig();
		}
		return instance;
	}

	private static void initConfig() {
		config = new DefaultSettings();
		((DefaultSettings) config).context = appContext.getApplicationContext();
	
		
		// Each flag comes from a bool resource, so the values follow whichever resource set the
		// context resolves.
		config.setSoundEnabled(appContext.getResources().getBoolean(StringIds.stringFour));
		config.setMusicEnabled(appContext.getResources().getBoolean(StringIds.stringTwo));
		config.setVibrationEnabled(appContext.getResources().getBoolean(StringIds.stringThree));
		config.setNotificationsEnabled(appContext.getResources().getBoolean(StringIds.stringOne));
		config.setDarkMode(appContext.getResources().getBoolean(StringIds.stringFive));
	}

	/**
	 * Reads the edition's bool resources into config again.
	 */
	void applyDefaults() {
		initConfig();
	}

}
