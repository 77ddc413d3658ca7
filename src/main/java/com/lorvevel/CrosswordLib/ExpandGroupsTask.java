/*
 * Runnable that expands groups of the puzzle list: groups whose labels contain Today, Tomorrow,
 * Yesterday or Older, and the group that holds the selected puzzle's position. It runs only when
 * asked to expand all or when there is exactly one group, and only in view modes 0 and 3.
 */
package com.lorvevel.CrosswordLib;

class ExpandGroupsTask implements Runnable {
    final boolean expandAll;

    ExpandGroupsTask(boolean bl) {
        super();
        expandAll = bl;
    }

    @Override
    public void run() {
        if (expandAll || (Crosswords.groups != null && Crosswords.groups.size() == 1)) {
            if (Crosswords.groups != null && Crosswords.groups.size() > 0) {
                if (Crosswords.getViewMode() != 0 && Crosswords.getViewMode() != 3) {
                    return;
                }
                int n = Crosswords.groups.size();
                for (int i = 0; i < n; ++i) {
                    String label = ((TextRange) Crosswords.groups.get(i)).label;
                    boolean validCursor;
                    try {
                        // A group holds the selection when start <= position < end; any exception
                        // while checking counts as not holding it.
                        validCursor = Crosswords.getSelected().position < TextRange.getEnd((TextRange) Crosswords.groups.get(i))
                                && Crosswords.getSelected().position >= TextRange.getStart((TextRange) Crosswords.groups.get(i));
                    } catch (Exception exception) {
                        validCursor = false;
                    }
                    boolean isRecent = label.contains("Today") | label.contains("Tomorrow") | label.contains("Yesterday");
                    if (!(label.contains("Older") | isRecent | validCursor)) continue;
                    Crosswords.puzzleList.expandGroup(i);
                    // When the selected group is at index 5 or later, the list scrolls to the top
                    // and the loop stops, so later groups stay collapsed.
                    if (validCursor && i > 4) {
                        Crosswords.scrollToTop();
                        return;
                    }
                }
                // A single group is expanded even when its label matches none of the rules.
                if (n == 1) {
                    Crosswords.puzzleList.expandGroup(0);
                }
            }
        }
    }
}
