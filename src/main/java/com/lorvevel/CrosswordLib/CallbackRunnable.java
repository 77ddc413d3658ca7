/*
 * Runnable that calls CrosswordView2.updateSelection on the view given at construction.
 */
package com.lorvevel.CrosswordLib;

class CallbackRunnable implements Runnable {
	
	final CrosswordView2 view;
	
	CallbackRunnable(CrosswordView2 view) {
		this.view = view;
	}

	@Override
	public void run() {
	    CrosswordView2.updateSelection(view);	
	}

}
