/*
 * A reusable list row for one clue, showing its number and text, a mini grid strip of the word's
 * cells, and Across/Down header bars where a section starts. buildLayout runs once from the
 * constructor, and bindClue re-targets the row to a clue index each time it is shown. Rows are
 * coloured by whether the clue is selected, fully filled or neither. All puzzle data (clues, grid,
 * selection, adapter, puzzle) is read from ClueListAct's static state.
 */
package com.lorvevel.CrosswordLib;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

class ClueRowView4 extends TableLayout
{
    private LinearLayout inputLayout;

    private TextView clueText;

    private TextView numberText;

    private TextView downLabel;

    private TextView acrossLabel;

    public ClueRowView4()
    {
        super(ClueListAct.getAppContext());
        buildLayout();
    }

    private void buildLayout()
    {
        // Column 1 (the clue text) takes the spare width and shrinks first, so long clues wrap
        // rather than squeezing the number.
        setColumnShrinkable(1, true);
        setColumnStretchable(1, true);
        setPadding(0, 0, 0, 0);

        TableRow textLayout = new TableRow(ClueListAct.getAppContext());
        app.core.LayoutMode.WidthFill_HeightWrap.applyToTableLayout(textLayout);
        inputLayout = new LinearLayout(ClueListAct.getAppContext());
        app.core.LayoutMode.WidthFill_HeightWrap.applyToTableLayout(inputLayout);

        clueText = new TextView(ClueListAct.getAppContext());
        numberText = new TextView(ClueListAct.getAppContext());

        // The static field of ClueListAct holds the newest row's mini grid; bindClue draws into
        // the row's own grid.
        ClueListAct.hintImage = new CrosswordGridView2(ClueListAct.getAppContext(), 0);
        ClueListAct.hintImage.setPadding(3, 3, 3, 0);
        clueText.setPadding(0, 10, 10, 3);
        // Clue width is the screen width minus the 50-pixel number column; on large screens the
        // number column grows to 70 but the clue width stays the same.
        clueText.setWidth(ClueListAct.getScreenWidth() - 50);
        numberText.setPadding(4, 10, 3, 3);
        numberText.setWidth(50);

        if (ClueListAct.largeScreen)
        {
            numberText.setWidth(70);
            clueText.setTextSize(22);
            numberText.setTextSize(22);
        }

        // Each label gets its own Drawable, loaded separately from the same resource.
        Drawable drawable1 = getResources().getDrawable(
                app.core.ImageResourceIds.headerBar);
        acrossLabel = new TextView(ClueListAct.getAppContext());
        acrossLabel.setPadding(5, 0, 0, 0);
        acrossLabel.setBackgroundDrawable(drawable1);
        acrossLabel.setTextColor(Color.WHITE);

        Drawable drawable2 = getResources().getDrawable(
                app.core.ImageResourceIds.headerBar);
        downLabel = new TextView(ClueListAct.getAppContext());
        downLabel.setPadding(5, 0, 0, 0);
        downLabel.setBackgroundDrawable(drawable2);
        downLabel.setTextColor(Color.WHITE);

        textLayout.addView(numberText);
        textLayout.addView(clueText);

        // The mini grid is 30 pixels tall, or 55 on large screens. Its container is added below at
        // 30 or 80.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ClueListAct.getScreenWidth(), 30);

        if (ClueListAct.largeScreen)
        {
            params1 = new LinearLayout.LayoutParams(
                ClueListAct.getScreenWidth(), 55);
        }

        inputLayout.addView(ClueListAct.hintImage, params1);
        // Child order is across header, text row, grid strip, down header, so the Down bar appears
        // beneath the row it is shown on.
        addView(acrossLabel);
        addView(textLayout);
        params1 = new LinearLayout.LayoutParams(
                ClueListAct.getScreenWidth(), 30);
        if (ClueListAct.largeScreen)
        {
            params1 = new LinearLayout.LayoutParams(
                ClueListAct.getScreenWidth(), 80);
        }

        addView(inputLayout, params1);
        addView(downLabel);
    }

    /**
     * True when no cell of the word holds '-'. Cells come from the clue's per-letter
     * startRows/startCols, and a zero-length clue counts as filled.
     */
    public boolean isClueFilled(int clueIndex)
    {
        boolean isFilled = true;
        for (int gI = 0; gI < ClueListAct.clues[clueIndex].length; gI++)
        {
            if (ClueListAct.getGrid()
                    [ClueListAct.clues[clueIndex].startRows[gI]]
                    [ClueListAct.clues[clueIndex].startCols[gI]] == '-')
            {
                isFilled = false;
            }
        }
        return isFilled;
    }

    public void bindClue(int clueIndex, boolean isSelected)
    {
        // Draws into the row's own grid via inputLayout's first child rather than the static
        // hintImage, so each row shows its own clue.
        String text = ClueListAct.clueAdapter.getItem(clueIndex).clueText;

        ((CrosswordGridView2) inputLayout.getChildAt(0)).setClueIndex(clueIndex);
        ((CrosswordGridView2) inputLayout.getChildAt(0)).invalidate();

        // Selection is checked first, so a selected clue that is also filled shows yellow, not
        // gray.
        if (ClueListAct.clueAdapter.getItem(clueIndex).number == ClueListAct.selection.clue.number)
        {
            clueText.setTextColor(Color.YELLOW);
            numberText.setTextColor(Color.YELLOW);
        }
        else if (isClueFilled(clueIndex))
        {
            clueText.setTextColor(Color.GRAY);
            numberText.setTextColor(Color.GRAY);
        }
        else
        {
            clueText.setTextColor(Color.WHITE);
            numberText.setTextColor(Color.WHITE);
        }

        if (ClueListAct.clueAdapter.getItem(clueIndex).direction == "ACROSS")
        {
            numberText.setText(Integer.toString(ClueListAct.puzzle.getAcrossNumbers()
                    [ClueListAct.clues[clueIndex].startCol]) + "a.");
        } else {
            numberText.setText(Integer.toString(ClueListAct.puzzle.getDownNumbers()
                    [ClueListAct.clues[clueIndex].startCol]) + "d.");
        }

        // Clue text must be non-empty, because substring(length-1) throws on an empty string.
        // Example: "Capital of France" with length 5 becomes "Capital of France (5)", while text
        // already ending in ")" is left as it is.
        String t = ClueListAct.clues[clueIndex].clueText;

        if (t.substring(t.length() - 1, ClueListAct.clues[clueIndex]
                .clueText.length()).equals(")"))
        {
            clueText.setText(ClueListAct.clues[clueIndex].clueText);
        } else {
            clueText.setText(ClueListAct.clues[clueIndex].clueText
                    + " (" + String.valueOf(ClueListAct.clues[clueIndex].length)
                    + ")");
        }

        // Index 0 shows the Across bar above the row. The last across clue before the first down
        // clue shows the Down bar below it. Any other row hides both, since rows are reused.
        if (clueIndex == 0)
        {
            acrossLabel.setText("Across");
            acrossLabel.setVisibility(View.VISIBLE);
            downLabel.setVisibility(View.GONE);
        }
        else if ((clueIndex < ClueListAct.clues.length - 1)
                && ClueListAct.clues[clueIndex].direction
                .equals("ACROSS")
                && ClueListAct.clues[clueIndex+1].direction
                .equals("DOWN"))
        {
            downLabel.setText("Down");
            downLabel.setVisibility(View.VISIBLE);
            acrossLabel.setVisibility(View.GONE);
        }
        else
        {
            acrossLabel.setVisibility(View.GONE);
            downLabel.setVisibility(View.GONE);
        }
    }
}
