/*
 * Serves Game.clues to a ListView, registering itself as the list's adapter in its constructor,
 * and draws each row as a ClueHeaderView flagged when its position equals the stored selection. It
 * reads Game's static clue array, puzzle view and downListView2 directly, and getCount falls back
 * to 0 if that read throws, for example while Game.clues is null.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Hashtable;

/**
 * Adapter for the clues after the first CrosswordView2.firstDownClueIndex(puzzleView) entries; its count and
 * selection are shifted by that size.
 */
public class PuzzleListAdapter2 extends BaseAdapter {
    private Activity activity;
    public Hashtable puzzleCache = new Hashtable();
    /**
     * Holds the offset index computed by selectPosition and starts at 0.
     */
    private int selectedPosition;

    public PuzzleListAdapter2(Activity activity, ListView listView) {
        this.activity = activity;
        listView.setAdapter(this);

        Hashtable weatherData = new Hashtable();
        weatherData.put("temperature", "30F");
        weatherData.put("humidity", "50%");
        weatherData.put("icon", "12");
        puzzleCache.put("12345", weatherData);
    }

    public PuzzleClue getItem(int position) {
        return Game.clues[position];
    }

    /**
     * Adds the offset to the row index: with an offset of 40, row 3 stores 43; a sum of -1 only
     * clears the selected state of Game.downListView2 and keeps the old selection.
     */
    public void selectPosition(int pos1) {
        int position = pos1 + CrosswordView2.firstDownClueIndex(Game.puzzleView);
        if (position == -1) {
            Game.downListView2.setSelected(false);
        } else {
            Game.downListView2.setSelected(true);
            selectedPosition = position;
        }
    }

    public int getCount() {
        int count;

        try {
            PuzzleClue[] clues = Game.clues;
            // With 78 clues and an offset of 40, the list shows 38 rows.
            count = clues.length - CrosswordView2.firstDownClueIndex(Game.puzzleView);
        } catch (Exception ex) {
            count = 0;
        }
        return count;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ClueHeaderView view;

        // A recycled row is reused as is, so convertView must be a ClueHeaderView from this
        // adapter.
        if (convertView == null) {
            view = new ClueHeaderView();
        } else {
            view = (ClueHeaderView) convertView;
        }

        view.bindRow(position, selectedPosition == position);

        return view;
    }
}
