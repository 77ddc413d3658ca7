package app.core;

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
}
