/*
 * ListView that records the x position of the latest touch in a static field other classes can
 * read, and keeps exceptions thrown during touch handling from escaping. Each constructor stores
 * the context and sizes swipeWidth from the display density.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustListView extends ListView
{  
  
  public static float lastTouchX;
  private int swipeWidth; 
  private Context context=null;
  
  
  public CustListView(Context context)
  {
         super(context);
         
         this.context=context;
         
         initSwipeWidth();
  }
  
  
  @Override
  public boolean onTouchEvent(final MotionEvent event)
  {
    // Recorded before delegating, so it updates even when the parent throws.
    lastTouchX=event.getX();
    
    try
    {
      return(super.onTouchEvent(event));
    }
    catch (Exception exc)
    {
      // A thrown exception reports the event as consumed.
      return(true);
    }
  
  }
  

  public void setSelectionFromTop(int position, int top)
  {
    
      super.setSelectionFromTop(position, top);
    
  }
  
  
  private void initSwipeWidth()
  {
    final float scale = context.getResources().getDisplayMetrics().density;
    
    // 200 density-independent units, for example 400 px at density 2.0.
    this.swipeWidth=(int) (200*scale);
    
  }
  
  public CustListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    
    this.context=context;
    
    initSwipeWidth();
  }

  public CustListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    
    this.context=context;
    
    initSwipeWidth();
  }
}
