/*
 * Closes the puzzle info panel whenever the view it is attached to is clicked.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        PuzzleInfoPanel.close();
    }
}
