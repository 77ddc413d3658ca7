/*
 * Table view for one recent-URL entry, with a 64-pixel flag icon followed by a title. The
 * constructor builds the layout once, and bindItem fills it for an index into UrlDownloader's
 * recent URLs, taking the text colour from the nightMode preference.
 */
package com.lorvevel.CrosswordLib;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import app.core.ImageResourceIds;
import app.core.LayoutMode;
import app.core.ViewUtils;

class PuzzleRowView extends TableLayout {

	private TextView titleView;
	private ImageView iconView;

	public PuzzleRowView() {
		super(UrlDownloader.getAppContext());
		buildLayout();		
	}

	private void buildLayout() {
		
		// Column 1 holds the title, because the icon is added first, and it may shrink and stretch
		// so long labels fit the remaining width.
		this.setColumnShrinkable(1, true);
		this.setColumnStretchable(1, true);
		this.setPadding(0, 0, 0, 0);
		
		 TableRow row = new TableRow(UrlDownloader.getAppContext());
		LayoutMode.WidthFill_HeightWrap.applyToTableLayout(row);
		

		titleView = new TextView(UrlDownloader.getAppContext());
		titleView.setTextColor(Color.BLACK);
		LayoutMode.WidthWrap_HeightWrap.applyToTableRow(titleView);
		titleView.setPadding(10, 10, 10, 10);

		iconView = ViewUtils.createImageView(UrlDownloader.getAppContext(), 64, 64, 0xFFFFFFFF);
		LayoutMode.WidthWrap_HeightWrap.applyToTableRow(iconView);
		iconView.setPadding(3, 10, 3, 10);

		row.addView(iconView);
		
		
		row.addView(titleView);
		
		this.addView(row);
	}

	public void bindItem(int index, boolean isSelected) {
		// Any failure, such as an index outside the recent URL array, is swallowed and leaves the
		// row showing its previous content.
		try{
		if (UrlDownloader.prefs.getBoolean("nightMode", false))
			titleView.setTextColor(Color.WHITE);
		else
			titleView.setTextColor(Color.BLACK);
		titleView.setText((UrlDownloader.getRecentUrls())[index].label);
		
		// The flagged icon marks entries whose selected field is true.
		if (UrlDownloader.getRecentUrls()[index].selected)
			iconView.setImageResource(ImageResourceIds.flaggedIcon);
		else
			iconView.setImageResource(ImageResourceIds.unflaggedIcon);
		}catch(Exception ex){}
	}

}
