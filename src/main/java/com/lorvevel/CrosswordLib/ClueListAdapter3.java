/*
 * List adapter over the shared Game.clues array that binds each row through a ClueItemView and
 * remembers one selected position for highlighting. The constructor attaches the adapter to the
 * given ListView. selectPosition flags the list as selected and, when the current cursor sits on a
 * different clue, moves the game selection there and flushes the puzzle view's cell state.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.core.DebugLog;

public class ClueListAdapter3 extends BaseAdapter
  {

private Activity activity;
private int selectedPosition;

    public ClueListAdapter3(Activity act, ListView parent)
      {
        this.activity = act;
        parent.setAdapter(this);
      }

    public PuzzleClue getItem(int position)
    {
        try
          {
            // A null clues array or an out-of-range position is caught, printed and returns null.
            return Game.clues[position];
          }
        catch (Exception e)
          {
            e.printStackTrace();
            return null;
          }
      }

    public void selectPosition(int position)
    {
        DebugLog.log(Game.logTag, "setselected");
        // Deselecting only clears the list view's selected flag; selectedPosition keeps its
        // previous value.
        if (position == -1) // -1 = list deselected
          {
            Game.gridListView.setSelected(false);
          }
        else
          {
            Game.gridListView.setSelected(true);
            this.selectedPosition = position;
            // selectClue runs only for a non-null cursor on a different word, so tapping the
            // current clue leaves its offset alone.
            if (Game.gameState != null &&
                    Game.gameState.clue != null &&
                    Game.gameState.clue.wordId != position)
              {
                Game.selectClue(position, 0, "pL");
                CrosswordView2.flushCellState(Game.puzzleView);
              }
          }
      }

    public int getCount()
    {
        try
          {
            return Game.clues.length;
          }
        catch (Exception e)
          {
            // A null clues array yields zero rows.
            return 0;
          }
      }

    public View getView(int position, View convertView, ViewGroup parent)
      {
        ClueItemView mergeView;

        // A recycled row view is reused, so every row view must be a ClueItemView.
        if (convertView == null)
            mergeView = new ClueItemView();
        else
            mergeView = (ClueItemView) convertView;

        // The second argument tells the row whether it is the selected one.
        mergeView.bindRow(position, this.selectedPosition == position);
        return mergeView;
      }

    public long getItemId(int position)
    {
        return position;
      }

  }
