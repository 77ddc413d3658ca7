package app.core;

import android.content.Context;
import android.view.MotionEvent;

import com.lorvevel.CrosswordLib.CrosswordView2;

/**
 * The pinch handler of the board (ScaleController): it is given the board's touches and tells
 * whether a pinch is in progress.
 */
public interface GestureListener {

  boolean onTouch(MotionEvent motionevent);

  boolean isScaling();

  void init(CrosswordView2 crosswordview2, Context context, int i);
}
