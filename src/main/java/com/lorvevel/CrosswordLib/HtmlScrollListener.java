/*
 * Scroll listener that sets the description view to the HTML description of the first visible list
 * item.
 */
package com.lorvevel.CrosswordLib;

import android.text.Html;
import android.widget.AbsListView;

class HtmlScrollListener implements AbsListView.OnScrollListener {
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		// Exceptions are printed only when debug is on; otherwise the view keeps its previous
		// text.
		try
		{
			Crosswords.getDescriptionView().setText(Html.fromHtml(Crosswords.getDescriptionHtml(firstVisibleItem)));
		}
		catch (Exception ex)
		{
			if (Crosswords.debug)
			{
				ex.printStackTrace();
			}
		}
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
