/*
 * Holds int constants, each equal to the hex number in its name over the high half 0x7f09, whose
 * base is 2131296256. The high half differs from the 0x7f12 used in TextIds, so values from the
 * two classes never coincide. Declarations start with a rising run from 0x183 to 0x1b5, then
 * mostly alternate lower entries with 0x1b6 and above, so position says nothing about value. The
 * fields are static and not final, so each read loads the current value and they cannot label
 * switch cases.
 */
package app.res;

/**
 * Being abstract, the class cannot be created with new, so fields are read as StringIds.field, and
 * the first such read initializes every value at once.
 */
public abstract class StringIds {
  /**
   * Trace: 2131296256 + 0x183 (387) = 2131296643.
   */
  public static int string_7f090183 = 2131296643;
  public static int string_7f090184 = 2131296644;
  public static int string_7f090185 = 2131296645;
  public static int string_7f090186 = 2131296646;
  public static int string_7f09018a = 2131296650;
  public static int string_7f09018c = 2131296652;
  public static int string_7f09018d = 2131296653;
  public static int string_7f09018e = 2131296654;
  public static int string_7f09018f = 2131296655;
  public static int string_7f090190 = 2131296656;
  public static int string_7f090194 = 2131296660;
  public static int string_7f090195 = 2131296661;
  public static int string_7f090196 = 2131296662;
  public static int string_7f090197 = 2131296663;
  public static int string_7f090198 = 2131296664;
  public static int string_7f090199 = 2131296665;
  public static int string_7f09019a = 2131296666;
  public static int string_7f09019b = 2131296667;
  public static int string_7f09019d = 2131296669;
  public static int string_7f0901af = 2131296687;
  public static int string_7f0901b0 = 2131296688;
  public static int string_7f0901b1 = 2131296689;
  public static int string_7f0901b2 = 2131296690;
  public static int string_7f0901b3 = 2131296691;
  public static int string_7f0901b4 = 2131296692;
  public static int string_7f0901b5 = 2131296693;
  /**
   * Smallest value here: 2131296256 + 0x98 (152) = 2131296408.
   */
  public static int string_7f090098 = 2131296408;
  public static int string_7f0901b6 = 2131296694;
  public static int string_7f0900a3 = 2131296419;
  public static int string_7f0901b7 = 2131296695;
  public static int string_7f0900a5 = 2131296421;
  public static int string_7f0901b8 = 2131296696;
  public static int string_7f0900b3 = 2131296435;
  public static int string_7f0901b9 = 2131296697;
  public static int string_7f0900d1 = 2131296465;
  public static int string_7f0901ba = 2131296698;
  public static int string_7f0900d2 = 2131296466;
  public static int string_7f0901bb = 2131296699;
  public static int string_7f090115 = 2131296533;
  public static int string_7f0901bc = 2131296700;
  public static int string_7f090134 = 2131296564;
  public static int string_7f0901bd = 2131296701;
  public static int string_7f09015b = 2131296603;
  public static int string_7f0901be = 2131296702;
  public static int string_7f09015c = 2131296604;
  public static int string_7f0901bf = 2131296703;
  public static int string_7f09015d = 2131296605;
  public static int string_7f0901f2 = 2131296754;
  public static int string_7f090160 = 2131296608;
  public static int string_7f09020a = 2131296778;
  public static int string_7f090162 = 2131296610;
  public static int string_7f090216 = 2131296790;
  public static int string_7f090163 = 2131296611;
  public static int string_7f090217 = 2131296791;
  public static int string_7f090165 = 2131296613;
  public static int string_7f09024f = 2131296847;
  public static int string_7f09016c = 2131296620;
  public static int string_7f090250 = 2131296848;
  public static int string_7f090175 = 2131296629;
  public static int string_7f090252 = 2131296850;
  public static int string_7f090177 = 2131296631;
  public static int string_7f090253 = 2131296851;
  public static int string_7f090178 = 2131296632;
  public static int string_7f090254 = 2131296852;
  public static int string_7f090179 = 2131296633;
  public static int string_7f090255 = 2131296853;
  public static int string_7f09017a = 2131296634;
  public static int string_7f090256 = 2131296854;
  public static int string_7f09017c = 2131296636;
  public static int string_7f090257 = 2131296855;
  public static int string_7f09017d = 2131296637;
  public static int string_7f090277 = 2131296887;
  public static int string_7f09017e = 2131296638;
  /**
   * Largest value here: 2131296256 + 0x280 (640) = 2131296896.
   */
  public static int string_7f090280 = 2131296896;
  public static int string_7f09017f = 2131296639;
  /**
   * Last field: 0x180 is 384, so its value is 2131296640.
   */
  public static int string_7f090180 = 2131296640;
}
