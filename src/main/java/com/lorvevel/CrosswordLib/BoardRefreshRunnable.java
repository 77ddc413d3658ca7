/*
 * Runnable that invalidates the shared Game.puzzleView so the board redraws on the next pass.
 */
package com.lorvevel.CrosswordLib;

class BoardRefreshRunnable implements Runnable
{
	public void run()
    {
        Game.puzzleView.invalidate();
    }
}
