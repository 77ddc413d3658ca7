// Stand-in for androidx.core.app.NavUtils (AndroidX core): up navigation through the platform
// Activity.getParentActivityIntent/navigateUpTo (the parent is the manifest's parentActivityName).
package androidx.core.app;

import android.app.Activity;
import android.content.Intent;

public final class NavUtils {
    private NavUtils() {
    }

    public static void navigateUpFromSameTask(Activity sourceActivity) {
        Intent upIntent = sourceActivity.getParentActivityIntent();
        if (upIntent == null) {
            throw new IllegalArgumentException("Activity " + sourceActivity.getClass().getSimpleName()
                    + " does not have a parent activity name specified.");
        }
        sourceActivity.navigateUpTo(upIntent);
    }
}
