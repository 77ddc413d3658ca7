/*
 * Touch handler that feeds the touch's x coordinate to both Settings scale setters, forwards the
 * event to Settings.listView, and reports it consumed.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class SettingsTouchListener implements View.OnTouchListener
{
	SettingsTouchListener(Settings s)
	{
		settings = s;
	}
	
	final Settings settings;

	@Override
	public boolean onTouch(final View v, final MotionEvent event)
	{
		Settings.setBoardScale(event.getX());
		Settings.setDpScale(event.getX());
		Settings.listView.onTouchEvent(event);
		return true;
	}
}
