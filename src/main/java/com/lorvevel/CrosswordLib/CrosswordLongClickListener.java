package com.lorvevel.CrosswordLib;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * Long-pressing a row selects it by view id, records the current cursor, then selects that row
 * position.
 */
class CrosswordLongClickListener implements AdapterView.OnItemLongClickListener
{
    public boolean onItemLongClick(AdapterView parent, View v, int position, long myLong)
    {
        // Any exception during selection is logged, and the press is still reported as handled.
        try {
            Crosswords.selectById(v.getId());
            Crosswords.selectedItem =
                    Crosswords.getSelected().position;
            Crosswords.selectPosition(position);
        }catch(Exception e) {
            Log.e("CrosswordLongClickListener", "Long press selection failed", e);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return (true);
    }
}
