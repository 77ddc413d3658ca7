/*
 * Reselects the group found by Crosswords.findSelectedGroup in the puzzle list, and its child as
 * well when that child index is not 0.
 */
package com.lorvevel.CrosswordLib;

class RestoreSelectionTask implements Runnable {
		
		@Override
		public void run() {        
			int groupIndex = Crosswords.findSelectedGroup();
			Crosswords.puzzleList.setSelectedGroup(groupIndex);
			if (Crosswords.findSelectedChild(groupIndex) != 0)
				Crosswords.puzzleList.setSelectedChild(groupIndex,
				Crosswords.findSelectedChild(groupIndex), true);  			
		}
	}
