/*
 * Runnable that switches syncing off through the syncManager of the Crosswords instance reached
 * via its callback owner.
 */
package com.lorvevel.CrosswordLib;

class DisableFlagTask implements Runnable {

	
	final CrosswordsCallback owner;
	DisableFlagTask(CrosswordsCallback owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		owner.owner.syncManager.setSyncEnabled(false);				
	}

}
