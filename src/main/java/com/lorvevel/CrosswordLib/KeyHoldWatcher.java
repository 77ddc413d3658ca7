/*
 * Polls every 50 ms while CrosswordKeypadView.isHolding stays true, for at most 2.5 seconds. If
 * the selected letter is '*' and the hold passes 1.8 seconds, it clears isHolding, marks the
 * current word and posts ShowDialogTask to the UI handler. Clearing isHolding from another thread
 * also ends the loop early.
 */
package com.lorvevel.CrosswordLib;

class KeyHoldWatcher implements Runnable
{
    @Override
    public void run()
    {
        CrosswordKeypadView.isHolding = true;
        long start = System.currentTimeMillis();
        
        while (CrosswordKeypadView.isHolding)
        {
            if (System.currentTimeMillis() - start >= 2500)
            {
                break;
            }
            try
            {
                Thread.sleep(50);
                
                if (Game.getSelectedLetter() == '*' && 
                    System.currentTimeMillis() - start > 1800)
                {
                    CrosswordKeypadView.isHolding = false;
                    CrosswordKeypadView.markCurrentWord();
                    Game.getUiHandler().post(new ShowDialogTask(this));
                }
                
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
