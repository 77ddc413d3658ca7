/*
 * Row click handler bound to one group and child index; on click it fetches that child from the
 * shared puzzle list adapter and passes it to Crosswords.onChildClick.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

 class ChildClickListener2 implements View.OnClickListener {
		final ClueRowView3 holder;
		final int group;
		final int child;

		ChildClickListener2(final ClueRowView3 holder, final int group, final int child) {
			this.holder = holder;
			this.group = group;
			this.child = child;
		}

		@Override
		public void onClick(View v) {
			Crosswords.onChildClick(Crosswords.puzzleListAdapter.getChild(group, child));
			return;
		}
	}
