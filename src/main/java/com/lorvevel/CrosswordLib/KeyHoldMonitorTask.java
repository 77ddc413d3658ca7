/*
 * Watches a key hold on its own thread. It checks every 50 ms for at most 1500 ms, and only while
 * the keypad's swiping flag stays set.
 */
package com.lorvevel.CrosswordLib;

class KeyHoldMonitorTask implements Runnable {
	public void run(){
		CrosswordKeypadView.isSwiping = true;
		long startTime = System.currentTimeMillis();
		// holding '*' for more than 700 ms marks the current word
		while(CrosswordKeypadView.isSwiping && (System.currentTimeMillis() - startTime < 1500)) {
			try {
				Thread.sleep(50);
				if((Game.getSelectedLetter() == '*') &&
						(System.currentTimeMillis() - startTime > 700)) {
					// Clearing the flag first stops the loop at its next check.
					CrosswordKeypadView.isSwiping = false;
					CrosswordKeypadView.markCurrentWord();
				}
			} catch (Exception e) {
				e.printStackTrace();
			};
		}
	}
};
