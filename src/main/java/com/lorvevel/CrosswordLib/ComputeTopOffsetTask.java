/*
 * Measures the gap between the top of the window's visible display frame and the top of the
 * content view, and stores it in ClueListAct.statusBarHeight.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Window;

class ComputeTopOffsetTask implements Runnable {
	@Override
	public void run() {
		// Offset between the visible frame top and the content view top.
		Rect rectgle= new Rect();
		Window window= ((Activity)ClueListAct.getAppContext()).getWindow();
		ClueListAct.rootLayout.getWindowVisibleDisplayFrame(rectgle);
		ClueListAct.statusBarHeight = rectgle.top;
		int contentViewTop= 
		  window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		// Example: a frame top of 75 and a content top of 0 give 75; abs keeps the result positive
		// if the content top is the larger value.
		ClueListAct.statusBarHeight = Math.abs(contentViewTop-ClueListAct.statusBarHeight); 
	
		// A zero gap, for example when both tops are 0, is replaced by a fixed 50.
		if(ClueListAct.statusBarHeight==0) ClueListAct.statusBarHeight=50;			
	}
}
