/*
 * Handles a tap on a row of the clue list by moving the shared Game cursor to the tapped clue, or
 * by toggling the puzzle view's mode when the same spot or clue is tapped again. Nothing moves
 * while a configuration change is pending or the trackball is moving. When boxes are shown, or box
 * size is not fixed, the tap is also hit-tested against the row's letter boxes so the cursor
 * offset can jump straight to the tapped letter. Every path ends by telling the hints adapter
 * which position is selected.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class ClueItemClickListener implements AdapterView.OnItemClickListener
{
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id)
    {
        app.core.DebugLog.log(Game.logTag, "Click3 " + i + " configChanged " + Game.isConfigChanged() + " trackBallMoving " + Game.trackBallMoving);
        int clueNumber;

        // A pending configuration change means this click is not acted on; only the
        // back-navigation skip flag is cleared in the else branch.
        if (!Game.isConfigChanged())
        {
            if (!Game.trackBallMoving)
            {
                // Clue number captured before the cursor is replaced, so later checks can tell a
                // second tap on the same clue from a tap on a new one.
                clueNumber = Game.gameState.clue.number;
                app.core.DebugLog.log(Game.logTag, "i " + i + " keyEventHappened " + Game.keyEventHappened);
                if (!Game.keyEventHappened)
                {
                    // The single | evaluates both operands; the letter-box branch runs when the
                    // showBoxes preference is on or the box size is not fixed.
                    if (Game.prefs.getBoolean("showBoxes", false) | !Game.fixedBoxSize)
                    {
                        // The previous offset is carried into the new cursor, so the hit-test
                        // below compares the tapped box against the old position.
                        int temp = Game.gameState.offset;
                        Game.gameState = new PuzzleCursor(Game.clues[i]);
                        Game.gameState.offset = temp;
                        int squareSize;
                        if (!Game.fixedBoxSize)
                        {
                            // Example: density 2.0 gives 50 pixels per box before any shrinking.
                            squareSize = (int) (25 * Game.displayDensity);
                        }
                        else
                        {
                            squareSize = 25;
                        }

                        // shrink the boxes until the word fits the column
                        while (Game.clues[i].length * squareSize > Game.sideColumnWidth - 30)
                        {
                            // Example: a 15-letter word with sideColumnWidth 330 needs 15*25=375 >
                            // 300, so size drops to 20, where 15*20=300 fits.
                            squareSize--;
                        }

                        // find the box under the touch position
                        boolean found = false;
                        // Boxes start 20 pixels in, and box j covers (20+j*size, 20+(j+1)*size];
                        // Game.touchSlop is compared as a horizontal position. Example: size 20
                        // and touchSlop 65 hit j=2, since 60 < 65 <= 80.
                        for (int j = 0; j < Game.clues[i].length; j++)
                        {
                            if ((Game.touchSlop > 20 + j * squareSize)
                                    & (Game.touchSlop <= 20 + j * squareSize + squareSize))
                            {
                                app.core.DebugLog.log(Game.logTag,
                                        "fnd = true " + j + " sC.selectedPosition " + Game.gameState.offset);
                                // Tapping the box the cursor is already on toggles mode only if
                                // the clue is unchanged; otherwise the views are just refreshed.
                                if (j == Game.gameState.offset)
                                {
                                    // change mode using selected position
                                    app.core.DebugLog.log(Game.logTag, "changeMode1 ");

                                    if (clueNumber == Game.gameState.clue.number)
                                    {
                                        Game.puzzleView.changeMode();
                                    }
                                    else
                                    {
                                        Game.hintsAdapter.notifyDataSetChanged();
                                        Game.refreshAllViews("pL3");
                                    }
                                }
                                else
                                {
                                    // change selected position
                                    Game.gameState.offset = j;
                                    Game.hintsAdapter.notifyDataSetChanged();
                                    Game.refreshAllViews("pL3");
                                }

                                found = true;
                            }
                        }

                        // No box matched the touch position.
                        if (!found)
                        {
                            try
                            {
                                // look for next valid position
                                if (clueNumber != i)
                                {
                                    // The previous clue number is compared with the row index i.
                                    // When they differ, the cursor skips past filled cells; when
                                    // equal, the mode toggles. Exceptions are printed and
                                    // swallowed so selectPosition below still runs.
                                    Game.gameState.skipFilledCells(Game.gameState);
                                    Game.hintsAdapter.notifyDataSetChanged();
                                    Game.refreshAllViews("pL3");
                                }
                                else
                                {
                                    app.core.DebugLog.log(Game.logTag, "changeMode2 ");
                                    Game.puzzleView.changeMode();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    else
                    {
                        // Plain-row branch: a different clue gets a fresh cursor and the cached
                        // cell state is flushed before redrawing.
                        Game.downListView2.setSelected(true);
                        if (Game.gameState.clue.number != i)
                        {
                            Game.gameState = new PuzzleCursor(Game.clues[i]);
                            Game.puzzleView.flushCellState(Game.puzzleView);
                            Game.refreshAllViews("pL3");
                        }
                        else
                        // the same clue was selected a second time
                        {
                            app.core.DebugLog.log(Game.logTag, "changeMode3 ");
                            Game.puzzleView.changeMode();
                            Game.refreshAllViews("pL3");
                        }

                        Game.hintsAdapter.notifyDataSetChanged();
                    }
                }
                else
                // select the right cell when hint list is clicked
                {
                    // Reached when the click followed a key event.
                    Game.downListView2.setSelected(true);
                    if (Game.gameState.clue.number != i)
                    {
                        Game.gameState = new PuzzleCursor(Game.clues[i]);
                        Game.hintsAdapter.notifyDataSetChanged();
                        Game.refreshAllViews("pL3");
                    }
                    else
                    {
                        if (!Game.keyEventHappened)
                        {
                            app.core.DebugLog.log(Game.logTag, "changeMode4 ");
                            Game.puzzleView.changeMode();
                            Game.hintsAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // reset trackball threshold
                Game.touchSlop = 22;
                // A focused game is also unpaused, unfocused and laid out again.
                if (Game.isFocused)
                {
                    Game.isPaused = false;
                    Game.isFocused = false;
                    Game.relayoutAll();
                }
            }
        }
        else
        {
            Game.setSkipBackNav(false);
        }
        // Runs on every path, including the configuration-change path.
        Game.hintsAdapter.selectPosition(i);
    }
}
