/*
 * Keeps the shared clue adapter's selection in step with the list's own selection, and passes -1
 * when the list reports that nothing is selected.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class ClueListSelectionListener implements AdapterView.OnItemSelectedListener
{
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
	{
		ClueListAct.clueAdapter.selectItem(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		ClueListAct.clueAdapter.selectItem(-1);
	}
}
