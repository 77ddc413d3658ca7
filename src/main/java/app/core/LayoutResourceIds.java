/*
 * Holds fifteen static integer identifiers. Eleven are fixed literals and four are copied from the
 * generated R class's layout entries when this class is initialized.
 */
package app.core;

public abstract class LayoutResourceIds {
    public static int layoutResLa = 2131492892;
    public static int layoutResLb = 2131492893;
    public static int layoutResLc = 2131492895;
    public static int layoutResLd = 2131492927;
    public static int layoutResLe = 2131492933;
    public static int layoutResLf = 2131492934;
    public static int layoutResLg = 2131492939;
    public static int layoutResLh = 2131492948;
    public static int layoutResLi = 2131493012;
    public static int layoutResLj = 2131493014;
    public static int layoutResLk = 2131493023;
    /**
     * From here on, values are read from R at class initialization, so they follow the built
     * resources, unlike the literals above.
     */
    public static int puzzlelayout = com.lorvevel.CrosswordLight.R.layout.puzzlelayout;
    public static int settingsContent = com.lorvevel.CrosswordLight.R.layout.settings_content;
    public static int urlDownloaderLayout = com.lorvevel.CrosswordLight.R.layout.url_downloader_layout;
    public static int simpleItem = com.lorvevel.CrosswordLight.R.layout.simple_item;
}
