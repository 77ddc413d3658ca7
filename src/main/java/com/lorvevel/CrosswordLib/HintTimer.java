/*
 * Detects a long press on a background loop that polls every 10 ms. The loop runs while the finger
 * stays less than 15 px from its down point on each axis. After more than a second with
 * Game.touchDown set, it stops and posts a LongClickHintRunnable to the UI handler.
 */
package com.lorvevel.CrosswordLib;

class HintTimer implements java.lang.Runnable{
		
		
		 public void run(){
			 if(Game.debugEnabled)
		    		app.core.DebugLog.log("zl9", "HintTimer run");
			 
			 long startTime = System.currentTimeMillis();
			 Game.hintTimerActive = true;
			 
			 // Game.hintTimerActive is shared, so other code can end this loop by clearing it.
			 while(Game.hintTimerActive)
			 {
				 try {
					 Thread.sleep(10); 
					
					 if (((Game.getCurrentX()-Game.getDownX() < 15)&(Game.getCurrentX()-Game.getDownX() > -15) )& 
							 ((Game.getCurrentY()-Game.getDownY() < 15)&(Game.getCurrentY()-Game.getDownY() > -15)))
					 {
						 if(System.currentTimeMillis() - startTime > 1000)
						 {
							 if(Game.touchDown)
						 {
							 if(Game.debugEnabled)
								 app.core.DebugLog.log("zl9", "fingerDown");
							 Game.hintTimerActive = false;
							 Game.getUiHandler().post(new LongClickHintRunnable(this));
						 }
						 }
					 }
					 else
					 {
						 Game.hintTimerActive = false;
					 }
				 }
				 catch (Exception e) {
					 e.printStackTrace();
				}
			 }
		    	
		    }

}
