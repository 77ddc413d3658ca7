/*
 * Holds int constants, each equal to the hex number in its name over the high half 0x7f12, whose
 * base is 2131886080. Declarations start with entries from 0x469 to 0x4d9, then restart at 0x13d
 * and rise to 0x468, so position does not track value. The fields are static and not final, so
 * each use loads the field at run time.
 */
package app.res;

public abstract class TextIds {
  /**
   * Trace: 2131886080 + 0x469 (1129) = 2131887209.
   */
  public static int text_7f120469 = 2131887209;
  public static int text_7f120471 = 2131887217;
  public static int text_7f12047d = 2131887229;
  /**
   * Out of value order: 0x483 (2131887235) is declared before 0x47f (2131887231).
   */
  public static int text_7f120483 = 2131887235;
  public static int text_7f12047f = 2131887231;
  public static int text_7f120484 = 2131887236;
  public static int text_7f120489 = 2131887241;
  public static int text_7f12048a = 2131887242;
  public static int text_7f12048b = 2131887243;
  public static int text_7f12048d = 2131887245;
  public static int text_7f120490 = 2131887248;
  public static int text_7f120491 = 2131887249;
  public static int text_7f120492 = 2131887250;
  public static int text_7f1204aa = 2131887274;
  public static int text_7f1204ab = 2131887275;
  public static int text_7f1204b5 = 2131887285;
  public static int text_7f1204b6 = 2131887286;
  public static int text_7f1204b7 = 2131887287;
  public static int text_7f1204cd = 2131887309;
  public static int text_7f1204d5 = 2131887317;
  /**
   * Largest value here: 2131886080 + 0x4d9 (1241) = 2131887321.
   */
  public static int text_7f1204d9 = 2131887321;
  /**
   * Smallest value here: 2131886080 + 0x13d (317) = 2131886397.
   */
  public static int text_7f12013d = 2131886397;
  public static int text_7f12018e = 2131886478;
  public static int text_7f1201f7 = 2131886583;
  public static int text_7f120201 = 2131886593;
  public static int text_7f120244 = 2131886660;
  public static int text_7f120389 = 2131886985;
  public static int text_7f12038a = 2131886986;
  public static int text_7f12038b = 2131886987;
  public static int text_7f12038c = 2131886988;
  public static int text_7f12038d = 2131886989;
  public static int text_7f12038e = 2131886990;
  public static int text_7f12038f = 2131886991;
  public static int text_7f120391 = 2131886993;
  public static int text_7f120392 = 2131886994;
  public static int text_7f120393 = 2131886995;
  public static int text_7f1203a4 = 2131887012;
  public static int text_7f1203d4 = 2131887060;
  public static int text_7f1203d7 = 2131887063;
  public static int text_7f1203f8 = 2131887096;
  public static int text_7f120403 = 2131887107;
  public static int text_7f120405 = 2131887109;
  public static int text_7f120421 = 2131887137;
  public static int text_7f120435 = 2131887157;
  public static int text_7f120437 = 2131887159;
  public static int text_7f12043a = 2131887162;
  public static int text_7f120468 = 2131887208;
}
