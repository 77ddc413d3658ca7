/*
 * Expandable list adapter over the puzzle groups held in Crosswords.groups, where each group is a
 * TextRange. A child position is mapped through its group's range into an index of the global
 * Crosswords.getPuzzles() array. Every group and child view it hands out is cached by position,
 * and an attach-state listener is added that receives this adapter and the positions. The static
 * map accessors give those listeners access to the caches. Expanding or collapsing any group
 * stores the "collapseAll" preference as false.
 */
package com.lorvevel.CrosswordLib;

import android.graphics.Rect;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.core.ViewResourceIds;

import java.util.HashMap;

public class ClueExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * The child position drawn as selected in getChildView. It is compared with childPosition
	 * alone, so the same row index is marked in every group.
	 */
	private int selectedChild;
	/**
	 * Keys are the group and child positions concatenated as text; for example, group 2 and child
	 * 5 give "25".
	 */
	private HashMap childViews = new HashMap();
	/**
	 * Keyed by the boxed group position.
	 */
	private HashMap groupViews = new HashMap();

	static HashMap childViewMap(ClueExpandableAdapter adapter) {
		return adapter.childViews;
	}

	static HashMap groupViewMap(ClueExpandableAdapter adapter) {
		return adapter.groupViews;
	}

	/**
	 * Puts the view under the same text key that findChildView builds, replacing any earlier view
	 * at that position, and adds a new attach listener on every bind.
	 */
	private void putChildView(int groupPosition, int childPosition, View view) {
		this.childViews.put("" + groupPosition + childPosition, view);
		view.addOnAttachStateChangeListener(new ViewCacheDetachListener(this, groupPosition, childPosition));
	}

	private void putGroupView(int groupPosition, View view) {
		this.groupViews.put(groupPosition, view);
		view.addOnAttachStateChangeListener(new DetachRemover(this,
				groupPosition));
	}

	/**
	 * Ids are not stable because getChildId returns 0 for every child.
	 */
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Any exception, such as null groups or an index past the puzzle array, returns null; the
	 * stack trace is printed only when debug is on.
	 */
	public Puzzle getChild(int groupPosition, int childPosition) {
		try {
			Puzzle[] puzzles = Crosswords.getPuzzles();
			// offsetFromStart turns the position within the group into an absolute puzzle index.
			int index = ((TextRange) Crosswords.groups.get(groupPosition)).offsetFromStart(childPosition);
			Puzzle puzzle = puzzles[index];
			return puzzle;
		} catch (Exception e) {
			if (Crosswords.debug) {
				e.printStackTrace();
			}

			return null;
		}
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0L;
	}

	public View findChildView(int groupPosition, int childPosition) {
		String key = "" + groupPosition + childPosition;
		View view = (View) this.childViews.get(key);
		return view;
	}

	/**
	 * Returns null when there are no groups or the position is at or past their count.
	 */
	public synchronized TextRange getGroup(int groupPosition) {
		return Crosswords.groups != null && groupPosition < Crosswords.groups.size()
				? (TextRange) Crosswords.groups.get(groupPosition)
				: null;
	}

	public long getGroupId(int groupPosition) {
		return (long) groupPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ClueRowView3 rowView;
		if (convertView == null) {
			rowView = new ClueRowView3();
		} else {
			rowView = (ClueRowView3) convertView;
		}

		rowView.bind(groupPosition, childPosition, this.selectedChild == childPosition);
		this.putChildView(groupPosition, childPosition, rowView);
		return rowView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public synchronized int getChildrenCount(int groupPosition) {
		// With groups present, this relies on getGroup returning non-null, so groupPosition must
		// be below the group count.
		return Crosswords.groups == null ? 0 : this.getGroup(groupPosition).length();
	}

	public int getGroupCount() {
		int count = Crosswords.groups == null ? 0 : Crosswords.groups.size();
		return count;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new TextView is created on every call; convertView is ignored.
		TextView groupView = Crosswords.createGroupView();

		if (groupPosition < Crosswords.groups.size()) {
			String label = ((TextRange) Crosswords.groups.get(groupPosition)).label;
			// The label is stored both under the groupTag key and as the view's default tag.
			groupView.setTag(ViewResourceIds.groupTag, label);
			groupView.setTag(label);
			try {
				Rect bounds = new Rect();
				groupView.getPaint().getTextBounds(label, 0, label.length(), bounds);
				// shrink the text until the label fits the available width
				while (bounds.right - bounds.left > Crosswords.getScreenWidth()
						- Crosswords.density * 50.0F) {
					// getTextSize is in pixels and setTextSize takes scaled units, so the reduced
					// pixel size is divided by density. At density 2.0 a 40 px size becomes 36 px,
					// which is passed as 18. The limit is the screen width minus 50 dp; for
					// example, 1080 px at density 3 allows 930 px.
					float textSize = groupView.getPaint().getTextSize() - 4.0F;
					groupView.setTextSize(textSize / Crosswords.density);
					groupView.getPaint().getTextBounds(label, 0, label.length(), bounds);
				}
			} catch (Exception e) {
				// A failure while measuring leaves the current size, and the label is still set
				// below.
				if (Crosswords.debug) {
					e.printStackTrace();
				}
			}

			// The label is parsed as HTML, so markup in it is rendered rather than shown
			// literally.
			groupView.setText(Html.fromHtml(label));
		}

		// A view is cached even when the position is out of range; in that case it has no label.
		this.putGroupView(groupPosition, groupView);
		return groupView;
	}

	public View findGroupView(int groupPosition) {
		return (View) this.groupViews.get(groupPosition);
	}

	public void onGroupCollapsed(int groupPosition) {
		Crosswords.setPreference("collapseAll", Boolean.FALSE);
		super.onGroupCollapsed(groupPosition);
	}

	public void onGroupExpanded(int groupPosition) {
		Crosswords.setPreference("collapseAll", Boolean.FALSE);
		super.onGroupExpanded(groupPosition);
	}
}
