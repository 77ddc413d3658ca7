/*
 * Holds three static integer identifiers, one of them a copy of another.
 */
package app.core;

public abstract class StringResourceIds {
    public static int stringResLa = 2131755008;
    public static int dropboxAppKey = com.lorvevel.CrosswordLight.R.string.dropboxAppKey;
    /**
     * Copied once at class initialization, so later assignments to stringResLa do not reach this
     * field.
     */
    public static int clickSound = stringResLa;
}
