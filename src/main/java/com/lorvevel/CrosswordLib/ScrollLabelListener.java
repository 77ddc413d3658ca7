/*
 * Keeps the clue header label in step with scrolling by naming the direction of the first visible
 * clue.
 */
package com.lorvevel.CrosswordLib;

import android.widget.AbsListView;

class ScrollLabelListener implements AbsListView.OnScrollListener {
    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        try {
            // ACROSS shows Across and DOWN shows Down. Any other direction leaves the label as it
            // is, and an out-of-range index throws and is ignored.
            if (Game.clues[firstVisible].direction.equals("ACROSS")) {
                Game.getClueHeaderView().setText("Across");
            } else if (Game.clues[firstVisible].direction.equals("DOWN")) {
                Game.getClueHeaderView().setText("Down");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
