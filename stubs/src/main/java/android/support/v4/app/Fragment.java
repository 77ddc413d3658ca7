// Stand-in for android.support.v4.app.Fragment (Android support library), which Glide 3.8.0
// names in its with(...) overloads; the app passes Glide a Context and has no support fragments.
package android.support.v4.app;

public class Fragment {
}
