/*
 * Turns a LayoutMode into concrete layout parameters for a view. LayoutMode's apply methods call
 * the two package-private entry points here, and each entry point picks the parameter class for
 * the view's container, TableLayout or TableRow. In every mode name the first half sets width and
 * the second sets height, with Fill mapping to MATCH_PARENT and Wrap to WRAP_CONTENT.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

public abstract class LayoutParamsApplier
{
    static void applyTableLayout(LayoutMode thiz, View view) {
        LayoutParamsApplier.setTableLayoutParams(thiz, view);
    }

    static void applyTableRow(LayoutMode thiz, View view) {
        LayoutParamsApplier.setTableRowParams(thiz, view);
    }

    /**
     * Replaces the view's whole parameter object, so margins or weights set earlier are lost. For
     * example, WidthWrap_HeightFill gives WRAP_CONTENT width and MATCH_PARENT height.
     */
    private static void setTableLayoutParams(LayoutMode mode, View view)
    {
        // Every one of the four constants has a case; a null mode throws NullPointerException at
        // the switch.
        switch(mode) {
            case WidthFill_HeightFill: {
                view.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            }
            case WidthWrap_HeightWrap: {
                view.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            }
            case WidthWrap_HeightFill: {
                view.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            }
            case WidthFill_HeightWrap: {
                view.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            }
        }

    }
    /**
     * Uses the same mapping as above but with TableRow.LayoutParams, for views placed as cells of
     * a row.
     */
    private static void setTableRowParams(LayoutMode mode, View view)
    {
        switch(mode) {
            case WidthFill_HeightFill: {
                view.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            }
            case WidthWrap_HeightWrap: {
                view.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            }
            case WidthWrap_HeightFill: {
                view.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            }
            case WidthFill_HeightWrap: {
                view.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            }
        }
    }
}
