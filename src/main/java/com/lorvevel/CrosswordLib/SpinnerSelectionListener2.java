/*
 * Forwards spinner selections to Game.downAdapter by position, so the adapter's selection follows
 * the spinner.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {

    SpinnerSelectionListener2() {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedItemView,
                               int position, long id) {
        Game.downAdapter.selectPosition(position);
    } // Handle selection

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // When nothing is selected, -1 is passed as the position meaning no selection.
        Game.downAdapter.selectPosition(-1);
    } // Handle deselection

} // SpinnerSelectionListener2
