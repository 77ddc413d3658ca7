/*
 * Forwards list selection to Game.acrossAdapter.selectPosition, passing -1 when the selection is
 * cleared.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemSelectedListener {
		
		public void onItemSelected(AdapterView parent, final View view,
				final int position, final long id) {
			Game.acrossAdapter.selectPosition(position);
		}

		public void onNothingSelected(AdapterView parent) {
			Game.acrossAdapter.selectPosition(-1);
		}
		
	}
