package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The "Market" button of the "Get Crosswords" dialog: opens the Market on Crosswords, the full
 * edition.
 */
class MarketClickListener implements DialogInterface.OnClickListener {
	final MorePuzzles puzzles;

	MarketClickListener(MorePuzzles puzzles) {
		this.puzzles = puzzles;
	}

	public void onClick(DialogInterface dialog, int which) {
		puzzles.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Crosswords")));
	}
}
