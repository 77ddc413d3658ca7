// Stand-in for android.support.v4.app.FragmentActivity (Android support library), which Glide
// 3.8.0 tests a Context against; the app's activities are not support activities.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
