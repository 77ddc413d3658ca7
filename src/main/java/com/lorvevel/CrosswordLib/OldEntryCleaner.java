/*
 * Deletes every puzzle whose addedTime is more than days old, then refreshes the list and posts a
 * dialog dismissal. Crosswords' busy flag stays set throughout.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;
import java.util.Iterator;

class OldEntryCleaner implements Runnable {
		  	    public void run() {
		  	    	Crosswords.setBusy(true);
		  	    	ArrayList mark = new ArrayList();
					
		  	    	for(int i = 0; i < Crosswords.getPuzzles().length; i++) {
		  	    		try {
		  	    			long cur = System.currentTimeMillis();
		  	    			long add = Crosswords.getPuzzles()[i].addedTime;
		  	    			int num = Crosswords.getPuzzles()[i].id;
		  	    			// days * 86400000L is computed as a long, so 30 days gives
		  	    			// 2,592,000,000 ms without int overflow.
		  	    			if(cur - add > (days * 86400000L))
		  	    				mark.add(Integer.valueOf(num));
		  	    		} catch (Exception e) {
		  	    			e.printStackTrace();
		  	    		}
		  	    	}
		  	    	
		  	    	
		  	    	// Ids are collected first and deleted only after the scan of getPuzzles() has
		  	    	// finished.
		  	    	Iterator itr = mark.iterator();
		  	    	while(itr.hasNext()) {
		  	    		Crosswords.deletePuzzle(owner, (Integer) itr.next());
		  	    	}
		  	        
		  	    	Crosswords.refreshList();
		  	        Crosswords.getHandler().post(new DialogDismissRunnable(this));
		  	    	Crosswords.setBusy(false);
		  	    }

			final Crosswords owner;
		  	    final int days;
		  	    OldEntryCleaner(final Crosswords owner, final int days){
		  	    	this.owner=owner;
		  	    	this.days=days;
		  	    }
		  	  }
