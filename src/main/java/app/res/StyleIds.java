/*
 * Holds int constants, each equal to the hex number in its name over the high half 0x7f11, whose
 * base is 2130706432 + 1114112 = 2131820544. A rising run from 0xc8 to 0xe7 comes first, then
 * lower entries mixed with 0xf5 and 0x110, so position does not track value. Names are unique, so
 * values are too, and the distinct high half keeps them apart from the other classes in this
 * package.
 */
package app.res;

/**
 * Fields are static and not final, so each read loads the current value rather than a compile-time
 * constant.
 */
public abstract class StyleIds {
  /**
   * Trace: 2131820544 + 0xc8 (200) = 2131820744.
   */
  public static int style_7f1100c8 = 2131820744;
  public static int style_7f1100ca = 2131820746;
  public static int style_7f1100cb = 2131820747;
  public static int style_7f1100cc = 2131820748;
  public static int style_7f1100cd = 2131820749;
  public static int style_7f1100ce = 2131820750;
  public static int style_7f1100cf = 2131820751;
  public static int style_7f1100d0 = 2131820752;
  public static int style_7f1100d1 = 2131820753;
  public static int style_7f1100d2 = 2131820754;
  public static int style_7f1100d3 = 2131820755;
  public static int style_7f1100d4 = 2131820756;
  public static int style_7f1100d5 = 2131820757;
  public static int style_7f1100d6 = 2131820758;
  public static int style_7f1100d8 = 2131820760;
  public static int style_7f1100da = 2131820762;
  public static int style_7f1100de = 2131820766;
  public static int style_7f1100df = 2131820767;
  public static int style_7f1100e0 = 2131820768;
  public static int style_7f1100e1 = 2131820769;
  public static int style_7f1100e2 = 2131820770;
  public static int style_7f1100e3 = 2131820771;
  public static int style_7f1100e4 = 2131820772;
  public static int style_7f1100e5 = 2131820773;
  public static int style_7f1100e6 = 2131820774;
  public static int style_7f1100e7 = 2131820775;
  /**
   * Smallest value here: 2131820544 + 0x29 (41) = 2131820585.
   */
  public static int style_7f110029 = 2131820585;
  public static int style_7f1100f5 = 2131820789;
  public static int style_7f11002a = 2131820586;
  /**
   * Largest value here: 2131820544 + 0x110 (272) = 2131820816.
   */
  public static int style_7f110110 = 2131820816;
  public static int style_7f11002b = 2131820587;
  public static int style_7f110039 = 2131820601;
  public static int style_7f11003a = 2131820602;
  public static int style_7f11003b = 2131820603;
  public static int style_7f11003d = 2131820605;
  public static int style_7f110073 = 2131820659;
  public static int style_7f110075 = 2131820661;
  public static int style_7f110083 = 2131820675;
  public static int style_7f110084 = 2131820676;
  public static int style_7f1100a1 = 2131820705;
  public static int style_7f1100a2 = 2131820706;
  public static int style_7f1100a3 = 2131820707;
  public static int style_7f1100b0 = 2131820720;
  public static int style_7f1100b1 = 2131820721;
  public static int style_7f1100b2 = 2131820722;
  public static int style_7f1100bb = 2131820731;
  public static int style_7f1100bc = 2131820732;
  public static int style_7f1100bd = 2131820733;
  public static int style_7f1100be = 2131820734;
  public static int style_7f1100bf = 2131820735;
  public static int style_7f1100c0 = 2131820736;
  public static int style_7f1100c3 = 2131820739;
  public static int style_7f1100c4 = 2131820740;
  public static int style_7f1100c5 = 2131820741;
}
