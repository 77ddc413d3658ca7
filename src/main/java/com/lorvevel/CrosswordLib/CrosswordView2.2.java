package com.lorvevel.CrosswordLib;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import app.core.DebugLog;
import app.core.ImageResourceIds;

/**
 * Custom View that renders and manages a crossword puzzle grid.
 */
public class CrosswordView2 extends View implements View.OnKeyListener {
	static boolean firstRun = true;
	static boolean pendingReset;
	/**
	 * Paints are static, so every instance shares them.
	 */
	private static Paint backgroundPaint;
	private static Paint blankPaint;
	private static Paint gridPaint;
	private static Paint clueTextPaint;
	private static Paint blackCirclePaint;
	private static Paint blackCellPaint;
	private static Paint accentPaint;

	private float downX;
	private float downY;

	private boolean dirty;
	private boolean scrolling;

  private boolean dragStartedOnRail;
  private boolean dragRight;
  private boolean dragLeft;

	Paint paint;
	int cellCount;

	private float dragOffsetX;
	private float dragOffsetY;

	boolean dragging = false;
	boolean hasFocus = false;

	boolean isInitialized = false;

	boolean isSelecting = false;
	boolean isAnimating2 = false;

	float cellWidth = 20.0F;
	float cellHeight = 20.0F;
	float textX = 0.0F;
	float cellTop = 0.0F;
	float cellRight = 0.0F;
	float cellBottom = 0.0F;
	float baseline = 0.0F;
	float cellCenterX = 0.0F;
	float cellCenterY = 0.0F;

	String cellText = "";

	/**
	 * Decoded once per instance. Field initializers run after the View constructor, so
	 * getResources() is usable here.
	 */
	Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.background);
  Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.arrow);
  Bitmap bitmapArrowLeft = BitmapFactory.decodeResource(getResources(), ImageResourceIds.arrowLeft);
  Bitmap bitmapArrowUp = BitmapFactory.decodeResource(getResources(), ImageResourceIds.arrowUp);
  Bitmap arrowLeftIcon = BitmapFactory.decodeResource(getResources(), ImageResourceIds.arrowLeftIcon);
  Bitmap arrowLeftPressedIcon = BitmapFactory.decodeResource(getResources(), ImageResourceIds.arrowLeftPressedIcon);
  Bitmap arrowRightIcon = BitmapFactory.decodeResource(getResources(), ImageResourceIds.arrowRightIcon);

	  private boolean clueNavStarted;

	  /** Route touch-down: hint slider, zoom rail, grid pan, or grid selection */
	  private void onTouchDown(float x, float y) {
	    // Cleared on every touch-down before any routing, including the hint-slider path.
	    Game.setRevealingFlag(false);
	    Game.setRevealing(false);
	    Game.setNightFlag(false);

	    // While hinting, the touch only moves the slider; returning here also skips the final
	    // invalidate.
	    if (Game.isHinting()) {
	      dragSlider(x, y);
	      return;
	    }
	    // Non-short-circuit &, so both sides are evaluated. This branch runs only when a rail drag
	    // is already flagged and orientation is 2; otherwise the bottom-strip test below decides.
	    if (dragStartedOnRail & Game.config.orientation == 2) {
	      dragStartedOnRail = true;
	      if (!Game.isLandscape & Game.isZoomEnabled) {
	        restoreState();
	      }
	      // & binds tighter than |, so this reads as (non-mirrored band, zoom on) | (mirrored, x
	      // within 90dp of the left edge, zoom on). With width 1080 and density 3, 90dp is 270px
	      // and 81dp is 243px, so the non-mirrored band is 567 < x < 810.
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
	        // The right-hand test is grouped the same way: non-mirrored x beyond width minus 90dp
	        // (x > 810 in that example), or mirrored x between 90dp and the start of the left band
	        // (270 < x < 567).
	        dragRight = true;
	      } else {
	        this.dragOffsetX = x - Game.getTouchX();
	        this.dragOffsetY = y - Game.getScrollStartTop();
	        Game.setClearing(true);
	      }
	    } else {
	      // A bottom strip 45dp tall, on the half away from the mirrored side, in orientation 1
	      // only. At density 3 this is the bottom 135px.
	      if (y > Game.puzzleView.getHeight() - (int) (Game.displayDensity * (45f))
	          & ((x > Game.getScreenWidth() / 2 & !Game.mirrorLayout) | (x < Game.getScreenWidth()
	              / 2 & Game.mirrorLayout)) & Game.config.orientation == 1) {
	        if (Game.layoutSize < 25 & x > Game.getScreenWidth() / 2) {
	          Game.isLandscape = true;
	        }
	        // Same precedence: layoutSize > 25 and zoom must hold, then either band applies. A
	        // layoutSize of exactly 25 passes neither this test nor the layoutSize < 25 test
	        // above.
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
	          // A plain touch in the strip records pan offsets and clears the rail flags, so
	          // touch-up does not start a zoom.
	          this.dragOffsetX = x - Game.getTouchX();
	          this.dragOffsetY = y - Game.getScrollStartTop();
	          this.dragLeft = false;
	          this.dragRight = false;
	          this.dragStartedOnRail = false;
	        }
	      } else {
	        // Outside the strip the touch selects or pans the grid. An exception from dragPuzzle
	        // is swallowed so the view is still invalidated.
	        Game.setIsGrid(true);
	        Game.setKeyboardMode(false);
	        Game.setRevealingFlag(false);
	        Game.setHintsFlag(false);
	        Game.setDirty(false);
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
	    // Down clues occupy the tail of Game.clues, from findFirstDownWordIndex() to the end; this
	    // walks them from last to first.
	    int clueIdx = Game.clues.length - 1;
	    boolean atLimit = false;
	    while (clueIdx >= findFirstDownWordIndex()) {

	      DebugLog.log(Game.logTag, "scanWord " + clueIdx);
	      boolean blocked = selectClueAtCell(
	          clueIdx,
	          col,
	          row - offset
	      );
	      // On a false return, stop at once if the word has an incorrect cell; otherwise move one
	      // column left, wrapping column 0 to the last column.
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
	        // Never reset, so one false return anywhere makes the result true.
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
	    puzzleKey = "puzzleCompleted" + Game.getLoadedPuzzleId();

	    // A completed and solved puzzle accepts any cell.
	    if (prefs.getBoolean(puzzleKey, false) && isPuzzleSolved(Game.puzzleModel))
	      return true;
	    try
	    {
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

	  // With clueNav on, x and y act as signed deltas. Along the word a move beyond 2 steps the
	  // cursor; across it, a positive move beyond 1 clears the selection and a negative one
	  // refreshes.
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

	    // break clueNav leaves this whole block and skips any later scan in the same call; a plain
	    // break ends only the index loop it is in.
	    clueNav:

	        if (Game.gameState.clue != null) {
	          // With clueNav off, step to the next non-'.' cell in the gesture's direction,
	          // wrapping at the grid edge, then select a clue there.
	          int row, col, rowScan, offset;
	          if (Game.gameState.clue.direction == "DOWN") {
	            col = Game.gameState.getStartCol();
	            row = Game.gameState.getStartRow() + Game.gameState.offset;

	            if (y > Math.abs(-2.0f)) {

	              offset = 0;
	              rowScan = 0;
	              while (offset == 0) {
	                rowScan += 1;
	                if (row + rowScan >= Game.getSolutionGrid().length) {
	                  // Wraps to the top: row + rowScan becomes 0. With 15 rows and row 14,
	                  // rowScan 1 gives 15, which is reset to -14, so row 0 is checked next. The
	                  // loop ends only on a cell other than '.', and after a full lap that is the
	                  // start cell itself.
	                  rowScan = -row;
	                }
	                if (Game.getSolutionGrid()[row + rowScan][col] != '.') {
	                  offset = 1;

	                }

	              }

	              // Only down clues are tried, stopping at the first index where selectClueAtCell
	              // returns false.
	              int wordIdx = findFirstDownWordIndex();
	              while (wordIdx < Game.clues.length) {
	                if (!selectClueAtCell(wordIdx, col, row + rowScan))
	                  break;

	                wordIdx++;
	              }

	            }
	            else if (y < -2.0f)  {
	              offset = 0;
	              rowScan = 0;
	              while (offset == 0) {
	                rowScan += 1;
	                if (row - rowScan < 0) {
	                  // Wraps to the bottom: row - rowScan becomes length - 1. With 15 rows and
	                  // row 0, rowScan 1 becomes -14, so row 14 is checked.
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

	            if (x > Math.abs(-2.0f))
	            {
	              offset = 0;
	              rowScan = 0;
	              while (offset == 0) {
	                rowScan += 1;
	                // Columns are bounded by the row count here, so this wrap relies on the grid
	                // having as many columns as rows.
	                if (col + rowScan >= Game.getSolutionGrid().length) {
	                  rowScan = -col;
	                }
	                if (Game.getSolutionGrid()[row][col + rowScan] != '.') {
	                  offset = 1;
	                }
	              }

	              // Across clues sit below findFirstDownWordIndex(); they are tried first, then
	              // the down clues.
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


	        // Moves one column right, wrapping the last column to column 0.
	        if (col < Game.getSolutionGrid()[0].length - 1) {

	          setCursor(
	              col + 1, 0);
	        } else {
	          setCursor(0, 0);
	        }
	      }

	      atLimit = true;
	    } else {
	      // Unlike the backward scan, this value is reset, so the final result reflects only the
	      // last down clue checked.
	      atLimit = false;
	    }

	    wordIdx++;
	  }
	  return atLimit;
	}

	/** Clue-specific version of {@link #canEditAcross} */
	private boolean canEditAt(int offset, int clueIndex) {
	  SharedPreferences prefs;
	  String puzzleKey;
	  prefs = Game.prefs;
	  puzzleKey = "puzzleCompleted" + Game.getLoadedPuzzleId();

	  if (prefs.getBoolean(puzzleKey, false) && isPuzzleSolved(Game.puzzleModel))
	    return true;
	  // Direction is matched with contains here. clueIndex must be a valid index into Game.clues,
	  // and with no try block, exceptions reach the caller.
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
		// Flags are cleared before routing so every branch starts from the same state.
		this.dirty = false;
		Game.setIsGrid(false);
		Game.setKeyboardMode(false);
		Game.setHintsFlag(false);
		Game.setDirty(false);
		Game.setRevealing(false);
		Game.setClearing(false);
		if (Game.isHinting()) {
			releaseSlider(x, y);
		} else {
			 if (dragStartedOnRail) {
			      startZoom();
			      this.dragLeft = false;
			      this.dragRight = false;
			 } else {
				 Game.setKeyboardMode(false);
			      Game.setRevealingFlag(false);
			      Game.setHintsFlag(false);
			      Game.setDirty(false);
			      int row;
			      int col;

			      // In compact layout the cursor cell is the current clue's start plus offset
			      // along its direction.
			      if (Game.isCompactLayout()) {
			        if (Game.gameState.clue.direction == "ACROSS") {
			          row = Game.gameState.getStartRow();
			          col = Game.gameState.getStartCol() + Game.gameState.offset;
			        }
			        else {
			          row = Game.gameState.getStartRow() + Game.gameState.offset;
			          col = Game.gameState.getStartCol();
			        }

			        // A rebus entry longer than one character gets an extra redraw 500ms later.
			        if (PuzzleGrid.rebusEntries[row][col].length() > 1) {
			          Game.puzzleView.postRedrawDelayed(500L);
			        }
			        submitPuzzleTask();
			      } else {
				          // && binds looser than &, so this means: last touch under 500ms ago &&
				          // inside a ±15dp box around the down point. At density 2 the box is
				          // ±30px.
				          if (System.currentTimeMillis() - Game.getLastTouchTime() < 500L
				              && x - this.downX > -15.f * Game.displayDensity
				              & x - this.downX < 15.f * Game.displayDensity
				              & y - this.downY < 15.f * Game.displayDensity
				              & y - this.downY > -15.f * Game.displayDensity) {
				            Game.refreshLists();
				            // Once initialized, handling is deferred 500ms; before that the tap is
				            // handled at once.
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
				            // A tap inside the box but outside the double-tap window, with
				            // disMulti off, no dialog showing and the bottom bar hidden, is
				            // handled 500ms later.
				            Game.getUiHandler().postDelayed(new DelayedTapRunnable(this, x, y), 500L);
				            updateGame(false);
				          } else {
				            // A move beyond the box posts its runnable only when initialized;
				            // updateGame runs either way.
				            if (this.isInitialized) {
				              Game.getUiHandler().postDelayed(new DelayedTapRunnable2(this, x, y), 500L);
				            }
				            updateGame(false);
				          }
			      }
	      // On the non-rail path only: restore state when not landscape and zoom is on.
	      if (!Game.isLandscape & Game.isZoomEnabled) {
	          restoreState();}
	      }
		}
		Game.setSelectedLetter('-');
		invalidate();
	    // Rail flags always end cleared, so the next touch-down starts fresh.
	    dragStartedOnRail = false;
	    this.dragLeft = false;
	    this.dragRight = false;
	}

	  /** Find the PuzzleCursor for the word that contains (col,row) */
	  private PuzzleCursor findWordAt(int wordIndex, int col, int row) {
	    // Linear scan. Returns null if the cell is not in the clue, otherwise a cursor at the
	    // first matching position. wordIndex must be a valid clue index.
	    PuzzleCursor result = null;
	    int pos = 0;
	    boolean notFound = true;
	    while (true) {
	      final ClueData clue = Game.clues[wordIndex];
	      if (!(pos < clue.length & notFound)) {
	        return result;
	      }
	      if (col == clue.cols[pos]
	          & row == clue.rows[pos]) {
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

	    int row = Game.gameState.clue.getStartRow();
	    int curCol = Game.gameState.clue.getStartCol() + offset;

	    try {
	      if (Game.prefs.getBoolean("showMistakes", false)
	          & !Game.isPenModeOn()) {
	        // With showMistakes on and pen mode off, the cursor may stop on a '-' cell, a cell
	        // that differs from the square attrs, a cell marked '1', or a '}' cell whose rebus
	        // entry differs from its solution.
	        if (Game.getSolutionGrid()[row][curCol] == '-'
	            | Game.getSolutionGrid()[row][curCol] != Game.getSquareAttrs()[row][curCol]
	            | Game.getSolvedGrid()[row][curCol] == '1'
	            | (Game.getSolutionGrid()[row][curCol] == '}'
	                && !PuzzleGrid.rebusEntries[row][curCol].equals(
	                PuzzleGrid.rebusSolutions[row][curCol]))) {
	          // gameState.offset is written only when the cell is accepted.
	          Game.gameState.offset = offset;
	          return true;
	        }
	      } else // not showMistakes
	      {
	        if (Game.getSolutionGrid()[row][curCol] == '-')
	        {
	          DebugLog.log(Game.logTag, "space");

	          Game.gameState.offset = offset;
	          return true;
	        }

	        // ispenmode counts as true when unset.
	        if (Game.prefs.getBoolean("ispenmode", true)
	            & Game.getSolvedGrid()[row][curCol] == '1') {
	          DebugLog.log(Game.logTag, "pencil");
	          Game.gameState.offset = offset;
	          return true;
	        }

	        // & binds tighter than ||: (pen off, marked '1', not '-') || (pen off, not '1', not
	        // '4', not '}').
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
	    if (Game.config.orientation == 1) {
	      // The band is in raw pixels, not dp: from 70 above the bottom edge to 30 below it.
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
	        // Maps the clamped position to the range 0..50. With width 1000, x 510 gives (490 *
	        // 50) / 980 = 25, and x 980 gives about 49.
	        float scale = ((cellWidth - 20) * 50) / (Game.puzzleView.getWidth() - 20);
	        Game.puzzleView.applyZoom('+', scale);
	        redrawBoard();
	      } else {
	        this.isSelecting = false;
	        isAnimating2 = false;
	      }
	    }

	    else {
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
	  // A clue of length 0 yields true; the scan stops at the first matching cell.
	  boolean result = true;
	  int j2 = 0;
	  while (true) {
	    ClueData clue = Game.clues[clueIndex];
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
	      // Same rules as canFillAcross with the branches in reverse order; the mistake checks at
	      // the end apply only when showMistakes is on and pen mode is off.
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

	        // A pen-off cell marked '1' that is not '-' is accepted. Otherwise the cell must be
	        // pen-off, not '1', not '4' and not '}', or false is returned.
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

	      if (Game.getSolutionGrid()[row][col] == '-'
	          | Game.getSolutionGrid()[row][col] != Game.getSquareAttrs()[row][col]
	          | Game.getSolvedGrid()[row][col] == '1'
	          | (Game.getSolutionGrid()[row][col] == '}'
	              && !PuzzleGrid.rebusEntries[row][col].equals(
	              PuzzleGrid.rebusSolutions[row][col]))) {
	        Game.gameState.offset = offset;
	        return true;
	      }
	    } catch (Exception e) {
	    }
	    // Also reached after a swallowed exception.
	    return false;
	  }
}
