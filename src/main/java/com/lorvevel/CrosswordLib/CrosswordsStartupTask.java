/*
 * First startup step: loads the puzzle list, refreshes the list view, then posts
 * DelayedCrosswordsRefresh to the Crosswords handler to run one second later.
 */
package com.lorvevel.CrosswordLib;

class CrosswordsStartupTask implements Runnable
{
    final Crosswords crosswords;
    
    CrosswordsStartupTask(Crosswords crosswords)
    {
        this.crosswords = crosswords;
    }
    
    @Override
    public void run()
    {
        Crosswords.loadPuzzleList();
        Crosswords.refreshList();
        Crosswords.getHandler().postDelayed(new DelayedCrosswordsRefresh(this), 1000);
    }
}
