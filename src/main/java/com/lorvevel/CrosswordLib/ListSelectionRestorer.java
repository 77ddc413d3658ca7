/*
 * Restores a list's scroll position after its data changes: it notifies the BaseAdapter, then puts
 * the given position at offset pixels from the top of the list.
 */
package com.lorvevel.CrosswordLib;

import android.widget.BaseAdapter;
import android.widget.ListView;

class ListSelectionRestorer implements Runnable {

	final ListView listView;
	final int position;
	final int offset;
	
	ListSelectionRestorer(ListView listView, int position, int offset) {
		this.listView = listView;
		this.position = position;
		this.offset = offset;		
	}

	@Override
	public void run() {

		if (this.listView != null) {
			((BaseAdapter) this.listView.getAdapter()).notifyDataSetChanged();

			this.listView.setSelectionFromTop(this.position, this.offset);
		} else {
			// This path is reached only when listView is null.
			Game.scrollList(this.listView, this.position, this.offset);
		}
	}
}
