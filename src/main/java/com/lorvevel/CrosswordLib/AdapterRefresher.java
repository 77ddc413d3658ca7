/*
 * Runnable that calls notifyDataSetChanged on the owner field of the given FontStyleUpdater, so
 * its views refresh.
 */
package com.lorvevel.CrosswordLib;

class AdapterRefresher implements Runnable {
		  	    public void run() {
		  	        owner.owner.notifyDataSetChanged();
		  	    }

			final FontStyleUpdater owner;
		  	    AdapterRefresher(final FontStyleUpdater owner){
		  	    	this.owner=owner;
		  	    }
		  	}
