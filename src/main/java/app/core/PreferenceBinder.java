/*
 * Connects a settings Preference to SettingsActivity's shared change listener and checks the
 * screen size class. The public static methods take a binder instance and forward to the private
 * ones.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.lorvevel.CrosswordLib.SettingsActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PreferenceBinder {

	public PreferenceBinder(DefaultConstructorMarker marker) {
		this();
	}

	public static final void bindPreference(PreferenceBinder preferenceBinder, final Preference preference) {
		preferenceBinder.setupPreference(preference);
	}

	public static final boolean isLargeScreen(PreferenceBinder preferenceBinder, Context context) {
		return preferenceBinder.isLargeScreenLayout(context);
	}

	private final void setupPreference(final Preference preference) {
		preference.setOnPreferenceChangeListener(SettingsActivity.getChangeListener());
		// Calls the listener once straight away with the stored string, or "" when nothing is
		// stored, so the current value goes through the same path as later changes. The value
		// stored under the key must be a String.
		SettingsActivity.getChangeListener().onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
	}

	private final boolean isLargeScreenLayout(Context context) {
		// Masks out the size bits. Only the extra-large size class passes, so a LARGE screen
		// returns false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	private PreferenceBinder() {}
}
