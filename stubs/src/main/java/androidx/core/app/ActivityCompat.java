// Stand-in for androidx.core.app.ActivityCompat (AndroidX core): the platform
// Activity.requestPermissions (API 23+; below it permissions are granted at install).
package androidx.core.app;

import android.app.Activity;
import android.os.Build;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
