/*
 * Describes where a clue's word lies in the grid. The start row and column are read from the
 * puzzle's across or down arrays at index clue.startCol, and the length comes from the clue.
 * jumpOffset is the first cell along the word that holds '-' in the grid, found only when the
 * autoJump preference (default true) is on. The static applyJumpOffset lets other code replace
 * that offset.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

public class ClueWordInfo {
	public int length;
	public int startRow;
	public int startCol;
	public int jumpOffset; // offset of the first blank cell
	public Clue clue;

	public ClueWordInfo(Clue clue) {
		jumpOffset = 0;
		this.clue = clue;
		// If the direction is neither "ACROSS" nor "DOWN", startRow and startCol stay 0.
		if (this.clue.direction == "ACROSS") {
			startRow = ClueListAct.puzzle.getAcrossRows()[this.clue.startCol];
			startCol = ClueListAct.puzzle.getAcrossCols()[this.clue.startCol];
		} else if (this.clue.direction == "DOWN") {
			startRow = ClueListAct.puzzle.getDownRows()[this.clue.startCol];
			startCol = ClueListAct.puzzle.getDownCols()[this.clue.startCol];
		}

		// The length must be set before computeJump, because the scan is bounded by it.
		length = computeLength();
		computeJump();

	}

	static void applyJumpOffset(final ClueWordInfo word, int offset) {
		word.setJumpOffset(offset);
	}

	private int computeLength() {
		int len = 0;
		len = clue.length;
		return len;
	}

	private void computeJump() {
		SharedPreferences prefs = ClueListAct.prefs;
		boolean autoJump = prefs.getBoolean("autoJump", true);
		if (autoJump) {
			if (clue.direction == "ACROSS") {
				// The scan starts from the clue's own start row and column. For example, cells
				// reading "AB-CD" across give jumpOffset 2; if no '-' is found, the offset stays
				// 0.
				for (int i = 0, found = 0; found == 0 && i < length; i++) {
					if (ClueListAct.getGrid()[clue.getStartRow()][clue
							.getStartCol() + i] == '-') {
						jumpOffset = i;
						found = 1;
					}
				}
			} else if (clue.direction == "DOWN") {
				for (int i = 0, found = 0; found == 0 && i < length; i++) {
					if (ClueListAct.getGrid()[clue.getStartRow() + i][clue
							.getStartCol()] == '-') {
						jumpOffset = i;
						found = 1;
					}
				}
			}
		} else {
			// With autoJump off, the cursor starts at the word's first cell.
			setJumpOffset(0);
		}
	}

	private void setJumpOffset(int i) {
		jumpOffset = i;
	}

	public String getDirection() {
		return clue.direction;
	}

	// The start column: the writers index grid[getLastCell()][getWordLength() + offset] across.
	public int getWordLength() {
		if (this.clue.direction == "ACROSS") {
			return (ClueListAct.puzzle.getAcrossCols()[this.clue.startCol]);
		} else {
			return (ClueListAct.puzzle.getDownCols()[this.clue.startCol]);
		}
	}

	// The start row.
	public int getLastCell() {
		if (this.clue.direction == "ACROSS") {
			return (ClueListAct.puzzle.getAcrossRows()[this.clue.startCol]);
		} else {
			return (ClueListAct.puzzle.getDownRows()[this.clue.startCol]);
		}
	}
}
