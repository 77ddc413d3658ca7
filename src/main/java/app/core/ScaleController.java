/*
 * Turns multi-touch input into zoom calls on a CrosswordView2. init builds a ScaleGestureDetector
 * with this object as listener, onTouch feeds each event to it, and the detector's callbacks pass
 * the scale factor and focus point to the view and set scaling for the length of a pinch. Before
 * init, onTouch hits a null detector, prints the exception and returns false.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.lorvevel.CrosswordLib.CrosswordView2;


public class ScaleController
    implements ScaleGestureDetector.OnScaleGestureListener, GestureListener {

  private CrosswordView2 browser;
  private ScaleGestureDetector detector;
  public boolean scaling = false;

  public ScaleController() {}

  @Override
  public boolean onTouch(MotionEvent motionevent) {
    // Returns true while a scale is in progress or more than one pointer is down, otherwise false.
    boolean flag = false;
    try {
      detector.onTouchEvent(motionevent);
      flag = detector.isInProgress();
      if(!flag) {
        if(motionevent.getPointerCount() > 1)
          flag = true;
      } else {
        flag = true;
      }
    } catch(Exception exception) {
      exception.printStackTrace();
    }
    return flag;
  }

  @Override
  public boolean isScaling() {
    return scaling;
  }

  @Override
  public void init(CrosswordView2 crosswordview2, Context context, int i) {
    // The context and int arguments are not used; the detector takes the view's own context.
    browser = crosswordview2;
    detector = new ScaleGestureDetector(browser.getContext(), this);
  }

  @Override
  public boolean onScale(ScaleGestureDetector scalegesturedetector) {
    // Focus coordinates are truncated to whole pixels before reaching the view.
    browser.onScale(scalegesturedetector.getScaleFactor(), (int)scalegesturedetector.getFocusX(),
        (int)scalegesturedetector.getFocusY());
    return true;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector scalegesturedetector) {
    System.out.println("Begin");
    scaling = true;
    return true;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector scalegesturedetector) {
    scaling = false;
    browser.onScaleEnd();
  }
}
