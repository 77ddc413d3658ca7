/*
 * For each puzzle in the Crosswords list, replaces a null difficulty with "" and posts a
 * PuzzleDifficultyTask for that index to the worker manager. It stops early once stopRequested,
 * cancelled or paused is set. isProcessing is true during posting and false afterwards, not after
 * the tasks finish. A null list returns without touching the flag.
 */
package com.lorvevel.CrosswordLib;

class ProcessPuzzlesTask implements Runnable
{
    final StartupWaiter waiter;
    
    ProcessPuzzlesTask(StartupWaiter waiter)
    {
        this.waiter = waiter;
    }
    
    @Override
    public void run()
    {
        if (Crosswords.getPuzzles() == null)
        {
            return;
        }
        
        for (int i = 0; i < Crosswords.getPuzzles().length; i++)
        {
            if (waiter.crosswords.stopRequested == true || Crosswords.cancelled == true || Crosswords.paused == true)
            {
                break;
            }
            
            Crosswords.isProcessing = true;
            
            if (Crosswords.getPuzzles()[i].difficulty == null)
            {
                Crosswords.getPuzzles()[i].difficulty = "";
            }
            
            app.core.WorkerManager.getInstance().post(new PuzzleDifficultyTask(this, i));
        }
        
        Crosswords.isProcessing = false;
    }
}
