/*
 * Holds integer identifiers for two crossword view attributes as mutable static fields.
 */
package app.core;

public abstract class AttrIds {

    public static int attr_CrosswordView_clueFontSize = 2130771996;
    public static int attr_CrosswordView_dimensionFontRatio = 2130772015;
}
