package com.lorvevel.CrosswordLib;

import java.util.ArrayList;

class ClearMarksTask implements Runnable {
		final Crosswords outer;

		ClearMarksTask(Crosswords crosswords) {
			outer = crosswords;
		}

		@Override
		public void run()  {
		  Crosswords.beginClear(outer);
      
      ArrayList<Integer> deleteIds = new ArrayList<Integer>();
      for (int i = 0; i < Crosswords.getMarks().length; i++) {
      	try {
      		if (Crosswords.getMarks()[i].marked)
      			deleteIds.add(Crosswords.getMarks()[i].id);
      	}
      	catch(Exception e) {
      		e.printStackTrace();
      	}
      		
      }
      for ( Integer id : deleteIds) { 
      	Crosswords.removeMark(outer,id);
      }
      Crosswords.refreshMarks();
      Crosswords.getUiHandler().post(new DismissAndRefreshTask(this));
      Crosswords.finishClear(outer);
		}
	}
