package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

/**
 * A tap less than 70 px from the left edge (on the flag) marks an entry, and a second such tap on a
 * marked entry removes it from the list. A tap further right puts the entry's URL in the field.
 */
class PuzzleListClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView parent, View v,int position, long id) {
		parent.getSelectedItemPosition();

		UrlDownloader.listAdapter.setSelectedPosition(position);


		UrlDownloader.setScrollDistance(CustListView.lastTouchX);

		if (UrlDownloader.getScrollDistance() < 70) {
			// the first tap only marks the entry
			if (UrlDownloader.getRecentUrls()[position].selected) {
				new Thread(new PrevUrlsRewriter(this, position)).start();
				return;
			}
			UrlDownloader.getRecentUrls()[position].selected = true;
		} else {

			try {
				// The keyboard is hidden before the download thread starts.
				UrlDownloader.inputMethodManager.toggleSoftInput(
						InputMethodManager.HIDE_NOT_ALWAYS, 0);
				new Thread(new DownloadUpdateTask(this, position)).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
