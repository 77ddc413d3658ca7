/*
 * Dialog choice handler that blanks entered letters in the clue-list grid by setting cells to '-'.
 * The chosen index sets the scope, either the whole grid or the selected word, and whether every
 * entered letter goes or only those that differ from the answer grid. Cells whose answer-grid
 * value is '.' are never changed. Whatever the choice, the clue adapter is then notified and the
 * list view invalidated so the rows redraw.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ClearAnswersListener implements DialogInterface.OnClickListener {
	final ClueListAct activity;
	
	ClearAnswersListener(ClueListAct a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 0: clear the whole grid, 1: clear wrong letters, 2: clear the selected word, 3: clear its wrong letters
		if (which == 0) {
		// Outer index runs over the first row's length and inner over the rows, so cells are read
		// as grid[row][col] and the grid must be rectangular.
		for (int i = 0; i < ClueListAct.getGrid()[0].length; i++) {
			for (int j = 0; j < ClueListAct.getGrid().length; j++) {
				// A cell is blanked only when its answer-grid value is not '.' and it does not
				// already hold '-'.
				if ((ClueListAct.getAnswerGrid()[j][i] != '.') & ClueListAct.getGrid()[j][i] != '-') {
					ClueListAct.getGrid()[j][i] = '-';
					}
				}
		}
		} else if (which == 1) {
			for (int i = 0; i < ClueListAct.getGrid()[0].length; i++) {
				for (int j = 0; j < ClueListAct.getGrid().length; j++) {
					// Adds a third test: the entered letter must differ from the answer grid's
					// letter at the same cell, so correct letters stay.
					if ((ClueListAct.getAnswerGrid()[j][i] != '.') & (ClueListAct.getGrid()[j][i] != '-') & (!(ClueListAct.getGrid()[j][i] ==  ClueListAct.getAnswerGrid()[j][i]))) {
						ClueListAct.getGrid()[j][i] = '-';
						}
					}
			}
			
		} 
        else if (which == 2)
		{
			// Walks selection.length cells; getLastCell and getWordLength give the start, and the
			// loop index is added to the second array index for ACROSS and to the first otherwise.
			for (int i = 0; i < ClueListAct.selection.length; i++) {
				int row, col;
				if (ClueListAct.selection.clue.direction == "ACROSS") {
					col = ClueListAct.selection.getLastCell();
					row = i + ClueListAct.selection.getWordLength();
				} else {
					col = i + ClueListAct.selection.getLastCell();
					row = ClueListAct.selection.getWordLength();
				}
				if (ClueListAct.getAnswerGrid()[col][row] != '.' & ClueListAct.getGrid()[col][row] != '-'){
					
					ClueListAct.getGrid()[col][row] = '-';
					}
				}
			
			
		} else if (which == 3) 
			{
            for (int i = 0; i < ClueListAct.selection.length; i++) {
				int row, col;
				if (ClueListAct.selection.clue.direction == "ACROSS") {
					col = ClueListAct.selection.getLastCell();
					row = i + ClueListAct.selection.getWordLength();
				} else {
					col = i + ClueListAct.selection.getLastCell();
					row = ClueListAct.selection.getWordLength();
				}
					// Same cell walk as the previous branch, but only letters that differ from the
					// answer grid are blanked.
					if ((ClueListAct.getAnswerGrid()[col][row] != '.') & (ClueListAct.getGrid()[col][row] != '-') & (!(ClueListAct.getGrid()[col][row] ==  ClueListAct.getAnswerGrid()[col][row])) ) {
						ClueListAct.getGrid()[col][row] = '-';
						}
				}
			}
		
		// Runs for every choice, including any index other than 0 to 3, which changes no cells.
		ClueListAct.clueAdapter.notifyDataSetChanged();
		ClueListAct.listView.invalidate();
		}

	}
