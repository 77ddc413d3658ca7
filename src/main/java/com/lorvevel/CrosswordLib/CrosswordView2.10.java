package com.lorvevel.CrosswordLib;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * This view displays a crossword puzzle, and allows the user to fill it in.
 */
public class CrosswordView2 extends View implements View.OnKeyListener {
	private static Paint blackCirclePaint;
	private static Paint accentPaint;
	private static Paint highlightPaint;

	private boolean suppressRefresh;
	private boolean isSelectingWord;
	private boolean dirty;
	private boolean animating;
	private float dragOffsetY;
	private float baseY;
	private float downX;
	private float downY;
	private int cellSize;
	/**
	 * Shared by all instances; drawCell2 draws solution text straight into it at textX, textY.
	 */
	public static Canvas canvas;
	boolean dragging = false;
	boolean showSolution = false;
	Paint paint;
	int cellCount;
	private Paint markPaint;
	private Paint blackCellPaint2;

	boolean hasFocus = false;
	int clueIndex = 0;
	int clueStrokeWidth = 6;
	boolean isSelecting = false;

	float cellWidth = 20;
	float cellHeight = 20;
	float textX = 0;
	float textY = 0;
	float scrollX = 0;
	String cellText = "";
	/**
	 * Field initializers run after the View constructor, so getResources() is available here; each
	 * view decodes its own bitmaps.
	 */
	Bitmap clueBitmap = BitmapFactory.decodeResource(getResources(),
			app.core.ImageResourceIds.clueImage);
	Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(),
			app.core.ImageResourceIds.backgroundImage);

	/**
	 * Moves the selection to the previous word when the autoJump preference is on (default true).
	 * Across words come first and down words start at findFirstDownWordIndex(); each direction
	 * wraps within its own range. jumpType 1 hands off to jumpToPrevClue().
	 */
	private void autoJump() {
		app.core.DebugLog.log(Game.logTag, "prev");
		if (Game.prefs.getBoolean("autoJump", true)) {
			PuzzleCursor gameStateNew = null;
			PuzzleClue lastClue = Game.gameState.clue;
			if (lastClue != null) {
				int currentId = lastClue.wordId;
				
				if (lastClue.direction == "DOWN") {
					Boolean isfound = false;
					if (Game.prefs.getInt("jumpType", 2) == 1) {
						jumpToPrevClue();
					} else {
						// On the first down word the backward search starts from the last clue,
						// wrapping to the end of the down range.
						int startId = currentId == findFirstDownWordIndex() ? Game.clues.length : currentId;
						if (Game.prefs.getBoolean("skipFilled", true)) {
							for (int i = startId - 1; i >= findFirstDownWordIndex(); i--) {
								// Game.gameState is replaced by each candidate before
								// hasEmptyCell() runs, with the offset on the word's last letter.
								// If nothing matches, the last candidate tried stays current until
								// selectClue below.
								gameStateNew = new PuzzleCursor(Game.clues[i]);
								Game.gameState = gameStateNew;
								PuzzleCursor.setOffsetOf(gameStateNew,
										gameStateNew.length - 1);
								if (hasEmptyCell()) {
									
									isfound = true;
									break;
								}
							}
							if (!isfound) {
								// Second pass covers the words after the current one, from the
								// last clue back down to the current word itself.
								for (int i =  Game.clues.length -1; i >= currentId; i--) {
									gameStateNew = new PuzzleCursor(Game.clues[i]);
									Game.gameState = gameStateNew;
									PuzzleCursor.setOffsetOf(gameStateNew,
											gameStateNew.length - 1);
									if (hasEmptyCell()) {
										
										isfound = true;
										break;
									}
								}
							}
							
						} else {
							int prevId;
							if (currentId > findFirstDownWordIndex()) {
								prevId = currentId - 1;
							} else {
								prevId = Game.clues.length - 1;
							}
							Game.selectClue(prevId,
									Game.clues[prevId].length - 1,
									"pV");
						}
						if (!isfound) {
							if (currentId > findFirstDownWordIndex()) {
								currentId = currentId - 1;
							} else {
								currentId =  Game.clues.length - 1;
							}
							Game.selectClue(currentId,
									Game.clues[currentId].length - 1,
									"pV");
						}
					}
	
	
				} else {
					
					if (Game.prefs.getInt("jumpType", 2) == 1) {
						jumpToPrevClue();
					} else {

						app.core.DebugLog.log(Game.logTag, "acros");
						if (currentId == 0) {
						
							app.core.DebugLog.log(Game.logTag, "= zeron");
							boolean pv=false;
							// Clue 0 is tested but never accepted, since the i > 0 term is false
							// for it; with no match the last across word is chosen.
							for (int i = findFirstDownWordIndex() - 1; i >= 0; i--) {
								gameStateNew = new PuzzleCursor(Game.clues[i]);
								Game.gameState = gameStateNew;
								PuzzleCursor.setOffsetOf(gameStateNew,
										gameStateNew.length - 1);
								if (hasEmptyCell() & (i>0)) {
									
									app.core.DebugLog.log(Game.logTag, "= zeron found");
									pv=true;
									break;
								}
							}
							if (!pv) {
								int lastAcrossId = findFirstDownWordIndex() - 1;
								Game.selectClue(lastAcrossId,
										Game.clues[lastAcrossId].length - 1,
										"pV");
							}
						} else {
							if (Game.prefs.getBoolean("skipFilled", true)) {	
								boolean skipFilledFound;
								skipFilledFound = false;
								
								app.core.DebugLog.log(Game.logTag,"skipFilled");
								
								// Across candidates get no setOffsetOf call, unlike the down
								// search.
								for (int j = currentId - 1; j >= 0; j--) {
									
									gameStateNew = new PuzzleCursor(Game.clues[j]);
									
									Game.gameState = gameStateNew;
									if (hasEmptyCell()) {
										app.core.DebugLog.log(Game.logTag,"found12");
										skipFilledFound = true;
										break;
									}
								}
								
								if (!skipFilledFound) {
									app.core.DebugLog.log(Game.logTag,"<=0");
									// Wraps to the across words after the current one, from the
									// last across word down to currentId + 1.
									for (int j = findFirstDownWordIndex() - 1; j > currentId; j--) {
										gameStateNew = new PuzzleCursor(Game.clues[j]);
										Game.gameState = gameStateNew;
										if (hasEmptyCell()) {
											app.core.DebugLog.log(Game.logTag,"found2");
											skipFilledFound = true;
											break;
										}
									}
									
									
								}
								if (!skipFilledFound) {
									app.core.DebugLog.log(Game.logTag,"notfoundfound");
									if(currentId>0)
									currentId--;
									else
										currentId=findFirstDownWordIndex()-1;
									Game.selectClue(currentId,
											Game.clues[currentId].length - 1,
											"pV");
								}
							} else {
								app.core.DebugLog.log(Game.logTag,"else");
								if(currentId>0)
								currentId--;
								else
									currentId=findFirstDownWordIndex()-1;
								Game.selectClue(currentId,
										Game.clues[currentId].length - 1,
										"pV");
							}
						}
					}
				}
			}
			
		// Redraws only when autoJump is enabled; with it off nothing changes.
		redrawAll();
	}
}

	static void clearStaticState() {
		resetStaticFields();
	}

	/**
	 * x is the row and y the column; drawCellText takes them as (column, row).
	 */
	private void drawCell2(int x, int y) {
		// Cleared first so that during this call only the cursor cell, drawn while the menu is
		// visible, can turn sharing back on.
		Game.setSharing(false);
		if (showSolution) {
			cellText = String
					.valueOf(Game.getSquareAttrs()[x][y]);
			if (Game.getSquareAttrs()[x][y] == '}') {
				// A null or out-of-range pattern entry is printed and leaves the font color as it
				// was.
				try {
					if (PuzzleGrid.currentPatterns[x][y].equals( PuzzleGrid.targetPatterns[x][y])) {
						Game.getFontPaint
										().setARGB(255, 0, 0, 0);
					} else {
						Game.getFontPaint
										().setARGB(255, 255, 255, 255);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]) {
					Game.getFontPaint
									().setARGB(255, 255, 255, 255);
				} else {
					Game.getFontPaint
									().setARGB(255, 0, 0, 0);
				}
			}
		}

		// '}' cells are drawn by drawCell; '.' cells are blocks and get nothing here.
		if (Game.getSolutionGrid()[x][y] == '}')
		{
			drawCell(x, y);
		} else if ( Game.getSolutionGrid()[x][y] != '.') // not a block cell
		{
			PuzzleCursor cursor = Game.gameState;
			PuzzleClue selectedClue = cursor.clue;
			boolean onCursorCell = (selectedClue != null
					&& selectedClue.direction == "ACROSS"
					&& x == cursor.getStartRow()
					&& y == cursor.getStartCol() + cursor.offset)
					|| (selectedClue != null
							&& selectedClue.direction == "DOWN"
							&& x == cursor.getStartRow() + cursor.offset
							&& y == cursor.getStartCol());
			// the cursor cell shows the letter being typed instead of its content
			boolean typingHere = onCursorCell && Game.isMenuVisible()
					&& Game.getSelectedLetter() != '~';
			// '-' cells show text only while the solution is shown. The cursor cell being typed
			// into falls through to the letter preview below.
			if (!typingHere && (Game.getSolutionGrid()[x][y] != '-' || showSolution)) {
				if (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]
						&& Game.prefs.getBoolean("showMistakes", false)) {
					// whether this is the cursor cell of the selected word,
					// or the selected cell when no word is selected
					boolean inCursorWord;
					if (selectedClue != null && selectedClue.direction != "ACROSS") {
						inCursorWord = (x == cursor.getStartRow() + cursor.offset)
								& (y == cursor.getStartCol());
					} else if (selectedClue != null || PuzzleCursor.getRowOf(cursor) != x
							|| PuzzleCursor.getColOf(cursor) != y) {
						inCursorWord = selectedClue != null
								&& ((x == cursor.getStartRow())
										& (y == cursor.getStartCol() + cursor.offset));
					} else {
						inCursorWord = true;
					}
					boolean onSelectedCell = selectedClue == null
							&& PuzzleCursor.getRowOf(cursor) == x
							&& PuzzleCursor.getColOf(cursor) == y;
					if (onSelectedCell
							&& !((selectedClue == null || !isCellInWord(selectedClue.wordId, y, x))
									& Game.isBusyNow())) {
						if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
							if (!Game.prefs.getBoolean("invertErrors", false) || inCursorWord) {
								if (Game.isBusyNow() & Game.isFlippingNow()) {
									Game.getFontPaint().setColor(Color.WHITE);
								} else {
									Game.getFontPaint().setColor(Color.RED);
								}
							} else {
								Game.getFontPaint().setColor(Color.WHITE);
							}
						} else if (Game.getSolvedGrid()[x][y] == '1') {
							Game.getFontPaint().setColor(Color.GRAY);
						}
					} else if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							if (inCursorWord) {
								if (Game.isBusyNow()) {
									Game.getFontPaint().setColor(Color.BLACK);
								} else {
									Game.getFontPaint().setColor(Color.RED);
								}
							} else {
								Game.getFontPaint().setColor(Color.WHITE);
							}
						} else if (Game.isBusyNow()) {
							if (inCursorWord) {
								Game.getFontPaint().setColor(Game.highlightColor);
							} else {
								Game.getFontPaint().setColor(Color.WHITE);
							}
						} else {
							Game.getFontPaint().setColor(Color.RED);
						}
					} else if (Game.isBusyNow()) {
						if (inCursorWord) {
							Game.getFontPaint().setColor(Game.highlightColor);
						} else {
							Game.getFontPaint().setColor(Color.BLACK);
						}
					} else {
						Game.getFontPaint().setColor(Color.BLACK);
					}
				} else if (Game.getSolvedGrid()[x][y] == '1') {
					Game.getFontPaint().setColor(Color.GRAY);
				}
				// With the solution shown, the square's attribute character is drawn; otherwise
				// the solution grid character is drawn.
				if (showSolution) {
					cellText = String.valueOf(Character
							.toString(Game
									.getSquareAttrs()[x][y]));
				} else {
					cellText = String.valueOf(Character
							.toString((Game
									.getSolutionGrid()[x][y])));
				}
				drawCellText(y, x);
				return;
			}

			if (Game.gameState.clue == null
					&& PuzzleCursor.getColOf(Game.gameState) == y
					&& PuzzleCursor.getRowOf(Game.gameState) == x) {
				if (Game.isMenuVisible()) {
					Game.setSharing(true);
				}
			} else {
				PuzzleClue clue = Game.gameState.clue;
				if (clue != null && clue.direction == "ACROSS") {
					if (((x == Game.gameState.getStartRow())
							& (y == Game.gameState.getStartCol() + Game.gameState.offset))
							&& Game.isMenuVisible()) {
						Game.setSharing(true);
					}
				} else if (clue != null && clue.direction == "DOWN") {
					if (((x == Game.gameState.getStartRow() + Game.gameState.offset)
							& (y == Game.gameState.getStartCol()))
							&& Game.isMenuVisible()) {
						Game.setSharing(true);
					}
				}
			}
			if (Game.isCompactLayout()) {
				drawCell(x, y);
			} else if ((Game.isSolvedFlag())
					& (Game
							.isMenuVisible())) {
				// Marker characters and the code points 311 and 315 are not previewed as letters.
				if (Game
						.getSelectedLetter() != '~'
						&& Game.getSelectedLetter() != '-'
						&& Game.getSelectedLetter() != '*'
						&& Game.getSelectedLetter() != '}'
						&& Game.getSelectedLetter() != 311
						&& Game.getSelectedLetter() != '^'
						&& Game.getSelectedLetter() != 315) {
					// The ispenmode preference defaults to true, which draws the preview in black;
					// otherwise it is gray.
					if (Game.prefs.getBoolean(
							"ispenmode", true)) {
						Game.getFontPaint().setColor(Color.BLACK);
					} else {
						Game.getFontPaint().setColor(Color.GRAY);
					}
					cellText = String.valueOf(Game
							.getSelectedLetter());
					drawCellText(y, x);
				}
			} else if (showSolution) {
				if (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]) {
					Game.getFontPaint().setColor(Color.WHITE);
				} else {
					Game.getFontPaint().setColor(Color.BLACK);
				}
				canvas.drawText(String.valueOf(Game.getSquareAttrs()[x][y]),
						textX, textY, Game.getFontPaint());
			}
		}
	}

	/**
	 * Like autoJump but always steps exactly one word back, wrapping within the down words, and
	 * passes length - 1 to selectClue.
	 */
	private void autoJumpNoSkip() {
		app.core.DebugLog.log(Game.logTag, "prev");
		if (Game.prefs.getBoolean("autoJump", true)) {
			PuzzleCursor cursor = Game.gameState;
			if (cursor != null) {
				PuzzleClue lastClue = cursor.clue;
				if (lastClue != null) {
					int currentId = lastClue.wordId;
					if (lastClue.direction == "DOWN") {
						if (Game.prefs.getInt("jumpType", 2) == 1) {
							jumpToPrevClue();
						} else {
							if (currentId == findFirstDownWordIndex()) {
								int lastIndex = Game.clues.length;
							}
							if (currentId > findFirstDownWordIndex()) {
								currentId--;
							} else {
								currentId = Game.clues.length - 1;
							}
							Game.selectClue(currentId,
									Game.clues[currentId].length - 1, "pV");
						}
					} else if (Game.prefs.getInt("jumpType", 2) == 1) {
						jumpToPrevClue();
					} else if (currentId == 0) {
						findFirstDownWordIndex();
						Game.selectClue(currentId,
								Game.clues[currentId].length - 1, "pV");
					} else {
						if (currentId > 0) {
							currentId--;
						} else {
							currentId = findFirstDownWordIndex() - 1;
						}
						Game.selectClue(currentId,
								Game.clues[currentId].length - 1, "pV");
					}
					redrawAll();
				}
			}
		}
	}

	public PuzzleCursor findCrossing() {
		// Cleared first so a search that finds nothing, or throws, returns null. The loop stops at
		// the first perpendicular clue that findWordAt places on the cursor cell.
		Game.otherGameState = null;
		try {
			String crossDirection = Game.gameState.getDirection() == "ACROSS" ? "DOWN" : "ACROSS";
			boolean isFound = true;
			for (int p = 0; ((p < Game.clues.length) & isFound); p++) {

				if (Game.clues[p].direction == crossDirection) {
					PuzzleClue clue = Game.gameState.clue;
					// throws when no word is selected, which ends the search
					String clueDirection = clue.direction;

					if (clueDirection == "ACROSS") {
						int c = Game.gameState.getStartCol()
								+ Game.gameState.offset;
						int inRow = Game.gameState.getStartRow();
						if (findWordAt(p, c, inRow) != null) {
							isFound = false;
							Game.otherGameState = findWordAt(p, c,
									inRow);
						}
					} else if (clueDirection == "DOWN") {
						int c = Game.gameState.getStartCol();
						int inRow = Game.gameState.getStartRow()
								+ Game.gameState.offset;
						if (findWordAt(p, c, inRow) != null) {
							isFound = false;
							Game.otherGameState = findWordAt(p, c,
									inRow);
						}
					}
				}
			}
		} catch (Exception e) {
		}

		return Game.otherGameState;
	}
	/**
	 * Same search as findCrossing, but for any cursor and without touching Game.otherGameState.
	 * Returns null when no perpendicular word covers its cell.
	 */
	public PuzzleCursor findCrossingFor(PuzzleCursor fcursor) {
		PuzzleCursor fother=null;
		try {
			String crossDirection = fcursor.getDirection() == "ACROSS" ? "DOWN" : "ACROSS";
			boolean isFound = true;
			for (int p = 0; ((p < Game.clues.length) & isFound); p++) {

				if (Game.clues[p].direction == crossDirection) {
					PuzzleClue clue = fcursor.clue;
					if (clue != null) {
						if (clue.direction == "ACROSS") {
							int c = fcursor.getStartCol()
									+ fcursor.offset;
							int inRow = fcursor.getStartRow();
							if (findWordAt(p, c, inRow) != null) {
								isFound = false;
								fother = findWordAt(p, c,
										inRow);
							}
						} else if (clue.direction == "DOWN") {
							int c = fcursor.getStartCol();
							int inRow = fcursor.getStartRow()
									+ fcursor.offset;
							if (findWordAt(p, c, inRow) != null) {
								isFound = false;
								fother = findWordAt(p, c,
										inRow);
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}

		return fother;
	}
	/**
	 * True when some cell of pc is crossed by the currently selected word.
	 */
	public Boolean hasCrossingWith(PuzzleClue pc) {
		PuzzleCursor t = new PuzzleCursor(pc);
		for (int i = 0; i < PuzzleCursor.getLengthOf(t); i++) {
			PuzzleCursor.setOffsetOf(t, i);
			PuzzleCursor o = findCrossingFor(t);

			if (o.clue.wordId == Game.gameState.clue.wordId) {
				return true;
			}
		}
		return false;
	}
	
	public void onOrientationChanged() {
		if (Game.config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			if (Game.getViewMode() == 1) {

				// While animating a dirty grid that is not selecting a word, the refresh is
				// skipped; either way isSelectingWord ends false.
				if (animating & !(isSelectingWord) & (dirty)) {
					isSelectingWord = false;
				} else {

					refreshPuzzleSafely();
					Game.isScrollingNow();
					isSelectingWord = false;
				}
				// Controls are not redrawn while a hint is active.
				if (!Game.isHinting()) {
					drawControls();
				}

			}

		} else if (Game.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// PORTRAIT MODE
			if (Game.getViewMode() == 1) {

				app.core.DebugLog.log("SampleApp", "refresh grid");
				refreshPuzzleSafely();
				if (!Game.isHinting()) {
					drawControls();
				}
			}

		}

	}
	
	/**
	 * Switches to the perpendicular word through the cursor cell. The loop stops at the first clue
	 * for which selectClueAtCell returns false.
	 */
	public void changeMode() {
		app.core.DebugLog.log(Game.logTag, "changemode");
		String crossDirection = Game.gameState.getDirection() == "ACROSS" ? "DOWN" : "ACROSS";
		boolean isFound=true;
		for (int p = 0; ((p < Game.clues.length) & isFound); p++) {

			if ( Game.clues[p].direction == crossDirection) {
				PuzzleClue clue=Game.gameState.clue;
				if (clue != null) {
					if (clue.direction=="ACROSS") {
						int c=Game.gameState.getStartCol() + Game.gameState.offset;
						int inRow= Game.gameState.getStartRow();
						isFound=  selectClueAtCell(p,  c,
								inRow);
					} else if (clue.direction=="DOWN") {
						int c=Game.gameState.getStartCol();
						int inRow=Game.gameState.getStartRow() + Game.gameState.offset;
						isFound=  selectClueAtCell(p,  c,
								inRow);
					} 
				}
			}
		}
		if (!isFound) {
			app.core.DebugLog.log(Game.logTag, "rfpV1");
		}
		
		redrawAll();
	}

	public void restoreState() {
		// only when no popup is active
		if (Game.getSettingsPopupHolder() == null) {
			Game.currentWidth = Game.minWidth;
		}
	}

	// Entry point of zoom
	public void startZoom() {
		Game.setZoomMode(true);
		isSelecting = true;

		// The cell size is 20 when the scale factor equals the fit scale and grows by (width - 40)
		// / 50 per unit above it; scale 60, fit 40 and width 440 give 20 * 400 / 50 + 20 = 180.
		// Height is also derived from the view width, so cells stay square.
		cellWidth = (Game.getScaleFactor() - computeFitScale())
				* (Game.puzzleView.getWidth() - 40) / 50.0F + 20.0F;
		cellHeight = (Game.getScaleFactor() - computeFitScale())
				* (Game.puzzleView.getWidth() - 40) / 50.0F + 20.0F;
	}

	public void onScale(float f, int focusX, int focusY) {
		// from smaller to bigger
		if (f > 1) {
			f = f - 1;
			applyZoom('+', (float) (Game.displayDensity * 30.0f * f));
			redrawBoard();
		} else {
			float f2 = 1 - f;
			applyZoom('-', (float) (Game.displayDensity * 30.0f * f2));
			redrawBoard();
		}
	}

	public void onScaleEnd() {
		redrawBoard();
		hasFocus = false;
		app.core.DebugLog.log("ZOOOOOM", "END");
	}

	/**
	 * Returns the cell size in pixels at which all columns just fill the view width, found by
	 * stepping 0.01 at a time from 50. Landscape and portrait use the same search.
	 */
	public float computeFitScale() {
		float t = 50;
		int orientation = Game.config.orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) // LANDSCAPE MODE
		{

			// Counts down from 50 until columns times t drops below the view width; for 10 columns
			// in a 400-pixel view this stops near t = 40.
			if (49.99F * Game.puzzleModel.getColumnCount() >= Game.puzzleView.getWidth()) {
				while (Game.puzzleModel.getColumnCount() * (t - 0.01F) >= Game.puzzleView
						.getWidth()) {
					t -= 0.01F;
				}
				return t;
			}
			// Counts up from 50 while one more step still fits. A width between 49.99 and 50.01
			// times the column count, or any other orientation, keeps 50.
			if (50.01F * Game.puzzleModel.getColumnCount() < Game.puzzleView
					.getWidth()) {
				while (Game.puzzleModel.getColumnCount() * (t + 0.01F) < Game.puzzleView
						.getWidth()) {
					t += 0.01F;
				}
				return t;
			}
		} else if ( orientation == Configuration.ORIENTATION_PORTRAIT) // PORTRAIT
																			// MODE
		{
			if (49.99F * Game.puzzleModel.getColumnCount() >= Game.puzzleView.getWidth()) {
				while (Game.puzzleModel.getColumnCount() * (t - 0.01F) >= Game.puzzleView
						.getWidth()) {
					t -= 0.01F;
				}
				return t;
			}
			if (50.01F * Game.puzzleModel.getColumnCount() < Game.puzzleView
					.getWidth()) {
				while (Game.puzzleModel.getColumnCount() * (t + 0.01F) < Game.puzzleView
						.getWidth()) {
					t += 0.01F;
				}
				return t;
			}
		}
		return t;
	}
	
}
