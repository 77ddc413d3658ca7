/*
 * Holds int constants, each equal to the hex number in its name over the shared high half 0x7f0c,
 * whose base is 2130706432 + 786432 = 2131492864. The first seven fields, low halves 0x78 to 0x84,
 * come before 0x30 and the rest, so declaration order does not match value order, and nothing here
 * relies on it. Fields are static and not final, so each read loads the current value.
 */
package app.res;

public abstract class IdIds {
  /**
   * Trace: 2131492864 + 0x78 (120) = 2131492984.
   */
  public static int id_7f0c0078 = 2131492984;
  public static int id_7f0c007a = 2131492986;
  public static int id_7f0c007b = 2131492987;
  public static int id_7f0c0081 = 2131492993;
  public static int id_7f0c0082 = 2131492994;
  public static int id_7f0c0083 = 2131492995;
  public static int id_7f0c0084 = 2131492996;
  /**
   * Smallest value here: 2131492864 + 0x30 (48) = 2131492912.
   */
  public static int id_7f0c0030 = 2131492912;
  public static int id_7f0c0034 = 2131492916;
  public static int id_7f0c0035 = 2131492917;
  public static int id_7f0c0037 = 2131492919;
  public static int id_7f0c0038 = 2131492920;
  public static int id_7f0c0039 = 2131492921;
  public static int id_7f0c003a = 2131492922;
  public static int id_7f0c003b = 2131492923;
  public static int id_7f0c003c = 2131492924;
  public static int id_7f0c003d = 2131492925;
  public static int id_7f0c003e = 2131492926;
  public static int id_7f0c0051 = 2131492945;
  public static int id_7f0c0052 = 2131492946;
  public static int id_7f0c005a = 2131492954;
  public static int id_7f0c005b = 2131492955;
  public static int id_7f0c005c = 2131492956;
  public static int id_7f0c005e = 2131492958;
  public static int id_7f0c005f = 2131492959;
  public static int id_7f0c0060 = 2131492960;
  public static int id_7f0c006b = 2131492971;
  public static int id_7f0c006c = 2131492972;
  public static int id_7f0c006d = 2131492973;
  public static int id_7f0c006f = 2131492975;
  public static int id_7f0c0071 = 2131492977;
  public static int id_7f0c0074 = 2131492980;
  public static int id_7f0c0075 = 2131492981;
}
