/*
 * Dialog handler that maps item positions 0 to 4 to the month calendar, the URL downloader, import
 * from storage, more puzzles and UserActivity; other positions do nothing. Items 0 and 3 save the
 * selected puzzle's state and set childLaunched before leaving.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.lorvevel.CrosswordLib.dropbox.UserActivity;

class MenuClickListener
  implements DialogInterface.OnClickListener
{
	final Crosswords host;

  MenuClickListener(Crosswords crosswords)
  {
    this.host = crosswords;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (which == 0)
    {
      Intent calendarIntent = new Intent(Crosswords.getAppContext(), MonthCal.class);
      try
      {
        // Any exception here, such as having no selected puzzle, is swallowed so the calendar
        // still opens.
        Crosswords.saveState(Crosswords.getSelected().item.id);
      } catch (Exception ie) {
      }
      Crosswords.childLaunched = true;
      Crosswords.getAppContext().startActivity(calendarIntent);
    } else if (which == 1) {
      Intent downloadIntent = new Intent(Crosswords.getAppContext(), UrlDownloader.class);
      Crosswords.getAppContext().startActivity(downloadIntent);
    } else if (which == 2)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
      {
        Environment.isExternalStorageManager();
      }
      Crosswords.importFromStorage(this.host);
    } else if (which == 3)
    {
      Intent newIntent = new Intent(Crosswords.getAppContext(), MorePuzzles.class);
      // Here the missing selection is checked instead of caught, and the save is simply skipped.
      if (Crosswords.getSelected() != null)
        Crosswords.saveState(Crosswords.getSelected().item.id);
      Crosswords.childLaunched = true;
      // Started for a result with request code 0, so the result returns to Crosswords.instance.
      Crosswords.instance.startActivityForResult(newIntent, 0);
    } else if (which == 4) {
      Crosswords.instance.startActivity(new Intent(Crosswords.getAppContext(), UserActivity.class));
    }
  }
}
