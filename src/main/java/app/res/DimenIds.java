/*
 * Holds int constants whose value is always the hexadecimal number written in the field name, so
 * every value shares the high half 0x7f07 and no two fields collide. Declaration order does not
 * follow numeric order, and nothing here depends on it. The class keeps only static state, read as
 * DimenIds.field, and a first read of any field initializes the class and assigns every value. The
 * fields are not final, so they are not compile-time constants: each use loads the field at run
 * time, they cannot serve as switch case labels, and an assignment anywhere changes the value for
 * every later reader.
 */
package app.res;

/**
 * Being abstract, the class cannot be created with new, so its fields are reached statically. A
 * field added here keeps the scheme only if its value matches its name's hex, which also keeps it
 * apart from the other classes in this package, since each uses a different high half.
 */
public abstract class DimenIds {
  /**
   * Trace: 0x7f070000 is 2131165184, and adding 0xd4 (212) gives 2131165396.
   */
  public static int dimen_7f0700d4 = 2131165396;
  /**
   * Same base plus 0x385 (901) gives 2131166085.
   */
  public static int dimen_7f070385 = 2131166085;
  public static int dimen_7f0700d6 = 2131165398;
  public static int dimen_7f070386 = 2131166086;
  public static int dimen_7f0700e6 = 2131165414;
  public static int dimen_7f070387 = 2131166087;
  public static int dimen_7f070109 = 2131165449;
  public static int dimen_7f070388 = 2131166088;
  public static int dimen_7f07010b = 2131165451;
  public static int dimen_7f070389 = 2131166089;
  public static int dimen_7f07010d = 2131165453;
  public static int dimen_7f07039e = 2131166110;
  public static int dimen_7f07010e = 2131165454;
  public static int dimen_7f0703a0 = 2131166112;
  public static int dimen_7f0701dc = 2131165660;
  public static int dimen_7f0703b2 = 2131166130;
  public static int dimen_7f07028f = 2131165839;
  public static int dimen_7f0703bd = 2131166141;
  public static int dimen_7f070290 = 2131165840;
  public static int dimen_7f0703be = 2131166142;
  public static int dimen_7f070292 = 2131165842;
  public static int dimen_7f0703ca = 2131166154;
  public static int dimen_7f070297 = 2131165847;
  public static int dimen_7f0703cc = 2131166156;
  public static int dimen_7f070299 = 2131165849;
  public static int dimen_7f0703d1 = 2131166161;
  public static int dimen_7f07029c = 2131165852;
  public static int dimen_7f0703d6 = 2131166166;
  public static int dimen_7f0702a7 = 2131165863;
  public static int dimen_7f0703dc = 2131166172;
  public static int dimen_7f0702b1 = 2131165873;
  public static int dimen_7f0703df = 2131166175;
  public static int dimen_7f0702b3 = 2131165875;
  public static int dimen_7f0703e1 = 2131166177;
  public static int dimen_7f0702b5 = 2131165877;
  public static int dimen_7f0703e5 = 2131166181;
  public static int dimen_7f0702b6 = 2131165878;
  public static int dimen_7f0703e6 = 2131166182;
  public static int dimen_7f0702c1 = 2131165889;
  public static int dimen_7f0703e7 = 2131166183;
  public static int dimen_7f0702c2 = 2131165890;
  public static int dimen_7f0703e8 = 2131166184;
  public static int dimen_7f0702c8 = 2131165896;
  public static int dimen_7f0703e9 = 2131166185;
  public static int dimen_7f0702d1 = 2131165905;
  public static int dimen_7f0703ea = 2131166186;
  public static int dimen_7f070322 = 2131165986;
  public static int dimen_7f0703ec = 2131166188;
  public static int dimen_7f070323 = 2131165987;
  public static int dimen_7f0703f2 = 2131166194;
  public static int dimen_7f070324 = 2131165988;
  public static int dimen_7f0703f9 = 2131166201;
  /**
   * Smallest value in the class: 2131165184 + 0x73 (115) = 2131165299.
   */
  public static int dimen_7f070073 = 2131165299;
  public static int dimen_7f07032a = 2131165994;
  public static int dimen_7f0703fa = 2131166202;
  public static int dimen_7f070074 = 2131165300;
  public static int dimen_7f07032d = 2131165997;
  public static int dimen_7f0703fb = 2131166203;
  public static int dimen_7f070075 = 2131165301;
  public static int dimen_7f070332 = 2131166002;
  public static int dimen_7f0703fc = 2131166204;
  public static int dimen_7f070076 = 2131165302;
  public static int dimen_7f070333 = 2131166003;
  /**
   * Largest value in the class and the only low half above 0x3ff: 2131165184 + 0x401 (1025) =
   * 2131166209.
   */
  public static int dimen_7f070401 = 2131166209;
  public static int dimen_7f070077 = 2131165303;
  public static int dimen_7f070334 = 2131166004;
  public static int dimen_7f07007c = 2131165308;
  public static int dimen_7f070335 = 2131166005;
  public static int dimen_7f07007d = 2131165309;
  public static int dimen_7f070336 = 2131166006;
  public static int dimen_7f07007f = 2131165311;
  public static int dimen_7f070337 = 2131166007;
  public static int dimen_7f070084 = 2131165316;
  public static int dimen_7f070338 = 2131166008;
  public static int dimen_7f070088 = 2131165320;
  public static int dimen_7f070339 = 2131166009;
  public static int dimen_7f070089 = 2131165321;
  public static int dimen_7f07033a = 2131166010;
  public static int dimen_7f07008e = 2131165326;
  public static int dimen_7f07033b = 2131166011;
  public static int dimen_7f070094 = 2131165332;
  public static int dimen_7f070340 = 2131166016;
  public static int dimen_7f07009d = 2131165341;
  public static int dimen_7f070341 = 2131166017;
  public static int dimen_7f07009e = 2131165342;
  public static int dimen_7f070347 = 2131166023;
  public static int dimen_7f0700a1 = 2131165345;
  public static int dimen_7f070348 = 2131166024;
  public static int dimen_7f0700a3 = 2131165347;
  public static int dimen_7f07034a = 2131166026;
  public static int dimen_7f0700a4 = 2131165348;
  public static int dimen_7f07034f = 2131166031;
  public static int dimen_7f0700c7 = 2131165383;
  public static int dimen_7f070350 = 2131166032;
  public static int dimen_7f0700c8 = 2131165384;
  public static int dimen_7f070370 = 2131166064;
  public static int dimen_7f0700c9 = 2131165385;
  public static int dimen_7f070371 = 2131166065;
  public static int dimen_7f0700ca = 2131165386;
  public static int dimen_7f070373 = 2131166067;
  public static int dimen_7f0700cb = 2131165387;
  public static int dimen_7f070377 = 2131166071;
  public static int dimen_7f0700cc = 2131165388;
  public static int dimen_7f070378 = 2131166072;
  public static int dimen_7f0700cd = 2131165389;
  public static int dimen_7f070379 = 2131166073;
  /**
   * Last declared pair: 0xd0 (208) gives 2131165392 and, on the next line, 0x384 (900) gives
   * 2131166084.
   */
  public static int dimen_7f0700d0 = 2131165392;
  public static int dimen_7f070384 = 2131166084;
}
