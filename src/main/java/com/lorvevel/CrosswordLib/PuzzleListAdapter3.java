/*
 * List adapter over Game.clues that attaches itself to the given list view in its constructor.
 * Each row is a ClueRowView2, reused from convertView when one is supplied, and told whether its
 * position is the selected one.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Hashtable;

public class PuzzleListAdapter3 extends BaseAdapter {
	private int selectedPosition;
	public Hashtable data = new Hashtable();


	public PuzzleListAdapter3(Activity context, ListView hintsListView) {
		
		hintsListView.setAdapter(this);
		
		Hashtable<String,String> data1 = new Hashtable<String,String>();
		data1.put("temperature", "30F");
		data1.put("humidity", "50%");
		data1.put("icon", "12");
		
		data.put("12345", data1);
		
	}

	public PuzzleClue getItem(int position) {
		return Game.clues[position];
	}

	public void selectPosition(int position) {
		
		// Passing -1 only clears the list view's selected state; selectedPosition keeps its last
		// value.
		if (position == -1)
		{
			Game.hintsListView.setSelected(false);
		}
		else
		{
			Game.hintsListView.setSelected(true);
			selectedPosition = position;
		}
	}

	public int getCount() {
		int count = 0;
		
		try {
			// If reading Game.clues throws, for example because it is null, the count stays 0 and
			// the list shows empty.
			count = Game.clues.length;
		} catch (Exception e) {
	
		}
		return count;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ClueRowView2 v = null;

		if (convertView == null) {
			v = new ClueRowView2();
		} else {
			v = (ClueRowView2) convertView;
		}

		v.updateRow(position, selectedPosition == position);
		return v;
	}
}
