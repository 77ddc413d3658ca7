/*
 * Runnable that reloads the puzzle list when puzzles exist, swallowing errors unless debug is on.
 */
package com.lorvevel.CrosswordLib;

class ListRefreshTask implements Runnable {
    
    final Crosswords crosswords;
    
    ListRefreshTask(Crosswords crosswords)
    {
        this.crosswords=crosswords;
    }
    
    public void run()
    {
        try
        {
            // A null puzzle collection means there is nothing to reload, so the call is skipped.
            if (Crosswords.getPuzzles() != null)
                Crosswords.loadPuzzleList();
        }
        catch (Exception ex)
        {
            if (Crosswords.debug)
                ex.printStackTrace();
        }
    }

}
