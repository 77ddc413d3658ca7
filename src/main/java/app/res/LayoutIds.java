/*
 * Holds int constants, each equal to the hex number in its name, all with the high half 0x7f04,
 * whose base is 2130706432 + 262144 = 2130968576. A first run from 0x30a to 0x387, mixed with
 * three entries from 0x4e9 to 0x56b, is followed by declarations that alternate a low entry with a
 * high one, so position says nothing about value. Values are unique because the names are. The
 * fields are static and not final, so the class is initialized on first read, each use loads the
 * field at run time, and they cannot label switch cases.
 */
package app.res;

/**
 * Being abstract, the class cannot be created with new; it is reached only as LayoutIds.field.
 */
public abstract class LayoutIds {
  /**
   * Trace: 2130968576 + 0x30a (778) = 2130969354.
   */
  public static int layout_7f04030a = 2130969354;
  public static int layout_7f0404e9 = 2130969833;
  public static int layout_7f04031a = 2130969370;
  public static int layout_7f040529 = 2130969897;
  public static int layout_7f04032b = 2130969387;
  /**
   * Largest value here: 2130968576 + 0x56b (1387) = 2130969963.
   */
  public static int layout_7f04056b = 2130969963;
  public static int layout_7f04032d = 2130969389;
  public static int layout_7f04032e = 2130969390;
  public static int layout_7f040332 = 2130969394;
  public static int layout_7f04033c = 2130969404;
  public static int layout_7f04033d = 2130969405;
  public static int layout_7f040342 = 2130969410;
  public static int layout_7f040344 = 2130969412;
  public static int layout_7f040347 = 2130969415;
  public static int layout_7f04034c = 2130969420;
  public static int layout_7f04034e = 2130969422;
  public static int layout_7f040351 = 2130969425;
  public static int layout_7f040356 = 2130969430;
  public static int layout_7f040357 = 2130969431;
  public static int layout_7f040358 = 2130969432;
  public static int layout_7f04036f = 2130969455;
  public static int layout_7f04037d = 2130969469;
  public static int layout_7f040380 = 2130969472;
  public static int layout_7f040381 = 2130969473;
  public static int layout_7f040383 = 2130969475;
  public static int layout_7f040384 = 2130969476;
  public static int layout_7f040385 = 2130969477;
  public static int layout_7f040386 = 2130969478;
  public static int layout_7f040387 = 2130969479;
  /**
   * Smallest value here: 2130968576 + 0x37 (55) = 2130968631; from this line on, low and high
   * entries alternate.
   */
  public static int layout_7f040037 = 2130968631;
  public static int layout_7f04038b = 2130969483;
  public static int layout_7f040059 = 2130968665;
  public static int layout_7f04038c = 2130969484;
  public static int layout_7f04007b = 2130968699;
  public static int layout_7f04038d = 2130969485;
  public static int layout_7f04007d = 2130968701;
  public static int layout_7f04038f = 2130969487;
  public static int layout_7f04007f = 2130968703;
  public static int layout_7f040390 = 2130969488;
  public static int layout_7f040080 = 2130968704;
  public static int layout_7f040393 = 2130969491;
  public static int layout_7f0400c8 = 2130968776;
  public static int layout_7f0403a3 = 2130969507;
  public static int layout_7f0400d7 = 2130968791;
  public static int layout_7f0403b0 = 2130969520;
  public static int layout_7f0400db = 2130968795;
  public static int layout_7f0403b1 = 2130969521;
  public static int layout_7f0400fd = 2130968829;
  public static int layout_7f0403b4 = 2130969524;
  public static int layout_7f04010a = 2130968842;
  public static int layout_7f040419 = 2130969625;
  public static int layout_7f040119 = 2130968857;
  public static int layout_7f040424 = 2130969636;
  public static int layout_7f04011b = 2130968859;
  public static int layout_7f040445 = 2130969669;
  public static int layout_7f040129 = 2130968873;
  public static int layout_7f040447 = 2130969671;
  public static int layout_7f040130 = 2130968880;
  public static int layout_7f04045f = 2130969695;
  public static int layout_7f040132 = 2130968882;
  public static int layout_7f040460 = 2130969696;
  public static int layout_7f040179 = 2130968953;
  public static int layout_7f040461 = 2130969697;
  public static int layout_7f0401ac = 2130969004;
  public static int layout_7f040462 = 2130969698;
  public static int layout_7f0401c7 = 2130969031;
  public static int layout_7f040463 = 2130969699;
  public static int layout_7f0401c8 = 2130969032;
  public static int layout_7f040464 = 2130969700;
  public static int layout_7f0401c9 = 2130969033;
  public static int layout_7f040465 = 2130969701;
  public static int layout_7f040201 = 2130969089;
  public static int layout_7f040466 = 2130969702;
  public static int layout_7f040221 = 2130969121;
  public static int layout_7f04049b = 2130969755;
  public static int layout_7f040224 = 2130969124;
  public static int layout_7f0404ac = 2130969772;
  public static int layout_7f04028b = 2130969227;
  public static int layout_7f0404c7 = 2130969799;
  /**
   * Last pair: 0x28c (652) gives 2130969228, and 0x4d6 (1238) on the next line gives 2130969814.
   */
  public static int layout_7f04028c = 2130969228;
  public static int layout_7f0404d6 = 2130969814;
}
