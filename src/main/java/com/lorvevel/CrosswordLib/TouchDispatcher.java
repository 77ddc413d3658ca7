/*
 * Implements a focusable Android View that turns hardware keys, trackball motion and presses on a
 * drawn on-screen keyboard into crossword edits and cursor moves. Nearly all the state it reads
 * and writes is static on ClueListAct: the clue array, the current selection, the letter, answer
 * and mark grids, preferences and the clue list view. That is why each change here is followed by
 * refreshing the selection and notifying the clue adapter. Navigation probes candidate clues by
 * assigning ClueListAct.selection and calling the cell scanners, which apply the skipFilled,
 * showMistakes and ispenmode preferences. After each written letter checkPuzzleCompleted runs
 * before advanceCursor; on the first solve it records completion, may submit a result, builds the
 * completion message and shows a dialog.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.DebugLog;
import app.core.ImageResourceIds;
import app.core.PuzzleParser;

/**
 * Keeps only a little state of its own: decoded icons, paints, the puzzle id, a scroll offset and
 * the first trackball position. The static helpers below give outside code a way into its private
 * on-screen keyboard handlers.
 */
class TouchDispatcher extends View implements View.OnKeyListener {

  Context context;
  /**
   * Each icon is decoded from ImageResourceIds once per view. Java runs these field initializers
   * after super(context) returns and before the constructor body, so getResources() already works
   * here. drawToolbar draws only the orientation, mode and keyboard icons.
   */
  Bitmap prevIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.prevIcon);
  Bitmap nextIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.nextIcon);
  Bitmap backIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.backIcon);
  Bitmap shareIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.shareIcon);
  Bitmap menuIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.menuIcon);
  Bitmap eraserIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.eraserIcon);
  Bitmap pencilIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.pencilIcon);
  Bitmap penIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.penIcon);
  Bitmap playIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.playIcon);
  Bitmap pauseIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.pauseIcon);
  Bitmap redoIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.redoIcon);
  Bitmap undoIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.undoIcon);
  Bitmap helpIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.helpIcon);
  Bitmap settingsIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.settingsIcon);
  Bitmap solveIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.solveIcon);
  Bitmap revealIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.revealIcon);
  Bitmap clearIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.clearIcon);
  Bitmap extraIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.extraIcon);
  Bitmap keyboardOffIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.keyboardOffIcon);
  Bitmap keyboardOnIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.keyboardOnIcon);
  Bitmap hintIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.hintIcon);
  Bitmap downModeIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.downModeIcon);
  Bitmap acrossModeIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.acrossModeIcon);
  Bitmap orientationLandscapeIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.orientationLandscapeIcon);
  Bitmap orientationPortraitIcon = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.orientationPortraitIcon);
  /**
   * Identifies the loaded puzzle; it forms the puzzleCompleted and puzzleRevealed preference keys
   * and is sent as a string when results are submitted or fetched.
   */
  int puzzleId;
  private boolean paused;
  /**
   * Vertical scroll position adjusted by scrollToCursor, in the same units as the clues' startRow
   * and selectedIndex values and the screen height; it starts at 0 by Java default.
   */
  private int scrollOffset;
  private int lastCol;
  private int lastRow;
  /**
   * Set on the first trackball movement so touchStartX and touchStartY keep that first position;
   * nothing in this class clears it, so later movements do not overwrite them.
   */
  private boolean touchStarted;

  private float touchStartX;
  private float touchStartY;

    /**
     * All of these paints stay null until initPaints runs at the end of the constructor.
     */
    private Paint antiAliasPaint;
    private Paint yellowHighlightPaint;
    private Paint bluePaint;
    private Paint peachPaint;
    private Paint redPaint;
    private Paint blackPaint;
    private Paint grayPaint;
    private Paint darkPaint;
    private Paint borderPaint;
    private Paint highlightPaint;
    private Paint blackFillPaint;
    private Paint tinyBlackPaint;
    private Paint blackBasePaint;
    private Paint textPaint;
    private Paint headerPaint;
    private Paint boldTextPaint;
    private Paint emphasisPaint;
    private Paint whiteBoldPaint;
    private Paint whiteHeaderPaint;
    private Paint labelPaint;
    private Paint dimLabelPaint;
    private Paint plainPaint;
    private Paint whiteTinyPaint;
    private Paint whiteSmallPaint;

    /**
     * Builds the view for one puzzle: it loads the puzzle into the shared ClueListAct.puzzle,
     * resets shared flags, fits the cell scale to the screen and then creates the paints.
     */
    public TouchDispatcher(Context context, int puzzleId) {
        super(context);

        this.setOnKeyListener(this); // Registering keyboard listener

        this.context = context;
        this.puzzleId = puzzleId;

        paused = false;

        // A View must be focusable to receive key events, so these calls are what let onKey see
        // hardware keys, including while the device is in touch mode.
        setFocusable(true);
        this.setFocusableInTouchMode(true);

        // Must come before adjustScale, which reads the loaded puzzle's grid width and height to
        // fit the text size.
        ClueListAct.puzzle.loadPuzzle(puzzleId);

        // Both last-position values start at -10, below any valid grid index.
        lastRow =-10;
        lastCol =-10;

        // These flags are static on ClueListAct and outlive any one view, so each new view sets
        // them back to false before play starts.
        ClueListAct.setFinishOnUp(false);
        ClueListAct.setAutoCheck(false);
        ClueListAct.setConfirmExit(false);

        ClueListAct.setGridLocked(false);
        ClueListAct.setHintActive(false);
        ClueListAct.setShowHints(false);


        touchStarted = false;

        // Fitting the scale must precede initPaints, because initPaints sizes two paints from
        // ClueListAct.getTextSize(); refresh() has an empty body.
        adjustScale();
        refresh();

        initPaints();

    }
    
    
  /**
   * Static bridges that forward to private instance methods, so code outside this class can reach
   * them given a TouchDispatcher reference; this one returns findBoundaryIndex's clue index.
   */
  static int getBoundaryIndex(TouchDispatcher canvasView) {
      return canvasView.findBoundaryIndex();
  }

  /**
   * Records the letter key under (x, y) in the cursor marker; the letter itself is written only on
   * the matching key-up.
   */
  static void onSoftLetterKeyDown(TouchDispatcher canvasView, float x, float y) {
      canvasView.handleLetterKeyDown(x, y);
  }

  /**
   * Acts on the key recorded by the last key-down: it writes a letter, deletes, flips ispenmode or
   * switches the keyboard layout.
   */
  static void onSoftKeyUp(TouchDispatcher canvasView, float x, float y) {
      canvasView.handleKeyUp(x, y);
  }

  /**
   * Numeric-layout counterpart of the letter key-down; presses here can also raise the hintShown
   * flag.
   */
  static void onSoftNumberKeyDown(TouchDispatcher canvasView, float x, float y) {
      canvasView.handleNumberKeyDown(x, y);
  }

  /**
   * Jumps to the next clue only when the autoJump preference is on (default true), then brings the
   * clue list in line with the new selection. When it is off the selection stays where it is, so
   * callers at the end of a word leave the cursor on the last cell.
   */
  private void advanceIfAutoJump()
  {
      if (ClueListAct.prefs.getBoolean("autoJump", true)) {
          jumpToNextClue();
          ClueListAct.refreshSelection();
          ClueListAct.clueAdapter.notifyDataSetChanged();
          ClueListAct.listView.invalidate();
      }
  }

    /**
     * Unconditional form of advanceIfAutoJump, used by moveDown: the next clue is chosen whatever
     * the autoJump preference says.
     */
    private void advanceAndRefresh()
    {
        jumpToNextClue();
        ClueListAct.refreshSelection();
        ClueListAct.clueAdapter.notifyDataSetChanged();
        ClueListAct.listView.invalidate();
    }


  /**
   * Moves the selection to an earlier clue and puts the cursor at the end of the chosen word, but
   * only with autoJump on; otherwise the method does nothing. With skipFilled on it searches
   * backwards, wrapping within the same direction, for a clue where findPreviousEmptyCell
   * succeeds. With it off it takes the preceding clue of the same direction. Each probe replaces
   * ClueListAct.selection, because the scanners read the cell data from there.
   */
  private void moveToPreviousClue() {
    if (ClueListAct.debug) {
      DebugLog.log("tst", "prev");
    }
    // Jump cursor to previous clue and scroll ListView to show new position

      if (ClueListAct.prefs.getBoolean("autoJump", true)) {
        // clue.number is used as the index into ClueListAct.clues here and throughout the class.
        // Clue numbers must therefore match array positions, with ACROSS clues first and DOWN
        // clues from firstDownIndex() on.
        int currClueNum = ClueListAct.selection.clue.number;
        String direction = ClueListAct.selection.clue.direction;
        boolean nextFound = false;

        if (direction == "DOWN") {
          ClueWordInfo newClue;
          int start;

          // From the first DOWN clue the search starts past the end, so the loop below begins at
          // the last clue. Example: 10 clues with DOWN from index 4 and current clue 4 give start
          // 10, and clues 9 down to 4 are probed.
          if (currClueNum == firstDownIndex()) {
              start = ClueListAct.clues.length;
          }
          else {
              start = currClueNum;
          }

          if (ClueListAct.prefs.getBoolean("skipFilled", true)) {
              // Try some (more) DOWN clues first
              for (int k = start - 1; k >= firstDownIndex(); k--) {
                  newClue = new ClueWordInfo(ClueListAct.clues[k]);
                  ClueListAct.selection = newClue;
                  // The offset is first set to the word's last cell. findPreviousEmptyCell then
                  // scans from the end and replaces the offset only when a cell qualifies.
                  ClueWordInfo.applyJumpOffset(newClue, newClue.length - 1);
                  if (findPreviousEmptyCell()) {
                      nextFound = true;
                      break;
                  }
              }
              // The second pass wraps to the last clue and walks down to the current clue
              // inclusive, so the current clue is probed last. Example: 10 clues, DOWN from 4,
              // current 6: the first pass probes 5 and 4, this pass probes 9, 8, 7 and 6.
              if (!nextFound) {
                  int k;
                  // Now finish looping through the DOWN clues
                  for (k = ClueListAct.clues.length - 1; k >= currClueNum; k--) {
                      newClue = new ClueWordInfo(ClueListAct.clues[k]);
                      ClueListAct.selection = newClue;
                      ClueWordInfo.applyJumpOffset(newClue, newClue.length - 1);
                      if (findPreviousEmptyCell()) {
                          nextFound = true;
                          break;
                      }
                  }
              }
          } else {
              // Without skipFilled the previous DOWN clue is taken directly, wrapping from the
              // first DOWN clue to the last clue. nextFound stays false, so the block below
              // repeats the same choice.
              int k;
              if (currClueNum > firstDownIndex()) {
                  k = currClueNum - 1;
              }
              else
              {
                  k = ClueListAct.clues.length-1;
              }
              newClue = new ClueWordInfo(ClueListAct.clues[k]);
              ClueListAct.selection = newClue;
              ClueWordInfo.applyJumpOffset(newClue, newClue.length - 1);
          }
          // Fallback when no scanned clue qualified: the same wrap rule, with the cursor on the
          // last cell.
          if (!nextFound) {
              int index;
              if (currClueNum > firstDownIndex()) {
                  index = currClueNum - 1;
              }
              else
              {
                  index = ClueListAct.clues.length-1;
              }
              // No candidate found: move to the previous DOWN clue, wrapping to the last one
              newClue = new ClueWordInfo(ClueListAct.clues[index]);
              ClueListAct.selection = newClue;
              ClueWordInfo.applyJumpOffset(newClue, newClue.length - 1);
          }
        }

        else {
            if (ClueListAct.debug) { DebugLog.log("tst", "acros"); }
          // At the first ACROSS clue the scan starts from the last ACROSS clue and runs down to
          // clue 0.
          if (currClueNum == 0) {
              if (ClueListAct.debug) { DebugLog.log("tst", "= zeron"); }
            int index = firstDownIndex() - 1;
            for (int k = index; k >= 0; k--) {
                ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                ClueListAct.selection = newClue;
                ClueWordInfo.applyJumpOffset(newClue, newClue.length - 1);
                // The non-short-circuit & still runs findPreviousEmptyCell for k = 0, but a hit on
                // clue 0 is not counted. So when only clue 0 qualifies, the fallback below selects
                // the last ACROSS clue.
                if (findPreviousEmptyCell() & k>0)
                {
                    DebugLog.log("tst", "= zeron found");
                    nextFound = true;
                    break;
                }
            }
            if (!nextFound) {
              // Fallback: the last ACROSS clue, the one just before the first DOWN clue, with the
              // cursor on its last cell.
              ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[firstDownIndex() - 1]); // go up
              ClueListAct.selection = newClue;
              ClueWordInfo.applyJumpOffset(newClue, newClue.length - 1);
            }
          }
          else {
              if (ClueListAct.prefs.getBoolean("skipFilled", true)) {
                  if (ClueListAct.debug) { DebugLog.log("tst", "skipfilled"); }
                  // Try some more ACROSS clues first
                  for (int k = currClueNum - 1; k >= 0; k--) {
                      // These probes skip applyJumpOffset, so each starts from the new
                      // ClueWordInfo's own offset; findPreviousEmptyCell moves the offset to any
                      // qualifying cell it finds.
                      ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                      ClueListAct.selection = newClue;
                      if (findPreviousEmptyCell()) {
                          nextFound = true;
                          break;
                      }
                  }
                  if (!nextFound) {
                      if (ClueListAct.debug) { DebugLog.log("tst", "<=0"); }
                      // Wrap pass: from the last ACROSS clue down to, but not including, the
                      // current clue.
                      for (int k = firstDownIndex() - 1; k > currClueNum; k--) {
                          ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                          ClueListAct.selection = newClue;
                          if (findPreviousEmptyCell()) {
                              nextFound = true;
                              break;
                          }
                      }
                  }
                  // Nothing qualified: take the preceding clue. currClueNum is above 0 in this
                  // branch, so k becomes currClueNum - 1.
                  if (!nextFound) {
                      if (ClueListAct.debug) { DebugLog.log("tst", "notfoundfound"); }
                      int k;
                      if (currClueNum > 0) {
                          k = currClueNum - 1;

                      }
                      else
                      {
                          k = firstDownIndex()-1;
                      }
                      ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                      ClueListAct.selection = newClue;
                      ClueWordInfo.applyJumpOffset(newClue, newClue.length - 1);
                  }
              }
              else {
                  if (ClueListAct.debug) { DebugLog.log("tst", "else"); }
                  int k;
                  if (currClueNum > 0) {
                      k = currClueNum - 1;

                  }
                  else
                  {
                      k = firstDownIndex()-1;
                  }

                  ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                  ClueListAct.selection = newClue;
                  ClueWordInfo.applyJumpOffset(newClue, newClue.length - 1);
              }
          }

        }

        // Every branch ends here so the clue list is re-synced: refreshSelection is called for the
        // new selection, the adapter is told its data changed and the list view is invalidated.
        ClueListAct.refreshSelection();
        ClueListAct.clueAdapter.notifyDataSetChanged();
        ClueListAct.listView.invalidate();

      }
  }

    /**
     * Variant of moveToPreviousClue without the skipFilled search. It is still gated by autoJump
     * and takes the preceding clue of the same direction, with the cursor on its last cell. It
     * wraps from the first DOWN clue to the last clue, and from clue 0 to the last ACROSS clue.
     * deleteLetter uses it to step back across a word boundary.
     */
    private void moveToPreviousClueSimple() {
        if (ClueListAct.debug) {
            DebugLog.log("tst", "prev");
        }
        // Jump cursor to previous clue and scroll ListView to show new position

        if (ClueListAct.prefs.getBoolean("autoJump", true)) {
            int currClueNum = ClueListAct.selection.clue.number;
            String direction = ClueListAct.selection.clue.direction;

            if (direction == "DOWN") {
                ClueWordInfo newClue;
                int start;

                if (currClueNum == firstDownIndex()) {
                    start = ClueListAct.clues.length;
                }
                else {
                    start = currClueNum;
                }

                {
                    int k;
                    if (currClueNum > firstDownIndex()) {
                        k = currClueNum - 1;
                    }
                    else
                    {
                        k = ClueListAct.clues.length-1;
                    }
                    newClue = new ClueWordInfo(ClueListAct.clues[k]);
                    ClueListAct.selection = newClue;
                    ClueWordInfo.applyJumpOffset(newClue, newClue.length - 1);
                }

            }

            else {
                if (ClueListAct.debug) { DebugLog.log("tst", "acros"); }
                // Clue 0 wraps to the last ACROSS clue; for example, with DOWN clues from index 4
                // it selects clue 3.
                if (currClueNum == 0) {
                    if (ClueListAct.debug) { DebugLog.log("tst", "= zeron"); }
                    int index = firstDownIndex() - 1;

                    ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[index]); // go up
                    ClueListAct.selection = newClue;
                    ClueWordInfo.applyJumpOffset(newClue, newClue.length - 1);

                    // This path refreshes the selection and adapter here and again after the
                    // branches below.
                    ClueListAct.refreshSelection();
                    ClueListAct.clueAdapter.notifyDataSetChanged();

                }
                else {
                    {
                        if (ClueListAct.debug) { DebugLog.log("tst", "else"); }
                        int k;
                        if (currClueNum > 0) {
                            k = currClueNum - 1;

                        }
                        else
                        {
                            k = firstDownIndex()-1;
                        }
                        ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                        ClueListAct.selection = newClue;
                        ClueWordInfo.applyJumpOffset(newClue, newClue.length - 1);
                    }
                }

            }

            ClueListAct.refreshSelection();
            ClueListAct.clueAdapter.notifyDataSetChanged();
            // postInvalidate queues the list redraw on the UI thread instead of invalidating it
            // directly.
            ClueListAct.listView.postInvalidate();
        }
    }

    /**
     * Previous-clue move used by moveUp, which handles D-pad up and upward trackball motion.
     * Unlike moveToPreviousClue it ignores autoJump. It probes with findNextEmptyCell, which scans
     * forward from each new clue's own offset, so the cursor lands on the first qualifying cell
     * rather than the last one.
     */
    private void movePrevious() {
        if (ClueListAct.debug) {
            DebugLog.log("tst", "prev");
        }
        // Jump cursor to previous clue and scroll ListView to show new position


            int currClueNum = ClueListAct.selection.clue.number;
            String direction = ClueListAct.selection.clue.direction;
            boolean nextFound = false;

            if (direction == "DOWN") {
                ClueWordInfo newClue;
                int start;

                // Starting at the first DOWN clue puts start past the end, so the scan begins at
                // the last clue.
                if (currClueNum == firstDownIndex()) {
                    start = ClueListAct.clues.length;
                }
                else {
                    start = currClueNum;
                }

                if (ClueListAct.prefs.getBoolean("skipFilled", true)) {
                    // Try some (more) DOWN clues first
                    for (int k = start - 1; k >= firstDownIndex(); k--) {
                        newClue = new ClueWordInfo(ClueListAct.clues[k]);
                        ClueListAct.selection = newClue;
                        if (findNextEmptyCell()) {
                            nextFound = true;
                            break;
                        }
                    }
                    // Second pass: from the last clue down to the current clue inclusive.
                    if (!nextFound) {
                        int k;
                        // Now finish looping through the DOWN clues
                        for (k = ClueListAct.clues.length - 1; k >= currClueNum; k--) {
                            newClue = new ClueWordInfo(ClueListAct.clues[k]);
                            ClueListAct.selection = newClue;
                            if (findNextEmptyCell()) {
                                nextFound = true;
                                break;
                            }
                        }
                    }
                } else {
                    // Without skipFilled the previous DOWN clue is chosen directly; the fallback
                    // below makes the same choice because nextFound is still false.
                    int k;
                    if (currClueNum > firstDownIndex()) {
                        k = currClueNum - 1;
                    }
                    else
                    {
                        k = ClueListAct.clues.length-1;
                    }
                    newClue = new ClueWordInfo(ClueListAct.clues[k]);
                    ClueListAct.selection = newClue;
                }
                if (!nextFound) {
                    int index;
                    if (currClueNum > firstDownIndex()) {
                        index = currClueNum - 1;
                    }
                    else
                    {
                        index = ClueListAct.clues.length-1;
                    }
                    // No candidate found: move to the previous DOWN clue, wrapping to the last one
                    newClue = new ClueWordInfo(ClueListAct.clues[index]);
                    ClueListAct.selection = newClue;
                }
            }

            else {
                if (ClueListAct.debug) { DebugLog.log("tst", "acros"); }
                // For an ACROSS clue past the first, earlier ACROSS clues are scanned first. The
                // scan then wraps from the last ACROSS clue down to just above the current one.
                if (currClueNum > 0) {
                    if (ClueListAct.prefs.getBoolean("skipFilled", true)) {
                        if (ClueListAct.debug) { DebugLog.log("tst", "skipfilled"); }
                        // Try some more ACROSS clues first
                        for (int k = currClueNum - 1; k >= 0; k--) {
                            ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                            ClueListAct.selection = newClue;
                            if (findNextEmptyCell()) {
                                if (ClueListAct.debug) { DebugLog.log("tst", "found1"); }
                                nextFound = true;
                                break;
                            }
                        }
                        if (!nextFound) {
                            if (ClueListAct.debug) { DebugLog.log("tst", "<=0"); }
                            for (int k = firstDownIndex() - 1; k > currClueNum; k--) {
                                ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                                ClueListAct.selection = newClue;
                                if (findNextEmptyCell()) {
                                    if (ClueListAct.debug) { DebugLog.log("tst", "found2"); }
                                    nextFound = true;
                                    break;
                                }
                            }
                        }
                        if (!nextFound) {
                            if (ClueListAct.debug) { DebugLog.log("tst", "notfoundfound"); }
                            int k;
                            if (currClueNum > 0) {
                                k = currClueNum - 1;

                            }
                            else
                            {
                                k = firstDownIndex()-1;
                            }
                            ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                            ClueListAct.selection = newClue;
                        }
                    }
                    else {
                        if (ClueListAct.debug) { DebugLog.log("tst", "else"); }
                        int k;
                        if (currClueNum > 0) {
                            k = currClueNum - 1;

                        }
                        else
                        {
                            k = firstDownIndex()-1;
                        }
                        ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                        ClueListAct.selection = newClue;
                    }
                }
                else {
                    // From clue 0 the selection goes straight to the last ACROSS clue, with no
                    // scan for empty cells.
                    int index = firstDownIndex() - 1;
                    ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[index]); // go up
                    ClueListAct.selection = newClue;

                }
            }

        // Re-syncs the clue list with whichever clue was selected above.
        ClueListAct.refreshSelection();
        ClueListAct.clueAdapter.notifyDataSetChanged();

        ClueListAct.listView.invalidate();
    }

  /**
   * Scales desiredSize by scale / 25 and rounds to whole pixels. Example: desiredSize 20 with
   * scale 50 gives 20 / 25 * 50 = 40, and size 7 gives 14.
   */
  private void setScaledTextSize(int desiredSize,Paint paint, float scale) {
    paint.setTextSize(Math.round((float) desiredSize / 25f * scale));
  }

  // Selects the given clue if it contains the cell at (clickedCol, clickedRow); returns false once selected
  private boolean selectCellsMatching(int clueIndex, int clickedCol, int clickedRow)
  {
      // cellsMatched starts true and turns false on the first hit, so the return value is true
      // when the clue does not contain the clicked cell. Example: a clue with cells at row 3,
      // columns 4 to 7, clicked at column 6, row 3, matches at l = 2. The selection then becomes
      // that clue with offset 2.
      boolean cellsMatched = true;
      // The & cellsMatched term ends the loop right after a hit. startCols and startRows hold one
      // column and one row for each letter of the clue.
      for (int l = 0; l < ClueListAct.clues[clueIndex].length & cellsMatched; l++) {
          boolean matchCol = false;
          boolean matchRow = false;
          if (clickedCol == ClueListAct.clues[clueIndex].startCols[l]) {
              matchCol = true;
          }
          if (clickedRow == ClueListAct.clues[clueIndex].startRows[l]) {
              matchRow = true;
          }
          if ((matchCol & matchRow)) { // Clicked on the cell of this clue
              ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[clueIndex]);
              ClueListAct.selection = newClue;
              ClueWordInfo.applyJumpOffset(newClue, l); // Set the selection inside the word the user last touched

              // Runs only on a hit; it moves scrollOffset if the newly selected clue lies outside
              // the visible range.
              scrollToCursor();
              cellsMatched = false;

          }

      }
      return cellsMatched;

  }

  /**
   * Advances ClueListAct's drag offset by one while the scroll offset is below it; once they meet,
   * the scroll offset is reset to 0. Called after a jump at the end of a word.
   */
  private void scrollNext() {
    if (ClueListAct.getScrollOffset() < ClueListAct.getDragOffset()) {
        ClueListAct.setDragOffset(ClueListAct.getDragOffset()+1);
    } else {
        ClueListAct.setScrollOffset((float) 0);
    }
  }

  // Adjusts the grid scale so the grid fits the screen for the current orientation
  private void adjustScale() {

    // Any other orientation leaves the scale untouched.
    int orientation = ClueListAct.config.orientation;
    // The text size acts as the cell size. Grid width times it is compared with the screen width
    // less 140, and grid height times it with the screen height. It shrinks in steps of 0.01 while
    // both dimensions overflow and grows while either still has room, so growth stops only when
    // both are filled.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

      // Example: a 15 by 15 grid on an 800 by 480 landscape screen at size 50. Since 49.99 * 15 is
      // about 750, which is at least 660 and above 480, the size shrinks until (size - 0.01) * 15
      // no longer exceeds 480, at about 32.
      if (((ClueListAct.getTextSize() - .01f) * ClueListAct.puzzle.getGridWidth() >= ClueListAct.getScreenWidth() - 140)& ((ClueListAct.getTextSize() - .01f) * ClueListAct.puzzle.getGridHeight() > ClueListAct.getScreenHeight())) {
        while (((ClueListAct.getTextSize() - .01f) * ClueListAct.puzzle.getGridWidth() >= ClueListAct.getScreenWidth() - 140)& ((ClueListAct.getTextSize() - .01f) * ClueListAct.puzzle.getGridHeight() > ClueListAct.getScreenHeight())) ClueListAct.setTextSize(ClueListAct.getTextSize() - .01f);
      } else if (((ClueListAct.getTextSize() + .01f) * ClueListAct.puzzle.getGridWidth() < ClueListAct.getScreenWidth() - 140)| ((ClueListAct.getTextSize() + .01f) * ClueListAct.puzzle.getGridHeight() < ClueListAct.getScreenHeight())) {
        while (((ClueListAct.getTextSize() + .01f) * ClueListAct.puzzle.getGridWidth() < ClueListAct.getScreenWidth() - 140)| ((ClueListAct.getTextSize() + .01f) * ClueListAct.puzzle.getGridHeight() < ClueListAct.getScreenHeight()))  ClueListAct.setTextSize(ClueListAct.getTextSize() + .01f);
      }

    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

      // Portrait applies the same rule with the full screen width and the screen height less 203.
      // Example: a 15 by 15 grid on a 480 by 800 screen at size 30: 30.01 * 15 = 450.15 is below
      // 480, so the size grows until (size + 0.01) * 15 reaches both 480 and 597, near 39.8.
      if (((ClueListAct.getTextSize() - .01f) * ClueListAct.puzzle.getGridWidth() >= ClueListAct.getScreenWidth()) & ((ClueListAct.getTextSize() - .01f)  * ClueListAct.puzzle.getGridHeight() > ClueListAct.getScreenHeight() - 203)) {
        while (((ClueListAct.getTextSize() - .01f) * ClueListAct.puzzle.getGridWidth() >= ClueListAct.getScreenWidth())& ((ClueListAct.getTextSize() - .01f)  * ClueListAct.puzzle.getGridHeight() > ClueListAct.getScreenHeight() - 203))  ClueListAct.setTextSize(ClueListAct.getTextSize() - .01f);
      } else if (((ClueListAct.getTextSize() + .01f) * ClueListAct.puzzle.getGridWidth() < ClueListAct.getScreenWidth())| ((ClueListAct.getTextSize() + .01f) * ClueListAct.puzzle.getGridHeight() < ClueListAct.getScreenHeight() - 203)) {
        while (((ClueListAct.getTextSize() + .01f) * ClueListAct.puzzle.getGridWidth() < ClueListAct.getScreenWidth())| ((ClueListAct.getTextSize() + .01f) * ClueListAct.puzzle.getGridHeight() < ClueListAct.getScreenHeight() - 203)) ClueListAct.setTextSize(ClueListAct.getTextSize() + .01f);
      }
    }
  }


  // Returns the index of the first DOWN clue that follows an ACROSS clue, or the clue count if there is none
  private int findBoundaryIndex() {
    // Walks adjacent pairs and stops at the first ACROSS clue directly followed by a DOWN clue,
    // returning the DOWN clue's index. Example: ACROSS, ACROSS, DOWN, DOWN gives 2. With no such
    // pair it returns the clue count, and with zero or one clue it returns 1 because i starts at
    // 1.
    int i;

    for (i = 1; i < ClueListAct.clues.length; i++) {
      if (ClueListAct.clues[i-1].direction.equals("ACROSS") & ClueListAct.clues[i].direction.equals("DOWN"))
      {
        break;
      }
    }

    return i;
  }

  // Finds the index at which the DOWN clues start, or the clue count if there is none
  private int firstDownIndex() {
    // Linear scan for the first DOWN clue. Example: 3 ACROSS then 4 DOWN clues give 3, and an
    // all-ACROSS list gives the clue count. Callers use the result as an exclusive upper bound for
    // ACROSS clues or subtract 1 from it to get the last ACROSS clue.
    for (int k=0; k < ClueListAct.clues.length; k++) {
      if (ClueListAct.clues[k].direction == "DOWN") return k;
    }
    return ClueListAct.clues.length;
  }
  
  // Switches the selection to the crossing word in the other direction
  private void toggleDirection() {
    // Picks the opposite direction, then offers the current cell to each clue of that direction
    // through selectCellsMatching until one contains it.
    String currDirection;

    if (ClueListAct.selection.getDirection() == "ACROSS") {
      currDirection = "DOWN"; // destination orientation
    } else {
      currDirection = "ACROSS"; // destination orientation
    }

    boolean couldntFindWordInOtherDirection = true;

    // The & term ends the loop at the first crossing word. If no clue contains the cell,
    // selectCellsMatching changes nothing and the flags below are left alone.
    for (int i = 0; i < ClueListAct.clues.length & couldntFindWordInOtherDirection; i++) {
      if (ClueListAct.clues[i].direction == currDirection) {
          String direction = ClueListAct.selection.clue.direction;

        if (direction == "ACROSS") {
            // The current cell is row getLastCell(), column getWordLength() + jumpOffset for an
            // ACROSS selection. For DOWN it is row getLastCell() + jumpOffset, column
            // getWordLength(), the same indexing the grid writes use.
            couldntFindWordInOtherDirection = selectCellsMatching(i, ClueListAct.selection.getWordLength()+ClueListAct.selection.jumpOffset, ClueListAct.selection.getLastCell());
        } else if (direction == "DOWN") {
          couldntFindWordInOtherDirection = selectCellsMatching(i,ClueListAct.selection.getWordLength(),ClueListAct.selection.getLastCell()+ClueListAct.selection.jumpOffset);
        }

      }
    }
    // selectedDirection is 2 for ACROSS and 1 for DOWN; drawToolbar reads it to pick the
    // orientation and mode icons. The keyboard view is redrawn through a cast to TouchDispatcher.
    if (!couldntFindWordInOtherDirection) {
        if (currDirection == "ACROSS") {
            ClueListAct.setDownSelected(false);
            ClueListAct.setAcrossSelected(true);
            ClueListAct.setSelectedDirection(2);

            ClueListAct.refreshSelection();
            ((TouchDispatcher) ClueListAct.keyboardView).invalidate();
            return;
        }
        ClueListAct.setDownSelected(true);
        ClueListAct.setAcrossSelected(false);
        ClueListAct.setSelectedDirection(1);

        ClueListAct.refreshSelection();
        ((TouchDispatcher) ClueListAct.keyboardView).invalidate();
    }

    }

   /**
    * Decides whether the grid is solved. On the first solve of this puzzle it records that, may
    * submit the result and loads the leaderboard. It then appends the solve time and top solvers
    * to ClueListAct.completionMessage and shows dialog 1. Called after each letter is written,
    * before the cursor moves on.
    */
   private void checkPuzzleCompleted()
   {
       // Check whether puzzle completed to launch dialog and submit results
       boolean unsolved = false;
       // When ClueListAct.isComplete() is true, the grid is checked with isGridSolved's checksum
       // instead of being compared with the answer grid.
       if (ClueListAct.isComplete()) {
           unsolved = !isGridSolved();
       }
       else {
           // Compares every cell with the answer grid, and the scan stops at the first mismatch; a
           // grid matching in all cells counts as solved.
           for (int k = 0; k < ClueListAct.getGrid().length; k++) {
               for (int l = 0; l < ClueListAct.getGrid()[0].length; l++) {
                   // Answer cells holding '{' take several letters, so they compare the strings in
                   // PuzzleGrid.cellValues and answerValues instead of single chars.
                   if ( ClueListAct.getAnswerGrid()[k][l] == '{') {
                       if (!(PuzzleGrid.cellValues[k][l].equals(PuzzleGrid.answerValues[k][l]))) {
                           if (ClueListAct.debug) {
                               DebugLog.log("fnd", "multigrid " + PuzzleGrid.cellValues[k][l]);
                           }
                           if (ClueListAct.debug) {
                               DebugLog.log("fnd", "multiSol " + PuzzleGrid.answerValues[k][l]);
                           }
                           // Setting k and l to the array lengths ends both loops without a
                           // labelled break.
                           k = ClueListAct.getGrid().length;
                           l = ClueListAct.getGrid()[0].length;
                           unsolved = true;
                       }
                   }
                   else {
                       if (ClueListAct.getGrid()[k][l] != ClueListAct.getAnswerGrid()[k][l]) {
                           if (ClueListAct.debug) {
                               DebugLog.log("fnd", "grid " + ClueListAct.getGrid()[k][l]);
                           }
                           if (ClueListAct.debug) {
                               DebugLog.log("fnd", "Sol " + ClueListAct.getAnswerGrid()[k][l]);
                           }
                           k = ClueListAct.getGrid().length;
                           l = ClueListAct.getGrid()[0].length;
                           unsolved = true;
                       }
                   }
               }
           }
       }

       // The puzzleCompleted<id> flag makes everything below run once per puzzle; later checks on
       // a solved grid do nothing.
       if (!unsolved && !ClueListAct.prefs.getBoolean("puzzleCompleted"+puzzleId, false)) {
           SharedPreferences.Editor editor = ClueListAct.prefs.edit();
           editor.putBoolean("puzzleCompleted" + puzzleId, true);
           // commit writes the flag synchronously, before the network and dialog work that
           // follows.
           editor.commit();
           ClueListAct.saveProgressOf((ClueListAct) ClueListAct.getAppContext());
           // A result is submitted only when the accountVal preference is on and the puzzle was
           // not marked revealed, using the account values stored in preferences.
           if (ClueListAct.prefs.getBoolean("accountVal", false) & !ClueListAct.prefs.getBoolean("puzzleRevealed" + puzzleId, false)) {
               // Penalty sent with the time: 0 with no hints and fewer than 3 errors, otherwise
               // hintCount * 10 + errors. Example: 2 hints and 1 error send 21, and no hints with
               // 4 errors send 4.
               if ((PuzzleGrid.hintCount == 0) & (ClueListAct.getErrorsDisplayed() < 3)) {
                   PuzzleGrid.submitResult(String.valueOf(puzzleId), ClueListAct.prefs.getString("accountValEm", ""), ClueListAct.prefs.getString("accountValPw", ""), PuzzleGrid.elapsedSeconds, 0, ClueListAct.getAppContext());
               } else {
                   PuzzleGrid.submitResult(String.valueOf(puzzleId), ClueListAct.prefs.getString("accountValEm", ""), ClueListAct.prefs.getString("accountValPw", ""), PuzzleGrid.elapsedSeconds, (PuzzleGrid.hintCount * 10) + ClueListAct.getErrorsDisplayed(), ClueListAct.getAppContext());
               }
           }
           try {
               // The three result lists start empty here. Any exception from the fetch or the
               // parsing is caught below and ignored, leaving the lists as far as they were
               // filled.
               ClueListAct.unusedLines = new ArrayList<String>();
               ClueListAct.bufferLines = new ArrayList<Integer>();
               ClueListAct.spareLines = new ArrayList<Integer>();

               String resultsText = PuzzleGrid.fetchResults(String.valueOf(puzzleId), "all", ClueListAct.getAppContext()); // Get the results of all users
               PuzzleParser tradeResults = new PuzzleParser(resultsText);

               // The leaderboard text is split into one string per solver by PuzzleParser's
               // pipe-segment splitter.
               ClueListAct.pendingLines = new PuzzleParser(tradeResults.getLeaderboard()).splitPipeSegments();

               // Each line holds three "~"-separated values: name, time and a further number
               for (int k = 0; k < ClueListAct.pendingLines.size(); k++) {
                   Pattern p = Pattern.compile("~");
                   Matcher m = p.matcher((CharSequence) ClueListAct.pendingLines.get(k));
                   int start = 0;
                   int end = 0;

                   // Each line is split at its '~' characters. Example for name~125~3: the first
                   // find ends at 5, so substring(0, 4) gives name. The second find ends at 9, so
                   // substring(5, 8) gives 125 for bufferLines, and the rest, 3, goes to
                   // spareLines. A line with fewer than two '~' characters makes substring throw,
                   // which ends the parse.
                   if (m.find(start)) {
                       end = m.end();
                   }
                   ClueListAct.unusedLines.add(((String) ClueListAct.pendingLines.get(k)).substring(start, end - 1));
                   start = end;
                   if (m.find(start)) {
                       end = m.end();
                   }

                   ClueListAct.bufferLines.add(Integer.valueOf(((String) ClueListAct.pendingLines.get(k)).substring(start, end - 1)));
                   start = end;
                   ClueListAct.spareLines.add(Integer.valueOf(((String) ClueListAct.pendingLines.get(k)).substring(start, ((String) ClueListAct.pendingLines.get(k)).length())));

               }
           } catch (Exception e) {

           }

           Canvas tempCanvas = ClueListAct.canvas;

              // Formats the player's time as hours, minutes and two-digit seconds. Example: 3725
              // seconds gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, producing
              // 1:2:05. 120 gives 2:00, 45 gives 0:45 through the prefix below, and 0 gives
              // 0:----.
              int totalSeconds = PuzzleGrid.elapsedSeconds;
              int tot = totalSeconds;
              int lsy;
              int em;
              String temps = "";
              if (tot >= 60) {
                  lsy = tot / 60; // total mins
                  tot = tot - (lsy * 60); // tot secs
              }
              else {
                  lsy = 0;
                  // A zero time shows dashes instead of digits.
                  if (tot < 1) {
                      temps += "----";
                  }
              }
              if (lsy >= 60) {
                  em = lsy / 60; // hrs
                  lsy = lsy - (em * 60);
              }
              else {
                  em = 0;
              }

              if (em > 0) temps += String.valueOf(em) + ":";
              if (lsy > 0) {
                  temps += String.valueOf(lsy) + ":";
              }
              else if ((em>0) & (lsy == 0)) temps +="00:";
              if (tot > 0) {
                  String stt = String.valueOf(tot);

                  // Seconds are padded to two digits, so 5 becomes 05.
                  if (stt.length() < 2) stt = "0" + stt;
                  if (stt.length() < 1) stt = stt + "00";

                  temps += stt;
              }
              else if (((lsy>0)|(em>0))&(tot == 0)) temps +="00";

              // Times under a minute are prefixed with "0:"
              if (totalSeconds < 60) {
                  temps = "0:" +temps;
              }

              // The time line is appended to whatever completionMessage already holds.
              ClueListAct.completionMessage += "\nIt took you " + temps;

          try {
            // The top-solvers block is added only when the leaderboard has more than five lines,
            // and it then lists the first five; with five or fewer lines nothing is added.
            if (ClueListAct.pendingLines.size() > 5) {

            ClueListAct.completionMessage += "\n   Top Solvers ";

            for (int k = 0; k<5; k++)
            {
              ClueListAct.completionMessage = ClueListAct.completionMessage+"\n" + (String) ClueListAct.unusedLines.get(k);

              // Each solver's seconds from bufferLines are formatted with the same rules as the
              // player's time above.
              int solverSeconds = (Integer) ClueListAct.bufferLines.get(k);
              tot = solverSeconds;

              temps = "";
              if (tot >= 60) {
                  lsy = tot / 60; // total mins
                  tot = tot - (lsy * 60); // tot secs
              } else {
                  lsy = 0;
                  if (tot < 1) {
                      temps += "----";
                  }
              }

              if (lsy >= 60) {
                  em = lsy / 60; // hrs
                  lsy = lsy - (em * 60);
              } else {
                  em = 0;
              }

              if (em > 0)  {
                  temps += String.valueOf(em) + ":";
              }

              if (lsy > 0) {
                  temps += String.valueOf(lsy) + ":";
              } else if ((em > 0) & (lsy == 0)) {
                  temps += "00:";
              }

              if (tot > 0) {
                  String stt = String.valueOf(tot);

                  if (stt.length() < 2) stt = "0" + stt;
                  if (stt.length() < 1) stt = stt + "00";

                  temps += stt;
              } else if (((lsy > 0) | (em > 0)) & (tot == 0)) {
                  temps += "00";
              }
              // Times under a minute are prefixed with "0:"
              if (solverSeconds < 60) {
                  temps = "0:" + temps;
              }
                // Five dots separate the name from the time, giving lines such as name.....2:05.
                for (int s = 0; s<5; s++)
                {
                    ClueListAct.completionMessage += ".";
                }
                ClueListAct.completionMessage += temps;
            }
            }
          } catch(Exception e){}
           ((Activity) ClueListAct.getAppContext()).showDialog(1);


       }




  }

  // Moves the cursor to the first cell from the current offset that still needs a letter; returns whether one was found
  private boolean findNextEmptyCell() {
      // Moves the selection's offset forward, starting at the current offset, to the first cell
      // that still needs work, and returns true. With skipFilled off it returns false without
      // touching anything, which callers treat as no cell found. It reads only
      // ClueListAct.selection, so callers assign the candidate clue there first.
      if (ClueListAct.prefs.getBoolean("skipFilled", true)) {
          boolean nextFound = false;
          String direction = ClueListAct.selection.clue.direction;

          if (direction == "ACROSS") {
              int start = ClueListAct.selection.jumpOffset;

              for (int jj = start; (nextFound == false & (jj < ClueListAct.selection.length)); jj++) {
                  // With showMistakes on and isComplete() false, a cell qualifies if it is empty
                  // ('-'), differs from the answer grid, or has the '1' mark in the user grid.
                  // Letter entry writes that mark while ispenmode is off.
                  if (ClueListAct.prefs.getBoolean("showMistakes", true) & ClueListAct.isComplete() == false) {
                      if ((ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] == '-')
                        | (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] != ClueListAct.getAnswerGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj])
                        | (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] == '1')) {
                        ClueListAct.selection.jumpOffset = jj;
                        nextFound = true;
                      }
                  }
                  else
                  {
                      // Otherwise an empty cell qualifies. A filled cell qualifies when ispenmode
                      // is on and it carries the '1' mark, or when ispenmode is off and its mark
                      // is neither '1' nor '4'.
                      if (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] == '-') {
                          ClueListAct.selection.jumpOffset = jj;
                          nextFound = true;
                      }
                      else if (ClueListAct.prefs.getBoolean("ispenmode", true) & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] == '1')) {
                          ClueListAct.selection.jumpOffset = jj;
                          nextFound = true;
                      }
                      else if (!ClueListAct.prefs.getBoolean("ispenmode", true)
                              & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] != '1')
                              & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] != '4')) {
                          ClueListAct.selection.jumpOffset = jj;
                          nextFound = true;
                      }
                  }
              }


          } else if (direction == "DOWN") {
              // DOWN words run the same tests, stepping the row instead of the column.
              int start = ClueListAct.selection.jumpOffset;

              for (int jj = start; (nextFound == false) & (jj < ClueListAct.selection.length); jj++) {
                  if (ClueListAct.prefs.getBoolean("showMistakes", true) & ClueListAct.isComplete() == false) {
                      if ((ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] == '-')
                          | (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] != ClueListAct.getAnswerGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()])
                          | (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] == '1')) {
                          ClueListAct.selection.jumpOffset = jj;
                          nextFound = true;
                      }
                  }
                  else
                  {
                      if (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] == '-') {
                          ClueListAct.selection.jumpOffset = jj;
                          nextFound = true;
                      }
                      else if (ClueListAct.prefs.getBoolean("ispenmode", true) & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] == '1')) {
                          Log.d("tst", "is pen mode and found pencil box");
                          ClueListAct.selection.jumpOffset = jj;
                          nextFound = true;
                      }
                      else if (!ClueListAct.prefs.getBoolean("ispenmode", true)
                              & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] != '1')
                              & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] != '4')) {
                          ClueListAct.selection.jumpOffset = jj;
                          nextFound = true;
                      }
                  }

              }
          }
          // True only when a qualifying cell was found and the offset moved to it.
          return nextFound;
      }
      return false;
    }


  // Moves the cursor to the last cell of the word that still needs a letter; returns whether one was found
  private boolean findPreviousEmptyCell() {
      // Backward counterpart of findNextEmptyCell: it scans the word from its last cell to its
      // first and stops at the last cell that qualifies. Its rules are narrower. With showMistakes
      // on and isComplete() false, empty, wrong or '1'-marked cells qualify; otherwise only empty
      // cells do, whatever ispenmode says.
      if (ClueListAct.prefs.getBoolean("skipFilled", true)) {
          boolean nextFound = false;
          String direction = ClueListAct.selection.clue.direction;

          if (direction == "ACROSS") {

              for (int jj = ClueListAct.selection.length - 1; (nextFound == false) & (jj >= 0); jj--) {
                  if (ClueListAct.prefs.getBoolean("showMistakes", true) & ClueListAct.isComplete() == false) {
                      if ((ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] == '-')
                              | (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] != ClueListAct.getAnswerGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj])
                              | (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] == '1')) {
                          ClueListAct.selection.jumpOffset = jj;
                          nextFound = true;
                      }
                  }
                  else if (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] == '-') {
                      ClueListAct.selection.jumpOffset = jj;
                      nextFound = true;
                  }

              }

              // When no cell in an ACROSS word qualifies, applyJumpOffset is called with the
              // current offset plus one; DOWN words keep their offset.
              if (nextFound == false) {
                  ClueWordInfo.applyJumpOffset(ClueListAct.selection, ClueListAct.selection.jumpOffset + 1);
                  char firstChar = ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()];
                  char firstAnswerChar = ClueListAct.getAnswerGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()];
              }

          } else if (direction == "DOWN") {

              // Same backward scan for DOWN words, stepping rows.
              for (int jj = ClueListAct.selection.length - 1; (nextFound == false) & (jj >= 0); jj--) {
                  if (ClueListAct.prefs.getBoolean("showMistakes", true) & ClueListAct.isComplete() == false) {
                      if ((ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] == '-')
                              | (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] != ClueListAct.getAnswerGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()])
                              | (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] == '1')) {
                          ClueListAct.selection.jumpOffset = jj;
                          nextFound = true;
                      }
                  }
                  else if (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] == '-') {
                      ClueListAct.selection.jumpOffset = jj;
                      nextFound = true;
                  }

              }

          }
          // True when a cell qualified, with the offset pointing at it; false as well whenever
          // skipFilled is off.
          return nextFound;
      }
      return false;
    }

  // Computes a rotating checksum over all non-block cells and compares it with the puzzle checksum
  private boolean isGridSolved() {
    // Flattens the grid row by row, drops '.' cells and folds the remaining chars into a 16-bit
    // rotating sum. The grid counts as solved only if that sum equals PuzzleGrid.solutionChecksum.
    char allM[] = new char[ClueListAct.getGrid().length * ClueListAct.getGrid()[0].length];
    int ia = 0;
    for (int k = 0; k < ClueListAct.getGrid().length; k++) {
      for (int l = 0; l < ClueListAct.getGrid()[0].length; l++)
      {
        allM[ia] = ClueListAct.getGrid()[k][l];
        ia++;
      }

    }
    char M[] = new char[allM.length];
    int ii = 0;

    for (int ia2 = 0; ia2 < allM.length; ia2++) {
      // Cells holding '.' are left out of the sum; M keeps the rest in order and ii counts them.
      if (allM[ia2] != '.')
      {
        M[ii] = allM[ia2];
        ii++;
      }
    }
    int rIndex = 0;

    for (int l = 0; l < ii; l++) {
      // Each step rotates the 16-bit value right by one, adding 32768 when the low bit was set,
      // then adds the next char; the char casts keep it within 16 bits. Example: from 0, 'A' (65)
      // gives 65. 65 is odd, so 'B' then gives 32 + 32768 + 66 = 32866.
      rIndex = (char) ((char) ((rIndex & 1) != 0 ? (rIndex >> 1) + 32768 : rIndex >> 1) + M[l]);
    }
    Canvas tempCanvas = ClueListAct.canvas;
    // The sum is compared as a decimal string, so PuzzleGrid.solutionChecksum must hold the same unpadded
    // decimal form.
    return String.valueOf(rIndex).equals(PuzzleGrid.solutionChecksum);
  }

  // Draws the toolbar containing the icons
  private void drawToolbar() {
    // Draws on ClueListAct.canvas, which onDraw sets, so it must run inside a draw pass. Icons sit
    // in a band about 35 pixels high, positioned from the screen width W.
    RectF mainRect = new RectF(0, 0, ClueListAct.getScreenWidth(), 35);
    // The orientation icon spans W/2 - 68 to W/2 + 7 and the mode icon W/2 + 7 to W/2 + 82, so
    // they sit side by side near the centre. For example, W = 480 gives 172 to 247 and 247 to 322.
    RectF orientationRect = new RectF((ClueListAct.getScreenWidth() / 2) - 68, 1, (ClueListAct.getScreenWidth() / 2) + 7, 34);
    // selectedDirection 2, set for ACROSS by toggleDirection, shows the landscape icon; any other
    // value shows the portrait icon.
    if (ClueListAct.getSelectedDirection() == 2) ClueListAct.canvas.drawBitmap(orientationLandscapeIcon, null, orientationRect, ClueListAct.getGridPaint());
    else ClueListAct.canvas.drawBitmap(orientationPortraitIcon, null, orientationRect, ClueListAct.getGridPaint());

    RectF boardModeRect = new RectF((ClueListAct.getScreenWidth() / 2) + 7, 1, (ClueListAct.getScreenWidth() / 2) + 82, 34);
    // selectedDirection 1 (DOWN) shows the down-mode icon; any other value shows the across-mode
    // icon.
    if (ClueListAct.getSelectedDirection() == 1) ClueListAct.canvas.drawBitmap(downModeIcon, null, boardModeRect, ClueListAct.getGridPaint());
    else ClueListAct.canvas.drawBitmap(acrossModeIcon, null, boardModeRect, ClueListAct.getGridPaint());

    RectF keyboardRect = new RectF(3, 2, 88, 32);
    // 2 is Configuration.HARDKEYBOARDHIDDEN_YES, so the keyboard toggle icon appears only while no
    // hardware keyboard is exposed; isKeyboardHidden() picks the on or off icon.
    if (ClueListAct.config.hardKeyboardHidden == 2) {
        if (!ClueListAct.isKeyboardHidden()) ClueListAct.canvas.drawBitmap(keyboardOnIcon, null, keyboardRect, ClueListAct.getGridPaint());
        else ClueListAct.canvas.drawBitmap(keyboardOffIcon, null, keyboardRect, ClueListAct.getGridPaint());
    }

    RectF menuRect = new RectF((ClueListAct.getScreenWidth()) - 70, 6, (ClueListAct.getScreenWidth()) - 10, 28);
  }

  // Moves the cursor one cell back, or to the previous clue at the start of a word
  private void moveCursorLeft() {
      // Moves one cell back within the word. At offset 0 it hands over to moveToPreviousClue,
      // which puts the cursor on the previous clue's last cell, or does nothing when autoJump is
      // off.
      if (ClueListAct.debug) { DebugLog.log("tst", "decCur "); }
      int currJumpOffset = ClueListAct.selection.jumpOffset;
    if (currJumpOffset <= 0) {
        if (ClueListAct.debug) { DebugLog.log("tst", "decCur <=0"); }
      moveToPreviousClue();
    } else if (currJumpOffset < 1) {
        if (ClueListAct.debug) { DebugLog.log("tst", "decCur <1"); }
      moveToPreviousClue();

    } else {
      ClueWordInfo.applyJumpOffset(ClueListAct.selection, currJumpOffset - 1);
    }


    refresh();
  }

  /**
   * D-pad up and upward trackball motion both land here.
   */
  private void moveUp() {
    movePrevious();
  }


  // Deletes a letter from the grid
  private void deleteLetter() {
    // Deletion needs two presses within a second. If more than 1000 ms have passed since
    // ClueListAct's start time, only backWarned is set and dialog 3 is shown.
    if ((System.currentTimeMillis() - ClueListAct.getStartTime()) > 1000) {
      ClueListAct.backWarned = true;
      ((Activity) ClueListAct.getAppContext()).showDialog(3);
    }
    else {
      ClueListAct.setStartTime(System.currentTimeMillis());

      // The current cell is row getLastCell(), column getWordLength() + offset for ACROSS, and row
      // getLastCell() + offset, column getWordLength() for DOWN.
      int currJumpOffset = ClueListAct.selection.jumpOffset;
      char curChar = '-';
      if (ClueListAct.selection.getDirection() == "ACROSS") {
        curChar = ClueListAct.getGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + currJumpOffset];
      } else if (ClueListAct.selection.getDirection() == "DOWN") {
        curChar = ClueListAct.getGrid()[ClueListAct.selection.getLastCell() + currJumpOffset][ClueListAct.selection.getWordLength()];
      }

      // A filled current cell is overwritten with the cursor marker, which both callers set to '-'
      // first, so the letter is cleared and the cursor stays put. Example: a word at row 2 from
      // column 3, offset 1, with 'E' in the cell: cell (2, 4) becomes '-'.
      if (curChar != '-') {
        if (ClueListAct.selection.getDirection() == "ACROSS") {
          ClueListAct.getGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + currJumpOffset] = ClueListAct.getCursorMarker();
        } else if (ClueListAct.selection.getDirection() == "DOWN") {
          ClueListAct.getGrid()[ClueListAct.selection.getLastCell() + currJumpOffset][ClueListAct.selection.getWordLength()] = ClueListAct.getCursorMarker();
        }
      } else {
          // An empty cell at the start of the word moves the cursor to the previous clue's last
          // cell and clears that cell instead.
          if (currJumpOffset <= 0) {
              moveToPreviousClueSimple();
              if (ClueListAct.selection.getDirection() == "ACROSS") {
                  ClueListAct.getGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] = ClueListAct.getCursorMarker();
              } else if (ClueListAct.selection.getDirection() == "DOWN") {
                  ClueListAct.getGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] = ClueListAct.getCursorMarker();
              }
          } else if (currJumpOffset < 1) {
              moveToPreviousClueSimple();
              if (ClueListAct.selection.getDirection() == "ACROSS") {
                  ClueListAct.getGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] = ClueListAct.getCursorMarker();
              } else if (ClueListAct.selection.getDirection() == "DOWN") {
                  ClueListAct.getGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] = ClueListAct.getCursorMarker();
              }
          }
          else {
                  // An empty cell inside the word steps the cursor back one and clears the cell it
                  // lands on, so repeated deletes erase backwards.
                  ClueWordInfo.applyJumpOffset(ClueListAct.selection, currJumpOffset - 1);
                  if (ClueListAct.selection.getDirection() == "ACROSS") {
                      ClueListAct.getGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] = ClueListAct.getCursorMarker();
                  } else if (ClueListAct.selection.getDirection() == "DOWN") {
                      ClueListAct.getGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] = ClueListAct.getCursorMarker();
                  }
          }
      }
    }

    // The start time is refreshed after every call, the warning path included, so the next press
    // is timed from this one.
    ClueListAct.setStartTime(System.currentTimeMillis());
  }




  // Keeps the selected clue inside the visible area
  private void scrollToCursor() {

    // Keeps the selected clue inside the visible band. If its selectedIndex lies more than screen
    // height - 56 below scrollOffset, or its startRow is less than 56 below it, the offset is
    // recentred to startRow - screenHeight / 2 + 30. Example: height 800 and startRow 1000 give
    // 630.
    if (((ClueListAct.selection.clue.selectedIndex - scrollOffset) > (ClueListAct.getScreenHeight() - 56))) {
      scrollOffset = (ClueListAct.selection.clue.startRow - (ClueListAct.getScreenHeight() / 2) + 30);

    } else if ((ClueListAct.selection.clue.startRow - scrollOffset) < 56) {
      scrollOffset = (ClueListAct.selection.clue.startRow - (ClueListAct.getScreenHeight() / 2) + 30);
      // Only the recentre for a clue near the top is clamped at 0.
      if (scrollOffset < 0) scrollOffset = 0;
    }

    // Caps the offset at the last clue's selectedIndex - screen height + 56. Example: a last
    // selectedIndex of 2000 and height 800 allow at most 1256.
    if (scrollOffset >= ClueListAct.clues[ClueListAct.clues.length - 1].selectedIndex - ClueListAct.getScreenHeight() + 56) {
      scrollOffset = ClueListAct.clues[ClueListAct.clues.length - 1].selectedIndex - ClueListAct.getScreenHeight() + 56;
    }
  }

  // Maps a touch on the on-screen letter keyboard to the held key
  private void handleLetterKeyDown(float x, float y) {
      // The on-screen keyboard occupies the bottom getKeyboardHeight() pixels, split into three
      // rows and ten key-width columns, with integer row boundaries. Example: screen 800 high,
      // keyboard 300, status bar 24: keyboardTop is 64 and the span of 236 gives 78 and 157. The
      // rows are then 500 to 578, 578 to 657 and below 657; a touch exactly on a boundary matches
      // no row.
      int keyWidth = ClueListAct.getScreenWidth() / 10;
      int keyboardTop = ClueListAct.statusBarHeight + 40;
      // First row: Q to P, each keyWidth wide. Example: width 480 gives keyWidth 48, so x = 100
      // falls in the third column, E.
      if ((y > ClueListAct.getScreenHeight() - ClueListAct.getKeyboardHeight())
              & (y < ClueListAct.getScreenHeight() - (ClueListAct.getKeyboardHeight() - (ClueListAct.getKeyboardHeight() - keyboardTop) / 3))) {
          if (x < keyWidth) {
              ClueListAct.setCursorMarker('Q');
          } else if (x < keyWidth * 2) {
              ClueListAct.setCursorMarker('W');
          } else if (x < keyWidth * 3) {
              ClueListAct.setCursorMarker('E');
          } else if (x < keyWidth * 4) {
              ClueListAct.setCursorMarker('R');
          } else if (x < keyWidth * 5) {
              ClueListAct.setCursorMarker('T');
          } else if (x < keyWidth * 6) {
              ClueListAct.setCursorMarker('Y');
          } else if (x < keyWidth * 7) {
              ClueListAct.setCursorMarker('U');
          } else if (x < keyWidth * 8) {
              ClueListAct.setCursorMarker('I');
          } else if (x < keyWidth * 9) {
              ClueListAct.setCursorMarker('O');
          } else if (x < keyWidth * 10) {
              ClueListAct.setCursorMarker('P');
          }
      } else if ((y > ClueListAct.getScreenHeight() - (ClueListAct.getKeyboardHeight() - (ClueListAct.getKeyboardHeight() - keyboardTop) / 3))
              & (y < ClueListAct.getScreenHeight() - (ClueListAct.getKeyboardHeight() - (ClueListAct.getKeyboardHeight() - keyboardTop) * 2 / 3))) {
          // Rows two and three are shifted half a key to the right. With keyWidth 48, A covers x
          // below 72 and each later key 48 more, and L takes everything past the K boundary.
          int halfKey = keyWidth / 2;
          if (x < keyWidth + halfKey) {
              ClueListAct.setCursorMarker('A');
          } else if (x < keyWidth * 2 + halfKey) {
              ClueListAct.setCursorMarker('S');
          } else if (x < keyWidth * 3 + halfKey) {
              ClueListAct.setCursorMarker('D');
          } else if (x < keyWidth * 4 + halfKey) {
              ClueListAct.setCursorMarker('F');
          } else if (x < keyWidth * 5 + halfKey) {
              ClueListAct.setCursorMarker('G');
          } else if (x < keyWidth * 6 + halfKey) {
              ClueListAct.setCursorMarker('H');
          } else if (x < keyWidth * 7 + halfKey) {
              ClueListAct.setCursorMarker('J');
          } else if (x < keyWidth * 8 + halfKey) {
              ClueListAct.setCursorMarker('K');
          } else {
              ClueListAct.setCursorMarker('L');
          }
      } else if (y > ClueListAct.getScreenHeight() - (ClueListAct.getKeyboardHeight() - (ClueListAct.getKeyboardHeight() - keyboardTop) * 2 / 3)) {
          int halfKey = keyWidth / 2;
          // The third row starts with the '+' special key, followed by Z to M; '~' takes
          // everything to the right of M.
          if (x < keyWidth + halfKey) {
              ClueListAct.setCursorMarker('+');
          } else if (x < keyWidth * 2 + halfKey) {
              ClueListAct.setCursorMarker('Z');
          } else if (x < keyWidth * 3 + halfKey) {
              ClueListAct.setCursorMarker('X');
          } else if (x < keyWidth * 4 + halfKey) {
              ClueListAct.setCursorMarker('C');
          } else if (x < keyWidth * 5 + halfKey) {
              ClueListAct.setCursorMarker('V');
          } else if (x < keyWidth * 6 + halfKey) {
              ClueListAct.setCursorMarker('B');
          } else if (x < keyWidth * 7 + halfKey) {
              ClueListAct.setCursorMarker('N');
          } else {
              // An x exactly on the M boundary, such as 408 with keyWidth 48, matches neither
              // branch and leaves the marker as it was.
              float lastKeyEdge = keyWidth * 8 + halfKey;
              if (x < lastKeyEdge) {
                  ClueListAct.setCursorMarker('M');
              } else if (x > lastKeyEdge) {
                  ClueListAct.setCursorMarker('~');
              }
          }
      }
      if (ClueListAct.debug) {
          DebugLog.log("tst", "KeyHeld is: " + ClueListAct.getCursorMarker());
      }
      // specialKeyPressed is raised only when ClueListAct allows special keys and the held key is
      // '~' or '+'; handleKeyUp acts on those keys only when it is set.
      if (ClueListAct.isSpecialKeyAllowed() & (ClueListAct.getCursorMarker() == '~' | ClueListAct.getCursorMarker() == '+')) {
          ClueListAct.setSpecialKeyPressed(true);
          if (ClueListAct.debug) {
              DebugLog.log("tst", " keydown  pendel" + ClueListAct.isSpecialKeyPressed());
          }
      }
      // Every key-down clears ClueListAct's key-released flag.
      ClueListAct.setKeyReleased(false);
  }

  // Handles the release of an on-screen keyboard key
  private void handleKeyUp(float x, float y) {
      // Order of precedence on release. A pending hintShown flag toggles between the letter and
      // number layouts. Otherwise a hold longer than 3000 ms since the start time toggles layouts
      // for any key but the two special ones. After that, '~' deletes, '+' flips ispenmode and an
      // alphabet key writes its letter.
      boolean switchPending = ClueListAct.hintShown;
      if (switchPending) {
          ClueListAct.hintShown = false;
          if (ClueListAct.numericKeyboard) {
              ClueListAct.numericKeyboard = false;
          } else {
              ClueListAct.numericKeyboard = true;
          }
      } else if ((System.currentTimeMillis() - ClueListAct.getStartTime() > 3000L)
              & (ClueListAct.getCursorMarker() != '+') & (ClueListAct.getCursorMarker() != '~')) {
          // A long press switches the keyboard layout
          if (ClueListAct.numericKeyboard) {
              ClueListAct.numericKeyboard = false;
          } else {
              ClueListAct.numericKeyboard = true;
          }
      } else if (ClueListAct.getCursorMarker() == '~') {
          // The marker is reset to '-' before deleteLetter, which writes the marker into the cell
          // to clear it.
          ClueListAct.setCursorMarker('-');
          if (ClueListAct.isSpecialKeyPressed()) {
              deleteLetter();
          }
      } else if (ClueListAct.getCursorMarker() == '+') {
          // '+' likewise resets the marker, and it flips ispenmode only when specialKeyPressed was
          // set at key-down.
          ClueListAct.setCursorMarker('-');
          if (ClueListAct.isSpecialKeyPressed()) {
              // Flips the ispenmode preference (default true) and commits it at once, so the cell
              // scanners see the new value on their next call.
              SharedPreferences.Editor editor = ClueListAct.prefs.edit();
              if (ClueListAct.prefs.getBoolean("ispenmode", true)) {
                  editor.putBoolean("ispenmode", false);
              } else {
                  editor.putBoolean("ispenmode", true);
              }
              editor.commit();
          }
      } else if (ClueListAct.getAlphabet().indexOf(String.valueOf(ClueListAct.getCursorMarker())) != -1) {
          // A '-' marker is never written, even if getAlphabet() contains it.
          if (ClueListAct.getCursorMarker() != '-') {
              if (ClueListAct.selection.getDirection() == "ACROSS") {
                  // An error is counted only when showMistakes is on, the letter differs from the
                  // answer and the cell was empty; overwriting a filled cell adds no error.
                  if (ClueListAct.prefs.getBoolean("showMistakes", true) & ClueListAct.getCursorMarker() != ClueListAct.getAnswerGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] & ClueListAct.getGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] == '-') {
                      ClueListAct.setErrorsDisplayed(ClueListAct.getErrorsDisplayed() + 1);
                  }
                  ClueListAct.getGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] = ClueListAct.getCursorMarker();

                  // With ispenmode off the user-grid cell is marked '1' unless it holds '4'; with
                  // ispenmode on an existing '1' mark is cleared to '-'. The scanners use these
                  // marks to decide which filled cells still need work.
                  if (!ClueListAct.prefs.getBoolean("ispenmode", true) & ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] != '4') {
                      ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] = '1';
                  } else if (ClueListAct.prefs.getBoolean("ispenmode", true) & (ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] == '1')) {
                      ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] = '-';
                  }
              } else if (ClueListAct.selection.getDirection() == "DOWN") {
                  if (ClueListAct.prefs.getBoolean("showMistakes", true) & ClueListAct.getCursorMarker() != ClueListAct.getAnswerGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] & ClueListAct.getGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] == '-') {
                      ClueListAct.setErrorsDisplayed(ClueListAct.getErrorsDisplayed() + 1);
                  }
                  ClueListAct.getGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] = ClueListAct.getCursorMarker();
                  if (!ClueListAct.prefs.getBoolean("ispenmode", true) & ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] != '4') {
                      ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] = '1';
                  } else if (ClueListAct.prefs.getBoolean("ispenmode", true) & (ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] == '1')) {
                      ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] = '-';
                  }
              }
              // Completion is checked before advanceCursor, so the check sees the grid right after
              // this letter.
              ClueListAct.margin = 0;
              checkPuzzleCompleted();
              advanceCursor();
          }
          ClueListAct.listView.invalidate();
          refresh();
      }
      // Every release ends with the marker back at '-'.
      ClueListAct.setCursorMarker('-');
  }

  // Maps a touch on the on-screen number keyboard to the held key
  private void handleNumberKeyDown(float x, float y) {
      // Numeric layout, using the same rows as the letter keyboard. The top row maps ten columns
      // to 1 to 9 and 0, each boundary one pixel wider; with keyWidth 48, x = 48 gives 1 and x =
      // 49 gives 2.
      int keyWidth = ClueListAct.getScreenWidth() / 10;
      int keyboardTop = ClueListAct.statusBarHeight + 40;
      if ((y > ClueListAct.getScreenHeight() - ClueListAct.getKeyboardHeight())
              & (y < ClueListAct.getScreenHeight() - (ClueListAct.getKeyboardHeight() - (ClueListAct.getKeyboardHeight() - keyboardTop) / 3))) {
          // Any top-row press clears hintShown, so releasing it does not switch layouts.
          ClueListAct.hintShown = false;
          if (x < keyWidth + 1) {
              ClueListAct.setCursorMarker('1');
          } else if (x < keyWidth * 2 + 1) {
              ClueListAct.setCursorMarker('2');
          } else if (x < keyWidth * 3 + 1) {
              ClueListAct.setCursorMarker('3');
          } else if (x < keyWidth * 4 + 1) {
              ClueListAct.setCursorMarker('4');
          } else if (x < keyWidth * 5 + 1) {
              ClueListAct.setCursorMarker('5');
          } else if (x < keyWidth * 6 + 1) {
              ClueListAct.setCursorMarker('6');
          } else if (x < keyWidth * 7 + 1) {
              ClueListAct.setCursorMarker('7');
          } else if (x < keyWidth * 8 + 1) {
              ClueListAct.setCursorMarker('8');
          } else if (x < keyWidth * 9 + 1) {
              ClueListAct.setCursorMarker('9');
          } else if (x < keyWidth * 10 + 1) {
              ClueListAct.setCursorMarker('0');
          }
      } else if ((y > ClueListAct.getScreenHeight() - (ClueListAct.getKeyboardHeight() - (ClueListAct.getKeyboardHeight() - keyboardTop) / 3))
              & (y < ClueListAct.getScreenHeight() - (ClueListAct.getKeyboardHeight() - (ClueListAct.getKeyboardHeight() - keyboardTop + 25 - ClueListAct.statusBarHeight) * 2 / 3))) {
          // The second row's lower edge uses keyboardHeight - keyboardTop + 25 - statusBarHeight.
          // Example: keyboard 300, screen 800, status bar 24: 237 * 2 / 3 = 158, so the edge is
          // 658 instead of the 657 that starts the third row. The narrow overlap goes to this
          // branch.
          if (ClueListAct.debug) {
              DebugLog.log("tst", "KeyHeld is: second " + ClueListAct.getCursorMarker());
          }
          // A second-row press sets hintShown, which makes the next key-up switch layouts instead
          // of typing.
          ClueListAct.hintShown = true;
      } else if (y > ClueListAct.getScreenHeight() - (ClueListAct.getKeyboardHeight() - (ClueListAct.getKeyboardHeight() - keyboardTop) * 2 / 3)) {
          // Third row: '+' lies below keyWidth + 15, the middle up to keyWidth * 8 + 15 sets
          // hintShown, and '~' runs up to the right edge plus one. Example: keyWidth 48 gives '+'
          // below 63 and '~' from 399.
          if (x < keyWidth + 15) {
              ClueListAct.setCursorMarker('+');
          } else if (x < keyWidth * 8 + 15) {
              ClueListAct.hintShown = true;
          } else if (x < keyWidth * 10 + 1) {
              ClueListAct.setCursorMarker('~');
          }
          if (ClueListAct.debug) {
              DebugLog.log("tst", "KeyHeld is: third " + ClueListAct.getCursorMarker());
          }
      }
      if (ClueListAct.debug) {
          DebugLog.log("tst", "KeyHeld is: " + ClueListAct.getCursorMarker());
      }
      if (ClueListAct.isSpecialKeyAllowed() & (ClueListAct.getCursorMarker() == '~' | ClueListAct.getCursorMarker() == '+')) {
          ClueListAct.setSpecialKeyPressed(true);
          if (ClueListAct.debug) {
              DebugLog.log("tst", " keydown  pendel" + ClueListAct.isSpecialKeyPressed());
          }
      }
      ClueListAct.setKeyReleased(false);
  }

    // Advances the cursor after a letter has been entered, skipping filled cells when enabled
    private void advanceCursor() {

        // Called after a letter is written. At the last cell it tries the next clue. Otherwise it
        // moves to the next cell in the word that still needs work when skipFilled is on, or just
        // one cell on when it is off. currNum and currJumpOffset let the original position be
        // restored if a jump stays on the same clue.
        ClueWordInfo tempClue = ClueListAct.selection;
        int currNum = tempClue.clue.number;
        int currJumpOffset = tempClue.jumpOffset;

        if (ClueListAct.debug) { DebugLog.log("tst", "start incCurr"); }
        // At the last cell, offset length - 1, advanceIfAutoJump moves on only when autoJump is
        // on, and scrollNext adjusts the list offsets either way. Example: length 5 and offset 4
        // take this branch.
        if (ClueListAct.selection.jumpOffset >= (ClueListAct.selection.length - 1)) {
            advanceIfAutoJump();
            scrollNext();
        } else if ((ClueListAct.selection.jumpOffset + 1) >= (ClueListAct.selection.length)) {
            advanceIfAutoJump();
            scrollNext();
        } else {
            // Forward scan starting at the next cell, with the same qualifying rules as
            // findNextEmptyCell.
            if (ClueListAct.prefs.getBoolean("skipFilled", true)) {
                boolean nextFound = false;
                String direction = ClueListAct.selection.clue.direction;


                if (direction == "ACROSS") {

                    int start = ClueListAct.selection.jumpOffset + 1;

                    for (int jj = start; (nextFound == false) & (jj < ClueListAct.selection.length); jj++) {
                        if (ClueListAct.prefs.getBoolean("showMistakes", true) & ClueListAct.isComplete() == false) {
                            if ((ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] == '-')
                                    | (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] != ClueListAct.getAnswerGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj])
                                    | (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] == '1')) {
                                ClueListAct.selection.jumpOffset = jj;
                                nextFound = true;
                            }
                        }
                        else
                        {
                            if (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] == '-') {
                                ClueListAct.selection.jumpOffset = jj;
                                nextFound = true;
                            }
                            else
                            {
                                if (ClueListAct.prefs.getBoolean("ispenmode", true) & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] == '1'))
                                {
                                    ClueListAct.selection.jumpOffset = jj;
                                    nextFound = true;
                                }
                                else if (!ClueListAct.prefs.getBoolean("ispenmode", true)
                                        & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] != '1')
                                        & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol() + jj] != '4')) {
                                    ClueListAct.selection.jumpOffset = jj;
                                    nextFound = true;
                                }
                            }
                        }
                    }

                    // No later cell qualifies: step one cell on if there is room, otherwise stay.
                    if ((nextFound == false)) {

                        if ((ClueListAct.selection.jumpOffset + 1) < ClueListAct.selection.length) {
                            ClueWordInfo.applyJumpOffset(ClueListAct.selection, ClueListAct.selection.jumpOffset + 1);
                        } else {
                            ClueWordInfo.applyJumpOffset(ClueListAct.selection, ClueListAct.selection.jumpOffset);
                        }

                        // This test reads the word's first cell, not the cursor cell. Since &
                        // binds tighter than |, it is true when that cell matches the answer, when
                        // it is marked '1' with ispenmode off, or when its mark is neither '1' nor
                        // '4' with ispenmode on. In any of these cases the next clue is tried.
                        if (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()] == ClueListAct.getAnswerGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()]
                                | ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()] == '1' & !ClueListAct.prefs.getBoolean("ispenmode", true)
                                | (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()] != '1' & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()] != '4')) & ClueListAct.prefs.getBoolean("ispenmode", true)) {
                            advanceIfAutoJump();

                            // If the jump left the selection on the same clue number, the
                            // selection is rebuilt from ClueListAct.clues at the original offset,
                            // undoing offset changes made by the probes.
                            if (ClueListAct.selection.clue.number == currNum) {
                                ClueWordInfo tCi = new ClueWordInfo(ClueListAct.clues[currNum]);
                                ClueListAct.selection = tCi;
                                ClueWordInfo.applyJumpOffset(tCi, currJumpOffset);
                            }
                            scrollNext();
                        }
                    }
                } else if (direction == "DOWN") {
                    // DOWN mirror of the ACROSS scan, stepping rows.
                    int start = ClueListAct.selection.jumpOffset + 1;

                    for (int jj = start; (nextFound == false) & (jj < ClueListAct.selection.length); jj++) {
                        if (ClueListAct.prefs.getBoolean("showMistakes", true) & ClueListAct.isComplete() == false) {
                            if ((ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] == '-')
                                    | (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] != ClueListAct.getAnswerGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()])
                                    | (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] == '1')) {
                                ClueListAct.selection.jumpOffset = jj;
                                nextFound = true;
                            }
                        }
                        else
                        {
                            if (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] == '-') {
                                ClueListAct.selection.jumpOffset = jj;
                                nextFound = true;
                            }
                            else
                            {
                                if (ClueListAct.prefs.getBoolean("ispenmode", true) & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] == '1'))
                                {
                                    ClueListAct.selection.jumpOffset = jj;
                                    nextFound = true;
                                }
                                else
                                if (!ClueListAct.prefs.getBoolean("ispenmode", true)
                                        & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] != '1')
                                        & (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow() + jj][ClueListAct.selection.clue.getStartCol()] != '4')) {
                                    ClueListAct.selection.jumpOffset = jj;
                                    nextFound = true;
                                }
                            }
                        }
                    }

                    // Same fallback as for ACROSS, with the same first-cell test.
                    if ((nextFound == false)) {
                        if ((ClueListAct.selection.jumpOffset + 1) < ClueListAct.selection.length) {
                            ClueWordInfo.applyJumpOffset(ClueListAct.selection, ClueListAct.selection.jumpOffset + 1);
                        } else {
                            ClueWordInfo.applyJumpOffset(ClueListAct.selection, ClueListAct.selection.jumpOffset);
                        }
                        if (ClueListAct.getGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()] == ClueListAct.getAnswerGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()]
                                | ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()] == '1' & !ClueListAct.prefs.getBoolean("ispenmode", true)
                                | (ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()] != '1' ) & ClueListAct.getUserGrid()[ClueListAct.selection.clue.getStartRow()][ClueListAct.selection.clue.getStartCol()] != '4' & ClueListAct.prefs.getBoolean("ispenmode", true)) {
                            advanceIfAutoJump();

                            if (ClueListAct.selection.clue.number == currNum) {
                                ClueWordInfo tCi = new ClueWordInfo(ClueListAct.clues[currNum]);
                                ClueListAct.selection = tCi;
                                ClueWordInfo.applyJumpOffset(tCi, currJumpOffset);
                            }
                            scrollNext();
                        }
                    }
                }
            } else {
                // With skipFilled off the cursor just steps one cell on; the first branch has
                // already handled the last cell.
                if ((ClueListAct.selection.jumpOffset + 1) < ClueListAct.selection.length) {
                    ClueWordInfo.applyJumpOffset(ClueListAct.selection, ClueListAct.selection.jumpOffset + 1);
                }
            }
        }
        if (ClueListAct.debug) { DebugLog.log("tst", "stop incCurr"); }
    }

  /**
   * Plain cursor step for D-pad right and rightward trackball motion. It moves one cell on within
   * the word, or at the last cell jumps through advanceIfAutoJump plus scrollNext; filled cells
   * are not skipped.
   */
  private void moveCursorRight() {
      DebugLog.log("tst", "start incCurr");
      ClueWordInfo tempClue = ClueListAct.selection;
      int currJumpOffset = tempClue.jumpOffset;
      int wordLength = tempClue.length;

      if (currJumpOffset >= (wordLength - 1)) {
          advanceIfAutoJump();
          scrollNext();
      } else if ((currJumpOffset + 1) >= (wordLength)) {
          advanceIfAutoJump();
          scrollNext();
      } else {
          if ((currJumpOffset + 1) < wordLength) {
              ClueWordInfo.applyJumpOffset(tempClue, currJumpOffset+1);
          } else {
              advanceIfAutoJump();
          }
      }
      if (ClueListAct.debug) { DebugLog.log("tst", "stop incCurr"); }
  }

  // Handles trackball movement for moving the cursor
  private void onTrackballMove(float x, float y) {

    // Trackball handler. A vertical component above 0.2 moves to the next clue and one below -0.2
    // to the previous one, while the horizontal component moves the cursor one cell. Both axes can
    // act in one event, vertical first.
    if (!this.touchStarted) {
      touchStartX = x;
      touchStartY = y;
      touchStarted = true;
    }
    // threshold is 0.2, matching the -0.2 limits used for the negative directions.
    float threshold = Math.abs( - .2f);
    if (y > threshold) {
      moveDown();
      scrollToCursor();
      refresh();
    } else if (y < -0.2f) {
      moveUp();
      scrollToCursor();
      refresh();
    }
    if (x > threshold) {
      moveCursorRight();
      scrollToCursor();
      refresh();
    } else if (x < -0.2f) {
      moveCursorLeft();
      scrollToCursor();
      refresh();
    }
    // Whatever moved, the clue list and this view are redrawn.
    ClueListAct.refreshSelection();
    ClueListAct.listView.invalidate();
    invalidate();
  }

  /**
   * D-pad down and downward trackball motion jump to the next clue regardless of autoJump.
   */
  private void moveDown() {
    advanceAndRefresh();
  }

  /**
   * Creates every paint of this class, plus ClueListAct's shared grid paint, which drawToolbar
   * passes to each drawBitmap. The constructor calls it before any draw can happen.
   */
  private void initPaints() {

      ClueListAct.setGridPaint(new Paint(Paint.ANTI_ALIAS_FLAG));
      ClueListAct.getGridPaint().setColor(Color.WHITE);
      ClueListAct.getGridPaint().setTextSize(45);

      yellowHighlightPaint = new Paint();
      yellowHighlightPaint.setColor(Color.rgb(250,244,86));

      bluePaint = new Paint();
      bluePaint.setColor(Color.rgb(182, 213, 255));

      peachPaint = new Paint();
      peachPaint.setColor(Color.rgb(247, 219, 156));

      redPaint = new Paint();
      redPaint.setColor(Color.RED);

      blackPaint = new Paint();
      blackPaint.setColor(Color.BLACK);

      grayPaint = new Paint();
      grayPaint.setColor(Color.rgb(156, 162, 168));

      darkPaint = new Paint();
      darkPaint.setColor(Color.rgb(50, 50, 50));

      borderPaint = new Paint();
      borderPaint.setColor(Color.GRAY);
      borderPaint.setStrokeWidth(2);
      borderPaint.setStyle(Paint.Style.STROKE);

      highlightPaint = new Paint();
      highlightPaint.setColor(Color.rgb(255, 186, 0));
      highlightPaint.setStrokeWidth(2);
      highlightPaint.setStyle(Paint.Style.STROKE);

      blackFillPaint = new Paint();
      blackFillPaint.setColor(Color.rgb(5, 5, 5));

      tinyBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      tinyBlackPaint.setColor(Color.BLACK);
      tinyBlackPaint.setTextSize(7);

      blackBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      blackBasePaint.setColor(Color.BLACK);

      textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      textPaint.setColor(Color.BLACK);

      headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      headerPaint.setFakeBoldText(true);
      headerPaint.setColor(Color.BLACK);
      headerPaint.setTextSize(20);

      boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      boldTextPaint.setFakeBoldText(true);
      boldTextPaint.setColor(Color.BLACK);

      emphasisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      emphasisPaint.setFakeBoldText(true);
      emphasisPaint.setColor(Color.BLACK);

      whiteBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      whiteBoldPaint.setFakeBoldText(true);
      whiteBoldPaint.setColor(Color.WHITE);
      whiteBoldPaint.setTextSize(18);

      whiteHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      whiteHeaderPaint.setFakeBoldText(true);
      whiteHeaderPaint.setColor(Color.WHITE);
      whiteHeaderPaint.setTextSize(20);

      labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      labelPaint.setFakeBoldText(true);
      labelPaint.setColor(Color.BLACK);
      labelPaint.setTextSize(14);

      dimLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      dimLabelPaint.setFakeBoldText(true);
      dimLabelPaint.setColor(Color.rgb(59, 61, 63));
      dimLabelPaint.setTextSize(14);

      plainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      plainPaint.setColor(Color.BLACK);
      plainPaint.setTextSize(14);

      whiteTinyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      whiteTinyPaint.setColor(Color.WHITE);
      whiteTinyPaint.setTextSize(11);

      whiteSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      whiteSmallPaint.setColor(Color.WHITE);
      whiteSmallPaint.setTextSize(14);

      // Only these two text sizes follow the cell scale, using the value adjustScale settled on;
      // for example, scale 40 gives 11 and 32.
      setScaledTextSize(7, blackBasePaint, ClueListAct.getTextSize());
      setScaledTextSize(20, boldTextPaint,ClueListAct.getTextSize());

      antiAliasPaint = new Paint();
      antiAliasPaint.setAntiAlias(true);
      antiAliasPaint.setFakeBoldText(true);
      antiAliasPaint.setColor(Color.WHITE);
      antiAliasPaint.setTextSize(20);
  }

  // Jumps to the next clue, skipping filled clues when enabled
  private void jumpToNextClue() {
    // Jumps to the next clue in the same direction. With skipFilled on it scans forward, then
    // wraps within that direction, for a clue where findNextEmptyCell succeeds; if none does, the
    // current clue is restored at its original offset. With skipFilled off it takes the following
    // clue, wrapping to the first clue of the direction.
    ClueWordInfo tempClue = ClueListAct.selection;
    int currClueNum = tempClue.clue.number;
    int currJumpOffset = tempClue.jumpOffset;

    String direction = ClueListAct.selection.clue.direction;
    boolean nextFound = false;

    // For DOWN, the scan runs from the next clue to the end of the array.
    if (direction == "DOWN") {

        ClueWordInfo newClue;
        int start;

        start = currClueNum + 1;

        if (ClueListAct.prefs.getBoolean("skipFilled", true)) {
            int k;
            // Try some (more) DOWN clues first
            for (k = start; k < ClueListAct.clues.length; k++) {
                newClue = new ClueWordInfo(ClueListAct.clues[k]);
                ClueListAct.selection = newClue;
                if (findNextEmptyCell()) {
                    nextFound = true;
                    break;
                }
            }

            // Wrap pass from the first DOWN clue up to, but not including, the current clue.
            if (!nextFound) {
                int firstDownClueIndex;
                if (currClueNum > 0) {
                    firstDownClueIndex = firstDownIndex();

                    for (k = firstDownClueIndex; k < currClueNum; k++) { // finish down scan from the first DOWN clue
                        newClue = new ClueWordInfo(ClueListAct.clues[k]);
                        ClueListAct.selection = newClue;
                        if (findNextEmptyCell()) {
                            nextFound = true;
                            break;
                        }
                    }
                }
            }
            // Nothing qualified anywhere: restore the current clue at the offset it had.
            if (!nextFound) {
                newClue = new ClueWordInfo(ClueListAct.clues[currClueNum]);
                ClueListAct.selection = newClue;
                ClueWordInfo.applyJumpOffset(newClue, currJumpOffset);
            }

        } else {
            // Without skipFilled the next clue is taken; for example, with 10 clues, current clue
            // 9 wraps to firstDownIndex().
            int k = start;
            if (k >= ClueListAct.clues.length) {
                k = firstDownIndex();
            }
            newClue = new ClueWordInfo(ClueListAct.clues[k]);
            ClueListAct.selection = newClue;

        }

    }

    else {
        // ACROSS branch. The other case covers a current number equal to firstDownIndex(), where
        // the scan starts at clue 0.
        if (currClueNum != firstDownIndex()) {

            if (ClueListAct.prefs.getBoolean("skipFilled", true)) {

                int start = currClueNum + 1;

                int k;
                // Try some more ACROSS clues first
                for (k = start; k < firstDownIndex(); k++) {
                    // Probes the later ACROSS clues, stopping before firstDownIndex().
                    ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                    ClueListAct.selection = newClue;
                    if (findNextEmptyCell()) {
                        nextFound = true;
                        break;
                    }
                }
                // Wrap pass over ACROSS clues from 0 to just before the current one.
                if (!nextFound) {
                    if (currClueNum > 0) {
                        for (k = 0; k < currClueNum; k++) { // finish across scan from top to bottom
                            ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                            ClueListAct.selection = newClue;
                            if (findNextEmptyCell()) {
                                nextFound = true;
                                break;
                            }
                        }
                    }
                }
                if (!nextFound) {
                    ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[currClueNum]);
                    ClueListAct.selection = newClue;
                    ClueWordInfo.applyJumpOffset(newClue, currJumpOffset);
                }
            }
            else
            {
                // Without skipFilled: the next ACROSS clue, wrapping to clue 0 after the last one.
                // Example: with DOWN clues from index 4, current clue 3 gives 0.
                int start = currClueNum + 1;
                int k = start;
                if (k >= firstDownIndex()) {
                    k = 0;
                }
                ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                ClueListAct.selection = newClue;
            }
        }
        else {
            // Scans ACROSS clues from 0; when none qualifies, the selection is left on the last
            // clue probed.
            for (int k = 0; k < firstDownIndex(); k++) { // start from top to bottom
                ClueWordInfo newClue = new ClueWordInfo(ClueListAct.clues[k]);
                ClueListAct.selection = newClue;
                if (findNextEmptyCell()) {
                    nextFound = true;
                    break;
                }
            }
        }
    }
  }

  /**
   * Entry point for drawing; only the toolbar is drawn, onto the canvas that onDraw stored.
   */
  public void drawContent() {
      drawToolbar();
  }

  /**
   * Empty body: calls to refresh() change nothing, so redraws come from the invalidate calls.
   */
  public void refresh() {
  }

  /**
   * Stores the frame's canvas in ClueListAct.canvas before drawing, because drawToolbar reads it
   * from there.
   */
  @Override
	protected void onDraw(Canvas canvas) {
        ClueListAct.canvas = canvas;
     // Any exception while drawing is caught and ignored, so the frame may be left partly drawn.
     try {
        drawContent();
     } catch(Exception e) {

     }
  }

    // Handles hardware keyboard key strokes
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Hardware key handler. Every event first shows the cursor, clears the moved flag, sets
        // touch x to 22 and loads the key's display label into the cursor marker; the letter path
        // below writes that marker into the grid.
        ClueListAct.setCursorVisible(true);
        ClueListAct.setMoved(false);
        ClueListAct.setTouchX(22);
        ClueListAct.setCursorMarker(event.getDisplayLabel());
        // D-pad centre toggles direction, left and right move one cell, up and down move one clue,
        // and BACK finishes the activity.
        if (event.getAction() ==KeyEvent.ACTION_DOWN)
        {
            if (ClueListAct.debug) { DebugLog.log("tst", "DOWN "); }
            // Navigation acts on key down and text entry on key up.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ((Activity) ClueListAct.getAppContext()).finish();
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (ClueListAct.debug) { DebugLog.log("tst", "DPAD CENTER "); }
                toggleDirection();
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
            {
                moveCursorLeft();
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
            {
                moveCursorRight();
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
            {
                moveUp();
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
            {
                moveDown();
            }
        }
        // On key up, DEL deletes through deleteLetter with the marker set to '-'. Any key whose
        // display label is in getAlphabet() is written at the cursor, with the same error counting
        // and mark rules as handleKeyUp.
        if(event.getAction() ==KeyEvent.ACTION_UP) // Only if action up is detected this function is handled
        {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                ClueListAct.setCursorMarker('-');
                deleteLetter();

            }
            else {
                // First check if it is an alphabet key
                if (ClueListAct.getAlphabet().indexOf(String.valueOf(event.getDisplayLabel())) != -1)  {

                    if (ClueListAct.selection.getDirection() == "ACROSS") {
                         if (ClueListAct.prefs.getBoolean("showMistakes", true) & ClueListAct.getCursorMarker() != ClueListAct.getAnswerGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] & ClueListAct.getGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] == '-') {
                             ClueListAct.setErrorsDisplayed(ClueListAct.getErrorsDisplayed() + 1);
                         }
                         ClueListAct.getGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] = ClueListAct.getCursorMarker();

                         if (!ClueListAct.prefs.getBoolean("ispenmode", true) & ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] != '4') {
                             ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] = '1';
                         } else if (ClueListAct.prefs.getBoolean("ispenmode", true) & (ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] == '1')) {
                             ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell()][ClueListAct.selection.getWordLength() + ClueListAct.selection.jumpOffset] = '-';
                         }
                    } else if (ClueListAct.selection.getDirection() == "DOWN") {

                        if (ClueListAct.prefs.getBoolean("showMistakes", true) & ClueListAct.getCursorMarker() != ClueListAct.getAnswerGrid()[ClueListAct.selection.getLastCell()+ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] & ClueListAct.getGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] == '-') {
                            ClueListAct.setErrorsDisplayed(ClueListAct.getErrorsDisplayed() + 1);
                        }
                        ClueListAct.getGrid()[ClueListAct.selection.getLastCell()+ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] = ClueListAct.getCursorMarker();
                        if (!ClueListAct.prefs.getBoolean("ispenmode", true) & ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] != '4') {
                            ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] = '1';
                        } else if (ClueListAct.prefs.getBoolean("ispenmode", true) & (ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] == '1')) {
                            ClueListAct.getUserGrid()[ClueListAct.selection.getLastCell() + ClueListAct.selection.jumpOffset][ClueListAct.selection.getWordLength()] = '-';
                        }
                    }

                        // As with on-screen keys, completion is checked before the cursor
                        // advances.
                        ClueListAct.margin = 0;
                        checkPuzzleCompleted();
                        advanceCursor();

                }
            }
            // Every key up re-syncs the clue list and redraws the keyboard view, even when nothing
            // was written.
            ClueListAct.refreshSelection();
            ClueListAct.clueAdapter.notifyDataSetChanged();
            ClueListAct.listView.invalidate();
            ((TouchDispatcher) ClueListAct.keyboardView).invalidate();
        }

        ClueListAct.setCursorMarker('-');
        // Returning false reports the key as not consumed, so the event continues through normal
        // dispatch.
        return false;
    }



    /**
     * Consumes every touch by returning true, but only clears the moved flag; the coordinates and
     * action are read and discarded, so touches here change nothing else.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ClueListAct.setMoved(false);
        event.getX();
        event.getY();
        event.getAction();

        return true; // indicate event was handled
    }

  /**
   * For trackball events getX and getY are relative movements, which onTrackballMove compares with
   * plus and minus 0.2.
   */
  @Override
  public boolean onTrackballEvent(MotionEvent event) {
    ClueListAct.setMoved(false);
    float touchX = event.getX();
    float touchY = event.getY();
    int action = event.getAction();

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // A trackball press is passed to ClueListAct.handleTrackballDown.
        ClueListAct.handleTrackballDown();
        break;
      case MotionEvent.ACTION_UP:
        // Releasing the trackball switches to the crossing word, then refreshes the clue list, the
        // keyboard view and this view.
        toggleDirection();
        ClueListAct.refreshSelection();
        ClueListAct.clueAdapter.notifyDataSetChanged();
        ClueListAct.listView.invalidate();
        ((TouchDispatcher) ClueListAct.keyboardView).invalidate();
        invalidate();
        break;
      case MotionEvent.ACTION_MOVE:
        onTrackballMove(touchX, touchY);
        break;

    }

    return true; // indicate event was handled
  }

}
