/*
 * Writes default settings into Splash.prefs, each only when its key is absent, so stored choices
 * survive. The doubleRow default depends on screen density, keyboardtop values are remapped, and
 * disableAnimation is forced to false on every run. All changes go through one editor committed
 * once at the end.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;

class MetricsTask implements Runnable
{
    final Splash splash;
    final DisplayMetrics metrics;
    
    MetricsTask(Splash splash, DisplayMetrics metrics)
    {
        this.splash = splash;
        this.metrics = metrics;
    }
    
    @Override
    public void run()
    {
        SharedPreferences.Editor e = Splash.prefs.edit();

        // The presence of showMistakes stands for the whole group of six keys; if it exists, none
        // of the other five is checked.
        if (!Splash.prefs.contains("showMistakes"))
        {
            e.putBoolean("showMistakes", false);
            e.putBoolean("soundEnabled", true);
            e.putBoolean("invertErrors", false);
            e.putBoolean("skipFilled", true);
            e.putBoolean("autoJump", true);
            e.putBoolean("haptic", true);
        }

        if (!Splash.prefs.contains("showLeaderBoards"))
        {
            e.putBoolean("showLeaderBoards", true);
        }

        if (!Splash.prefs.contains("hideKeyboard"))
        {
            e.putBoolean("hideKeyboard", false);
        }

        if (!Splash.prefs.contains("keepAwakeDuringPlay"))
        {
            e.putBoolean("keepAwakeDuringPlay", true);
        }

        // The first time nightMode is missing, the ResourceConfig instance is also created and its
        // defaults applied.
        if (!Splash.prefs.contains("nightMode"))
        {
            ResourceConfig.getInstance(Splash.getAppContext());
            ResourceConfig.instance.applyDefaults();
            e.putBoolean("nightMode", false);
        }

        if (!Splash.prefs.contains("clueNav"))
        {
            e.putBoolean("clueNav", false);
        }

        if (!Splash.prefs.contains("showBoxes"))
        {
            e.putBoolean("showBoxes", false);
        }
        
        if (!Splash.prefs.contains("hideNav"))
        {
            e.putBoolean("hideNav", false);
        }

        if (!Splash.prefs.contains("disMulti"))
        {
            e.putBoolean("disMulti", false);
        }

        if (!Splash.prefs.contains("disableLoupe"))
        {
            e.putBoolean("disableLoupe", false);
        }
        
        if (!Splash.prefs.contains("doubleRow"))
        {
            // Density below 1.5 (for example 1.0 or 1.33) defaults to a single row; 1.5 and above
            // defaults to double rows.
            if (this.metrics.density < 1.5)
            {
                e.putBoolean("doubleRow", false);
            }
            else
            {
                e.putBoolean("doubleRow", true);
            }
        }

        if (!Splash.prefs.contains("disableZoom"))
        {
            e.putBoolean("disableZoom", false);
        }

        if (!Splash.prefs.contains("keyboardtop"))
        {
            e.putInt("keyboardtop", 175);
        }

        if (!Splash.prefs.contains("userPuzzleSync"))
        {
            e.putBoolean("userPuzzleSync", false);
        }

        // These reads see stored prefs, not the uncommitted editor. On first run getInt falls back
        // to 175, so 115 overrides the 175 put above. Otherwise stored 175, 200 and 225 become
        // 115, 140 and 165, each lowered by 60, while other values stay.
        if (Splash.prefs.getInt("keyboardtop", 175) == 175)
        {
            e.putInt("keyboardtop", 115);
        }

        if (Splash.prefs.getInt("keyboardtop", 175) == 200)
        {
            e.putInt("keyboardtop", 140);
        }

        if (Splash.prefs.getInt("keyboardtop", 175) == 225)
        {
            e.putInt("keyboardtop", 165);
        }

        // Written on every run, not only when absent.
        e.putBoolean("disableAnimation", false);

        e.commit();
    }
}
