/*
 * Passes the selected row position to UrlDownloader.listAdapter, and passes -1 when the selection
 * is cleared.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class UrlSelectionListener implements AdapterView.OnItemSelectedListener {
		
		public void onItemSelected(AdapterView parent, final View view,
				final int position, final long id) {
			UrlDownloader.listAdapter.setSelectedPosition(position);
		}

		public void onNothingSelected(AdapterView parent) {
			UrlDownloader.listAdapter.setSelectedPosition(-1);
		}
		
	}
