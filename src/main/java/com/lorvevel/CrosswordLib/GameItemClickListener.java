/*
 * Click handler for the across clue list that moves the game cursor to the tapped clue. A locked
 * game only clears the skip-back flag; a locked selection skips the cursor change but still
 * refreshes the list. Otherwise one of three paths runs: multi-select, a boxed or phone layout
 * that maps the last touch x to a letter offset, or a tablet layout that selects the clue or
 * toggles mode if it is already current. Each path ends by marking the tapped row selected in the
 * adapter.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class GameItemClickListener implements AdapterView.OnItemClickListener
{
    public void onItemClick(android.widget.AdapterView parent, View v,
                            int position, long id)
    {
        if(Game.isLocked())
            Game.setSkipBackNav(false);
        else
        {
            if(!Game.isSelectionLocked)
            {
                // Word and offset are saved before any branch replaces gameState, so a re-tap of
                // the same clue can restore the offset.
                final int savedId = Game.gameState.clue.wordId;
                final int savedOffset = Game.gameState.offset;
                if (Game.isMultiSelect)
                {
                    Game.acrossListView.setSelected(true);
                    // A different clue gets a new cursor; the current clue toggles mode instead.
                    if (Game.gameState.clue.wordId != position)
                    {
                        Game.gameState =
                                new PuzzleCursor(Game.clues[position]);
                        Game.refreshAllViews("pL1");
                        Game.acrossAdapter.notifyDataSetChanged();
                    }
                    else
                        {
                            Game.puzzleView.changeMode();
                            Game.refreshAllViews("pL1");
                            Game.acrossAdapter.notifyDataSetChanged();
                        }
                }
                else
                {
                    // Runs when boxes are shown or the device is not a tablet.
                    if(Game.prefs.getBoolean("showBoxes", false) |
                            !Game.isTablet)
                    {
                        Game.gameState =
                                new PuzzleCursor(Game.clues[position]);
                        // Box width starts at 25 times display density off tablets and 25 on
                        // tablets, then shrinks by one until the word fits in sideColumnWidth
                        // minus 30; on a tablet, 15 letters in a 400 column stop at 24, since 375
                        // exceeds 370 and 360 does not.
                        int squareSize;
                        if(!Game.isTablet)
                            squareSize = (int) (25 * Game.displayDensity);
                        else
                            squareSize = 25;
                        while(squareSize * Game.clues[position].length >
                                Game.sideColumnWidth - 30)
                            squareSize -= 1;
                        boolean offsetSet = false;
                        // Pick the letter box under the last touch position
                        for (int i = 0; i < Game.clues[position].length; i++)
                        {
                            // Box i spans x from 20 + i*squareSize, exclusive, to one box further,
                            // inclusive; with squareSize 24, x 70 lands in box 2, range 68 to 92.
                            if ((Game.touchSlop <= (20 + i * squareSize) +
                                    squareSize) &
                                    (Game.touchSlop >
                                            (20 + i * squareSize)))
                            {
                                Game.gameState.offset = i;
                                offsetSet = true;
                            }
                        }
                        // When no box matched and the same clue was re-tapped, the saved offset is
                        // restored and the mode toggled, ignoring any exception.
                        if(!offsetSet && savedId == position) {
                            try
                            {
                                Game.gameState.offset = savedOffset;
                                Game.puzzleView.changeMode();
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }
                    else
                    {
                        Game.acrossListView.setSelected(true);
                        if (Game.gameState.clue.wordId != position)
                        {
                            Game.gameState =
                                    new PuzzleCursor(Game.clues[position]);
                        }
                        else
                        {
                            Game.puzzleView.changeMode();
                        }

                        Game.refreshAllViews("pL1");
                        Game.acrossAdapter.notifyDataSetChanged();
                    }
                    // Runs after both layout branches, so the tablet path refreshes twice.
                    Game.refreshAllViews("pL1");
                }

                // Reset after use; with no new touch, the next lookup hits box 0 for any
                // squareSize of 2 or more.
                Game.touchSlop = 22;
                // A focused game is unpaused and unfocused, then every view is laid out again.
                if (Game.isFocused)
                {
                    Game.isPaused = false;
                    Game.isFocused = false;
                    Game.relayoutAll();

                }
            }
            // Also runs when selection is locked, so the list redraws without the cursor moving.
            Game.acrossAdapter.notifyDataSetChanged();
            Game.mainListView.invalidate();
        }
        Game.acrossAdapter.selectPosition(position);
    }

}
