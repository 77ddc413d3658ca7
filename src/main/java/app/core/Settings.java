/*
 * Reads and writes five boolean flags, queries six edition flags, and checks network availability.
 * In DefaultSettings the six edition flags read those same five fields under other names.
 */
package app.core;

public interface Settings
{
     boolean isSoundEnabled();

     boolean isNotificationsEnabled();

     boolean isMusicEnabled();

     void setSoundEnabled(boolean value);

     void setDarkMode(boolean value);

     void setMusicEnabled(boolean value);

     void setVibrationEnabled(boolean value);

     boolean isDarkMode();

     boolean isVibrationEnabled();

     void setNotificationsEnabled(boolean value);

     // The edition flags, under the names their callers use (see DefaultSettings).
     boolean isEnabled();

     boolean isFullVersion();

     boolean isPaidVersion();

     boolean isProvidersEnabled();

     boolean isNookEdition();

     boolean isNookBuild();

     /**
      * Unlike the flags, this is not a stored field; in DefaultSettings it asks a connectivity
      * check on a context, so the result can change between calls.
      */
     boolean isNetworkAvailable();
}
