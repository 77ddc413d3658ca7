/*
 * Reveals the whole puzzle: records a puzzleRevealed flag keyed by puzzle id, rewrites every grid
 * cell that differs from the original cells, saves progress and finishes the hints activity.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RevealPuzzleListener2 implements DialogInterface.OnClickListener {
				final HintsAct act;

				RevealPuzzleListener2(HintsAct act) {
					this.act = act;
				}

				@Override
				public void onClick(DialogInterface dialog, int id) {
						SharedPreferences.Editor e = HintsAct.prefs.edit();
						e.putBoolean("puzzleRevealed"+HintsAct.getPuzzleId(), true);
						e.commit();
						
						for (int i = 0; i<HintsAct.getGridCells().length; i++) {
							// Row length is taken from row 0, so the grid is treated as
							// rectangular.
							for (int j = 0; j<HintsAct.getGridCells()[0].length; j++) {
								if (HintsAct.getGridCells()[i][j] != HintsAct.getOriginalCells()[i][j]) {
									// Cells whose original is '{' get '}' and their answer copied
									// into PuzzleGrid; other cells revert to their original
									// character; both kinds mark the solution cell '4'.
									if (HintsAct.getOriginalCells()[i][j] == '{') {
										HintsAct.getGridCells()[i][j] = '}';
										PuzzleGrid.cellValues[i][j] = PuzzleGrid.answerValues[i][j];
										HintsAct.getSolutionCells()[i][j] = '4';
									}
									else {	
										HintsAct.getGridCells()[i][j] = HintsAct.getOriginalCells()[i][j];
										HintsAct.getSolutionCells()[i][j] = '4';
									}
								}
							}
						}
						HintsAct.boardView.invalidate();
						// Progress is saved before the activity finishes.
						HintsAct.persistProgress((HintsAct)HintsAct.getAppContext());
					    HintsAct.setFinishRequested(true);
						act.finish();
				}
			}
