// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout (AndroidX swiperefreshlayout):
// a platform FrameLayout holding the list, with a platform ProgressBar as its spinner. While it is
// enabled (setEnabled), a pull down of 64 dp shows the spinner and tells the OnRefreshListener;
// setRefreshing turns the spinner on and off. An empty list passes the pull on to it (onTouchEvent).
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar spinner;
    private OnRefreshListener listener;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        super(context);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        spinner.bringToFront();
    }

    public boolean isRefreshing() {
        return spinner.getVisibility() == VISIBLE;
    }

    /** Takes the gesture from the list once it has been pulled down far enough. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isEnabled() && !isRefreshing()
                && event.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
            setRefreshing(true);
            if (listener != null)
                listener.onRefresh();
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    /** A list with no rows takes no touch: its pull comes here. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onInterceptTouchEvent(event) || isEnabled();
    }
}
