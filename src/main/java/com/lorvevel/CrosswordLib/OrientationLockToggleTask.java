/*
 * Runnable that cycles the orientationLock preference 0, 1, 2 and back to 0, commits it, and posts
 * an adapter refresh to the UI handler.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class OrientationLockToggleTask implements Runnable {
    final SettingsAdapter owner;
    
OrientationLockToggleTask(SettingsAdapter owner2) {
    owner=owner2;
}
    
    public void run()
    {
        SharedPreferences.Editor editor = Settings.settingsPrefs.edit();
        
        // A missing key reads as 0; any value other than 0 or 1, e.g. 2 or 5, becomes 0.
        if (Settings.settingsPrefs.getInt("orientationLock",0) == 0)
            editor.putInt("orientationLock",1);
        else if (Settings.settingsPrefs.getInt("orientationLock",0) == 1)
        {
            editor.putInt("orientationLock",2);
        }
        else
            editor.putInt("orientationLock",0);
        
        // commit writes synchronously, so the new value is stored before the refresh is posted.
        editor.commit();
        Settings.getUiHandler().post(new NotifyAdapterRunnable(this));
        
    }

}
