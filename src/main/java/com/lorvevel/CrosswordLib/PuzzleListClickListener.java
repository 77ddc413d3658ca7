package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

/**
 * A tap counts as a tap only when the list scrolled less than 70. The first tap marks an entry,
 * and a second tap on a marked entry rewrites it. Larger scrolls start a download.
 */
class PuzzleListClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView parent, View v,int position, long id) {
		parent.getSelectedItemPosition();

		UrlDownloader.listAdapter.selectItem(position);


		UrlDownloader.setScrollDistance(CustListView.scrollDistance);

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
				UrlDownloader.inputManager.toggleSoftInput(
						InputMethodManager.HIDE_NOT_ALWAYS, 0);
				new Thread(new DownloadUpdateTask(this, position)).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
