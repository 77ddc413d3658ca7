package com.lorvevel.CrosswordLib;

import android.view.View;

/**
 * Scrolls to the clue linked from this index, which must be valid for Game.clues.
 */
class CellClickListener
  implements View.OnClickListener
{
	final CellRendererView owner;
	final int index;

	CellClickListener(CellRendererView owner, int index)
  {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void onClick(View v)
  {
    Game.scrollToLinkedClue(Game.clues[index].clueText);
  }
}
