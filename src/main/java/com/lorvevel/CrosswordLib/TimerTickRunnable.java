/*
 * Each run calls BoardController.runLoadSolvers for its controller, then posts a ReloadRunnable to
 * the controller's handler with a 1000 ms delay.
 */
package com.lorvevel.CrosswordLib;

class TimerTickRunnable implements Runnable{
	final BoardController timer;

	TimerTickRunnable(BoardController timer) {
		this.timer = timer;
	}

	public void run(){
	        BoardController.runLoadSolvers(timer);
	        BoardController.getHandler().postDelayed(new ReloadRunnable(this), 1000L);
	    }

}
