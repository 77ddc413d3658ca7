// Stand-in for androidx.appcompat.widget.Toolbar (AndroidX appcompat): the platform
// android.widget.Toolbar, whose OnMenuItemClickListener it also serves as
// Toolbar.OnMenuItemClickListener.
package androidx.appcompat.widget;

import android.content.Context;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }
}
