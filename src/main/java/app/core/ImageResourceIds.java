package app.core;

/**
 * Holds image ids as plain static ints. They are not final, so they are not compile-time
 * constants: each use reads the current value at run time, and none can serve as a switch case
 * label. Being abstract, the class cannot be created with new.
 */
public abstract class ImageResourceIds {
    /**
     * Each single-letter name pairs with a 0-suffixed name, from A and A0 through Z and Z0.
     */
    public static int imgResA = 2131230964;
    public static int imgResA0 = 2131231162;
    public static int imgResB = 2131230970;
    public static int imgResB0 = 2131231164;
    public static int imgResC = 2131230971;
    public static int imgResC0 = 2131231188;
    public static int imgResD = 2131230972;
    public static int imgResD0 = 2131231189;
    public static int imgResE = 2131230973;
    public static int imgResE0 = 2131231191;
    public static int imgResF = 2131230975;
    public static int imgResF0 = 2131231193;
    public static int imgResG = 2131230976;
    public static int imgResG0 = 2131231195;
    public static int imgResH = 2131230981;
    public static int imgResH0 = 2131231197;
    public static int imgResI = 2131230983;
    public static int imgResI0 = 2131231202;
    public static int imgResJ = 2131230984;
    public static int imgResJ0 = 2131231209;
    public static int imgResK = 2131230985;
    public static int imgResK0 = 2131231210;
    public static int imgResL = 2131230999;
    public static int imgResL0 = 2131231215;
    public static int imgResM = 2131231016;
    public static int imgResM0 = 2131231216;
    public static int imgResN = 2131231018;
    public static int imgResN0 = 2131231220;
    public static int imgResO = 2131231020;
    public static int imgResO0 = 2131231222;
    public static int imgResP = 2131231022;
    public static int imgResP0 = 2131231223;
    public static int imgResQ = 2131231023;
    public static int imgResQ0 = 2131231224;
    public static int imgResR = 2131231026;
    public static int imgResR0 = 2131231225;
    public static int imgResS = 2131231027;
    public static int imgResS0 = 2131231227;
    public static int imgResT = 2131231028;
    public static int imgResT0 = 2131231229;
    public static int imgResU = 2131231029;
    public static int imgResU0 = 2131231230;
    public static int imgResV = 2131231031;
    public static int imgResV0 = 2131231233;
    public static int imgResW = 2131231033;
    public static int imgResW0 = 2131231237;
    public static int imgResX = 2131231034;
    public static int imgResX0 = 2131231242;
    public static int imgResY = 2131231036;
    public static int imgResY0 = 2131231243;
    public static int imgResZ = 2131231037;
    public static int imgResZ0 = 2131231250;
    /**
     * Each L-prefixed name has a 0 variant. La through Lp also have a 1 variant.
     */
    public static int imgResLa = 2131230839;
    public static int imgResLa0 = 2131231050;
    public static int imgResLa1 = 2131231253;
    public static int imgResLb = 2131230843;
    public static int imgResLb0 = 2131231057;
    public static int imgResLb1 = 2131231255;
    public static int imgResLc = 2131230846;
    public static int imgResLc0 = 2131231058;
    public static int imgResLc1 = 2131231257;
    public static int imgResLd = 2131230847;
    public static int imgResLd0 = 2131231059;
    public static int imgResLd1 = 2131231258;
    public static int imgResLe = 2131230849;
    public static int imgResLe0 = 2131231061;
    public static int imgResLe1 = 2131231259;
    public static int imgResLf = 2131230850;
    public static int imgResLf0 = 2131231062;
    public static int imgResLf1 = 2131231260;
    public static int imgResLg = 2131230851;
    public static int imgResLg0 = 2131231063;
    public static int imgResLg1 = 2131231261;
    public static int imgResLh = 2131230857;
    public static int imgResLh0 = 2131231065;
    public static int imgResLh1 = 2131231262;
    public static int imgResLi = 2131230858;
    public static int imgResLi0 = 2131231067;
    public static int imgResLi1 = 2131231263;
    public static int imgResLj = 2131230886;
    public static int imgResLj0 = 2131231069;
    public static int imgResLj1 = 2131231273;
    public static int imgResLk = 2131230887;
    public static int imgResLk0 = 2131231073;
    public static int imgResLk1 = 2131231275;
    public static int imgResLl = 2131230888;
    public static int imgResLl0 = 2131231075;
    public static int imgResLl1 = 2131231276;
    public static int imgResLm = 2131230889;
    public static int imgResLm0 = 2131231080;
    public static int imgResLm1 = 2131231278;
    public static int imgResLn = 2131230894;
    public static int imgResLn0 = 2131231082;
    public static int imgResLn1 = 2131231279;
    public static int imgResLo = 2131230901;
    public static int imgResLo0 = 2131231085;
    public static int imgResLo1 = 2131231280;
    public static int imgResLp = 2131230902;
    public static int imgResLp0 = 2131231086;
    public static int imgResLp1 = 2131231282;
    /**
     * From Lq to Lz only the base and 0 names are declared. No imgResLq1 or later 1 name exists.
     */
    public static int imgResLq = 2131230935;
    public static int imgResLq0 = 2131231087;
    public static int imgResLr = 2131230936;
    public static int imgResLr0 = 2131231089;
    public static int imgResLs = 2131230938;
    public static int imgResLs0 = 2131231091;
    public static int imgResLt = 2131230946;
    public static int imgResLt0 = 2131231093;
    public static int imgResLu = 2131230948;
    public static int imgResLu0 = 2131231116;
    public static int imgResLv = 2131230949;
    public static int imgResLv0 = 2131231117;
    public static int imgResLw = 2131230950;
    public static int imgResLw0 = 2131231118;
    public static int imgResLx = 2131230952;
    public static int imgResLx0 = 2131231119;
    public static int imgResLy = 2131230957;
    public static int imgResLy0 = 2131231120;
    public static int imgResLz = 2131230963;
    public static int imgResLz0 = 2131231121;
}
