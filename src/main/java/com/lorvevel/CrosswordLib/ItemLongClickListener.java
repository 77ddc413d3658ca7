/*
 * On a long press, selects the pressed position in the list adapter, refreshes all views and
 * toggles the letter bar. Errors are ignored, and the press is always reported as consumed.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long arg3) {
        try {
            Game.listAdapter.selectPosition(position);
            Game.refreshAllViews("pL");
            Game.toggleLetterBar();
        } catch (Exception ignored) {
        }
        return true;
    }
}
