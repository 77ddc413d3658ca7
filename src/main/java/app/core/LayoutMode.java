package app.core;

import android.view.View;

public enum LayoutMode
{
    WidthFill_HeightFill, WidthWrap_HeightWrap, WidthWrap_HeightFill, WidthFill_HeightWrap;

    /**
     * Replaces the view's layout params with TableLayout params that match this mode.
     */
    public void applyToTableLayout(View target) {
        LayoutParamsApplier.applyTableLayout(this, target);
    }

    /**
     *   Applies the corresponding layout mode to a TableRow target
     */
    public void applyToTableRow(View target) {
        LayoutParamsApplier.applyTableRow(this, target);
    }

}
