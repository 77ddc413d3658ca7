/*
 * Holds resource identifiers as mutable static fields: five string ids given as literal numbers,
 * then five fields that take boolean resource ids from the CrosswordLight R class rather than
 * string ids.
 */
package app.core;

public abstract class StringIds {
    public static int string_customStorage = 0x7f050006;
    public static int string_internalStorage = 0x7f050007;
    public static int string_externalStorage = 0x7f050008;
    public static int string_load_puzzle = 0x7f050009;
    public static int string_start_a_timer = 0x7f05000a;
    public static int stringOne = com.lorvevel.CrosswordLight.R.bool.dropboxEnabled;
    public static int stringTwo = com.lorvevel.CrosswordLight.R.bool.fullVersion;
    public static int stringThree = com.lorvevel.CrosswordLight.R.bool.paidVersion;
    public static int stringFour = com.lorvevel.CrosswordLight.R.bool.providersEnabled;
    public static int stringFive = com.lorvevel.CrosswordLight.R.bool.nookEdition;
}
