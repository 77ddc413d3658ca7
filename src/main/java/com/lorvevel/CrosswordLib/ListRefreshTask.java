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
            // With no database there is nothing to refresh. Exceptions are printed only when
            // debugEnabled.
            if (Crosswords.getDatabase() != null)
                Crosswords.getDatabase().refresh(Crosswords.getCurrentList());
        }
        catch (Exception ex)
        {
            if (Crosswords.debugEnabled)
                ex.printStackTrace();
        }
    }

}
