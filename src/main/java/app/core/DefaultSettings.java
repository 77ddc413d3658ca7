package app.core;

import android.content.Context;

/**
 * In-memory settings. Every flag starts false, and setters only store the value without
 * validation, notification or persistence.
 */
public class DefaultSettings implements Settings
{

    boolean musicEnabled = false;
    boolean soundEnabled = false;
    boolean vibrationEnabled = false;
    boolean notificationsEnabled = false;
    boolean darkMode = false;

    @Override
    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    @Override
    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    @Override
    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    @Override
    public void setSoundEnabled(boolean value) {
        this.soundEnabled = value;
    }

    @Override
    public void setDarkMode(boolean value) {
        this.darkMode = value;
    }

    @Override
    public void setMusicEnabled(boolean value) {
        this.musicEnabled = value;
    }

    @Override
    public void setVibrationEnabled(boolean value) {
        this.vibrationEnabled = value;
    }

    @Override
    public boolean isDarkMode() {
        return darkMode;
    }

    @Override
    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    @Override
    public void setNotificationsEnabled(boolean value) {
        this.notificationsEnabled = value;
    }

    /**
     * ResourceConfig fills the five flags from the edition's bool resources: notifications holds
     * Dropbox (dropboxEnabled), music the full version, vibration the paid version, sound the
     * provider list and dark mode the Nook edition.
     */
    @Override
    public boolean isEnabled() {
        return notificationsEnabled;
    }

    @Override
    public boolean isFullVersion() {
        return musicEnabled;
    }

    @Override
    public boolean isPaidVersion() {
        return vibrationEnabled;
    }

    @Override
    public boolean isProvidersEnabled() {
        return soundEnabled;
    }

    @Override
    public boolean isNookEdition() {
        return darkMode;
    }

    @Override
    public boolean isNookBuild() {
        return darkMode;
    }

    /** The context whose connectivity isNetworkAvailable reads (ResourceConfig's). */
    public Context context;

    /** The device is connected (the calendar says it is offline otherwise). */
    @Override
    public boolean isNetworkAvailable() {
        return com.lorvevel.CrosswordLib.Crosswords.isConnected(context);
    }
}
