/*
 * Click handler bound to one clue index; a click scrolls Game to the clue that
 * clues[index].linkIndex points at.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class CellClickListener
  implements View.OnClickListener
{
	final ClueItemView owner;
	final int index;

	CellClickListener(ClueItemView owner, int index)
  {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void onClick(View v)
  {
    Game.scrollToLinkedClue(Game.clues[index].linkIndex);
  }
}
