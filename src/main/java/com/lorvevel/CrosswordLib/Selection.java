/*
 * A cursor on one clue word: the start cell is looked up from HintsAct.puzzleData by direction and
 * word index, the length comes from the clue, and offset is the active letter within the word. The
 * constructor sets start, length and the initial offset in that order. getStartRow and getStartCol
 * query the puzzle data again on each call rather than returning the fields.
 */
package com.lorvevel.CrosswordLib;

public class Selection
{
    public int offset = 0;

    public ClueWord clue;

    public int startRow;

    public int startCol;

    public int length;

    public Selection(final ClueWord word)
    {
        clue = word;

        // A direction other than these two leaves startRow and startCol at 0.
        if (clue.direction == "ACROSS")
        {
            startRow = HintsAct.puzzleData.getAcrossRows()[clue.wordIndex];
            startCol = HintsAct.puzzleData.getAcrossCols()[clue.wordIndex];
        }
        else if (clue.direction == "DOWN")
        {
            startRow = HintsAct.puzzleData.getDownRows()[clue.wordIndex];
            startCol = HintsAct.puzzleData.getDownCols()[clue.wordIndex];
        }

        length = computeLength();
        // initOffset loops up to length, so length must be set first.
        initOffset();
    }

    /**
     * Static route to the private setter; the offset is not range-checked against length.
     */
    static void applyOffset(final Selection selection, int p_offset)
    {
        selection.setOffset(p_offset);
    }

    private int computeLength()
    {
        return clue.length;
    }

    // With auto-jump enabled, start at the first empty cell of the word
    private void initOffset()
    {
        boolean found = false;
        // A missing autoJump preference counts as enabled. Example: an across word whose cells
        // read "AB-D" starts at offset 2. A fully filled word keeps the initial offset 0.
        boolean autoJump = HintsAct.prefs.getBoolean("autoJump", true);

        if (autoJump)
        {
            if (clue.direction == "ACROSS")
            {
                for (int i = 0; !found && i < length; i++)
                {
                    if (HintsAct.getGridCells()[clue.getStartRow()][clue.getStartColumn()+i] == '-')
                    {
                        offset = i;
                        found = true;
                    }
                }
            }
            else if (clue.direction == "DOWN")
            {
                for (int i = 0; !found && i < length; i++)
                {
                    if (HintsAct.getGridCells()[clue.getStartRow()+i][clue.getStartColumn()] == '-')
                    {
                        offset = i;
                        found = true;
                    }
                }
            }
        }
        else
        {
            // With auto-jump off, the cursor starts at the first letter.
            setOffset(0);
        }
    }

    private void setOffset(int offset)
    {
        this.offset = offset;
    }

    public String getDirection()
    {
        return clue.direction;
    }

    public int getStartRow()
    {
        int startRow;
        
        // Any direction other than "ACROSS" reads the down arrays here, unlike the constructor.
        if (clue.direction == "ACROSS")
        {
            startRow = HintsAct.puzzleData.getAcrossRows()[clue.wordIndex];
        }
        else
        {
            startRow = HintsAct.puzzleData.getDownRows()[clue.wordIndex];
        }
        
        return startRow;
    }

    public int getStartCol()
    {
        int startCol;
        
        if (clue.direction == "ACROSS")
        {
            startCol = HintsAct.puzzleData.getAcrossCols()[clue.wordIndex];
        }
        else
        {
            startCol = HintsAct.puzzleData.getDownCols()[clue.wordIndex];
        }
        
        return startCol;
    }
}
