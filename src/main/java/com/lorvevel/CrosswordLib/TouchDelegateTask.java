/*
 * Sets a touch delegate on the given view, so taps in the status icon's hit rectangle, stretched
 * 100 px to the right, go to the icon.
 */
package com.lorvevel.CrosswordLib;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class TouchDelegateTask implements Runnable {
	final ClueRowView3 touchArea;
	final View view;

	TouchDelegateTask(ClueRowView3 touchArea, View view) {
		this.touchArea = touchArea;
		this.view = view;
	}

	public void run() {
		// widen the status icon's touch area to the right
		Rect rect = new Rect();
		// getHitRect gives the icon's bounds in its parent's coordinates, so the delegate lines up
		// only when view is that parent.
		ClueRowView3.getStatusIcon(touchArea).getHitRect(rect);
		rect.right += 100;
		view.setTouchDelegate( new TouchDelegate( rect , ClueRowView3.getStatusIcon(touchArea)));
	}
}
