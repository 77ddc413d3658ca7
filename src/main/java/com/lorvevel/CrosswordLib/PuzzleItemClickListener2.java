/*
 * Down-clue list click handler: the list position plus the index of the first down clue gives the
 * clue index, and a click moves the cursor to that clue, picks a box from the recorded touch x, or
 * toggles the puzzle view's mode on a repeat tap.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class PuzzleItemClickListener2 implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
			listView.getSelectedItemPosition();
			boolean isBoxClicked = false;
			// A pending skip-back flag consumes this click: the flag is cleared and only the final
			// selectPosition runs.
			if(!Game.isSkipBackNav()) {
				if (!Game.peeking) {
					
					// The current clue and offset are saved before gameState is replaced, so a
					// repeat tap can be recognised and its offset restored.
					PuzzleCursor saveGameState = Game.gameState;
					int savePosition = saveGameState.clue.wordId;
					int saveOffset = saveGameState.offset;
					int cellSize;
					
					if (!Game.isTouching) {
						if(Game.prefs.getBoolean("showBoxes", false) | (!Game.isTablet)) {
							Game.gameState = new PuzzleCursor(Game.clues[position + CrosswordView2.firstDownClueIndex(Game.puzzleView)]);
							
							
							if (!Game.isTablet){
								// Boxes start at 25 dp on phones and 25 px on tablets, then shrink
								// to fit: a 10-letter answer at density 2 starts at 50, and a 330
								// px column allows 300, so it ends at 30.
								cellSize = (int)(Game.displayDensity * 25);
							}
							else cellSize = 25;
							
							// Shrink the boxes until the whole answer fits in the column
							while (((Game.clues[position + CrosswordView2.firstDownClueIndex(Game.puzzleView)].length * cellSize)) > (Game.sideColumnWidth - 30)) {
								cellSize -= 1;
							}
							
							for(int i = 0; i < Game.clues[position + CrosswordView2.firstDownClueIndex(Game.puzzleView)].length; i++ ) { 
											// Box i spans (20 + i*cell, 20 + (i+1)*cell]; with a
											// cell of 30, a touch at x 95 lands in box 2, which
											// runs from 80 to 110.
											if ((Game.touchSlop <= (20 + (i * cellSize) + cellSize)) & (Game.touchSlop > (20 + (i * cellSize)))) {
												Game.gameState.offset = i;
												isBoxClicked = true;
											} 
							}

							try {
								if(!isBoxClicked&& (savePosition == position + CrosswordView2.firstDownClueIndex(Game.puzzleView))) {
									Game.gameState.offset = saveOffset; 
									Game.puzzleView.changeMode();
								}
							} 
							catch (Exception e) {
							}
						}
						else {
							Game.downListView2.setSelected(true);
							if (!(Game.gameState.clue.wordId == position + CrosswordView2.firstDownClueIndex(Game.puzzleView))) { 
								Game.gameState = new PuzzleCursor(Game.clues[position + CrosswordView2.firstDownClueIndex(Game.puzzleView)]);
							} 
								else { 
									
									Game.puzzleView.changeMode(); 
							}
							Game.downAdapter.notifyDataSetChanged();
						}
						Game.refreshAllViews("pL2");
					}
					else {
						Game.downListView2.setSelected(true);
						if (!(Game.gameState.clue.wordId == position + CrosswordView2.firstDownClueIndex(Game.puzzleView))) { 
							Game.gameState = new PuzzleCursor(Game.clues[position + CrosswordView2.firstDownClueIndex(Game.puzzleView)]);
							Game.downAdapter.notifyDataSetChanged();
							Game.refreshAllViews("pL2");
						} 
						else { 
							if (!Game.isTouching) {
								Game.puzzleView.changeMode(); 
								Game.downAdapter.notifyDataSetChanged();
								Game.refreshAllViews("pL2");
								}
							}						
					}
					// Resetting to 22 places a click with no newly recorded x in box 0 for any
					// cell size of 2 or more.
					Game.touchSlop=22;					
					if (Game.isFocused) {
						Game.isPaused = false;
						Game.isFocused = false;
						Game.relayoutAll();
					}
				}
				Game.downAdapter.notifyDataSetChanged();
				Game.mainListView.invalidate();
				} 
				else
					Game.setSkipBackNav(false);
			
			Game.downAdapter.selectPosition(position+CrosswordView2.firstDownClueIndex(Game.puzzleView));
		}
	}
