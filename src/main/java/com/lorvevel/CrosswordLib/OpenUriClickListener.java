/*
 * Dialog button handler that opens its stored URI with an ACTION_VIEW intent, started from the
 * MorePuzzles activity.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUriClickListener implements android.content.DialogInterface.OnClickListener {
	final MorePuzzles puzzles;
	final Uri uri;
	
	OpenUriClickListener(MorePuzzles puzzles,Uri uri)
	{
		this.puzzles=puzzles;
		this.uri=uri;
	}
	
	public void onClick(android.content.DialogInterface whichButton, int which) {
         // ACTION_VIEW lets the system choose the app, such as a browser for a web URI.
         Intent i = new Intent(Intent.ACTION_VIEW, uri);
         puzzles.startActivity(i);
    }

}
