/*
 * Plain record for one puzzle entry with public fields that callers may also set directly. The
 * constructor copies its arguments, derives extendedHeight and then asks Crosswords to build the
 * display label from the partly filled object.
 */
package com.lorvevel.CrosswordLib;

public class Puzzle {
    public String url;
    public String iconName;
    public int sourceId;
    public int columns;
    public int rows;
    public int height;
    public int extendedHeight;
    public int sortOrder;
    public long createdAt;
    public long updatedAt;
    public int pageCount;
    public String tag;
    public int position;
    public boolean selected;
    public boolean enabled;
    public String label;
    public String title;
    // The list's fields, filled from the PUZZLES row by Crosswords.loadPuzzleList.
    public int id;
    public int puzzleId;
    public String subtitle;
    public int progress;
    public long score;
    public String imageUrl;
    public boolean flagged;
    public boolean markedForDelete;
    public long addedTime;
    public int lastIndex;
    public String difficulty;
    public String providerInfo;
    public String providerName;

    public Puzzle(
            String url, String iconName, int sourceId, int columns, int rows, int height, int sortOrder,
            long createdAt, long updatedAt, int pageCount, String tag, int position, boolean selected, String label
    ) {
        this.position = position;
        this.sourceId = sourceId;
        this.url = url;
        this.iconName = iconName;
        this.columns = columns;
        this.rows = rows;
        this.height = height;
        // extendedHeight is always height plus 40; a height of 120 gives 160.
        this.extendedHeight = height + 40;
        this.sortOrder = sortOrder;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.pageCount = pageCount;
        // selected always starts false; the selected argument goes into enabled instead, and tag
        // takes the label argument.
        this.selected = false;
        this.enabled = selected;
        this.tag = label;
        // This runs last so that buildLabel sees every field assigned above; fields not set by the
        // constructor are still at their defaults.
        this.label = Crosswords.buildLabel(this);
    }
}
