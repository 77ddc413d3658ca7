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

public class CrosswordView2 extends View implements View.OnKeyListener {

	/**
	 * Static, so each new view overwrites the id seen by every instance and by submitPuzzleTask.
	 */
	static int puzzleId;

	private float displayDensity;
	private float paintScale;

	private float baseY;
	private float dragOffsetY;
	boolean dragging = false;

	boolean showSolution = false;
	boolean hasFocus = false;
	int clueIndex = 0;

	static boolean redrawSuspended;

	float bitmapScale = 6f;

	boolean consumedTouch = false;
	boolean isInitialized = false;
	boolean isAnimating = false;

	static float cellSize2 = 27;

	static float bottomClueHeight = 10;
	int clueStrokeWidth = 6;
	int clueMaxWidth = 55;

	static boolean autoAdvance = true;

	static RectF clipRect;

	Paint paint;
	int cellCount;
	float scale;

	public static Canvas canvas;
	/**
	 * Resets the shared Game flags so a new puzzle never starts locked or in a keyboard, reveal or
	 * hint state.
	 */
	public CrosswordView2(Context context, int puzzleId2) {
		super(context);
		setOnKeyListener(this);
		setDrawingCacheEnabled(true);
		context2 = context;
		puzzleId = puzzleId2;
		setFocusable(true);
		setFocusableInTouchMode(true);
		Game.setKeyboardMode(false);
		Game.setRevealingFlag(false);
		Game.setHintsFlag(false);
		Game.setDirty(false);
		Game.setPuzzleLocked(false);
		Game.setKeyHeld(false);

		clueNavStarted = false;

		initPaints();
		// RGB_565 has no alpha channel and uses 2 bytes per pixel, about 500 KB for 500x500.
		buffer = Bitmap.createBitmap(500, 500, Bitmap.Config.RGB_565);
		addOnLayoutChangeListener(new LayoutChangeListener(this));
	}

	static void resetPuzzleState() {
		revealSelectedLetter();
	}


	/**
	 * Builds the solve time from PuzzleGrid.elapsedSeconds and appends it to
	 * Game.completedMessage. For example, 3725 s gives 1 h, 2 min, 5 s and the text "1:2:05",
	 * where only seconds are padded to two digits; 45 s gives "0:45", 120 s gives "2:00" and 0 s
	 * gives "0:00".
	 */
	private static void formatSolveTime() {
		Game.timeText = "";
		int totalSeconds = PuzzleGrid.elapsedSeconds;
		int minutes = 0;
		int hours = 0;
		int seconds = totalSeconds;

		if (totalSeconds >= 60) {
			minutes = totalSeconds / 60;
			seconds = totalSeconds - minutes * 60;

		} else if (totalSeconds < 1) {
			Game.timeText = "00";
		}

		if (minutes >= 60) {
			hours = minutes / 60;
			minutes -= hours * 60;
		}


		if (hours > 0) {
			Game.timeText = Game.timeText + String.valueOf(hours) + ":";
		}

		if (minutes > 0)
			Game.timeText = Game.timeText + String.valueOf(minutes) + ":";
		else if (hours > 0 && minutes == 0)
			Game.timeText = Game.timeText + "00";

		if (seconds > 0) {
			String secondsString = String.valueOf(seconds);

			if (secondsString.length() < 2)
				secondsString = "0" + secondsString;

			if (secondsString.length() < 1)
				secondsString = secondsString + "00";

			Game.timeText = Game.timeText + secondsString;

		} else if (minutes > 0 && seconds == 0)
			Game.timeText = Game.timeText + "00";


		// Any total under a minute gets a "0:" prefix so the text always has a minutes part.
		if (totalSeconds < 60) {
			Game.timeText = "0:" + Game.timeText;
		}

		// The completion message is appended to, never reset here, so every call adds another
		// title line and another time line.
		if (Game.puzzleModel != null) {
			Game.completedMessage = Game.completedMessage + "\n" + Game.puzzleModel.title;
		}

		Game.completedMessage = Game.completedMessage + "\n" + "It took you " + Game.timeText;

		Game.shareTime = Game.timeText;

	}


	private void advanceToNextWord() {
		DebugLog.log(Game.logTag, "prevnoauto");

		DebugLog.log(Game.logTag, "prev");

		PuzzleClue clue = Game.gameState.clue;

		int wordId = clue.wordId;

		if (clue != null) {

			if (clue.direction == "DOWN") {
				// A jumpType of 0 to 3 picks the move, and the default is 2. Any other value only
				// redraws.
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
		redrawAll();
	}



	static void updateBoardState() {
		revealSelectedWord();
	}

	/**
	 * Empty cells ("-" or null) get the selected letter. Filled cells append it while they hold
	 * fewer than 10 characters, so a cell never grows beyond 10.
	 */
	private void enterLetter(int row, int col) {

		// 45 is the character '-'. The single & operators evaluate every operand.
		if (!Game.isCompactLayout() && Game.prefs.getBoolean("showMistakes", false)
				& Game.getSelectedLetter() != Game.getSquareAttrs()[row][col]
						& Game.getSolutionGrid()[row][col] == 45) {
			Game.setKeyboardAlt(Game.getSelectedIndex() + 1);
		}

		if (PuzzleGrid.cellValues[row][col] == "-") {
			PuzzleGrid.cellValues[row][col] = String.valueOf(Game.getSelectedLetter());

		} else if (PuzzleGrid.cellValues[row][col] == null) {
			PuzzleGrid.cellValues[row][col] = String.valueOf(Game.getSelectedLetter());

		} else if (PuzzleGrid.cellValues[row][col].length() < 10)
			PuzzleGrid.cellValues[row][col] = PuzzleGrid.cellValues[row][col] + Game.getSelectedLetter();

		// In pencil mode the solved grid is marked '1' unless it holds '4'. In pen mode an
		// existing '1' goes back to '-'.
		if (!Game.prefs.getBoolean("ispenmode", true) & Game.getSolvedGrid()[row][col] != '4')
			Game.getSolvedGrid()[row][col] = '1';

		else if (Game.prefs.getBoolean("ispenmode", true) & Game.getSolvedGrid()[row][col] == '1') {
			Game.getSolvedGrid()[row][col] = '-';
		}
	}

	static boolean checkPuzzleSolved(PuzzleGrid grid) {
		final boolean completed = isPuzzleSolved(grid);

		return completed;
	}

	/**
	 * With showMistakes on, a letter matching the square attribute is written as is. If the
	 * solution cell is '-', the letter is written and marked '1' (pencil) or '2'. For any other
	 * mismatch, the letter is written and marked '2', except when the solution is '}' and the cell
	 * already shows "}".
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
					if (!(Game.getSolutionGrid()[row][col] == '}' && String.valueOf(Game.getSolutionGrid()[row][col]).equals(PuzzleGrid.cellValues[row][col]))) {
						setCellLetter(row, col);
						Game.getSolvedGrid()[row][col] = '2';
					}
				}
			}
		} else {
			// With showMistakes off this applies the same pen/pencil marking as enterLetter before
			// writing the letter.
			if (!Game.prefs.getBoolean("ispenmode", true) & Game.getSolvedGrid()[row][col] != '4')
				Game.getSolvedGrid()[row][col] = '1';
			else if (Game.prefs.getBoolean("ispenmode", true) & Game.getSolvedGrid()[row][col] == '1') {
				Game.getSolvedGrid()[row][col] = '-';
			}


			setCellLetter(row, col);
		}

	}

	static void triggerSolutionDialog() {
		showSolutionDialog();
	}


	static boolean wordFitsAt(int row, int col, int len) {
		return isPositionFree(row, col, len);
	}

	/**
	 * Returns Game.clues.length when there is no down clue.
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
	 * Any exception from drawing is dropped. If drawBoard throws, the clue bars are not drawn on
	 * that pass.
	 */
	private void refreshPuzzleSafely() {
		try {
			drawBoard();

			if (Game.isBottomBarVisible()) {
				drawClueBars();
			}
		} catch (Exception e) {}

	}


	static boolean wordMatchesAt(int row, int col, int len) {
		return noClueAt(row, col, len);
	}


	private void findFirstIncompleteWord() {
		for (int i = 0; i < Game.gameState.length - 1; ++i)
			if (canEditAcross(i))
				break;
	}



	public static synchronized void centerPuzzleView() {

		// Stores the spare width and height, which is view size minus grid size in pixels. It is
		// negative when the grid is larger: a 1080 px view with 15 cells at scale 80 gives 1080 -
		// 1200 = -120.
		Game.setRepeatCount((int) (Game.puzzleView.getWidth() - (Game.puzzleModel.getWidthCells() * (Game.getScaleFactor()))));
		Game.setHintsCount((int) (Game.puzzleView.getHeight() - (Game.puzzleModel.getHeightCells() * (Game.getScaleFactor()))));


		DebugLog.log(Game.logTag, "reset bounds lowerBoundVert " + (Game.getHintCount()));

	}


	/**
	 * Pans the puzzle so that it follows the finger, using the offsets stored on touch down. With
	 * no popup holder, both axes move freely; with a closed popup, an axis stays put while the
	 * grid is within 0.3 of a cell of the view on that axis; with an open popup, nothing moves.
	 */
	private void dragPuzzle(float x, float y) {

		DebugLog.log(Game.logTag, "lowerBoundVert " + Game.getHintCount());

		if (Game.getSettingsPopupHolder() == null) {

			Game.setPopupHeightScale(x - baseY);

			Game.setTextScale(y - dragOffsetY);

			return;
		}

		if (Game.getSettingsPopupHolder() != null && Game.getSettingsPopupHolder().isOpen() == false) {

			// Only pan along an axis when the puzzle does not already fit that axis
			if (Game.getScaleFactor() * Game.puzzleModel.getWidthCells() < Game.puzzleView.getWidth() + Game.getScaleFactor() * 0.3f && Game.getScaleFactor() * Game.puzzleModel.getWidthCells() > Game.puzzleView.getWidth() - Game.getScaleFactor() * 0.3f) {

			} else Game.setPopupHeightScale(x - baseY);

			if (Game.getScaleFactor() * Game.puzzleModel.getHeightCells() < Game.puzzleView.getHeight() + Game.getScaleFactor() * 0.3f && Game.getScaleFactor() * Game.puzzleModel.getHeightCells() > Game.puzzleView.getHeight() - Game.getScaleFactor() * 0.3f) {

			} else Game.setTextScale(y - dragOffsetY);

		}
	}



	/**
	 * Only words after the current offset are checked, so this is false when the cursor is on the
	 * last word.
	 */
	private boolean hasIncompleteWordAfter() {
		for (int i = Game.gameState.offset + 1; i < Game.gameState.length; ++i) {
			if (canEditAcross(i))
				return true;
		}
		return false;
	}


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


	private void setCellLetter(int row, int col) {

		// Cells whose solution is '.' are never written, in either grid.
		if (Game.getSolutionGrid()[row][col] == '.')
			return;

		Game.getSolutionGrid()[row][col] = Game.getSelectedLetter();
		PuzzleGrid.cellValues[row][col] = String.valueOf(Game.getSelectedLetter());

	}


	/**
	 * Every touch first clears the transient mode flags, then sorts the touch into a rail or bar
	 * region by orientation, tilt, zoom and mirroring. Rails are 90 dp wide, and the landscape
	 * strip spans 171 dp (90 + 81) from the right edge. A tiltValue of exactly 25 passes neither
	 * the "< 25" nor the "> 25" test.
	 */
	private void handleTouchDown(float x, float y) {

		touchHandled = false;
		Game.setIsGrid(false);
		dirty = false;
		dragStartedOnRail = false;
		dragRight = false;
		dragLeft = false;

		Game.setKeyboardMode(false);
		Game.setRevealingFlag(false);
		Game.setHintsFlag(false);
		Game.setDirty(false);

		Game.setRevealing(false);
		Game.setNightFlag(false);
		Game.setOptionsShown(false);

		Game.isLandscape = false;

		Game.setClearing(false);
		Game.setPanMode(false);
		Game.hideOptions();

		if (Game.isHinting()) {
			handleScrollbarDrag(x, y);
		} else {
			isSelecting = false;

			Game.setSelectedIndex(1);
			animating = false;

			// Touch on the bottom bar in portrait
			if (y > Game.puzzleView.getHeight() - (int) (Game.displayDensity * 45.0F)
					& (x > Game.getScreenWidth() / 2 & !Game.isMirrored | x < Game.getScreenWidth() / 2 & Game.isMirrored)
					& Game.config.orientation == Configuration.ORIENTATION_PORTRAIT) {

				if (Game.tiltValue < 25 & x > Game.getScreenWidth() / 2) {
					Game.isLandscape = true;
				}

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
					// with getTouchX 50 stores 250, and moving to 340 sets 90.
					baseY = x - Game.getTouchX();
					dragOffsetY = y - Game.getScrollStartTop();
					dragLeft = false;
					dragRight = false;
					dragStartedOnRail = false;
				}
			} else {
				boolean landscapeBar = Game.tiltValue > 25
						& Game.config.orientation == Configuration.ORIENTATION_LANDSCAPE
						& y > Game.puzzleView.getHeight() - (int) (Game.displayDensity * 40.0F);
				boolean onRightRail = x > Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.0F) - (int) (Game.displayDensity * 81.0F)
						& x < Game.puzzleView.getWidth()
						& !Game.isMirrored;

				if (landscapeBar
						& (onRightRail | x < Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.0F) - (int) (Game.displayDensity * 81.0F) & Game.isMirrored)) {

					dragStartedOnRail = true;

					if (x < Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.0F) & Game.isZoomEnabled
							& x > Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.0F) - (int) (Game.displayDensity * 81.0F) & !Game.isMirrored
							| x < (int) (Game.displayDensity * 90.0F) & Game.isMirrored & Game.isZoomEnabled) {
						dragLeft = true;
					} else if (x < Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.0F) - (int) (Game.displayDensity * 81.0F)
							& x > (int) (Game.displayDensity * 90.0F) & Game.isMirrored & Game.isZoomEnabled
							| x > Game.puzzleView.getWidth() - (int) (Game.displayDensity * 90.0F) & Game.isZoomEnabled & !Game.isMirrored) {
						dragRight = true;
					} else {
						baseY = x - Game.getTouchX();
						dragOffsetY = y - Game.getScrollStartTop();

						Game.setClearing(true);
					}

				} else if (Game.tiltValue < 25
						& Game.config.orientation == Configuration.ORIENTATION_LANDSCAPE
						& y > Game.getScreenHeight() - (int) (Game.displayDensity * 80.0F)
						& x > Game.getScreenWidth() - Game.sideColumnWidth - (int) (Game.displayDensity * 90.0F) - (int) (Game.displayDensity * 81.0F)
						& x < Game.getScreenWidth() - Game.sideColumnWidth) {

					Game.isLandscape = true;

				} else {
					baseY = x - Game.getTouchX();
					dragOffsetY = y - Game.getScrollStartTop();

					dragLeft = false;
					dragRight = false;
					dragStartedOnRail = false;
					Game.setClearing(true);
				}
			}
		}


		isSelectingWord = true;
		invalidate();

	}

	/**
	 * The text size is scaled relative to a 25-unit base: a size of 22 with a factor of 50 gives
	 * 44.
	 */
	static void scaleTextSize(float size, Paint paint, float factor) {
		paint.setTextSize(size / 25.0F * factor);
	}

	private boolean clueNavStarted;
	boolean isSelecting = false;
	boolean touchMoved = false;
	private boolean dirty;
	private boolean touchHandled;
	private boolean isSelectingWord;
	private boolean animating;
	private boolean dragStartedOnRail;
	private boolean dragRight;
	private boolean dragLeft;

	Bitmap gridBitmap;


	Bitmap buffer;




	float cellWidth = 20;
	float cellHeight = 20;
	Paint activePaint = new Paint();


	/**
	 * Computed once at construction from the overlay alpha and scale factor in effect at that
	 * time.
	 */
	float cellInset = (Game.overlayAlpha * Game.getScaleFactor()) / 25f;




	private Paint pencilTextPaint;
	private Paint lightPaint;
	private Paint darkPaint;

	private Paint clueTextPaint;
	private Paint markPaint;

	private Paint blackOutlinePaint;

	private Paint bgPaint;
	private Paint boldBlackPaint;
	private Paint cursorPaint;
	private Paint blackCellPaint;
	private Paint boldTextPaint;
	private Paint hintPaint;

	private Paint beigePaint;
	private Paint fillPaint;
	private Paint cellPaint;

	private Paint blackCellPaint2;

	private Paint clueTextPaint2;
	private Paint cellBorderPaint;
	private Paint clueNumberPaint;

	private Paint grayBoldTextPaint;
	private Paint arrowPaint2;
	private Paint arrowPaint;
	private Paint bitmapPaint;

	private int cellSize;

	private static Paint backgroundPaint;
	private static Paint letterPaint;

	private static Paint highlightPaint;


	private static Paint blankPaint;


	private static Paint gridPaint;
	private static Paint lightBluePaint;
	private static Paint cluePaint;
	private static Paint blackCirclePaint;
	private static Paint borderPaint;
	private static Paint solidPaint;
	private static Paint accentPaint;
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
	float cellTop = 0;
	float cellLeft = 0;
	float cellRight = 0;
	float cellBottom = 0;
	float baseline = 0;
	float cellCenterX = 0;

	String cellText = "";

	Bitmap clueBitmap = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.clueImage);

	Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.backgroundImage);

	Bitmap checkBitmap = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.checkImage);

	Bitmap checkBitmap2 = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.checkImage2);

	Bitmap handleBitmap = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.handleImage);

	Bitmap circleBitmap = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.circleImage);

	Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.arrowImage);

	Bitmap bitmapArrowLeft = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.arrowLeftImage);
	Bitmap bitmapArrowUp = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.arrowUpImage);

	Bitmap arrowLeftIcon = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.arrowLeftIconImage);
	Bitmap arrowLeftPressedIcon = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.arrowLeftPressedImage);
	Bitmap arrowRightIcon = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.arrowRightIconImage);
	Bitmap arrowBitmap2 = BitmapFactory.decodeResource(getResources(),
			ImageResourceIds.arrowImage2);
	Bitmap bottomClueBitmap;
	Context context2;

	/**
	 * The selected letter acts as a command code here. Whatever branch runs, it is reset to '-'
	 * and clearPending is cleared at the end, so one press is handled once.
	 */
	private void handleButtonPress(float x, float y) {

		if (Game.isFinished) {

			Game.isFinished = false;
			Game.setSelectedLetter('-');

			if (Game.isLoading) {

				Game.isLoading = false;

			} else Game.isLoading = true;
		}

		else if (Game.getSelectedLetter() == '\u0137') {
			Game.puzzleView.incrementCursor(true);
		}
		else if (Game.getSelectedLetter() == '^') {

			if (Game.isCompactLayout()) {

				Game.hideOptions();
				int row = 0;
				int col = 0;


				PuzzleCursor state = Game.gameState;

				if (state.clue.direction == "ACROSS") {

					row = state.getStartRow();
					// The cursor cell is derived from the word start plus offset: across words
					// advance the column, and other words advance the row.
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
				Game.showHintsAtPosition((int) x, (int) y);
			}
		}
		else if (Game.getSelectedLetter() == '\u013b') {
			changeMode();
		}

		else if (Game.getSelectedLetter() == '`') {

			if (Game.isLoading) {

				Game.isLoading = false;

			} else Game.isLoading = true;
		}

		else if (Game.getSelectedLetter() == '~') {

			if (Game.isCompactLayout()) {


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

				// Deleting from a multi-letter cell drops its last character. If one character is
				// left, the solution grid mirrors it. A single-letter cell is emptied and its
				// solution reset to '-', unless it is '.'.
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

			// Pen mode toggles only while the button is not disabled and showMistakes is off.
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

			fillCurrentCell();


			if (Game.isLoading) {

				Game.isLoading = false;
				Game.bottomBarView.invalidate();

			}
		}




		Game.setSelectedLetter('-');
		Game.clearPending = false;
	}

	/**
	 * Walks the across clues backwards, starting from the one just before the first down clue. On
	 * the first clue that selectClueAtCell rejects, it stops there if the word has an incorrect
	 * cell, and otherwise jumps one column left, wrapping to the last column when col is 0. It
	 * returns false if no clue is rejected.
	 */
	private boolean moveToPreviousWord(int row, int col, int dir) {
		for (int idx = findFirstDownWordIndex() - 1; idx >= 0; --idx) {
			DebugLog.log("zl9", "_scanWord " + idx);
			if (!selectClueAtCell(idx, col - row, dir)) {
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
	 * Pending work is cancelled and cleared before the new check is queued. The puzzle, id and
	 * elapsed time are read once here and handed to the task.
	 */
	private static void submitPuzzleTask() {

		Game.musicPlayer.cancel();

		Game.musicPlayer.clear();
		int elapsedTime = PuzzleGrid.elapsedSeconds;
		final int snapshotId = puzzleId;
		final PuzzleGrid snapshot = Game.puzzleModel;
		Game.musicPlayer.execute(new PuzzleCompletionCheck(snapshot, snapshotId, elapsedTime));

	}
}
