/*
 * Holds one int constant, 2131689472, which is 0x7f0f0000 with a zero low half.
 */
package app.res;

public abstract class IntegerIds {
  public static int integer_7f0f0000 = 2131689472;
}
