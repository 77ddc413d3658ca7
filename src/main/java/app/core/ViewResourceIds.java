/*
 * Holds static integer identifiers for views and menu items. Forty-one are fixed literals, nine
 * are copied from the generated R class's id entries, and hintsButton reuses viewResLf's value.
 * Every field is non-final, so none is a compile-time constant and none can serve as a switch case
 * label.
 */
package app.core;

public abstract class ViewResourceIds {
    /**
     * The single-letter group A to O and the two-letter group La to Lz each list their literals in
     * ascending numeric order.
     */
    public static int viewResA = 2131296682;
    public static int viewResB = 2131296704;
    public static int viewResC = 2131296709;
    public static int viewResD = 2131296710;
    public static int viewResE = 2131296727;
    public static int viewResF = 2131296728;
    public static int viewResG = 2131296729;
    public static int viewResH = 2131296730;
    public static int viewResI = 2131296741;
    public static int viewResJ = 2131296823;
    public static int viewResK = 2131296839;
    public static int viewResL = 2131296857;
    public static int viewResM = 2131296861;
    public static int viewResN = 2131296862;
    public static int viewResO = 2131296886;
    /**
     * viewResLf is the value hintsButton copies at initialization. Editing this literal moves
     * hintsButton too, but assigning viewResLf at run time leaves hintsButton unchanged.
     */
    public static int viewResLa = 2131296261;
    public static int viewResLb = 2131296307;
    public static int viewResLc = 2131296319;
    public static int viewResLd = 2131296323;
    public static int viewResLe = 2131296324;
    public static int viewResLf = 2131296325;
    public static int viewResLg = 2131296327;
    public static int viewResLh = 2131296328;
    public static int viewResLi = 2131296334;
    public static int viewResLj = 2131296335;
    public static int viewResLk = 2131296336;
    public static int viewResLl = 2131296361;
    public static int viewResLm = 2131296401;
    public static int viewResLn = 2131296402;
    public static int viewResLo = 2131296405;
    public static int viewResLp = 2131296480;
    public static int viewResLq = 2131296499;
    public static int viewResLr = 2131296513;
    public static int viewResLs = 2131296515;
    public static int viewResLt = 2131296516;
    public static int viewResLu = 2131296561;
    public static int viewResLv = 2131296578;
    public static int viewResLw = 2131296590;
    public static int viewResLx = 2131296593;
    public static int viewResLy = 2131296595;
    public static int viewResLz = 2131296659;
    /**
     * Fields from here are read from R when this class initializes, so they follow the built
     * resources.
     */
    public static int groupTag = com.lorvevel.CrosswordLight.R.id.groupTag;
    public static int menuPrimary = com.lorvevel.CrosswordLight.R.id.menuPrimary;
    public static int menuConfigured = com.lorvevel.CrosswordLight.R.id.menuConfigured;
    public static int menuSettings = com.lorvevel.CrosswordLight.R.id.menuSettings;
    // The hints button is the bar's mode button, which ModeButtonListener finds as viewResLf.
    public static int hintsButton = viewResLf;
    public static int cluesButton = com.lorvevel.CrosswordLight.R.id.cluesButton;
    public static int settingsList = com.lorvevel.CrosswordLight.R.id.settingsList;
    public static int settingsOverlay = com.lorvevel.CrosswordLight.R.id.settingsOverlay;
    public static int puzzleTagKey = com.lorvevel.CrosswordLight.R.id.puzzleTagKey;
    public static int tagLabel = com.lorvevel.CrosswordLight.R.id.tagLabel;
}
