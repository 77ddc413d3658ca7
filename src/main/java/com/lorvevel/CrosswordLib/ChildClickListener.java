/*
 * Forwards every child click of an expandable list to Crosswords.handleChildClick and returns
 * true, so the click counts as handled.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener{
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
					Crosswords.handleChildClick(parent, v, groupPosition, childPosition, id);
					
					return true;
	}
}
