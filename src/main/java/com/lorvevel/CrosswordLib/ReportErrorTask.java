/*
 * Shows the clear-error dialog with Disclosure.hintCount followed by " Error Found", for example
 * "3 Error Found".
 */
package com.lorvevel.CrosswordLib;

class ReportErrorTask implements Runnable
{
    final PuzzleInfoView view;
    
    ReportErrorTask(PuzzleInfoView view)
    {
        this.view = view;
    }
    
    @Override
    public void run()
    {
        Disclosure.showClearErrorDialog(Disclosure.hintCount + " Error Found");
    }
}
