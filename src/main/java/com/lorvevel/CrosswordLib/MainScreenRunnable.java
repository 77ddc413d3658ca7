/*
 * Passes the stored flag to Game.setCellAndRefreshFlag under the key "main".
 */
package com.lorvevel.CrosswordLib;

class MainScreenRunnable implements Runnable
{
	MainScreenRunnable(boolean doEnable)
	{
		_enable = doEnable;
	}
	
	final boolean _enable;
	
    @Override
    public void run() 
    {
		Game.setCellAndRefreshFlag("main", _enable);	
	}
}
