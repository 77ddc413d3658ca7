/*
 * Holds nine static integer identifiers, each a fixed literal rather than a reference to the
 * generated R class, so they keep these values whatever R holds.
 */
package app.core;

public abstract class ColorResourceIds {
    public static int colorResLa = 2131820577;
    public static int colorResLb = 2131820582;
    public static int colorResLc = 2131820583;
    public static int colorResLd = 2131820599;
    public static int colorResLe = 2131820600;
    public static int colorResLf = 2131820664;
    public static int colorResLg = 2131820670;
    public static int colorResLh = 2131820801;
    public static int colorResLi = 2131820824;
}
