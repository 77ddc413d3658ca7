package com.lorvevel.CrosswordLib;

/**
* Waits about five seconds, then ends the solved animation on the UI thread.
*/
class TimeoutWatcher implements Runnable {
	public void run() {
		long fStart = System.currentTimeMillis();

		boolean waiting = true;

		while (waiting)
			try {
				// Polls every 200 ms, so the end fires between about 5.0 and 5.2 seconds.
				// Exceptions are logged and polling continues.
				Thread.sleep(200L);

				if (System.currentTimeMillis() - fStart > 5000L) {
					waiting = false;
					Game.setPeekOn(false);
					Game.getUiHandler().post(new FlipAnimationRunnable(this));
				}
			}  
			catch (Exception e) {
				e.printStackTrace();
			}

	}
}
