/*
 * Chooses fontStyle 1 when the board scale is below half the screen width and 2 otherwise, commits
 * the preference, then posts an AdapterRefresher to the UI handler.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class FontStyleUpdater implements Runnable
{
    @Override
    public void run() {
        final SharedPreferences.Editor editor = Settings.settingsPrefs.edit();
        // With a screen width of 1080, a scale of 539 picks style 1 and 540 picks style 2.
        if(Settings.getBoardScale() < Settings.getScreenWidth()/2)
        {
            editor.putInt("fontStyle", 1);
        }
        else
        {
            editor.putInt("fontStyle", 2);
        }
        
        editor.commit();
        Settings.getUiHandler().post(new AdapterRefresher(this));
    }
    
    final SettingsAdapter owner;
    
    FontStyleUpdater(SettingsAdapter o) {
        owner = o;
    }
}
