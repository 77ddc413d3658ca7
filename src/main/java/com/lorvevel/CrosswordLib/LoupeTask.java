/*
 * Runnable that, on tablets, pans the puzzle view to Game's current position; on other devices it
 * marks the loupe as shown and opens it there.
 */
package com.lorvevel.CrosswordLib;

class LoupeTask
  implements Runnable
{
	final StillnessVibrateTask owner;

  LoupeTask(StillnessVibrateTask ownerTask)
  {
    this.owner = ownerTask;
  }

  @Override
  public void run()
  {
    if (Game.isTablet) {
      CrosswordView2.panTo(Game.puzzleView, Game.getCurrentX(), Game.getCurrentY(), true);
      return;
    }
    // An absent preference reads as false, so the loupe appears unless it is turned off.
    if (!Game.prefs.getBoolean("disableLoupe", false))
                {
				Game.loupeShown = true;
				Game.showLoupeAt(Game.getCurrentX(), Game.getCurrentY());
			}
		}
}
