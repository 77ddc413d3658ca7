/*
 * Holds int constants equal to their names' hex numbers; 0x7f02001f, for example, is 2130837504 +
 * 31 = 2130837535.
 */
package app.res;

public abstract class DrawableIds {
  public static int drawable_7f02001f = 2130837535;
  public static int drawable_7f020020 = 2130837536;
  public static int drawable_7f020021 = 2130837537;
  public static int drawable_7f020022 = 2130837538;
  public static int drawable_7f020024 = 2130837540;
  public static int drawable_7f020025 = 2130837541;
  public static int drawable_7f020026 = 2130837542;
  public static int drawable_7f020027 = 2130837543;
}
