/*
 * ExpandableListView that stores the x coordinate of each touch in a shared static field before
 * normal handling, and reports the event as handled if that handling throws.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

public class CustListViewExpandable extends ExpandableListView
{  
  
  
  public static float lastTouchX;

  
  public CustListViewExpandable(Context context)
  {
         super(context);
       
  }
  
  
  @Override
  public boolean onTouchEvent(final MotionEvent event)
  {
    // Static, so every instance shares it and it holds the most recent touch on any of them.
    lastTouchX=event.getX();
    
    try
    {
      return(super.onTouchEvent(event));
    }
    catch (Exception exc)
    {
      return(true);
    }
  
  }
  

  public void setSelectionFromTop(int position, int top)
  {
    
      super.setSelectionFromTop(position, top);
    
  }
  
  

  public CustListViewExpandable(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    
 
  }

  public CustListViewExpandable(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
     
  }
}
