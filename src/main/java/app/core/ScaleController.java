package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.lorvevel.CrosswordLib.CrosswordView2;

import java.io.PrintStream;

public class ScaleController
    implements ScaleGestureDetector.OnScaleGestureListener, GestureListener {

  /**
   * Both fields are set only by init, which must run before onTouch.
   */
  private CrosswordView2 browser;
  private ScaleGestureDetector detector;
  public boolean scaling = false;

  public ScaleController() {}

  /**
   * Consumes the event while a scale is in progress or whenever more than one pointer is down. On
   * an exception it prints the stack trace and returns false.
   */
  @Override
  public boolean onTouch(MotionEvent motionevent) {
    boolean flag = false;
    try {
      detector.onTouchEvent(motionevent);
      flag = detector.isInProgress();
      if(!flag) {
        int i = motionevent.getPointerCount();
        boolean flag1 = i > 1;
        if(flag1)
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
    browser = crosswordview2;
    Context context1 = browser.getContext();
    ScaleGestureDetector scalegesturedetector = new ScaleGestureDetector(
        context1, this);
    detector = scalegesturedetector;
  }

  @Override
  public boolean onScale(ScaleGestureDetector scalegesturedetector) {
    float f = scalegesturedetector.getScaleFactor();
    int i = (int)scalegesturedetector.getFocusX();
    int j = (int)scalegesturedetector.getFocusY();
    // The focus point is truncated to whole pixels.
    browser.onScale(f, i, j);
    // Returning true makes the next scale factor relative to this event rather than accumulated.
    return true;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector scalegesturedetector) {
    PrintStream printstream = System.out;
    printstream.println("Begin");
    scaling = true;
    return true;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector scalegesturedetector) {
    scaling = false;
    browser.onScaleEnd();
  }
}
