/*
 * Feeds Game's static clue array to a ListView, one ClueRowView per row, and highlights the row
 * whose index was last passed to selectPosition.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class ClueListAdapter2 extends BaseAdapter
{
	private int selectedIndex;

	public ClueListAdapter2(
		Activity activity,
		ListView view ) 
	{
		// The adapter attaches itself to the given list, so constructing it is enough to show the
		// rows.
		view.setAdapter( this );
	}

	public PuzzleClue getItem(
		int position )
	{
		return Game.clues[position];
	}

	public void selectPosition(
		int selectedIndex )
	{
		this.selectedIndex = selectedIndex;
	}

	public int getCount()
	{
		int iRetVal = 0;
		try
		{
			// The expression reduces to firstDownClueIndex; with 78 clues and an index of 40 the
			// list has 40 rows. Any exception, such as a null clue array, gives an empty list.
			iRetVal =
				Game.clues.length -
				( Game.clues.length -
				CrosswordView2.firstDownClueIndex(Game.puzzleView) );
		}

		catch( Exception e )
		{
			iRetVal = 0;
		}

		return iRetVal;
	}

	public View getView(
		int position,
		View convertView,
		ViewGroup parent )
	{
		ClueRowView view = null;
		// Recycled rows are reused and rebound, and a new row is created only when none is
		// offered.
		if( convertView == null )
			view = new ClueRowView();
		else
			view = ( ClueRowView )convertView;

		view.bindRow(
			position,
			selectedIndex == position );

		return view;
	}
	
	public long getItemId(
		int position )
	{
		return position;
	}
}
