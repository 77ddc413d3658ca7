/*
 * Runnable that refreshes providers through Providers.updateProviders and ignores any exception it
 * throws.
 */
package com.lorvevel.CrosswordLib;

class ProvidersRunnable implements Runnable {
	
	final ConfirmStartThreadListener owner;
	
	ProvidersRunnable(ConfirmStartThreadListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
	
		try {
			Providers.updateProviders();
		} catch (Exception e) {}
	}

}
