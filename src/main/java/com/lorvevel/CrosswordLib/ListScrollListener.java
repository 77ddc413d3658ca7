/*
 * Scroll handler that sets the clue header to Across or Down according to the direction of the
 * first visible clue.
 */
package com.lorvevel.CrosswordLib;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// An index past the end of the clue array, or a missing clue, is swallowed, and any
			// other direction leaves the header unchanged.
			try {
				if (Game.clues[firstVisibleItem].direction.equals("ACROSS"))									{
					Game.getClueHeaderView().setText("Across");
				} else if (Game.clues[firstVisibleItem].direction.equals("DOWN")) {
					Game.getClueHeaderView().setText("Down");
				}
			} catch (Exception e) {
			}
		}
	}
