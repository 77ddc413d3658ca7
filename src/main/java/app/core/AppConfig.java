/*
 * Keeps a process-wide enabled flag behind a lazily created single instance; setEnabled stores the
 * value and records that it was set.
 */
package app.core;

public class AppConfig
{
    static boolean enabled = false;
    /**
     * Tells an explicit false apart from the default false.
     */
    static boolean enabledSet = false;

    private static AppConfig instance;

    protected AppConfig() {
    }

    public static AppConfig getInstance() {
        if(instance ==null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void setEnabled(boolean value) {
        enabledSet = true;
        enabled = value;
    }

}
