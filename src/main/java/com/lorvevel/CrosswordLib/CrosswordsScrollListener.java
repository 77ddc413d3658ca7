/*
 * Keeps the puzzle list's sticky header and its pull-to-refresh control in step with scrolling. On
 * each scroll it maps the first visible flat position to a group and child, finds the matching row
 * view through the adapter, copies that row's group tag into the header text and reports the
 * position to Crosswords. Pull-to-refresh is enabled only while the first group header sits
 * exactly at the top.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

class CrosswordsScrollListener implements AbsListView.OnScrollListener {
    final Crosswords crosswords;

    CrosswordsScrollListener(Crosswords crosswords) {
        super();
        this.crosswords = crosswords;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (Crosswords.puzzleList.getAdapter().getItem(firstVisibleItem) != null) {

            // The packed position holds both group and child; for a group header row the child
            // part is -1.
            long packedPos = Crosswords.puzzleList.getExpandableListPosition(firstVisibleItem);

            int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
            int childPos = ExpandableListView.getPackedPositionChild(packedPos);

            if (Crosswords.puzzleList.getAdapter().getItem(firstVisibleItem) instanceof Puzzle) {

                View view = Crosswords.puzzleListAdapter.findChildView(groupPos, childPos);
                if (view != null) {
                    // The header text is the group label that each row carries under groupTag.
                    this.crosswords.headerText.setText(String.valueOf(view.getTag(app.core.ViewResourceIds.groupTag)));
                    // The position is passed as firstVisibleItem + 1, and false marks a child row,
                    // while the group branch passes true.
                    Crosswords.updateScrollPosition(this.crosswords, firstVisibleItem + 1, groupPos, childPos, false);
                }
                // A child row at the top always disables refresh, even when its view is not found.
                this.crosswords.swipeRefresh.setEnabled(false);
            } else if (Crosswords.puzzleList.getAdapter().getItem(firstVisibleItem) instanceof TextRange) {
                View view = Crosswords.puzzleListAdapter.findGroupView(groupPos);
                if (view != null) {
                    this.crosswords.headerText.setText(String.valueOf(view.getTag(app.core.ViewResourceIds.groupTag)));
                    Crosswords.updateScrollPosition(this.crosswords, firstVisibleItem + 1, groupPos, childPos, true);
                    // Only enabled while the first group header is at the very top
                    if (groupPos == 0 && view.getY() == 0.0f) {
                        this.crosswords.swipeRefresh.setEnabled(true);
                    } else {
                        this.crosswords.swipeRefresh.setEnabled(false);
                    }
                } else {
                    this.crosswords.swipeRefresh.setEnabled(false);
                }
            }
        }

        return;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
