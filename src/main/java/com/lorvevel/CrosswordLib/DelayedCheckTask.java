/*
 * Runnable that waits one second, then, unless zoom is on, syncs the puzzle from this game and
 * hides the puzzle view.
 */
package com.lorvevel.CrosswordLib;

class DelayedCheckTask implements Runnable {
	final Game game;
	
DelayedCheckTask(Game game) {
	this.game=game;
}

	@Override
	public void run() {
	       try
	        {
	    	   // Sleep blocks the calling thread, so this has to run off the UI thread.
	    	   Thread.sleep(1000);
	    	   if (!Game.isZoomOn())
	    	   {
	    		   Game.syncPuzzle(game);
		    	   Game.setPuzzleVisible(false);
	    	   }
	        }
	        catch (Exception ex)
	        {
	            ex.printStackTrace();
	        }
	    }
		

	}
