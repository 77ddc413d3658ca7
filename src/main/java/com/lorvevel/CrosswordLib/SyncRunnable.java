/*
 * Toggles the boolean preference of the settings row at index, but only in portrait. A missing
 * value reads as false, so the first toggle stores true. Toggling nightMode also posts
 * ThemeRefreshTask to the UI handler.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class SyncRunnable implements Runnable
{
    final Settings settings;
    final int index;
    
    SyncRunnable(Settings settings, int position)
    {
        this.settings = settings;
        this.index = position;
    }
    
    @Override
    public void run()
    {
        SharedPreferences.Editor editor = Settings.settingsPrefs.edit();

        // An absent autoJump is first stored as true and committed, so the toggle below reads true
        // and flips it to false, matching the true default used elsewhere.
        if (settings.settingsAdapter.getItem(index).key.equals("autoJump")
            && !Settings.settingsPrefs.contains(settings.settingsAdapter.getItem(index).key))
        {
            editor.putBoolean("autoJump", true);
        }

        editor.commit();
        
        // In landscape nothing is toggled; only the autoJump default may have been written.
        if (!Settings.isLandscape())
        {
            if (Settings.settingsPrefs.getBoolean(settings.settingsAdapter.getItem(index).key, false))
            {
                editor.putBoolean(settings.settingsAdapter.getItem(index).key, false);
            }
            else
            {
                editor.putBoolean(settings.settingsAdapter.getItem(index).key, true);
            }

            editor.commit();
            
            if (settings.settingsAdapter.getItem(index).key.equals("nightMode"))
            {
                Settings.getUiHandler().post(new ThemeRefreshTask(this));
            }
        }
    }
}
