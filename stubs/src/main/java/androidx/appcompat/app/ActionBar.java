// Stand-in for androidx.appcompat.app.ActionBar (AndroidX appcompat): hands on to the platform
// android.app.ActionBar that the activity's Toolbar provides.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        bar.setBackgroundDrawable(drawable);
    }

    public void setSplitBackgroundDrawable(Drawable drawable) {
        bar.setSplitBackgroundDrawable(drawable);
    }
}
