package com.lorvevel.CrosswordLib;

//counts seconds while the activity is resumed
//
class IdleTimerTask implements Runnable {
	
	final ClueListAct activity;
	IdleTimerTask(ClueListAct activity) {
		this.activity = activity;
	}

	//after twenty seconds, save progress and start the clue list refresh
	//
	@Override
	public void run() {

		while (activity.resumed) {
			try {
				Thread.sleep(1000);
				if(ClueListAct.margin < 20) {
				++ClueListAct.margin;
				if (ClueListAct.margin == 20) {
					ClueListAct.saveProgressOf(this.activity);
					new Thread(new ClueListRefreshRunnable (this)).start();
				}
		}} catch (Exception e) {
			}
			
	}
		
	}
}
