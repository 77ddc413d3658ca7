/*
 * Mirrors the spinner's selection into Game.hintsAdapter, passing -1 when nothing is selected.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class GameSpinnerListener implements AdapterView.OnItemSelectedListener
{
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
	{
		Game.hintsAdapter.selectPosition(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		Game.hintsAdapter.selectPosition(-1);
	}
}
