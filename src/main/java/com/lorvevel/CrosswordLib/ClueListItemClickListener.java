/*
 * Forwards a tap on a clue list row to the shared clue adapter in ClueListAct, which marks the
 * tapped position as selected.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class ClueListItemClickListener implements AdapterView.OnItemClickListener
	{
            @Override
            public void onItemClick(final AdapterView parent, final View v, 
                                            final int position, long id) 
            {
            	int pos2 = parent.getSelectedItemPosition();
            	ClueListAct.clueAdapter.selectItem(position);
            }
	}
