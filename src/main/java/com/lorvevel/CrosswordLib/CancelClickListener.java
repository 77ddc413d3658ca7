/*
 * Dialog button handler that clears Game's peeking and key-held flags and then cancels the dialog.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CancelClickListener
  implements DialogInterface.OnClickListener
{
	final Game game;

  CancelClickListener(Game game)
  {
    this.game = game;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Game.setPeeking(false);
    Game.setKeyHeld(false);
    dialog.cancel();
  }
}
