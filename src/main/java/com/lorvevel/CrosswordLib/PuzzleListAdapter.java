/*
 * Adapts the recent-item array from UrlDownloader to a ListView and marks one row as selected.
 * Count and items read that array on every call, so the list follows its current contents. getView
 * reuses a recycled PuzzleRowView when one is offered. The constructor registers the adapter with
 * the given list and puts one fixed entry into infoByPuzzle.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.core.NamedItem;

import java.util.Hashtable;

public class PuzzleListAdapter extends BaseAdapter
{

	private int selectedPosition;
	private Activity activity;
	public Hashtable infoByPuzzle= new Hashtable();

	/**
	 * Puzzle List Adapter
	 * Uses the PuzzleRowView to populate the list view
	 * adds the weather info into the shared infoByPuzzle table
	 */
	public PuzzleListAdapter(Activity mainActivity, ListView listView) {

		activity = mainActivity;
		listView.setAdapter(this);
		Hashtable weather= new Hashtable();
		weather.put("temperature", "30F");
		weather.put("humidity", "50%");
		weather.put("icon", "12");
		
		infoByPuzzle.put("12345", weather);
	}

	@Override
	public NamedItem getItem(int position) {
		return UrlDownloader.getRecentUrls()[position];
	}
	
	/**
	 * Ignores -1 and keeps the previous selection. Any other position triggers a redraw so the new
	 * row shows as selected.
	 */
	public void setSelectedPosition(int pos){
		if(pos==-1) return;
		selectedPosition = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return UrlDownloader.getRecentUrls().length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PuzzleRowView view;
		
		if (convertView == null) {
			view = new PuzzleRowView();
		}else{
			view = (PuzzleRowView) convertView;
		}
		
		view.bindItem( position, selectedPosition == position);

		return view;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
