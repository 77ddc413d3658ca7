package com.lorvevel.CrosswordLib;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class CrosswordView2 extends View implements View.OnKeyListener {
	/**
	 * The paints are static and shared by every instance of this view.
	 */
	private static Paint highlightPaint;
	private static Paint blackCirclePaint;
	private static Paint clueTextPaint;
	private static Paint blankPaint;
	private static Paint gridPaint;
	private static Paint blackCellPaint;
	private static Paint accentPaint;
	
	boolean hasFocus = false;
	private boolean dragLeft;
	private boolean dragRight;
	private float downY;
	private float downX;
	
	boolean isAnimating = false;
	float scale;
	float cellWidth = 20f;
	float scrollX = 0;
	int clueIndex = 0;
	int cellCount;
	int heightCells;
	
	private Paint blackEdgePaint;
	private Paint boldTextPaint;
	private Paint hintPaint;
	private Paint darkPaint;
	
	 /**
	  * Instance initializers run after the View constructor, so getResources() is available here.
	  * Each instance decodes its own bitmaps.
	  */
	 Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(),app.core.ImageResourceIds.background);
	 Bitmap checkBitmap2 = BitmapFactory.decodeResource(getResources(),app.core.ImageResourceIds.check);
	 Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(),app.core.ImageResourceIds.arrow);
	 Bitmap bitmapArrowLeft = BitmapFactory.decodeResource(getResources(),app.core.ImageResourceIds.arrowLeft);
	 Bitmap bitmapArrowUp = BitmapFactory.decodeResource(getResources(),app.core.ImageResourceIds.arrowUp);

	public static Canvas canvas;
	boolean dragging = false;
	static boolean autoAdvance = true;
	static boolean needsRedraw;
	int clueStrokeWidth = 6;
	boolean consumedTouch = false;
	Bitmap buffer;
	


	boolean isInitialized = false;

	public void applyZoom(char type, float zoomAmount) {
	    // Only steps larger than 0.5 force a redraw and close the options.
	    if (zoomAmount > 0.5f) {
	        needsRedraw = true;
	        Game.hideOptions();
	    } 
	    
	    Game.setFlag(false);
	    Game.setIsGrid(false);
	    Game.isHintsShown = false;
	    Game.setZoomLevel(Game.getDefaultZoom());
	    
	    int orientation = Game.config.orientation;
	    
	    float newX = 0, newY = 0;
	    
	    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        if (type == '+') {
	            Game.setScaleFactor(Game.getScaleFactor() + zoomAmount);
	            // The scale is capped at 200, and when it hits the cap the positions are left
	            // unchanged.
	            if (Game.getScaleFactor() >= 200.0f) {
	                Game.setScaleFactor(200.0f);
	            } else {
	                // Landscape zoom-in shifts by the full grid length times zoomAmount, while
	                // portrait uses half. With 15 entries and zoomAmount 2, the shift is 30 in
	                // landscape and 15 in portrait.
	                newX = Game.getTouchX() - Game.getSolutionGrid().length * zoomAmount;
	                Game.setPopupHeightScale(newX);
	                Game.setPopupY(newX);
	                Game.setTouchX(newX);
	                
	                newY = Game.getScrollStartTop() - (zoomAmount * Game.getSolutionGrid()[0].length);
	                Game.setTextScale(newY);
	                Game.setScrollStartX(newY);
	                Game.setHintsY(newY);
	            }
	        } else if (type == '-') {
	            float newScaleFactor = Game.getScaleFactor() - zoomAmount;
	            // Zoom-out is allowed only while the scaled puzzle still covers the view width.
	            // With the bottom bar visible, two thirds of the width is enough. For a width of
	            // 1000 this bound is 666 here, from integer division, and 666.67 in the portrait
	            // branch.
	            boolean canZoomOut = (newScaleFactor * Game.puzzleModel.getSize() >= Game.puzzleView.getWidth()) |
	                               (Game.isBottomBarVisible() && (newScaleFactor * Game.puzzleModel.getSize() >= ((Game.puzzleView.getWidth() * 2) / 3)));
	            
	            if (canZoomOut) {
	                Game.setScaleFactor(newScaleFactor);
	                newX = Game.getTouchX() + (Game.getSolutionGrid().length * zoomAmount / 2f);
	                Game.setPopupHeightScale(newX);
	                Game.setPopupY(newX);
	                Game.setTouchX(newX);
	                
	                newY = Game.getScrollStartTop() + (zoomAmount * Game.getSolutionGrid()[0].length / 2.0f);
	                Game.setTextScale(newY);
	                Game.setScrollStartX(newY);
	                Game.setHintsY(newY);
	            }
	        }
	    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
	        if (type == '+') {
	            Game.setScaleFactor(Game.getScaleFactor() + zoomAmount);
	            if (Game.getScaleFactor() >= 200.0f) {
	                Game.setScaleFactor(200.0f);
	            } else {
	                newX = Game.getTouchX() - (Game.getSolutionGrid().length * zoomAmount / 2.0f);
	                Game.setPopupHeightScale(newX);
	                Game.setPopupY(newX);
	                Game.setTouchX(newX);
	                
	                newY = Game.getScrollStartTop() - (zoomAmount * Game.getSolutionGrid()[0].length / 2.0f);
	                Game.setTextScale(newY);
	                Game.setScrollStartX(newY);
	                Game.setHintsY(newY);
	            }
	        } else if (type == '-') {
	            float newScaleFactor = Game.getScaleFactor() - zoomAmount;
	            boolean canZoomOut = (newScaleFactor * Game.puzzleModel.getSize() >= Game.puzzleView.getWidth()) |
	                               (Game.isBottomBarVisible() && (newScaleFactor * Game.puzzleModel.getSize() >= ((Game.puzzleView.getWidth() * 2) / 3f)));
	            
	            if (canZoomOut) {
	                Game.setScaleFactor(newScaleFactor);
	                newX = Game.getTouchX() + (Game.getSolutionGrid().length * zoomAmount / 2f);
	                Game.setPopupHeightScale(newX);
	                Game.setPopupY(newX);
	                Game.setTouchX(newX);
	                
	                newY = Game.getScrollStartTop() + (zoomAmount * Game.getSolutionGrid()[0].length / 2.0f);
	                Game.setTextScale(newY);
	                Game.setScrollStartX(newY);
	                Game.setHintsY(newY);
	            }
	        }
	    }
	    
	    setScaledTextSize(7f, blackCellPaint, Game.getScaleFactor());
	    setScaledTextSize(20f, Game.getFontPaint(), Game.getScaleFactor());
	    
	    // While the settings popup is handling a gesture, highlights are not recomputed and the
	    // viewport is only clamped.
	    if (Game.getSettingsPopupHolder() == null) {
	        updateHighlights();
	    } else if (Game.getSettingsPopupHolder() != null && !Game.getSettingsPopupHolder().isHandling()) {
	        updateHighlights();
	    } else {
	        clampViewport();
	    }
	}

	public boolean isClueFilled(int clueIndex) {

		boolean isFilled = true;
// An out-of-range clue or cell ends the loop silently. The result is then true unless an empty
// cell was already seen.
try{
		for (int i = 0; i < Game.clues[clueIndex].length; i++) {
			// A '-' in the solution grid marks an empty cell, and the grid is indexed column first
			// here.
			if (Game.getSolutionGrid()[Game.clues[clueIndex].cols[i]][Game.clues[clueIndex].rows[i]] == '-') {
				isFilled = false;
			}
		}}catch(Exception e){}
		return isFilled;

	}

	@Override
	protected void onDraw(Canvas canvas) {
	    CrosswordView2.canvas = new Canvas(buffer);
	    
	    // Trigger layout refresh if needed
	    if (Game.isSettingsOpen || Game.puzzleView.getWidth() != clueIndex) {
	        clueIndex = Game.puzzleView.getWidth();
	        refreshLayout();
	    }
	    
	    // Update text paints with current zoom
	    setScaledTextSize(7f, blackCellPaint, Game.getScaleFactor());
	    setScaledTextSize(20f, Game.getFontPaint(), Game.getScaleFactor());
	    // The completed flag stays true only while the buffer is being drawn. Any exception skips
	    // the copy, so that frame shows nothing new from the buffer.
	    Game.setCompletedFlag(true);
	    
	    // Draw into the off-screen buffer, then copy it to the screen
	    try {
	        CrosswordView2.canvas.drawRect(0, 0, getWidth(), getHeight(), accentPaint);
	        onOrientationChanged();
	        canvas.drawBitmap(buffer, 0, 0, null);
	    } catch (Exception e) {}
	    
	    Game.setCompletedFlag(false);
	    super.onDraw(canvas);
	}

	/** Called when a key was pressed in the application. **/
	@Override
	public boolean onKey(final View v, int keyCode, KeyEvent event) 
	{

		Game.setInputFlag(false);
		Game.setSolvedAnim(false);

		// The key's display label is the letter the handlers read. It is reset to '-' before
		// returning so it does not leak into the next event.
		Game.setSelectedLetter(event.getDisplayLabel());

		try
		{
			// Navigation keys act on key down, while letters, delete and Alt+P act on key up.
			if (event.getAction() == KeyEvent.ACTION_DOWN) 
			{

				app.core.DebugLog.log(Game.logTag,"DOWN CODE is: " + keyCode);

				// Don't handle the Menu hardware key or back button.
				if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
				{
				}

				/*** Handle navigation keys. *********/

				else if (keyCode == KeyEvent.KEYCODE_SPACE) 
				{ // switch clue direction
					changeMode();

				}
				else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) 
				{ // switch clue direction
					changeMode();

				}
				else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) 
				{

					app.core.DebugLog.log(Game.logTag,"DPAD LEFT ");
					// With the clueNav preference set, arrow keys move along the current clue.
					// Otherwise they move cell by cell and reselect the clue at the new cell.
					if (Game.prefs.getBoolean("clueNav", false))
					{
						if(Game.gameState.getDirection() == "ACROSS")
						{

							decrementCursor();
							app.core.DebugLog.log(Game.logTag,"return deccur "+ String.valueOf(Game.gameState.offset));

						}else
						{
							refreshPuzzleView2();
						}

					}
					else
					{
						PuzzleCursor gs=Game.gameState;
						if(gs.clue!=null)
						{
							//move horizontal one cell, resolve match
							if(gs.clue.direction=="DOWN")
							{	
								int startCol= gs.getStartCol();
								int startRow=gs.getStartRow()+gs.offset;

								boolean found=false;
								int xChange=0;
								// Steps one cell at a time, skipping cells holding '.', until a
								// cell without '.' is found. The loop has no other exit.
								while(!found)
								{
									xChange++;
									if(startCol-xChange<0)
									{
										// Wrap-around when the search passes the left edge: the
										// next cell tested becomes the last column. With startCol
										// 0 and 15 entries, xChange becomes -14, so the column
										// tested is 14, and the following passes walk left from
										// there. The outer array length is used as the column
										// bound.
										xChange=startCol-Game.getSolutionGrid().length +1;
									}
									if(Game.getSolutionGrid()[startRow][startCol-xChange]!='.')
									{
										found=true;
									}
								}

								// the down clues are searched only when no across clue stopped the search
								boolean searchRest=true;
								// Clues below findFirstDownWordIndex() are the across clues, and
								// down clues come after. A false return from selectClueAtCell ends
								// the search and also skips the down clues.
								for(int i =0;i<findFirstDownWordIndex();i++)
								{
									if(!selectClueAtCell(i, startCol-xChange, startRow))
									{
										searchRest=false;
										break;
									}
								}
								if(searchRest)
								{
									for(int i =findFirstDownWordIndex();i<Game.clues.length-1;i++)
									{
										if(!selectClueAtCell(i, startCol-xChange, startRow))
										{
											break;
										}
									}
								}


							}
							else if(gs.clue.direction=="ACROSS")
							{

								int startCol= gs.getStartCol();
								int startRow=Game.gameState.getStartRow();

								int currentOffset=Game.gameState.offset;
								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(currentOffset+startCol-xChange<0)
									{
										xChange=currentOffset+startCol-Game.getSolutionGrid().length +1;
									}
									if(Game.getSolutionGrid()[startRow][currentOffset+startCol-xChange]!='.')
									{
										found=true;
									}
								}

								for(int i =0;i<findFirstDownWordIndex();i++)
								{
									if(!selectClueAtCell(i, currentOffset+startCol-xChange, startRow))
									{
										break;
									}

								}

							}
						}
					}

				}
				else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) 
				{
					app.core.DebugLog.log(Game.logTag,"DPAD RIGHT ");
					if (Game.prefs.getBoolean("clueNav", false))
					{
						if(Game.gameState.getDirection() == "ACROSS")
						{

							incrementCursor(true);
						}else
						{

							clearSelection();
						}
					}
					else
					{

						PuzzleCursor gs=Game.gameState;
						if(gs.clue!=null)
						{
							//move horizontal one cell, resolve match
							if(gs.clue.direction=="DOWN")
							{	
								int startCol= gs.getStartCol();
								int startRow=gs.getStartRow()+gs.offset;

								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(startCol+xChange>=Game.getSolutionGrid().length)
									{
										// Wrap-around past the right edge: xChange becomes
										// -startCol, so column 0 is tested next. With startCol 13
										// and 15 entries, xChange 2 gives 15, which is out of
										// range, so xChange becomes -13 and the column is 0.
										xChange=-startCol;
									}
									if(Game.getSolutionGrid()[startRow][startCol+xChange]!='.')
									{
										found=true;
									}
								}

								// the down clues are searched only when no across clue stopped the search
								boolean searchRest=true;
								for(int i =0;i<findFirstDownWordIndex();i++)
								{
									if(!selectClueAtCell(i, startCol+xChange, startRow))
									{
										searchRest=false;
										break;
									}
								}
								if(searchRest)
								{
									for(int i =findFirstDownWordIndex();i<Game.clues.length-1;i++)
									{
										if(!selectClueAtCell(i, startCol+xChange, startRow))
										{
											break;
										}
									}
								}


							}
							else if(gs.clue.direction=="ACROSS")
							{

								int startCol= gs.getStartCol();
								int startRow=Game.gameState.getStartRow();

								int currentOffset=Game.gameState.offset;
								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(currentOffset+startCol+xChange>=Game.getSolutionGrid().length)
									{
										xChange=-(currentOffset+startCol);
									}
									if(Game.getSolutionGrid()[startRow][currentOffset+startCol+xChange]!='.')
									{
										found=true;
										app.core.DebugLog.log(Game.logTag,"found x " + String.valueOf(currentOffset+startCol+xChange));
									}
								}

								for(int i =0;i<findFirstDownWordIndex();i++)
								{
									if(!selectClueAtCell(i, currentOffset+startCol+xChange, startRow))
									{
										break;
									}

								}
							}
						}
					}

				}
				else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) 
				{

					app.core.DebugLog.log(Game.logTag,"orient  " +Game.gameState.getDirection());

					if (Game.prefs.getBoolean("clueNav", false))
					{

						if(Game.gameState.getDirection() == "DOWN")
						{
							decrementCursor();
						}else
						{

							refreshPuzzleView2();
						}
					}

					else
					{

						PuzzleCursor gs=Game.gameState;
						if(gs.clue!=null)
						{
							//move vertical one cell, resolve match
							if(gs.clue.direction=="DOWN")
							{	
								int startCol= gs.getStartCol();
								int startRow=gs.getStartRow()+gs.offset;

								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(startRow-xChange<0)
									{
										// Same wrap as the left search, on rows: above row 0 the
										// search restarts from the last row and keeps walking up.
										xChange=startRow-Game.getSolutionGrid().length +1;
									}
									if(Game.getSolutionGrid()[startRow-xChange][startCol]!='.')
									{
										found=true;
									}
								}

								// Vertical moves search the down clues first, from
								// findFirstDownWordIndex() to the end of the array.
								for(int i =findFirstDownWordIndex();i<Game.clues.length;i++)
								{
									if(!selectClueAtCell(i, startCol, startRow-xChange))
									{
										break;
									}
								}


							}
							else if(gs.clue.direction=="ACROSS")
							{

								int startCol= gs.getStartCol();
								int startRow=Game.gameState.getStartRow();

								int currentOffset=Game.gameState.offset;
								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(startRow-xChange<0)
									{
										xChange=startRow-Game.getSolutionGrid().length +1;
									}
									if(Game.getSolutionGrid()[startRow-xChange][startCol+currentOffset]!='.')
									{
										found=true;
									}
								}

								// the across clues are searched only when no down clue stopped the search
								boolean searchRest=true;
								// A false return here keeps the across clues from being searched.
								for(int i =findFirstDownWordIndex();i<Game.clues.length;i++)
								{
									if(!selectClueAtCell(i, startCol+currentOffset, startRow-xChange))
									{
										searchRest=false;
										break;
									}

								}
								if(searchRest)
								{
									for(int i =0;i<findFirstDownWordIndex();i++)
									{
										if(!selectClueAtCell(i, startCol+currentOffset, startRow-xChange))
										{
											break;
										}
									}
								}
							}
						}
					}

				}
				else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) 
				{

					app.core.DebugLog.log(Game.logTag,"DPAD DOWN ");
					if (Game.prefs.getBoolean("clueNav", false))
					{

						if(Game.gameState.getDirection() == "DOWN")
						{
							advanceCursor();
						}else
						{
							clearSelection();
						}
					}
					else
					{
						PuzzleCursor gs=Game.gameState;
						if(gs.clue!=null)
						{
							//move vertical one cell, resolve match
							if(gs.clue.direction=="DOWN")
							{	
								int startCol= gs.getStartCol();
								int startRow=gs.getStartRow()+gs.offset;

								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(startRow+xChange>=Game.getSolutionGrid().length)
									{
										// Past the last row the search restarts at row 0.
										xChange=-startRow;
									}
									if(Game.getSolutionGrid()[startRow+xChange][startCol]!='.')
									{
										found=true;
									}
								}
								for(int i =findFirstDownWordIndex();i<Game.clues.length;i++)
								{
									if(!selectClueAtCell(i, startCol, startRow+xChange))
									{
										break;
									}
								}


							}
							else if(gs.clue.direction=="ACROSS")
							{

								int startCol= gs.getStartCol();
								int startRow=Game.gameState.getStartRow();

									int currentOffset=Game.gameState.offset;
								boolean found=false;
								int xChange=0;
								while(!found)
								{
									xChange++;
									if(startRow+xChange>=Game.getSolutionGrid().length)
									{
										xChange=-startRow;
									}
									if(Game.getSolutionGrid()[startRow+xChange][startCol+currentOffset]!='.')
									{
										found=true;
									}
								}

								// the across clues are searched only when no down clue stopped the search
								boolean searchRest=true;
								for(int i =findFirstDownWordIndex();i<Game.clues.length;i++)
								{
									if(!selectClueAtCell(i, startCol+currentOffset, startRow+xChange))
									{
										searchRest=false;
										break;
									}

								}
								if(searchRest)
								{
									for(int i =0;i<findFirstDownWordIndex();i++)
									{
										if(!selectClueAtCell(i, startCol+currentOffset, startRow+xChange))
										{
											break;
										}
									}
								}
							}
						}
					}


				}
				else if (keyCode == KeyEvent.KEYCODE_TAB) 
				{
					clearSelection();
				}

				else if (keyCode == KeyEvent.KEYCODE_COMMA) 
				{
					clearSelection();
				}
				else if (keyCode == KeyEvent.KEYCODE_PERIOD) 
				{
					refreshPuzzleView2();

				}


			}

			if (event.getAction() == KeyEvent.ACTION_UP) 
			{
				if ((event.isAltPressed() &event.getDisplayLabel()=='P') ) 
				{
					//pause
					Game.minWidth = Game.defaultMinWidth;
					restoreState();
					Game.setCompletedFlag(false);
					Game.setZoomLevel(Game.getDefaultZoom());

					Game.toggleBottomBar();
				}

				else if(keyCode ==KeyEvent.KEYCODE_DEL)
				{
					Game.setSelectedLetter('-');
					if(Game.isCompactLayout())
					{
						PuzzleCursor gs=Game.gameState;
						int row;
						int col;
						// The cursor cell depends on direction: across clues advance the column by
						// offset, and down clues advance the row.
						if(gs.clue.direction == "ACROSS")
						{
							row=gs.getStartRow();
							col=Game.gameState.getStartCol()+Game.gameState.offset;
						}
						else
						{
							row=gs.getStartRow()+Game.gameState.offset;
							col=Game.gameState.getStartCol();
						}
						// In compact layout a cell entry can hold several characters. Delete trims
						// the last one, and once a single character is left, it is copied into the
						// solution grid.
						if(PuzzleGrid.cellEntries[row][col].length()>1)
						{
							String[] rowEntries=PuzzleGrid.cellEntries[row];
							String entry=rowEntries[col];
							rowEntries[col]=entry.substring(0,entry.length()-1);

							if(PuzzleGrid.cellEntries[row][col].length()==1)
							{
								Game.getSolutionGrid()[row][col]=PuzzleGrid.cellEntries[row][col].charAt(0);
							}



						}
						else
						{
							// A one-character entry is cleared to "" and the cell is marked empty
							// with '-'.
							if(PuzzleGrid.cellEntries[row][col].length()==1)
							{
								PuzzleGrid.cellEntries[row][col]="";
								Game.getSolutionGrid()[row][col]='-';
							}

						}
					}
					else {
						onDeleteKey();
					}
				}
				
				
				else if (Game.getSymbols().indexOf(String.valueOf(event.getDisplayLabel())) != -1) {
					fillCurrentCell(); 
				}
			}
			// View mode 2 follows the selection after every key: vertically in portrait,
			// horizontally otherwise. Back leaves this mode by switching to mode 1.
			if (Game.getViewMode() == 2) 
			{

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					Game.setViewMode(1);
					Game.setTouchSlop(Game.getViewMode());
					Game.relayoutAll();


				}else{
					if (Game.config.orientation == Configuration.ORIENTATION_PORTRAIT) 
					{
						scrollToSelectionY();
					}else{
						scrollToSelectionX();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		Game.setSelectedLetter('-');
		// Every key is reported as handled, including back and menu.
		return true;

	}


	/** Receive a touch event. */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{

		consumedTouch = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			isAnimating = false;
		}
		// The settings popup sees the touch first, and if it handles it, this view skips its own
		// processing. Auto-advance is also turned off until a later unhandled up restores it.
		if (Game.getSettingsPopupHolder() != null & !Game.hintsMode ) 
		{

			Game.getSettingsPopupHolder().handleTouch(event);
			consumedTouch = Game.getSettingsPopupHolder().isHandling();
			if (consumedTouch) 
			{
				Game.fingerDown = false;
				autoAdvance = false;

			}

		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			isInitialized = false;
		}

		// More than one pointer marks the gesture as multi-touch. That, together with an up or
		// second-pointer-down within 500 ms of the last touch down, lets events through when
		// autoAdvance is off.
		if (event.getPointerCount() > 1) 
		{
			isInitialized = true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			if (consumedTouch) 
			{
				isAnimating = true;
			}
		}
		
			if (!consumedTouch && !isAnimating && (autoAdvance || (((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN)) 
					&& (System.currentTimeMillis() - Game.getLastTouchTime() < 500) && (isInitialized)))) 
			{
			Game.setSolvedAnim(false);
			Game.isHintsOnly = false;
			Game.pendingSelection = false;

			float pX = event.getX();
			float pY = event.getY();
			Game.touchPointX = pX;
			Game.touchPointY = pY;
			Game.setPopupHeight(pX);
			Game.setTitleOffset(pY);

			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				downX = pX;
				downY = pY;
				scale = pY;

				Game.setLastTouchTime(System.currentTimeMillis());
				Game.setLastTimeValue(System.currentTimeMillis());
				Game.hintsMode = false;
				Game.setTextSizeValue(pX);
				Game.setPopupTextSize(pY);
				Game.touchHeld = true;
				Game.fingerDown = true;
				// A new thread is started on every processed touch down.
				new Thread(new StillnessVibrateTask()).start();
				if (Game.fingerDown) 
				{
					if (event.getPointerCount() > 1) 
					{
						isInitialized = true;
					}
				}
				handleTouchDown(pX, pY);

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				Game.fingerDown = false;

				if (Game.hintsMode) 
				{
					Game.hintsMode = false;
					Game.touchHeld = false;
					if (Game.clueInfoPopup != null && Game.clueInfoPopup.isShowing()) 
					{
						Game.clueInfoPopup.dismiss();
						redrawAll();
					}


				}else
				{
					if (Game.clueInfoPopup != null && Game.clueInfoPopup.isShowing())
					{
						Game.clueInfoPopup.dismiss();

					}
					handleTouchUp(pX, pY, event);
				}
				isInitialized = false;

				needsRedraw = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (Game.hintsMode) 
				{
					Game.showHintsAt(pX,pY);
				}else{


					onTouchDown(pX, pY);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				Game.fingerDown = false;
				Game.hintsMode = false;
				isInitialized = false;
				Game.touchHeld = false;
				try {
					if (Game.clueInfoPopup.isShowing()) {
						Game.clueInfoPopup.dismiss();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

			if (Game.hintsMode) 
			{
				Game.hintsView.invalidate();	

				if (event.getAction() ==  MotionEvent.ACTION_UP | event.getAction() ==  MotionEvent.ACTION_CANCEL) 
				{

					Game.hintsMode = false;

				}
			}
			if (Game.optionsPopup != null) {
				if (Game.optionsPopup.isShowing()) {
					Game.optionsPopup.dismiss();
				}
			}
		}else if (!consumedTouch  &event.getAction() == MotionEvent.ACTION_UP) 
		{

			// An unprocessed up turns autoAdvance back on for the next gesture.
			autoAdvance = true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			Game.fingerDown = false;
		}

		// Returning true on every event keeps the move and up events coming to this view after a
		// down.
		return true;
	}


	@Override
	public boolean onTrackballEvent(MotionEvent event) 
	{
		Game.setSolvedAnim(false);
		float pX = event.getX();
		float pY = event.getY();
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			Game.getViewMode();

			break;
		case MotionEvent.ACTION_MOVE:
			try {
				// Trackball moves are routed to clue navigation, and the view is redrawn even if
				// that call throws.
				handleClueNavigation(pX,pY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			invalidate();

			break;

		}
		return true;
	}

}
