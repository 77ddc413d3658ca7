// Stand-in for androidx.appcompat.widget.ListPopupWindow (AndroidX appcompat): the platform
// android.widget.ListPopupWindow (setAdapter, setAnchorView, setWidth, setHeight, setModal,
// setOnItemClickListener, show, dismiss).
package androidx.appcompat.widget;

import android.content.Context;

public class ListPopupWindow extends android.widget.ListPopupWindow {
    public ListPopupWindow(Context context) {
        super(context);
    }
}
