/*
 * Draws a one-month calendar onto a canvas kept in MonthCal's shared static state, and turns taps
 * on it into month navigation and puzzle downloads. onDraw stores the canvas in MonthCal, then
 * drawCalendar picks the month as the current month plus MonthCal's day index. It paints the
 * header, the grid, the weekday labels and every day, and fills a fresh weekRows by 7 grid of
 * Calendar copies. Taps read that grid back through rowAt and dayColumnAt, which also store the
 * tapped cell's bounds for the highlight on the next frame. A tap on an eligible day starts a
 * ConnectCheckTask on a new thread. downloadPuzzles records any result in PuzzleDatabase and posts
 * a redraw.
 */
package com.lorvevel.CrosswordLib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.core.DebugLog;
import app.core.ImageResourceIds;
import app.core.PuzzleDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no month data of its own: every layout value, the grid and the status text live in
 * MonthCal, so a draw must run before a tap can be resolved to a date.
 */
class CalendarHost extends View
{
	private Paint highlightStrokePaint;
	private Paint titleBoldPaint;
	private Paint smallBoldPaint;
	private int weekRows;
	/**
	 * Height in pixels from the 70 dp header bottom to the grid bottom; each week row gets
	 * gridHeight / weekRows. It is 0 until the first draw.
	 */
	float gridHeight;
	private Paint borderPaint;
	private Paint darkTextPaint;
	private Paint lightTextPaint;
	private Paint darkFillPaint;
	private Paint highlightPaint;
	private Paint headerFillPaint;
	private Paint dayNumberPaint;
	private Paint monthTextPaint;
	private Paint tabTextPaint;
	private Paint olderPuzzlesPaint;
	private Paint dateTextPaint;
	private Paint yearTextPaint;
	private Paint smallWhitePaint;
	private Paint gradientPaint;
	private Paint strokePaint;
	/**
	 * These decodes run once per instance in field initializers, which run after super(context),
	 * so getResources() is already usable.
	 */
	Bitmap highlightBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.highlight);
	Bitmap headerBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.header);
	Bitmap footerBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.footer);
	Bitmap prevArrowBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.prevArrow);
	Bitmap nextArrowBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.nextArrow);
	Bitmap puzzleMarkerBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.puzzleMarker);
	Context context;
	
	public CalendarHost(Context context)
	{
		super(context);
		// Resets shared MonthCal state, because a new view starts showing the current month with
		// no highlighted cell and the tap prompt.
		MonthCal.setLoading(false);
		MonthCal.setStatusText("Tap a Day to Download its Puzzles");
		this.context = context;
		setFocusable(true);
		registerCallback();
		setFocusableInTouchMode(true);
		MonthCal.setHasSelection(false);
		// The day index is a month offset added to today's month in drawCalendar, so 0 shows the
		// current month.
		MonthCal.setDayIndex(0);
		MonthCal.setPendingIndex(20);
		initPaints();
	}
	
	/**
	 * Finds the column whose open interval (w*j/7, w*(j+1)/7) holds x, and stores that column's
	 * left and right pixel bounds through setFontScale and setLineSpacing. The highlight rectangle
	 * later reads them back. For example, with width 700, x = 250 gives column 2 and bounds 200
	 * and 300. An x exactly on a boundary matches no column, returns 0 and leaves the stored
	 * bounds unchanged.
	 */
	private int dayColumnAt(float x)
	{
		int i = 0;
		for(int j = 0;j < 7;j++)
		{
			int k = ((MonthCal.getScreenWidth() * j) / 7);
			int l = ((MonthCal.getScreenWidth() * (j + 1)) / 7);
			if(x > (float)k && x < (float)l)
			{
				i = j;
				MonthCal.setFontScale(MonthCal.getScreenWidth() * j / 7);
				MonthCal.setLineSpacing(MonthCal.getScreenWidth() * (j + 1) / 7);
			}
		}

		return i;
	}
	/**
	 * Paints one full frame onto MonthCal's draw canvas in back-to-front order: background, header
	 * bitmaps, grid gradient, optional highlight, grid lines, footer, title, weekday labels, day
	 * numbers and status text. It also rebuilds MonthCal's calendar grid.
	 */
	private void drawCalendar()
	{
		RectF rect;
    	if(MonthCal.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
    		MonthCal.setScrollOffset(MonthCal.getScreenWidth() + (int)(68 * MonthCal.density));
    	else
    		MonthCal.setScrollOffset(MonthCal.getScreenHeight() - (int)(55 * MonthCal.density));
    		
    	// The grid bottom is screen height minus 30 dp and the status bar height, then minus
    	// another 60 dp. For example, density 2, height 1280 and a status bar of 50 give 1280 - 60
    	// - 50 - 120 = 1050, and gridHeight becomes 1050 - 140 = 910.
    	MonthCal.setScrollOffset(MonthCal.getScreenHeight() - (int)(30 * MonthCal.density) - MonthCal.statusBarHeight);
		MonthCal.setScrollOffset(MonthCal.getScrollOffset() - 60 * MonthCal.density);
		
		gridHeight = MonthCal.getScrollOffset() - (int)(70 * MonthCal.density);
		
		// Fills the whole screen gray first, so any area not drawn later shows as background.
		MonthCal.getDrawCanvas().drawRect(0.0F, 0.0F, MonthCal.getScreenWidth(), MonthCal.getScreenHeight(), borderPaint);
		
		int[] headerColors = { Color.rgb(86, 86, 86), Color.rgb(0, 0, 0) };
		float tabHeight = 35 * MonthCal.density;
		// The gradient covers the top half of the 35 dp tab less 3 px; at density 2 that is 70 -
		// 35 - 3 = 32 px.
		float gradientEnd = (int)(tabHeight - (tabHeight - 0.0F) / 2 - 3);
		float width = getWidth();
		headerFillPaint.setAntiAlias(true);
		headerFillPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, gradientEnd, headerColors, null, Shader.TileMode.CLAMP));
		rect = new RectF(0.0F, 0.0F, width, tabHeight);
		// A fresh Rect is kept in MonthCal as scratch space for every getTextBounds call that
		// follows, including the ones in drawWeekdayLabels.
		MonthCal.setClipRect(new Rect());
		
		olderPuzzlesPaint.getTextBounds("Older Puzzles", 0, "Older Puzzles".length(), MonthCal.getClipRect());
		MonthCal.setHeaderHeight((MonthCal.getScreenWidth() / 2) - ((MonthCal.getClipRect().right - MonthCal.getClipRect().left) / 2));
		
		// The header bitmap spans the top 70 dp, the same height that the touch code treats as the
		// arrow row.
		rect = new RectF(0.0F, (int)(0 * MonthCal.density), MonthCal.getScreenWidth(), (int)(70 * MonthCal.density));
		MonthCal.getDrawCanvas().drawBitmap(headerBitmap, null, rect, borderPaint);
		
		rect = new RectF((int)(15 * MonthCal.density), (int)(21 * MonthCal.density), (int)(48 * MonthCal.density), (int)(57 * MonthCal.density));
		MonthCal.getDrawCanvas().drawBitmap(prevArrowBitmap, null, rect, borderPaint);
		
		// The next arrow mirrors the previous arrow's 15 to 48 dp inset from the right edge.
		rect = new RectF((MonthCal.getScreenWidth() - (int)(48 * MonthCal.density)), (int)(21 * MonthCal.density), MonthCal.getScreenWidth() - (int)(15 * MonthCal.density), (int)(57 * MonthCal.density));
		MonthCal.getDrawCanvas().drawBitmap(nextArrowBitmap, null, rect, borderPaint);
		
		rect = new RectF(0.0F, (int)(70 * MonthCal.density), MonthCal.getScreenWidth(), MonthCal.getScrollOffset());
		int[] gridColors = { Color.rgb(229, 226, 226), Color.rgb(205, 200, 201) };
		// The grid background shades from the 70 dp header bottom to the grid bottom.
		darkFillPaint.setShader(new LinearGradient(0.0F, (int)(70 * MonthCal.density), 0.0F, MonthCal.getScrollOffset(), gridColors , null, Shader.TileMode.MIRROR));
		MonthCal.getDrawCanvas().drawRect(rect, darkFillPaint);
		
		Calendar calendar = Calendar.getInstance();
		Calendar todayCal = Calendar.getInstance();
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US); 
		
		long nowTime = System.currentTimeMillis();
		Date selectedDate = new Date();		
		todayCal.setTimeInMillis(nowTime);		
		weekRows = 5;
		
		// Anchors on the 15th of the target month. Calendar is lenient by default, so a month past
		// 11 or below 0 rolls into the next or previous year; for example, month 11 plus an offset
		// of 2 becomes February of the following year.
		calendar.set(todayCal.get(Calendar.YEAR), todayCal.get(Calendar.MONTH) + MonthCal.getDayIndex(), 15);
		selectedDate.setTime(calendar.getTimeInMillis());
		// move to the last day of the displayed month
		Calendar tCal = Calendar.getInstance();
		tCal.setTimeInMillis(calendar.getTimeInMillis());
		
		if(tCal.get(Calendar.DAY_OF_MONTH) == 1)
			tCal.set(Calendar.DATE, tCal.get(Calendar.DATE) + 1);
		
		// Steps forward a day at a time to the 1st of the next month; from the 15th this takes at
		// most 17 steps.
		while(tCal.get(Calendar.DAY_OF_MONTH) != 1)
		{
			tCal.set(Calendar.DATE, tCal.get(Calendar.DATE) + 1);
		}
		// One day back from the next month's 1st is the displayed month's last day, e.g. the 30th
		// for June; its weekday decides the row count.
		tCal.set(Calendar.DATE, tCal.get(Calendar.DATE) - 1);
		weekRows = firstWeekRow(tCal);
		// A new, empty grid is allocated on every draw; only cells for days of this month are
		// filled below, so the others stay null.
		MonthCal.setCalendarGrid(new Calendar[weekRows][7]);
		
		// needsRefresh is set by getDateAt on a date tap and cleared by an arrow tap, so the
		// highlight shows only on the month where the tap happened.
		if(MonthCal.getNeedsRefresh())
		{
			// The highlight reuses the cell bounds that dayColumnAt and rowAt stored on the last
			// tap. rowAt measures rows from 70 dp, where the drawn grid starts.
			RectF highlightRect = new RectF(MonthCal.getFontScale(), MonthCal.getPivotY(), MonthCal.getLineSpacing(), MonthCal.getPivotX());
			MonthCal.getDrawCanvas().drawBitmap(highlightBitmap, null, highlightRect, titleBoldPaint);
		}
		
		// Each separator is drawn twice: a white line here and a gray line one pixel right or up
		// in the loops below, giving a two-tone edge. The vertical x is w/7 + w*col/7, so col 6
		// lands on the right edge.
		for(int col = 0; col < 7;++col)
		{
    		MonthCal.getDrawCanvas().drawLine(MonthCal.getScreenWidth() / 7 + (MonthCal.getScreenWidth() * col / 7), (int)(71 * MonthCal.density), MonthCal.getScreenWidth() / 7 + (MonthCal.getScreenWidth() * col / 7), MonthCal.getScrollOffset(), titleBoldPaint);
		}
		
		// Rows are drawn from row 0 at the header bottom; the grid's bottom edge is covered by the
		// footer bitmap drawn at the grid bottom.
		for(int row = 0; row < weekRows ; ++row)
		{
			MonthCal.getDrawCanvas().drawLine(0, (int)(71 * MonthCal.density) + ((gridHeight / weekRows) * row), MonthCal.getScreenWidth(), (int)(71 * MonthCal.density) + ((gridHeight / weekRows) * row), titleBoldPaint);
		}
		for(int col = 0; col < 7;++col)
		{
			MonthCal.getDrawCanvas().drawLine(MonthCal.getScreenWidth() / 7 + (MonthCal.getScreenWidth() * col / 7) + 1, (int)(71 * MonthCal.density), MonthCal.getScreenWidth() / 7 + (MonthCal.getScreenWidth() * col / 7) + 1, MonthCal.getScrollOffset(), borderPaint);
		}
		
		for(int row = 0; row < weekRows ; ++row)
		{
			MonthCal.getDrawCanvas().drawLine(0, (int)(70 * MonthCal.density) + ((gridHeight / weekRows) * row), MonthCal.getScreenWidth(), (int)(70 * MonthCal.density) + ((gridHeight / weekRows) * row), borderPaint);
		}
		
		rect = new RectF(0.0F, MonthCal.getScrollOffset(), MonthCal.getScreenWidth(), MonthCal.getScrollOffset() + (int)(11 * MonthCal.density));
		MonthCal.getDrawCanvas().drawBitmap(footerBitmap, null, rect, borderPaint);		
		
		tabTextPaint.setTextSize(14 * MonthCal.density);
		tabTextPaint.getTextBounds("File", 0, 4, MonthCal.getClipRect());
		MonthCal.setHeaderHeight((int)(37 * MonthCal.density) - ( (MonthCal.getClipRect().right - MonthCal.getClipRect().left) / 2));
		
		rect = new RectF((int)(10 * MonthCal.density), (int)(3 * MonthCal.density), (int)(64 * MonthCal.density), (int)(31 * MonthCal.density));
		
		tabTextPaint.setTextSize(14 * MonthCal.density);
		tabTextPaint.getTextBounds("URL", 0, 3, MonthCal.getClipRect());
		MonthCal.setHeaderHeight(MonthCal.getScreenWidth() - (int)(37 * MonthCal.density) - ( (MonthCal.getClipRect().right - MonthCal.getClipRect().left) / 2));
		
		rect = new RectF(MonthCal.getScreenWidth() - (int)(64 * MonthCal.density), (int)(3 * MonthCal.density), MonthCal.getScreenWidth() - (int)(10 * MonthCal.density), (int)(31 * MonthCal.density));
		
		// Date.getYear returns the year minus 1900, so adding 1900 gives the calendar year.
		int year = selectedDate.getYear() + 1900;

		
		String title = "" + year;
		// monthTitle puts the month name before the year, e.g. month 5 gives "June " followed by
		// the year.
		title = monthTitle(calendar.get(Calendar.MONTH), title);
		yearTextPaint.getTextBounds(title, 0, title.length(), MonthCal.getClipRect());
		
		// headerHeight is used as a left x position: half the screen width minus half the measured
		// text width centers the text. For example, width 720 and text width 200 give 260.
		MonthCal.setHeaderHeight((MonthCal.getScreenWidth() / 2) - ( (MonthCal.getClipRect().right - MonthCal.getClipRect().left) / 2 ));
		MonthCal.getDrawCanvas().drawText(title, MonthCal.getHeaderHeight(), (int)(40 * MonthCal.density), yearTextPaint);
		
		drawWeekdayLabels(smallBoldPaint, MonthCal.getClipRect());		
		
		// Draws the 15th first; the two loops below then cover the 14th down to the 1st and the
		// 16th up to the month's last day, so each day is drawn once.
		drawDayByWeekday(calendar, smallBoldPaint, weekRows);
		
		tCal = Calendar.getInstance();
		tCal.setTime(selectedDate);
		int dCnt = tCal.get(Calendar.DAY_OF_MONTH);
		while(dCnt > 1)
		{			
			// Sets the day of month one lower in place; 14 passes take the date from the 15th down
			// to the 1st.
			tCal.set(Calendar.DATE, tCal.get(Calendar.DAY_OF_MONTH)-1);
			drawDayByWeekday(tCal, smallBoldPaint, weekRows);
			dCnt--;
		}	
		
		tCal.setTimeInMillis(selectedDate.getTime());
		tCal.set(Calendar.DATE, tCal.get(Calendar.DATE) + 1);
		// Stops at the next month's 1st, so the last drawn day is the month's last day whatever
		// its length.
		while(tCal.get(Calendar.DAY_OF_MONTH) != 1)
		{
			drawDayByWeekday(tCal, smallBoldPaint, weekRows);
			tCal.set(Calendar.DATE, tCal.get(Calendar.DATE) + 1);
			
		}				
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy/M/d", Locale.US);
		selectedDate.setTime(todayCal.getTimeInMillis());
		String todaysDate = df.format(selectedDate);
		
		title = "Weeks: " + weekRows;
		// The status text from MonthCal is drawn at 10 dp, centered, 20 dp below the grid bottom;
		// downloadPuzzles and the touch code change this text.
		title = MonthCal.getStatusText();
		smallBoldPaint.setTextSize(10 * MonthCal.density);
		smallBoldPaint.getTextBounds(title, 0, title.length(), MonthCal.getClipRect());
		
		MonthCal.setHeaderHeight((MonthCal.getScreenWidth() / 2) - ( (MonthCal.getClipRect().right - MonthCal.getClipRect().left) / 2 ));
		MonthCal.getDrawCanvas().drawText(title, MonthCal.getHeaderHeight(), MonthCal.getScrollOffset() + (int)(20 * MonthCal.density), smallBoldPaint);
		
	}
	/**
	 * Maps Calendar's weekday to a Sunday-first column from 0 to 6, draws the day there and
	 * returns the column. An unknown weekday draws nothing and returns 0.
	 */
	private int drawDayByWeekday(final Calendar calendar, final Paint paint, int rows)
	{
		switch(calendar.get(Calendar.DAY_OF_WEEK))
		{
			case Calendar.SUNDAY:
				drawDayCell(calendar, paint, 0, rows);
				return 0;
			case Calendar.MONDAY:
				drawDayCell(calendar, paint, 1, rows);
				return 1;
			case Calendar.TUESDAY:
				drawDayCell(calendar, paint, 2, rows);
				return 2;
			case Calendar.WEDNESDAY:
				drawDayCell(calendar, paint, 3, rows);
				return 3;
			case Calendar.THURSDAY:
				drawDayCell(calendar, paint, 4, rows);
				return 4;
			case Calendar.FRIDAY:
				drawDayCell(calendar, paint, 5, rows);
				return 5;
			case Calendar.SATURDAY:
				drawDayCell(calendar, paint, 6, rows);
				return 6;
			default:
				return 0;
		}
	}
	
	/**
	 * Centers each three-letter label on its column's middle, which lies at an odd multiple of
	 * width/14. For example, width 700 centers Sun at 50 and Mon at 150. The labels share a
	 * baseline at 68 dp, just below the header.
	 */
	private void drawWeekdayLabels(final Paint p, final Rect r)
	{
		int offset = (int)(68 * MonthCal.density);
		final int sunLength = 3;
		final String sunLabel = "Sun";
		p.getTextBounds(sunLabel, 0, sunLength, r);
		float x = MonthCal.getScreenWidth() / 14 - ((r.right - r.left) / 2);
		float y = offset;
		MonthCal.getDrawCanvas().drawText("Sun", x, y, p);
		final int monLength = 3;
		final String monLabel = "Mon";
		p.getTextBounds(monLabel, 0, monLength, r);
		x = (MonthCal.getScreenWidth() * 3) / 14 - ((r.right - r.left) / 2);
		MonthCal.getDrawCanvas().drawText("Mon", x, y, p);
		final int tueLength = 3;
		final String tueLabel = "Tue";
		p.getTextBounds(tueLabel, 0, tueLength, r);
		x = (MonthCal.getScreenWidth() * 5) / 14 - ((r.right - r.left) / 2);
		MonthCal.getDrawCanvas().drawText("Tue", x, y, p);
		final int wedLength = 3;
		final String wedLabel = "Wed";
		p.getTextBounds(wedLabel, 0, wedLength, r);
		x = (MonthCal.getScreenWidth() * 7) / 14 - ((r.right - r.left) / 2);
		MonthCal.getDrawCanvas().drawText("Wed", x, y, p);
		final int thuLength = 3;
		final String thuLabel = "Thu";
		p.getTextBounds(thuLabel, 0, thuLength, r);
		x = (MonthCal.getScreenWidth() * 9) / 14 - ((r.right - r.left) / 2);
		MonthCal.getDrawCanvas().drawText("Thu", x, y, p);
		final int friLength = 3;
		final String friLabel = "Fri";
		p.getTextBounds(friLabel, 0, friLength, r);
		x = (MonthCal.getScreenWidth() * 11) / 14 - ((r.right - r.left) / 2);
		MonthCal.getDrawCanvas().drawText("Fri", x, y, p);
		final int satLength = 3;
		final String satLabel = "Sat";
		p.getTextBounds(satLabel, 0, satLength, r);
		x = (MonthCal.getScreenWidth() * 13) / 14 - ((r.right - r.left) / 2);
		MonthCal.getDrawCanvas().drawText("Sat", x, y, p);
	}
	
	/**
	 * Draws one day number, stores a copy of its Calendar in the grid cell at its row and column,
	 * and adds the puzzle marker when hasPuzzles finds the date. The number is right-aligned to 15
	 * dp from the column's left edge by subtracting its measured width.
	 */
	private void drawDayCell(final Calendar calendar, final Paint paint, int column, int rows)
	{
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		MonthCal.setClipRect(new Rect());
		final String value = String.valueOf(day);
		paint.getTextBounds(value, 0, value.length(), MonthCal.getClipRect());
		float left = MonthCal.getClipRect().right - MonthCal.getClipRect().left;
		
		// the week row follows from the day of month and its weekday column
		final int cellIndex = day + (6 - column);
		// Example: a month starting Wednesday puts day 5 on Sunday, column 0, so cellIndex = 11
		// and the row is 1. A month starting Sunday puts day 8 in column 0, so cellIndex = 14,
		// divisible by 7, and the row is again 1.
		if(cellIndex % 7 == 0 )
		{
			MonthCal.getDrawCanvas().drawText(value, ((MonthCal.getScreenWidth() * column) / 7) - left + (int)(15 * MonthCal.density), (int)(82 * MonthCal.density) + ((cellIndex / 7) - 1) * (gridHeight / rows), paint);
			MonthCal.getCalendarGrid()[cellIndex / 7 - 1][column] = Calendar.getInstance();
			MonthCal.getCalendarGrid()[cellIndex / 7 - 1][column].setTimeInMillis(calendar.getTimeInMillis());
			// The marker sits inside the bottom right of the cell, from 28 to 15 dp above the next
			// row's 82 dp-based baseline position and ending 2 px left of the column's right edge.
			if(hasPuzzles(calendar))
				MonthCal.getDrawCanvas().drawBitmap(puzzleMarkerBitmap, null, new RectF(((MonthCal.getScreenWidth() * (column + 1)) / 7) - (int)(15 * MonthCal.density), (int)(82 * MonthCal.density) + (cellIndex / 7) * (gridHeight / rows) - (int)(28 * MonthCal.density), (MonthCal.getScreenWidth() * (column + 1)) / 7 - 2, (int)(82 * MonthCal.density) + (cellIndex / 7) * (gridHeight / rows) - (int)(15 * MonthCal.density)), borderPaint);		
		}
		else
		{
			MonthCal.getDrawCanvas().drawText(value, ((MonthCal.getScreenWidth() * column) / 7) - left + (int)(15 * MonthCal.density), (int)(82 * MonthCal.density) + (cellIndex / 7) * (gridHeight / rows), paint);
			MonthCal.getCalendarGrid()[cellIndex / 7][column] = Calendar.getInstance();
			MonthCal.getCalendarGrid()[cellIndex / 7][column].setTimeInMillis(calendar.getTimeInMillis());
			if(hasPuzzles(calendar))
				MonthCal.getDrawCanvas().drawBitmap(puzzleMarkerBitmap, null, new RectF(((MonthCal.getScreenWidth() * (column + 1)) / 7) - (int)(15 * MonthCal.density), (int)(82 * MonthCal.density) + ((cellIndex / 7) + 1) * (gridHeight / rows) - (int)(28 * MonthCal.density), (MonthCal.getScreenWidth() * (column + 1)) / 7 - 2, (int)(82 * MonthCal.density) + ((cellIndex / 7) + 1) * (gridHeight / rows) - (int)(15 * MonthCal.density)), borderPaint);		
		}
	}
	
	
	/**
	 * Named as it stands, but it returns the month's total week rows. It turns the weekday of the
	 * month's last day into a Sunday-first column and passes it to weeksInMonth; an unknown
	 * weekday gives 5.
	 */
	private int firstWeekRow(final Calendar calendar)
	{
		switch(calendar.get(Calendar.DAY_OF_WEEK))
		{
			case Calendar.SUNDAY:
				return this.weeksInMonth(calendar, 0);
			case Calendar.MONDAY:
				return this.weeksInMonth(calendar, 1);
			case Calendar.TUESDAY:
				return this.weeksInMonth(calendar, 2);
			case Calendar.WEDNESDAY:
				return this.weeksInMonth(calendar, 3);
			case Calendar.THURSDAY:
				return this.weeksInMonth(calendar, 4);
			case Calendar.FRIDAY:
				return this.weeksInMonth(calendar, 5);
			case Calendar.SATURDAY:
				return this.weeksInMonth(calendar, 6);
			default:
				return 5;
		}
	}
	
	
	/**
	 * Turns a tap point into the stored Calendar for that cell. rowAt runs before dayColumnAt, and
	 * both record the cell bounds for the highlight. An empty cell gives null, and an out-of-range
	 * index or a grid not yet built gives null through the catch. needsRefresh is set even then.
	 */
	private Calendar getDateAt(float x, float y)
	{
		try
		{
			MonthCal.setNeedsRefresh(true);
			return MonthCal.getCalendarGrid()[rowAt(y)][dayColumnAt(x)];
		}
		catch(Exception exception)
		{
			return null;
		}
	}
	
	
	/**
	 * month is 0-based as in Calendar.MONTH; any other value returns the fixed text "test" without
	 * the year.
	 */
	private String monthTitle(int month, String title)
	{		
		switch(month)
		{
			case 0:
				return "January " + title;
			case 1:
				return "February " + title;
			case 2:
				return "March " + title;
			case 3:
				return "April " + title;
			case 4:
				return "May " + title;
			case 5:
				return "June " + title;
			case 6:
				return "July " + title;
			case 7:
				return "August " + title;
			case 8:
				return "September " + title;
			case 9:
				return "October " + title;
			case 10:
				return "November " + title;
			case 11:
				return "December " + title;
			default:
				return "test";			
		}
	}
	/**
	 * Stores the first trackball position as the cell width and height only while no selection
	 * exists; later moves keep those values until hasSelection is reset. It then requests a
	 * redraw.
	 */
	private void setTouchPosition(float x, float y)
	{
		MonthCal.setScrolling(true);
		
		if(!MonthCal.getHasSelection())
		{
			MonthCal.setCellWidth(x);
			MonthCal.setCellHeight(y);
			MonthCal.setHasSelection(true);
		}
		MonthCal.setLastIndex(MonthCal.getScreenHeight() / 2);		
		invalidate();
		MonthCal.setScrolling(false);
	}
	
	/**
	 * Formats the day with MonthCal's shared date format and looks the text up in MonthCal's set
	 * of dates that have puzzles. A null set or any exception counts as no puzzles. It overwrites
	 * MonthCal's shared today value on each call.
	 */
	private boolean hasPuzzles(Calendar calendar)
	{
		
		// MonthCal.getToday() is reused as scratch, so its value after a draw is the last day
		// checked, not the current day.
		MonthCal.getToday().setTime(calendar.getTimeInMillis());
		
		MonthCal.getDateFormat().format(MonthCal.getToday());
		try
		{
			if(MonthCal.getDatesWithPuzzles() != null)
			{
				String s = MonthCal.getDateFormat().format(MonthCal.getToday());
				if(MonthCal.getDatesWithPuzzles().contains(s)) return true;
			}
		}
		catch(Exception e)
		{}
		
		return false;
	}
	
	/**
	 * Builds every Paint once per view. Text sizes are scaled by density and truncated to whole
	 * pixels, e.g. 16 dp at density 1.5 gives 24 px.
	 */
	private void initPaints()
	{
		gradientPaint= new Paint();		
        // This gradient's vertical range uses MonthCal's scroll offset as it stands when the view
        // is constructed; drawCalendar changes that offset later, but this shader is not rebuilt.
        gradientPaint.setShader(new LinearGradient( MonthCal.getScreenWidth()/2 - 110, MonthCal.getScrollOffset() / 2.0F + 7.0F, MonthCal.getScreenWidth()/2 - 110, MonthCal.getScrollOffset() / 2.0F + 42.0F, new int[] { Color.rgb(255,215,74), Color.rgb(239,162,0), Color.rgb(247,174,16)}, null, Shader.TileMode.MIRROR));
       
        strokePaint = new Paint();
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.STROKE);
        
        highlightStrokePaint = new Paint();
        highlightStrokePaint.setColor(Color.rgb(255,186,0));
        highlightStrokePaint.setStrokeWidth(2);
        highlightStrokePaint.setStyle(Paint.Style.STROKE);
        
        
        headerFillPaint = new Paint();
        headerFillPaint.setColor(Color.rgb(5,5,5));
        
        darkFillPaint = new Paint();
        darkFillPaint.setColor(Color.rgb(5,5,5));
               
        // Besides text, this white paint draws the light grid lines and the highlight bitmap.
        titleBoldPaint = new Paint();
        titleBoldPaint.setFakeBoldText(true);
        titleBoldPaint.setTextSize((int)(16 * MonthCal.density));
        titleBoldPaint.setColor(Color.rgb(255,255,255));
        
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.rgb(250,244,86));
        
        // This gray paint fills the background, draws the dark grid lines and is passed for every
        // bitmap draw.
        borderPaint = new Paint();
        borderPaint.setColor(Color.GRAY);
        
		dayNumberPaint = new Paint();		
        dayNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);      
        dayNumberPaint.setColor(Color.BLACK);
        dayNumberPaint.setTextSize((int)(11 * MonthCal.density));

		monthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        monthTextPaint.setFakeBoldText(true); 
        monthTextPaint.setColor(Color.BLACK);
        monthTextPaint.setTextSize((int)(16 * MonthCal.density));
        
        dateTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint.setFakeBoldText(true);
        dateTextPaint.setColor(Color.BLACK);
        dateTextPaint.setTextSize((int)(17 * MonthCal.density));

		smallWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallWhitePaint.setColor(Color.WHITE);
        smallWhitePaint.setTextSize((int)(11 * MonthCal.density));
        
        tabTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tabTextPaint.setColor(Color.WHITE);
        tabTextPaint.setTextSize((int)(14 * MonthCal.density));
        
        olderPuzzlesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        olderPuzzlesPaint.setFakeBoldText(true);
        olderPuzzlesPaint.setColor(Color.WHITE);
        olderPuzzlesPaint.setTextSize((int)(20 * MonthCal.density));

        yearTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yearTextPaint.setFakeBoldText(true);
        yearTextPaint.setTextSize((int)(20 * MonthCal.density));

        // Its default black color and 10 dp bold text serve the day numbers, the weekday labels
        // and the status text.
        smallBoldPaint = new Paint();
        smallBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallBoldPaint.setTextSize((int)(10 * MonthCal.density));
        smallBoldPaint.setFakeBoldText(true);
        
        darkTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        darkTextPaint.setColor(Color.rgb(66,65,66));
        darkTextPaint.setTextSize((int)(14 * MonthCal.density));

        lightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightTextPaint.setColor(Color.rgb(189,186,189));
	}

    /**
     * Posts a CalendarResetRunnable to MonthCal's settings store. It runs at construction and
     * again after each download that found puzzles.
     */
    private static void registerCallback() {
        MonthCal.settingsStore.post(new CalendarResetRunnable());
    }
	
	/**
	 * Returns false when the server could not be reached. Any exception leaves count at 0, which
	 * brings back the tap prompt. The redraw is posted to the UI handler, not done through
	 * invalidate, so this can run off the UI thread.
	 */
	public static boolean downloadPuzzles(final Calendar calendar, boolean updateCount)
	{
 	   // Debug lines are written only when MonthCal.isWideScreen is true.
 	   if(MonthCal.isWideScreen == true) DebugLog.log("updatepList", "updatelist before ");
		MonthCal.setLoading(true);
        int count = 0;
        boolean connected = true;
        
        try
        {
			if(MonthCal.isWideScreen == true) DebugLog.log("updatepList", "before updatedownload");
	     	count = MonthCal.controller.updateDownloads(updateCount, calendar, MonthCal.prefs, MonthCal.getActiveContext(), false);
 	    	if(MonthCal.isWideScreen == true) DebugLog.log("updatepList", "result " + count);
		}
        catch(Exception e)
		{		    
        	if(MonthCal.isWideScreen == true) DebugLog.log("update P List", " failed updating list");
        	connected = false;
		}
         
		// A zero or negative count, including the zero left by an exception, restores the tap
		// prompt and skips the database write.
		if(count > 0)
		{
			MonthCal.setStatusText("Downloading Puzzles...");
			
			// retryCount grows only when it is already above zero, so a zero count stays zero.
			if(MonthCal.retryCount > 0)
				MonthCal.retryCount += count;
			PuzzleDatabase database = new PuzzleDatabase(MonthCal.getActiveContext());
			database.open();
			// Stores the day as whole seconds since the epoch, cast to int, together with the
			// number of puzzles found; the database is opened and closed around this single
			// insert.
			database.insertOldPuzzleDate((int)(calendar.getTimeInMillis() / 1000), count);
			database.close();
            registerCallback();
		}
		else
			MonthCal.setStatusText("Tap a Day to Download its Puzzles");
		
		MonthCal.setLoading(false);
		MonthCal.getUiHandler().post(new CalendarInvalidateRunnable());
		
		return connected;
	}
	
	/**
	 * Same scheme for rows, measured from 70 dp; the row top goes to setPivotY and the bottom to
	 * setPivotX. A y outside every row gives row 0 and leaves the stored bounds unchanged.
	 */
	private int rowAt(float y)
	{
		
		int row = 0;
		boolean found = false;
		// Uses gridHeight and weekRows from the last drawCalendar; before the first draw
		// gridHeight is 0, so no row can match.
		for(int i = 0; i < weekRows && !found; ++i)
		{
			boolean aboveRowBottom = y < (float)(int)(70 * MonthCal.density) + (i + 1) * gridHeight / weekRows;
			// Both comparisons are strict, so a y exactly on a row line matches no row and gives
			// row 0.
			boolean belowRowTop = y > (float)(int)(70 * MonthCal.density) + i * gridHeight / weekRows;
			if(aboveRowBottom & belowRowTop)
			{
				MonthCal.setPivotY((int)(70 * MonthCal.density) + i * gridHeight / weekRows);
				MonthCal.setPivotX((int)(70 * MonthCal.density) + (i + 1) * gridHeight / weekRows);
				row = i;
				found = true;
			}
		}
		
		return row;
	}
	
	/**
	 * Shows a cancelable dialog with a single OK button on MonthCal's active context;
	 * DismissOnClickListener receives this view.
	 */
	protected void showMessage(String title, String msg)
	{
          AlertDialog dlg = new AlertDialog.Builder(MonthCal.getActiveContext()).setMessage(msg).setTitle(title).setCancelable(true).setNeutralButton(android.R.string.ok, new DismissOnClickListener(this)).show();

	}
	
	/**
	 * Shows a dialog that cannot be dismissed by back or outside taps: Retry goes to
	 * DownloadPuzzlesClickListener and Cancel to CloseDialogListener. Any exception from building
	 * or showing it is ignored.
	 */
	protected void showRetryDialog(String title, String msg)
	{
		
		try
		{
          AlertDialog dlg = new AlertDialog.Builder(MonthCal.getActiveContext()).setMessage(msg).setTitle(title).setCancelable(false).setPositiveButton("Retry", new DownloadPuzzlesClickListener(this)).setNegativeButton("Cancel", new CloseDialogListener(this)).show();
		}
		catch (Exception e) {
			
		}
	}
	
	// number of week rows needed for the month, given the weekday column of its last day
	private int weeksInMonth(final Calendar calendar, int column)
	{
		// Example: a 30-day month whose last day is Thursday, column 4, gives 30 + 7 - 4 = 33, not
		// a multiple of 7, so value = 4. (30 + 6 - 4) % 7 = 4 > 0 adds one row, for 5 rows. A
		// 28-day month ending Saturday gives 29 / 7 = 4 with no extra row, so 4 rows.
		final int daysFromWeekStart = calendar.get(Calendar.DAY_OF_MONTH) + 7 - column;
		int fullWeek = 1;
		if(daysFromWeekStart % 7 != 0)
			fullWeek = 0;
		
		final int value = Math.abs(daysFromWeekStart / 7 - fullWeek);
		int extraRow;
		if((calendar.get(Calendar.DAY_OF_MONTH) + (6 - column)) % 7 > 0)
			extraRow = 1;
		else
			extraRow = 0;
		
		return value + extraRow;
	}
	
	/**
	 * Draws onto whatever canvas MonthCal last received, so it is meant to run after onDraw has
	 * set that canvas.
	 */
	public void drawFrame()
	{
		drawCalendar();
	}	
	
    @Override
    protected void onDraw(Canvas canvas) {
        // All drawing helpers read the canvas from MonthCal, so it must be stored before drawFrame
        // runs.
        MonthCal.setDrawCanvas(canvas);
        drawFrame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
 		float x = motionEvent.getX();
 		float y = motionEvent.getY();
       
    	// The action codes are MotionEvent's ACTION_DOWN (0), ACTION_UP (1) and ACTION_MOVE (2);
    	// other actions do nothing and still return true. Each handled action reacts only in
    	// display mode 2 and ends with a redraw.
    	switch(motionEvent.getAction())
    	{
    		case 0:
    			long currentTime = System.currentTimeMillis();
    			if(MonthCal.getDisplayMode() == 2)
    			{
    				MonthCal.setDirty(false);
    				MonthCal.setAnimating(false);
    				// A press in the top right area, 62 dp high and 80 dp wide, sets the dirty
    				// flag; a press anywhere else clears it.
    				if(y < (int)(62 * MonthCal.density) & x > MonthCal.getScreenWidth() - (int)(80 * MonthCal.density))
    				{
    					MonthCal.setDirty(true);   	    			
    				}
    			}
    			invalidate();
                break;
    		case 1:
    			if(MonthCal.getDisplayMode() == 2)
    			{
    				MonthCal.setDirty(false);
    				MonthCal.setAnimating(false);
    				// Arrow taps change the month offset and clear needsRefresh, so the next frame
    				// shows the other month without the old highlight.
    				if(y < (int)(70 * MonthCal.density))
    				{
    					//if tapped on left arrow
    					if(x < (int)(80 * MonthCal.density))
    					{
    						MonthCal.setNeedsRefresh(false);
    						MonthCal.setDayIndex(MonthCal.getDayIndex() - 1);
    					}
    					//if tapped on right arrow
    					else if(x > MonthCal.getScreenWidth() - (int)(80 * MonthCal.density))
    					{
    						MonthCal.setNeedsRefresh(false);
    						MonthCal.setDayIndex(MonthCal.getDayIndex() + 1);
    					}
    				}
    				//if tapped on a calendar date
    				else if(y > (int)(70 * MonthCal.density) & y < MonthCal.getScrollOffset())
    				{
    					try
    					{
    						// If the tapped cell is empty, date is null; the call on it below
    						// throws, and the catch logs the error after the refresher is already
    						// posted.
    						Calendar date = getDateAt(x, y);
    						if(MonthCal.isWideScreen == true) DebugLog.log("tst", "date " + date);
    						MonthCal.getUiHandler().post(new MonthCalRefresher(this));
    						MonthCal.setSelectedDate(Calendar.getInstance());
    						MonthCal.getSelectedDate().setTimeInMillis(date.getTimeInMillis());
    						long pTime = MonthCal.getSelectedDate().getTimeInMillis();
    						int pDay = MonthCal.getSelectedDate().get(Calendar.DAY_OF_YEAR);
    						Calendar todayCal = Calendar.getInstance();
    						todayCal.setTimeInMillis(System.currentTimeMillis());		
    						long tTime = todayCal.getTimeInMillis();
    						
    						// The download path runs when the day of year is at most one past
    						// today's, or the day lies before now. Because | is used, both sides
    						// are evaluated. Example: with today as day 100, day 101 passes; a
    						// later day in the same year fails both tests and shows "Puzzles Not
    						// Available Yet."
    						if(pDay <= todayCal.get(Calendar.DAY_OF_YEAR) + 1 | pTime < tTime)
    						{
    							// getInstance runs first so that ResourceConfig.config is read
    							// only after it.
    							ResourceConfig.getInstance(MonthCal.getActiveContext());
    							if(ResourceConfig.config.isNetworkAvailable())
    							{
    								// elapsed is measured from zero, so it equals the current time
    								// in milliseconds and doUpdateCount comes out true.
    								float elapsed = System.currentTimeMillis() - 0.0F;
    								boolean doUpdateCount = elapsed > 1000.00F;

    								// The status text is set and a refresh posted before the
    								// thread starts, so the downloading message can appear while
    								// the work runs off the UI thread.
    								MonthCal.setStatusText("Downloading Puzzles...");
    								MonthCal.getUiHandler().post(new MonthCalRefreshRunnable(this));
    								Thread downloadThread = new Thread(new ConnectCheckTask(this,doUpdateCount));
    								downloadThread.start();
    							}
    							else
    							{
    								// Without a network connection no thread starts;
    								// MessageShowTask is posted to the UI handler instead.
    								MonthCal.getUiHandler().post(new MessageShowTask(this));
    							}
    						}
    						else
    						{
    							MonthCal.setStatusText("Puzzles Not Available Yet.");
    							MonthCal.getUiHandler().post(new MonthCalRefreshTask(this));
    						}
    						
    					}
    					catch(Exception e)
    					{
    						if(MonthCal.isWideScreen == true) DebugLog.log("tst", "error" + e.toString());
    					}
    				}
    			}
    			invalidate();
                break;
    		case 2:
    			if(MonthCal.getDisplayMode() == 2)
    			{				
    				MonthCal.setDirty(false);
    				MonthCal.setAnimating(false);
    				// During a move in the top 62 dp band, the right 80 dp sets the dirty flag and
    				// the left 80 dp sets the animating flag; both start cleared for each move
    				// event.
    				if(y < (int)(62 * MonthCal.density))
    				{
    					if(x > MonthCal.getScreenWidth() - (int)(80 * MonthCal.density))
    					{
    						MonthCal.setDirty(true);    	    			
	    				}
    				}
    				if(y < (int)(62 * MonthCal.density))
    				{
    					if(x < (int)(80 * MonthCal.density))
    					{
    						MonthCal.setAnimating(true);
	     				}
    				}
    			}
    			invalidate();
         		break;
    	}
    	
    	return true;
    }    
    
    /**
     * Only trackball movement is handled; it records a position through setTouchPosition. Every
     * trackball event is reported as consumed.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent mevent) {
        float x=mevent.getX();
        float y=mevent.getY();
        switch (mevent.getAction()) {
        	case MotionEvent.ACTION_MOVE:
        		setTouchPosition(x, y);
        		break;
        }
        return true;
    }    

}
