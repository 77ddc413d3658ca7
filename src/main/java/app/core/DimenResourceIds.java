/*
 * Holds static integer identifiers: two literals, plus popupAnimation copied from R's style
 * entries.
 */
package app.core;

public abstract class DimenResourceIds {
    public static int dimenResLa = 2131886400;
    public static int dimenResLb = 2131886415;
    public static int popupAnimation = com.lorvevel.CrosswordLight.R.style.popupAnimation;
}
