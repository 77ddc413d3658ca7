/*
 * Holds int constants, each equal to the hex number in its name.
 */
package app.res;

public abstract class AnimatorIds {
  public static int animator_7f0a0002 = 2131361794;
  public static int animator_7f0a002a = 2131361834;
  public static int animator_7f0a0036 = 2131361846;
}
