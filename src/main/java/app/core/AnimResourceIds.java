/*
 * Holds two static integer identifiers, each given as a literal.
 */
package app.core;

public abstract class AnimResourceIds {
    public static int animResLa = 2131623936;
    public static int animResLb = 2131623937;
}
