/*
 * Second startup step, run by the handler after CrosswordsStartupTask's one-second delay, which
 * finishes startup for that task's Crosswords instance.
 */
package com.lorvevel.CrosswordLib;

class DelayedCrosswordsRefresh implements Runnable
{
    final CrosswordsStartupTask task;
    
    DelayedCrosswordsRefresh(CrosswordsStartupTask task)
    {
        this.task = task;
    }
    
    @Override
    public void run()
    {
        Crosswords.finishStartup(task.crosswords);
    }
}
