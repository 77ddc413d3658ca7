/*
 * Holds int constants, each equal to the hex number in its name, all sharing the high half 0x7f06,
 * which alone is 2131099648.
 */
package app.res;

public abstract class BoolIds {
  public static int bool_7f060080 = 2131099776;
  public static int bool_7f060084 = 2131099780;
  public static int bool_7f060085 = 2131099781;
  public static int bool_7f060086 = 2131099782;
  public static int bool_7f060087 = 2131099783;
  /**
   * Trace: 2131099648 + 0x38d (909) = 2131100557.
   */
  public static int bool_7f06038d = 2131100557;
  public static int bool_7f06038e = 2131100558;
  public static int bool_7f06038f = 2131100559;
  public static int bool_7f060390 = 2131100560;
  public static int bool_7f060391 = 2131100561;
  public static int bool_7f060396 = 2131100566;
  public static int bool_7f0603af = 2131100591;
  public static int bool_7f0603ca = 2131100618;
  public static int bool_7f0603cb = 2131100619;
  public static int bool_7f0603ce = 2131100622;
}
