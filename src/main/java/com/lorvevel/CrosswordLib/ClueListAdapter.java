/*
 * Feeds the static clue array of ClueListAct to a ListView and tracks which row is selected.
 * getView binds each row with a flag that says whether it is the selected row. selectItem updates
 * that position, builds the current word selection from the touch position, and refreshes the
 * list. The constructor registers the adapter on the given ListView.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Hashtable;

/**
 * Extends base adapter for use with scrolling clue list
 */

public class ClueListAdapter extends BaseAdapter {
    private Activity activity;
    private int selectedPosition;
    public Hashtable cache = new Hashtable();

    public ClueListAdapter(Activity a, ListView l) {
        activity = a;
        l.setAdapter(this);

        Hashtable entry = new Hashtable();
        entry.put("temperature", "30F");
        entry.put("humidity", "50%");
        entry.put("icon", "12");

        cache.put("12345", entry);
    }

    @Override
    public int getCount() {
        return ClueListAct.clues.length;
    }

    @Override
    public Clue getItem(int position) {
        return ClueListAct.clues[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Rows are recycled: a new ClueRowView4 is created only when no old view is offered.
        if (convertView == null)
            view = new ClueRowView4();
        ClueRowView4 rv = (ClueRowView4) view;
        rv.bindClue(position, selectedPosition == position);
        return view;
    }

    public void selectItem(int position) {
        // A position of -1 clears the list's selected state and returns at once, leaving
        // selectedPosition unchanged and the list unrefreshed.
        if (position == -1) {
            ClueListAct.clueList.setSelected(false);
            return;
        }
        ClueListAct.clueList.setSelected(true);
        selectedPosition = position;

        // A pending save is consumed here, and the method returns before the list is refreshed.
        if (ClueListAct.isPendingSave()) {
            ClueListAct.setPendingSave(false);
            return;
        } else if (!ClueListAct.isTrackballMoving()) {
            if (!ClueListAct.isMoved()) {
                ClueListAct.selection = new ClueWordInfo(ClueListAct.clues[position]);
                // The box width starts at 50 or 25 and shrinks until the word fits in the screen
                // width minus 30. For example, 15 letters on a large screen 480 wide shrink 50
                // down to 30, since 15*30 = 450.
                int boxWidth = ClueListAct.largeScreen ? 50 : 25;
                while ((ClueListAct.clues[position].length * boxWidth) > (ClueListAct.getScreenWidth() - 30))
                    boxWidth--;

                // Box i covers touch x from just above 20+i*w up to 20+i*w+w. With w = 30, a touch
                // at 85 falls in box 2 and sets jumpOffset to 2.
                for (int i = 0; i < ClueListAct.clues[position].length; i++) {
                    boolean touchedInside = (ClueListAct.getTouchX() > 20 + (i * boxWidth)) & (ClueListAct.getTouchX() <= 20 + (i * boxWidth) + boxWidth);
                    if (touchedInside) {
                        ClueListAct.selection.jumpOffset = i;
                    }
                }
            } else {
                ClueListAct.clueList.setSelected(true);
                selectedPosition = position;
                if (ClueListAct.selection.clue.number != position)
                    ClueListAct.selection = new ClueWordInfo(ClueListAct.clues[position]);
                notifyDataSetChanged();
                ClueListAct.listView.invalidate();
            }
            // Setting touch x to 22 leaves the stored touch inside box 0 for the next selection.
            ClueListAct.setTouchX(22);
            if (ClueListAct.isKeyboardHidden()) {
                ClueListAct.setKeyboardButtonTouched(false);
                ClueListAct.setKeyboardHidden(false);
                ClueListAct.refreshLayout();
            }
        }
        notifyDataSetChanged();
        ClueListAct.listView.invalidate();
    }
}
