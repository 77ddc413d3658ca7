package com.lorvevel.CrosswordLib;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws crossword cells onto the shared static canvas. Text size and colour are set on the paint
 * from Game, which is shared by every cell drawn.
 */
public class CrosswordView2 extends View implements View.OnKeyListener {

	/**
	 * drawCell draws only onto this field, so it must hold the target canvas before any cell is
	 * drawn.
	 */
	public static Canvas canvas;

	private float baseY;

	boolean dragging = false;
	boolean showSolution = false;

	int clueStrokeWidth = 6;

	/**
	 * Draws the contents of the (r, c) cell onto the canvas.
	 */
	private void drawCell(int r, int c) {
		Rect clipRect = new Rect();

		// The getTextBounds calls below write their results into Game.getClipRect(), so this hands
		// it a fresh Rect for each cell.
		Game.setClipRect(clipRect);

		// Keeps the starting text size so it can be restored at the end, because the fitting loops
		// shrink the shared paint.
		float s = Game.getFontPaint().getTextSize();
		// x and y are the centre of the cell. For example, with a scale factor of 60, r = 2 and a
		// scroll top of 10, y = 120 + 10 + 30 = 160.
		float y = r * Game.getScaleFactor() + Game.getScrollStartTop() + Game.getScaleFactor() / 2.0F;
		float x = c * Game.getScaleFactor() + Game.getTouchX() + Game.getScaleFactor() / 2.0F;

		app.core.DebugLog.log(Game.logTag, String.valueOf(PuzzleGrid.answers[r][c]));

		// A '}' in the solution grid means the cell shows the string in PuzzleGrid.answers rather
		// than a single solution character.
		if (Game.getSolutionGrid()[r][c] == '}') {

			String i = String.valueOf(PuzzleGrid.answers[r][c]);

			if (!i.equals('-')) {

				// Labels longer than three characters are drawn on two lines. An odd length gives
				// the extra character to the second half, so "ABCDE" becomes "AB" and "CDE".
				if (i.length() > 3) {

					// Long labels are split over two lines, each shrunk to fit the cell
					String els = i.substring(0, i.length() / 2);
					String mandu = i.substring(i.length() / 2, i.length());
					float ilk = Game.getFontPaint().getTextSize();

					Game.getFontPaint().setTextSize(ilk);
					Game.getFontPaint().getTextBounds(mandu, 0, mandu.length(), Game.getClipRect());
					// Shrinks one step at a time until the second half fits the cell width less a
					// margin of seven density units. For example, a scale factor of 60 at density
					// 2 allows 46 px.
					while (Game.getFontPaint().measureText(mandu) > Game.getScaleFactor() - (Game.displayDensity * 7.0F)) {
						ilk--;
						Game.getFontPaint().setTextSize(ilk);
						Game.getFontPaint().getTextBounds(mandu, 0, mandu.length(), Game.getClipRect());
					}

					// Keeps shrinking until the second half is no taller than half a cell, so that
					// two lines fit one above the other.
					while ((Game.getClipRect().bottom - Game.getClipRect().top) > ((Game.getScaleFactor() / 2.0F) - Math.round(Game.getScaleFactor() * 0f))) {
						ilk--;
						Game.getFontPaint().setTextSize(ilk);
						Game.getFontPaint().getTextBounds(mandu, 0, mandu.length(), Game.getClipRect());
					}

					// The first half starts from the size already reduced for the second half. The
					// size never grows again, so both halves end up at one size that meets both
					// limits.
					Game.getFontPaint().getTextBounds(els, 0, els.length(), Game.getClipRect());
					while (Game.getFontPaint().measureText(els) > Game.getScaleFactor() - (Game.displayDensity * 7.0F)) {
						ilk--;
						Game.getFontPaint().setTextSize(ilk);
						Game.getFontPaint().getTextBounds(els, 0, els.length(), Game.getClipRect());
					}

					// One more step below the fitted size, which leaves both halves under their
					// limits.
					ilk--;
					Game.getFontPaint().setTextSize(ilk);

					Game.getFontPaint().getTextBounds(els, 0, els.length(), Game.getClipRect());
					// genasko is the left edge that centres the first half. doracos is the
					// baseline of the second line, one text height below the centre.
					float genasko = x - (Game.getClipRect().right - Game.getClipRect().left) / 2;
					float doracos = y + (Game.getClipRect().bottom - Game.getClipRect().top);

					// If the second baseline would fall below the bottom edge of the cell, it is
					// clamped to that edge and the text is shrunk two more steps.
					if (doracos > r * Game.getScaleFactor() + Game.getScrollStartTop() + Game.getScaleFactor()) {

						doracos = r * Game.getScaleFactor() + Game.getScrollStartTop() + Game.getScaleFactor() - Math.round(Game.getScaleFactor() * 0f);

						ilk--;
						ilk--;

						Game.getFontPaint().setTextSize(ilk);
						Game.getFontPaint().setTextSize(ilk);

						Game.getFontPaint().getTextBounds(els, 0, els.length(), Game.getClipRect());
					}

					// An entry equal to the answer is grey when the solved grid holds '1' and
					// black otherwise. A wrong or null entry falls through to the mistake rules
					// below.
					if (PuzzleGrid.entries[r][c] != null) {
						if (PuzzleGrid.answers[r][c].equals(PuzzleGrid.entries[r][c])) {
							if (Game.getSolvedGrid()[r][c] == '1') {
								Game.getFontPaint().setColor(Color.GRAY);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						} else {
							// With showMistakes on and invertErrors on (default true here), only
							// the cursor cell is red, or selectedColor while busy, and the other
							// wrong cells turn white. With invertErrors off, every wrong cell is
							// red.
							if (Game.prefs.getBoolean("showMistakes", false) == true) {
								if (Game.prefs.getBoolean("invertErrors", true)) {
									if (Game.gameState.clue.direction == "ACROSS") {
										// For an ACROSS clue the cursor cell is offset columns
										// right of the clue start. For any other direction it is
										// offset rows down.
										if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor(Game.isBusyNow() ? Game.selectedColor : Color.RED);
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									} else {
										if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor(Game.isBusyNow() ? Game.selectedColor : Color.RED);
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									}

								} else {
									Game.getFontPaint().setColor(Color.RED);
								}
							} else {
								// With showMistakes off, wrong text stays black. Only the cursor
								// cell can take selectedColor, and only while busy.
								if (Game.prefs.getBoolean("invertErrors", true)) {
									if (Game.gameState.clue.direction == "ACROSS") {
										if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									}
								} else {
									if (Game.gameState.clue.direction == "ACROSS") {
										if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									}
								}
							}
						}
					} else {
						// A cell with no entry is coloured exactly as a wrong entry.
						if (Game.prefs.getBoolean("showMistakes", false) == true) {
							if (Game.prefs.getBoolean("invertErrors", true)) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
										Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.RED);
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								} else {
									if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
										Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.RED);
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}

								}

							} else {
								Game.getFontPaint().setColor(Color.RED);
							}
						} else {
							if (Game.prefs.getBoolean("invertErrors", true)) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
										Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
										Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}

								}
							} else {
								if (Game.gameState.clue.direction == "ACROSS") {
									if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
										Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
										Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}

								}
							}
						}
					}

					if (doracos > r * Game.getScaleFactor() + Game.getScrollStartTop() + Game.getScaleFactor()) {
						doracos = r * Game.getScaleFactor() + Game.getScrollStartTop() + Game.getScaleFactor() - Math.round(Game.getScaleFactor() * 0f);
					}

					// showSolution overrides every colour chosen above: white where the entry
					// differs from the answer, black where it matches. If the comparison throws,
					// the trace is printed and the earlier colour stays.
					if (showSolution) {
						if (Game.getSquareAttrs()[r][c] == '}') {
							try {
								if (!PuzzleGrid.answers[r][c].equals(PuzzleGrid.entries[r][c])) {
									Game.getFontPaint().setColor(Color.WHITE);
								} else {
									Game.getFontPaint().setColor(Color.BLACK);
								}
							} catch (Exception cocAmiral) {
								cocAmiral.printStackTrace();
							}
						} else {
							// For single-character cells the solution character is compared with
							// the character in the square attributes grid.
							if (Game.getSolutionGrid()[r][c] != Game.getSquareAttrs()[r][c]) {
								Game.getFontPaint().setColor(Color.WHITE);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						}
					}

					// Night mode on the grid turns only pure black text white, so grey, red and
					// the selected colour stay as they are. It runs after showSolution, so it also
					// flips black set there.
					if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)
					&& Game.getFontPaint().getColor() == Color.BLACK) {
						Game.getFontPaint().setColor(Color.WHITE);
					}

					// The first half has its baseline at the cell centre, and the second half is
					// drawn below it at doracos.
					canvas.drawText(els, genasko, y - Math.round(Game.getScaleFactor() * 0f), Game.getFontPaint());

					Game.getFontPaint().getTextBounds(mandu, 0, mandu.length(), Game.getClipRect());
					// The second half is centred using its measured advance width rather than its
					// bounds width.
					genasko = x - Game.getFontPaint().measureText(mandu) / 2f;

					if (doracos > r * Game.getScaleFactor() + Game.getScrollStartTop() + Game.getScaleFactor()) {
						doracos = r * Game.getScaleFactor() + Game.getScrollStartTop() + Game.getScaleFactor() - Math.round(Game.getScaleFactor() * 0f);
					}
					canvas.drawText(mandu, genasko, doracos, Game.getFontPaint());
				} else {
					// Labels of up to three characters stay on one line, with a narrower margin of
					// four density units.
					float ilk = Game.getFontPaint().getTextSize();
					Game.getFontPaint().setTextSize(ilk);
					Game.getFontPaint().getTextBounds(i, 0, i.length(), Game.getClipRect());
					while (Game.getFontPaint().measureText(i) > Game.getScaleFactor() - (Game.displayDensity * 4.0F)) {
						ilk--;
						Game.getFontPaint().setTextSize(ilk);
						Game.getFontPaint().getTextBounds(i, 0, i.length(), Game.getClipRect());
					}

					Game.getFontPaint().setTextSize(ilk);
					x = x - Game.getFontPaint().measureText(i) / 2f;
					// Moves the baseline down by half the text height so the glyphs sit centred
					// vertically. For example, a height of 20 px moves y down by 10.
					y += (Game.getClipRect().bottom - Game.getClipRect().top) / 2;

					if (PuzzleGrid.entries[r][c] != null) {
						if (PuzzleGrid.answers[r][c].equals(PuzzleGrid.entries[r][c])) {
							if (Game.getSolvedGrid()[r][c] == '1') {
								Game.getFontPaint().setColor(Color.GRAY);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						} else {

							if (Game.prefs.getBoolean("showMistakes", false) == true) {
								if (Game.prefs.getBoolean("invertErrors", true)) {
									if (Game.gameState.clue.direction == "ACROSS") {
										if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
											Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.RED);
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									} else {
										if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
											Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.RED);
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									}
								} else {
									Game.getFontPaint().setColor(Color.RED);
								}
							} else {
								if (Game.prefs.getBoolean("invertErrors", true)) {
									if (Game.gameState.clue.direction == "ACROSS") {
										if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
											Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									}
								} else {
									if (Game.gameState.clue.direction == "ACROSS") {
										if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
											Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									}
								}
							}
						}
					} else {
						if (Game.prefs.getBoolean("showMistakes", false) == true) {
							if (Game.prefs.getBoolean("invertErrors", true)) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
										Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.RED);
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								} else {
									if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
										Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.RED);
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								}
							} else {
								Game.getFontPaint().setColor(Color.RED);
							}
						} else {
							if (Game.prefs.getBoolean("invertErrors", true)) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
										// Color of the highlighted cell
										Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
										Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								}
							} else {
								if (Game.gameState.clue.direction == "ACROSS") {
									if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
										// Color of the highlighted cell
										Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
										Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								}
							}
						}
					}

					if (showSolution) {
						if (Game.getSquareAttrs()[r][c] == '}') {
							try {
								if (!PuzzleGrid.answers[r][c].equals(PuzzleGrid.entries[r][c])) {
									Game.getFontPaint().setColor(Color.WHITE);
								} else {
									Game.getFontPaint().setColor(Color.BLACK);
								}
							} catch (Exception cocAmiral) {
								cocAmiral.printStackTrace();
							}
						} else {
							if (Game.getSolutionGrid()[r][c] != Game.getSquareAttrs()[r][c]) {
								Game.getFontPaint().setColor(Color.WHITE);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						}
					}

					if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)
					&& Game.getFontPaint().getColor() == Color.BLACK) {
						Game.getFontPaint().setColor(Color.WHITE);
					}

					canvas.drawText(i, x, y, Game.getFontPaint());
				}
			}
		} else if (!String.valueOf(Game.getSolutionGrid()[r][c]).equals("-")) {

			// This branch does no fitting, so the saved size is the same as the current one.
			s = Game.getFontPaint().getTextSize();
			Game.getFontPaint().setTextSize(s);

			String i = String.valueOf(Game.getSolutionGrid()[r][c]);

			app.core.DebugLog.log(Game.logTag, i);
			Game.getFontPaint().getTextBounds(i, 0, i.length(), Game.getClipRect());
			x = x - Game.getFontPaint().measureText(i) / 2f;

			y += (Game.getClipRect().bottom - Game.getClipRect().top) / 2;

			// The letter counts as correct when the square attributes character equals the
			// solution character. In that case it is grey if the solved grid holds '1' and black
			// otherwise.
			if (Game.getSolutionGrid()[r][c] == Game.getSquareAttrs()[r][c]) {
				Game.getFontPaint().setColor((Game.getSolvedGrid()[r][c] == '1' ? Color.GRAY : Color.BLACK));
			} else {
				if (Game.prefs.getBoolean("showMistakes", false) == true) {
					// In this branch invertErrors defaults to false when unset. Otherwise the
					// mistake colours follow the same rules as for label cells.
					if (Game.prefs.getBoolean("invertErrors", false)) {
						if (Game.gameState.clue.direction == "ACROSS") {
							if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
								// Color of the highlighted cell
								Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.RED);
							} else {
								Game.getFontPaint().setColor(Color.WHITE);
							}
						} else {
							if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
								Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.RED);
							} else {
								Game.getFontPaint().setColor(Color.WHITE);
							}
						}
					} else {
						Game.getFontPaint().setColor(Color.RED);
					}
				} else {
					if (Game.prefs.getBoolean("invertErrors", true)) {

						if (Game.gameState.clue.direction == "ACROSS") {
							if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
								// Color of the highlighted cell
								Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						} else {
							if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
								Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						}
					} else {
						if (Game.gameState.clue.direction == "ACROSS") {
							if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
								// Color of the highlighted cell
								Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						} else {
							if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
								Game.getFontPaint().setColor((Game.isBusyNow()) ? Game.selectedColor : Color.BLACK);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						}
					}
				}
			}

			if (showSolution) {
				if (Game.getSquareAttrs()[r][c] == '}') {
					try {
						if (!PuzzleGrid.answers[r][c].equals(PuzzleGrid.entries[r][c])) {
							Game.getFontPaint().setColor(Color.WHITE);
						} else {
							Game.getFontPaint().setColor(Color.BLACK);
						}
					} catch (Exception cocAmiral) {
						cocAmiral.printStackTrace();
					}
				} else {
					if (Game.getSolutionGrid()[r][c] != Game.getSquareAttrs()[r][c]) {
						Game.getFontPaint().setColor(Color.WHITE);
					} else {
						Game.getFontPaint().setColor(Color.BLACK);
					}
				}
			}

			if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)
			&& Game.getFontPaint().getColor() == Color.BLACK) {
				Game.getFontPaint().setColor(Color.WHITE);
			}

			canvas.drawText(i, x, y, Game.getFontPaint());
		}

		// Resets the shared paint to black and to the saved size so that the next cell starts from
		// the same state. Without this, a size shrunk for one label would carry into every later
		// cell.
		if (Game.getFontPaint().getColor() != Color.BLACK) {
			Game.getFontPaint().setColor(Color.BLACK);
		}
		Game.getFontPaint().setTextSize(s);
	}
}
