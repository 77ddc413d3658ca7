/*
 * Runnable that reposts Game's current clue array through postClueArray.
 */
package com.lorvevel.CrosswordLib;

class RedrawGameTask implements Runnable
{
    @Override
    public void run()
    {
        Game.postClueArray(Game.clues);
    }
}
