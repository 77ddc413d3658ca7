package com.lorvevel.CrosswordLib;

class StoreProgressTask implements Runnable {
	final Crosswords outer;

	StoreProgressTask(Crosswords crosswords) {
		outer = crosswords;
	}

	@Override
	public void run() {
		 try {
	        Crosswords.getDatabase() .saveProgress(Crosswords.getProgressData());
	    } 
	    catch (Exception e) {
	     if(Crosswords.debug) e.printStackTrace();
	    }  
	}
}
