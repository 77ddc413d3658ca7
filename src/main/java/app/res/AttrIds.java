/*
 * Holds int constants 0x7f01001f to 0x7f010022, each equal to its name's hex.
 */
package app.res;

public abstract class AttrIds {
  public static int attr_7f01001f = 2130771999;
  public static int attr_7f010020 = 2130772000;
  public static int attr_7f010021 = 2130772001;
  public static int attr_7f010022 = 2130772002;
}
