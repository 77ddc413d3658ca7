/*
 * Dialog button handler that only dismisses the dialog and changes no other state.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissClickListener
  implements DialogInterface.OnClickListener
{
	final MorePuzzles puzzles;

  DismissClickListener(MorePuzzles morePuzzles)
  {
    this.puzzles = morePuzzles;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
