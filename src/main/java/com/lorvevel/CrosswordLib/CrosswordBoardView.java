/*
 * Draws a circular window onto part of the crossword grid and handles taps on it. onDraw clips the
 * canvas to a circle sized by Game.popupScale and runs drawBoard, then removes the clip and paints
 * a frame bitmap over the result. drawBoard fills a backing rectangle, draws each visible non-'.'
 * cell's background (drawCell) and then its contents (drawCellContent, which hands '}' and
 * multi-letter cells to drawCellLetter), and finishes with the clue numbers. Cell and number
 * positions are cellSize times a grid index shifted by Game.touchX and Game.touchY, so those
 * shared values pan the board under the circle. Colours depend on the nightMode, showMistakes and
 * invertErrors preferences, the cursor in Game.gameState, and per-cell comparisons between the
 * solution, square-attribute, solved and old grids; the helpers draw through the canvas field,
 * which only onDraw sets.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.DebugLog;
import app.core.ImageResourceIds;

class CrosswordBoardView extends AppCompatImageView {
	/**
	 * Side length of one cell in pixels, shared by every instance because it is static. initPaints
	 * sets it to displayDensity * baseCellSize, and onDraw then overwrites it with
	 * Game.getScaleFactor() * 2 at the start of every frame, so the frame value is the one the
	 * drawing code uses; a scale factor of 40 gives 80-pixel cells.
	 */
	static float cellSize = 100f;
	/**
	 * Multiplied by Game.displayDensity in initPaints; a density of 2.0 makes cellSize 200 until
	 * onDraw replaces it.
	 */
	static float baseCellSize = 100f;
	/**
	 * Inset applied to each side of a cell's fill rectangle, overlayAlpha * cellSize / 25. The
	 * initialiser uses whatever cellSize is at construction, and drawBoard recomputes it every
	 * frame, so it follows later changes. With overlayAlpha 1 and cellSize 100 the inset is 4,
	 * leaving a 92-pixel fill and an 8-pixel gap between neighbouring cells where the backing
	 * rectangle shows.
	 */
	float cellPadding = (Game.overlayAlpha * cellSize) / 25f;
	/**
	 * Created in initPaints and rebuilt as a single circle on each onDraw; onDraw fails, and its
	 * catch block logs the error, if this is still null.
	 */
	Path clipPath;
	/**
	 * Assigned from onDraw's argument on every frame; all private draw helpers read it, so calling
	 * them outside onDraw would draw on a stale canvas or on null.
	 */
	Canvas canvas;
	/**
	 * Reassigned by drawCellWithMarker and drawCellSafely to the cursor or clue paint from
	 * CrosswordView2 for '+' cells; its constructor value is not read in this class.
	 */
	Paint fillPaint = new Paint();
	/**
	 * Built in initPaints as bold, anti-aliased black; drawBoard sets its size each frame and
	 * drawCellNumbers sets its colour for night mode.
	 */
	Paint numberPaint;
	Paint bitmapPaint;
	/**
	 * Field initialisers run after super(context), so getResources() already has the view's
	 * context here. initPaints, called from the constructor, replaces this bitmap with the compact
	 * or regular overlay before the first draw.
	 */
	Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.boardOverlay);
	/**
	 * Drawn in the top-right corner of cells whose solved-grid entry is '4'.
	 */
	Bitmap cornerBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.cornerMarker);
	float letterSize = 22f;
	float numberInset = 7f;
	/**
	 * Horizontal shift from puzzleModel.getLetterOffset added to the centred letter position;
	 * textOffsetY is only ever set to 0 here.
	 */
	int textOffsetX = 0;
	int textOffsetY = 0;

	/**
	 * Baseline position of the single letter drawn by drawCellContent, recomputed for each cell.
	 */
	float textX = 0f;
	float textY = 0f;

	/**
	 * Pixel bounds of the cell being drawn in drawCellContent; they are kept as fields between
	 * calls but are recomputed before each use.
	 */
	float cellLeft = 0f;
	float cellTop = 0f;
	float cellRight = 0f;
	float cellBottom = 0f;
	float extraOffset = 0f;
	float centerX = 0f;
	float centerY = 0f;
	/**
	 * The one character drawn for a cell in drawCellContent.
	 */
	String text = "";

	Context context;

	/**
	 * The view is focusable in touch mode and keeps the drawing cache on; paints, the clip path
	 * and the overlay bitmap are set up by initPaints before any draw.
	 */
	public CrosswordBoardView(Context context) {
		super(context);

	    this.setDrawingCacheEnabled(true);

	    this.context = context;
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);

		// Must run before the first onDraw: clipPath is null until here, and onDraw's
		// clipPath.reset() would otherwise throw into its catch block and draw nothing.
		initPaints();
	}

    /**
     * Fills the cell rectangle, inset by cellPadding, with fillPad. For cells whose old-grid entry
     * is '+', it then draws a full-cell circle in the cursor paint (night mode with the night
     * grid) or the clue paint, and a concentric smaller circle in fillPad, so a ring of the first
     * paint remains. Example with cellSize 100 and cellPadding 4: the outer radius is 50 centred
     * on the cell centre, the inner radius is 46 at the same centre, leaving a 4-pixel ring.
     */
    private void drawCellWithMarker(int row, int col, Paint fillPad) {
		canvas.drawRect(cellSize * col + Game.touchX + cellPadding, cellSize * row + Game.touchY + cellPadding,
				(cellSize * col) + cellSize + Game.touchX - cellPadding,
				(cellSize * row) + cellSize + Game.touchY - cellPadding, fillPad);
		if (Game.getOldGrid()[row][col] == '+') {
			SharedPreferences prefs = Game.prefs;
			// Both preferences must be on for the night colours; nightMode alone keeps the clue
			// paint.
			if (prefs.getBoolean("nightMode", false) && prefs.getBoolean("nightModeGrid", false)) {
				fillPaint = CrosswordView2.getCursorPaint();
			} else {
				fillPaint = CrosswordView2.getCluePaint();
			}
			// The padding terms cancel, so this is cellSize / 2 and the outer circle touches the
			// cell edges.
			float radius = (((cellSize * col) + cellSize + Game.touchX - cellPadding)
					- ((cellSize * col) + Game.touchX - cellPadding)) / 2f;
			canvas.drawCircle((cellSize * col) + Game.touchX + radius, (cellSize * row) + Game.touchY + radius, radius,
					fillPaint);
			// Subtracting padding on both sides gives (cellSize - 2 * cellPadding) / 2, so the
			// inner circle matches the inset fill rectangle.
			radius = (((cellSize * col) + cellSize + Game.touchX - cellPadding)
					- ((cellSize * col) + Game.touchX + cellPadding)) / 2f;
			canvas.drawCircle((cellSize * col) + Game.touchX + cellPadding + radius,
					(cellSize * row) + Game.touchY + cellPadding + radius, radius, fillPad);
		}
	}

    /**
     * Performs the same rectangle and '+' ring drawing as drawCellWithMarker but catches any
     * exception, such as an index outside getOldGrid() or a null canvas, prints it, and lets the
     * caller go on to the next cell.
     */
    private void drawCellSafely(int row, int col, Paint fillPad, boolean testColor) {
		try {
			// Draw Cell Background
			canvas.drawRect(cellSize * col + Game.touchX + cellPadding, cellSize * row + Game.touchY + cellPadding,
					(cellSize * col) + cellSize + Game.touchX - cellPadding,
					(cellSize * row) + cellSize + Game.touchY - cellPadding, fillPad);
			if (Game.getOldGrid()[row][col] == '+') {
				SharedPreferences prefs = Game.prefs;
				if (prefs.getBoolean("nightMode", false) && prefs.getBoolean("nightModeGrid", false)) {
					fillPaint = CrosswordView2.getCursorPaint();
				} else {
					fillPaint = CrosswordView2.getCluePaint();
				}
				float radius = (((cellSize * col) + cellSize + Game.touchX - cellPadding)
						- ((cellSize * col) + Game.touchX - cellPadding)) / 2f;
				canvas.drawCircle((cellSize * col) + Game.touchX + radius, (cellSize * row) + Game.touchY + radius, radius,
						fillPaint);
				radius = (((cellSize * col) + cellSize + Game.touchX - cellPadding)
						- ((cellSize * col) + Game.touchX + cellPadding)) / 2f;
				canvas.drawCircle((cellSize * col) + Game.touchX + cellPadding + radius,
						(cellSize * row) + Game.touchY + cellPadding + radius, radius, fillPad);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Draw Cell Background
	private void drawCell(int row, int col) {
		// Chooses the background paint for one cell and draws it through drawCellWithMarker or
		// drawCellSafely. The cursor cell gets the selection paint, the rest of the active word
		// gets the active-word paint, and other cells get the highlight paint, or fillPad or the
		// shadow paint in night mode. Where the solution and square-attribute grids differ, and
		// the solution entry is not '-', error settings can switch the paint to the number paint.
		// A '4' in the solved grid adds the corner bitmap last.
		SharedPreferences prefs2 = Game.prefs;
		int backGroundColor;
		if (prefs2.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)) {
			backGroundColor = Game.darkBackground;
		} else {
			backGroundColor = Game.lightBackground;
		}
		// New paint on every call, holding the day or night background colour; it is used for
		// cells outside the active word in night mode.
		Paint fillPad = new Paint();
		fillPad.setColor(backGroundColor);

		PuzzleCursor cursor = Game.gameState;
		PuzzleClue clue = cursor.clue;
		// With no clue selected, neither direction branch below matches, so the cell gets no
		// background fill here and only the '4' corner check applies.
		String direction = clue != null ? clue.direction : null;

		if (direction == "ACROSS") {
			// The cursor cell of an ACROSS word is on the cursor's row at getColumn() + offset; a
			// word starting at column 3 with offset 2 puts the cursor on column 5.
			if ((row == cursor.getRow()) & (col == Game.gameState.getColumn() + Game.gameState.offset)) {
				Game.isKeyDown();
				Game.getSelectedLetter();
				Game.getSelectedLetter();
				// Error colouring here is driven by showMistakes or peek, and is off while pen
				// mode is on.
				if ((Game.prefs.getBoolean("showMistakes", false) | Game.isPeekOn()) & !Game.isPenModeOn()) {
					// A mismatch means the solution and square-attribute entries differ and the
					// solution entry is not '-'.
					if ((Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
						// With invertErrors a mismatched cursor cell gets the number paint when
						// peek is on and the selection paint otherwise.
						if (Game.prefs.getBoolean("invertErrors", false)) {
							if (Game.isPeekOn() & (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
								drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
							} else {
								drawCellSafely(row, col, CrosswordView2.getSelectionPaint(), true);
							}
						} else {
							// Net result without invertErrors: a mismatched cursor cell keeps the
							// selection paint while peek is off and takes the number paint while
							// peek is on.
							if (!Game.isPeekOn()) {
								if (Game.isPeekOn() & (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
									drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
								} else {
									drawCellSafely(row, col, CrosswordView2.getSelectionPaint(), true);
								}
							} else {
								drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
							}
						}
					} else {
						drawCellSafely(row, col, CrosswordView2.getSelectionPaint(), true);
					}
				} else {
					// Reached when pen mode is on or both showMistakes and peek are off; only peek
					// together with a mismatch still marks the cursor cell.
					if (Game.isPeekOn() & (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
						drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
					} else {
						drawCellSafely(row, col, CrosswordView2.getSelectionPaint(), true);
					}
				}
			} else if (((row == Game.gameState.getRow()) & (col <= Game.gameState.getColumn() + Game.gameState.length)) && col >= Game.gameState.getColumn()) {
				// Within the word, a mismatch takes the number paint when invertErrors or peek is
				// on; otherwise the word keeps the active-word paint.
				if ((Game.prefs.getBoolean("showMistakes", false) | Game.isPeekOn()) & !Game.isPenModeOn()) {
					if ((Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
						} else {
							if (!Game.isPeekOn()) {
								drawCellWithMarker(row, col, CrosswordView2.getActiveWordPaint());
							} else {
								drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
							}
						}
					} else {
						drawCellWithMarker(row, col, CrosswordView2.getActiveWordPaint());
					}
				} else {
					drawCellWithMarker(row, col, CrosswordView2.getActiveWordPaint());
				}
			} else {
				// Outside the active word only showMistakes turns on error colouring; peek marks a
				// mismatch here only while isFlippingNow() is also true.
				if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
					if ((Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
						} else {
							if (Game.isPeekOn() & Game.isFlippingNow() & (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
								drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
							} else {
								// In night mode, mismatched cells outside the word get the plain
								// background paint rather than the highlight paint.
								if (Game.prefs.getBoolean("nightMode", false)) {
									drawCellWithMarker(row, col, fillPad);
								} else {
									drawCellWithMarker(row, col, CrosswordView2.getWordHighlightPaint());
								}
							}
						}
					} else {
						// Correct ACROSS cells outside the word use the shadow paint at night.
						if (Game.prefs.getBoolean("nightMode", false)) {
							drawCellWithMarker(row, col, CrosswordView2.getShadowPaint());
						} else {
							drawCellWithMarker(row, col, CrosswordView2.getWordHighlightPaint());
						}
					}
				} else {
					if (Game.isPeekOn() & Game.isFlippingNow() & (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
						drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
					} else {
						if (Game.prefs.getBoolean("nightMode", false)) {
							drawCellWithMarker(row, col, fillPad);
						} else {
							drawCellWithMarker(row, col, CrosswordView2.getWordHighlightPaint());
						}
					}
				}
			}

			// Final overlay after the paint chosen above: with peek, showMistakes and no pen mode,
			// a mismatched cell for which CrosswordView2.wordMatchesAt reports no match for the
			// current word is redrawn in the number paint. Because & binds tighter than &&, the
			// showMistakes and pen-mode tests form one term.
			if (Game.isPeekOn() && !CrosswordView2.wordMatchesAt(Game.gameState.clue.wordId, col, row)
					&& Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()
					&& ((Game.getSolutionGrid()[row][col] != '-') & (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]))) {
				drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
			}
		} else if (clue != null && direction == "DOWN") {
			// The cursor cell of a DOWN word is at getRow() + offset in the cursor's column.
			if ((row == cursor.getRow() + Game.gameState.offset) & (col == Game.gameState.getColumn())) {
				Game.isKeyDown();
				Game.getSelectedLetter();
				Game.getSelectedLetter();
				if ((Game.prefs.getBoolean("showMistakes", false) | Game.isPeekOn()) & !Game.isPenModeOn()) {
					if ((Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							if (Game.isPeekOn() & (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
								drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
							} else {
								drawCellSafely(row, col, CrosswordView2.getSelectionPaint(), true);
							}
						} else {
							if (!Game.isPeekOn()) {
								if (Game.isPeekOn() & (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
									drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
								} else {
									drawCellSafely(row, col, CrosswordView2.getSelectionPaint(), true);
								}
							} else {
								drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
							}
						}
					} else {
						drawCellSafely(row, col, CrosswordView2.getSelectionPaint(), true);
					}
				} else {
					if (Game.isPeekOn() & (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
						drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
					} else {
						drawCellSafely(row, col, CrosswordView2.getSelectionPaint(), true);
					}
				}
			} else if (((col == Game.gameState.getColumn()) & (row <= Game.gameState.getRow() + Game.gameState.length)) && row >= Game.gameState.getRow()) {
				if ((Game.prefs.getBoolean("showMistakes", false) | Game.isPeekOn()) & !Game.isPenModeOn()) {
					if ((Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
						} else {
							if (!Game.isPeekOn()) {
								drawCellWithMarker(row, col, CrosswordView2.getActiveWordPaint());
							} else {
								drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
							}
						}
					} else {
						drawCellWithMarker(row, col, CrosswordView2.getActiveWordPaint());
					}
				} else {
					drawCellWithMarker(row, col, CrosswordView2.getActiveWordPaint());
				}
			} else {
				if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
					if ((Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
						} else {
							if (Game.isPeekOn() & Game.isFlippingNow() & (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
								drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
							} else {
								if (Game.prefs.getBoolean("nightMode", false)) {
									drawCellWithMarker(row, col, fillPad);
								} else {
									drawCellWithMarker(row, col, CrosswordView2.getWordHighlightPaint());
								}
							}
						}
					} else {
						// Unlike the ACROSS branch, correct DOWN cells outside the word use the
						// plain background paint in night mode.
						if (Game.prefs.getBoolean("nightMode", false)) {
							drawCellWithMarker(row, col, fillPad);
						} else {
							drawCellWithMarker(row, col, CrosswordView2.getWordHighlightPaint());
						}
					}
				} else {
					if (Game.isPeekOn() & Game.isFlippingNow() & (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) & (Game.getSolutionGrid()[row][col] != '-')) {
						drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
					} else {
						if (Game.prefs.getBoolean("nightMode", false)) {
							drawCellWithMarker(row, col, fillPad);
						} else {
							drawCellWithMarker(row, col, CrosswordView2.getWordHighlightPaint());
						}
					}
				}
			}

			// Same number-paint overlay as the ACROSS branch, using the same tests.
			if (Game.isPeekOn() && Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()
					&& !CrosswordView2.wordMatchesAt(Game.gameState.clue.wordId, col, row)
					&& ((Game.getSolutionGrid()[row][col] != '-') & (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]))) {
				drawCellWithMarker(row, col, CrosswordView2.getNumberPaint());
			}
		}
		RectF dst;
		// The marker square has a side of 6/25 of cellSize at the cell's top-right; with cellSize
		// 100 it spans the 24 pixels left of the right edge and the 24 below the top. The
		// rectangle is also stored in CrosswordView2.cellBounds.
		if (Game.getSolvedGrid()[row][col] == '4') {
			dst = CrosswordView2.cellBounds = new RectF(col * cellSize + cellSize + Game.touchX - cellSize * 6f / 25f,
					cellSize * row + Game.touchY, col * cellSize + cellSize + Game.touchX,
					row * cellSize + Game.touchY + cellSize * 6f / 25f);
			canvas.drawBitmap(cornerBitmap, null, dst, CrosswordView2.getWordHighlightPaint());
		}
	}

	/**
	 * Visits every row and column of the solution grid but draws only non-'.' cells that overlap
	 * the visible square from 0 to popupScale * 225 on each axis; the portrait and landscape
	 * branches apply the same test.
	 */
	private void drawCells() {
		if (Game.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			for (int i = 0; i < Game.getSolutionGrid().length; i++) {
				// A row is drawn if its top is above the limit and its bottom is below 0. With
				// cellSize 80 and touchY -100, row 0 spans -100 to -20 and is skipped, while row 1
				// spans -20 to 60 and is drawn.
				if (cellSize * i + Game.touchY < (int) (Game.popupScale * 225f)) {
					if ((cellSize * i + cellSize + Game.touchY) > 0) {
						for (int l = 0; l < Game.getSolutionGrid()[0].length; l++) {
							// '.' cells get neither background nor content, so the backing
							// rectangle from drawGridBackground stays visible there.
							if (Game.getSolutionGrid()[i][l] != '.') {
								if (l * cellSize + cellSize + Game.touchX > 0) {
									if ((l * cellSize + Game.touchX) < (int) (Game.popupScale * 225)) {
										// The background goes first so the letter drawn next lies
										// on top of it.
										drawCell(i, l);
										drawCellContent(i, l);
									} else {
										// Setting the index to the row length ends the column
										// loop, since every later column starts further right and
										// is also past the limit.
										l = Game.getSolutionGrid()[0].length;
									}
								}
							}
						}
					}
				}
			}
		} else {
			for (int i = 0; i < Game.getSolutionGrid().length; i++) {
				if (cellSize * i + Game.touchY < (int) (Game.popupScale * 225f)) {
					if ((cellSize * i + cellSize + Game.touchY) > 0) {
						for (int l = 0; l < Game.getSolutionGrid()[0].length; l++) {
							if (Game.getSolutionGrid()[i][l] != '.') {
								if (l * cellSize + cellSize + Game.touchX > 0) {
									if ((l * cellSize + Game.touchX) < (int) (Game.popupScale * 225)) {
										drawCell(i, l);
										drawCellContent(i, l);
									} else {
										l = Game.getSolutionGrid()[0].length;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Draw order matters: the clear and backing rectangle sit under the cell fills, and the
	 * numbers come last so no cell fill covers them.
	 */
	private void drawBoard() {
		// Recomputed every frame because onDraw changes cellSize just before this call.
		cellPadding = (Game.overlayAlpha * cellSize) / 25f;
		try {
			// Font and number sizes are set relative to the current cellSize through
			// CrosswordView2.setScaledTextSize; a failure here or in the clear is printed and the
			// board is still drawn.
			CrosswordView2.setScaledTextSize(20f, Game.getFontPaint(), cellSize);
			CrosswordView2.setScaledTextSize(7f, numberPaint, cellSize);

			// Clear the whole board area
			canvas.drawRect(0, 0, Game.getScreenWidth(), Game.getScreenHeight(), CrosswordView2.getCluePaint());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// drawCells and drawCellNumbers run outside the try, so their exceptions reach onDraw's
		// catch.
		drawGridBackground();
		drawCells();
		drawCellNumbers();
	}

	// Black line gridding background
	private void drawGridBackground() {
		// Margin added around the grid, 1.5/25 of Game.getScaleFactor(); a scale factor of 50
		// gives 3 pixels. The rectangle covers every column and row of the solution grid, and
		// since cells are inset by cellPadding it shows between them as grid lines.
		float gridOffset = (Game.getScaleFactor() * 1.5f) / 25f;
		SharedPreferences prefs = Game.prefs;
		if (prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)) {
			// Before filling the backing rectangle in night mode, the paint returned by
			// getWordHighlightPaint is set to white.
			CrosswordView2.getWordHighlightPaint().setColor(Color.WHITE);
			canvas.drawRect(Game.touchX + 0f - gridOffset, Game.touchY + 0f - gridOffset,
					(Game.getSolutionGrid()[0].length * cellSize) + Game.touchX + gridOffset,
					(Game.getSolutionGrid().length * cellSize) + Game.touchY + gridOffset,
					CrosswordView2.getWordHighlightPaint());
		} else {
			canvas.drawRect(Game.touchX + 0f - gridOffset, Game.touchY + 0f - gridOffset,
					(Game.getSolutionGrid()[0].length * cellSize) + Game.touchX + gridOffset,
					(Game.getSolutionGrid().length * cellSize) + Game.touchY + gridOffset,
					CrosswordView2.getCluePaint());
		}
	}

	/**
	 * Draws the text of one cell whose solution entry is '}' from PuzzleGrid.cellValues, or a
	 * single solution character for other cells except '-'. Values over three characters are split
	 * into two halves on two lines and shrunk until both fit; shorter ones are shrunk to fit the
	 * width. The colour follows correctness, showMistakes, invertErrors, peek and the cursor
	 * position, and the font size and colour are reset before returning.
	 */
	private void drawCellLetter(int row, int col) {
		// Fresh bounds rectangle that the following getTextBounds calls fill in through
		// Game.getClipRect().
		Game.setClipRect(new Rect());
		// Restored at the end so the shrinking below does not carry over to the next cell that
		// uses the shared font paint.
		float originalTextSize = Game.getFontPaint().getTextSize();
		// Pixel centre of the cell, including the pan offsets.
		float rowCenter = cellSize * row + Game.touchY + cellSize / 2f;
		float colCenter = col * cellSize + Game.touchX + cellSize / 2f;
		String cellValue;
		float trueLetterCenter;
		float trueNumberCenter;
		float correctTextSize;

		DebugLog.log(Game.logTag, String.valueOf(PuzzleGrid.cellValues[row][col]));

		if (Game.getSolutionGrid()[row][col] == '}') {
			String fullValue = String.valueOf(PuzzleGrid.cellValues[row][col]);
			// A stored value of "-" draws nothing for a '}' cell.
			if (!fullValue.equals("-")) {
				// Long rebus entries are split over two lines
				if (fullValue.length() > 3) {
					// Integer halving sends the extra character to the second line: "ABCDE"
					// becomes "AB" and "CDE".
					cellValue = fullValue.substring(0, fullValue.length() / 2);
					String cellValue2 = fullValue.substring(fullValue.length() / 2, fullValue.length());

					correctTextSize = Game.getFontPaint().getTextSize();
					Game.getFontPaint().setTextSize(correctTextSize);

					Game.getFontPaint().getTextBounds(cellValue2, 0, cellValue2.length(), Game.getClipRect());

					// Shrinks one unit at a time until the second half is no wider than cellSize
					// minus 14 * displayDensity; with cellSize 100 and density 2 the limit is 72
					// pixels.
					while (Game.getClipRect().right - Game.getClipRect().left > cellSize - Game.displayDensity * 14f) {
						correctTextSize--;
						Game.getFontPaint().setTextSize(correctTextSize);
						Game.getFontPaint().getTextBounds(cellValue2, 0, cellValue2.length(), Game.getClipRect());
					}

					// Then keeps shrinking until the second half is no taller than half a cell, so
					// the two lines can stack.
					while (Game.getClipRect().bottom - Game.getClipRect().top > ((cellSize / 2f) - Math.round(cellSize * 0f))) {
						correctTextSize--;
						Game.getFontPaint().setTextSize(correctTextSize);
						Game.getFontPaint().getTextBounds(cellValue2, 0, cellValue2.length(), Game.getClipRect());
					}

					// The size only ever decreases, so after this loop it fits the width of both
					// halves.
					Game.getFontPaint().getTextBounds(cellValue, 0, cellValue.length(), Game.getClipRect());

					while (Game.getClipRect().right - Game.getClipRect().left > cellSize - Game.displayDensity * 14f) {
						correctTextSize--;
						Game.getFontPaint().setTextSize(correctTextSize);
						Game.getFontPaint().getTextBounds(cellValue, 0, cellValue.length(), Game.getClipRect());
					}
					// One more step down as extra margin before measuring the first half for
					// placement.
					correctTextSize--;
					Game.getFontPaint().setTextSize(correctTextSize);
					Game.getFontPaint().getTextBounds(cellValue, 0, cellValue.length(), Game.getClipRect());

					// Left edge that centres the first half horizontally; the second line's
					// baseline is one text height below the row centre.
					trueNumberCenter = colCenter - ((Game.getClipRect().right - Game.getClipRect().left) / 2);
					trueLetterCenter = Game.getClipRect().bottom - Game.getClipRect().top + rowCenter;

					// If that baseline falls below the cell's bottom edge it is pinned to the edge
					// and the font drops two more units.
					if (trueLetterCenter > cellSize * row + Game.touchY + cellSize) {
						trueLetterCenter = row * cellSize + Game.touchY + cellSize - Math.round(cellSize * 0f);

						correctTextSize = correctTextSize - 2f;

						Game.getFontPaint().setTextSize(correctTextSize);
						Game.getFontPaint().setTextSize(correctTextSize);
						Game.getFontPaint().getTextBounds(cellValue, 0, cellValue.length(), Game.getClipRect());
					}

					// Correct entries are black, or gray when the solved grid holds '1'. A missing
					// answer value is coloured like a wrong one.
					if (PuzzleGrid.answerValues[row][col] != null) {
						if (PuzzleGrid.cellValues[row][col].equals(PuzzleGrid.answerValues[row][col])) {
							if (Game.getSolvedGrid()[row][col] == '1') {
								Game.getFontPaint().setColor(Color.GRAY);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						} else {
							// With showMistakes and invertErrors, a wrong cursor cell is red
							// (selectedColor while peek is on) and other wrong cells are white;
							// without invertErrors every wrong cell is red.
							if (Game.prefs.getBoolean("showMistakes", false)) {
								if (Game.prefs.getBoolean("invertErrors", false)) {
									if (Game.gameState.clue.direction == "ACROSS") {
										if ((row == Game.gameState.getRow())
												& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.RED);
											}
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									} else {
										if ((row == Game.gameState.getRow() + Game.gameState.offset)
												& (col == Game.gameState.getColumn())) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.RED);
											}
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									}

								} else {
									Game.getFontPaint().setColor(Color.RED);
								}
							} else {
								// With showMistakes off, wrong cells are black except the cursor
								// cell while peek is on, which takes selectedColor.
								if (Game.prefs.getBoolean("invertErrors", false)) {
									if (Game.gameState.clue.direction == "ACROSS") {
										if ((row == Game.gameState.getRow())
												& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.BLACK);
											}
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										if ((row == Game.gameState.getRow() + Game.gameState.offset)
												& (col == Game.gameState.getColumn())) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.BLACK);
											}
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									}
								} else {
									if (Game.gameState.clue.direction == "ACROSS") {
										if ((row == Game.gameState.getRow())
												& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.BLACK);
											}
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										if ((row == Game.gameState.getRow() + Game.gameState.offset)
												& (col == Game.gameState.getColumn())) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.BLACK);
											}
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									}

								}
							}
						}
					} else {
						// No answer value is stored for this cell, so it follows the same colour
						// rules as a wrong entry.
						if (Game.prefs.getBoolean("showMistakes", false)) {
							if (Game.prefs.getBoolean("invertErrors", false)) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if ((row == Game.gameState.getRow())
											& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.RED);
										}
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								} else {
									if ((row == Game.gameState.getRow() + Game.gameState.offset)
											& (col == Game.gameState.getColumn())) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.RED);
										}
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								}
							} else {
								Game.getFontPaint().setColor(Color.RED);
							}
						} else {
							if (Game.prefs.getBoolean("invertErrors", false)) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if ((row == Game.gameState.getRow())
											& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if ((row == Game.gameState.getRow() + Game.gameState.offset)
											& (col == Game.gameState.getColumn())) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								}
							} else {
								if (Game.gameState.clue.direction == "ACROSS") {
									if ((row == Game.gameState.getRow())
											& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if ((row == Game.gameState.getRow() + Game.gameState.offset)
											& (col == Game.gameState.getColumn())) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								}
							}
						}
					}
					if (trueLetterCenter > cellSize * row + Game.touchY + cellSize) {
						trueLetterCenter = row * cellSize + Game.touchY + cellSize - Math.round(cellSize * 0f);
					}

					// The first half sits with its baseline at the row centre, in the upper half
					// of the cell.
					canvas.drawText(cellValue, trueNumberCenter, rowCenter - Math.round(cellSize * 0f), Game.getFontPaint());

					// The second half is measured again for its own centred x position and drawn
					// on the lower baseline.
					Game.getFontPaint().getTextBounds(cellValue2, 0, cellValue2.length(), Game.getClipRect());
					trueNumberCenter = colCenter - ((Game.getClipRect().right - Game.getClipRect().left) / 2);
					if (trueLetterCenter > row * cellSize + Game.touchY + cellSize) {
						trueLetterCenter = row * cellSize + Game.touchY + cellSize - Math.round(cellSize * 0f);
					}
					canvas.drawText(cellValue2, trueNumberCenter, trueLetterCenter, Game.getFontPaint());
				} else {

					// Values of up to three characters shrink only to the width limit and are
					// drawn one unit smaller than the fitted size, centred both ways.
					correctTextSize = Game.getFontPaint().getTextSize();
					Game.getFontPaint().setTextSize(correctTextSize);

					Game.getFontPaint().getTextBounds(fullValue, 0, fullValue.length(), Game.getClipRect());

					while (Game.getClipRect().right - Game.getClipRect().left > cellSize - Game.displayDensity * 14f) {
						correctTextSize--;
						Game.getFontPaint().setTextSize(correctTextSize);
						Game.getFontPaint().getTextBounds(fullValue, 0, fullValue.length(), Game.getClipRect());
					}

					Game.getFontPaint().setTextSize(correctTextSize - 1f);
					trueNumberCenter = colCenter - ((Game.getClipRect().right - Game.getClipRect().left) / 2);
					trueLetterCenter = rowCenter + ((Game.getClipRect().bottom - Game.getClipRect().top) / 2);
					// Same colour rules as the two-line case above.
					if (PuzzleGrid.answerValues[row][col] != null) {
						if (PuzzleGrid.cellValues[row][col].equals(PuzzleGrid.answerValues[row][col])) {
							if (Game.getSolvedGrid()[row][col] == '1') {
								Game.getFontPaint().setColor(Color.GRAY);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						} else {
							if (Game.prefs.getBoolean("showMistakes", false)) {
								if (Game.prefs.getBoolean("invertErrors", false)) {
									if (Game.gameState.clue.direction == "ACROSS") {
										if ((row == Game.gameState.getRow())
												& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.RED);
											}
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									} else {
										if ((row == Game.gameState.getRow() + Game.gameState.offset)
												& (col == Game.gameState.getColumn())) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.RED);
											}
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									}

								} else {
									Game.getFontPaint().setColor(Color.RED);
								}
							} else {
								if (Game.prefs.getBoolean("invertErrors", false)) {
									if (Game.gameState.clue.direction == "ACROSS") {
										if ((row == Game.gameState.getRow())
												& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.BLACK);
											}
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										if ((row == Game.gameState.getRow() + Game.gameState.offset)
												& (col == Game.gameState.getColumn())) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.BLACK);
											}
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									}
								} else {
									if (Game.gameState.clue.direction == "ACROSS") {
										if ((row == Game.gameState.getRow())
												& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.BLACK);
											}
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										if ((row == Game.gameState.getRow() + Game.gameState.offset)
												& (col == Game.gameState.getColumn())) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.BLACK);
											}
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									}

								}
							}
						}
					} else {
						if (Game.prefs.getBoolean("showMistakes", false)) {
							if (Game.prefs.getBoolean("invertErrors", false)) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if ((row == Game.gameState.getRow())
											& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.RED);
										}
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								} else {
									if ((row == Game.gameState.getRow() + Game.gameState.offset)
											& (col == Game.gameState.getColumn())) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.RED);
										}
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								}
							} else {
								Game.getFontPaint().setColor(Color.RED);
							}
						} else {
							if (Game.prefs.getBoolean("invertErrors", false)) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if ((row == Game.gameState.getRow())
											& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if ((row == Game.gameState.getRow() + Game.gameState.offset)
											& (col == Game.gameState.getColumn())) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								}
							} else {
								if (Game.gameState.clue.direction == "ACROSS") {
									if ((row == Game.gameState.getRow())
											& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if ((row == Game.gameState.getRow() + Game.gameState.offset)
											& (col == Game.gameState.getColumn())) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								}
							}
						}
					}

					canvas.drawText(fullValue, trueNumberCenter, trueLetterCenter, Game.getFontPaint());
				}
			}

		} else if (!String.valueOf(Game.getSolutionGrid()[row][col]).equals("-")) {
			correctTextSize = Game.getFontPaint().getTextSize();
			Game.getFontPaint().setTextSize(correctTextSize);
			cellValue = String.valueOf(Game.getSolutionGrid()[row][col]);
			DebugLog.log(Game.logTag, cellValue);
			Game.getFontPaint().getTextBounds(cellValue, 0, cellValue.length(), Game.getClipRect());
			trueNumberCenter = colCenter - ((Game.getClipRect().right - Game.getClipRect().left) / 2);
			trueLetterCenter = rowCenter + ((Game.getClipRect().bottom - Game.getClipRect().top) / 2);
			if (Game.getSolutionGrid()[row][col] == Game.getSquareAttrs()[row][col]) {
				if (Game.getSolvedGrid()[row][col] == '1') {
					Game.getFontPaint().setColor(Color.GRAY);
				} else {
					Game.getFontPaint().setColor(Color.BLACK);
				}
			} else {
				if (Game.prefs.getBoolean("showMistakes", false)) {
					if (Game.prefs.getBoolean("invertErrors", false)) {
						if (Game.gameState.clue.direction == "ACROSS") {
							if ((row == Game.gameState.getRow())
									& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
								if (Game.isPeekOn()) {
									Game.getFontPaint().setColor(Game.selectedColor);
								} else {
									Game.getFontPaint().setColor(Color.RED);
								}
							} else {
								Game.getFontPaint().setColor(Color.WHITE);
							}
						} else {
							if ((row == Game.gameState.getRow() + Game.gameState.offset)
									& (col == Game.gameState.getColumn())) {
								if (Game.isPeekOn()) {
									Game.getFontPaint().setColor(Game.selectedColor);
								} else {
									Game.getFontPaint().setColor(Color.RED);
								}
							} else {
								Game.getFontPaint().setColor(Color.WHITE);
							}
						}
					} else {
						Game.getFontPaint().setColor(Color.RED);
					}
				} else {
					if (Game.prefs.getBoolean("invertErrors", false)) {
						if (Game.gameState.clue.direction == "ACROSS") {
							if ((row == Game.gameState.getRow())
									& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
								if (Game.isPeekOn()) {
									Game.getFontPaint().setColor(Game.selectedColor);
								} else {
									Game.getFontPaint().setColor(Color.BLACK);
								}
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						} else {
							if ((row == Game.gameState.getRow() + Game.gameState.offset)
									& (col == Game.gameState.getColumn())) {
								if (Game.isPeekOn()) {
									Game.getFontPaint().setColor(Game.selectedColor);
								} else {
									Game.getFontPaint().setColor(Color.BLACK);
								}
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						}
					} else {
						if (Game.gameState.clue.direction == "ACROSS") {
							if ((row == Game.gameState.getRow())
									& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
								if (Game.isPeekOn()) {
									Game.getFontPaint().setColor(Game.selectedColor);
								} else {
									Game.getFontPaint().setColor(Color.BLACK);
								}
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						} else {
							if ((row == Game.gameState.getRow() + Game.gameState.offset)
									& (col == Game.gameState.getColumn())) {
								if (Game.isPeekOn()) {
									Game.getFontPaint().setColor(Game.selectedColor);
								} else {
									Game.getFontPaint().setColor(Color.BLACK);
								}
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						}
					}
				}
			}

			canvas.drawText(cellValue, trueNumberCenter, trueLetterCenter, Game.getFontPaint());
		}
		// Colour and size go back to black and the saved size so the next caller starts from the
		// default font paint.
		if (Game.getFontPaint().getColor() != Color.BLACK) {
			Game.getFontPaint().setColor(Color.BLACK);
		}
		Game.getFontPaint().setTextSize(originalTextSize);
	}

	// Draw Letter or Symbol in Cell
	private void drawCellContent(int row, int col) {
		// Draws the letter for one cell. The sharing flag is cleared first and set again only when
		// this is the cursor cell while a key is down. '}' cells go to drawCellLetter. Other cells
		// either draw their solution character in a colour picked from correctness and
		// preferences, or, for the cursor cell during a key press and for '-' cells, draw the
		// multi-letter entry or a preview of the selected letter.
		Game.setSharing(false);
		if (Game.getSolutionGrid()[row][col] == '}') {
			drawCellLetter(row, col);
			return;
		}
		if (Game.getSolutionGrid()[row][col] != '.') {
			PuzzleCursor cursor = Game.gameState;
			PuzzleClue clue = cursor.clue;
			boolean isCursorCell;
			// With no clue selected every cell counts as the cursor cell, so while a key is down
			// all cells take the preview path below.
			if (clue != null) {
				if ((clue.direction == "ACROSS") & (row == cursor.getRow())
						& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
					isCursorCell = true;
				} else {
					isCursorCell = (Game.gameState.clue.direction == "DOWN")
							& (row == Game.gameState.getRow() + Game.gameState.offset)
							& (col == Game.gameState.getColumn());
				}
			} else {
				isCursorCell = true;
			}
			// Normal path: a stored character that is not '-', except on the cursor cell while a
			// key is down.
			if (!(isCursorCell & Game.isKeyDown()) && Game.getSolutionGrid()[row][col] != '-') {
                // Only mismatched cells get error colours; a matching cell turns gray if
                // solved-grid '1' and otherwise keeps the font paint's current colour.
                if (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]) {
					// Precedence makes this clue != null && (!wordFitsAt(...) & isPeekOn()), so it
					// covers peek mode when CrosswordView2.wordFitsAt reports that the current
					// word does not fit.
					if (clue != null && !CrosswordView2.wordFitsAt(clue.wordId, col, row) & Game.isPeekOn()) {
						// With showMistakes, no pen mode and invertErrors, the cursor cell is
						// black or red depending on peek, and other cells are white.
						if ((Game.prefs.getBoolean("showMistakes", false)) & !Game.isPenModeOn()) {
							if (Game.prefs.getBoolean("invertErrors", false)) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if ((row == Game.gameState.getRow())
											& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.RED);
										}
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}

								} else {
									if ((row == Game.gameState.getRow() + Game.gameState.offset)
											& (col == Game.gameState.getColumn())) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.RED);
										}
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}

								}

							} else {
								// Without invertErrors, peek paints the cursor cell selectedColor
								// and other wrong cells white; with peek off they are red.
								if (Game.isPeekOn()) {
									if (Game.gameState.clue.direction == "ACROSS") {
										if ((row == Game.gameState.getRow())
												& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									} else {
										if ((row == Game.gameState.getRow() + Game.gameState.offset)
												& (col == Game.gameState.getColumn())) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									}
								} else {
									Game.getFontPaint().setColor(Color.RED);
								}
							}
						} else {
							// With showMistakes off or pen mode on, only the cursor cell under
							// peek is coloured, with selectedColor; others stay black.
							if (Game.isPeekOn()) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if ((row == Game.gameState.getRow())
											& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
										Game.getFontPaint().setColor(Game.selectedColor);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if ((row == Game.gameState.getRow() + Game.gameState.offset)
											& (col == Game.gameState.getColumn())) {
										Game.getFontPaint().setColor(Game.selectedColor);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								}
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						}
					} else {
						// Other mismatches: red, or white while peek and isFlippingNow() are both
						// true; invertErrors also turns non-cursor cells white.
						if ((Game.prefs.getBoolean("showMistakes", false)) & !Game.isPenModeOn()) {
							if (Game.prefs.getBoolean("invertErrors", false)) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if ((row == Game.gameState.getRow())
											& (col == Game.gameState.getColumn() + Game.gameState.offset)) {
										if (Game.isPeekOn() & Game.isFlippingNow()) {
											Game.getFontPaint().setColor(Color.WHITE);
										} else {
											Game.getFontPaint().setColor(Color.RED);
										}
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								} else {
									if ((row == Game.gameState.getRow() + Game.gameState.offset)
											& (col == Game.gameState.getColumn())) {
										if (Game.isPeekOn() & Game.isFlippingNow()) {
											Game.getFontPaint().setColor(Color.WHITE);
										} else {
											Game.getFontPaint().setColor(Color.RED);
										}
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								}
							} else {
								if (Game.isPeekOn() & Game.isFlippingNow()) {
									Game.getFontPaint().setColor(Color.WHITE);
								} else {
									Game.getFontPaint().setColor(Color.RED);
								}
							}
						} else {
							// With error display off, a wrong entry is gray only when the solved
							// grid marks it '1'.
							if (Game.getSolvedGrid()[row][col] == '1') {
								Game.getFontPaint().setColor(Color.GRAY);
							}
						}
					}
				} else {
					if (Game.getSolvedGrid()[row][col] == '1') {
						Game.getFontPaint().setColor(Color.GRAY);
					}
				}
				textOffsetX = 0;
				textOffsetY = 0;
				textOffsetX = Game.puzzleModel.getLetterOffset(Game.getSolutionGrid()[row][col]);
				// Pixel bounds and centre of the cell; with cellSize 80, column 2 and touchX -30,
				// left is 130, right 210 and centerX 170.
				cellLeft = cellSize * col + Game.touchX;
				cellTop = cellSize * row + Game.touchY;
				cellRight = col * cellSize + cellSize + Game.touchX;
				cellBottom = row * cellSize + cellSize + Game.touchY;
				centerX = cellLeft + ((cellRight - cellLeft) / 2f);
				centerY = cellTop + ((cellBottom - cellTop) / 2f);
				text = String.valueOf(Character.toString(Game.getSolutionGrid()[row][col]));
				Game.setClipRect(new Rect());
                final Paint fontPaint;
                (fontPaint = Game.getFontPaint()).getTextBounds(text, 0,
						text.length(), Game.getClipRect());
				// Centres the glyph: x is the centre minus half the text width plus the letter
				// offset, and y is the centre plus half the text height as the baseline. Bounds 30
				// wide and 40 high around centre (170, 250) give x 155 and y 270.
				textX = centerX - ((Game.getClipRect().right - Game.getClipRect().left) / 2) + textOffsetX;
				textY = centerY + ((Game.getClipRect().bottom - Game.getClipRect().top) / 2) + textOffsetY;

				// Night mode with the night grid turns only black text white, so error colours
				// stay visible.
				if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)
						&& Game.getFontPaint().getColor() == Color.BLACK) {
					Game.getFontPaint().setColor(Color.WHITE);
				}
				canvas.drawText(text, textX, textY, Game.getFontPaint());
				// Black is the colour every other path expects to find on the shared font paint.
				if (Game.getFontPaint().getColor() != Color.BLACK) {
					Game.getFontPaint().setColor(Color.BLACK);
				}
			} else {
				// Reached for the cursor cell while a key is down and for '-' cells; only the
				// cursor case can set sharing.
				PuzzleCursor selected = Game.gameState;
				PuzzleClue selectedClue = selected.clue;
				if (selectedClue == null) {
					// Without a clue the cursor cell is found through PuzzleCursor.rowOf and
					// columnOf.
					if (row == PuzzleCursor.rowOf(selected) && col == PuzzleCursor.columnOf(Game.gameState) && Game.isKeyDown()) {
						Game.setSharing(true);
					}
				} else {
					String direction = selectedClue.direction;
					if (direction == "ACROSS") {
						if (((row == selected.getRow()) & (col == Game.gameState.getColumn() + Game.gameState.offset)) && Game.isKeyDown()) {
							Game.setSharing(true);
						}
					} else if (direction == "DOWN") {
						if (((row == selected.getRow() + Game.gameState.offset) & (col == Game.gameState.getColumn())) && Game.isKeyDown()) {
							Game.setSharing(true);
						}
					}
				}

				// During multi-letter entry the cell is drawn by drawCellLetter, which draws
				// nothing for a '-' solution entry.
				if (Game.isMultiLetterEntry()) {
					drawCellLetter(row, col);
				} else {
					// While a letter key is held, the selected letter is previewed unless it is
					// '~', '-', '*' or '}'; the ispenmode preference defaults to true and gives
					// black, otherwise gray.
					if (Game.isLetterKeyDown() & Game.isKeyDown()) {
						if ((Game.getSelectedLetter() != '~') & (Game.getSelectedLetter() != '-')
								& (Game.getSelectedLetter() != '*') & (Game.getSelectedLetter() != '}')) {
							if (Game.prefs.getBoolean("ispenmode", true)) {
								Game.getFontPaint().setColor(Color.BLACK);
							} else {
								Game.getFontPaint().setColor(Color.GRAY);
							}
							// The preview uses the same centring as a stored letter, with the
							// offset of the selected letter.
							textOffsetX = Game.puzzleModel.getLetterOffset(Game.getSelectedLetter());
							textOffsetY = 0;
							cellLeft = cellSize * col + Game.touchX;
							cellTop = cellSize * row + Game.touchY;
							cellRight = col * cellSize + cellSize + Game.touchX;
							cellBottom = row * cellSize + cellSize + Game.touchY;
							centerX = cellLeft + ((cellRight - cellLeft) / 2f);
							centerY = cellTop + ((cellBottom - cellTop) / 2f);
							text = String.valueOf(Game.getSelectedLetter());

							Game.setClipRect(new Rect());

                            final Paint fontPaint;
                            (fontPaint = Game.getFontPaint()).getTextBounds(text, 0,
									text.length(), Game.getClipRect());
							textX = centerX - ((Game.getClipRect().right - Game.getClipRect().left) / 2) + textOffsetX;
							textY = centerY + ((Game.getClipRect().bottom - Game.getClipRect().top) / 2) + textOffsetY;
							// The preview is drawn straight from the font paint, without the
							// night-mode white swap used for stored letters.
							canvas.drawText(text, textX, textY, Game.getFontPaint());
							if (Game.getFontPaint().getColor() != Color.BLACK) {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						}
					}
				}
			}
		}
	}

	// Init this Views variables
	private void initPaints() {
		if (Game.isCompact) {
			cellSize = 150f;
		}
		// The cell size depends on display density here, so a density of 2.0 gives 200; onDraw
		// replaces it with a scale-based size before drawing.
		cellSize = Game.displayDensity * baseCellSize;
		clipPath = new Path();
		bitmapPaint = new Paint();
		// Bold anti-aliased black; drawBoard sets its size and drawCellNumbers picks its colour
		// each frame.
		numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setFakeBoldText(true);
		numberPaint.setColor(Color.BLACK);
		numberPaint.setAntiAlias(true);
		// Replaces the overlay decoded in the field initialiser with the compact or regular
		// variant.
		if (Game.isCompact) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.boardOverlayCompact);
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.boardOverlayRegular);
		}
	}

	/**
     * Draw Cell Number
     */
	private void drawCellNumbers() {
        // Draws clue numbers from two sets of parallel arrays; entry i places firstNumbers[i] at
        // firstCols[i], firstRows[i], and the loops run to the label array length, so each number,
        // column and row array must be at least that long. With cellSize 100, (col + 1) * 100 - 92
        // puts the text 8 pixels right of the cell's left edge, and the baseline sits 32 pixels
        // below its top.
        String[] firstLabels = Game.puzzleModel.getFirstLabels();
		int[] firstNumbers = Game.puzzleModel.getFirstNumbers();
		int[] firstCols = Game.puzzleModel.getFirstCols();
		int[] firstRows = Game.puzzleModel.getFirstRows();

		// Night mode with the night grid needs white numbers to stand out on the white backing.
		if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)) {
			numberPaint.setColor(Color.WHITE);
		} else {
			numberPaint.setColor(Color.BLACK);
		}
		for (int i = 0; i < firstLabels.length; i++) {
			canvas.drawText(Integer.toString(firstNumbers[i]),
					(cellSize * (firstCols[i] + 1)) - (cellSize * 23f / 25f) + Game.touchX,
					(cellSize * (firstRows[i] + 1)) - (cellSize * 17f / 25f) + Game.touchY, numberPaint);
		}
		// Second set, placed with the same formula as the first.
		String[] secondLabels = Game.puzzleModel.getSecondLabels();
		int[] secondNumbers = Game.puzzleModel.getSecondNumbers();
		int[] secondCols = Game.puzzleModel.getSecondCols();
		int[] secondRows = Game.puzzleModel.getSecondRows();

		for (int i = 0; i < secondLabels.length; i++) {
			canvas.drawText(Integer.toString(secondNumbers[i]),
					(cellSize * (secondCols[i] + 1)) - (cellSize * 23f / 25f) + Game.touchX,
					(cellSize * (secondRows[i] + 1)) - (cellSize * 17f / 25f) + Game.touchY, numberPaint);
		}
	}

	/**
	 * Each frame sets a software layer and stores the canvas, then sizes the cells, clips to a
	 * circle, draws the board, removes the clip, and draws the frame bitmap over a 226 *
	 * popupScale square. Any exception is printed and logged instead of being thrown.
	 */
	@Override
	protected void onDraw(Canvas onCanvas) {
        int buildNumber = Build.VERSION.SDK_INT;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		canvas = onCanvas;

		try {
            onCanvas.save();
			// Recomputed every frame so a change in Game.getScaleFactor() resizes the board; a
			// scale factor of 40 gives 80-pixel cells.
			cellSize = Game.getScaleFactor() * 2f;

			clipPath.reset();

			// Circle centre and radius scale with popupScale and are cut to whole pixels; with
			// popupScale 2 the low-density circle is centred at (228, 222) with radius 220.
			if (Game.isLowDensity) {
				clipPath.addCircle((int)(114f * Game.popupScale), (int)(111f * Game.popupScale), (int)(Game.popupScale * 110f), Path.Direction.CCW);
			} else {
				clipPath.addCircle((int)(113f * Game.popupScale), (int)(112f * Game.popupScale), (int)(Game.popupScale * 109f), Path.Direction.CCW);
			}

			// From API 26 the one-argument clipPath, which intersects with the current clip, is
			// used; older versions use the Region.Op.REPLACE overload.
			if (buildNumber >= 26)
				canvas.clipPath(clipPath);
			else
				canvas.clipPath(clipPath, Region.Op.REPLACE);

			drawBoard();
			// Restoring before the frame bitmap removes the circular clip, so the frame can cover
			// the full square around the circle.
			canvas.restore();

			// With popupScale 2 the frame covers 452 by 452 pixels, slightly more than the
			// 450-pixel limit drawCells uses to cull cells.
			Rect dst = new Rect(0, 0, (int)(Game.popupScale * 226f), (int)(Game.popupScale * 226f));

            canvas.drawBitmap(backgroundBitmap, null, dst, bitmapPaint);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.log(Game.logTag, "Draw Exception" + e.toString());
		}
	}

	/**
	 * Consumes every touch event by returning true, but acts only on ACTION_DOWN. If the hints
	 * popup is not showing, it shows the keyboard, starts multi-letter entry with 200 and 200,
	 * invalidates the puzzle view so it redraws, and dismisses the loupe popup.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (Game.hintsPopup.isShowing() == false) {
                Game.setKeyboardShown(true);
                Game.startMultiLetterEntry(200, 200);
                Game.puzzleView.invalidate();
                Game.loupePopup.dismiss();
            }
        }

        return true;
    }
}
