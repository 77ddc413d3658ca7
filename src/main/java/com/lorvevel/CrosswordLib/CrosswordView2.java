/*
 * Draws a crossword grid and turns touch, trackball and key input into cursor moves, letter entry,
 * panning and zooming. Each onDraw wraps the buffer bitmap in a new static canvas.
 * onOrientationChanged then draws the backing, cells, clue numbers, overlays and controls, and the
 * buffer is copied to the screen. Board contents, the cursor (Game.gameState), scroll offsets and
 * the cell size (getScaleFactor) live in static members of Game and PuzzleGrid, so methods share
 * them rather than view fields. Navigation treats clue indices below findFirstDownWordIndex() as
 * across words and the rest as down words. Typed letters pass through fillCurrentCell, markCell
 * and advanceCursor, and submitPuzzleTask then queues a completion check.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import app.core.DebugLog;
import app.core.ImageResourceIds;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Custom View that renders and manages a crossword puzzle grid.
 *
 * A board view that also takes key events. It handles the zoom slider, maps touches to clue cells,
 * and moves the cursor through words, skipping cells that need no entry.
 *
 * Crossword grid view; shared game state lives in static members of Game and PuzzleGrid, and grid
 * cells hold '.' for a block and '-' for an empty square.
 *
 * Crossword board view: draws the grid and moves the selection between clues.
 *
 * Draws the crossword grid cell by cell onto the shared static canvas, reading board state from
 * Game and PuzzleGrid. The paints are static, so their colours are shared by every instance and
 * are changed per cell while drawing.
 *
 * Draws crossword cells onto the shared static canvas. Text size and colour are set on the paint
 * from Game, which is shared by every cell drawn.
 *
 * This view displays a crossword puzzle, and allows the user to fill it in.
 */
public class CrosswordView2 extends View implements View.OnKeyListener {

	/**
	 * Copied from the constructor argument and handed to each PuzzleCompletionCheck by
	 * submitPuzzleTask. Because the field is static, the id of the most recently built view is the
	 * one every later check uses.
	 */
	static int puzzleId;

	private float displayDensity;
	private float paintScale;

	/**
	 * Holds the horizontal pan offset, whatever its name says. handleTouchDown stores the touch x
	 * minus Game.getScrollX() here, and dragPuzzle subtracts it from each new finger x to get the
	 * new scroll.
	 */
	private float baseY;
	/**
	 * Vertical pan offset: the touch y minus Game.getScrollY() at the start of a pan. dragPuzzle
	 * subtracts it from each new finger y, so the grid keeps its position relative to the finger.
	 */
	private float dragOffsetY;
	boolean dragging = false;
	boolean hasFocus = false;
	/**
	 * Holds the puzzle view width seen by the last onDraw, not a clue index. When the width
	 * differs, onDraw stores the new width and runs refreshLayout, so the zoom is fitted again
	 * after a size change.
	 */
	int clueIndex = 0;

	static boolean redrawSuspended;

	/**
	 * Oversampling factor for the title and source bands built in drawClueBars. Text is rendered
	 * into bitmaps six times larger than they are drawn and scaled down when blitted.
	 */
	float bitmapScale = 6f;

	/**
	 * Reset on every touch event and set when the settings popup holder reports that it is
	 * scaling. While it is true, onTouchEvent does none of its own tap, pan or slider handling.
	 */
	boolean consumedTouch = false;
	boolean isInitialized = false;
	boolean isAnimating = false;

	/**
	 * Height of the title band above the grid, in units of a 25-pixel cell. clampViewport and
	 * refreshLayout convert it to pixels by multiplying by getScaleFactor() / 25 and
	 * displayDensity.
	 */
	static float cellSize2 = 27;

	/**
	 * Height of the source band below the grid, in the same 25-pixel-cell units as cellSize2. It
	 * sets the bitmap height in drawClueBars and the lower scroll limit in clampViewport.
	 */
	static float bottomClueHeight = 10;
	int clueStrokeWidth = 6;
	int clueMaxWidth = 55;

	/**
	 * Lets onTouchEvent handle events. It is cleared while the popup holder is scaling and set
	 * again by the next release the holder did not consume.
	 */
	static boolean autoAdvance = true;

	static RectF clipRect;

	Paint paint;
	int cellCount;

	/**
	 * Shared drawing target for every draw helper. onDraw replaces it with a Canvas over buffer
	 * each frame, so the helpers only draw correctly while onDraw is running.
	 */
	public static Canvas canvas;
	/**
	 * Clears the press and lock flags kept in Game and builds all paints. It then allocates the
	 * 500 by 500 RGB_565 buffer that onDraw renders into and registers a layout listener. Setting
	 * the static puzzleId here replaces the id for every existing instance.
	 */
	public CrosswordView2(Context context, int puzzleId2) {
		super(context);
		setOnKeyListener(this);
		setDrawingCacheEnabled(true);
		context2 = context;
		puzzleId = puzzleId2;
		setFocusable(true);
		setFocusableInTouchMode(true);
		Game.setListPressed(false);
		Game.setHintsPressed(false);
		Game.setInfoPressed(false);
		Game.setCluesPressed(false);
		Game.setPuzzleLocked(false);
		Game.setKeyHeld(false);

		clueNavStarted = false;

		// initPaints has to run before the first onDraw, because every drawing helper uses the
		// paints it creates, including the static ones shared with other classes.
		initPaints();
		// Everything is drawn into this 500 by 500 bitmap and then copied to the screen, so
		// anything placed beyond 500 pixels in either direction is clipped away.
		buffer = Bitmap.createBitmap(500, 500, Bitmap.Config.RGB_565);
		addOnLayoutChangeListener(new LayoutChangeListener(this));
	}

	/**
	 * Static entry point that forwards to revealSelectedLetter.
	 */
	static void revealLetter() {
		revealSelectedLetter();
	}


	/**
	 * Builds the solve time from PuzzleGrid.elapsedSeconds and puts it in
	 * Game.completedMessage. For example, 3725 s gives 1 h, 2 min, 5 s and the text "1:2:05",
	 * where only seconds are padded to two digits; 45 s gives "0:45", 120 s gives "2:00" and 0 s
	 * gives "0:00".
	 */
	private static void formatSolveTime() {
		// Game.timeText starts empty because each branch below appends to it. Calling the method
		// again therefore rebuilds the text instead of growing it.
		Game.timeText = "";
		int totalSeconds = PuzzleGrid.elapsedSeconds;
		int minutes = 0;
		int hours = 0;
		int seconds = totalSeconds;

		// Minutes and leftover seconds come from integer division. Negative totals take the branch
		// below, come out as "00" and then as "0:00".
		if (totalSeconds >= 60) {
			minutes = totalSeconds / 60;
			seconds = totalSeconds - minutes * 60;

		} else if (totalSeconds < 1) {
			Game.timeText = "00";
		}

		// Hours split off only at 60 minutes or more, so 3599 s stays as 59 min 59 s and prints
		// "59:59".
		if (minutes >= 60) {
			hours = minutes / 60;
			minutes -= hours * 60;
		}


		if (hours > 0) {
			Game.timeText = Game.timeText + String.valueOf(hours) + ":";
		}

		// Minutes are not zero-padded, but an exact hour still gets a "00:" minutes field. For
		// example, 3600 s gives hours 1, minutes 0 and seconds 0, printed as "1:00:00".
		if (minutes > 0)
			Game.timeText = Game.timeText + String.valueOf(minutes) + ":";
		else if (hours > 0 && minutes == 0)
			Game.timeText = Game.timeText + "00:";

		// Seconds under ten get a leading zero: 65 s splits into 1 min 5 s and prints "1:05". A
		// whole number of minutes prints "00" seconds through the branch below.
		if (seconds > 0) {
			String secondsString = String.valueOf(seconds);

			if (secondsString.length() < 2)
				secondsString = "0" + secondsString;

			if (secondsString.length() < 1)
				secondsString = secondsString + "00";

			Game.timeText = Game.timeText + secondsString;

		} else if ((minutes > 0 || hours > 0) && seconds == 0)
			Game.timeText = Game.timeText + "00";


		// Under a minute there is no minutes field, so "0:" is put in front. For example, 7 s
		// becomes "07" and then "0:07".
		if (totalSeconds < 60) {
			Game.timeText = "0:" + Game.timeText;
		}

		// The completion message is built afresh on each call: a title line and a time line.
		Game.completedMessage = "";
		// With no puzzle model loaded the title line is left out, and the message has only the
		// time line.
		if (Game.puzzleModel != null) {
			Game.completedMessage = Game.completedMessage + "\n" + Game.puzzleModel.title;
		}

		Game.completedMessage = Game.completedMessage + "\n" + "It took you " + Game.timeText;

		// The same formatted time is kept in Game.shareTime for sharing.
		Game.shareTime = Game.timeText;

	}


	/**
	 * Moves the selection backwards, whatever the name says. With a clue selected it reads the
	 * "jumpType" preference (default 2) and calls the matching previous-word routine for down or
	 * across words. A redraw and rescroll follow in every case, including when no clue is
	 * selected.
	 */
	private void advanceToNextWord() {
		DebugLog.log(Game.logTag, "prevnoauto");

		DebugLog.log(Game.logTag, "prev");

		PuzzleClue clue = Game.gameState.clue;

		// The 0 default is never passed on, because wordId is only used inside the non-null branch
		// below.
		int wordId = clue != null ? clue.wordId : 0;

		if (clue != null) {

			if (clue.direction == "DOWN") {
				// jumpType 0 steps back through the clue list, with down and across words using
				// different routines. 1 goes by clue number and 2 runs the autoJump backward
				// search. 3 looks for a crossing word that still has an editable cell.
				int dir = Game.prefs.getInt("jumpType", 2);

				switch (dir) {
				case 0:
					prevClueDown(wordId, wordId);
					break;
				case 1:
					jumpToPrevClue();
					break;
				case 2:
					scrollToCurrentWord();
					break;
				case 3:
					jumpToPreviousWord();
				}


			} else {
				int clueJumpType = Game.prefs.getInt("jumpType", 2);

				switch (clueJumpType) {
				case 0:
					navigatePrevClue(wordId, wordId);
					break;
				case 1:
					jumpToPrevClue();
					break;
				case 2:
					scrollToCurrentWord();
					break;
				case 3:
					jumpToPreviousWord();
				}

				DebugLog.log(Game.logTag, "acros");
			}
		}
		// redrawAll goes through updateGame(true), so scrollToCursor may scroll to bring the newly
		// selected word into view before the tween starts.
		redrawAll();
	}



	/**
	 * Static entry point that forwards to revealSelectedWord.
	 */
	static void revealWord() {
		revealSelectedWord();
	}

	/**
	 * Appends the selected letter to a cell's text in PuzzleGrid.cellValues, then adjusts the
	 * cell's solved-grid mark for pen or pencil mode. fillCurrentCell calls it only during
	 * multi-letter entry, after turning the cell into a '}' cell.
	 */
	private void enterLetter(int row, int col) {

		// All three operands of & are evaluated. The error counter rises only outside multi-letter
		// entry, with "showMistakes" on, the letter differing from the answer and the solution
		// grid value equal to 45.
		if (!Game.isMultiLetterEntry() && Game.prefs.getBoolean("showMistakes", false)
				& Game.getSelectedLetter() != Game.getSquareAttrs()[row][col]
						& Game.getSolutionGrid()[row][col] == 45) {
			Game.setErrorsShown(Game.getErrorsShown() + 1);
		}

		// A cell holding "-" or null is replaced by the letter. Any other text gets the letter
		// appended while it is shorter than 10 characters. So "AB" plus 'C' gives "ABC", and a
		// 10-character entry stays as it is.
		if (PuzzleGrid.cellValues[row][col] == "-") {
			PuzzleGrid.cellValues[row][col] = String.valueOf(Game.getSelectedLetter());

		} else if (PuzzleGrid.cellValues[row][col] == null) {
			PuzzleGrid.cellValues[row][col] = String.valueOf(Game.getSelectedLetter());

		} else if (PuzzleGrid.cellValues[row][col].length() < 10)
			PuzzleGrid.cellValues[row][col] = PuzzleGrid.cellValues[row][col] + Game.getSelectedLetter();

		// In pencil mode ("ispenmode" false) the mark becomes '1' unless it is '4'. In pen mode an
		// existing '1' is cleared to '-', and other marks stay as they are.
		if (!Game.prefs.getBoolean("ispenmode", true) & Game.getSolvedGrid()[row][col] != '4')
			Game.getSolvedGrid()[row][col] = '1';

		else if (Game.prefs.getBoolean("ispenmode", true) & Game.getSolvedGrid()[row][col] == '1') {
			Game.getSolvedGrid()[row][col] = '-';
		}
	}

	/**
	 * Static wrapper around the cell-by-cell isPuzzleSolved check.
	 */
	static boolean checkPuzzleSolved(PuzzleGrid grid) {
		final boolean completed = isPuzzleSolved(grid);

		return completed;
	}

	/**
	 * Writes the selected letter into (row, col) and updates the solved-grid mark. With
	 * "showMistakes" off, the pen or pencil rule from enterLetter applies and the letter is
	 * stored. With it on, a letter equal to getSquareAttrs is stored unchanged. A wrong letter in
	 * a cell whose solution value is 45 gets '1' in pencil or '2' in pen. Any other wrong letter
	 * gets '2'.
	 */
	private void markCell(int row, int col) {

		char solution = Game.getSolutionGrid()[row][col];


		if (Game.prefs.getBoolean("showMistakes", false)) {

			if (Game.getSelectedLetter() == Game.getSquareAttrs()[row][col]) {
				setCellLetter(row, col);
			} else {

				if (solution == 45) {
					if (!Game.prefs.getBoolean("ispenmode", true) & Game.getSolvedGrid()[row][col] != '4') {
						Game.getSolvedGrid()[row][col] = '1';
					} else
						Game.getSolvedGrid()[row][col] = '2';

					setCellLetter(row, col);
					return;
				}

				if ((solution != Game.getSquareAttrs()[row][col])) {
					// The write is skipped only for a '}' cell whose cellValues entry is the
					// one-character string "}". Every other wrong letter is stored and marked '2'.
					if (!(Game.getSolutionGrid()[row][col] == '}' && String.valueOf(Game.getSolutionGrid()[row][col]).equals(PuzzleGrid.cellValues[row][col]))) {
						setCellLetter(row, col);
						Game.getSolvedGrid()[row][col] = '2';
					}
				}
			}
		} else {
			if (!Game.prefs.getBoolean("ispenmode", true) & Game.getSolvedGrid()[row][col] != '4')
				Game.getSolvedGrid()[row][col] = '1';
			else if (Game.prefs.getBoolean("ispenmode", true) & Game.getSolvedGrid()[row][col] == '1') {
				Game.getSolvedGrid()[row][col] = '-';
			}


			setCellLetter(row, col);
		}

	}

	/**
	 * Static entry point that forwards to showSolutionDialog.
	 */
	static void triggerSolutionDialog() {
		showSolutionDialog();
	}


	/**
	 * Passes the arguments straight to isPositionFree, whose parameters are clue index, column and
	 * row in that order. So row is used as the clue index and len as the row.
	 */
	static boolean wordFitsAt(int row, int col, int len) {
		return isPositionFree(row, col, len);
	}

	/**
	 * Linear scan for the first clue whose direction is "DOWN". It returns Game.clues.length when
	 * there are none, which makes every clue count as across. It is recomputed on every call,
	 * including inside loop conditions, so a change to Game.clues takes effect at once.
	 */
	private int findFirstDownWordIndex() {
		int idx = 0;
		for (; idx < Game.clues.length; ++idx) {
			if (Game.clues[idx].direction == "DOWN") {
				break;
			}
		}
		return idx;
	}


	/**
	 * Draws the board and, when the bottom bar is visible, the title and source bands. Any
	 * exception is swallowed, so a failing frame leaves the buffer partly drawn instead of ending
	 * the draw pass.
	 */
	private void refreshPuzzleSafely() {
		try {
			drawBoard();

			if (Game.isBottomBarVisible()) {
				drawClueBars();
			}
		} catch (Exception e) {}

	}


	/**
	 * Returns true when clue number row has no cell at column col and row len. The arguments map
	 * in order onto noClueAt's clue index, column and row.
	 */
	static boolean wordMatchesAt(int row, int col, int len) {
		return noClueAt(row, col, len);
	}


	/**
	 * Tries canEditAcross on offsets 0 to length-2 of the current word and stops at the first that
	 * passes. canEditAcross moves Game.gameState.offset to that offset, so the cursor lands on the
	 * first editable cell. The last offset of the word is not tried.
	 */
	private void findFirstIncompleteWord() {
		for (int i = 0; i < Game.gameState.length - 1; ++i)
			if (canEditAcross(i))
				break;
	}



	/**
	 * Computes the lowest scroll allowed on each axis as view size minus grid size in pixels. For
	 * example, 15 columns at scale 40 in a 480 px wide view give -120. A grid smaller than the
	 * view gives a positive value, which clampViewport then uses for centring.
	 */
	public static synchronized void centerPuzzleView() {

		Game.setMinScrollX((int) (Game.puzzleView.getWidth() - (Game.puzzleModel.getWidthCells() * (Game.getScaleFactor()))));
		Game.setMinScrollY((int) (Game.puzzleView.getHeight() - (Game.puzzleModel.getHeightCells() * (Game.getScaleFactor()))));


		DebugLog.log(Game.logTag, "reset bounds lowerBoundVert " + (Game.getMinScrollY()));

	}


	/**
	 * Pans so the grid keeps the offset from the finger that was saved at touch down. With no
	 * settings popup holder both axes follow the finger. With a holder that is not scaling, an
	 * axis stays put while the grid size on it is within 0.3 of a cell of the view size. For
	 * example, a 600 px view, scale 40 and 15 columns give 600, which lies inside 588 to 612, so
	 * horizontal panning is skipped.
	 */
	private void dragPuzzle(float x, float y) {

		DebugLog.log(Game.logTag, "lowerBoundVert " + Game.getMinScrollY());

		if (Game.getSettingsPopupHolder() == null) {

			Game.setScrollX(x - baseY);

			Game.setScrollY(y - dragOffsetY);

			return;
		}

		if (Game.getSettingsPopupHolder() != null && Game.getSettingsPopupHolder().isScaling() == false) {

			// Only pan along an axis when the puzzle does not already fit that axis
			if (Game.getScaleFactor() * Game.puzzleModel.getWidthCells() < Game.puzzleView.getWidth() + Game.getScaleFactor() * 0.3f && Game.getScaleFactor() * Game.puzzleModel.getWidthCells() > Game.puzzleView.getWidth() - Game.getScaleFactor() * 0.3f) {

			} else Game.setScrollX(x - baseY);

			if (Game.getScaleFactor() * Game.puzzleModel.getHeightCells() < Game.puzzleView.getHeight() + Game.getScaleFactor() * 0.3f && Game.getScaleFactor() * Game.puzzleModel.getHeightCells() > Game.puzzleView.getHeight() - Game.getScaleFactor() * 0.3f) {

			} else Game.setScrollY(y - dragOffsetY);

		}
	}



	/**
	 * True when any offset after the cursor in the current word passes canEditAcross. A hit also
	 * moves Game.gameState.offset to that offset, so callers that only want the answer must
	 * restore the offset themselves.
	 */
	private boolean hasIncompleteWordAfter() {
		for (int i = Game.gameState.offset + 1; i < Game.gameState.length; ++i) {
			if (canEditAcross(i))
				return true;
		}
		return false;
	}


	/**
	 * In pen mode an information dialog is shown and nothing else happens. Otherwise managed
	 * dialog 2 is opened. Both paths do nothing while Game.activityInstance is finishing.
	 */
	private static void showSolutionDialog() {

		if (Game.isPenModeOn()) {
			if (!Game.activityInstance.isFinishing()) {

				((Game) Game.getAppContext()).showInfoDialog("Solution Encrypted",
						"If available, solution will be updated at next puzzle download.");

			}
		}

		else if (!Game.activityInstance.isFinishing())
			((Activity) Game.getAppContext()).showDialog(2);

	}


	/**
	 * Stores the selected letter in both the solution grid and cellValues. Block cells '.' return
	 * early, so the block layout of the grid never changes here.
	 */
	private void setCellLetter(int row, int col) {

		if (Game.getSolutionGrid()[row][col] == '.')
			return;

		Game.getSolutionGrid()[row][col] = Game.getSelectedLetter();
		PuzzleGrid.cellValues[row][col] = String.valueOf(Game.getSelectedLetter());

	}


	/**
	 * Resets the per-gesture flags, then sorts the touch point into one of several cases. With
	 * zoom on it moves the slider. In portrait, a touch in the bottom 45 dp strip on the controls
	 * side may press the left or right rail arrow, and otherwise saves pan offsets. In landscape
	 * the same is done with the bottom 40 dp and a 171 dp control block. Everywhere else the pan
	 * offsets are saved and clearing is set.
	 */
	private void handleTouchDown(float x, float y) {

		touchHandled = false;
		Game.setIsGrid(false);
		dirty = false;
		dragStartedOnRail = false;
		dragRight = false;
		dragLeft = false;

		Game.setListPressed(false);
		Game.setHintsPressed(false);
		Game.setInfoPressed(false);
		Game.setCluesPressed(false);

		Game.setLetterKeyDown(false);
		Game.setKeyDown(false);
		Game.setDeletePending(false);

		Game.isLandscape = false;

		Game.setClearing(false);
		Game.setPanMode(false);
		Game.endMultiLetterEntry();

		// While the zoom slider is showing, a touch only moves the slider, and none of the rail or
		// pan logic runs.
		if (Game.isZoomOn()) {
			handleScrollbarDrag(x, y);
		} else {
			isSelecting = false;

			Game.setErrorsShown(1);
			animating = false;

			// Touch on the bottom bar in portrait
			if (y > Game.puzzleView.getHeight() - (int) (Game.displayDensity * 45.0F)
					& (x > Game.getScreenWidth() / 2 & !Game.isMirrored | x < Game.getScreenWidth() / 2 & Game.isMirrored)
					& Game.config.orientation == Configuration.ORIENTATION_PORTRAIT) {

				// isMirrored swaps the sides: the controls strip is the right half normally and
				// the left half when mirrored. A tiltValue under 25 on the right half only sets
				// Game.isLandscape, and the rail tests below need a value above 25.
				if (Game.tiltValue < 25 & x > Game.getScreenWidth() / 2) {
					Game.isLandscape = true;
				}

				// The left arrow zone runs from the screen middle to 90 dp short of the right
				// edge, or covers the first 90 dp when mirrored. The right arrow zone is the last
				// 90 dp. A press calls onBarButtonPressed unless isLandscape was just set.
				if (Game.tiltValue > 25 & Game.isZoomEnabled
						& (x > Game.getScreenWidth() / 2 & x < Game.getScreenWidth() - (int) (Game.displayDensity * 90.0F) & !Game.isMirrored
								| x < (int) (Game.displayDensity * 90.0F) & Game.isMirrored & Game.isZoomEnabled)) {
					dragStartedOnRail = true;
					dragLeft = true;
					if (!Game.isLandscape & Game.isZoomEnabled) {
						onBarButtonPressed();
					}
				} else if (Game.tiltValue > 25 & Game.isZoomEnabled
						& (x > Game.getScreenWidth() - (int) (Game.displayDensity * 90.0F) & !Game.isMirrored
								| x < Game.getScreenWidth() / 2 & x > (int) (Game.displayDensity * 90.0F) & Game.isMirrored & Game.isZoomEnabled)) {
					dragStartedOnRail = true;
					dragRight = true;
					if (!Game.isLandscape & Game.isZoomEnabled) {
						onBarButtonPressed();
					}
				} else {
					// The stored offset is the touch point minus the current pan position, so
					// dragPuzzle sets position = offset + finger. For example, a touch at x=300
					// with getScrollX 50 stores 250, and moving to 340 sets 90.
					baseY = x - Game.getScrollX();
					dragOffsetY = y - Game.getScrollY();
					dragLeft = false;
					dragRight = false;
					dragStartedOnRail = false;
				}
			} else {
				// In landscape the rail only counts when tiltValue is above 25 and the touch is in
				// the bottom 40 dp. onRightRail covers the 171 dp block at the right edge: at
				// density 2 and width 1280 it spans x from 938 to 1280.
				boolean landscapeBar = Game.tiltValue > 25
						& Game.config.orientation == Configuration.ORIENTATION_LANDSCAPE
						& y > Game.puzzleView.getHeight() - (int) (Game.displayDensity * 40.0F);
				boolean onRightRail = x > Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.0F) - (int) (Game.displayDensity * 81.0F)
						& x < Game.puzzleView.getWidth()
						& !Game.isMirrored;

				if (landscapeBar
						& (onRightRail | x < Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.0F) - (int) (Game.displayDensity * 81.0F) & Game.isMirrored)) {

					dragStartedOnRail = true;

					// With zoom enabled, the left 81 dp of the block is the left arrow and the
					// last 90 dp the right arrow. Otherwise, for example with zoom disabled, the
					// touch saves pan offsets and sets clearing, although dragStartedOnRail stays
					// set.
					if (x < Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.0F) & Game.isZoomEnabled
							& x > Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.0F) - (int) (Game.displayDensity * 81.0F) & !Game.isMirrored
							| x < (int) (Game.displayDensity * 90.0F) & Game.isMirrored & Game.isZoomEnabled) {
						dragLeft = true;
					} else if (x < Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.0F) - (int) (Game.displayDensity * 81.0F)
							& x > (int) (Game.displayDensity * 90.0F) & Game.isMirrored & Game.isZoomEnabled
							| x > Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.0F) & Game.isZoomEnabled & !Game.isMirrored) {
						dragRight = true;
					} else {
						baseY = x - Game.getScrollX();
						dragOffsetY = y - Game.getScrollY();

						Game.setClearing(true);
					}

				} else if (Game.tiltValue < 25
						& Game.config.orientation == Configuration.ORIENTATION_LANDSCAPE
						& y > Game.getScreenHeight() - (int) (Game.displayDensity * 80.0F)
						& x > Game.getScreenWidth() - Game.sideColumnWidth - (int) (Game.displayDensity * 90.0F) - (int) (Game.displayDensity * 81.0F)
						& x < Game.getScreenWidth() - Game.sideColumnWidth) {

					// A tilt under 25 in landscape only sets isLandscape, for touches inside the
					// same control block shifted left by sideColumnWidth and within the bottom 80
					// dp of the screen. No pan or arrow press starts then.
					Game.isLandscape = true;

				} else {
					// Any other touch starts a pan from this point and clears the rail flags left
					// over from an earlier gesture.
					baseY = x - Game.getScrollX();
					dragOffsetY = y - Game.getScrollY();

					dragLeft = false;
					dragRight = false;
					dragStartedOnRail = false;
					Game.setClearing(true);
				}
			}
		}


		// Set for every touch down, slider touches included. onOrientationChanged reads it to
		// decide whether to redraw while animating.
		isSelectingWord = true;
		invalidate();

	}

	/**
	 * Text sizes are given for a 25-pixel cell and scaled linearly with the current cell size. For
	 * example, size 20 at scale 50 gives a 40 px font, and size 7 at scale 30 gives 8.4 px.
	 */
	static void scaleTextSize(float size, Paint paint, float factor) {
		paint.setTextSize(size / 25.0F * factor);
	}

	/**
	 * Cleared in the constructor and set by the first trackball movement handled in
	 * handleClueNavigation.
	 */
	private boolean clueNavStarted;
	boolean isSelecting = false;
	boolean touchMoved = false;
	private boolean touchHandled;
	private boolean isSelectingWord;
	private boolean animating;

	/**
	 * Title and author band that drawClueBars renders once. It stays null until the first draw
	 * with the bottom bar visible and is then reused in every frame.
	 */
	Bitmap gridBitmap;


	/**
	 * Off-screen target for all grid drawing. onDraw copies it to the view's canvas at (0, 0) each
	 * frame.
	 */
	Bitmap buffer;
	/** Active paint - used for the outer circle of circled cells. */
	Paint activePaint = new Paint();


	/**
	 * Gap in pixels between a cell's drawn square and its grid line: overlayAlpha times the cell
	 * size over 25. drawBoard recomputes it every frame, so this initial value only holds before
	 * the first draw.
	 */
	float cellInset = (Game.overlayAlpha * Game.getScaleFactor()) / 25f;




	private Paint pencilTextPaint;
	private Paint markPaint;

	private Paint blackOutlinePaint;

	private Paint bgPaint;
	private Paint cursorPaint;
	private Paint fillPaint;

	private Paint clueTextPaint2;
	private Paint cellBorderPaint;
	private Paint clueNumberPaint;

	private Paint grayBoldTextPaint;
	private Paint arrowPaint;
	private Paint bitmapPaint;

	/**
	 * Used by scrollToSelectionX and scrollToSelectionY as a list scroll offset measured against
	 * clue start and end positions, not as a cell size.
	 */
	private int cellSize;
	/**
	 * Static paints are shared by every view instance. initPaints replaces them whenever a view is
	 * built, and other classes get them through the static getters.
	 */
	private static Paint letterPaint;
	private static Paint lightBluePaint;
	private static Paint cluePaint;
	private static Paint blackCirclePaint;
	private static Paint solidPaint;
	private static Paint shadowPaint;

	float numberSize = 22;
	float numberInset = 7;
	int row;
	int col;
	int cursorRow = 0;
	int cursorCol = 0;
	float textX = 0;
	float textY = 0;
	float scrollX = 0;
	/**
	 * Scratch edges of the cell being drawn, written by drawCellText before it places the text.
	 */
	float cellLeft = 0;
	float cellRight = 0;
	float cellBottom = 0;
	float baseline = 0;
	float cellCenterX = 0;

	/**
	 * Text that drawCellText renders. drawCell2 sets it to the grid letter, the answer or the key
	 * being held before each call.
	 */
	String cellText = "";
	Bitmap bottomClueBitmap;
	Context context2;

	/**
	 * Treats Game.getSelectedLetter() as a command code from a keyboard button. Each special
	 * character picks one action: toggling the digit keypad, moving forward, multi-letter entry, a
	 * direction change, delete or the pen and pencil switch. Any character listed in
	 * Game.getSymbols() is entered into the cursor cell. Whatever the branch, the selected letter
	 * is reset to '-' and clearPending cleared at the end.
	 */
	private void handleButtonPress(float x, float y) {

		// While isFinished is set, any button clears it and flips digitKeypad, whichever button it
		// was.
		if (Game.isFinished) {

			Game.isFinished = false;
			Game.setSelectedLetter('-');

			if (Game.digitKeypad) {

				Game.digitKeypad = false;

			} else Game.digitKeypad = true;
		}

		else if (Game.getSelectedLetter() == '\u0137') {
			Game.puzzleView.incrementCursor(true);
		}
		else if (Game.getSelectedLetter() == '^') {

			// '^' toggles multi-letter entry. Ending it schedules a redraw after 500 ms when the
			// cursor cell holds more than one character. Starting it shows the keyboard and opens
			// entry at the button's position.
			if (Game.isMultiLetterEntry()) {

				Game.endMultiLetterEntry();
				int row = 0;
				int col = 0;


				PuzzleCursor state = Game.gameState;

				// Cursor cell: an across word adds the offset to its start column, a down word
				// adds it to its start row.
				if (state.clue.direction == "ACROSS") {

					row = state.getStartRow();
					col = Game.gameState.getStartCol() + Game.gameState.offset;

				} else {

					row = state.getStartRow() + state.offset;
					col = Game.gameState.getStartCol();
				}

				if (PuzzleGrid.cellValues[row][col].length() > 1) {
					Game.puzzleView.postRedrawDelayed(500);
				}
			} else {
				Game.setKeyboardShown(true);
				Game.startMultiLetterEntry((int) x, (int) y);
			}
		}
		else if (Game.getSelectedLetter() == '\u013c') {
			changeMode();
		}

		else if (Game.getSelectedLetter() == '`') {

			if (Game.digitKeypad) {

				Game.digitKeypad = false;

			} else Game.digitKeypad = true;
		}

		else if (Game.getSelectedLetter() == '~') {

			// In multi-letter entry this drops the last character of the cursor cell's text. When
			// one character is left it also goes into the solution grid, so "ABC" becomes "AB" and
			// "AB" becomes "A" with the grid set to 'A'. A single character is cleared and the
			// grid reset to '-' unless the cell is a block. Outside multi-letter entry onDeleteKey
			// does the delete.
			if (Game.isMultiLetterEntry()) {


				int row = 0;
				int col = 0;


				PuzzleCursor state = Game.gameState;

				if (state.clue.direction == "ACROSS") {

					row = state.getStartRow();
					col = Game.gameState.getStartCol() + Game.gameState.offset;

				} else {

					row = state.getStartRow() + state.offset;
					col = Game.gameState.getStartCol();
				}

				if (PuzzleGrid.cellValues[row][col].length() > 1) {


					PuzzleGrid.cellValues[row][col] = PuzzleGrid.cellValues[row][col].substring(0, PuzzleGrid.cellValues[row][col].length() - 1);


					if (PuzzleGrid.cellValues[row][col].length() == 1)
						Game.getSolutionGrid()[row][col] = PuzzleGrid.cellValues[row][col].charAt(0);



				} else {
					if (PuzzleGrid.cellValues[row][col].length() == 1) {

						PuzzleGrid.cellValues[row][col] = "";

						if (Game.getSolutionGrid()[row][col] != '.') {
							Game.getSolutionGrid()[row][col] = '-';
						}
					}
				}
			} else onDeleteKey();

		}

		else if (Game.getSelectedLetter() == '*') {

			// '*' flips the "ispenmode" preference, unless the pen and pencil button is disabled
			// or mistakes are being shown.
			if (!Game.prefs.getBoolean("disablePenPencilButton", false)
					&& !Game.prefs.getBoolean("showMistakes", false)) {

				if (Game.prefs.getBoolean("ispenmode", true) == true) {

					Game.putBoolPrefCompat("ispenmode", false);
				}
				else
					Game.putBoolPrefCompat("ispenmode", true);
			}
		}

		else if (Game.getSymbols().indexOf(String.valueOf(Game.getSelectedLetter())) != -1 && Game.getSelectedLetter() != 45) {

			// Any other symbol that is not the value 45 is entered into the cursor cell. A digit
			// keypad that was showing is then closed and the bottom bar redrawn.
			fillCurrentCell();


			if (Game.digitKeypad) {

				Game.digitKeypad = false;
				Game.bottomBarView.invalidate();

			}
		}




		Game.setSelectedLetter('-');
		Game.clearPending = false;
	}

	/**
	 * Scans the across clues from the last one backwards for a word containing column col at row
	 * dir - row. Callers pass the step size as row and the current row as dir. The first matching
	 * clue is selected. If it has an editable cell the search ends there; if not, jumpLeftInLine
	 * continues from the previous column, or from the last column when col is 0. Returns true once
	 * any clue matched.
	 */
	private boolean moveToPreviousWord(int row, int col, int dir) {
		for (int idx = findFirstDownWordIndex() - 1; idx >= 0; --idx) {
			DebugLog.log("zl9", "_scanWord " + idx);
			if (!selectClueAtCell(idx, col, dir - row)) {
				if (hasIncorrectCellInWord()) {
					DebugLog.log("zl9", "__checkNextWord ");

					return true;
				}

				if (col > 0) {
					DebugLog.log("zl9", "___here3 ");

					jumpLeftInLine(col - 1, 0);
					return true;
				} else {
					DebugLog.log("zl9", "___here4 ");

					jumpLeftInLine(Game.getSolutionGrid()[0].length - 1, 0);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Cancels and empties the completion-check queue, then queues one PuzzleCompletionCheck, so
	 * only the newest check stays pending. The model reference, puzzle id and elapsed seconds are
	 * read at this call, so later changes to PuzzleGrid.elapsedSeconds do not reach this check.
	 */
	private static void submitPuzzleTask() {

		Game.completionCheckQueue.cancel();

		Game.completionCheckQueue.clear();
		int elapsedTime = PuzzleGrid.elapsedSeconds;
		final int snapshotId = puzzleId;
		final PuzzleGrid snapshot = Game.puzzleModel;
		Game.completionCheckQueue.execute(new PuzzleCompletionCheck(snapshot, snapshotId, elapsedTime));

	}

	static boolean firstRun = true;
	static boolean pendingReset;
	private static Paint clueTextPaint;

	/**
	 * Touch-down point from onTouchEvent. handleTouchUp compares the release point with it: a move
	 * of under 15 dp each way counts as a tap.
	 */
	private float downX;
	private float downY;
	private boolean scrolling;

	private float dragOffsetX;
	/**
	 * True while dragSliderBar sees the finger inside the slider strip. releaseSlider leaves zoom
	 * mode for a release outside the strip only when this is false, and clears it in both cases.
	 */
	boolean isAnimating2 = false;
	float cellCenterY = 0.0F;
  /**
   * Decoded once per view at construction. bitmapArrowUp marks cells with solved mark '4' in
   * paintCell, and arrowLeftIcon is the unpressed left control in drawControls.
   */
  Bitmap bitmapArrowUp = BitmapFactory.decodeResource(getResources(), ImageResourceIds.arrowUp);
  Bitmap arrowLeftIcon = BitmapFactory.decodeResource(getResources(), ImageResourceIds.arrowLeftIcon);
  Bitmap arrowLeftPressedIcon = BitmapFactory.decodeResource(getResources(), ImageResourceIds.arrowLeftPressedIcon);
  Bitmap arrowRightIcon = BitmapFactory.decodeResource(getResources(), ImageResourceIds.arrowRightIcon);

	  /** Route touch-down: hint slider, zoom rail, grid pan, or grid selection */
	  private void onTouchDown(float x, float y) {
	    Game.setHintsPressed(false);
	    Game.setLetterKeyDown(false);
	    Game.setKeyDown(false);

	    // While zoom is on, each move only repositions the slider.
	    if (Game.isZoomOn()) {
	      dragSlider(x, y);
	      return;
	    }
	    // A move that began on the landscape rail keeps updating which arrow is pressed as the
	    // finger slides; mirrorLayout flips the zones. If the finger leaves both zones, a pan
	    // starts from the current point with clearing set.
	    if (dragStartedOnRail & Game.config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	      dragStartedOnRail = true;
	      if (!Game.isLandscape & Game.isZoomEnabled) {
	        restoreState();
	      }
	      if (x < Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.f) & Game.isZoomEnabled
	          & x > Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.f) - (int) (Game.displayDensity * 81.f) & !Game.mirrorLayout
	            | x < (int) (Game.displayDensity * 90.f)
	        & Game.mirrorLayout & Game.isZoomEnabled) {
	        dragLeft = true;
	      } else
	      // not left side
	      if (x > Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.f) & Game.isZoomEnabled & !Game.mirrorLayout
	          | x > (int) (Game.displayDensity * 90.f)
	              & x < Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.f) - (int) (Game.displayDensity * 81.f) & Game.mirrorLayout
	          & Game.isZoomEnabled) {
	        dragRight = true;
	      } else {
	        this.dragOffsetX = x - Game.getScrollX();
	        this.dragOffsetY = y - Game.getScrollY();
	        Game.setClearing(true);
	      }
	    } else {
	      // Portrait strip: the bottom 45 dp on the controls side, tested with layoutSize where
	      // handleTouchDown uses tiltValue. The same arrow zones are worked out again on each
	      // move.
	      if (y > Game.puzzleView.getHeight() - (int) (Game.displayDensity * (45f))
	          & ((x > Game.getScreenWidth() / 2 & !Game.mirrorLayout) | (x < Game.getScreenWidth()
	              / 2 & Game.mirrorLayout)) & Game.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
	        if (Game.layoutSize < 25 & x > Game.getScreenWidth() / 2) {
	          Game.isLandscape = true;
	        }
	        if (Game.layoutSize > 25 & Game.isZoomEnabled & (x > Game.getScreenWidth() / 2 & x < Game.getScreenWidth() - (int) (Game.displayDensity * 90.f) & !Game.mirrorLayout
	            | x < (int) (Game.displayDensity * 90.f)
	        & Game.mirrorLayout & Game.isZoomEnabled)) {
	          dragStartedOnRail = true;
	          dragLeft = true;

	          if (!Game.isLandscape & Game.isZoomEnabled) {
	            restoreState();
	          }
	        } else
	        // not left side
	        if (Game.layoutSize > 25 & Game.isZoomEnabled & (x > Game.getScreenWidth() - (int) (Game.displayDensity * 90.f) & !Game.mirrorLayout
	            | x < Game.getScreenWidth() / 2
	        & x > (int) (Game.displayDensity * 90.f) & Game.mirrorLayout
	            & Game.isZoomEnabled)) {
	          dragStartedOnRail = true;
	          dragRight = true;
	          if (!Game.isLandscape & Game.isZoomEnabled) {
	            restoreState();
	          }
	        } else {
	          this.dragOffsetX = x - Game.getScrollX();
	          this.dragOffsetY = y - Game.getScrollY();
	          this.dragLeft = false;
	          this.dragRight = false;
	          this.dragStartedOnRail = false;
	        }
	      } else {
	        // Any other move marks the grid as touched, clears the toolbar presses and pans the
	        // grid. An exception from dragPuzzle drops that one move.
	        Game.setIsGrid(true);
	        Game.setListPressed(false);
	        Game.setHintsPressed(false);
	        Game.setInfoPressed(false);
	        Game.setCluesPressed(false);
	        try {
	          dragPuzzle(x, y);
	        } catch (Exception localException1) {
	        }
	      }
	    }
	    invalidate();
	  }

	/** Scan the down clues backwards for a word at the given cell */
	  private boolean scanWordsBackward(int offset, int col, int row) {
	    // Walks the down clues from the last one to the first down clue, testing each for a cell
	    // at column col, row row - offset. A match that still has an editable cell returns true at
	    // once. A match without one calls jumpLeftInLine from the previous column, or from the
	    // last column at col 0, and the scan continues. The result is true if any clue matched.
	    int clueIdx = Game.clues.length - 1;
	    boolean atLimit = false;
	    while (clueIdx >= findFirstDownWordIndex()) {

	      DebugLog.log(Game.logTag, "scanWord " + clueIdx);
	      boolean blocked = selectClueAtCell(
	          clueIdx,
	          col,
	          row - offset
	      );
	      if (!blocked) {
	        if (hasIncorrectCellInWord()) {
	          DebugLog.log(Game.logTag, "checkNextWord ");
	          return true;
	        } else {
	          if (col > 0) {
	            jumpLeftInLine(
	                col - 1,
	                0);
	          } else {
	            jumpLeftInLine(
	                Game.getSolutionGrid()[0].length - 1,
	                0);
	          }
	        }
	        atLimit = true;
	      }
	      clueIdx--;
	    }
	    return atLimit;
	  }

	/** Decide whether the cell at the given offset of the current word can take the cursor */
	  private boolean canEditAcross(int offset) {
	    SharedPreferences prefs;
	    String puzzleKey;
	    prefs = Game.prefs;
	    // Once preferences record the puzzle as completed and the grid still checks as solved,
	    // every cell counts as editable. Skip-filled navigation then stops at the first cell it
	    // tries.
	    puzzleKey = "puzzleCompleted" + Game.getLoadedPuzzleId();

	    if (prefs.getBoolean(puzzleKey, false) && isPuzzleSolved(Game.puzzleModel))
	      return true;
	    try
	    {
	      // Dispatches on the current word's direction. Both checks also move
	      // Game.gameState.offset to the tested cell when they return true. Any other direction,
	      // or any exception such as a null clue, gives false.
	      if (Game.gameState.clue.direction.equals("ACROSS"))
	      {
	        return canFillAcross(offset);

	      }
	      if (Game.gameState.clue.direction.equals("DOWN"))
	      {
	        return isDownCellSkippable(offset);
	      }
	      return false;
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      return false;
	    }
	  }

	  /** Handle arrow-key-like cursor movement when clue-navigation mode is enabled */
	  private void handleClueNavigation(float x, float y) {
	  if (!clueNavStarted)
	  {
	    clueNavStarted = true;
	  }

	  // With "clueNav" on, motion along the word's direction of more than 2 steps the cursor
	  // forward or back. Motion across it of more than 1 goes to the next word, and below -1 (or
	  // -2 for up in across words) to the previous one. The thresholds are written as Math.abs of
	  // negative constants, which gives 2 and 1.
	  if (Game.prefs.getBoolean("clueNav", false)) {

	    if (Game.gameState.clue != null) {
	      if (Game.gameState.clue.direction == "DOWN") {

	        if (y > Math.abs(-2.0f))
	        {
	          DebugLog.log(Game.logTag, "inc");

	          incrementCursor(true);
	        }
	        else if (y < -2.0f)
	        {
	          decrementCursor();
	        }

	        if (x > Math.abs(-1.0f))
	          clearSelection();
	        else if (x < -1.0f) {
	          refreshPuzzleView2();
	        }

	      } else if (Game.gameState.clue.direction == "ACROSS") {

	        if (x > Math.abs(-2.0f)) {
	          incrementCursor(true);
	        }
	        else if (x < -2.0f) {
	          decrementCursor();
	        }
	        if (y > Math.abs(-1.0f))
	          clearSelection();
	        else if (y < -2.0f) {
	          refreshPuzzleView2();
	        }
	      }
	    }
	    invalidate();

	  } else {

	    // Without clueNav, the trackball moves cell by cell over the whole grid. Each branch steps
	    // from the cursor cell past block cells, wrapping at the edge, and then selects a clue
	    // containing the cell it reached. break clueNav ends all further axis handling once a clue
	    // was selected.
	    clueNav:

	        if (Game.gameState.clue != null) {
	          int row, col, rowScan, offset;
	          if (Game.gameState.clue.direction == "DOWN") {
	            col = Game.gameState.getStartCol();
	            row = Game.gameState.getStartRow() + Game.gameState.offset;

	            // Stepping down, rowScan grows until a non-block cell is found, and past the last
	            // row it becomes -row so the next test is row 0. For example, at row 13 of 15 with
	            // row 14 a block, rowScan 1 hits the block, and rowScan 2 reaches 15 and is reset
	            // to -13, which tests row 0.
	            if (y > Math.abs(-2.0f)) {

	              offset = 0;
	              rowScan = 0;
	              while (offset == 0) {
	                rowScan += 1;
	                if (row + rowScan >= Game.getSolutionGrid().length) {
	                  rowScan = -row;
	                }
	                if (Game.getSolutionGrid()[row + rowScan][col] != '.') {
	                  offset = 1;

	                }

	              }

	              // Down clues are tried for the new cell, and the loop stops at the first clue
	              // that contains it.
	              int wordIdx = findFirstDownWordIndex();
	              while (wordIdx < Game.clues.length) {
	                if (!selectClueAtCell(wordIdx, col, row + rowScan))
	                  break;

	                wordIdx++;
	              }

	            }
	            else if (y < -2.0f)  {
	              // Stepping up wraps to the last row. At row 0 in a 15-row grid, rowScan becomes
	              // -14 and row 0 - (-14) = 14 is tested next.
	              offset = 0;
	              rowScan = 0;
	              while (offset == 0) {
	                rowScan += 1;
	                if (row - rowScan < 0) {
	                  rowScan = row - Game.getSolutionGrid().length + 1;
	                }
	                if (Game.getSolutionGrid()[row - rowScan][col] != '.') {
	                  offset = 1;

	                }
	              }
	              int idx = findFirstDownWordIndex();
	              while (idx < Game.clues.length) {
	                if (!selectClueAtCell(idx, col, row - rowScan))
	                  break;

	                idx++;
	              }
	            }

	            // Sideways moves in a down word use the row count of the grid as the column bound
	            // for wrapping. Across clues are tried first, then down clues up to the
	            // second-to-last one.
	            if (x > Math.abs(-2.0f))
	            {
	              offset = 0;
	              rowScan = 0;
	              while (offset == 0) {
	                rowScan += 1;
	                if (col + rowScan >= Game.getSolutionGrid().length) {
	                  rowScan = -col;
	                }
	                if (Game.getSolutionGrid()[row][col + rowScan] != '.') {
	                  offset = 1;
	                }
	              }

	              int wordIdx = 0;
	              while (wordIdx < findFirstDownWordIndex()) {
	                if (!selectClueAtCell(wordIdx, col + rowScan, row))
	                  break clueNav;

	                wordIdx++;

	              }

	              int wordIdx2 = findFirstDownWordIndex();
	              while (wordIdx2 < Game.clues.length - 1) {
	                if (!selectClueAtCell(wordIdx2, col + rowScan, row))
	                  break clueNav;

	                wordIdx2++;

	              }


	            }
	            else if (x < -2.0f)
	            {
	              offset = 0;
	              rowScan = 0;
	              while (offset == 0) {
	                rowScan += 1;
	                if (col - rowScan < 0) {
	                  rowScan = col - Game.getSolutionGrid().length + 1;
	                }
	                if (Game.getSolutionGrid()[row][col - rowScan] != '.') {
	                  offset = 1;

	                }
	              }
	              int idx = 0;
	              while (idx < findFirstDownWordIndex()) {
	                if (!selectClueAtCell(idx, col - rowScan, row))
	                  break clueNav;
	                idx++;
	              }
	              int idx2 = findFirstDownWordIndex();
	              while (idx2 < Game.clues.length - 1) {
	                if (!selectClueAtCell(idx2, col - rowScan, row))
	                  break clueNav;
	                idx2++;
	              }


	            }
	          } else if (Game.gameState.clue.direction == "ACROSS") {
	            // Across word: the cursor column is the start column plus the offset. Left and
	            // right moves search only across clues. Up and down moves search down clues first,
	            // then across clues.
	            col = Game.gameState.getStartCol() + Game.gameState.offset;
	            row = Game.gameState.getStartRow();

	            if (x > Math.abs(-2.0f)) {
	              offset = 0;
	              rowScan = 0;

	              while (offset == 0) {
	                rowScan += 1;
	                if (col + rowScan >= Game.getSolutionGrid().length) {
	                  rowScan = -col;
	                }
	                if (Game.getSolutionGrid()[row][col + rowScan] != '.') {
	                  DebugLog.log(Game.logTag, "found x " + String.valueOf(col + rowScan));
	                  offset = 1;

	                }
	              }


	              int wordIdx = 0;
	              while (wordIdx < findFirstDownWordIndex()) {
	                if (!selectClueAtCell(wordIdx, col + rowScan, row))
	                  break;

	                wordIdx++;

	              }


	            }
	            else if (x < -2.0f) {

	              offset = 0;
	              rowScan = 0;

	              while (offset == 0) {
	                rowScan += 1;
	                if (col - rowScan < 0) {
	                  rowScan = col - Game.getSolutionGrid().length + 1;
	                }
	                if (Game.getSolutionGrid()[row][col - rowScan] != '.') {
	                  offset = 1;

	                }
	              }
	              int idx = 0;
	              while (idx < findFirstDownWordIndex()) {
	                if (!selectClueAtCell(idx, col - rowScan, row))
	                  break;
	                idx++;
	              }

	            }

	            // Down motion here needs y above 1 while up motion needs y below -2, so small
	            // upward moves between -2 and -1 do nothing.
	            if (y > Math.abs(-1.0f))
	            {
	              offset = 0;
	              rowScan = 0;
	              while (offset == 0) {
	                rowScan += 1;
	                if (row + rowScan >= Game.getSolutionGrid().length) {
	                  rowScan = -row;
	                }
	                if (Game.getSolutionGrid()[row + rowScan][col] != '.') {
	                  offset = 1;

	                }
	              }

	              int wordIdx = findFirstDownWordIndex();
	              while (wordIdx < Game.clues.length) {
	                if (!selectClueAtCell(wordIdx, col, row + rowScan))
	                  break clueNav;

	                wordIdx++;

	              }
	              int idx = 0;
	              while (idx < findFirstDownWordIndex()) {
	                if (!selectClueAtCell(idx, col, row + rowScan))
	                  break;
	                idx++;
	              }
	            } else if (y < -2.0f) {

	              offset = 0;
	              rowScan = 0;
	              while (offset == 0) {
	                rowScan += 1;
	                if (row - rowScan < 0) {
	                  rowScan = row - Game.getSolutionGrid().length + 1;
	                }
	                if (Game.getSolutionGrid()[row - rowScan][col] != '.') {
	                  offset = 1;

	                }

	              }
	              int wordIdx = findFirstDownWordIndex();
	              while (wordIdx < Game.clues.length) {
	                if (!selectClueAtCell(wordIdx, col, row - rowScan))
	                  break clueNav;

	                wordIdx++;
	              }

	              int idx = 0;
	              while (idx < findFirstDownWordIndex()) {
	                if (!selectClueAtCell(idx, col, row - rowScan))
	                  break;

	                idx++;
	              }
	            }
	          }
	        }

	  }


	  }


	/** Scan the down clues forward for a word at the given cell */
	private boolean scanWordsForward(int offset, int col, int row) {
	  // Walks the down clues forward looking for one that contains column col, row row + offset. A
	  // match that still has an editable cell returns true at once. A match without one calls
	  // setCursor on the next column (wrapping to 0 after the last) and the scan continues. Each
	  // non-matching clue resets atLimit, so unless the method returned early the result only says
	  // whether the last clue matched.
	  int wordIdx = findFirstDownWordIndex();
	  boolean atLimit = false;
	  while (wordIdx < Game.clues.length) {

	    boolean blocked = selectClueAtCell(
	        wordIdx,
	        col,
	        row + offset
	    );

	    if (!blocked) {

	      if (hasIncorrectCellInWord()) {
	        return true;
	      } else {


	        if (col < Game.getSolutionGrid()[0].length - 1) {

	          setCursor(
	              col + 1, 0);
	        } else {
	          setCursor(0, 0);
	        }
	      }

	      atLimit = true;
	    } else {
	      atLimit = false;
	    }

	    wordIdx++;
	  }
	  return atLimit;
	}

	/** Clue-specific version of {@link #canEditAcross} */
	private boolean canEditAt(int offset, int clueIndex) {
	  // Same completed-puzzle gate as canEditAcross, but for an explicit clue index. The direction
	  // is matched with contains rather than equality.
	  SharedPreferences prefs;
	  String puzzleKey;
	  prefs = Game.prefs;
	  puzzleKey = "puzzleCompleted" + Game.getLoadedPuzzleId();

	  if (prefs.getBoolean(puzzleKey, false) && isPuzzleSolved(Game.puzzleModel))
	    return true;
	  // As with canEditAcross, a true result moves Game.gameState.offset to this offset even when
	  // clueIndex is not the current word.
	  if (Game.clues[clueIndex].direction.contains("ACROSS"))
	  {
	    return canFillAcrossAt(offset, clueIndex);

	  }
	  else if (Game.clues[clueIndex].direction.contains("DOWN"))
	  {
	    return isOffsetCellSkippable(offset, clueIndex);
	  }


	  return false;
	}

	/** Route touch-up: finalize drag, hint, zoom, selection, and schedule deferred taps */
	private void handleTouchUp(float x, float y, MotionEvent event) {
		// Clears the press, grid and clearing flags at the start of each release, so no pressed
		// state outlives the gesture.
		this.dirty = false;
		Game.setIsGrid(false);
		Game.setListPressed(false);
		Game.setInfoPressed(false);
		Game.setCluesPressed(false);
		Game.setLetterKeyDown(false);
		Game.setClearing(false);
		// Releasing with zoom on finishes the slider move. Releasing after a rail press opens zoom
		// mode through startZoom and drops both arrow flags.
		if (Game.isZoomOn()) {
			releaseSlider(x, y);
		} else {
			 if (dragStartedOnRail) {
			      startZoom();
			      this.dragLeft = false;
			      this.dragRight = false;
			 } else {
				 Game.setListPressed(false);
			      Game.setHintsPressed(false);
			      Game.setInfoPressed(false);
			      Game.setCluesPressed(false);
			      int row;
			      int col;

			      // In multi-letter entry a release selects nothing. It schedules a redraw when
			      // the cursor cell has several characters and queues a completion check.
			      if (Game.isMultiLetterEntry()) {
			        if (Game.gameState.clue.direction == "ACROSS") {
			          row = Game.gameState.getStartRow();
			          col = Game.gameState.getStartCol() + Game.gameState.offset;
			        }
			        else {
			          row = Game.gameState.getStartRow() + Game.gameState.offset;
			          col = Game.gameState.getStartCol();
			        }

			        if (PuzzleGrid.cellValues[row][col].length() > 1) {
			          Game.puzzleView.postRedrawDelayed(500L);
			        }
			        submitPuzzleTask();
			      } else {
				          // A quick tap (under 500 ms since the last touch and moved under 15 dp
				          // each way) refreshes the lists. At density 2 the window is ±30 px, so a
				          // release 20 px from the press still counts. After a multi-touch gesture
				          // (isInitialized) the tap is deferred 500 ms through
				          // DeferredTapRunnable; otherwise handleTouchAt runs at once.
				          if (System.currentTimeMillis() - Game.getLastTouchTime() < 500L
				              && x - this.downX > -15.f * Game.displayDensity
				              & x - this.downX < 15.f * Game.displayDensity
				              & y - this.downY < 15.f * Game.displayDensity
				              & y - this.downY > -15.f * Game.displayDensity) {
				            Game.refreshLists();
				            if (this.isInitialized) {
				              Game.getUiHandler().postDelayed(new DeferredTapRunnable(this, x, y), 500L);
				              updateGame(false);
				            } else {
				              handleTouchAt(x, y);
				            }
				          } else if (x - this.downX > -15.f * Game.displayDensity
				              & x - this.downX < 15.f * Game.displayDensity
				              & y - this.downY < 15.f * Game.displayDensity
				              & y - this.downY > -15.f * Game.displayDensity
				              && !Game.prefs.getBoolean("disMulti", false) & !Game.dialog.isShowing()
				              && !Game.isBottomBarVisible()) {
				            // A slower tap, with no dialog, the bottom bar hidden and "disMulti"
				            // off, is deferred 500 ms through DelayedTapRunnable. Any other
				            // release posts DelayedTapRunnable2 only after multi-touch.
				            // updateGame(false) in each path only clamps the viewport between the
				            // tween start and end snapshots.
				            Game.getUiHandler().postDelayed(new DelayedTapRunnable(this, x, y), 500L);
				            updateGame(false);
				          } else {
				            if (this.isInitialized) {
				              Game.getUiHandler().postDelayed(new DelayedTapRunnable2(this, x, y), 500L);
				            }
				            updateGame(false);
				          }
			      }
	      // restoreState puts currentWidth back to minWidth when no settings popup holder exists.
	      // This runs only for releases that did not start on the rail.
	      if (!Game.isLandscape & Game.isZoomEnabled) {
	          restoreState();}
	      }
		}
		// Whatever path ran, the selected letter and the rail and arrow flags are cleared, so the
		// next gesture starts with no pressed state.
		Game.setSelectedLetter('-');
		invalidate();
	    dragStartedOnRail = false;
	    this.dragLeft = false;
	    this.dragRight = false;
	}

	  /** Find the PuzzleCursor for the word that contains (col,row) */
	  private PuzzleCursor findWordAt(int wordIndex, int col, int row) {
	    // Scans the clue's cells in order and returns a new cursor on the first cell whose rows
	    // and cols entries equal (col, row), with its offset at that cell; returns null when none
	    // matches. For a clue with rows {3,4,5} and cols {2,2,2}, findWordAt(i, 4, 2) returns
	    // offset 1.
	    PuzzleCursor result = null;
	    int pos = 0;
	    boolean notFound = true;
	    while (true) {
	      final PuzzleClue clue = Game.clues[wordIndex];
	      if (!(pos < clue.length & notFound)) {
	        return result;
	      }
	      if (col == clue.rows[pos]
	          & row == clue.cols[pos]) {
	        result = new PuzzleCursor(clue);
	        result.offset = pos;
	        notFound = false;
	      }
	      pos++;
	    }
	  }

	  /** Across-orientation check for the current word at the given cursor offset */
	  private boolean canFillAcross(int offset) {
	    SharedPreferences prefs = Game.prefs;
	    String puzzleKey = "puzzleCompleted" + Game.getLoadedPuzzleId();
	    if (prefs.getBoolean(puzzleKey, false)
	        && isPuzzleSolved(Game.puzzleModel)) {
	      return true;
	    }

	    // The tested cell lies in the clue's start row, at the start column plus offset.
	    int row = Game.gameState.clue.getStartRow();
	    int curCol = Game.gameState.clue.getStartCol() + offset;

	    try {
	      // With mistakes shown and pen mode off, a cell stops navigation if it is blank '-',
	      // differs from the answer, or carries pencil mark '1'. A '}' cell whose text differs
	      // from its answer text also stops it.
	      if (Game.prefs.getBoolean("showMistakes", false)
	          & !Game.isPenModeOn()) {
	        if (Game.getSolutionGrid()[row][curCol] == '-'
	            | Game.getSolutionGrid()[row][curCol] != Game.getSquareAttrs()[row][curCol]
	            | Game.getSolvedGrid()[row][curCol] == '1'
	            | (Game.getSolutionGrid()[row][curCol] == '}'
	                && !PuzzleGrid.cellValues[row][curCol].equals(
	                PuzzleGrid.answerValues[row][curCol]))) {
	          Game.gameState.offset = offset;
	          return true;
	        }
	      } else // not showMistakes
	      {
	        // Otherwise a blank cell always stops. A '1' cell stops in pen mode. In pencil mode a
	        // '1' cell that holds a letter stops, and so does any cell whose mark is neither '1'
	        // nor '4' and which is not '}'.
	        if (Game.getSolutionGrid()[row][curCol] == '-')
	        {
	          DebugLog.log(Game.logTag, "space");

	          Game.gameState.offset = offset;
	          return true;
	        }

	        if (Game.prefs.getBoolean("ispenmode", true)
	            & Game.getSolvedGrid()[row][curCol] == '1') {
	          DebugLog.log(Game.logTag, "pencil");
	          Game.gameState.offset = offset;
	          return true;
	        }

	        if (!Game.prefs.getBoolean("ispenmode", true)
	            & Game.getSolvedGrid()[row][curCol] == '1'
	            & Game.getSolutionGrid()[row][curCol] != '-'
	            || !Game.prefs.getBoolean("ispenmode", true)
	            & Game.getSolvedGrid()[row][curCol] != '1'
	            & Game.getSolvedGrid()[row][curCol] != '4'
	            & Game.getSolutionGrid()[row][curCol] != '}') {
	          Game.gameState.offset = offset;
	          return true;
	        }
	      }

	      return false;
	    } catch (Exception e) {
	      e.printStackTrace();
	      return false;
	    }
	  }

	  /** Drag the zoom slider along the bottom edge; its position drives the zoom ratio */
	  private void dragSliderBar(float x, float y) {
	    if (Game.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
	      // The slider strip runs from 70 px above the view bottom to 30 px below it. The handle x
	      // is clamped to [20, width-20]. The scale is reset to the fit scale, and applyZoom adds
	      // a step from 0 to 50. For example, width 500 and x 260 give (260-20)*50/480 = 25, so
	      // the cell size becomes the fit scale plus 25, capped at 200.
	      boolean isInRange = y < (Game.puzzleView.getHeight() + 30) & y > (Game.puzzleView.getHeight() - 70);
	      if (isInRange) {
	        this.isSelecting = true;
	        isAnimating2 = true;
	        this.cellWidth = x;
	        if (x < 20) {
	        	this.cellWidth = 20;
	        } else if (x > Game.puzzleView.getWidth() - 20) {
	        	this.cellWidth = Game.puzzleView.getWidth() - 20;
	        }
	        Game.setScaleFactor(computeFitScale());
	        float scale = ((cellWidth - 20) * 50) / (Game.puzzleView.getWidth() - 20);
	        Game.puzzleView.applyZoom('+', scale);
	        redrawBoard();
	      } else {
	        this.isSelecting = false;
	        isAnimating2 = false;
	      }
	    }

	    else {
	      // Landscape keeps the handle in cellHeight but maps x against the view width exactly as
	      // portrait does.
	      boolean isInRange = y < (Game.puzzleView.getHeight() + 30) & y > (Game.puzzleView.getHeight() - 70);
	      if (isInRange) {
	        this.isSelecting = true;
	        isAnimating2 = true;
	        this.cellHeight = x;
	        if (x < 20) {
	          this.cellHeight = 20;
	        } else if (x > Game.puzzleView.getWidth() - 20) {
	          this.cellHeight = Game.puzzleView.getWidth() - 20;
	        }
	        Game.setScaleFactor(computeFitScale());
	        float scale = ((cellHeight - 20) * 50) / (Game.puzzleView.getWidth() - 20);
	        Game.puzzleView.applyZoom('+', scale);
	        redrawBoard();
	      } else {
	        this.isSelecting = false;
	        isAnimating2 = false;
	      }
	    }
	    invalidate();
	  }

	/** True if the cell (col,row) is not part of the given clue */
	private static boolean isPositionFree(int clueIndex, int col, int row) {
	  // Looks for the exact pair (cols[j], rows[j]) == (col, row) and returns false on a match.
	  // Here col is compared with cols[] and row with rows[].
	  boolean result = true;
	  int j2 = 0;
	  while (true) {
	    PuzzleClue clue = Game.clues[clueIndex];
	    if (!(j2 < clue.length & result)) {
	      return result;
	    }
	    if (col == clue.cols[j2] & row == clue.rows[j2]) {
	      result = false;
	    }
	    j2++;
	  }
	}

	  /** Clue-specific version of {@link #canFillAcross} */
	  private boolean canFillAcrossAt(int offset, int clueIndex) {
	    SharedPreferences prefs = Game.prefs;
	    String puzzleKey = "puzzleCompleted" + Game.getLoadedPuzzleId();
	    if (prefs.getBoolean(puzzleKey, false)
	        && isPuzzleSolved(Game.puzzleModel)) {
	      return true;
	    }

	    int row = Game.clues[clueIndex].getStartRow();
	    int col = Game.clues[clueIndex].getStartCol() + offset;

	    try {
	      // When mistakes are not shown, or pen mode is on: a blank cell stops and a pen-mode '1'
	      // stops. In pencil mode a '1' cell with a letter stops, and so does a cell whose mark is
	      // neither '1' nor '4' and which is not '}'. Anything else returns false.
	      if (!(Game.prefs.getBoolean("showMistakes", false)
	          & !Game.isPenModeOn())) {
	        if (Game.getSolutionGrid()[row][col] == '-') {
	          Game.gameState.offset = offset;
	          return true;
	        }

	        if (Game.prefs.getBoolean("ispenmode", true)
	            & Game.getSolvedGrid()[row][col] == '1') {
	          Game.gameState.offset = offset;
	          return true;
	        }

	        if (!(!Game.prefs.getBoolean("ispenmode", true)
	            & Game.getSolvedGrid()[row][col] == '1'
	            & Game.getSolutionGrid()[row][col] != '-')) {
	          boolean shouldAdvance =
	              !Game.prefs.getBoolean("ispenmode", true)
	                  & Game.getSolvedGrid()[row][col] != '1';
	          if (!(Game.getSolvedGrid()[row][col] != '4'
	              & shouldAdvance
	              & Game.getSolutionGrid()[row][col] != '}')) {
	            return false;
	          }
	        }
	        Game.gameState.offset = offset;
	        return true;
	      }

	      // Mistakes shown in pencil state: the same four stop conditions as canFillAcross.
	      // Exceptions are swallowed and give false.
	      if (Game.getSolutionGrid()[row][col] == '-'
	          | Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]
	          | Game.getSolvedGrid()[row][col] == '1'
	          | (Game.getSolutionGrid()[row][col] == '}'
	              && !PuzzleGrid.cellValues[row][col].equals(
	              PuzzleGrid.answerValues[row][col]))) {
	        Game.gameState.offset = offset;
	        return true;
	      }
	    } catch (Exception e) {
	    }
	    return false;
	  }
    private boolean touchHeld;
    private boolean zooming;
    private boolean panning;

    /**
     * Reveals the cursor cell, but only when pen mode is off. It copies the answer into the
     * solution grid, or the answer text into cellValues for '}' cells, and marks the cell '4'. It
     * then counts a hint and queues a save and a completion check. In pen mode it only shows an
     * information dialog and changes nothing.
     */
    private static void revealSelectedLetter() {

        if (!Game.isPenModeOn()) {
            if (Game.gameState != null) {
                if (Game.gameState.clue != null) {
                    int i = 0;
                    int j = 0;
                    if (Game.gameState.clue.direction == "ACROSS") {
                        i = Game.gameState.clue.getStartRow();
                        j = Game.gameState.clue.getStartCol() + Game.gameState.offset;
                    } else {
                        i = Game.gameState.clue.getStartRow() + Game.gameState.offset;
                        j = Game.gameState.clue.getStartCol();
                    }

                    // For a '}' answer the grid keeps '}' and the cell's text is taken from
                    // answerValues, because such cells show a string rather than one character.
                    if (Game.getSquareAttrs()[i][j] == '}') {
                        Game.getSolutionGrid()[i][j] = '}';
                        PuzzleGrid.cellValues[i][j] = PuzzleGrid.answerValues[i][j];
                        Game.getSolvedGrid()[i][j] = '4';
                    } else {
                        Game.getSolutionGrid()[i][j] = Game.getSquareAttrs()[i][j];
                        Game.getSolvedGrid()[i][j] = '4';
                    }

                    PuzzleGrid.hintCount++;
                    Game.queueSave(Game.puzzleModel);
                    submitPuzzleTask();
                }
            }
        } else
            ((Game) Game.getAppContext()).showInfoDialog("Solution Encrypted", "If available, solution will be updated at next puzzle download.");
    }

    /**
     * Same slider mapping as dragSliderBar, used on touch down and while moving with zoom on. It
     * leaves isAnimating2 unchanged. A touch outside the strip only clears isSelecting, which
     * switches the toggle image drawn by drawBoard.
     */
    private void dragSlider(float x, float y) {

        if (Game.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if((y < (Game.puzzleView.getHeight() + 30)) & (y > (Game.puzzleView.getHeight() - 70))) {
                isSelecting = true;
                cellWidth = x;
                if (x < 20)
                    cellWidth = 20;
                else if (x > Game.puzzleView.getWidth() - 20)
                    cellWidth = Game.puzzleView.getWidth() - 20;
                Game.setScaleFactor(computeFitScale());
                Game.puzzleView.applyZoom('+', (((cellWidth - 20) * 50) / (Game.puzzleView.getWidth() - 20)));
                redrawBoard();
            } else
                isSelecting = false;
        } else {
            if ((y < (Game.puzzleView.getHeight() + 30)) & (y > (Game.puzzleView.getHeight() - 70))) {
                    isSelecting = true;
                    cellHeight = x;
                    if (x < 20)
                        cellHeight = 20;
                    else if (x > Game.puzzleView.getWidth() - 20)
                        cellHeight = Game.puzzleView.getWidth() - 20;
                    Game.setScaleFactor(computeFitScale());
                    Game.puzzleView.applyZoom('+', (((cellHeight - 20) * 50) / (Game.puzzleView.getWidth() - 20)));
                    redrawBoard();
            }
            else
                isSelecting = false;
        }
        invalidate();
    }

    /**
     * Hit-tests each cell of clue i against the touch point. Cell k covers x in (rows[k]*scale +
     * scrollX, plus one scale] and y in the same range from cols[k]. For example, scale 40,
     * scrollX -10 and rows[k] 3 give x in (110, 150]. A hit selects the clue at that offset and
     * invalidates the list; the result is true when nothing was hit.
     */
    private boolean selectWordAtPoint(int i, float x, float y) {
        boolean notFound = true;
        for (int k = 0; (k < Game.clues[i].length) & notFound; k++) {
            if ((x <= ((Game.clues[i].rows[k] * Game.getScaleFactor()) + (Game.getScaleFactor()) + Game.getScrollX()))
                    & (x > (((Game.clues[i].rows[k] * Game.getScaleFactor()) + Game.getScrollX())))
                    & ((y <= ((Game.clues[i].cols[k] * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollY()))
                    & (y > ((Game.clues[i].cols[k] * Game.getScaleFactor()) + Game.getScrollY())))) {
                Game.olsSelectedOffset = k;
                Game.selectClue(i, k, "pV");
                Game.mainListView.invalidate();
                notFound = false;
            }
        }
        return notFound;
    }

    /**
     * Down-word version of canFillAcross. The tested cell is the start row plus cellIdx in the
     * start column, and the same stop rules apply. A true result also moves Game.gameState.offset
     * to cellIdx.
     */
    private boolean isDownCellSkippable(int cellIdx) {
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.getLoadedPuzzleId(),
                false) && isPuzzleSolved(Game.puzzleModel)) {
            return true;
        }
        int i = Game.gameState.clue.getStartRow() + cellIdx;
        int j2 = Game.gameState.clue.getStartCol();

        if (!(Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn())) {
            if ((
                    (Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) == '-')) {
                Game.gameState.offset = cellIdx;
                return true;
            } else if (
                    Game.prefs.getBoolean("ispenmode", true) & ((Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) == '1')) {
                app.core.DebugLog.log(Game.logTag, "is pen mode and found pencil box");
                Game.gameState.offset = cellIdx;
                return true;
            } else if (
                    !(
                            !Game.prefs.getBoolean("ispenmode", true) & ((Game.getSolvedGrid()[i][j2]) == '1') & ((Game.getSolutionGrid()[i][j2]) != '-'))) {
                if (
                        !(
                                !Game.prefs.getBoolean("ispenmode", true) & !((Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) == '1') & !((Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) == '4') & !((Game.getSolutionGrid()[i][j2]) == '}'))) {
                    return false;
                }
            }
            Game.gameState.offset = cellIdx;
            return true;
        } else if (
                ((Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) == '-')
                        | (((Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) != ((Game.getSquareAttrs()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]))))
                        | (((Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + cellIdx][Game.gameState.clue.getStartCol()]) == '1')
                        | ((((Game.getSolutionGrid()[i][j2]) == '}')&&!PuzzleGrid.cellValues[i][j2].equals(PuzzleGrid.answerValues[i][j2])))
        )) {
            Game.gameState.offset = cellIdx;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Finger lifted while zooming. Inside the strip the handle moves to the release point and zoom
     * stays on. Outside it, zoom mode ends unless isAnimating2 was set by dragSliderBar; both
     * paths clear isAnimating2.
     */
    private void releaseSlider(float x, float y) {

        if (Game.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if ((y < (Game.puzzleView.getHeight() + 30))&(y > (Game.puzzleView.getHeight() - 70))) {
                isSelecting = true;

                isAnimating2 = false;

                cellWidth = x;
                if (x < 20)
                    cellWidth = 20;
                else if (x > Game.puzzleView.getWidth() - 20)
                    cellWidth = Game.puzzleView.getWidth() - 20;
                Game.setScaleFactor(computeFitScale());
                Game.puzzleView.applyZoom('+', (((cellWidth - 20) * 50) / (Game.puzzleView.getWidth() - 20)));
                redrawBoard();
            } else {
                if (!isAnimating2)
                    Game.setZoomMode(false);
                isSelecting = false;

                isAnimating2 = false;

            }
        } else {
            if ((y < (Game.puzzleView.getHeight() + 30))&(y > (Game.puzzleView.getHeight() - 70))) {
                isSelecting = true;

                isAnimating2 = false;

                cellHeight = x;
                if (x < 20)
                    cellHeight = 20;
                else if (x > Game.puzzleView.getWidth() - 20)
                    cellHeight = Game.puzzleView.getWidth() - 20;
                Game.setScaleFactor(computeFitScale());
                Game.puzzleView.applyZoom('+', (((cellHeight - 20) * 50) / (Game.puzzleView.getWidth() - 20)));
                redrawBoard();
            } else {
                if (!isAnimating2)
                    Game.setZoomMode(false);
                isSelecting = false;
                isAnimating2 = false;

            }
        }
        invalidate();
    }

    /**
     * Selects clue cellIdx at the cell whose rows entry equals wordIdx and whose cols entry equals
     * i2, through Game.selectClue. Returns true when the clue has no such cell. The pixel tests in
     * selectWordAtPoint show that rows[] holds columns and cols[] holds rows. Most navigation
     * loops stop at the first false result.
     */
    private boolean selectClueAtCell(int cellIdx, int wordIdx, int i2) {
        boolean notFound = true;
        for (int k = 0; ((k < Game.clues[cellIdx].length) & notFound); k++) {
            if (((wordIdx == Game.clues[cellIdx].rows[k]) & (i2 == Game.clues[cellIdx].cols[k]))) {
                app.core.DebugLog.log(Game.logTag, "notFound = false k " + k);
                Game.selectClue(cellIdx, k, "pV");
                notFound = false;
            }
        }
        return notFound;
    }

    /**
     * Down-word test for an explicit clue: the cell at the clue's start row plus cellIdx in its
     * start column, with the same rules as isDownCellSkippable. A true result sets
     * Game.gameState.offset even when wordIdx is not the current word.
     */
    private boolean isOffsetCellSkippable(int cellIdx, int wordIdx) {
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.getLoadedPuzzleId(),
                false) && isPuzzleSolved(Game.puzzleModel))
            return true;
        else {
            int i = Game.clues[wordIdx].getStartRow() + cellIdx;
            int j2 = Game.clues[wordIdx].getStartCol();
            try {
                if (!(Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn())) {
                    if (((Game.getSolutionGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]) == '-')) {
                        Game.gameState.offset = cellIdx;
                        return true;
                    } else if (
                            (
                                    Game.prefs.getBoolean("ispenmode", true) & (Game.getSolvedGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()] == '1'))) {
                        app.core.DebugLog.log(Game.logTag,"is pen mode and found pencil box");
                        Game.gameState.offset = cellIdx;
                        return true;
                    } else if (
                            !(!Game.prefs.getBoolean("ispenmode", true) & ((Game.getSolvedGrid()[i][j2]) == '1') & ((Game.getSolutionGrid()[i][j2]) != '-'))) {
                        if (
                                !(!Game.prefs.getBoolean("ispenmode", true) & !((Game.getSolvedGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]) == '1') & !((Game.getSolvedGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]) == '4') & !((Game.getSolutionGrid()[i][j2]) == '}'))) {
                            return false;
                        }
                    }
                    Game.gameState.offset = cellIdx;
                    return true;
                } else if ((((Game.getSolutionGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]) == '-'))

                        | (((Game.getSolutionGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]) != ((Game.getSquareAttrs()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]))))
                        | (((Game.getSolvedGrid()[Game.clues[wordIdx].getStartRow() + cellIdx][Game.clues[wordIdx].getStartCol()]) == '1'))
                        | (((Game.getSolutionGrid()[i][j2]) == '}')&&!PuzzleGrid.cellValues[i][j2].equals(PuzzleGrid.answerValues[i][j2]))
                ) {
                    Game.gameState.offset = cellIdx;
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Like selectWordAtPoint, but builds Game.gameState directly instead of calling selectClue.
     * gridColOffset and heightCells remember the last word id and offset. With
     * refreshOnChangeOnly, a refresh is sent only when either one differs, so tapping the same
     * cell again sends none.
     */
    private boolean selectWordAtTouch(int cellIdx, float x, float y) {
        boolean notFound = true;
        for (int k = 0; (k < Game.clues[cellIdx].length) & notFound; k++) {
            if ((x <= ((Game.clues[cellIdx].rows[k] * Game.getScaleFactor()) + (Game.getScaleFactor()) + Game.getScrollX()))
                    & (x > (((Game.clues[cellIdx].rows[k] * Game.getScaleFactor()) + Game.getScrollX())))
                    & ((y <= ((Game.clues[cellIdx].cols[k] * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollY()))
                    & (y > ((Game.clues[cellIdx].cols[k] * Game.getScaleFactor()) + Game.getScrollY())))) {
                Game.olsSelectedOffset = k;
                Game.gameState = new PuzzleCursor(Game.clues[cellIdx]);


                Game.gameState.offset = k;
                if (Game.refreshOnChangeOnly) {
                    if ((gridColOffset != Game.gameState.clue.wordId) || (heightCells != Game.gameState.offset)) {
                        app.core.DebugLog.log(Game.logTag, "rfpV7");
                        Game.refreshWithoutSlide("pV");
                    }
                } else {
                    app.core.DebugLog.log(Game.logTag, "rfpV7");
                    Game.refreshWithoutSlide("pV");
                }
                gridColOffset = Game.gameState.clue.wordId;
                heightCells = Game.gameState.offset;
                Game.mainListView.invalidate();
                notFound = false;
            }
        }
        return notFound;
    }

    /**
     * Same dispatch as canEditAcross without the completed-puzzle shortcut. A true result leaves
     * Game.gameState.offset on the tested cell.
     */
    private boolean checkCellForDirection(int cellIdx) {
        try {
            if(Game.gameState.clue.direction.equals("ACROSS")){
                return canFillAcross(cellIdx);

            }
            if(Game.gameState.clue.direction.equals("DOWN")){
                return isDownCellSkippable(cellIdx);

            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reveals every cell of the current word that differs from its answer and marks each one '4';
     * correct cells keep their marks. With pen mode off, the hint count, save and completion check
     * run even when no clue is selected.
     */
    private static void revealSelectedWord() {
        if (!Game.isPenModeOn()) {
            if (Game.gameState.clue != null) {
                if (Game.gameState.clue.direction == "ACROSS") {

                    for (int i = 0; i < Game.gameState.length; i++) {

                        if (Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] != Game.getSquareAttrs()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i]) {
                            if (Game.getSquareAttrs()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] == '}') {
                                Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] = '}';
                                PuzzleGrid.cellValues[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] = PuzzleGrid.answerValues[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i];
                                Game.getSolvedGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] = '4';
                            } else {
                                Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] = Game.getSquareAttrs()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i];
                                Game.getSolvedGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + i] = '4';
                            }
                        }
                    }
                } else if (Game.gameState.clue.direction == "DOWN") {

                    for (int i = 0; i < Game.gameState.length; i++) {

                        if (Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] != Game.getSquareAttrs()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]) {
                            if (Game.getSquareAttrs()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] == '}') {
                                Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] = '}';
                                PuzzleGrid.cellValues[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] = PuzzleGrid.answerValues[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()];
                                Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] = '4';
                            } else {

                                Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] = Game.getSquareAttrs()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()];
                                Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()] = '4';
                            }
                        }
                    }
                }
            }
            PuzzleGrid.hintCount++;
            Game.queueSave(Game.puzzleModel);
            submitPuzzleTask();
        } else
            ((Game) Game.getAppContext())
                    .showInfoDialog(
                            "Solution Encrypted",
                                "If available, solution will be updated at next puzzle download.");
    }

    /**
     * True when clue i has no cell with rows[k] == i2 and cols[k] == i3, that is column i2 and row
     * i3. isCellInWord and wordMatchesAt are built on it.
     */
    private static boolean noClueAt(int i, int i2, int i3) {
        boolean notFound = true;
        for (int k = 0; ((k < Game.clues[i].length) & notFound); k++) {
            if (((i2 == Game.clues[i].rows[k]) & (i3 == Game.clues[i].cols[k])))
                notFound = false;
        }
        return notFound;
    }

    /**
     * Used as hasEmptyCell by autoJump. With "skipFilled" on, it searches the current word from
     * its last cell backwards for a cell to stop on, moves the offset there and returns true. In
     * an across word with no such cell the offset is advanced by one. It returns false with
     * skipFilled off or no clue, and true at once for a completed puzzle.
     */
    private boolean scanWordBackward() {
        int i2 = 0;
        int i3 = 0;
        boolean z = false;
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.getLoadedPuzzleId(),
                false) && isPuzzleSolved(Game.puzzleModel))
            return true;
        else if (Game.prefs.getBoolean("skipFilled", true)
                && (Game.gameState.clue != null)) {
            if (Game.gameState.clue.direction == "ACROSS") {
                int i = Game.gameState.length -1;

                while (!z && i >= 0) {
                    // Stop rules: with mistakes shown in pencil state, a blank, wrong, '1' or
                    // mismatched '}' cell; otherwise only a blank cell.
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
                        if ((
                                (Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                        + i] == '-'))
                                | (((Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                + i] != Game.getSquareAttrs()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                + i])))
                                | ((Game.getSolvedGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                + i] == '1'))
                                | ((Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                + i] == '}')&&!PuzzleGrid.cellValues[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                + i].equals(PuzzleGrid.answerValues[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                + i]))) {
                            z = true;
                            Game.gameState.offset = i;

                        }

                    } else if ((
                            (Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()
                                    + i]) == '-')) {
                        z = true;
                        Game.gameState.offset = i;
                    }
                    i--;
                }
                if (!z) {
                    PuzzleCursor selectionState = Game.gameState;
                    PuzzleCursor.setOffsetOf(selectionState, selectionState.offset + 1);
                    i2 = Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()];
                    i3 = Game.getSquareAttrs()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol()];
                }


                return z;
            } else if (Game.gameState.clue.direction == "DOWN") {
                int i = Game.gameState.length-1;

                while (!z && i >= 0) {
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
                        if ((
                                (Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]) == '-')
                                | (((Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]) != ((Game.getSquareAttrs()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]))))
                                | ((Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]) == '1')
                                | (((Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]) == '}')&&!PuzzleGrid.cellValues[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()].equals(PuzzleGrid.answerValues[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]))
                        ) {
                            z = true;
                            Game.gameState.offset = i;

                        }

                    } else if ((
                            (Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + i][Game.gameState.clue.getStartCol()]) == '-')) {
                        z = true;
                        Game.gameState.offset = i;
                    }
                    i--;
                }

                return z;
            }
        }
        return false;
    }

    /**
     * Next-word step for across words. From the first down clue (cellIdx equal to
     * findFirstDownWordIndex) it wraps to the first across clue with an editable cell. Otherwise
     * selectNextWord is used with skipFilled on and advanceTo with it off. If the wrap finds
     * nothing, Game.gameState is left on the last across clue tried and nothing is selected.
     */
    private void advanceToNextWord(int cellIdx, boolean z2, int wordIdx, int i3, int i4) {
        if (cellIdx == findFirstDownWordIndex()) {
            for (int i = 0; i < findFirstDownWordIndex(); i++) {
                Game.gameState = new PuzzleCursor(Game.clues[i]);
                if (hasIncorrectCellInWord()) {
                    Game.selectClue(i, Game.gameState.offset, "pV");
                    return;
                }
            }
        } else if (Game.prefs.getBoolean("skipFilled", true))
            selectNextWord(cellIdx, z2, wordIdx, i3, i4);
        else
            advanceTo(cellIdx);
    }

    /**
     * Only queues a save of the model; nothing is redrawn here.
     */
    private void refreshPuzzleView() {
        Game.queueSave(Game.puzzleModel);
    }

    /**
     * True when some cell from the cursor offset to the end of the current word passes
     * canEditAcross, which also leaves the offset on that cell. With skipFilled off it always
     * returns false, and for a completed puzzle it returns true at once.
     */
    private boolean hasIncorrectCellInWord() {
        boolean checkCellForWord = false;
        int i = 0;
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.getLoadedPuzzleId(),
                false) && isPuzzleSolved(Game.puzzleModel))
            return true;
        else {
            if (Game.prefs.getBoolean("skipFilled", true)) {
                i = Game.gameState.offset;
                while (!checkCellForWord && i < Game.gameState.length) {
                    checkCellForWord = canEditAcross(i);
                    i++;
                }
            }
        }
        if (Game.debugEnabled)
            app.core.DebugLog.log("zl9", "checkThisWord " + checkCellForWord);
        return checkCellForWord;
    }

    /**
     * Used by updateSelection to move on from a down word. It sets the offset to the word's last
     * cell and walks down the column to the next non-block cell. scanWordsForward is then tried at
     * up to seven positions, shifting the column or row after each failure.
     */
    private void jumpToNextFreeCell() {
        app.core.DebugLog.log(Game.logTag, "inLineJump");
        int cellOffset = 0;
        boolean dot = false;
        PuzzleCursor selectionState;
        selectionState = Game.gameState;
        PuzzleCursor.setOffsetOf(selectionState,
                Game.gameState.length-1);
        int oldX=Game.gameState.getStartCol();
        int oldY=Game.gameState.getStartRow()+Game.gameState.offset;

        app.core.DebugLog.log(Game.logTag, "inLineJump oldX "+oldX+" oldY "+oldY);
        int x = oldX, y = oldY;
        app.core.DebugLog.log(Game.logTag, "oldX " + oldX + " oldY " + oldY
                + " sC.selectedPosition " + Game.gameState.offset);
        // Walk down from the current cell, wrapping to the top of the next column, until a non-'.' cell is found
        try {
            while (!dot) {

                // Wrap example: oldY 12 in a 15-row grid, cellOffset 3 reaches row 15, so
                // cellOffset becomes -12 and row 0 of column x+1 is tested.
                cellOffset++;
                if (y + cellOffset >= Game.getSolutionGrid().length) {
                    cellOffset = -y;
                    if (x < Game.getSolutionGrid()[0].length - 1)
                        x++;
                    else
                        x = 0;
                }
                if (Game.getSolutionGrid()[y + cellOffset][x] != '.')
                    dot = true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (scanWordsForward(cellOffset, x, y)) {
        } else {

            if (x < Game.getSolutionGrid()[0].length - 1)
                x++;
            else {
                x = 0;
                cellOffset = 0;
            }
            if (scanWordsForward(cellOffset, x, y)) {

            } else {

                if (y < Game.getSolutionGrid().length - 1)
                    y++;
                else {
                    y = 0;
                    cellOffset = 0;
                }

                if (scanWordsForward(cellOffset, x, y)) {
                } else {

                    if (y < Game.getSolutionGrid().length - 1)
                        y++;
                    else {
                        y = 0;
                        cellOffset = 0;
                    }
                    if (scanWordsForward(cellOffset, x, y)) {


                    } else {
                        if (y < Game.getSolutionGrid().length - 1)
                            y++;
                        else {
                            y = 0;
                            cellOffset = 0;
                        }
                        if (scanWordsForward(cellOffset, x, y)) {

                        } else {

                            if (x < Game.getSolutionGrid().length - 1)
                                x++;
                            else {
                                x = 0;
                                cellOffset = 0;
                            }

                            if (scanWordsForward(cellOffset, x, 0)) {

                            } else {
                                if (x < Game.getSolutionGrid().length - 1)
                                    x++;
                                else {
                                    x = 0;
                                    cellOffset = 0;
                                }
                                scanWordsForward(cellOffset, x, 0);

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Single tap that is not a double tap: handleTap with isDoubleTap false, which redraws
     * afterwards.
     */
    private void handleTouchAt(final float x, final float y) {
        handleTap(x, y, false);
    }

    /**
     * True for a completed puzzle. Otherwise true when canEditAt accepts any offset from 0 up to
     * the clue length. A hit moves Game.gameState.offset, whichever clue wordIdx names.
     */
    private boolean hasIncorrectCellAt(int wordIdx) {
        int cellIdx = 0;
        boolean isAtCharacteristic = false;
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.getLoadedPuzzleId(),
                false) && isPuzzleSolved(Game.puzzleModel))
            return true;
        else {
            while (!isAtCharacteristic && cellIdx <= Game.clues[wordIdx].length) {
                isAtCharacteristic = canEditAt(cellIdx,wordIdx);
                cellIdx++;
            }
        }
        return isAtCharacteristic;
    }
    /**
     * Marker rectangle for cells marked '4', rebuilt by paintCell for each such cell.
     */
    static RectF cellBounds;
    static boolean needsRedraw = false;
    Context context;

    /**
     * Backward in-line search used by moveToPreviousWord and scanWordsBackward. Unless oldX equals
     * cellCount, it moves the offset to the word's end and walks up column oldX. It stops at the
     * first non-block cell that is blank, or wrong with showMistakes on, and wraps to the bottom
     * of the previous column. Any exception ends the walk.
     */
    private void jumpLeftInLine(int oldX, int oldY) {
        app.core.DebugLog.log("zl9", "inLineJumpMoveLeft ");
        app.core.DebugLog.log("zl9", "(oldX == oldXinLineOrig) " + (oldX == cellCount));
        if (oldX != cellCount) {
            PuzzleCursor.setOffsetOf(Game.gameState, Game.gameState.length - 1);
            app.core.DebugLog.log("zl9", "oldX " + oldX + " oldY " + oldY + " sC.selectedPosition " + Game.gameState.offset);

            int i = 0;
            boolean found = false;
            while (!found) {
                try {
                    // Going above row 0 restarts at the last row of the previous column: oldY 0
                    // and i 1 give -1, so oldY becomes rows-1, oldX drops by one and i restarts at
                    // 0.
                    if ((oldY - i) < 0) {
                        i = 0;
                        oldY = Game.getSolutionGrid().length - 1;
                        if ((oldX) < 0) {
                            oldX = Game.getSolutionGrid()[0].length - 1;
                        } else {
                            oldX--;
                        }
                        i = 0;
                    }
                    app.core.DebugLog.log("zl9", "while (!found) " + i + " grid[oldY - i][oldX] " + Game.getSolutionGrid()[oldY - i][oldX]);

                    if ((Game.getSolutionGrid()[oldY - i][oldX] != '.') &&
                            ((Game.getSolutionGrid()[oldY - i][oldX] == '-')
                            || ((Game.prefs.getBoolean("showMistakes", false)) &&
                            (Game.getSolutionGrid()[oldY - i][oldX] !=
                                    Game.getSquareAttrs()[oldY - i][oldX])))) {
                        app.core.DebugLog.log("zl9", "found2 " + (true));
                        found = true;
                    } else {
                        app.core.DebugLog.log("zl9", "else " + found);
                        i++;
                    }
                } catch (Exception e) {
                    break;
                }
            }
            app.core.DebugLog.log("zl9", "here4 ");
            app.core.DebugLog.log("zl9", "oldX " + oldX
                    + " oldY " + (" ") + oldY + " i " + i);

            // For each clue id from the current word's down to 1, and each column from oldX to 0,
            // a clue containing that cell is selected. A clue with an editable cell ends
            // everything; one without recurses, so the search keeps moving left.
            for (int j = Game.gameState.clue.wordId; j > 0; j--) {
                for (int k = oldX; k >= 0; --k) {
                    if (!this.selectClueAtCell(j, k, oldY - i)) {
                        if (hasIncorrectCellInWord()) {
                            app.core.DebugLog.log("zl9", "checkNextWord ");
                            app.core.DebugLog.log("zl9", "break " + j);
                            return;
                        }
                        if (oldX > 0) {
                            if ((oldY - i) >= 0) {
                                app.core.DebugLog.log("zl9", "0X oldX " + (k) + " oldY + i " + (oldY + i));
                                this.jumpLeftInLine(k, (oldY - i));
                            } else {
                                app.core.DebugLog.log("zl9", "1X oldX ");
                                this.jumpLeftInLine(k - 1, 0);
                            }
                        } else {
                            this.jumpLeftInLine(0, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * A tap on the cursor cell that is not a double tap switches direction through changeMode.
     * Otherwise clues in the current direction are tried first, so a cell in both words keeps the
     * direction, and then all clues. If none contains the point, selectCellAt selects the bare
     * cell. A redraw follows unless isDoubleTap.
     */
    private void handleTap(float x, float y, boolean isDoubleTap) {
        if (!isPointInCurrentClue(x, y) || isDoubleTap) {
            String direction = Game.gameState.getDirection();
            boolean needUpdate = true;

            for (int i = 0; i < Game.clues.length & needUpdate; ++i) {
                if (Game.clues[i].direction == direction) {
                    needUpdate = this.selectWordAtPoint(i, x, y);
                }
            }

            int i = 0;
            for (; i < Game.clues.length & needUpdate; ++i) {
                needUpdate = this.selectWordAtPoint(i, x, y);
            }
            if (needUpdate) {
                this.selectCellAt(i, x, y);
            }

            if (!isDoubleTap) {
                redrawAll();
            }
            return;
        }
        changeMode();
    }

    /**
     * Checksum check used by isSolved. It flattens the solution grid row by row, keeps the
     * non-block cells and compares the checksum's decimal text with PuzzleGrid.solutionChecksum.
     * For cells 'A','B' (65, 66): 0 becomes 65; 65 rotates to 32800 (32 plus 32768), and adding 66
     * gives 32866.
     */
    private static boolean isPuzzleSolved() {
        int mlSize = Game.getSolutionGrid().length * Game.getSolutionGrid()[0].length;
        char matrixLine[] = new char[mlSize];
        int k = 0;
        for (int i = 0; i < Game.getSolutionGrid().length; i++) {//Grid-Height
            for (int j = 0; j < Game.getSolutionGrid()[0].length; j++) {//Grid-Width
                matrixLine[k] = Game.getSolutionGrid()[i][j];
                k++;
            }
        }
        char[] ch1 = new char[mlSize];
        int j = 0;
        for (int i = 0; i < mlSize; i++) {
            if (matrixLine[i] != '.') {
                ch1[j] = matrixLine[i];
                j++;
            }
        }
        // rotating 16-bit checksum over all non-block cells
        char solution = 0;
        for (int i = 0; i < j; i++) {
            // The low bit moves to bit 15 while the rest shift right, a one-bit rotation within 16
            // bits. char arithmetic wraps any sum above 65535.
            char lsb = (solution & 1) != 0 ? (char) 32768 : 0;
            solution = (char) (solution >> 1);
            solution = (char) (solution + lsb);
            solution = (char) (solution + (int) ch1[i]);
        }

        return String.valueOf((int) solution).equals(PuzzleGrid.solutionChecksum);
    }

    /**
     * Passes to jumpToNextEmpty with x as the column and y as the starting row.
     */
    private void setCursor(int x, int y) {
        moveCursorTo(x, y, false);
    }

    /**
     * Like handleTap without the bare-cell fallback, the direction switch and the redraw. A tap
     * inside the cursor cell does nothing.
     */
    private void handleWordTap(float x, float y) {
        if (!isPointInCurrentClue(x, y)) {
            String direction = Game.gameState.getDirection();
            boolean needUpdate = true;

            for (int i = 0; i < Game.clues.length & needUpdate; ++i) {
                if (Game.clues[i].direction == direction) {
                    needUpdate = this.selectWordAtTouch(i, x, y);
                }
            }

            for (int i = 0; needUpdate & i < Game.clues.length; ++i) {
                needUpdate = this.selectWordAtTouch(i, x, y);
            }
        }
    }

    /**
     * At offset 0 it calls autoJump, which moves to an earlier word. Otherwise it steps back one
     * cell and reselects the clue at the new offset through Game.selectClue.
     */
    private void decrementCursor() {
        app.core.DebugLog.log(Game.logTag, "decCur ");
        if (Game.gameState.offset <= 0) {
            app.core.DebugLog.log(Game.logTag, "decCur <=0");
            this.autoJump();
        } else if (Game.gameState.offset < 1) {
            app.core.DebugLog.log(Game.logTag, "decCur <1");
            this.autoJump();
        } else {
            PuzzleCursor.setOffsetOf(Game.gameState, Game.gameState.offset - 1);
            Game.selectClue(Game.gameState.clue.wordId, Game.gameState.offset, "pV");
        }
    }

    private void moveCursorTo(int x, int y, boolean redraw) {
        this.jumpToNextEmpty(x, y, redraw, false);
    }

    private void redrawAll() {
        updateGame(true);
    }

    /**
     * Runs the no-argument advanceToNextWord, which moves to the previous word. The left and up
     * keys and the period key use it.
     */
    private void refreshPuzzleView2() {
        advanceToNextWord();
        app.core.DebugLog.log(Game.logTag, "rfpV3");
    }

    /**
     * Unless oldX equals cellCount, it resets the offset to 0 and walks down column oldX from oldY
     * to the first blank cell, or a wrong one with showMistakes on. It wraps once to row 0 and
     * stops at the second wrap or on any exception. It then looks for a down clue containing a
     * cell in that row from oldX rightwards. A match with an editable cell ends the search, and a
     * match on the last row moves on to the next column through setCursor.
     */
    private void jumpToNextEmpty(int oldX, int oldY, boolean newLine, boolean triedAutoJump) {
        if (oldX != cellCount) {
            PuzzleCursor.setOffsetOf(Game.gameState, 0);

            int i = 0;
            boolean found = false;
            boolean wrapped = false;
            while (!found) {
                try {
                    // Wrap example: oldY 13 in 15 rows, i reaching 2 gives row 15, so i becomes
                    // -13 and row 0 is tested next.
                    if ((oldY + i) >= Game.getSolutionGrid().length) {
                        if (wrapped) {
                            break;
                        }
                        wrapped = true;
                        i = -oldY;
                    }
                    app.core.DebugLog.log(Game.logTag, "while (!found) " + i + " grid[oldY + i][oldX] " + Game.getSolutionGrid()[oldY + i][oldX]);
                    char gridsol = Game.getSolutionGrid()[oldY + i][oldX];

                    if (Game.getSolutionGrid()[oldY + i][oldX] != '.') {
                        if (Game.getSolutionGrid()[oldY + i][oldX] == '-') {
                            found = true;
                            continue;
                        }
                        if ((Game.prefs.getBoolean("showMistakes", false)) &&
                                (Game.getSolutionGrid()[oldY + i][oldX] !=
                                        Game.getSquareAttrs()[oldY + i][oldX])) {
                            found = true;
                            continue;
                        }
                    }
                    i++;
                } catch (Exception ignored) {
                    break;
                }
            }

            for (int j = findFirstDownWordIndex(); j < Game.clues.length; ++j) {
                int k = oldX;
                for (; k < Game.getSolutionGrid()[0].length; ++k) {
                    if (!this.selectClueAtCell(j, k, oldY + i)) {
                        if (hasIncorrectCellInWord()) {
                            app.core.DebugLog.log(Game.logTag, "checkNextWord ");
                            app.core.DebugLog.log(Game.logTag, "break " + j);
                            return;
                        }

                        if (k < Game.getSolutionGrid()[0].length - 1) {
                            if ((oldY + i) < Game.getSolutionGrid().length - 1) {
                                app.core.DebugLog.log(Game.logTag, "0X oldX " + (k) + " oldY + i " + (oldY + i));
                            } else {
                                app.core.DebugLog.log(Game.logTag, "1X oldX ");
                                setCursor((k + 1), 0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * updateStacks decides whether scrollToCursor may move the scroll; with false it only clamps.
     */
    private void updateGame(boolean updateStacks) {
        applyState(updateStacks, false);
    }

    /**
     * Computes the target scroll with updateHighlights or scrollToCursor and stores it as the
     * tween end. The scroll is then put back to the old position, with the tween frame at 1, so
     * the move can run between the two. The options flag is set only while the target is computed.
     */
    private void applyState(boolean updateStacks, boolean value) {
        Game.setOptionsFlag(true);
        Game.setTweenStartX(Game.getScrollX());
        Game.setTweenStartY(Game.getScrollY());
        if (value) {
            updateHighlights();
        } else {
            scrollToCursor(updateStacks);
        }
        Game.setTweenEndX(Game.getScrollX());
        Game.setTweenEndY(Game.getScrollY());
        Game.setScrollX(Game.getTweenStartX());
        Game.setScrollY(Game.getTweenStartY());
        Game.setTweenFrame(1.0f);
        Game.setOptionsFlag(false);
        Game.setCompletedFlag(false);
    }

    /**
     * A delete is accepted only within 1000 ms of the last touch or delete. An older timestamp
     * only sets deleteExpired and clears deleteRepeating, and each accepted delete renews the
     * timestamp. A filled cell with mistakes hidden is cleared where it is. A blank, correct or
     * mismatched '}' cell moves the cursor back one (to the previous word from offset 0) and
     * clears the new cursor cell.
     */
    private void onDeleteKey() {
        int col = 0;
        int row = 0;
        app.core.DebugLog.log(Game.logTag, "DEL DIFF " + (System.currentTimeMillis() - Game.getLastTouchTime()));
        if ((System.currentTimeMillis() - Game.getLastTouchTime()) > 1000) {
            Game.deleteExpired = true;
            Game.deleteRepeating = false;
        } else {
            Game.setLastTouchTime(System.currentTimeMillis());
            if (Game.gameState.clue == null) {
                col = PuzzleCursor.getCol(Game.gameState);
                row = PuzzleCursor.getRow(Game.gameState);

            } else if (Game.gameState.getDirection() == "ACROSS") {
                col = Game.gameState.getStartCol() + Game.gameState.offset;
                row = Game.gameState.getStartRow();
            } else if (Game.gameState.getDirection() == "DOWN") {
                col = Game.gameState.getStartCol();
                row = Game.gameState.getStartRow() + Game.gameState.offset;

            }
            char gridAt = Game.getSolutionGrid()[row][col];
            if ((gridAt != '-')
                    && !Game.prefs.getBoolean("showMistakes", false)) {
                if (Game.getSolutionGrid()[row][col] != '.') {
                    Game.getSolutionGrid()[row][col] = '-';
                }
                PuzzleGrid.cellValues[row][col] = "";
            } else if ((Game.gameState.offset < 1)) {

                if ((gridAt == '-')
                        || (Game.getSolutionGrid()[row][col] ==
                                Game.getSquareAttrs()[row][col])
                        || ((Game.getSolutionGrid()[row][col] == '}')
                                && (!PuzzleGrid.cellValues[row][col].equals(PuzzleGrid.answerValues[row][col])))) {
                    this.refreshPuzzleView();

                    moveBack();

                }

                if (Game.gameState.getDirection() == "ACROSS") {
                    col = Game.gameState.getStartCol() + Game.gameState.offset;
                    row = Game.gameState.getStartRow();
                } else if (Game.gameState.getDirection() == "DOWN") {
                    col = Game.gameState.getStartCol();
                    row = Game.gameState.getStartRow() + Game.gameState.offset;
                }

                // canEditAcross may move the offset when it returns true. The row and column were
                // already taken, so the cell cleared is the one computed just above.
                if (canEditAcross(Game.gameState.offset) ||
                        !Game.prefs.getBoolean("showMistakes", false)) {
                    if (Game.getSolutionGrid()[row][col] != '.') {
                        Game.getSolutionGrid()[row][col] = '-';
                    }
                    PuzzleGrid.cellValues[row][col] = "";
                }

            } else {
                if ((gridAt == '-')
                        || (Game.getSolutionGrid()[row][col] ==
                                Game.getSquareAttrs()[row][col])
                        || ((Game.getSolutionGrid()[row][col] == '}')
                                && (!PuzzleGrid.cellValues[row][col].equals(PuzzleGrid.answerValues[row][col])))) {
                    PuzzleCursor.setOffsetOf(Game.gameState, Game.gameState.offset - 1);
                }

                if (Game.gameState.getDirection() == "ACROSS") {
                    col = Game.gameState.getStartCol() + Game.gameState.offset;
                    row = Game.gameState.getStartRow();
                } else if (Game.gameState.getDirection() == "DOWN") {
                    col = Game.gameState.getStartCol();
                    row = Game.gameState.getStartRow() + Game.gameState.offset;
                }

                if (canEditAcross(Game.gameState.offset) ||
                        !Game.prefs.getBoolean("showMistakes", false)) {
                    if (Game.getSolutionGrid()[row][col] != '.') {
                        Game.getSolutionGrid()[row][col] = '-';
                    }
                    PuzzleGrid.cellValues[row][col] = "";
                }
            }
        }
        invalidate();
    }

    /**
     * Across words search backwards along rows, down words along columns.
     */
    private void moveToPrevLetter() {
        if (Game.gameState.clue.direction == "ACROSS") {
            this.moveLeftInWord();
        } else {
            this.moveUpInWord();
        }
    }

    /**
     * Selects the next across clue at offset 0, wrapping from the last across clue to clue 0. With
     * 30 across clues, index 29 selects 0 and index 5 selects 6.
     */
    private void advanceTo(int index) {

        if (index + 1 >= findFirstDownWordIndex()) {
            index = -1;
        }
        Game.selectClue(index + 1, 0, "pV");
    }

    /**
     * Backward search from an across word. It sets the offset to 0 and walks left along the start
     * row to the first non-block cell, wrapping to the end of the previous row. scanWordsBackward
     * then looks for a down word there, with up to three more tries that move one column or one
     * row.
     */
    private void moveLeftInWord() {

        app.core.DebugLog.log(Game.logTag, "inLinePrevHor");

        PuzzleCursor.setOffsetOf(Game.gameState, 0);
        int oldX = Game.gameState.getStartCol();
        int oldY = Game.gameState.getStartRow() + Game.gameState.offset;
        app.core.DebugLog.log(Game.logTag, "inLinePrevHor oldX " + oldX + " oldY " + oldY);
        app.core.DebugLog.log(Game.logTag, "oldX " + oldX + " oldY " + oldY + " sC.selectedPosition " + Game.gameState.offset);

        int i = 0;
        boolean found = false;
        while (!found) {
            try {
                app.core.DebugLog.log(Game.logTag, "while (!found) " + i);
                i++;
                // Stepping past column 0 restarts at the last column of the previous row, or of
                // the last row when at row 0. i restarts at 0 so that cell is tested itself: oldX
                // 0, oldY 4 in a 15 by 15 grid tests column 14 of row 3.
                if ((oldX - (i)) < 0) {
                    i = 0;
                    oldX = Game.getSolutionGrid()[0].length - 1;
                    if (oldY <= 0) {
                        oldY = Game.getSolutionGrid().length - 1;
                    } else {
                        oldY--;
                    }

                    i = 0;
                }

                app.core.DebugLog.log(Game.logTag, "oldY " + oldY + " i " + i + " oldX " +
                        oldX);
                if ((Game.getSolutionGrid()[oldY][(oldX - (i))] != '.')) {
                    app.core.DebugLog.log(Game.logTag, "found3 ");
                    found = true;
                }
                app.core.DebugLog.log(Game.logTag, "found " + found + " oldY " + oldY + " i " + i + " oldX " + oldX);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        boolean found1 = this.scanWordsBackward(i, oldX, oldY);
        app.core.DebugLog.log(Game.logTag, "found13 " + found1);
        if (!found1) {
            app.core.DebugLog.log(Game.logTag, "oldX " + (oldX) + " i " + i + " oldY " + oldY);
            if ((oldX - i) < 0) {
                oldX = Game.getSolutionGrid()[0].length - 1;
                i = 0;
            }
            if (oldY < 0) {
                oldY = Game.getSolutionGrid().length - 1;
            } else {
                oldY--;
            }
            app.core.DebugLog.log(Game.logTag, " oldX " + (oldX) + " i " + i + " oldY " + oldY);
            boolean found2 = this.scanWordsBackward(i, oldX, oldY);
            app.core.DebugLog.log(Game.logTag, "last found " + found2);
            if (!found2) {

                if ((oldX - i) < 0) {
                    oldX = Game.getSolutionGrid()[0].length - 1;
                    i = 0;
                } else {
                    oldX--;
                }
                app.core.DebugLog.log(Game.logTag, "  oldX " + (oldX) + " i " + i + " oldY " + oldY);
                boolean found3 = this.scanWordsBackward(i, oldX, oldY);
                app.core.DebugLog.log(Game.logTag, "  last last found " + (found3));
                if (!found3) {
                    int lastI = 0;
                    if ((oldX - i) < 0) {
                        oldX = Game.getSolutionGrid()[0].length - 1;
                    } else {
                        oldX--;
                        lastI = i;
                    }
                    app.core.DebugLog.log(Game.logTag, "   oldX " + (oldX) + " i " + lastI + " oldY " + oldY);
                    boolean found4 = this.scanWordsBackward(lastI, oldX, oldY);
                    app.core.DebugLog.log(Game.logTag, "   last last last found " + (found4));
                }
            }
        }
    }

    /**
     * Walks down from the cursor cell, wrapping to row 0, to the next non-block cell and selects
     * the first down clue containing it. If the column has no other non-block cell, the walk comes
     * around to the cursor cell itself, so it always ends.
     */
    private boolean hasLetterBelow() {
        int oldX = Game.gameState.getStartCol();
        int oldY = Game.gameState.getStartRow() + Game.gameState.offset;
        int i = 0;
        boolean found = false;
        while (!found) {
            i++;
            if ((oldY + i) >= Game.getSolutionGrid().length) {
                i = -oldY;
            }
            if ((Game.getSolutionGrid()[oldY + i][oldX] != '.')) {
                found = true;
            }
        }

        for (int j = findFirstDownWordIndex(); j < Game.clues.length && this.selectClueAtCell(j, oldX, oldY + i); ++j) {
        }

        return found;

    }

    /**
     * Backward search from a down word. It walks up column oldX from the start row, wrapping to
     * the bottom of the previous column, and tries moveToPreviousWord at each non-block cell. The
     * walk ends when that succeeds or, once the selection is an across word, at the next non-block
     * cell. Two more tries follow if the walk ended without success.
     */
    private void moveUpInWord() {
        app.core.DebugLog.log(Game.logTag, "inLinePrev");
        PuzzleCursor.setOffsetOf(Game.gameState, 0);
        int oldX = Game.gameState.getStartCol();
        int oldY = Game.gameState.getStartRow() + Game.gameState.offset;
        app.core.DebugLog.log(Game.logTag, "inLinePrev oldX " + oldX + " oldY " + oldY);
        app.core.DebugLog.log(Game.logTag, "oldX " + oldX + " oldY " + oldY + " sC.selectedPosition " + Game.gameState.offset);

        int i = 0;
        boolean found = false;
        while (!found) {
            try {
                app.core.DebugLog.log(Game.logTag, "while (!found) " + i);
                i++;
                if ((oldY - (i)) < 0) {
                    i = 0;
                    oldY = Game.getSolutionGrid().length - 1;
                    if (oldX <= 0) {
                        oldX = Game.getSolutionGrid()[0].length - 1;
                    } else {
                        oldX--;
                    }

                    i = 0;
                }

                app.core.DebugLog.log(Game.logTag, "oldY " + oldY + " i " + i + " oldX " +
                        oldX);
                if ((Game.getSolutionGrid()[oldY - i][oldX] != '.')) {

                    if (this.moveToPreviousWord(i, oldX, oldY) || (Game.gameState.clue.direction == "ACROSS")) {
                        app.core.DebugLog.log(Game.logTag, "found3 ");
                        found = true;
                    }
                }
                app.core.DebugLog.log(Game.logTag, "found " + found + " oldY " + oldY + " i " + i + " oldX " + oldX);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        if (!found) {
            found = this.moveToPreviousWord(i, oldX, oldY);
        }
        app.core.DebugLog.log(Game.logTag, "found14 " + (found));
        if (!found) {
            int lastI = 0;
            if ((oldY - i) < 0) {
                oldY = Game.getSolutionGrid().length - 1;
                if (oldX < 0) {
                    oldX = Game.getSolutionGrid()[0].length - 1;
                } else {
                    oldX--;
                }
            } else {
                lastI = i;
            }
            app.core.DebugLog.log(Game.logTag, "oldX " + oldX);
            boolean found2 = this.moveToPreviousWord(lastI, oldX, oldY);
            app.core.DebugLog.log(Game.logTag, "last found " + found2);
        }
    }

    /**
     * Static access to hasIncorrectCellInWord for other classes; it also moves the offset on a
     * hit.
     */
    static boolean checkWord(CrosswordView2 crosswordView) {
        return crosswordView.hasIncorrectCellInWord();

    }

    /**
     * Scans the across clues after offset for one with an editable cell and selects it. Failing
     * that, it checks clues 0 to wrapLimit-1; this second scan selects nothing but leaves
     * Game.gameState on the hit. On success Game.onNextWord is called, otherwise the fallback clue
     * and offset are selected again.
     */
    private void selectNextWord(int offset, boolean flag, int wrapLimit, int fallbackIndex, int fallbackOffset) {

        int i = offset + 1;
        while (true) {
            if (i >= findFirstDownWordIndex()) {
                break;
            }
            app.core.DebugLog.log(Game.logTag, "inside " + i + "cnw ");
            Game.gameState = new PuzzleCursor(Game.clues[i]);
            app.core.DebugLog.log(Game.logTag, "inside " + i + "cnw " + hasIncorrectCellInWord());
            if (hasIncorrectCellInWord()) {
                Game.selectClue(i, Game.gameState.offset, "pV");
                flag = true;
                break;
            } else {
                i++;
            }
        }

        if (!flag && wrapLimit > 0) {
            for (int i0 = 0; i0 < wrapLimit; i0++) {
                Game.gameState = new PuzzleCursor(Game.clues[i0]);
                if (hasIncorrectCellInWord()) {
                    flag = true;
                    break;
                }
            }
        }
        if (flag) {
            Game.onNextWord("nW()");
        } else {
            Game.selectClue(fallbackIndex, fallbackOffset, "pV");
        }
    }

    /**
     * Cursor step after a letter is typed. With skipFilled off it just increments. With it on,
     * under showMistakes, a word that still has an editable cell keeps the typed offset, and the
     * cursor moves to the next editable cell after it or, if none, to the first one in the word.
     * Before the last cell moveForward searches onward. On the last cell the search moves on to
     * later words and the model is saved. The view is then rescrolled through applyState(true,
     * true).
     */
    private void advanceCursor() {
        if (Game.gameState != null && Game.gameState.clue != null) {
            int wordId = Game.gameState.clue.wordId;
            int originalOffset = Game.gameState.offset;
            if (!Game.prefs.getBoolean("skipFilled", true)) {
                this.incrementCursor(false);
                this.invalidate();
            } else {
                PuzzleCursor.setOffsetOf(Game.gameState, originalOffset);
                if (Game.prefs.getBoolean("showMistakes", false) && this.hasIncorrectCellAt(wordId)) {
                    PuzzleCursor.setOffsetOf(Game.gameState, originalOffset);
                    if (!this.hasIncompleteWordAfter()) {
                        this.findFirstIncompleteWord();
                    }
                } else if (Game.gameState.offset < Game.gameState.length - 1) {
                    if (Game.prefs.getBoolean("skipFilled", true)) {
                        this.moveForward(wordId, originalOffset, 1);
                    } else if (Game.gameState.offset + 1 < Game.gameState.length) {
                        PuzzleCursor.setOffsetOf(Game.gameState, Game.gameState.offset + 1);
                    } else if (Game.prefs.getBoolean("autoJump", true)) {
                        if (!this.canEditAcross(wordId)) {
                            this.jumpToWord(wordId, originalOffset);
                        }
                    } else {
                        PuzzleCursor.setOffsetOf(Game.gameState, 0);
                    }
                } else {
                    if (!this.hasIncompleteWordAfter()) {
                        if (Game.prefs.getBoolean("autoJump", true)) {
                            this.moveForward(wordId, originalOffset, 1);
                        } else {
                            this.findFirstIncompleteWord();
                        }
                    }
                    this.refreshPuzzleView();
                }
                app.core.DebugLog.log(Game.logTag, "stop incCurr");
                this.applyState(true, true);
            }
        }
    }

    /**
     * Static access to decrementCursor.
     */
    static void stepBack(CrosswordView2 crosswordView) {
        crosswordView.decrementCursor();

    }

    /**
     * Stores the current word's start column in cellCount, which jumpToNextEmpty and
     * jumpLeftInLine treat as a column to leave alone, and then runs jumpToNextFreeCell.
     */
    private void updateSelection() {
        this.cellCount = Game.gameState.getStartCol();

        scrollToCursorState();
    }

    /**
     * Moves one cell forward in the word. When the call is not from an arrow key and mistakes are
     * shown, a cursor cell accepted by canEditAcross only causes an invalidate. At the last cell,
     * autoJump goes on through jumpToNextWord or wraps the offset to 0, and the model is saved
     * either way.
     */
    private void incrementCursor(boolean fromArrowKey) {
        app.core.DebugLog.log(Game.logTag, "start incCurr");
        PuzzleClue activeClue = Game.gameState.clue;
        int clueIndex = activeClue.wordId;
        int cursorOffset = Game.gameState.offset;
        if (!fromArrowKey && Game.prefs.getBoolean("showMistakes", false) && this.canEditAcross(cursorOffset)) {
            this.invalidate();
        } else {
            if (Game.gameState.offset + 1 >= Game.gameState.length) {
                if (Game.prefs.getBoolean("autoJump", true)) {
                    autoJumpBack();
                } else {
                    PuzzleCursor.setOffsetOf(Game.gameState, 0);
                }
                this.refreshPuzzleView();
            } else {
                if (Game.gameState.offset + 1 < Game.gameState.length) {
                    PuzzleCursor.setOffsetOf(Game.gameState, Game.gameState.offset + 1);
                    Game.showHints("pV");
                } else {
                    if (Game.prefs.getBoolean("autoJump", true)) {
                        autoJumpBack();
                    } else {
                        PuzzleCursor.setOffsetOf(Game.gameState, 0);
                    }
                    this.refreshPuzzleView();
                }
            }
        }
    }

    /**
     * Selects clue clueIndex at offset 0, wrapping past the end to the first down clue.
     */
    private void goToIndex(int clueIndex) {
        if (clueIndex >= Game.clues.length) {
            clueIndex = findFirstDownWordIndex();
        }
        Game.selectClue(clueIndex, 0, "pV");
    }

    static void resetView(CrosswordView2 crosswordView) {
        crosswordView.refreshPuzzleView2();
    }

    /**
     * Moves to the next word through nextWord, whatever the name says.
     */
    private void clearSelection() {
        nextWord();
    }

    /**
     * Static access to the across and down split index.
     */
    static int firstDownClueIndex(CrosswordView2 crosswordView) {
        return crosswordView.findFirstDownWordIndex();
    }

    /**
     * Across-word next step for jumpType 0 with skipFilled. It searches from offset to the end of
     * the list, down clues included, for a word with an editable cell. It then wraps from the
     * first down clue up to wrapLimit-1, a range that is empty when wrapLimit is an across index.
     * Failing both, it selects the fallback again, or the first down clue when the fallback is the
     * last across clue.
     */
    private boolean selectNextWordFrom(int offset, boolean flag, int wrapLimit, int fallbackIndex, int fallbackOffset) {
        int i = offset;
        while (true) {
            if (i >= Game.clues.length) {
                break;
            }
            Game.gameState = new PuzzleCursor(Game.clues[i]);
            if (this.hasIncorrectCellInWord()) {
                Game.selectClue(i, Game.gameState.offset, "pV");
                flag = true;
                break;
            } else {
                i++;
            }
        }
        if (!flag && wrapLimit > 0) {
            for (i = findFirstDownWordIndex(); i < wrapLimit; ++i) {
                Game.gameState = new PuzzleCursor(Game.clues[i]);
                if (hasIncorrectCellInWord()) {
                    Game.selectClue(i, Game.gameState.offset,
                            "pV");
                    flag = true;
                    break;
                }
            }
        }

        if (flag) {

        } else if (fallbackIndex == ((findFirstDownWordIndex()) - 1)) {
            Game.selectClue(findFirstDownWordIndex(), 0, "pV");

        } else {
            Game.selectClue(fallbackIndex, fallbackOffset, "pV");
        }
        return flag;
    }
    private static Paint backgroundColorPaint;
    private Paint whiteBoldPaint;
    private Paint blackBoldSmallPaint;
    private Paint darkGrayBoldPaint;
    private Paint blackSmallPaint;
    private Paint backgroundPaint2;
    private Paint whiteSmallPaint;
    private Paint whiteTinyPaint;
    private Paint blackCellPaint3;
    private Paint plainBlackPaint;
    private Paint orangeStrokePaint;
    private float storedOffset;
    boolean focusRequested = false;

    /** Init paint for crossword grid, status panel */
    private void initPaints()
    {
        // Creates every paint used while drawing. The static ones are shared by all views and
        // replaced each time a view is built, so a later view resets colours an earlier one may
        // still use.
        arrowPaint2 = new Paint();
        // Turn on cell letters appear bold
        paint = new Paint();
        // On small screens the letter paint uses the Times typeface drawn as fill and stroke. Fake
        // bold applies in every case, and the colour follows nightMode.
        if (Game.isSmallScreen)
        {
            paint.setTypeface(Game.typefaceTimes);
            paint.setFakeBoldText(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        paint.setFakeBoldText(true);
        if (Game.prefs.getBoolean("nightMode", false))
            paint.setColor(Color.WHITE);
        else paint.setColor(Color.BLACK);

        paint.setAntiAlias(true);

        // Turn on cell letters appear bold
        boldBlackPaint = new Paint();
        if (Game.isSmallScreen)
        {
            boldBlackPaint.setTypeface(Game.typefaceBold);
            boldBlackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            boldBlackPaint.setStrokeWidth(1.0f);
        }

        boldBlackPaint.setFakeBoldText(true);
        boldBlackPaint.setColor(Color.BLACK);
        boldBlackPaint.setAntiAlias(true);

        // Turn on cell letters appear bold
        backgroundPaint = new Paint();
        if (Game.isSmallScreen)
        {
            backgroundPaint.setTypeface(Game.typefaceBold);
            backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            backgroundPaint.setStrokeWidth(1.0f);
        }

        backgroundPaint.setFakeBoldText(true);
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setTextSize(45);

        // Turn on cell letters appear bold
        cursorPaint2 = new Paint();
        if (Game.isSmallScreen)
        {
            cursorPaint2.setTypeface(Game.typefaceSerif);
            cursorPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
            cursorPaint2.setStrokeWidth(1.0f);
        }

        cursorPaint2.setFakeBoldText(true);
        cursorPaint2.setColor(Color.WHITE);
        cursorPaint2.setAntiAlias(true);
        cursorPaint2.setTextSize(20);

        cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellPaint.setColor(Color.WHITE);
        cellPaint.setTextSize(45);
        cellPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        // Day colours of the selection paints; drawBoard resets them each frame for day or night
        // grid mode.
        highlightPaint.setColor(Color.rgb(250, 244, 86));
        highlightPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(Color.rgb(182, 213, 255));
        gridPaint.setAntiAlias(true);

        lightBluePaint = new Paint();
        lightBluePaint.setColor(Color.rgb(202, 233, 255));
        lightBluePaint.setAntiAlias(true);

        accentPaint = new Paint();
        accentPaint.setColor(Color.rgb(222, 253, 255));
        accentPaint.setAntiAlias(true);

        blankPaint = new Paint();
        blankPaint.setColor(Color.RED);
        blankPaint.setAntiAlias(true);

        beigePaint = new Paint();
        beigePaint.setColor(Color.rgb(247, 219, 156));
        beigePaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);

        blackCirclePaint = new Paint();
        blackCirclePaint.setColor(Color.BLACK);
        blackCirclePaint.setAntiAlias(true);

        backgroundColorPaint = new Paint();
        backgroundColorPaint.setColor(Game.backgroundColor);
        backgroundColorPaint.setAntiAlias(true);

        blackCellPaint2 = new Paint();
        blackCellPaint2.setColor(Color.BLACK);
        blackCellPaint2.setAntiAlias(true);

        blackCellPaint3 = new Paint();
        blackCellPaint3.setColor(Color.BLACK);
        blackCellPaint3.setAntiAlias(true);

        grayBoldTextPaint = new Paint();
        grayBoldTextPaint.setColor(Color.rgb(156, 162, 168));
        grayBoldTextPaint.setAntiAlias(true);

        clueTextPaint = new Paint();
        clueTextPaint.setColor(Color.rgb(50, 50, 50));
        clueTextPaint.setAntiAlias(true);

        orangeStrokePaint = new Paint();
        orangeStrokePaint.setColor(Color.rgb(255, 186, 0));
        orangeStrokePaint.setStrokeWidth(2.0f);
        orangeStrokePaint.setStyle(Paint.Style.STROKE);
        orangeStrokePaint.setAntiAlias(true);

        lightPaint = new Paint();
        lightPaint.setColor(Color.rgb(156, 162, 168));
        lightPaint.setAntiAlias(true);

        backgroundPaint2 = new Paint();
        backgroundPaint2.setColor(Color.BLACK);
        backgroundPaint2.setTextSize(45);
        backgroundPaint2.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(Color.GRAY);
        bgPaint.setStrokeWidth(2.0f);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);

        cellBorderPaint = new Paint();
        cellBorderPaint.setARGB(225, 255, 255, 255);
        cellBorderPaint.setAntiAlias(true);
        cellBorderPaint.setStyle(Paint.Style.STROKE);
        cellBorderPaint.setStrokeWidth(3.0f);

        bitmapPaint = new Paint();
        bitmapPaint.setARGB(225, 75, 75, 75);
        bitmapPaint.setAntiAlias(true);

        blackOutlinePaint = new Paint();
        blackOutlinePaint.setColor(Color.rgb(5, 5, 5));
        blackOutlinePaint.setAntiAlias(true);

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(Color.BLACK);
        hintPaint.setTextSize(7);
        hintPaint.setFakeBoldText(true);

        plainBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        plainBlackPaint.setColor(Color.BLACK);
        plainBlackPaint.setAntiAlias(true);

        boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldTextPaint.setFakeBoldText(true);
        boldTextPaint.setColor(Color.BLACK);
        boldTextPaint.setTextSize(20);

        letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        letterPaint.setFakeBoldText(true);
        letterPaint.setColor(Color.WHITE);
        letterPaint.setTextSize(18);

        whiteBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteBoldPaint.setFakeBoldText(true);
        whiteBoldPaint.setColor(Color.WHITE);
        whiteBoldPaint.setTextSize(20);

        blackBoldSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackBoldSmallPaint.setFakeBoldText(true);
        blackBoldSmallPaint.setColor(Color.BLACK);
        blackBoldSmallPaint.setTextSize(14);

        darkGrayBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        darkGrayBoldPaint.setFakeBoldText(true);
        darkGrayBoldPaint.setColor(Color.rgb(59, 61, 63));
        darkGrayBoldPaint.setTextSize(14);

        blackSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackSmallPaint.setColor(Color.BLACK);
        blackSmallPaint.setTextSize(14);

        whiteTinyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTinyPaint.setColor(Color.WHITE);
        whiteTinyPaint.setTextSize(11);

        whiteSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteSmallPaint.setColor(Color.WHITE);
        whiteSmallPaint.setTextSize(14);

        blackCellPaint = new Paint();
        blackCellPaint.setFakeBoldText(true);
        blackCellPaint.setColor(0xFF000000);
        blackCellPaint.setAntiAlias(true);
        blackCellPaint.setTextAlign(Paint.Align.LEFT);

        // The shared font paint is left-aligned because drawCellText and drawCell compute the left
        // edge themselves from the measured width. Clue numbers use 7 units and letters 20 units
        // per 25-pixel cell.
        Game.getFontPaint().setTextAlign(Paint.Align.LEFT);

        //Set font size
        setScaledTextSize(7, blackCellPaint, Game.getScaleFactor());
        setScaledTextSize(20, Game.getFontPaint(), Game.getScaleFactor());
    }

    /**
     * Adjusts the scale in 0.01 steps until the columns just fit the view width. It shrinks while
     * the grid is at least as wide and grows while it is narrower. The first zoom-in test uses the
     * width minus 50 dp when the bottom bar is visible. Both orientations run the same tests, and
     * exceptions are ignored.
     */
    private void zoomToFit()
    {
        app.core.DebugLog.log(Game.logTag, "zoomPuzzle pV.getHeight() " + Game.puzzleView.getMeasuredHeight() + " pV.getWidth() " + Game.puzzleView.getMeasuredWidth());
        Game.setZoomed(true);
        Game.setIsGrid(false);
        Game.setTweenFrame(Game.getDefaultZoomLevel());
        if (Game.isTablet)
        {
            String t = Game.shareText;
        }
        String t = Game.shareText;

        try
        {
            if (Game.config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                // if bottom bar visible then desired screen width is
                if (Game.isBottomBarVisible() && (Game.getScaleFactor() + 0.01f) * Game.puzzleModel.getColumnCount() < (Game.puzzleView.getWidth() - (Game.displayDensity * 50)))
                {
                    zoomInToWidth(Game.puzzleView.getWidth(), 0.01f);
                } else if ((Game.getScaleFactor() - 0.01f) * Game.puzzleModel.getColumnCount() >= Game.puzzleView.getWidth())
                {
                    zoomOutToWidth(Game.puzzleView.getWidth(), 0.01f);
                } else if ((Game.getScaleFactor() + 0.01f) * Game.puzzleModel.getColumnCount() < Game.puzzleView.getWidth())
                {
                    zoomInToWidth(Game.puzzleView.getWidth(), 0.01f);
                }
            } else if (Game.config.orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                if (Game.isBottomBarVisible() && ((Game.getScaleFactor() + 0.01f) * Game.puzzleModel.getColumnCount() < (Game.puzzleView.getWidth() - (Game.displayDensity * 50))))
                {
                    zoomInToWidth(Game.puzzleView.getWidth(), 0.01f);
                } else if ((Game.getScaleFactor() - 0.01f) * Game.puzzleModel.getColumnCount() >= Game.puzzleView.getWidth())
                {
                    zoomOutToWidth(Game.puzzleView.getWidth(), 0.01f);
                } else if ((Game.getScaleFactor() + 0.01f) * Game.puzzleModel.getColumnCount() < Game.puzzleView.getWidth())
                {
                    zoomInToWidth(Game.puzzleView.getWidth(), 0.01f);
                }
            }
        } catch (Exception ignored)
        {
        }
        app.core.DebugLog.log(Game.logTag, "zoom lowerBoundVert " + Game.getMinScrollY());
    }

    /**
     * Static access that moves the cursor to the first editable cell of the current word.
     */
    static void flushCellState(CrosswordView2 pV)
    {
        pV.findFirstIncompleteWord();
    }

    /**
     * Selects clue newCurrentClue at offset 0, wrapping past the end to the first down clue.
     */
    private void selectClueAt(int newCurrentClue)
    {
        if (newCurrentClue >= Game.clues.length)
            Game.selectClue(findFirstDownWordIndex(), 0, "pV");
        else
            Game.selectClue(newCurrentClue, 0, "pV");
    }

    /**
     * Enters Game.getSelectedLetter() at the cursor. With no clue selected the letter goes to cell
     * (0,0). In normal entry the cell is marked, the cursor advanced and a completion check
     * queued. In multi-letter entry the cell becomes a '}' cell and enterLetter appends the letter
     * to its text, with no completion check.
     */
    private void fillCurrentCell()
    {
        try
        {
            PuzzleCursor cursor = Game.gameState;
            PuzzleClue clue = cursor.clue;
            if (clue == null)
            {
                setCellLetter(0, 0);
                submitPuzzleTask();
                return;
            }

            int rowStart;
            int colStart;
            if (clue.direction == "ACROSS")
            {
                rowStart = cursor.getStartRow();
                colStart = Game.gameState.getStartCol() + Game.gameState.offset;
            } else
            {
                rowStart = cursor.getStartRow() + Game.gameState.offset;
                colStart = Game.gameState.getStartCol();
            }

            if (!Game.isMultiLetterEntry())
            {
                app.core.DebugLog.log(Game.logTag, "test " + Game.getSelectedLetter());
                markCell(rowStart, colStart);
                advanceCursor();
                submitPuzzleTask();
            } else
            {
                String entry = PuzzleGrid.cellValues[rowStart][colStart];
                if (entry != null && entry.length() != 0)
                {
                    // A text of just "-" counts as empty, so appending 'A' gives "A" rather than
                    // "-A".
                    if (PuzzleGrid.cellValues[rowStart][colStart].length() == 1 & PuzzleGrid.cellValues[rowStart][colStart].charAt(0) == '-')
                        PuzzleGrid.cellValues[rowStart][colStart] = "";
                    if (Game.getSolutionGrid()[rowStart][colStart] == '-')
                    {
                        PuzzleGrid.cellValues[rowStart][colStart] = "";
                        Game.getSolutionGrid()[rowStart][colStart] = '}';
                        enterLetter(rowStart, colStart);
                    } else
                    {
                        Game.getSolutionGrid()[rowStart][colStart] = '}';
                        enterLetter(rowStart, colStart);
                    }
                } else
                {
                    if (Game.getSolutionGrid()[rowStart][colStart] != '}' & Game.getSolutionGrid()[rowStart][colStart] != '-')
                    {
                        Game.getSolutionGrid()[rowStart][colStart] = '}';
                        PuzzleGrid.cellValues[rowStart][colStart] = String.valueOf(Game.getSolutionGrid()[rowStart][colStart]);
                    } else
                    {
                        // A blank or '}' cell starts with empty text, so enterLetter's append
                        // leaves just the letter.
                        Game.getSolutionGrid()[rowStart][colStart] = '}';
                        PuzzleGrid.cellValues[rowStart][colStart] = "";
                    }
                    // Draw letter
                    enterLetter(rowStart, colStart);
                }
            }
            Game.statusBarHeightDp = 0;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Static entry that runs handleButtonPress at (x, y); it scrolls nothing.
     */
    static void scrollBy(CrosswordView2 pV, float x, float y)
    {
        pV.handleButtonPress(x, y);
    }

    /**
     * Down-word next step for jumpType 0 with skipFilled. It searches from index i to the end,
     * then from 0 to cw-1, for a word with an editable cell and selects it. If none qualifies it
     * returns to tempCurrentClue at offset, or to clue 0 when that was the last clue.
     */
    private boolean findNextClue(int i, boolean found, int cw, int tempCurrentClue, int offset)
    {
        for (; i < Game.clues.length; i++)
        {
            Game.gameState = new PuzzleCursor(Game.clues[i]);
            if (hasIncorrectCellInWord())
            {
                Game.selectClue(i, Game.gameState.offset, "pV");
                found = true;
                break;
            }
        }

        // if not found, wrap around to top
        if (!found && (cw > 0))
        {
            for (int i2 = 0; i2 < cw; i2++)
            {
                Game.gameState = new PuzzleCursor(Game.clues[i2]);
                if (hasIncorrectCellInWord())
                {
                    Game.selectClue(i2, Game.gameState.offset, "pV");
                    found = true;
                    break;
                }
            }
        }

        // If still not found, return to the original clue
        if (!found)
        {
            if (tempCurrentClue == Game.clues.length - 1)
            {
                // if tempCurrentClue is the last clue
                Game.selectClue(0, 0, "pV");
            } else
                Game.selectClue(tempCurrentClue, offset, "pV");
        }
        return found;
    }

    /**
     * Grid hit test for a tap that no word contains. The cell under (x, y) is selected as a lone
     * cell unless it is a block. Every cell is scanned, even after a hit.
     */
    private boolean selectCellAt(int i, float x, float y)
    {
        boolean found = false;
        for (int col = 0; col < Game.getSolutionGrid()[0].length; col++)
        {
            for (int row = 0; row < Game.getSolutionGrid().length; row++)
            {
                if (x <= (col * Game.getScaleFactor() + Game.getScaleFactor() + Game.getScrollX()) & x > ((col * Game.getScaleFactor()) + Game.getScrollX()) &
                        y <= ((row * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollY()) & y > (row * Game.getScaleFactor() + Game.getScrollY()))
                {
                    if (Game.getSolutionGrid()[row][col] != '.')
                    {
                        Game.setSelectedCell(col, row);
                        found = true;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Shrinks the scale by inc while the grid would still reach endValue, minus a 9 dp margin when
     * the bottom bar shows. Each step is recorded as the previous scale. For example, 15 columns,
     * width 480 and scale 33 end at 32.00, since 31.99*15 = 479.85 is below 480.
     */
    private void zoomOutToWidth(int endValue, float inc)
    {
        float margin = Game.isBottomBarVisible() ? Game.displayDensity * 9f : 0f;
        while ((Game.getScaleFactor() - inc) * Game.puzzleModel.getColumnCount() >= endValue - margin)
        {
            Game.setScaleFactor(Game.getScaleFactor() - inc);
            Game.scaleChanged = true;
            Game.setPreviousScale(Game.getScaleFactor());
            Game.isHintsShown = true;
        }
    }

    /**
     * Static access to advanceCursor for other classes.
     */
    static void updateSelection(CrosswordView2 pV)
    {
        pV.advanceCursor();
    }

    /**
     * Previous across word for jumpType 0. At clue 0 it hands over to prevClueDown. With
     * skipFilled it searches back to clue 0 for a word with an editable cell, then from the last
     * across clue down to just above the current one. If neither finds one, it selects the
     * previous clue at offset 0. With skipFilled off it selects the previous clue, wrapping from 0
     * to the last across clue.
     */
    private void navigatePrevClue(int newCurrentClue, int currentClueBeforeDoNav)
    {
        if (currentClueBeforeDoNav <= 0)
        {
            prevClueDown(currentClueBeforeDoNav, currentClueBeforeDoNav);
            return;
        }
        if (Game.prefs.getBoolean("skipFilled", true))
        {
            boolean found = false;
            app.core.DebugLog.log(Game.logTag, "skipFilled");
            int i = currentClueBeforeDoNav - 1;
            while (i >= 0)
            {
                Game.gameState = new PuzzleCursor(Game.clues[i]);
                if (hasIncorrectCellInWord())
                {
                    app.core.DebugLog.log(Game.logTag, "found1");
                    Game.selectClue(i, Game.gameState.offset, "pV");
                    found = true;
                    break;
                }
                i--;
            }
            if (!found)
            {
                app.core.DebugLog.log(Game.logTag, "<=0");
                for (int i3 = findFirstDownWordIndex() - 1; i3 > currentClueBeforeDoNav; i3--)
                {
                    Game.gameState = new PuzzleCursor(Game.clues[i3]);
                    if (hasIncorrectCellInWord())
                    {
                        app.core.DebugLog.log(Game.logTag, "found2");
                        Game.selectClue(i3,
                                Game.gameState.offset, "pV");
                        found = true;
                        break;
                    }
                }
            }

            if (!found)
            {
                int tempPrevClue = currentClueBeforeDoNav > 0
                        ? currentClueBeforeDoNav - 1
                        : findFirstDownWordIndex() - 1;
                app.core.DebugLog.log(Game.logTag, "notfoundfound");
                Game.selectClue(tempPrevClue, 0, "pV");
            }
            return;
        }
        app.core.DebugLog.log(Game.logTag, "else");
        int newClueIndex = currentClueBeforeDoNav - 1;
        Game.selectClue(newClueIndex < 0 ? findFirstDownWordIndex() - 1 : newClueIndex, 0, "pV");
    }

    /**
     * With a clue selected, true when the touch lies inside its cursor cell, using the same pixel
     * bounds as selectWordAtPoint. False on any exception.
     */
    private boolean isPointInCurrentClue(float eventX, float eventY)
    {
        try
        {
            PuzzleCursor cursor = Game.gameState;
            if (cursor.clue != null ||
                    PuzzleCursor.getCol(cursor) != eventY ||
                    PuzzleCursor.getRow(Game.gameState) != eventX)
            {
                if (Game.gameState.clue == null)
                    return false;

                // Check x_coordinate and y_coordinate
                if (((eventX <= (Game.gameState.clue.rows[Game.gameState.offset] * Game.getScaleFactor() + Game.getScaleFactor() + Game.getScrollX()) &
                        eventX > (Game.gameState.clue.rows[Game.gameState.offset] * Game.getScaleFactor() + Game.getScrollX())) &
                        (eventY <= (Game.gameState.clue.cols[Game.gameState.offset] * Game.getScaleFactor() + Game.getScaleFactor() + Game.getScrollY()) &
                        eventY > (Game.gameState.clue.cols[Game.gameState.offset] * Game.getScaleFactor() + Game.getScrollY()))) == false)
                {
                    return false;
                }
            }
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Grows the scale by inc while one more step would still leave the grid narrower than endValue
     * minus the margin. For example, 15 columns, width 600 and scale 38 end at about 39.99, since
     * 40.00*15 = 600 is not below 600.
     */
    private void zoomInToWidth(int endValue, float inc)
    {
        float margin = Game.isBottomBarVisible() ? Game.displayDensity * 9f : 0f;
        while ((Game.getScaleFactor() + inc) * Game.puzzleModel.getColumnCount() < endValue - margin)
        {
            Game.setScaleFactor(Game.getScaleFactor() + inc);
            Game.scaleChanged = true;
            Game.setPreviousScale(Game.getScaleFactor());
            Game.isHintsShown = true;
        }
    }

    /**
     * Static forward step, with isClueBtn passed as the arrow-key flag of incrementCursor.
     */
    static void moveForward(CrosswordView2 pV, boolean isClueBtn)
    {
        pV.incrementCursor(isClueBtn);
    }

    /**
     * Previous down word for jumpType 0. At the first down clue it hands over to navigatePrevClue.
     * With skipFilled it searches back to the first down clue, then from the last clue down to the
     * current one, for a word with an editable cell. If none is found, or skipFilled is off, it
     * selects the previous down clue at offset 0, wrapping from the first to the last clue.
     */
    private void prevClueDown(int newCurrentClue, int currentClueBeforeDoNav)
    {
        boolean found = false;
        int td;
        app.core.DebugLog.log(Game.logTag, "doPrevClueInListSkipFilledDOWN newIndex " + newCurrentClue + " currentIndex " + currentClueBeforeDoNav);

        if (newCurrentClue == findFirstDownWordIndex()) // first word in DOWN list
        {
            navigatePrevClue(newCurrentClue, newCurrentClue);
        } else
        {
            if (Game.prefs.getBoolean("skipFilled", true))
            {
                for (int i = newCurrentClue - 1; i >= findFirstDownWordIndex(); i--)
                {
                    Game.gameState = new PuzzleCursor(Game.clues[i]);
                    app.core.DebugLog.log(Game.logTag, "i " + i);
                    if (hasIncorrectCellInWord())
                    {
                        Game.selectClue(i, Game.gameState.offset, "pV");
                        found = true;
                        app.core.DebugLog.log(Game.logTag, "found15");
                        break;
                    }
                }

                if (!found)
                {
                    // search from the end of the clue list
                    for (int i4 = Game.clues.length - 1; i4 >= currentClueBeforeDoNav; i4--)
                    {
                        Game.gameState = new PuzzleCursor(Game.clues[i4]);
                        if (hasIncorrectCellInWord())
                        {
                            Game.selectClue(i4, Game.gameState.offset, "pV");
                            found = true;
                            app.core.DebugLog.log(Game.logTag, "found2");
                            break;
                        }
                    }
                }

            } else
            {
                app.core.DebugLog.log(Game.logTag, "newIndex " + currentClueBeforeDoNav + " currentIndex " + currentClueBeforeDoNav);
                td = currentClueBeforeDoNav > findFirstDownWordIndex() ? currentClueBeforeDoNav - 1
                        : Game.clues.length - 1;
                app.core.DebugLog.log(Game.logTag, "newIndex " + td);
                Game.selectClue(td, 0, "pV");
            }

            if (!found)
            {
                app.core.DebugLog.log(Game.logTag, "!found");
                td = currentClueBeforeDoNav > findFirstDownWordIndex() ? currentClueBeforeDoNav - 1
                        : Game.clues.length - 1;
                app.core.DebugLog.log(Game.logTag, "newIndex " + td);
                Game.selectClue(td, 0, "pV");
            }
        }
    }

    /**
     * Cell-by-cell check used by the navigation gates. Each '}' cell's text must equal its answer
     * and each other cell must equal the answer grid. The first mismatch ends both loops by
     * pushing row and col past their bounds. If comparing a '}' cell throws, for example on null
     * text, that cell is skipped.
     */
    private static boolean isPuzzleSolved(PuzzleGrid pV)
    {
        boolean isError = false;

        // See what's in all the entry boxes
        for (int row = 0; row < Game.getSolutionGrid().length; row++)
        {
            for (int col = 0; col < Game.getSolutionGrid()[0].length; col++)
            {
                if (Game.getSquareAttrs()[row][col] == '}')
                {
                    try
                    {
                        if (PuzzleGrid.cellValues[row][col].equals(PuzzleGrid.answerValues[row][col]))
                        {
                            continue;
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        continue;
                    }

                    try
                    {
                        // A mismatched '}' cell gets mark '2' when its current mark parses as a
                        // number below 4. A mark that is not a digit throws, is caught and stays
                        // as it is.
                        int i = Integer.valueOf(String.valueOf(Game.getSolvedGrid()[row][col]));
                        if (i < 4)
                            Game.getSolvedGrid()[row][col] = '2';
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    isError = true;
                    row = Game.getSolutionGrid().length;
                    col = Game.getSolutionGrid()[0].length;

                } else if (Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col])
                {
                    app.core.DebugLog.log("fnd", "grid " + Game.getSolutionGrid()[row][col]);
                    app.core.DebugLog.log("fnd", "Sol " + Game.getSquareAttrs()[row][col]);
                    isError = true;
                    row = Game.getSolutionGrid().length;
                    col = Game.getSolutionGrid()[0].length;
                }
            }
        }
        return !isError;
    }

    /**
     * Update/Redraw the puzzle board
     */
    private void redrawBoard()
    {
        // resetView works out the scroll target around the cursor and then puts back the old
        // scroll, so the change can be tweened after the invalidate.
        resetView();

        // Update the board screen
        Game.puzzleView.invalidate();
    }

    /**
     * Static access that moves to the next word.
     */
    static void resetPuzzleView(CrosswordView2 pV)
    {
        pV.clearSelection();
    }

    /**
     * Fills the cell's square inset by cellInset on each side. Columns with c%3 == 1 then get a
     * 1-pixel grey line on their left edge and c%3 == 2 on their right; rows do the same for top
     * and bottom. In columns 0 to 5 the lines fall on the boundaries 0|1, 2|3, 3|4 and 5|6.
     */
    private void drawCell(int row, int col, Paint paint)
    {
        canvas.drawRect(
                ((col * Game.getScaleFactor()) + Game.getScrollX()) + cellInset,
                (((row * Game.getScaleFactor()) + Game.getScrollY())) + cellInset,
                ((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollX()) - cellInset,
                (((row * Game.getScaleFactor())) + Game.getScaleFactor() + Game.getScrollY()) - cellInset, paint);

        int mod = col % 3;
        if (mod == 1)
            canvas.drawRect(
                    ((col * Game.getScaleFactor()) + Game.getScrollX()) + cellInset,
                    (((row * Game.getScaleFactor()) + Game.getScrollY())) + cellInset,
                    ((col * Game.getScaleFactor()) + Game.getScrollX()) + cellInset + 1,
                    ((row * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollY()) - cellInset, grayBoldTextPaint);
        if (mod == 2)
            canvas.drawRect(
                    ((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollX()) - cellInset - 1,
                    (((row * Game.getScaleFactor()) + Game.getScrollY())) + cellInset,
                    ((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollX()) - cellInset,
                    ((row * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollY()) - cellInset, grayBoldTextPaint);

        mod = row % 3;
        if (mod == 1)
            canvas.drawRect(
                    ((col * Game.getScaleFactor()) + Game.getScrollX()) + cellInset,
                    (((row * Game.getScaleFactor()) + Game.getScrollY())) + cellInset,
                    ((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollX()) - cellInset,
                    (((row * Game.getScaleFactor()) + Game.getScrollY())) + cellInset + 1,
                    grayBoldTextPaint);
        if (mod == 2)
            canvas.drawRect(
                    ((col * Game.getScaleFactor()) + Game.getScrollX()) + cellInset,
                    ((row * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollY()) - cellInset - 1,
                    ((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollX()) - cellInset,
                    ((row * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollY()) - cellInset,
                    grayBoldTextPaint);

        // draw circled cells
        if (Game.getOldGrid()[row][col] == '+')
        {
            // A '+' in the old grid gets a ring. A full-cell circle of radius half a cell is drawn
            // in black (white in night grid mode), then an inner circle in the cell paint inset by
            // cellInset on the same centre. At scale 40 and inset 2 the radii are 20 and 18,
            // leaving a 2-pixel ring.
            if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false))
                activePaint = borderPaint;
            else
                activePaint = blackCirclePaint;

            float radius = (((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollX()) - cellInset - (((col * Game.getScaleFactor()) + Game.getScrollX()) - cellInset)) / 2f;
            canvas.drawCircle(
                    ((col * Game.getScaleFactor()) + Game.getScrollX()) + radius,
                    ((row * Game.getScaleFactor()) + Game.getScrollY()) + radius, radius, activePaint);

            float radius2 = (((col * Game.getScaleFactor()) + Game.getScaleFactor() + Game.getScrollX()) - cellInset - (((col * Game.getScaleFactor()) + Game.getScrollX()) + cellInset)) / 2f;
            canvas.drawCircle(
                    ((col * Game.getScaleFactor()) + Game.getScrollX()) + cellInset + radius2,
                    ((row * Game.getScaleFactor()) + Game.getScrollY()) + cellInset + radius2, radius2, paint);
        }
    }
    boolean flipped;

    /**
     * Posts a CallbackRunnable for this view after delay ms.
     */
    static void updateTimer(CrosswordView2 cv, long delay) {
        cv.postRedrawDelayed(delay);
    }

    /**
     * Posts a ClueRefreshRunnable for this view after long1 ms.
     */
    static void resetTimer(CrosswordView2 cv, long long1) {
        cv.postScrollDelayed(long1);
    }
    /**
     * Static access to handleTap with an explicit double-tap flag.
     */
    static void panTo(CrosswordView2 cv, float float1, float float2, boolean boolean1) {
        cv.handleTap(float1, float2, boolean1);
    }
    // Fills the inset square of a cell and, for '+' cells, draws a ring inside it
    private void drawSelectedCell(int row, int col, Paint paint, boolean highlight) {
        try {

            canvas.drawRect(Game.getScaleFactor() * (float) col + Game.getScrollX() + cellInset,
                    Game.getScaleFactor() * (float) row + Game.getScrollY() + cellInset,
                    Game.getScaleFactor() * (float) col + Game.getScaleFactor() + Game.getScrollX() - cellInset,
                    Game.getScaleFactor() * (float) row + Game.getScaleFactor() + Game.getScrollY() - cellInset, paint);
            // Records in Game.inLowerRightCorner whether the cell's centre is in the right half
            // and its bottom is within 70 px of the view bottom. In a 480 by 800 view at scale 40
            // and scroll 0, cell (19, 8) has centre x 340 > 240 and bottom 798 > 730, so the flag
            // is set.
            boolean rightHalf = Game.getScaleFactor() * (float) col + Game.getScaleFactor() / 2.0F
                    + Game.getScrollX() > Game.puzzleView.getWidth() / 2;
            boolean nearBottom = Game.getScaleFactor() * (float) row + Game.getScaleFactor()
                    + Game.getScrollY() - cellInset > Game.puzzleView.getHeight() - 70;
            if (rightHalf & nearBottom) {
                Game.inLowerRightCorner = true;
            } else {
                Game.inLowerRightCorner = false;
            }
            if (Game.getOldGrid()[row][col] == '+') {
                if (Game.prefs.getBoolean("nightMode", false) &&
                        Game.prefs.getBoolean("nightModeGrid", false)) {
                    activePaint = borderPaint;
                } else  {
                    activePaint = blackCirclePaint;
                }
                    float radius = (Game.getScaleFactor() * (float) col + Game.getScaleFactor() + Game.getScrollX() - cellInset
                            - (Game.getScaleFactor() * (float) col + Game.getScrollX() - cellInset)) / 2.0F;
                    canvas.drawCircle(Game.getScaleFactor() * (float) col + Game.getScrollX() + radius,
                            Game.getScaleFactor() * (float) row + Game.getScrollY() + radius,
                    radius, activePaint);

                float radius2 = (Game.getScaleFactor() * (float) col + Game.getScaleFactor() + Game.getScrollX() - cellInset
                        - (Game.getScaleFactor() * (float) col + Game.getScrollX() + cellInset)) / 2.0F;
                canvas.drawCircle((float) col * Game.getScaleFactor() + Game.getScrollX() + cellInset + radius2,
                        (float) row * Game.getScaleFactor() + Game.getScrollY() + cellInset + radius2,
                        radius2, paint);

            }



        } catch (Exception w) {
            w.printStackTrace();
        }

    }

    /**
     * jumpType 1 forward step by clue number. It finds the first down clue with a higher number
     * that still has an editable cell, and a second candidate scanning from the current clue's
     * index, down clues included. The lower-numbered one is selected, the down clue on a tie, or
     * clue 0 when neither exists. If the current number is 5, a down 6 and an across 7 give down
     * 6.
     */
    private void jumpToNextClue() {
        int currentClueNum = 0;
        DebugLog.log(Game.logTag, "jumpToNextNumber sC.listElement.lEIndex " + Game.gameState.clue.index);
        if (Game.gameState.clue.direction == "ACROSS") {
            currentClueNum = Game.puzzleModel.getAcrossNumbers()[Game.gameState.clue.index];

        } else {
            currentClueNum = Game.puzzleModel.getDownNumbers()[Game.gameState.clue.index];
        }
        int acrossInd = -1;
        int downInd = -1;

        if (Game.gameState.clue.direction == "ACROSS") {
            downInd = -1;
            for (int i = findFirstDownWordIndex();i < Game.clues.length;i++) {
                int clueNum = Game.clues[i].direction.equals("ACROSS") ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                if (clueNum > currentClueNum) {
                    if(hasIncorrectCellAt(i)) {
                        downInd = i;
                        break;
                    }
                }
            }

            acrossInd = -1;
            for (int i = Game.gameState.clue.index;i < Game.clues.length;i++) {
                int clueNum = Game.clues[i].direction.equals("ACROSS") ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                if (clueNum > currentClueNum) {
                    if(hasIncorrectCellAt(i)) {
                        acrossInd = i;
                        break;
                    }
                }
            }

            if ((downInd == -1) || (Game.puzzleModel.getDownNumbers()[Game.clues[downInd].index] > Game.puzzleModel.getAcrossNumbers()[Game.clues[acrossInd].index])) {
                Game.selectClue((acrossInd == -1) ? 0 : acrossInd, 0, "nextclueNumScan");
                // hasIncorrectCellInWord moves the cursor to the first editable cell of the word
                // just selected.
                hasIncorrectCellInWord();
            } else {
                Game.selectClue(downInd, 0, "nextclueNumScan");
                hasIncorrectCellInWord();
            }

        } else {
            // From a down word the across scan covers all clues from 0 and accepts equal numbers,
            // so the same-numbered word in the other direction can be chosen.
            downInd = -1;

            for (int i = findFirstDownWordIndex();i < Game.clues.length;i++) {
                int clueNum = Game.clues[i].direction == "ACROSS" ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                if (clueNum > currentClueNum) {
                    if(hasIncorrectCellAt(i)) {
                        downInd = i;
                        break;
                    }
                }
            }

            acrossInd = -1;
            for (int i = 0;i < Game.clues.length;i++) {
                int clueNum = Game.clues[i].direction == "ACROSS" ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                if (clueNum >= currentClueNum) {
                    if(hasIncorrectCellAt(i)) {
                        acrossInd = i;
                        break;
                    }
                }
            }

            if ((downInd == -1) ||(downInd >= Game.clues.length) ||(acrossInd >= Game.clues.length)|| (Game.puzzleModel.getDownNumbers()[Game.clues[downInd].index] > Game.puzzleModel.getAcrossNumbers()[Game.clues[acrossInd].index])) {
                Game.selectClue((acrossInd == -1) ? 0 : acrossInd, 0, "nextclueNumScan");
                hasIncorrectCellInWord();
            } else {
                Game.selectClue(downInd, 0, "nextclueNumScan");
                hasIncorrectCellInWord();
            }


        }
    }
    /**
     * Paints the background of the cell at row x, column y. The base colour is black in night grid
     * mode, otherwise the light background when the bottom bar shows or white, and the night
     * highlight colour in night mode. The cursor cell is highlighted, other cells of the selected
     * word use gridPaint and the rest the base colour. blankPaint replaces these for wrong letters
     * when showMistakes or peek applies in pencil state.
     */
    private void paintCell(int x, int y) {
        if (Game.isBottomBarVisible()) {
            if (Game.prefs.getBoolean("nightMode", false)
                    && Game.prefs.getBoolean("nightModeGrid", false)) {
                cellPaint.setColor(Color.BLACK);
            } else {
                cellPaint.setColor(Game.lightBackground);
                if (Game.prefs.getBoolean("nightMode", false)) {
                    cellPaint.setColor(Color.parseColor(Game.highlightColorText));
                }
            }

        } else {

            if (Game.prefs.getBoolean("nightMode", false)
                    && Game.prefs.getBoolean("nightModeGrid", false)) {
                cellPaint.setColor(Color.BLACK);
            } else {
                cellPaint.setColor(Color.WHITE);
                if (Game.prefs.getBoolean("nightMode", false)) {
                    cellPaint.setColor(Color.parseColor(Game.highlightColorText));
                }
            }
        }
        // In solution view each wrong cell is also marked '4' in the solved grid while it is
        // painted, so drawing changes the game state and the marker below appears on it.
        if (showSolution) {

            if (Game.getSquareAttrs()[x][y] == '}') {
                try {
                    if (!PuzzleGrid.cellValues[x][y].equals(PuzzleGrid.answerValues[x][y])) {
                        drawCell(x, y, blankPaint);
                    } else {
                        drawCell(x, y, cellPaint);

                    }
                } catch (Exception w) {
                    w.printStackTrace();
                }

            } else {

                if (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]) {

                    Game.getSolvedGrid()[x][y] = '4';
                    drawCell(x, y, blankPaint);
                } else {

                    drawCell(x, y, cellPaint);
                }
            }
        } else {

            // With no word selected, only the lone selected cell is highlighted.
            if (Game.gameState.clue == null && PuzzleCursor.getCol(Game.gameState) == y && PuzzleCursor.getCol(Game.gameState) == x) {
                drawSelectedCell(x, y, highlightPaint, true);
            } else {
                PuzzleClue clue = Game.gameState.clue;
                if (clue != null && clue.direction != "ACROSS") {
                    // Down word: the cursor cell is the start row plus the offset in the start
                    // column. Other word cells run from the start row down the start column for
                    // the word's length.
                    if (clue.direction == "DOWN") {
                        // cursor cell of the selected down word
                        if (Game.gameState.clue != null
                                && (x == Game.gameState.getStartRow() + Game.gameState.offset)
                                & (y == Game.gameState.getStartCol())) {
                            if (Game.isKeyDown() && Game.getSelectedLetter() != '~'
                                    && Game.getSelectedLetter() != '*'
                                    && Game.getSelectedLetter() != '\u0137'
                                    && Game.getSelectedLetter() != '^') {
                                Game.getSelectedLetter();
                            }
                            if ((Game.prefs.getBoolean("showMistakes", false)
                                    | Game.isPeekOn())
                                    & !Game.isPenModeOn()) {
                                if ((Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                        & (Game.getSolutionGrid()[x][y] != '-')) {
                                    if (Game.prefs.getBoolean("invertErrors", false)) {
                                        if (Game.isPeekOn()
                                                & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                                & (Game.getSolutionGrid()[x][y] != '-')) {
                                            drawCell(x, y, blankPaint);
                                        } else {
                                            drawSelectedCell(x, y, highlightPaint, true);
                                        }
                                    } else {

                                        if (!Game.isPeekOn()) {
                                            if (Game.isPeekOn()
                                                    & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                                    & (Game.getSolutionGrid()[x][y] != '-')) {
                                                drawCell(x, y, blankPaint);
                                            } else {
                                                drawSelectedCell(x, y, highlightPaint, true);
                                            }

                                        } else {
                                            drawCell(x, y, blankPaint);
                                        }
                                    }
                                } else {
                                    drawSelectedCell(x, y, highlightPaint, true);
                                }
                            } else {

                                if (Game.isPeekOn()
                                        & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                        & (Game.getSolutionGrid()[x][y] != '-')) {
                                    drawCell(x, y, blankPaint);
                                } else {
                                    drawSelectedCell(x, y, highlightPaint, true);
                                }

                            }
                        } else if ((Game.gameState.clue == null
                                && y == PuzzleCursor.getCol(Game.gameState) && x == PuzzleCursor.getRow(Game.gameState))
                                || ((y == Game.gameState.getStartCol())
                                & (x <= Game.gameState.getStartRow() + Game.gameState.length)
                                && x >= Game.gameState.getStartRow())) {
                            // other cells of the selected down word
                            if ((Game.prefs.getBoolean("showMistakes", false)
                                    | Game.isPeekOn())
                                    & !Game.isPenModeOn()) {
                                boolean sGS = (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]);
                                boolean gS = (Game.getSolutionGrid()[x][y] != '-');
                                boolean puzzleCompare = PuzzleGrid.cellValues[x][y]
                                        .equals(PuzzleGrid.answerValues[x][y]);
                                boolean notComp = (!puzzleCompare);
                                if (sGS & gS & notComp) {
                                    if (Game.prefs
                                            .getBoolean("invertErrors", false)) {
                                        drawCell(x, y, blankPaint);
                                    } else if (!Game.isPeekOn()) {
                                        drawCell(x, y, gridPaint);
                                    } else {
                                        drawCell(x, y, blankPaint);
                                    }
                                } else {

                                    drawCell(x, y, gridPaint);
                                }
                            } else {
                                drawCell(x, y, gridPaint);
                            }
                        } else {
                            if (Game.prefs.getBoolean("showMistakes", false)
                                    & !Game.isPenModeOn()) {
                                boolean sGS = (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]);
                                boolean gS = (Game.getSolutionGrid()[x][y] != '-');
                                boolean puzzleCompare = PuzzleGrid.cellValues[x][y]
                                        .equals(PuzzleGrid.answerValues[x][y]);
                                boolean notComp = (!puzzleCompare);
                                if (sGS & gS & notComp) {
                                    if (Game.prefs
                                            .getBoolean("invertErrors", false)) {
                                        drawCell(x, y, blankPaint);
                                    } else if (Game.isPeekOn() & Game.isFlippingNow()
                                            & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                            & (Game.getSolutionGrid()[x][y] != '-')) {
                                        drawCell(x, y, blankPaint);
                                    } else {
                                        drawCell(x, y, cellPaint);
                                    }
                                } else {

                                    drawCell(x, y, cellPaint);
                                }
                            } else {
                                if (Game.isPeekOn() & Game.isFlippingNow()
                                        & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                        & (Game.getSolutionGrid()[x][y] != '-')) {
                                    drawCell(x, y, blankPaint);
                                } else {
                                    drawCell(x, y, cellPaint);
                                }

                            }
                        }

                        // After the branches above, peek with showMistakes in pencil state
                        // repaints any wrong, non-blank cell of the selected word in blankPaint.
                        if (Game.isPeekOn()
                                && Game.prefs.getBoolean("showMistakes", false)
                                & !Game.isPenModeOn()
                                && !noClueAt(Game.gameState.clue.wordId, y, x)
                                && (Game.getSolutionGrid()[x][y] != '-')
                                & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])) {
                            drawCell(x, y, blankPaint);
                        }
                    }

                } else {
                    // cursor cell of the selected across word
                    if ((clue == null
                            && y == PuzzleCursor.getCol(Game.gameState) && x == PuzzleCursor.getRow(Game.gameState))
                            || (Game.gameState.clue != null
                            && (x == Game.gameState.getStartRow())
                            & (y == Game.gameState.getStartCol() + Game.gameState.offset))) {
                        if (Game.isKeyDown() && Game.getSelectedLetter() != '~'
                                && Game.getSelectedLetter() != '*'
                                && Game.getSelectedLetter() != '\u0137'
                                && Game.getSelectedLetter() != '^') {
                            Game.getSelectedLetter();
                        }
                        if ((Game.prefs.getBoolean("showMistakes", false)
                                | Game.isPeekOn())
                                & !Game.isPenModeOn()) {
                            if ((Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                    & (Game.getSolutionGrid()[x][y] != '-')) {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    if (Game.isPeekOn()
                                            & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                            & (Game.getSolutionGrid()[x][y] != '-')) {
                                        drawCell(x, y, blankPaint);
                                    } else {
                                        drawSelectedCell(x, y, highlightPaint, true);
                                    }
                                } else {

                                    if (!Game.isPeekOn()) {
                                        if (Game.isPeekOn()
                                                & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                                & (Game.getSolutionGrid()[x][y] != '-')) {
                                            drawCell(x, y, blankPaint);
                                        } else {
                                            drawSelectedCell(x, y, highlightPaint, true);
                                        }

                                    } else {
                                        drawCell(x, y, blankPaint);
                                    }
                                }
                            } else {
                                drawSelectedCell(x, y, highlightPaint, true);
                            }
                        } else {

                            if (Game.isPeekOn()
                                    & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                    & (Game.getSolutionGrid()[x][y] != '-')) {
                                drawCell(x, y, blankPaint);
                            } else {
                                drawSelectedCell(x, y, highlightPaint, true);
                            }

                        }
                    } else if ((Game.gameState.clue == null
                            && y == PuzzleCursor.getCol(Game.gameState) && x == PuzzleCursor.getRow(Game.gameState))
                            || (Game.gameState.clue != null
                            && x == Game.gameState.getStartRow()
                            && y <= Game.gameState.getStartCol() + Game.gameState.length
                            && y >= Game.gameState.getStartCol())) {
                        // other cells of the selected across word
                        if (((Game.prefs.getBoolean("showMistakes", false)
                                | Game.isPeekOn())
                                & !Game.isPenModeOn())) {
                            boolean sGS = (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]);
                            boolean gS = (Game.getSolutionGrid()[x][y] != '-');
                            boolean puzzleCompare = PuzzleGrid.cellValues[x][y]
                                    .equals(PuzzleGrid.answerValues[x][y]);
                            boolean notComp = (!puzzleCompare);
                            if (sGS & gS & notComp) {
                                if (Game.prefs
                                        .getBoolean("invertErrors", false)) {
                                    drawCell(x, y, blankPaint);
                                } else if (!Game.isPeekOn()) {
                                    drawCell(x, y, gridPaint);
                                } else {
                                    drawCell(x, y, blankPaint);
                                }
                            } else {

                                drawCell(x, y, gridPaint);
                            }
                        } else {
                            drawCell(x, y, gridPaint);
                        }
                    } else {
                        if (Game.prefs.getBoolean("showMistakes", false)
                                & !Game.isPenModeOn()) {
                            boolean sGS = (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y]);
                            boolean gS = (Game.getSolutionGrid()[x][y] != '-');
                            boolean puzzleCompare = PuzzleGrid.cellValues[x][y]
                                    .equals(PuzzleGrid.answerValues[x][y]);
                            boolean notComp = (!puzzleCompare);
                            if (sGS & gS & notComp) {
                                if (Game.prefs
                                        .getBoolean("invertErrors", false)) {
                                    drawCell(x, y, blankPaint);
                                } else if (Game.isPeekOn() & Game.isFlippingNow()
                                        & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                        & (Game.getSolutionGrid()[x][y] != '-')) {
                                    drawCell(x, y, blankPaint);
                                } else {
                                    drawCell(x, y, cellPaint);
                                }
                            } else {

                                drawCell(x, y, cellPaint);
                            }
                        } else {
                            if (Game.isPeekOn() & Game.isFlippingNow()
                                    & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])
                                    & (Game.getSolutionGrid()[x][y] != '-')) {
                                drawCell(x, y, blankPaint);
                            } else {
                                drawCell(x, y, cellPaint);
                            }
                        }
                    }

                    if (Game.isPeekOn()
                            && !noClueAt(Game.gameState.clue.wordId, y, x)
                            && Game.prefs.getBoolean("showMistakes", false)
                            & !Game.isPenModeOn()
                            && (Game.getSolutionGrid()[x][y] != '-')
                            & (Game.getSolutionGrid()[x][y] != Game.getSquareAttrs()[x][y])) {
                        drawCell(x, y, blankPaint);
                    }
                }

            }
        }

        // cells marked '4' get a small image in their upper right corner
        if ((Game.getSolvedGrid()[x][y] == '4')) {
            // The marker is a square 6/25 of a cell wide in the cell's top right corner, 12 px at
            // scale 50.
            cellBounds = new RectF(Game.getScaleFactor() * (float) y + Game.getScaleFactor() + Game.getScrollX()
                    - Game.getScaleFactor() * 6.0F / 25.0F,
                    Game.getScaleFactor() * (float) x + Game.getScrollY(),
                    (float) y * Game.getScaleFactor() + Game.getScaleFactor() + Game.getScrollX(),
                    (float) x * Game.getScaleFactor() + Game.getScrollY() + Game.getScaleFactor() * 6.0F / 25.0F);
            canvas.drawBitmap(bitmapArrowUp, null, cellBounds, cellPaint);

        }

    }
    /**
     * jumpType 1 backward step by clue number. It scans all clues from the end, skipping the
     * current word, for the last one with a lower number (down words also accept equal numbers),
     * and scans the across clues the same way. The candidate with the higher number is selected,
     * the down one on a tie. At number 1 with the match at index 0, the selection wraps to the
     * last clue or the last across clue.
     */
    private void jumpToPrevClue() {
        DebugLog.log(Game.logTag, "jumpToPrevNumber ");
        int currentClueNum = 0;
        if (Game.gameState.clue.direction == "ACROSS") {
            currentClueNum = Game.puzzleModel.getAcrossNumbers()[Game.gameState.clue.index];

        } else {
            currentClueNum = Game.puzzleModel.getDownNumbers()[Game.gameState.clue.index];
        }
        DebugLog.log(Game.logTag, "currentClueNum " + currentClueNum);
        int acrossInd;
        int downInd;
        if (Game.gameState.clue.direction == "ACROSS") {
            downInd = 0;
            for (int i = Game.clues.length-1;i >= 0;i--) {
                if (Game.gameState.clue.wordId == Game.clues[i].wordId) { continue; }
                int clueNum = Game.clues[i].direction == "ACROSS" ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                DebugLog.log(Game.logTag, "clueNum " + clueNum + " currentClueNum " + currentClueNum);

                if (clueNum < currentClueNum) {
                    DebugLog.log(Game.logTag, "break ");
                    downInd = i;
                    break;

                }
            }

            acrossInd = 0;
            for (int i = findFirstDownWordIndex()-1;i >= 0;i--) {
                if (Game.gameState.clue.wordId == Game.clues[i].wordId) { continue; }
                int clueNum = Game.clues[i].direction == "ACROSS" ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                DebugLog.log(Game.logTag, " clueNum "+clueNum+" currentClueNum "+currentClueNum);
                if (clueNum < currentClueNum) {
                    DebugLog.log(Game.logTag, "break2 ");

                    acrossInd = i;
                    break;

                }
            }

            if (Game.puzzleModel.getDownNumbers()[Game.clues[downInd].index] >= Game.puzzleModel.getAcrossNumbers()[Game.clues[acrossInd].index]) {
                DebugLog.log(Game.logTag, "here1 downInd " + downInd +" currentClueNum "+currentClueNum);
                Game.selectClue(downInd, 0, "nextclueNumScan");
                if ((downInd == 0 && currentClueNum == 1)) {
                    Game.selectClue(Game.clues.length - 1, 0, "nextclueNumScan");
                }
            } else {
                DebugLog.log(Game.logTag, "here2 ");
                Game.selectClue(acrossInd, 0, "nextclueNumScan");
                if ((acrossInd == 0 && currentClueNum == 1)) {
                    Game.selectClue(findFirstDownWordIndex() - 1, 0, "nextclueNumScan");
                }
            }
            // This call moves the cursor to the first editable cell of the word just selected.
            hasIncorrectCellInWord();
        } else {
            downInd = 0;

            for (int i = Game.clues.length-1;i >= 0;i--) {
                if (Game.gameState.clue.wordId == Game.clues[i].wordId) { continue; }
                int clueNum = Game.clues[i].direction == "ACROSS" ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                 if (clueNum <= currentClueNum) {
                            downInd = i;
                            break;

                }
            }

            acrossInd = 0;
            for (int i = findFirstDownWordIndex()-1;i >= 0;i--) {
                if (Game.gameState.clue.wordId == Game.clues[i].wordId) { continue; }
                int clueNum = Game.clues[i].direction == "ACROSS" ? Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index] : Game.puzzleModel.getDownNumbers()[Game.clues[i].index];
                    if (clueNum < currentClueNum) {
                    acrossInd = i;
                    break;
                }
            }

            if (Game.puzzleModel.getDownNumbers()[Game.clues[downInd].index] >= Game.puzzleModel.getAcrossNumbers()[Game.clues[acrossInd].index]) {
                DebugLog.log(Game.logTag, "here12 ");
                Game.selectClue(downInd, 0, "nextclueNumScan");
                if ((downInd == 0 && currentClueNum == 1)) {
                    Game.selectClue(Game.clues.length - 1, 0, "nextclueNumScan");
                }
            } else {
                DebugLog.log(Game.logTag, "here22 ");
                Game.selectClue(acrossInd, 0, "nextclueNumScan");
                if ((acrossInd == 0 && currentClueNum == 1)) {
                    Game.selectClue(findFirstDownWordIndex() - 1, 0, "nextclueNumScan");
                }
            }

            hasIncorrectCellInWord();
        }
    }
        private static Paint beigePaint;
        private float baseX;
        int edgePadding = 6;
        int barHeight = 55;
        int charOffsetX = 0;
        int charOffsetY = 0;
        float scrollOffset = 0.0F;
        /**
         * Slider images drawn by drawBoard while zoom is on: left cap, right cap and middle of the
         * track, the handle, and the toggle image shown while isSelecting is set or cleared.
         */
        Bitmap clueBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.barLeft);
        Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.barRight);
        Bitmap checkBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.barMiddle);
        Bitmap handleBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.sliderHandle);
        Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.toggleActive);
        Bitmap bitmapArrowLeft = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.toggleInactive);

    /**
     * Draws only rows and columns that overlap the visible area. A row is skipped when its top is
     * at or below the visible bottom, or its bottom is at or above 0. At scale 40 and scrollY
     * -100, row 2 (spanning -20 to 20) is drawn and row 1 (-60 to -20) is skipped. Each cell gets
     * paintCell for its background, then drawCell2 for its text.
     */
    private void drawCells() {
        boolean complete = false;

        if (Game.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            for (int r = 0; r < Game.getSolutionGrid().length; r++) {
                // Skip rows below the visible area (above the keyboard) or above the top edge
                if ((r * Game.getScaleFactor() + Game.getScrollY()) >= Game.getScreenHeight() - Game.getKeyboardTop()) {
                    complete = true;
                } else complete = false;
                if (!((r * Game.getScaleFactor() + Game.getScaleFactor()) + Game.getScrollY() > 0))
                    complete = true;
                if (complete) continue;
                for (int c = 0; c < Game.getSolutionGrid()[0].length; c++) {
                    if (Game.getSolutionGrid()[r][c] == '.') continue;
                    // Cells left of the view are skipped, and the row loop stops at the first
                    // column that starts past the right edge, minus sideColumnWidth in landscape.
                    // Block cells are never drawn here.
                    if (!((c * Game.getScaleFactor() + Game.getScaleFactor()) + Game.getScrollX() > 0)) continue;
                    if (!(c * Game.getScaleFactor() + Game.getScrollX() < Game.getScreenWidth()))
                        break;

                    paintCell(r, c);
                    drawCell2(r, c);
                }
            }
        } else {
            for (int r = 0; r < Game.getSolutionGrid().length; r++) {
                if ((r * Game.getScaleFactor() + Game.getScrollY()) >= Game.getScreenHeight()) {
                    complete = true;
                } else complete = false;
                if (!((r * Game.getScaleFactor() + Game.getScaleFactor()) + Game.getScrollY() > 0))
                    complete = true;
                if (complete) continue;
                for (int c = 0; c < Game.getSolutionGrid()[0].length; c++) {
                    if (Game.getSolutionGrid()[r][c] == '.') continue;
                    if (!((c * Game.getScaleFactor() + Game.getScaleFactor()) + Game.getScrollX() > 0)) continue;
                    if (!(c * Game.getScaleFactor() + Game.getScrollX() < Game.getScreenWidth() - Game.sideColumnWidth))
                        break;

                    paintCell(r, c);
                    drawCell2(r, c);
                }
            }
        }
    }

        /**
         * Skip-filled forward search inside the current word. It sets the offset to minOffset and
         * checks cells from minOffset plus offset onward. The first cell that is blank or
         * pencil-marked '1', or wrong with mistakes shown in pencil state, takes the offset. With
         * skipFilled off it just calls incrementCursor and returns true.
         */
        private boolean moveForward(int entryIndex, int minOffset, int offset) {
            Game.gameState.offset = minOffset;
            boolean skipFilled = Game.prefs.getBoolean("skipFilled", true);
            boolean enabled = false;

            if (!skipFilled) {
                incrementCursor(false);
                return true;
            }
            PuzzleCursor cursor = Game.gameState;
            PuzzleClue clue = cursor.clue;
            if (clue != null) {
                String direction = clue.direction;
                if (direction == "ACROSS") {
                    int pos = cursor.offset + offset;
                    enabled = false;
                    for (; !enabled && pos < Game.gameState.length; pos++) {
                        app.core.DebugLog.log(Game.logTag, "while " + pos);
                        if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
                            // Stop at a blank cell, a cell that differs from the solution, or a cell marked '1'
                            if (!(Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + pos] == '-'
                                    | Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + pos]
                                    != Game.getSquareAttrs()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + pos]
                                    | Game.getSolvedGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + pos] == '1')) {
                                continue;
                            }
                            Game.gameState.offset = pos;
                        } else {
                            app.core.DebugLog.log(Game.logTag, "else ");
                            if (Game.getSolutionGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + pos] == '-') {
                                Game.gameState.offset = pos;
                            } else {
                                if (Game.getSolvedGrid()[Game.gameState.clue.getStartRow()][Game.gameState.clue.getStartCol() + pos] != '1') {
                                    continue;
                                }
                                Game.gameState.offset = pos;
                            }
                        }
                        enabled = true;
                    }
                    // hasIncorrectCellAt scans the whole word from offset 0, so an editable cell
                    // before the cursor prevents the jump and moves the offset there. Otherwise
                    // autoJump leaves through selectCurrentCell and reselects this word at
                    // minOffset if that lands back on it; without autoJump the offset returns to
                    // minOffset.
                    if (!enabled && !hasIncorrectCellAt(entryIndex)) {
                        if (Game.prefs.getBoolean("autoJump", true)) {
                            selectCurrentCell();
                            if (Game.gameState.clue.wordId == entryIndex) {
                                Game.selectClue(entryIndex, minOffset, "pV");
                            }
                            refreshPuzzleView();
                        } else {
                            PuzzleCursor.setOffsetOf(Game.gameState, minOffset);
                        }
                    }
                } else if (direction == "DOWN") {
                    int pos = cursor.offset + offset;
                    enabled = false;
                    for (; !enabled && pos < Game.gameState.length; pos++) {
                        if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
                            if (!(Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + pos][Game.gameState.clue.getStartCol()] == '-'
                                    | Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + pos][Game.gameState.clue.getStartCol()]
                                    != Game.getSquareAttrs()[Game.gameState.clue.getStartRow() + pos][Game.gameState.clue.getStartCol()]
                                    | Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + pos][Game.gameState.clue.getStartCol()] == '1')) {
                                continue;
                            }
                            Game.gameState.offset = pos;
                        } else if (Game.getSolutionGrid()[Game.gameState.clue.getStartRow() + pos][Game.gameState.clue.getStartCol()] == '-') {
                            Game.gameState.offset = pos;
                        } else {
                            if (Game.getSolvedGrid()[Game.gameState.clue.getStartRow() + pos][Game.gameState.clue.getStartCol()] != '1') {
                                continue;
                            }
                            Game.gameState.offset = pos;
                        }
                        enabled = true;
                    }
                    if (!enabled && !hasIncorrectCellAt(entryIndex)) {
                        if (Game.prefs.getBoolean("autoJump", true)) {
                            selectCurrentCell();
                            if (Game.gameState.clue.wordId == entryIndex) {
                                Game.selectClue(entryIndex, minOffset, "pV");
                            }
                            refreshPuzzleView();
                        } else {
                            PuzzleCursor.setOffsetOf(Game.gameState, minOffset);
                        }
                    }
                }
            }
            app.core.DebugLog.log(Game.logTag, "moveForreturn found " + enabled);
            return enabled;
        }

        /**
         * Static access to the slider drag used by other classes.
         */
        static void updatePositionOf(CrosswordView2 view, float x, float y) {
            view.updatePosition(x, y);
        }

        /**
         * Draws one frame of the board. It sets the shared selection paints to day or night
         * colours, recomputes cellInset and the letter size for the current scale, and draws the
         * grid backing, the cells and the clue numbers. When zoom is on or multi-letter entry is
         * active the whole view is dimmed. With zoom on and no multi-letter entry, the slider is
         * drawn on top.
         */
        private void drawBoard() {
            if (!Game.prefs.getBoolean("nightMode", false) || !Game.prefs.getBoolean("nightModeGrid", false)) {
                highlightPaint.setColor(Color.rgb(250, 244, 86));
                gridPaint.setColor(Color.rgb(182, 213, 255));
                lightBluePaint.setColor(Color.rgb(202, 233, 255));
                clueTextPaint.setColor(Color.rgb(222, 253, 255));
            } else {
                highlightPaint.setColor(Color.rgb(223, 202, 54));
                gridPaint.setColor(Color.rgb(62, 117, 225));
                lightBluePaint.setColor(Color.rgb(82, 137, 245));
                clueTextPaint.setColor(Color.rgb(102, 157, 255));
            }

            cellInset = Game.overlayAlpha * Game.getScaleFactor() / 25.0F;

            try {
                setScaledTextSize(20.0F, Game.getFontPaint(), Game.getScaleFactor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            drawGridBackground();
            drawCells();
            drawNumbers();

            if (Game.isZoomOn() | Game.isMultiLetterEntry()) {
                // Dim the board
                RectF rect = new RectF(0.0F, 0.0F, Game.puzzleView.getWidth(), Game.puzzleView.getHeight());
                // blackCirclePaint is also used by drawGridBackground and for the rings, so its
                // alpha of 115 is set back to 255 right after the dimming rectangle.
                blackCirclePaint.setColor(Color.BLACK);
                blackCirclePaint.setAlpha(115);
                canvas.drawRect(rect, blackCirclePaint);
                String text = Game.shareText;
                blackCirclePaint.setAlpha(255);

                if (!Game.isMultiLetterEntry()) {
                    int orientation = Game.config.orientation;
                    int xsit = 30;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Portrait slider: the track runs from x 15 to width-15, between 30 and 18
                        // px above the bottom, and the 24 px handle is centred on cellWidth. The
                        // toggle sits near the top right.
                        RectF rectFord4 = new RectF(15, Game.puzzleView.getHeight() - 30, 25, Game.puzzleView.getHeight() - 18);
                        canvas.drawBitmap(clueBitmap, null, rectFord4, arrowPaint);
                        RectF rectFord5 = new RectF(Game.puzzleView.getWidth() - 25, Game.puzzleView.getHeight() - 30, Game.puzzleView.getWidth() - 15, Game.puzzleView.getHeight() - 18);
                        canvas.drawBitmap(backgroundBitmap, null, rectFord5, arrowPaint);
                        RectF rectFord6 = new RectF(25, Game.puzzleView.getHeight() - 30, Game.puzzleView.getWidth() - 25, Game.puzzleView.getHeight() - 18);
                        canvas.drawBitmap(checkBitmap, null, rectFord6, arrowPaint);

                        RectF TopHandlerRect = new RectF(cellWidth - 12.0F, Game.puzzleView.getHeight() - 36, cellWidth + 12.0F, Game.puzzleView.getHeight() - 12);
                        canvas.drawBitmap(handleBitmap, null, TopHandlerRect, arrowPaint);
                        RectF DraggerRect = new RectF(Game.puzzleView.getWidth() - 65, 65, Game.puzzleView.getWidth() - 15, 87);
                        if (isSelecting)
                            canvas.drawBitmap(arrowBitmap, null, DraggerRect, arrowPaint);
                        else canvas.drawBitmap(bitmapArrowLeft, null, DraggerRect, arrowPaint);
                    } else {
                        // Landscape raises the track to 30 px above the bottom, or 50 px with the
                        // hints panel open, and centres the handle on cellHeight.
                        if (Game.isHintsPanelOpen()) xsit = 50;
                        RectF rectFord4 = new RectF(15, Game.puzzleView.getHeight() - xsit, 25, Game.puzzleView.getHeight() - xsit + 12);
                        canvas.drawBitmap(clueBitmap, null, rectFord4, arrowPaint);
                        RectF rectFord5 = new RectF(Game.puzzleView.getWidth() - 25, Game.puzzleView.getHeight() - xsit, Game.puzzleView.getWidth() - 15, Game.puzzleView.getHeight() - xsit + 12);
                        canvas.drawBitmap(backgroundBitmap, null, rectFord5, arrowPaint);
                        RectF rectFord6 = new RectF(25, Game.puzzleView.getHeight() - xsit, Game.puzzleView.getWidth() - 25, Game.puzzleView.getHeight() - xsit + 12);
                        canvas.drawBitmap(checkBitmap, null, rectFord6, arrowPaint);

                        RectF TopHandlerRect = new RectF(cellHeight - 12.0F, Game.puzzleView.getHeight() - xsit - 6, cellHeight + 12.0F, Game.puzzleView.getHeight() - xsit + 18);
                        canvas.drawBitmap(handleBitmap, null, TopHandlerRect, arrowPaint);
                        RectF DraggerRect = new RectF(Game.puzzleView.getWidth() - 205, 20, Game.puzzleView.getWidth() - 155, 42);
                        if (isSelecting)
                            canvas.drawBitmap(arrowBitmap, null, DraggerRect, arrowPaint);
                        else canvas.drawBitmap(bitmapArrowLeft, null, DraggerRect, arrowPaint);
                    }
                }
                letterPaint.setTextSize(18.0F);
                blackCirclePaint.setAlpha(255);
            }
        }

    /**
     * Goes to the next word by "jumpType" (default 2). 0 steps through the list and 1 goes by clue
     * number. 2 uses the skip-aware column search for down words and advanceToNextWord for across
     * words. 3 jumps to a crossing word with an editable cell. A save is queued first, and nothing
     * more happens with no clue selected.
     */
    private void jumpToNextWord() {
        Game.queueSave(Game.puzzleModel);
        PuzzleClue clue = Game.gameState.clue;
        if (clue == null) { return; }
        int wordId = clue.wordId;
        int offset = Game.gameState.offset;
        if (clue.direction == "DOWN") {
            // Down words search from the next clue. findNextClue's wrap range, 0 to wordId-1,
            // includes every across clue.
            int entryIndex = wordId + 1;

            if (Game.prefs.getBoolean("skipFilled", true)) {
                switch (Game.prefs.getInt("jumpType", 2)) {
                    case 0:
                        findNextClue(entryIndex, false, wordId, wordId, offset);
                        break;
                    case 1:
                        jumpToNextClue();
                        break;
                    case 2:
                        moveToNextWord();
                        break;
                    case 3:
                        jumpToFilledWord();
                        break;
                }
            } else {
                switch (Game.prefs.getInt("jumpType", 2)) {
                    case 0:
                        selectClueAt(entryIndex);
                        break;
                    case 1:
                        jumpToNextClue();
                        break;
                    case 2:
                        moveToNextWord();
                        break;
                    case 3:
                        jumpToFilledWord();
                        break;
                }
            }
        } else {
            switch (Game.prefs.getInt("jumpType", 2)) {
                case 0:
                    if (Game.prefs.getBoolean("skipFilled", true)) {
                        int nextIndex = wordId + 1;
                        selectNextWordFrom(nextIndex, false, wordId, wordId, offset);
                    } else goToIndex(wordId + 1);
                    break;
                case 1:
                    jumpToNextClue();
                    break;
                case 2:
                    advanceToNextWord(wordId, false, wordId, wordId, offset);
                    break;
                case 3:
                    jumpToFilledWord();
                    break;
            }
        }
    }

    /**
     * Static access to the redraw-and-rescroll step.
     */
    static void redrawAllOf(CrosswordView2 view) {
        view.redrawAll();
    }

    /**
     * Centres cellText in cell (r, c). x is the centre minus half the measured width, plus the
     * puzzle's offset for the first character; y is the centre plus half the glyph height. At
     * scale 40, cell (2,3) and scroll 0, the centre is (140, 100), and a 16 px wide letter with 20
     * px bounds is drawn at (132, 110).
     */
    private void drawCellText(int c, int r) {
        charOffsetX = 0;
        charOffsetY = 0;

        if (cellText != null && cellText.length() > 0) {
            charOffsetX = Game.puzzleModel.getCharOffset(cellText.charAt(0));
        }
        cellLeft = c * Game.getScaleFactor() + Game.getScrollX();
        cellTop = r * Game.getScaleFactor() + Game.getScrollY();
        cellRight = c * Game.getScaleFactor() + Game.getScaleFactor() + Game.getScrollX();
        cellBottom = r * Game.getScaleFactor() + Game.getScaleFactor() + Game.getScrollY();
        cellCenterX = cellLeft + (cellRight - cellLeft) / 2.0F;
        cellCenterY = cellTop + (cellBottom - cellTop) / 2.0F;
        Game.setClipRect(new Rect());
        Game.getFontPaint().getTextBounds(cellText, 0, cellText.length(), Game.getClipRect());

        textX = cellCenterX - Game.getFontPaint().measureText(cellText) / 2.0F + charOffsetX;
        textY = cellCenterY + (Game.getClipRect().bottom - Game.getClipRect().top) / 2 + charOffsetY;

        if (showSolution) {
            if (Game.getSolutionGrid()[r][c] != Game.getSquareAttrs()[r][c]) Game.getFontPaint().setColor(Color.WHITE);
            else Game.getFontPaint().setColor(Color.BLACK);
            canvas.drawText(String.valueOf(Game.getSquareAttrs()[r][c]), textX, textY, Game.getFontPaint());
        } else {
            // In night grid mode black text is drawn white. The paint is set back to black
            // afterwards, so the next cell starts from black.
            if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)
                    && Game.getFontPaint().getColor() == Color.BLACK) {
                Game.getFontPaint().setColor(Color.WHITE);
            }
            canvas.drawText(cellText, textX, textY, Game.getFontPaint());
        }
        if (Game.getFontPaint().getColor() != Color.BLACK)
            Game.getFontPaint().setColor(Color.BLACK);
    }

    /**
     * With skipFilled on, updateSelection searches onward from this column for an editable word.
     * With it off, hasLetterBelow selects the down word below the cursor.
     */
    private void moveToNextWord() {
        if (Game.prefs.getBoolean("skipFilled", true)) {
            updateSelection();
            return;
        }
        hasLetterBelow();
    }

    /**
     * Static access to applyMode.
     */
    static void applyModeOf(CrosswordView2 view, boolean enabled) {
        view.applyMode(enabled);
    }

    /**
     * Fills a rectangle covering the grid plus 1.5/25 of a cell on every side, 3 px at scale 50.
     * The cellInset gaps around each cell let this colour show as grid lines. Night grid mode uses
     * white, otherwise blackCirclePaint.
     */
    private void drawGridBackground() {
        float padding = Game.getScaleFactor() * 1.5F / 25.0F;

        if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)) {
            beigePaint.setColor(Color.WHITE);
            canvas.drawRect(
                    Game.getScrollX() + 0.0F - padding,
                    Game.getScrollY() + 0.0F - padding,
                    Game.getSolutionGrid()[0].length * Game.getScaleFactor() + Game.getScrollX() + padding,
                    Game.getSolutionGrid().length * Game.getScaleFactor() + Game.getScrollY() + padding,
                    beigePaint);
            return;
        }
        canvas.drawRect(
                Game.getScrollX() + 0.0F - padding,
                Game.getScrollY() + 0.0F - padding,
                Game.getSolutionGrid()[0].length * Game.getScaleFactor() + Game.getScrollX() + padding,
                Game.getSolutionGrid().length * Game.getScaleFactor() + Game.getScrollY() + padding,
                blackCirclePaint);
    }

    /**
     * jumpType 3 forward. For each cell of the current word it looks up the crossing word, and the
     * first crossing word with an editable cell becomes the selection. If none qualifies, across
     * words continue with advanceToNextWord and down words with moveToNextWord.
     */
    private void jumpToFilledWord() {
        PuzzleCursor clueLb = new PuzzleCursor(new PuzzleClue(Game.gameState.clue));
        boolean isAlreadyFilled = false;

        for (int i = 0; i < PuzzleCursor.getLengthOf(Game.gameState); i++) {
            PuzzleCursor.setOffsetOf(clueLb, i);
            PuzzleCursor crossingClue = findCrossingFor(clueLb);
            if (crossingClue != null) {
                Game.gameState = crossingClue;

                for (int j = 0; j < PuzzleCursor.getLengthOf(Game.gameState); j++) {
                    if (!isAlreadyFilled) {
                        isAlreadyFilled = checkCellForDirection(j);
                    }
                }
                if (isAlreadyFilled) {
                    redrawAll();
                    break;
                }
                // Restore the original clue before trying the next cell
                PuzzleCursor.setOffsetOf(Game.gameState = new PuzzleCursor(new PuzzleClue(clueLb.clue)), i);
            }
        }
        if (!isAlreadyFilled) {
            PuzzleCursor cursor = Game.gameState;
            int entryIndex = cursor.clue.wordId;
            int offset = cursor.offset;
            if (cursor.getDirection() == "ACROSS") {
                advanceToNextWord(entryIndex, isAlreadyFilled, entryIndex, entryIndex, offset);
                return;
            }
            moveToNextWord();
        }
    }

    /**
     * Static access to refreshLayout.
     */
    static void refreshLayoutOf(CrosswordView2 view) {
        view.refreshLayout();
    }

    /**
     * Draws the title and author above the grid and the source below it. Each band is rendered
     * once into an ALPHA_8 bitmap bitmapScale times larger than its drawn size, then scaled into a
     * rectangle that follows the grid's scroll, so later frames only blit. Text shrinks one size
     * step at a time until it fits the bitmap width.
     */
    private void drawClueBars() {
        try {
            // tSize is 6 * 12 = 72, and text is set at displayDensity times that, so a density-2
            // screen starts at 144 px.
            float tSize = (int) (bitmapScale * 12.0F);
            if (Game.prefs.getBoolean("nightMode", false)) paint.setColor(Color.WHITE);
            else paint.setColor(Color.BLACK);
            float topClueBarY = -(Game.getScaleFactor() * 1.0F);

            // Title and author are rendered once into an offscreen bitmap
            if (gridBitmap == null) {
                // Width is columns * 25 * bitmapScale * density: 15 columns at density 2 give 4500
                // px. cellSize2 (27) gives a height of 324 px.
                gridBitmap = Bitmap.createBitmap((int) (Game.getSolutionGrid()[0].length * 25.0F * bitmapScale * Game.displayDensity),
                        (int) (cellSize2 * bitmapScale * Game.displayDensity), Bitmap.Config.ALPHA_8);
                Canvas c2 = new Canvas(gridBitmap);
                paint.setTextSize((int) (Game.displayDensity * tSize));
                float cx = Game.getSolutionGrid()[0].length * 25.0F * bitmapScale / 2.0F;
                Game.setClipRect(new Rect());
                String title = PuzzleInfoPanel.title;
                if (title == null) return;
                paint.getTextBounds(title, 0, title.length(), Game.getClipRect());
                float titleSize = tSize;
                while (Game.getClipRect().right - Game.getClipRect().left > Game.getSolutionGrid()[0].length * 25.0F * bitmapScale) {
                    titleSize -= 1.0F;
                    paint.setTextSize((int) (Game.displayDensity * titleSize));
                    paint.getTextBounds(title, 0, title.length(), Game.getClipRect());
                }
                float titleX = cx - (Game.getClipRect().right - Game.getClipRect().left) / 2.0F;
                int oldColor = paint.getColor();
                paint.setColor(Color.GRAY);
                c2.drawText(title, titleX + 1.0F, bitmapScale * 10.0F * Game.displayDensity + 1.0F, paint);
                paint.setColor(oldColor);
                c2.drawText(title, titleX, bitmapScale * 10.0F * Game.displayDensity, paint);

                // Underline below the title, with a grey shadow
                float lineX = cx - (Game.getClipRect().right - Game.getClipRect().left) / 2;
                float inset = cellInset = Game.overlayAlpha * Game.getScaleFactor() / 25.0F;
                blackCirclePaint.setStrokeWidth(inset * 2.0F * bitmapScale);
                int colorx = blackCirclePaint.getColor();
                blackCirclePaint.setColor(Color.GRAY);
                c2.drawLine(lineX, bitmapScale * 14.0F * Game.displayDensity + 1.0F,
                        (Game.getClipRect().right - Game.getClipRect().left) + lineX + 1.0F,
                        Game.displayDensity * (bitmapScale * 14.0F), blackCirclePaint);
                blackCirclePaint.setColor(colorx);
                c2.drawLine(lineX, Game.displayDensity * (bitmapScale * 14.0F),
                        lineX + (Game.getClipRect().right - Game.getClipRect().left),
                        Game.displayDensity * (bitmapScale * 14.0F), blackCirclePaint);

                float authorSize = (int) (0.7F * tSize);
                paint.setTextSize((int) (Game.displayDensity * authorSize));
                String s2 = PuzzleInfoPanel.author;
                paint.getTextBounds(s2, 0, s2.length(), Game.getClipRect());
                while (Game.getClipRect().right - Game.getClipRect().left > Game.getSolutionGrid()[0].length * 25.0F * bitmapScale) {
                    authorSize -= 1.0F;
                    paint.setTextSize((int) (Game.displayDensity * authorSize));
                    paint.getTextBounds(s2, 0, s2.length(), Game.getClipRect());
                }
                float authorX = cx - (Game.getClipRect().right - Game.getClipRect().left) / 2;
                oldColor = paint.getColor();
                paint.setColor(Color.GRAY);
                c2.drawText(s2, authorX + 1.0F, bitmapScale * 22.0F * Game.displayDensity + 1.0F, paint);
                paint.setColor(oldColor);
                c2.drawText(s2, authorX, bitmapScale * 22.0F * Game.displayDensity, paint);
            }

            RectF o2 = new RectF();
            // The band starts one cell above the grid's top edge, times displayDensity, and is
            // cellSize2/25 of a cell tall, also times density.
            o2.set(Game.getScrollX() + 0.0F, Game.displayDensity * topClueBarY + Game.getScrollY(),
                    Game.getSolutionGrid()[0].length * Game.getScaleFactor() * Game.displayDensity + Game.getScrollX(),
                    Game.displayDensity * topClueBarY + cellSize2 * Game.getScaleFactor() / 25.0F * Game.displayDensity + Game.getScrollY());
            canvas.drawBitmap(gridBitmap, null, o2, paint);

            if (bottomClueBitmap == null) {
                bottomClueBitmap = Bitmap.createBitmap((int) (Game.getSolutionGrid()[0].length * 25.0F * bitmapScale * Game.displayDensity),
                        (int) (bottomClueHeight * bitmapScale * Game.displayDensity), Bitmap.Config.ALPHA_8);
                Canvas c2 = new Canvas(bottomClueBitmap);

                float sourceSize = (int) (tSize * 0.5F);
                paint.setTextSize((int) (Game.displayDensity * sourceSize));
                String source = PuzzleInfoPanel.source;
                if (source == null) return;
                paint.getTextBounds(source, 0, source.length(), Game.getClipRect());
                while (Game.getClipRect().right - Game.getClipRect().left > Game.getSolutionGrid()[0].length * Game.getScaleFactor()) {
                    sourceSize -= 1.0F;
                    setScaledTextSize(Game.displayDensity * sourceSize, paint, Game.getScaleFactor());
                    paint.getTextBounds(source, 0, source.length(), Game.getClipRect());
                }
                // The source text starts at the left edge of its band, with a grey copy one pixel
                // down and right behind it.
                textX = 0.0F;
                int oldColor = paint.getColor();
                paint.setColor(Color.GRAY);
                c2.drawText(source, textX + 1.0F, bitmapScale * 15.0F + 1.0F, paint);
                paint.setColor(oldColor);
                c2.drawText(source, textX, bitmapScale * 15.0F, paint);
            }
            float gridHeight = Game.getSolutionGrid().length * Game.getScaleFactor();
            RectF o3 = new RectF();
            o3.set(Game.getScrollX() + 0.0F, Game.getScrollY() + gridHeight,
                    Game.getSolutionGrid()[0].length * Game.getScaleFactor() * Game.displayDensity + Game.getScrollX(),
                    gridHeight + bottomClueHeight * Game.getScaleFactor() / 25.0F * Game.displayDensity + Game.getScrollY());
            canvas.drawBitmap(bottomClueBitmap, null, o3, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-enters jumpToWord with the current word and offset.
     */
    private void selectCurrentCell() {
        PuzzleCursor cursor = Game.gameState;
        jumpToWord(cursor.clue.wordId, cursor.offset);
    }

    static Paint getBlankPaint() {
        return blankPaint;
    }
    /**
     * Shared paints assigned in initPaints. The getters hand them to other classes, and drawBoard
     * changes their colours every frame, so holders always see the current day or night colour.
     */
    private static Paint	accentPaint,
            blankPaint, backgroundPaint,
            borderPaint, blackCellPaint, gridPaint,
            cellPaint, highlightPaint
            ;
    private Paint  darkPaint, lightPaint, boldTextPaint, boldBlackPaint, arrowPaint2;
    private Paint cursorPaint2, hintPaint, blackCellPaint2, outlinePaint;
    /**
     * Slider handle x positions for portrait (cellWidth) and landscape (cellHeight). startZoom
     * derives them from the scale, and the slider methods set them from the finger. scale keeps
     * the last touch-down y.
     */
    float cellWidth = 20, cellHeight = 20, cellTop = 0, scale;
    /**
     * Last word id and offset chosen by selectWordAtTouch, compared there to skip repeated
     * refreshes.
     */
    int gridColOffset, heightCells;
    private boolean dirty, dragStartedOnRail, dragRight, dragLeft;
    /**
     * Pen and pencil icons and pressed or unpressed arrow images drawn by drawControls.
     */
    Bitmap checkBitmap2 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.pencilModeIcon);
    Bitmap circleBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.penModeIcon);
    Bitmap arrowPressedBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.leftArrowPressedIcon);
    Bitmap arrowBitmap2 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.rightArrowIcon);
    Bitmap arrowPressedBitmap2 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.rightArrowPressedIcon);

    /**
     * When showSolution is set, the drawing code shows answers and paints wrong cells in
     * blankPaint.
     */
    boolean dragging2 = false, showSolution = false;
   /**
    * Draws the pen or pencil icon at the top left and the two arrows at the bottom right, or
    * bottom left with controlsOnLeft. Each arrow is 81 dp wide and 45 dp tall, 5 dp above the
    * bottom edge. The icon's alpha is 255 when iconAlphaLevel is above 255, 0 below 40, and
    * otherwise controlsAlpha. The arrows are capped at 235, and both show pressed images while
    * either rail flag is set.
    */
   private void drawControls() {

        if(Game.iconAlphaLevel>255)blackCellPaint2.setAlpha(255);
        else if(Game.iconAlphaLevel<40)blackCellPaint2.setAlpha(0);
        else blackCellPaint2.setAlpha(Game.controlsAlpha);

        if(Game.prefs.getBoolean("ispenmode", true)){
            canvas.drawBitmap(circleBitmap, 5, 5, blackCellPaint2);
        }
        else {
            canvas.drawBitmap(checkBitmap2, 5, 5, blackCellPaint2);
        }

        if(Game.controlsAlpha>235)arrowPaint2.setAlpha(235);
        else if(Game.controlsAlpha<40)arrowPaint2.setAlpha(0);
        else arrowPaint2.setAlpha(Game.controlsAlpha);

        RectF rect1 = new RectF(Game.puzzleView.getWidth()-(int)(90*Game.displayDensity)-(int)(81*Game.displayDensity), Game.puzzleView.getHeight()-(int)(50*Game.displayDensity), Game.puzzleView.getWidth()-(int)(90*Game.displayDensity), Game.puzzleView.getHeight()-(int)(5*Game.displayDensity) );
       if(Game.controlsOnLeft) rect1 = new RectF( (int)(9*Game.displayDensity), Game.puzzleView.getHeight()-(int)(50*Game.displayDensity),(int) (90*Game.displayDensity), Game.puzzleView.getHeight()-(int)(5*Game.displayDensity) );
        if(dragLeft | dragRight) canvas.drawBitmap(arrowPressedBitmap, null, rect1, arrowPaint2);
        else canvas.drawBitmap(arrowLeftIcon, null, rect1, arrowPaint2);

        RectF rect = new RectF(Game.puzzleView.getWidth()-(int)(90*Game.displayDensity), Game.puzzleView.getHeight()-(int)(50*Game.displayDensity), Game.puzzleView.getWidth()-(int)(90*Game.displayDensity)+(int)(81*Game.displayDensity), Game.puzzleView.getHeight()-(int)(5*Game.displayDensity)  );
        if(Game.controlsOnLeft) rect = new RectF((int)(90*Game.displayDensity), Game.puzzleView.getHeight()-(int)(50*Game.displayDensity), (int) (171*Game.displayDensity), Game.puzzleView.getHeight()-(int)(5*Game.displayDensity)  );
        if(dragLeft | dragRight) canvas.drawBitmap(arrowPressedBitmap2, null, rect, arrowPaint2);
        else canvas.drawBitmap(arrowBitmap2, null, rect, arrowPaint2);

    }


    /**
     * With autoJump on, moves on to the next word. Otherwise word i is selected again and
     * moveForward searches from offset j. If that finds nothing the cursor returns to word i at
     * offset j. A redraw follows either way.
     */
    private void jumpToWord(int i, int j) {

        if (Game.prefs.getBoolean("autoJump", true)) jumpToNextWord();
        else {
            Game. gameState = new PuzzleCursor(Game.clues[i]);
            PuzzleCursor.setOffsetOf( Game.gameState, 0);
            if (!moveForward(i, j, 0)) {
                app.core.DebugLog.log(Game.logTag,"set 0");
                Game. gameState = new PuzzleCursor(Game.clues[i]);
                PuzzleCursor.setOffsetOf( Game.gameState, j);
            }
        }
        redrawAll();
    }

    static Paint getCluePaint() {
        return highlightPaint;
    }


    /**
     * Runs when the view width changed or settings were open. It fits the zoom to the width and
     * pushes the grid below the title band when the bottom bar shows, scrolls to the cursor, and
     * sets the tween start and end to the result so nothing moves.
     */
    private void refreshLayout() {
        Game.isSettingsOpen = false;
        zoomToFit();
        if(Game.isBottomBarVisible()){
            // The title band in pixels: at scale 40 and density 1.5 it is 27*40/25*1.5 = 64.8 px.
            Game.setScrollY(cellSize2 * Game.getScaleFactor() / 25 * Game.displayDensity);
        }

        updateHighlights();
        float touchX = Game.getScrollX();
        Game.setTweenEndX(touchX);
        Game.setTweenStartX(touchX);
        float scrollTop = Game.getScrollY();
        Game.setTweenEndY(scrollTop) ;
        Game.setTweenStartY(scrollTop);
    }

    /**
     * Forward word step through jumpToNextWord, reached from the Tab and comma keys and from
     * clearSelection.
     */
    private void nextWord() {
        app.core.DebugLog.log(Game.logTag,"nextWordnoauto");
        jumpToNextWord();
    }

    static Paint getGridLinePaint() {
        return gridPaint;
    }


    /**
     * List scroll helper for view mode 2 in landscape. When the clue's span passes the screen
     * bottom (28 px margin) or sits above 63 px, it is moved to about mid-screen, then clamped to
     * 0 and to the last clue's end. With screen 800, startIndex 900, endIndex 950 and cellSize 0,
     * the end passes 772, so cellSize becomes 900 - 400 + 30 = 530 before the final clamp.
     */
    private void scrollToSelectionX() {
        if (Game.gameState.clue.endIndex - cellSize > Game.getScreenHeight() - 28) {
            cellSize = Game.gameState.clue.startIndex - Game.getScreenHeight() / 2 + 30;
        } else if (Game.gameState.clue.startIndex - cellSize < 63) {
            cellSize = Game.gameState.clue.startIndex - Game.getScreenHeight() / 2 + 30;
            if (cellSize < 0) {
                cellSize = 0;
            }
        }
        if (cellSize >= Game.clues[Game.clues.length - 1].endIndex - Game.getScreenHeight() + 28) {
            cellSize = Game.clues[Game.clues.length - 1].endIndex - Game.getScreenHeight() + 28;
        }
    }

    /**
     * Draws every across and down clue number near the top left of its start cell. x is col*scale
     * plus 2/25 of a cell, and the baseline is row*scale plus 8/25 of a cell. At scale 50, start
     * cell (row 2, col 3) gives x 154 and baseline 116 before scrolling.
     */
    private void drawNumbers() {

        String[] clueNumberStrings = Game.puzzleModel.getAcrossClues();
        int[] clueNumbers = Game.puzzleModel.getAcrossNumbers();
        int[] answerCols = Game.puzzleModel.getAcrossCols();
        int[] answerRows = Game.puzzleModel.getAcrossRows();
        int bkp;

        if(Game.prefs.getBoolean("nightMode",false) && Game.prefs.getBoolean("nightModeGrid",false))
            {blackCellPaint.setColor(Color.WHITE);}
        else {blackCellPaint.setColor(Color.BLACK);}


        // Across clue numbers; each number gets a grey shadow one pixel down and right
        for (int i = 0; i < clueNumberStrings.length; i++) {
            bkp = blackCellPaint.getColor();
            blackCellPaint.setColor(Color.GRAY);
            canvas.drawText(Integer.toString(clueNumbers[i]), (1.0f + answerCols[i]) * Game.getScaleFactor() - Game.getScaleFactor() * 23 / 25 + Game.getScrollX() + 1, ((1.0f + answerRows[i]) * Game.getScaleFactor() - Game.getScaleFactor() * 17 / 25 + Game.getScrollY() + 1), blackCellPaint);
            blackCellPaint.setColor(bkp);
            canvas.drawText(Integer.toString(clueNumbers[i]), (1.0f + answerCols[i]) * Game.getScaleFactor() - Game.getScaleFactor() * 23 / 25 + Game.getScrollX(), ((1.0f + answerRows[i]) * Game.getScaleFactor() - Game.getScaleFactor() * 17 / 25 + Game.getScrollY()), blackCellPaint);
        }
        // Down clue numbers
        String[] downNumberStrings = Game.puzzleModel.getDownClues();
        int[] downNumbers = Game.puzzleModel.getDownNumbers();
        answerCols = Game.puzzleModel.getDownCols();
        answerRows = Game.puzzleModel.getDownRows();
        for (int i2 = 0; i2 < downNumberStrings.length; i2++) {
            bkp = blackCellPaint.getColor();
            blackCellPaint.setColor(Color.GRAY);
            canvas.drawText(Integer.toString(downNumbers[i2]), (1.0f + answerCols[i2]) * Game.getScaleFactor() - Game.getScaleFactor() * 23 / 25 + Game.getScrollX() + 1, ((1.0f + answerRows[i2]) * Game.getScaleFactor() - Game.getScaleFactor() * 17 / 25 + Game.getScrollY() + 1), blackCellPaint);
            blackCellPaint.setColor(bkp);
            canvas.drawText(Integer.toString(downNumbers[i2]), (1.0f + answerCols[i2]) * Game.getScaleFactor() - Game.getScaleFactor() * 23 / 25 + Game.getScrollX(), ((1.0f + answerRows[i2]) * Game.getScaleFactor() - Game.getScaleFactor() * 17 / 25 + Game.getScrollY()), blackCellPaint);
        }
    }

    static Paint getNumberPaint() {
        return blankPaint;
    }

    /**
     * Same as scrollToSelectionX for portrait, using rowOffset and colOffset with a 135 px bottom
     * margin.
     */
    private void scrollToSelectionY() {
        if (Game.gameState.clue.rowOffset - cellSize > Game.getScreenHeight() - 135) {
            cellSize = Game.gameState.clue.colOffset - Game.getScreenHeight() / 2 + 30;
        } else if (Game.gameState.clue.colOffset - cellSize < 63) {
            cellSize = Game.gameState.clue.colOffset - Game.getScreenHeight() / 2 + 30;
            if (cellSize < 0) {
                cellSize = 0;
            }
        }
        if (cellSize >= Game.clues[Game.clues.length - 1].rowOffset - Game.getScreenHeight() + 135) {
            cellSize = Game.clues[Game.clues.length - 1].rowOffset - Game.getScreenHeight() + 135;
        }
    }

    public static synchronized void clampViewport() {
        // The scroll bounds are refreshed first, so the clamps below use the current scale and
        // view size.
        centerPuzzleView();
        // getScrollX() is compared against 0 and getMinScrollX(), and the matching bound is
        // passed to setScrollX.
        if (Game.getScrollX() > 0) {
           Game.setScrollX(0);
           }
         if (Game.getScrollX() < Game.getMinScrollX() ) {
            Game.setScrollX(Game.getMinScrollX());
         }

        // With the bottom bar, both limits scale by getScaleFactor() / 25 * displayDensity. At
        // scale 50 and density 2 the upper limit is 27 * 50 / 25 * 2 = 108 and the lower one is
        // getMinScrollY() - 40.
        if(Game.isBottomBarVisible()){
            if (Game.getScrollY() > cellSize2 * Game.getScaleFactor() / 25 * Game.displayDensity) {
                Game.setScrollY(cellSize2 * Game.getScaleFactor() / 25 * Game.displayDensity);
            }
            if (Game.getScrollY() < Game.getMinScrollY() - bottomClueHeight* Game.getScaleFactor() / 25 * Game.displayDensity) {
                Game.setScrollY(Game.getMinScrollY() - bottomClueHeight* Game.getScaleFactor() / 25 * Game.displayDensity);
            }
        }

        else {
            if (Game.getScrollY() > 0) {
                Game.setScrollY(0);
            }
            if (Game.getScrollY() < Game.getMinScrollY()) {
                Game.setScrollY(Game.getMinScrollY());
            }
        }

        // Center the grid when it is smaller than the view
        if (Game.puzzleView.getHeight() > Game.puzzleModel.getGridHeight() * Game.getScaleFactor()) {
            // Vertical centring: the lowest scroll minus half the spare height, plus 3 px. A 800
            // px view with 12 rows at 40 has a lowest scroll of 320, giving 320 - 160 + 3 = 163.
            Game.setScrollY((float) (Game.getMinScrollY() - (Game.puzzleView.getHeight() - Game.puzzleModel.getGridHeight() * Game.getScaleFactor()) * 0.5 + 3.0));
        }
        if (Game.puzzleView.getWidth() > Game.puzzleModel.getGridWidth() * Game.getScaleFactor()) {
            Game.setScrollX((float) (Game.getMinScrollX() - (Game.puzzleView.getWidth() - Game.puzzleModel.getGridWidth() * Game.getScaleFactor()) * 0.5));
        }
    }

    static Paint getWordHighlightPaint() {
        return accentPaint;
    }


    /**
     * Decides whether the cursor area is off screen and hands that to scrollToCursor, which
     * scrolls only when needed and always clamps. Down words test the cursor cell itself. The
     * loops visit every cell to find that one cell. Nothing runs while the view has no size, and
     * exceptions are ignored.
     */
    public static synchronized void updateHighlights() {
        try {
            if (Game.puzzleView.getHeight() <= 0 || Game.puzzleView.getWidth() <= 0) {
                return;
            }
            boolean didscroll = false;
            for (int h=0; h < Game.getSolutionGrid().length; h ++){
                for (int w=0; w < Game.getSolutionGrid()[0].length; w ++) {


                    // Scroll only when the cell after the cursor lies outside the view
                    if (Game.gameState.clue.direction == "ACROSS"){
                        if ((h == Game.gameState.getStartRow()) & (w == Game.gameState.getStartCol() + Game.gameState.offset + 1)) {
                            if ((h * Game.getScaleFactor() + Game.getScaleFactor() + Game.getScrollY() > Game.puzzleView.getHeight()) |
                                    (h * Game.getScaleFactor() + Game.getScrollY() < 0) |
                                    (w * Game.getScaleFactor() + Game.getScrollX() + Game.getScaleFactor() / 25 < 0) |
                                    (w * Game.getScaleFactor() + Game.getScrollX() > Game.puzzleView.getWidth())) {
                                didscroll = true;
                            }
                        }
                    }
                    else {
                        if ((h == Game.gameState.getStartRow() + Game.gameState.offset) & (w == Game.gameState.getStartCol())) {
                            if ((h * Game.getScaleFactor()+Game.getScaleFactor() + Game.getScrollY() > Game.puzzleView.getHeight()) |
                                    (h * Game.getScaleFactor() + Game.getScrollY() < 0) |
                                    (w * Game.getScaleFactor() + Game.getScrollX() < 0) |
                                    (w * Game.getScaleFactor() + Game.getScrollX() > Game.puzzleView.getWidth()))
                            {
                                didscroll = true;
                            }
                        }
                    }
                }


            }

            scrollToCursor(didscroll);
        } catch (Exception e) {
        }
    }
    /**
     * Posts a CallbackRunnable for this view after delayDuration ms.
     */
    private void postRedrawDelayed(long delayDuration) {
        Game.getUiHandler().postDelayed(new CallbackRunnable(this), delayDuration);
    }

    static Paint getCursorPaint() {
        return borderPaint;
    }

    /**
     * When didscroll is set, adjusts the scroll so the word and cursor become visible. A cursor
     * that was off screen has its row (across) or column (down) roughly centred, and later
     * assignments override earlier ones. Cell c is on screen when c*scale lies between -scrollX
     * and -scrollX + width. With width 480, scale 40 and an across word at column 10 of length 5,
     * the end at 600 passes 480, so scrollX becomes -120.
     */
    public static synchronized void scrollToCursor(boolean didscroll) {
        try {
            if (Game.puzzleView.getHeight() <= 0 || Game.puzzleView.getWidth() <= 0) {
                return;
            }
            if (didscroll) {
                if (Game.gameState.getDirection() == "ACROSS") {
                    if (Game.gameState.getStartRow() * Game.getScaleFactor() + Game.getScaleFactor()*1 > -Game.getScrollY() + Game.puzzleView.getHeight()) {
                        Game.setScrollY(Game.puzzleView.getHeight() - Game.gameState.getStartRow() * Game.getScaleFactor() - Game.getScaleFactor()*1 - Game.puzzleView.getHeight() * 0.5f + Game.getScaleFactor() * 0.5f);
                    }
                    if (Game.gameState.getStartRow() * Game.getScaleFactor() < -Game.getScrollY()+0) {
                        Game.setScrollY(-Game.gameState.getStartRow() * Game.getScaleFactor() + (Game.puzzleView.getHeight() * 0.5f - Game.getScaleFactor() * 0.5f));
                    }

                    if ((Game.gameState.getStartCol() + Game.gameState.length) * Game.getScaleFactor() > -Game.getScrollX() + Game.puzzleView.getWidth()) {
                        Game.setScrollX(Game.puzzleView.getWidth() - (Game.gameState.getStartCol() + Game.gameState.length) * Game.getScaleFactor());
                    }
                    if (Game.gameState.getStartCol() * Game.getScaleFactor() < -Game.getScrollX()) {
                        Game.setScrollX(-Game.gameState.getStartCol() * Game.getScaleFactor());
                    }

                    if ((Game.gameState.getStartCol() + Game.gameState.offset + 1) * Game.getScaleFactor()  > -Game.getScrollX() + Game.puzzleView.getWidth()) {
                        Game.setScrollX(Game.puzzleView.getWidth() - (Game.gameState.getStartCol() + Game.gameState.offset) * Game.getScaleFactor() - Game.getScaleFactor() - Game.puzzleView.getWidth() * 0.5f + Game.getScaleFactor() * 0.5f);
                    }

                } else {
                    if (Game.gameState.getDirection() == "DOWN") {
                        if (Game.gameState.getStartRow() * Game.getScaleFactor()+Game.getScaleFactor()*2 > -Game.getScrollY() + Game.puzzleView.getHeight()) {
                            Game.setScrollY(Game.puzzleView.getHeight()-Game.gameState.getStartRow() * Game.getScaleFactor()-(Game.getScaleFactor()*1));

                        }
                        if ((Game.gameState.getStartRow() + Game.gameState.length)  * Game.getScaleFactor() + Game.getScaleFactor() > -Game.getScrollY() + Game.puzzleView.getHeight()) {
                            Game.setScrollY(Game.puzzleView.getHeight() - (Game.gameState.getStartRow() + Game.gameState.length) * Game.getScaleFactor());
                        }
                        if (Game.gameState.getStartRow()  * Game.getScaleFactor() < -Game.getScrollY()) {
                            Game.setScrollY(-Game.gameState.getStartRow() * Game.getScaleFactor());
                        }
                        if ((Game.gameState.getStartRow() + Game.gameState.offset) * Game.getScaleFactor() + Game.getScaleFactor() > -Game.getScrollY() + Game.puzzleView.getHeight()) {
                            Game.setScrollY(-(Game.gameState.getStartRow() + Game.gameState.offset) * Game.getScaleFactor() + (Game.puzzleView.getHeight() * 0.5f - Game.getScaleFactor() * 0.5f));
                        }

                        if (Game.gameState.getStartCol() * Game.getScaleFactor() < -Game.getScrollX()) {
                            Game.setScrollX(-Game.gameState.getStartCol() * Game.getScaleFactor()+Game.puzzleView.getWidth() * 0.5f - Game.getScaleFactor() * 0.5f);
                        }
                        if ((Game.gameState.getStartCol() + 1) * Game.getScaleFactor() > -Game.getScrollX() + Game.puzzleView.getWidth()) {
                            Game.setScrollX(Game.puzzleView.getWidth() - Game.gameState.getStartCol() * Game.getScaleFactor() - Game.getScaleFactor() - Game.puzzleView.getWidth() * 0.5f + Game.getScaleFactor() * 0.5f);
                        }

                    }
                }

            }
            clampViewport();
        } catch (Exception e) {
        }
    }


    /**
     * Posts a ClueRefreshRunnable for this view after j ms.
     */
    private void postScrollDelayed(long j) {
        Game.getUiHandler().postDelayed(new ClueRefreshRunnable(this), j);
    }


    static Paint getSelectionPaint() {
        return highlightPaint;
    }

    /**
     * Sets the scroll to centre the cursor without checking whether it is visible. Each axis may
     * be set several times, and only the last value counts before clampViewport and the tween end.
     * Orientation 2 is landscape and 1 portrait. For an across word the final scrollX puts the
     * cursor cell's centre at the view centre: width 480, scale 40 and column 10 give -180, so the
     * cell spans 220 to 260.
     */
    public static synchronized void scrollForOrientation() {
        try {
            int i = Game.config.orientation;
            if (i == 2) {
                if (Game.gameState.getDirection() == "ACROSS") {
                    Game.setScrollY(-Game.gameState.getStartRow() * Game.getScaleFactor() + (Game.puzzleView.getHeight() * 0.5f - Game.getScaleFactor() * 0.5f));
                    Game.setScrollX(Game.puzzleView.getWidth() - (Game.gameState.getStartCol() + Game.gameState.length) * Game.getScaleFactor() - Game.getScaleFactor());
                    Game.setScrollX(-Game.gameState.getStartCol() * Game.getScaleFactor());
                    Game.setScrollX(Game.puzzleView.getWidth() - (Game.gameState.getStartCol() + Game.gameState.offset) * Game.getScaleFactor() - Game.getScaleFactor() - Game.puzzleView.getWidth() * 0.5f + Game.getScaleFactor() * 0.5f);
                } else {
                    if (Game.gameState.getDirection() == "DOWN") {
                        Game.setScrollY(Game.puzzleView.getHeight()-Game.gameState.getStartRow() * Game.getScaleFactor()-(Game.getScaleFactor()*2));
                        Game.setScrollY(Game.puzzleView.getHeight() - (Game.gameState.getStartRow() + Game.gameState.length) * Game.getScaleFactor()  - 25);
                        Game.setScrollY(-Game.gameState.getStartRow() * Game.getScaleFactor());
                        Game.setScrollY(-(Game.gameState.getStartRow() + Game.gameState.offset) * Game.getScaleFactor() + (Game.puzzleView.getHeight() * 0.5f - Game.getScaleFactor() * 0.5f));
                        Game.setScrollX(Game.puzzleView.getWidth() - Game.gameState.getStartCol() * Game.getScaleFactor() - Game.getScaleFactor() - Game.puzzleView.getWidth() * 0.5f + Game.getScaleFactor() * 0.5f);
                    }
                }
            } else if (i == 1) {
                if (Game.gameState.getDirection() == "ACROSS") {
                    Game.setScrollY(-Game.gameState.getStartRow() * Game.getScaleFactor() + (Game.puzzleView.getHeight() * 0.5f - Game.getScaleFactor() * 0.5f));
                    Game.setScrollX(Game.puzzleView.getWidth() - (Game.gameState.getStartCol() + Game.gameState.length) * Game.getScaleFactor() - Game.getScaleFactor());
                    Game.setScrollX(-Game.gameState.getStartCol() * Game.getScaleFactor());
                    Game.setScrollX(Game.puzzleView.getWidth() - (Game.gameState.getStartCol() + Game.gameState.offset) * Game.getScaleFactor() - Game.getScaleFactor() - Game.puzzleView.getWidth() * 0.5f + Game.getScaleFactor() * 0.5f);
                } else {
                    if (Game.gameState.getDirection() == "DOWN") {
                        Game.setScrollY(Game.puzzleView.getHeight()- Game.gameState.getStartRow() * Game.getScaleFactor()-Game.getScaleFactor()*1);
                        Game.setScrollY( Game.puzzleView.getHeight()-(Game.gameState.getStartRow() + Game.gameState.length) * Game.getScaleFactor() );
                        Game.setScrollY(-Game.gameState.getStartRow() * Game.getScaleFactor() + 35);
                        Game.setScrollY(-(Game.gameState.getStartRow() + Game.gameState.offset) * Game.getScaleFactor() + (Game.puzzleView.getHeight() * 0.5f - Game.getScaleFactor() * 0.5f));
                        Game.setScrollX(Game.puzzleView.getWidth() - Game.gameState.getStartCol() * Game.getScaleFactor() - Game.getScaleFactor() - Game.puzzleView.getWidth() * 0.5f + Game.getScaleFactor() * 0.5f + 2);
                    }
                }
            }
            clampViewport();
            Game.setTweenEndX(Game.getScrollX());
            Game.setTweenEndY(Game.getScrollY());
        } catch (Exception e) {
        }
    }

    /**
     * Backward word step through autoJump.
     */
    private void scrollToCurrentWord() {
        autoJump();
    }

    /**
     * Static access to submitPuzzleTask.
     */
    static void submitCompletionCheck() {
        submitPuzzleTask();

    }


    /**
     * Same tween bookkeeping as applyState, but the target scroll comes from scrollForOrientation.
     */
    private void resetView() {
        Game.setOptionsFlag( true) ;
        Game.setTweenStartX(Game.getScrollX());
        Game.setTweenStartY(Game.getScrollY());
        scrollForOrientation();
        Game.setTweenEndX( Game.getScrollX());
        Game.setTweenEndY(Game.getScrollY());
        Game.setScrollX(Game.getTweenStartX());
        Game.setScrollY(Game.getTweenStartY());
        Game.setTweenFrame( 1);
        Game.setOptionsFlag( false);
        Game.setCompletedFlag( false);
    }

    /**
     * jumpType 3 backward. It checks crossing words from the current word's last cell to its first
     * and takes the first with an editable cell, restoring the original word between tries. If
     * none qualifies, across words fall back to the previous-letter search and down words to
     * autoJump.
     */
    private void jumpToPreviousWord() {
        app.core.DebugLog.log("zl9","prevJumpIntersect");
        PuzzleCursor bookmark = new PuzzleCursor(new PuzzleClue(Game. gameState.clue));
        boolean found = false;

        for (int possCursorIndex = PuzzleCursor.getLengthOf(Game. gameState) - 1; possCursorIndex >= 0; possCursorIndex--) {

            PuzzleCursor.setOffsetOf(bookmark, possCursorIndex);
            PuzzleCursor possCursor = findCrossingFor(bookmark);
            if (possCursor != null) {
                Game. gameState = possCursor;

                for (int j = 0; j < PuzzleCursor.getLengthOf(Game. gameState); j++) if (!found) { found = checkCellForDirection(j);
                }
                if (found) { redrawAll(); break;} // break from loop
                else {Game. gameState = new PuzzleCursor(new PuzzleClue(bookmark.clue));
                    PuzzleCursor.setOffsetOf(Game. gameState, possCursorIndex); }
            }
        }
        if (!found) {
            if (Game.gameState.getDirection() ==("ACROSS")) moveToPrevLetter();

            else scrollToCurrentWord();
        }
    }


    /**
     * Checksum-based solved test, for callers outside this class.
     */
    static boolean isSolved() {
        return isPuzzleSolved();
    }

	/**
	 * Draws the contents of the (r, c) cell onto the canvas.
	 */
	private void drawCell(int r, int c) {
		// Draws a cell's letter or multi-letter text with the shared font paint. The colour comes
		// from the answer check and the mistake, invert and peek settings. Black and the starting
		// text size are put back at the end, so the next cell is not affected.
		Rect clipRect = new Rect();

		Game.setClipRect(clipRect);

		float s = Game.getFontPaint().getTextSize();
		float y = r * Game.getScaleFactor() + Game.getScrollY() + Game.getScaleFactor() / 2.0F;
		float x = c * Game.getScaleFactor() + Game.getScrollX() + Game.getScaleFactor() / 2.0F;

		app.core.DebugLog.log(Game.logTag, String.valueOf(PuzzleGrid.cellValues[r][c]));

		// A '}' in the solution grid means the cell shows the string in PuzzleGrid.cellValues rather
		// than a single solution character.
		if (Game.getSolutionGrid()[r][c] == '}') {

			String i = String.valueOf(PuzzleGrid.cellValues[r][c]);

			if (!i.equals("-")) {

				// Texts of four or more characters split at half their length: "ABCDE" becomes
				// "AB", drawn above the centre line, and "CDE", drawn below it.
				if (i.length() > 3) {

					// Long labels are split over two lines, each shrunk to fit the cell
					String els = i.substring(0, i.length() / 2);
					String mandu = i.substring(i.length() / 2, i.length());
					float ilk = Game.getFontPaint().getTextSize();

					Game.getFontPaint().setTextSize(ilk);
					Game.getFontPaint().getTextBounds(mandu, 0, mandu.length(), Game.getClipRect());
					// The size drops one unit at a time until the lower half fits the cell width
					// less 7 dp and half the cell height, and then until the upper half fits the
					// width, with one more unit after that. Two more units come off if the lower
					// line would end below the cell.
					while (Game.getFontPaint().measureText(mandu) > Game.getScaleFactor() - (Game.displayDensity * 7.0F)) {
						ilk--;
						Game.getFontPaint().setTextSize(ilk);
						Game.getFontPaint().getTextBounds(mandu, 0, mandu.length(), Game.getClipRect());
					}

					while ((Game.getClipRect().bottom - Game.getClipRect().top) > ((Game.getScaleFactor() / 2.0F) - Math.round(Game.getScaleFactor() * 0f))) {
						ilk--;
						Game.getFontPaint().setTextSize(ilk);
						Game.getFontPaint().getTextBounds(mandu, 0, mandu.length(), Game.getClipRect());
					}

					Game.getFontPaint().getTextBounds(els, 0, els.length(), Game.getClipRect());
					while (Game.getFontPaint().measureText(els) > Game.getScaleFactor() - (Game.displayDensity * 7.0F)) {
						ilk--;
						Game.getFontPaint().setTextSize(ilk);
						Game.getFontPaint().getTextBounds(els, 0, els.length(), Game.getClipRect());
					}

					ilk--;
					Game.getFontPaint().setTextSize(ilk);

					Game.getFontPaint().getTextBounds(els, 0, els.length(), Game.getClipRect());
					float genasko = x - (Game.getClipRect().right - Game.getClipRect().left) / 2;
					float doracos = y + (Game.getClipRect().bottom - Game.getClipRect().top);

					if (doracos > r * Game.getScaleFactor() + Game.getScrollY() + Game.getScaleFactor()) {

						doracos = r * Game.getScaleFactor() + Game.getScrollY() + Game.getScaleFactor() - Math.round(Game.getScaleFactor() * 0f);

						ilk--;
						ilk--;

						Game.getFontPaint().setTextSize(ilk);
						Game.getFontPaint().setTextSize(ilk);

						Game.getFontPaint().getTextBounds(els, 0, els.length(), Game.getClipRect());
					}

					// A text equal to its answer is black, or grey under pencil mark '1'. A wrong
					// or unanswered text is red with showMistakes. With invertErrors it is white
					// except on the cursor cell, which is red or selectedColor under peek. Without
					// showMistakes it stays black, with selectedColor on the cursor cell under
					// peek.
					if (PuzzleGrid.answerValues[r][c] != null) {
						if (PuzzleGrid.cellValues[r][c].equals(PuzzleGrid.answerValues[r][c])) {
							if (Game.getSolvedGrid()[r][c] == '1') {
								Game.getFontPaint().setColor(Color.GRAY);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						} else {
							if (Game.prefs.getBoolean("showMistakes", false) == true) {
								if (Game.prefs.getBoolean("invertErrors", false)) {
									if (Game.gameState.clue.direction == "ACROSS") {
										if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor(Game.isPeekOn() ? Game.selectedColor : Color.RED);
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									} else {
										if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor(Game.isPeekOn() ? Game.selectedColor : Color.RED);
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
										if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									}
								} else {
									if (Game.gameState.clue.direction == "ACROSS") {
										if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									}
								}
							}
						}
					} else {
						if (Game.prefs.getBoolean("showMistakes", false) == true) {
							if (Game.prefs.getBoolean("invertErrors", false)) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
										Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.RED);
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								} else {
									if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
										Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.RED);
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
									if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
										Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
										Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}

								}
							} else {
								if (Game.gameState.clue.direction == "ACROSS") {
									if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
										Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
										Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}

								}
							}
						}
					}

					if (doracos > r * Game.getScaleFactor() + Game.getScrollY() + Game.getScaleFactor()) {
						doracos = r * Game.getScaleFactor() + Game.getScrollY() + Game.getScaleFactor() - Math.round(Game.getScaleFactor() * 0f);
					}

					// Solution view overrides the colour: white for wrong cells, black for right
					// ones.
					if (showSolution) {
						if (Game.getSquareAttrs()[r][c] == '}') {
							try {
								if (!PuzzleGrid.cellValues[r][c].equals(PuzzleGrid.answerValues[r][c])) {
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

					// The upper half's baseline is the cell centre. The lower half uses the centre
					// plus the text height, clamped to the cell bottom.
					canvas.drawText(els, genasko, y - Math.round(Game.getScaleFactor() * 0f), Game.getFontPaint());

					Game.getFontPaint().getTextBounds(mandu, 0, mandu.length(), Game.getClipRect());
					genasko = x - Game.getFontPaint().measureText(mandu) / 2f;

					if (doracos > r * Game.getScaleFactor() + Game.getScrollY() + Game.getScaleFactor()) {
						doracos = r * Game.getScaleFactor() + Game.getScrollY() + Game.getScaleFactor() - Math.round(Game.getScaleFactor() * 0f);
					}
					canvas.drawText(mandu, genasko, doracos, Game.getFontPaint());
				} else {
					// Texts of up to three characters shrink until they fit the cell width less 4
					// dp, and are centred like single letters.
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
					y += (Game.getClipRect().bottom - Game.getClipRect().top) / 2;

					if (PuzzleGrid.answerValues[r][c] != null) {
						if (PuzzleGrid.cellValues[r][c].equals(PuzzleGrid.answerValues[r][c])) {
							if (Game.getSolvedGrid()[r][c] == '1') {
								Game.getFontPaint().setColor(Color.GRAY);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						} else {

							if (Game.prefs.getBoolean("showMistakes", false) == true) {
								if (Game.prefs.getBoolean("invertErrors", false)) {
									if (Game.gameState.clue.direction == "ACROSS") {
										if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
											Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.RED);
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									} else {
										if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
											Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.RED);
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
										if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
											Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									}
								} else {
									if (Game.gameState.clue.direction == "ACROSS") {
										if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
											// Color of the highlighted cell
											Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									} else {
										if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
											Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
										} else {
											Game.getFontPaint().setColor(Color.BLACK);
										}
									}
								}
							}
						}
					} else {
						if (Game.prefs.getBoolean("showMistakes", false) == true) {
							if (Game.prefs.getBoolean("invertErrors", false)) {
								if (Game.gameState.clue.direction == "ACROSS") {
									if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
										Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.RED);
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								} else {
									if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
										Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.RED);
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
									if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
										// Color of the highlighted cell
										Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
										Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								}
							} else {
								if (Game.gameState.clue.direction == "ACROSS") {
									if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
										// Color of the highlighted cell
										Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
									} else {
										Game.getFontPaint().setColor(Color.BLACK);
									}
								} else {
									if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
										Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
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
								if (!PuzzleGrid.cellValues[r][c].equals(PuzzleGrid.answerValues[r][c])) {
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

			// An ordinary cell that is not '-' draws its solution-grid character at the current
			// size: black when it equals the answer, grey under mark '1', otherwise coloured by
			// the same mistake rules.
			s = Game.getFontPaint().getTextSize();
			Game.getFontPaint().setTextSize(s);

			String i = String.valueOf(Game.getSolutionGrid()[r][c]);

			app.core.DebugLog.log(Game.logTag, i);
			Game.getFontPaint().getTextBounds(i, 0, i.length(), Game.getClipRect());
			x = x - Game.getFontPaint().measureText(i) / 2f;

			y += (Game.getClipRect().bottom - Game.getClipRect().top) / 2;

			if (Game.getSolutionGrid()[r][c] == Game.getSquareAttrs()[r][c]) {
				Game.getFontPaint().setColor((Game.getSolvedGrid()[r][c] == '1' ? Color.GRAY : Color.BLACK));
			} else {
				if (Game.prefs.getBoolean("showMistakes", false) == true) {
					if (Game.prefs.getBoolean("invertErrors", false)) {
						if (Game.gameState.clue.direction == "ACROSS") {
							if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
								// Color of the highlighted cell
								Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.RED);
							} else {
								Game.getFontPaint().setColor(Color.WHITE);
							}
						} else {
							if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
								Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.RED);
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
							if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
								// Color of the highlighted cell
								Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						} else {
							if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
								Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						}
					} else {
						if (Game.gameState.clue.direction == "ACROSS") {
							if (r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset) {
								// Color of the highlighted cell
								Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}
						} else {
							if (r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol()) {
								Game.getFontPaint().setColor((Game.isPeekOn()) ? Game.selectedColor : Color.BLACK);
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
						if (!PuzzleGrid.cellValues[r][c].equals(PuzzleGrid.answerValues[r][c])) {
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

		// Black and the saved size go back on the shared paint, which every later cell starts
		// from.
		if (Game.getFontPaint().getColor() != Color.BLACK) {
			Game.getFontPaint().setColor(Color.BLACK);
		}
		Game.getFontPaint().setTextSize(s);
	}

	private boolean suppressRefresh;

	/**
	 * Moves to the previous word when "autoJump" is on; jumpType 1 goes by clue number. For down
	 * words with skipFilled, it searches the down clues backwards for a word where
	 * scanWordBackward finds a stop cell, leaving the offset there. If none is found, the previous
	 * down clue is selected at its last cell. Across words get the same treatment over the across
	 * clues. A redraw follows.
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
						// From the first down clue the search starts at the last clue: with down
						// clues 30 to 59, current 30 searches 59 down to 30.
						int startId = currentId == findFirstDownWordIndex() ? Game.clues.length : currentId;
						if (Game.prefs.getBoolean("skipFilled", true)) {
							for (int i = startId - 1; i >= findFirstDownWordIndex(); i--) {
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
							for (int i = findFirstDownWordIndex() - 1; i >= 0; i--) {
								gameStateNew = new PuzzleCursor(Game.clues[i]);
								Game.gameState = gameStateNew;
								PuzzleCursor.setOffsetOf(gameStateNew,
										gameStateNew.length - 1);
								// i > 0 is required here, so from clue 0 the search covers the
								// last across clue down to clue 1, and without a hit the last
								// across clue is selected.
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
			
		redrawAll();
	}
}

	/**
	 * Static access to resetStaticFields.
	 */
	static void clearStaticState() {
		resetStaticFields();
	}

	/**
	 * Draws the text of the cell at row x, column y. '}' cells go to drawCell. Other non-block
	 * cells with content, or any cell in solution view, are coloured by the mistake, peek and
	 * pencil rules and drawn by drawCellText. A blank cell shows the key being held, the
	 * multi-letter text, or the answer in solution view.
	 */
	private void drawCell2(int x, int y) {
		Game.setSharing(false);
		// In solution view the font becomes black for correct cells and white for wrong ones
		// before the branches below, which may change it again.
		if (showSolution) {
			cellText = String
					.valueOf(Game.getSquareAttrs()[x][y]);
			if (Game.getSquareAttrs()[x][y] == '}') {
				try {
					if (PuzzleGrid.cellValues[x][y].equals( PuzzleGrid.answerValues[x][y])) {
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
			boolean typingHere = onCursorCell && Game.isKeyDown()
					&& Game.getSelectedLetter() != '~';
			// Cells with content are drawn here and the method returns, so the blank-cell handling
			// below is skipped.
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
					// onSelectedCell holds only when no word is selected. The null test inside is
					// then true, so this reduces to peek being off.
					if (onSelectedCell
							&& !((selectedClue == null || !isCellInWord(selectedClue.wordId, y, x))
									& Game.isPeekOn())) {
						if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
							if (!Game.prefs.getBoolean("invertErrors", false) || inCursorWord) {
								if (Game.isPeekOn() & Game.isFlippingNow()) {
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
						// Pencil-state mistakes. With invertErrors the cursor cell is red (black
						// under peek) and other cells white. Peek alone gives highlightColor on
						// the cursor cell and white elsewhere. Otherwise the text is red.
						if (Game.prefs.getBoolean("invertErrors", false)) {
							if (inCursorWord) {
								if (Game.isPeekOn()) {
									Game.getFontPaint().setColor(Color.BLACK);
								} else {
									Game.getFontPaint().setColor(Color.RED);
								}
							} else {
								Game.getFontPaint().setColor(Color.WHITE);
							}
						} else if (Game.isPeekOn()) {
							if (inCursorWord) {
								Game.getFontPaint().setColor(Game.highlightColor);
							} else {
								Game.getFontPaint().setColor(Color.WHITE);
							}
						} else {
							Game.getFontPaint().setColor(Color.RED);
						}
					} else if (Game.isPeekOn()) {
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
				if (Game.isKeyDown()) {
					Game.setSharing(true);
				}
			} else {
				PuzzleClue clue = Game.gameState.clue;
				if (clue != null && clue.direction == "ACROSS") {
					if (((x == Game.gameState.getStartRow())
							& (y == Game.gameState.getStartCol() + Game.gameState.offset))
							&& Game.isKeyDown()) {
						Game.setSharing(true);
					}
				} else if (clue != null && clue.direction == "DOWN") {
					if (((x == Game.gameState.getStartRow() + Game.gameState.offset)
							& (y == Game.gameState.getStartCol()))
							&& Game.isKeyDown()) {
						Game.setSharing(true);
					}
				}
			}
			if (Game.isMultiLetterEntry()) {
				drawCell(x, y);
			} else if ((Game.isLetterKeyDown())
					& (Game
							.isKeyDown())) {
				// The held key is shown only when it is none of the listed codes: black in pen
				// mode, grey in pencil mode.
				if (Game
						.getSelectedLetter() != '~'
						&& Game.getSelectedLetter() != '-'
						&& Game.getSelectedLetter() != '*'
						&& Game.getSelectedLetter() != '}'
						&& Game.getSelectedLetter() != 311
						&& Game.getSelectedLetter() != '^'
						&& Game.getSelectedLetter() != 315) {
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
	 * The same previous-word step as autoJump without the skip-filled search. Down words select
	 * the previous down clue at its last cell, wrapping from the first down clue to the last clue.
	 * Across words select the previous clue, and clue 0 selects itself again at its last cell.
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

	/**
	 * Finds the word in the other direction that contains the cursor cell and stores it in
	 * Game.otherGameState, with its offset at that cell. Returns null when there is no such word.
	 */
	public PuzzleCursor findCrossing() {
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
	 * Same crossing lookup as findCrossing, for any cursor. It neither reads nor changes
	 * Game.otherGameState, and a cursor without a clue gives null.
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
	 * True when some cell of pc lies in a crossing word that is the currently selected word.
	 */
	public Boolean hasCrossingWith(PuzzleClue pc) {
		PuzzleCursor t = new PuzzleCursor(pc);
		for (int i = 0; i < PuzzleCursor.getLengthOf(t); i++) {
			PuzzleCursor.setOffsetOf(t, i);
			PuzzleCursor o = findCrossingFor(t);

			if (o != null && o.clue.wordId == Game.gameState.clue.wordId) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Draw pass that onDraw calls each frame. In view mode 1 it draws the board into the buffer
	 * and then the controls unless zoom is on. In landscape the board is skipped while animating
	 * with dirty set and no word selection in progress. isSelectingWord is cleared in landscape
	 * either way.
	 */
	public void onOrientationChanged() {
		if (Game.config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			if (Game.getViewMode() == 1) {

				if (animating & !(isSelectingWord) & (dirty)) {
					isSelectingWord = false;
				} else {

					refreshPuzzleSafely();
					Game.isScrollingNow();
					isSelectingWord = false;
				}
				if (!Game.isZoomOn()) {
					drawControls();
				}

			}

		} else if (Game.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// PORTRAIT MODE
			if (Game.getViewMode() == 1) {

				app.core.DebugLog.log("SampleApp", "refresh grid");
				refreshPuzzleSafely();
				if (!Game.isZoomOn()) {
					drawControls();
				}
			}

		}

	}
	
	/**
	 * Switches direction. It looks through the clues of the other direction for one containing the
	 * cursor cell and selects it at that cell; with no crossing word the selection stays as it
	 * was. A redraw follows.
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

		// Places the handle to match the current scale: x = (scale - fit) * (width - 40) / 50 +
		// 20. Width 500, fit 30 and scale 55 give 25 * 460 / 50 + 20 = 250.
		cellWidth = (Game.getScaleFactor() - computeFitScale())
				* (Game.puzzleView.getWidth() - 40) / 50.0F + 20.0F;
		cellHeight = (Game.getScaleFactor() - computeFitScale())
				* (Game.puzzleView.getWidth() - 40) / 50.0F + 20.0F;
	}

	/**
	 * Pinch handling. A factor above 1 zooms in by (f - 1) * 30 dp and a factor below 1 zooms out
	 * by (1 - f) * 30 dp, so f 1.1 at density 2 adds 6 to the scale.
	 */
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
	 * Returns the cell size at which the columns fill the view width, stepping from 50 by 0.01:
	 * down while the grid is at least as wide, up while it is narrower. 15 columns in 600 px give
	 * 40.00, and 10 columns give about 59.99. Any other orientation returns 50.
	 */
	public float computeFitScale() {
		float t = 50;
		int orientation = Game.config.orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) // LANDSCAPE MODE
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
	
	private Paint blackEdgePaint;

	/**
	 * Changes the cell size by zoomAmount and shifts the scroll so the grid grows or shrinks
	 * around its middle. Zoom-in caps the scale at 200 and then skips the shift; landscape zoom-in
	 * shifts by the full amount times the grid size, portrait by half. Zoom-out only happens while
	 * the grid stays at least as wide as the view, or two thirds of it with the bottom bar
	 * visible. Text sizes follow the new scale, and the view is rescrolled unless a pinch is still
	 * scaling, when it is only clamped.
	 */
	public void applyZoom(char type, float zoomAmount) {
	    // Steps above 0.5 set needsRedraw and end multi-letter entry. Small slider steps keep
	    // multi-letter entry open.
	    if (zoomAmount > 0.5f) {
	        needsRedraw = true;
	        Game.endMultiLetterEntry();
	    } 
	    
	    Game.setFlag(false);
	    Game.setIsGrid(false);
	    Game.isHintsShown = false;
	    Game.setTweenFrame(Game.getTweenFrames());
	    
	    int orientation = Game.config.orientation;
	    
	    float newX = 0, newY = 0;
	    
	    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        if (type == '+') {
	            Game.setScaleFactor(Game.getScaleFactor() + zoomAmount);
	            if (Game.getScaleFactor() >= 200.0f) {
	                Game.setScaleFactor(200.0f);
	            } else {
	                newX = Game.getScrollX() - Game.getSolutionGrid().length * zoomAmount;
	                Game.setScrollX(newX);
	                Game.setTweenEndX(newX);
	                Game.setTweenStartX(newX);
	                
	                newY = Game.getScrollY() - (zoomAmount * Game.getSolutionGrid()[0].length);
	                Game.setScrollY(newY);
	                Game.setTweenEndY(newY);
	                Game.setTweenStartY(newY);
	            }
	        } else if (type == '-') {
	            float newScaleFactor = Game.getScaleFactor() - zoomAmount;
	            // With width 600, getSize() 15, scale 45 and amount 5, 40*15 = 600 is at least
	            // 600, so the zoom-out is applied. Amount 6 gives 585 and is refused unless the
	            // bottom bar shows and 585 is at least 400.
	            boolean canZoomOut = (newScaleFactor * Game.puzzleModel.getSize() >= Game.puzzleView.getWidth()) |
	                               (Game.isBottomBarVisible() && (newScaleFactor * Game.puzzleModel.getSize() >= ((Game.puzzleView.getWidth() * 2) / 3)));
	            
	            if (canZoomOut) {
	                Game.setScaleFactor(newScaleFactor);
	                newX = Game.getScrollX() + (Game.getSolutionGrid().length * zoomAmount / 2f);
	                Game.setScrollX(newX);
	                Game.setTweenEndX(newX);
	                Game.setTweenStartX(newX);
	                
	                newY = Game.getScrollY() + (zoomAmount * Game.getSolutionGrid()[0].length / 2.0f);
	                Game.setScrollY(newY);
	                Game.setTweenEndY(newY);
	                Game.setTweenStartY(newY);
	            }
	        }
	    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
	        if (type == '+') {
	            Game.setScaleFactor(Game.getScaleFactor() + zoomAmount);
	            if (Game.getScaleFactor() >= 200.0f) {
	                Game.setScaleFactor(200.0f);
	            } else {
	                newX = Game.getScrollX() - (Game.getSolutionGrid().length * zoomAmount / 2.0f);
	                Game.setScrollX(newX);
	                Game.setTweenEndX(newX);
	                Game.setTweenStartX(newX);
	                
	                newY = Game.getScrollY() - (zoomAmount * Game.getSolutionGrid()[0].length / 2.0f);
	                Game.setScrollY(newY);
	                Game.setTweenEndY(newY);
	                Game.setTweenStartY(newY);
	            }
	        } else if (type == '-') {
	            float newScaleFactor = Game.getScaleFactor() - zoomAmount;
	            boolean canZoomOut = (newScaleFactor * Game.puzzleModel.getSize() >= Game.puzzleView.getWidth()) |
	                               (Game.isBottomBarVisible() && (newScaleFactor * Game.puzzleModel.getSize() >= ((Game.puzzleView.getWidth() * 2) / 3f)));
	            
	            if (canZoomOut) {
	                Game.setScaleFactor(newScaleFactor);
	                newX = Game.getScrollX() + (Game.getSolutionGrid().length * zoomAmount / 2f);
	                Game.setScrollX(newX);
	                Game.setTweenEndX(newX);
	                Game.setTweenStartX(newX);
	                
	                newY = Game.getScrollY() + (zoomAmount * Game.getSolutionGrid()[0].length / 2.0f);
	                Game.setScrollY(newY);
	                Game.setTweenEndY(newY);
	                Game.setTweenStartY(newY);
	            }
	        }
	    }
	    
	    setScaledTextSize(7f, blackCellPaint, Game.getScaleFactor());
	    setScaledTextSize(20f, Game.getFontPaint(), Game.getScaleFactor());
	    
	    if (Game.getSettingsPopupHolder() == null) {
	        updateHighlights();
	    } else if (Game.getSettingsPopupHolder() != null && !Game.getSettingsPopupHolder().isScaling()) {
	        updateHighlights();
	    } else {
	        clampViewport();
	    }
	}

	/**
	 * True unless some cell of the clue is blank '-'. The grid is indexed by cols[i] for the row
	 * and rows[i] for the column. An exception leaves the result as found up to that point.
	 */
	public boolean isClueFilled(int clueIndex) {

		boolean isFilled = true;
try{
		for (int i = 0; i < Game.clues[clueIndex].length; i++) {
			if (Game.getSolutionGrid()[Game.clues[clueIndex].cols[i]][Game.clues[clueIndex].rows[i]] == '-') {
				isFilled = false;
			}
		}}catch(Exception e){}
		return isFilled;

	}

	/**
	 * Each frame wraps the buffer in a new static canvas and refreshes the layout when the width
	 * changed or settings were open. It then sizes the paints, fills the buffer with accentPaint,
	 * draws through onOrientationChanged and copies the buffer to the screen. The completed flag
	 * is true only while drawing, and any exception skips the copy for that frame.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
	    CrosswordView2.canvas = new Canvas(buffer);
	    
	    // Trigger layout refresh if needed
	    if (Game.isSettingsOpen || Game.puzzleView.getWidth() != clueIndex) {
	        // The stored width makes refreshLayout run once per width change, for example on the
	        // first frame and after rotation.
	        clueIndex = Game.puzzleView.getWidth();
	        refreshLayout();
	    }
	    
	    // Update text paints with current zoom
	    setScaledTextSize(7f, blackCellPaint, Game.getScaleFactor());
	    setScaledTextSize(20f, Game.getFontPaint(), Game.getScaleFactor());
	    Game.setCompletedFlag(true);
	    
	    // Draw into the off-screen buffer, then copy it to the screen
	    try {
	        CrosswordView2.canvas.drawRect(0, 0, getWidth(), getHeight(), accentPaint);
	        onOrientationChanged();
	        canvas.drawBitmap(buffer, 0, 0, null);
	    } catch (Exception e) {}
	    
	    Game.setCompletedFlag(false);
	    super.onDraw(canvas);
	}

	/** Called when a key was pressed in the application. **/
	@Override
	public boolean onKey(final View v, int keyCode, KeyEvent event) 
	{

		// Each key event, down or up, clears peek and stores the key's display label as the
		// selected letter, which the handlers below and the drawing code read. The label is reset
		// to '-' before returning.
		Game.setInputFlag(false);
		Game.setPeekOn(false);

		Game.setSelectedLetter(event.getDisplayLabel());

		try
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN) 
			{

				// Space and the D-pad centre switch direction. With "clueNav", left and up go back
				// and right and down go forward, within the word or to the neighbouring word.
				// Without it the arrows move cell by cell over the grid, skipping blocks and
				// wrapping at the edges, and select a word containing the new cell. Tab and comma
				// go to the next word, period to the previous one.
				app.core.DebugLog.log(Game.logTag,"DOWN CODE is: " + keyCode);

				// Don't handle the Menu hardware key or back button.
				if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
				{
				}

				/*** Handle navigation keys. *********/

				else if (keyCode == KeyEvent.KEYCODE_SPACE) 
				{ // switch clue direction
					changeMode();

				}
				else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) 
				{ // switch clue direction
					changeMode();

				}
				else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) 
				{

					app.core.DebugLog.log(Game.logTag,"DPAD LEFT ");
					if (Game.prefs.getBoolean("clueNav", false))
					{
						if(Game.gameState.getDirection() == "ACROSS")
						{

							decrementCursor();
							app.core.DebugLog.log(Game.logTag,"return deccur "+ String.valueOf(Game.gameState.offset));

						}else
						{
							refreshPuzzleView2();
						}

					}
					else
					{
						// Left in a down word: the search steps left along the cursor row and
						// selects an across word containing the new cell, falling back to down
						// words.
						PuzzleCursor gs=Game.gameState;
						if(gs.clue!=null)
						{
							//move horizontal one cell, resolve match
							if(gs.clue.direction=="DOWN")
							{	
								int startCol= gs.getStartCol();
								int startRow=gs.getStartRow()+gs.offset;

								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(startCol-xChange<0)
									{
										// Wrap-around when the search passes the left edge: the
										// next cell tested becomes the last column. With startCol
										// 0 and 15 entries, xChange becomes -14, so the column
										// tested is 14, and the following passes walk left from
										// there. The row length is used as the column bound.
										xChange=startCol-Game.getSolutionGrid()[0].length +1;
									}
									if(Game.getSolutionGrid()[startRow][startCol-xChange]!='.')
									{
										found=true;
									}
								}

								// the down clues are searched only when no across clue stopped the search
								boolean searchRest=true;
								for(int i =0;i<findFirstDownWordIndex();i++)
								{
									if(!selectClueAtCell(i, startCol-xChange, startRow))
									{
										searchRest=false;
										break;
									}
								}
								if(searchRest)
								{
									for(int i =findFirstDownWordIndex();i<Game.clues.length-1;i++)
									{
										if(!selectClueAtCell(i, startCol-xChange, startRow))
										{
											break;
										}
									}
								}


							}
							else if(gs.clue.direction=="ACROSS")
							{

								// Left in an across word: only across clues are tried, so a cell
								// that belongs only to a down word selects nothing.
								int startCol= gs.getStartCol();
								int startRow=Game.gameState.getStartRow();

								int currentOffset=Game.gameState.offset;
								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(currentOffset+startCol-xChange<0)
									{
										xChange=currentOffset+startCol-Game.getSolutionGrid()[0].length +1;
									}
									if(Game.getSolutionGrid()[startRow][currentOffset+startCol-xChange]!='.')
									{
										found=true;
									}
								}

								for(int i =0;i<findFirstDownWordIndex();i++)
								{
									if(!selectClueAtCell(i, currentOffset+startCol-xChange, startRow))
									{
										break;
									}

								}

							}
						}
					}

				}
				else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) 
				{
					app.core.DebugLog.log(Game.logTag,"DPAD RIGHT ");
					if (Game.prefs.getBoolean("clueNav", false))
					{
						if(Game.gameState.getDirection() == "ACROSS")
						{

							incrementCursor(true);
						}else
						{

							clearSelection();
						}
					}
					else
					{

						PuzzleCursor gs=Game.gameState;
						if(gs.clue!=null)
						{
							//move horizontal one cell, resolve match
							if(gs.clue.direction=="DOWN")
							{	
								int startCol= gs.getStartCol();
								int startRow=gs.getStartRow()+gs.offset;

								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									// Moving right past the last column wraps: xChange becomes
									// -startCol, so the next test is column 0. With startCol 14 of
									// 15 columns, xChange 1 gives 15, which is reset to -14.
									if(startCol+xChange>=Game.getSolutionGrid()[0].length)
									{
										xChange=-startCol;
									}
									if(Game.getSolutionGrid()[startRow][startCol+xChange]!='.')
									{
										found=true;
									}
								}

								// the down clues are searched only when no across clue stopped the search
								boolean searchRest=true;
								for(int i =0;i<findFirstDownWordIndex();i++)
								{
									if(!selectClueAtCell(i, startCol+xChange, startRow))
									{
										searchRest=false;
										break;
									}
								}
								if(searchRest)
								{
									for(int i =findFirstDownWordIndex();i<Game.clues.length-1;i++)
									{
										if(!selectClueAtCell(i, startCol+xChange, startRow))
										{
											break;
										}
									}
								}


							}
							else if(gs.clue.direction=="ACROSS")
							{

								int startCol= gs.getStartCol();
								int startRow=Game.gameState.getStartRow();

								int currentOffset=Game.gameState.offset;
								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(currentOffset+startCol+xChange>=Game.getSolutionGrid()[0].length)
									{
										xChange=-(currentOffset+startCol);
									}
									if(Game.getSolutionGrid()[startRow][currentOffset+startCol+xChange]!='.')
									{
										found=true;
										app.core.DebugLog.log(Game.logTag,"found x " + String.valueOf(currentOffset+startCol+xChange));
									}
								}

								for(int i =0;i<findFirstDownWordIndex();i++)
								{
									if(!selectClueAtCell(i, currentOffset+startCol+xChange, startRow))
									{
										break;
									}

								}
							}
						}
					}

				}
				else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) 
				{

					app.core.DebugLog.log(Game.logTag,"orient  " +Game.gameState.getDirection());

					if (Game.prefs.getBoolean("clueNav", false))
					{

						if(Game.gameState.getDirection() == "DOWN")
						{
							decrementCursor();
						}else
						{

							refreshPuzzleView2();
						}
					}

					else
					{

						PuzzleCursor gs=Game.gameState;
						if(gs.clue!=null)
						{
							//move vertical one cell, resolve match
							if(gs.clue.direction=="DOWN")
							{	
								int startCol= gs.getStartCol();
								int startRow=gs.getStartRow()+gs.offset;

								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(startRow-xChange<0)
									{
										// Up past row 0 wraps to the last row: at row 0 of 15
										// rows, xChange becomes -14 and row 14 is tested.
										xChange=startRow-Game.getSolutionGrid().length +1;
									}
									if(Game.getSolutionGrid()[startRow-xChange][startCol]!='.')
									{
										found=true;
									}
								}

								// Up in a down word: only down clues are tried for the new cell.
								for(int i =findFirstDownWordIndex();i<Game.clues.length;i++)
								{
									if(!selectClueAtCell(i, startCol, startRow-xChange))
									{
										break;
									}
								}


							}
							else if(gs.clue.direction=="ACROSS")
							{

								int startCol= gs.getStartCol();
								int startRow=Game.gameState.getStartRow();

								int currentOffset=Game.gameState.offset;
								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(startRow-xChange<0)
									{
										xChange=startRow-Game.getSolutionGrid().length +1;
									}
									if(Game.getSolutionGrid()[startRow-xChange][startCol+currentOffset]!='.')
									{
										found=true;
									}
								}

								// the across clues are searched only when no down clue stopped the search
								boolean searchRest=true;
								for(int i =findFirstDownWordIndex();i<Game.clues.length;i++)
								{
									if(!selectClueAtCell(i, startCol+currentOffset, startRow-xChange))
									{
										searchRest=false;
										break;
									}

								}
								if(searchRest)
								{
									for(int i =0;i<findFirstDownWordIndex();i++)
									{
										if(!selectClueAtCell(i, startCol+currentOffset, startRow-xChange))
										{
											break;
										}
									}
								}
							}
						}
					}

				}
				else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) 
				{

					app.core.DebugLog.log(Game.logTag,"DPAD DOWN ");
					if (Game.prefs.getBoolean("clueNav", false))
					{

						if(Game.gameState.getDirection() == "DOWN")
						{
							advanceCursor();
						}else
						{
							clearSelection();
						}
					}
					else
					{
						PuzzleCursor gs=Game.gameState;
						if(gs.clue!=null)
						{
							//move vertical one cell, resolve match
							if(gs.clue.direction=="DOWN")
							{	
								int startCol= gs.getStartCol();
								int startRow=gs.getStartRow()+gs.offset;

								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(startRow+xChange>=Game.getSolutionGrid().length)
									{
										xChange=-startRow;
									}
									// Down in a down word: the walk passes blocks and wraps from
									// the last row to row 0 before down clues are tried.
									if(Game.getSolutionGrid()[startRow+xChange][startCol]!='.')
									{
										found=true;
									}
								}
								for(int i =findFirstDownWordIndex();i<Game.clues.length;i++)
								{
									if(!selectClueAtCell(i, startCol, startRow+xChange))
									{
										break;
									}
								}


							}
							else if(gs.clue.direction=="ACROSS")
							{

								int startCol= gs.getStartCol();
								int startRow=Game.gameState.getStartRow();

									int currentOffset=Game.gameState.offset;
								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(startRow+xChange>=Game.getSolutionGrid().length)
									{
										xChange=-startRow;
									}
									if(Game.getSolutionGrid()[startRow+xChange][startCol+currentOffset]!='.')
									{
										found=true;
									}
								}

								// the across clues are searched only when no down clue stopped the search
								boolean searchRest=true;
								for(int i =findFirstDownWordIndex();i<Game.clues.length;i++)
								{
									if(!selectClueAtCell(i, startCol+currentOffset, startRow+xChange))
									{
										searchRest=false;
										break;
									}

								}
								if(searchRest)
								{
									for(int i =0;i<findFirstDownWordIndex();i++)
									{
										if(!selectClueAtCell(i, startCol+currentOffset, startRow+xChange))
										{
											break;
										}
									}
								}
							}
						}
					}


				}
				else if (keyCode == KeyEvent.KEYCODE_TAB) 
				{
					clearSelection();
				}

				else if (keyCode == KeyEvent.KEYCODE_COMMA) 
				{
					clearSelection();
				}
				else if (keyCode == KeyEvent.KEYCODE_PERIOD) 
				{
					refreshPuzzleView2();

				}


			}

			// Letters are entered on key up. Alt with label 'P' resets the width and tween and
			// toggles the bottom bar. Delete removes a character, either the last one of a
			// multi-letter cell or through onDeleteKey. Any character listed in Game.getSymbols()
			// fills the cursor cell.
			if (event.getAction() == KeyEvent.ACTION_UP) 
			{
				if ((event.isAltPressed() &event.getDisplayLabel()=='P') ) 
				{
					//pause
					Game.minWidth = Game.defaultMinWidth;
					restoreState();
					Game.setCompletedFlag(false);
					Game.setTweenFrame(Game.getTweenFrames());

					Game.toggleBottomBar();
				}

				else if(keyCode ==KeyEvent.KEYCODE_DEL)
				{
					Game.setSelectedLetter('-');
					if(Game.isMultiLetterEntry())
					{
						PuzzleCursor gs=Game.gameState;
						int row;
						int col;
						if(gs.clue.direction == "ACROSS")
						{
							row=gs.getStartRow();
							col=Game.gameState.getStartCol()+Game.gameState.offset;
						}
						else
						{
							row=gs.getStartRow()+Game.gameState.offset;
							col=Game.gameState.getStartCol();
						}
						// Same trimming as the '~' button: "ABC" becomes "AB", and when one
						// character is left it also goes into the solution grid. A single
						// character is cleared and the grid set to '-'.
						if(PuzzleGrid.cellValues[row][col].length()>1)
						{
							String[] rowEntries=PuzzleGrid.cellValues[row];
							String entry=rowEntries[col];
							rowEntries[col]=entry.substring(0,entry.length()-1);

							if(PuzzleGrid.cellValues[row][col].length()==1)
							{
								Game.getSolutionGrid()[row][col]=PuzzleGrid.cellValues[row][col].charAt(0);
							}



						}
						else
						{
							if(PuzzleGrid.cellValues[row][col].length()==1)
							{
								PuzzleGrid.cellValues[row][col]="";
								Game.getSolutionGrid()[row][col]='-';
							}

						}
					}
					else {
						onDeleteKey();
					}
				}
				
				
				else if (Game.getSymbols().indexOf(String.valueOf(event.getDisplayLabel())) != -1) {
					fillCurrentCell(); 
				}
			}
			// In view mode 2, Back returns to mode 1 and lays everything out again;
			// setPreviousViewMode reads the mode after it was set, so 1 is recorded. Other keys
			// call scrollToSelectionY in portrait and scrollToSelectionX in landscape.
			if (Game.getViewMode() == 2) 
			{

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					Game.setViewMode(1);
					Game.setPreviousViewMode(Game.getViewMode());
					Game.relayoutAll();


				}else{
					if (Game.config.orientation == Configuration.ORIENTATION_PORTRAIT) 
					{
						scrollToSelectionY();
					}else{
						scrollToSelectionX();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		Game.setSelectedLetter('-');
		// Returns true for every key, so no key event, including the ignored Back and Menu, goes
		// on to other handlers.
		return true;

	}


	/** Receive a touch event. */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{

		// The settings popup holder sees each event first unless hintsMode is on, and while it is
		// scaling the gesture is left to it. Events are then processed when autoAdvance is set, or
		// for a release or second-pointer down within 500 ms of the last touch during a
		// multi-touch gesture. Down records the start point, move pans or shows the loupe, and up
		// ends the gesture through handleTouchUp.
		consumedTouch = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			isAnimating = false;
		}
		// A scaling popup holder also turns autoAdvance off, and it stays off until a release the
		// holder does not consume.
		if (Game.getSettingsPopupHolder() != null & !Game.hintsMode ) 
		{

			Game.getSettingsPopupHolder().onTouch(event);
			consumedTouch = Game.getSettingsPopupHolder().isScaling();
			if (consumedTouch) 
			{
				Game.fingerDown = false;
				autoAdvance = false;

			}

		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			isInitialized = false;
		}

		// A second pointer marks the gesture as multi-touch, which makes handleTouchUp defer taps
		// through DeferredTapRunnable or DelayedTapRunnable2.
		if (event.getPointerCount() > 1) 
		{
			isInitialized = true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			if (consumedTouch) 
			{
				isAnimating = true;
			}
		}
		
			if (!consumedTouch && !isAnimating && (autoAdvance || (((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN)) 
					&& (System.currentTimeMillis() - Game.getLastTouchTime() < 500) && (isInitialized)))) 
			{
			Game.setPeekOn(false);
			Game.isHintsOnly = false;
			Game.pendingSelection = false;

			float pX = event.getX();
			float pY = event.getY();
			Game.touchPointX = pX;
			Game.touchPointY = pY;
			Game.setCurrentX(pX);
			Game.setCurrentY(pY);

			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				downX = pX;
				downY = pY;
				// scale keeps the touch-down y.
				scale = pY;

				Game.setLastTouchTime(System.currentTimeMillis());
				Game.setLastTimeValue(System.currentTimeMillis());
				Game.hintsMode = false;
				Game.setDownX(pX);
				Game.setDownY(pY);
				Game.touchHeld = true;
				Game.fingerDown = true;
				// A new thread is started on every processed touch down; held still, it opens the loupe.
				Game.holdCheckActive = true;
				Game.holdPending = true;
				new Thread(new StillnessVibrateTask()).start();
				if (Game.fingerDown) 
				{
					if (event.getPointerCount() > 1) 
					{
						isInitialized = true;
					}
				}
				handleTouchDown(pX, pY);

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				Game.fingerDown = false;
				Game.holdPending = false;

				// With hintsMode on, a release only closes the loupe and redraws, and tap handling
				// is skipped.
				if (Game.hintsMode) 
				{
					Game.hintsMode = false;
					Game.touchHeld = false;
					if (Game.loupePopup != null && Game.loupePopup.isShowing()) 
					{
						Game.loupePopup.dismiss();
						redrawAll();
					}


				}else
				{
					if (Game.loupePopup != null && Game.loupePopup.isShowing())
					{
						Game.loupePopup.dismiss();

					}
					handleTouchUp(pX, pY, event);
				}
				// isInitialized and needsRedraw are cleared at the end of every processed release.
				isInitialized = false;

				needsRedraw = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (Game.hintsMode) 
				{
					Game.showLoupeAt(pX,pY);
				}else{


					onTouchDown(pX, pY);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				Game.fingerDown = false;
				Game.holdPending = false;
				Game.hintsMode = false;
				isInitialized = false;
				Game.touchHeld = false;
				try {
					if (Game.loupePopup.isShowing()) {
						Game.loupePopup.dismiss();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

			if (Game.hintsMode) 
			{
				Game.hintsView.invalidate();	

				if (event.getAction() ==  MotionEvent.ACTION_UP | event.getAction() ==  MotionEvent.ACTION_CANCEL) 
				{

					Game.hintsMode = false;

				}
			}
			// Any open options popup is closed by a processed touch.
			if (Game.optionsPopup != null) {
				if (Game.optionsPopup.isShowing()) {
					Game.optionsPopup.dismiss();
				}
			}
		}else if (!consumedTouch  &event.getAction() == MotionEvent.ACTION_UP) 
		{

			// A release that was not processed turns autoAdvance back on, so the next gesture is
			// handled again after the popup holder stops scaling.
			autoAdvance = true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			Game.fingerDown = false;
		}

		// Returns true for every event, so the rest of the gesture keeps coming to this view.
		return true;
	}


	/**
	 * Trackball moves pass the event's x and y to handleClueNavigation, followed by a redraw.
	 * ACTION_DOWN only reads the view mode.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) 
	{
		Game.setPeekOn(false);
		float pX = event.getX();
		float pY = event.getY();
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			Game.getViewMode();

			break;
		case MotionEvent.ACTION_MOVE:
			try {
				handleClueNavigation(pX,pY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			invalidate();

			break;

		}
		return true;
	}

	/**
	 * Names other classes and pieces call, each handing on to the member that does the work.
	 */
	static void updateSolveTime() {
		formatSolveTime();
	}

	/**
	 * Static access to scaleTextSize, which sizes text per 25-pixel cell.
	 */
	static void setScaledTextSize(float size, Paint paint, float factor) {
		scaleTextSize(size, paint, factor);
	}

	static void applyFlag(CrosswordView2 view, boolean enabled) {
		applyModeOf(view, enabled);
	}

	static void refresh(CrosswordView2 view) {
		refreshLayoutOf(view);
	}

	static void moveForward(CrosswordView2 pV) {
		pV.incrementCursor(true);
	}

	/**
	 * Hands out gridPaint, the paint for the selected word's cells, whose colour drawBoard changes
	 * for night grid mode.
	 */
	static Paint getActiveWordPaint() {
		return getGridLinePaint();
	}

	/**
	 * Hands out cellPaint, the ordinary cell background paint, whose colour paintCell sets before
	 * each cell.
	 */
	static Paint getShadowPaint() {
		return cellPaint;
	}

	public boolean isCellFilled(int clueIndex) {
		return isClueFilled(clueIndex);
	}

	public Boolean isHighlighted(PuzzleClue pc) {
		return hasCrossingWith(pc);
	}

	public void resetAnimation() {
		restoreState();
	}

	public void refreshClueStates() {
		findCrossing();
	}

	/**
	 * True when clue wordIdx contains the cell at column col, row row; noClueAt matches col
	 * against rows[] and row against cols[].
	 */
	private boolean isCellInWord(int wordIdx, int col, int row) {
		return !noClueAt(wordIdx, col, row);
	}

	/**
	 * Searches the current word from its end for a stop cell through scanWordBackward, which also
	 * moves the offset there.
	 */
	private boolean hasEmptyCell() {
		return scanWordBackward();
	}

	/**
	 * A press on a rail arrow only resets the current width through restoreState.
	 */
	private void onBarButtonPressed() {
		restoreState();
	}

	/**
	 * Slider drag started by a touch down while zoom is on.
	 */
	private void handleScrollbarDrag(float x, float y) {
		dragSlider(x, y);
	}

	/**
	 * Calls jumpToNextWord, which moves forward to the next word by jumpType.
	 */
	private void autoJumpBack() {
		jumpToNextWord();
	}

	/**
	 * Steps the cursor back one cell, or to an earlier word from offset 0.
	 */
	private void moveBack() {
		decrementCursor();
	}

	/**
	 * Column search for the next down word with an editable cell.
	 */
	private void scrollToCursorState() {
		jumpToNextFreeCell();
	}

	/**
	 * Slider drag that also tracks isAnimating2 for releaseSlider.
	 */
	private void updatePosition(float x, float y) {
		dragSliderBar(x, y);
	}

	/**
	 * enabled decides whether scrollToCursor may scroll or only clamps the viewport.
	 */
	private void applyMode(boolean enabled) {
		updateGame(enabled);
	}

	/**
	 * Puts the static flags back to their start values. They outlive any single view, so a new
	 * puzzle would otherwise inherit them.
	 */
	private static void resetStaticFields() {
		needsRedraw = false;
		redrawSuspended = false;
		pendingReset = false;
		firstRun = true;
	}
}
