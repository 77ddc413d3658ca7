package com.lorvevel.CrosswordLib;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

// Another Canvas View.  This one is for drawing the Hints Page.
class CrosswordView3 extends View implements View.OnKeyListener {
	Context context;

    /**
     * These are field initializers, so they run after View's constructor and getResources() is
     * already available.
     */
    Bitmap bitmapBG = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.background);
    Bitmap bitmapBG2 = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.headerBar);
    Bitmap bitmapLetter = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.cellMarker);

	private DrawFilter drawFilter;
	private int clueScroll;
	private boolean clueChanged;
	private Paint bgPaint;
	private Paint boldCluePaint;
	private Paint letterPaint;
	private Paint currentCellPaint;
	private Paint errorPaint;
	private Paint cellPaint;
	private Paint bitmapPaint;
	private Paint numberPaint;
	private Paint borderPaint;
	private Paint borderPaint2;
	private Paint buttonFillPaint;
	private Paint backgroundPaint2;
	private Paint borderPaint3;
	private Paint dividerPaint;
	private Paint clueTextPaint2;
	private float pendingY;

	private float touchY;

	private void scrollHintList(float newX, float newY) {
		// The drag delta since the previous touch point. Positive means the finger moved up, which
		// scrolls the content up.
		pendingY = touchY - newY;
		// The raw touch y is stored as the press position. drawHintsPanel tests it against the
		// four button bands on its next pass.
		HintsAct.setPressCount((int)newY);
		// A drag step is applied only while the new offset stays within the laid-out height plus
		// 50. getLastEvent() is the bottom that drawHintsPanel reached on its last pass, so the
		// limit follows the last drawn layout.
		if( ((int) pendingY + HintsAct.getSelectionState()) <= (HintsAct.getLastEvent() - HintsAct.getScreenHeight()) + 50 )
			HintsAct.setSelectionState( (int) pendingY + HintsAct.getSelectionState());
		if( HintsAct.getSelectionState() < 0 )
			HintsAct.setSelectionState(0);
		// Moving the reference point after each step makes the next call measure only the new
		// movement, not the whole drag.
		touchY = newY;
	}
	
	private void scrollClueList(float newX, float newY) {
		pendingY = touchY - newY;
		HintsAct.setPressCount( (int) newY);

		clueScroll = clueScroll + (int) pendingY;
		// The upper clamp is the last entry's index minus the screen height, plus 56. This needs
		// at least one clue entry; an empty array throws here.
		if (clueScroll >= HintsAct.clueEntries[HintsAct.clueEntries.length-1].index - HintsAct.getScreenHeight() + 56)
			clueScroll = HintsAct.clueEntries[HintsAct.clueEntries.length-1].index - HintsAct.getScreenHeight() + 56;
		// This runs after the upper clamp, so if the list is shorter than the screen and the clamp
		// went negative, the result still ends at 0.
		if (clueScroll < 0)
			clueScroll = 0;
		touchY = newY;
	}

	// clue boxes, highlight, hint boxes, colors & hint boxes
	private void drawHintsPanel() {
		// getLastEvent() acts as a running y cursor for the layout. It is reset at the start of
		// each pass so offsets don't pile up across redraws. Every element below subtracts
		// getSelectionState() to scroll.
		HintsAct.setLastEvent(80);
		backgroundPaint2.setColor(Color.rgb(99, 130, 132));
		HintsAct.canvas.drawRect(0, 0, HintsAct.getScreenWidth(), HintsAct.getScreenHeight(), backgroundPaint2);
		// The rounded box behind the title and the letter row spans cursor 80 to 160 before
		// scrolling.
		HintsAct.setBoardBounds(new RectF(10, HintsAct.getLastEvent() - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-10, HintsAct.getLastEvent()+80 - HintsAct.getSelectionState()));
		HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 7, 7, letterPaint);
		RectF mBounds;
		HintsAct.setLastEvent(70);
		String title;
		if (HintsAct.gameState.clue.direction == "ACROSS") {
			title = "Hints for " + Integer.toString(HintsAct.puzzleData.getAcrossNumbers()[HintsAct.gameState.clue.wordIndex]) + " Across";
			HintsAct.canvas.drawText(title, 22, HintsAct.getLastEvent() - HintsAct.getSelectionState(), borderPaint3);
		}
		else if (HintsAct.gameState.clue.direction == "DOWN") {
			title = "Hints for " + Integer.toString(HintsAct.puzzleData.getDownNumbers()[HintsAct.gameState.clue.wordIndex]) + " Down";
			HintsAct.canvas.drawText(title, 22, HintsAct.getLastEvent() - HintsAct.getSelectionState(), borderPaint3);
		}
		int now = 25;
		// Shrinks the cell size from 25 until the whole word fits in the screen width less 30. For
		// example, width 320 and length 15 end at now = 19 (285 <= 290), so left = (320 - 285) / 2
		// = 17.
		while (HintsAct.gameState.length * now > HintsAct.getScreenWidth() - 30)
			now = now - 1;
		Paint paint = numberPaint;
		setNumberTextSize((int)7, paint, now);
		setNumberTextSize((int) 20, boldCluePaint, now);
	    int left = (HintsAct.getScreenWidth() - HintsAct.gameState.length * now) / 2;
	    HintsAct.setLastEvent(90);

	    for (int i = 0; i < HintsAct.gameState.length; i++) {
	      // At the cursor offset a wrong letter is redrawn with currentCellPaint, so errorPaint
	      // never covers the current cell.
	      if (i == HintsAct.gameState.offset) {
	          drawBarAt(left, i, now, currentCellPaint);
	    	  if(HintsAct.prefs.getBoolean("showMistakes", true)) {
	    		  if (HintsAct.gameState.clue.direction == "ACROSS") {
	    			  boolean e1 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] != HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i]);
	    			  // Cells holding '-' are never marked as errors. A mismatch is shown only
	    			  // when showMistakes is on (default true) and either invertErrors is set or
	    			  // the puzzle is solved.
	    			  boolean e2 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] != '-');
	    			  if (e1 & e2) {
						  if (HintsAct.prefs.getBoolean("invertErrors", false) | (boolean) HintsAct.isSolved())
							  drawBarAt(left, i, now, currentCellPaint);
					  }
	    		  }
	    		  else {
	    			  boolean e1 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] != HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()]);
	    			  boolean e2 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] != '-');
	    			  if (e1 & e2) {
						  if (HintsAct.prefs.getBoolean("invertErrors", false) | (boolean) HintsAct.isSolved())
	    				  drawBarAt(left, i, now, currentCellPaint);
	    			  }
	    		  }
	    	  }
	      }
	      else {
	          drawBarAt(left, i, now, cellPaint);
	    	  if(HintsAct.prefs.getBoolean("showMistakes", true)) {
	    		  if (HintsAct.gameState.clue.direction == "ACROSS") {
	    			  boolean e1 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] != HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i]);
	    			  boolean e2 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] != '-');
	    			  if (e1 & e2) {
	    				  if (HintsAct.prefs.getBoolean("invertErrors", false) | (boolean) HintsAct.isSolved())
	    					  drawBarAt(left, i, now, errorPaint);
					  }
	    		  }
	    		  else {
	    			  boolean e1 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] != HintsAct.getOriginalCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()]);
	    			  boolean e2 = (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] != '-');
	    			  if (e1 & e2) {
	    				  if (HintsAct.prefs.getBoolean("invertErrors", false) | (boolean) HintsAct.isSolved())
	    					  drawBarAt(left, i, now, errorPaint);
	    			  }
	    		  }
	    	  }
	      }
	      HintsAct.canvas.drawLine(left + i * now, HintsAct.getLastEvent() - HintsAct.getSelectionState(), left + i * now, HintsAct.getLastEvent() + now - HintsAct.getSelectionState(), bitmapPaint);

	      if (HintsAct.gameState.clue.direction == "ACROSS") {
	        if (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] == '}') {
	          // The shared cell size is set to this row's now just before drawCellValue, which
	          // gets centre coordinates rather than a corner. Keep this order if the call moves.
	          HintsAct.setCellSize(now);
	          drawCellValue(HintsAct.gameState.clue.getStartRow(), HintsAct.gameState.clue.getStartColumn() + i, HintsAct.getLastEvent() - HintsAct.getSelectionState() + now / 2, left + i * now + now / 2);
	        }
	        else {
	        	drawLetterAt(HintsAct.gameState.clue.getStartRow(), HintsAct.gameState.clue.getStartColumn() + i, left + i * now, HintsAct.getLastEvent() - HintsAct.getSelectionState(), now, boldCluePaint);
	        }
			if (HintsAct.getSolutionCells()[HintsAct.gameState.clue.getStartRow()][HintsAct.gameState.clue.getStartColumn() + i] == '4') {
				// The marker fills the top-right corner, 6/25 of a cell on each side. For now = 25
				// it is 6x6 px; for now = 19, 19*6/25 = 4 px by integer division.
				mBounds = new RectF(left + i * now + now - now * 6 / 25, HintsAct.getLastEvent() - HintsAct.getSelectionState(), left + i * now + now, HintsAct.getLastEvent() + now * 6 / 25 - HintsAct.getSelectionState());
				HintsAct.canvas.drawBitmap(bitmapLetter, null, mBounds, letterPaint);
			}
	      }
	      else if (HintsAct.gameState.clue.direction == "DOWN") {
		        if (HintsAct.getGridCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] == '}') {
		          HintsAct.setCellSize(now);
		          drawCellValue(HintsAct.gameState.clue.getStartRow() + i, HintsAct.gameState.clue.getStartColumn(), HintsAct.getLastEvent() - HintsAct.getSelectionState() + now / 2, left + i * now + now / 2);
		        }
		        else {
		          	drawLetterAt(HintsAct.gameState.clue.getStartRow() + i, HintsAct.gameState.clue.getStartColumn(), left + i * now, HintsAct.getLastEvent() - HintsAct.getSelectionState(), now, boldCluePaint);
		        }
				if (HintsAct.getSolutionCells()[HintsAct.gameState.clue.getStartRow() + i][HintsAct.gameState.clue.getStartColumn()] == '4') {
					mBounds = new RectF(left + i * now + now - now * 6 / 25, HintsAct.getLastEvent() - HintsAct.getSelectionState(), left + i * now + now, HintsAct.getLastEvent() + now * 6 / 25 - HintsAct.getSelectionState());
					HintsAct.canvas.drawBitmap(bitmapLetter, null, mBounds, letterPaint);
				}
	      }
	    }
	    if (HintsAct.gameState.clue.direction == "ACROSS") {
	    	title = Integer.toString(HintsAct.puzzleData.getAcrossNumbers()[HintsAct.gameState.clue.wordIndex]);
	    	// The number is inset from the first cell's top-left corner. For now = 25 that is x =
	    	// left + 2 and y = top + 8; for now = 19 it is left + 2 and top + 7.
	    	HintsAct.canvas.drawText(title, left + now - now * 23 / 25, HintsAct.getLastEvent() + now - now * 17 / 25 - HintsAct.getSelectionState(), numberPaint);
	    }
	    else if (HintsAct.gameState.clue.direction == "DOWN") {
	    	title = Integer.toString(HintsAct.puzzleData.getDownNumbers()[HintsAct.gameState.clue.wordIndex]);
	    	HintsAct.canvas.drawText(title, left + now - now * 23 / 25, HintsAct.getLastEvent() + now - now*17/ 25 - HintsAct.getSelectionState(), numberPaint);
	    }

	    // Each cell draws only its left edge, so the right, top and bottom edges of the row are
	    // closed here. The bottom line runs 1 px further to meet the right edge at the corner.
	    HintsAct.canvas.drawLine(HintsAct.gameState.length * now + left, HintsAct.getLastEvent() - HintsAct.getSelectionState(), HintsAct.gameState.length * now + left, HintsAct.getLastEvent() + now - HintsAct.getSelectionState(), bitmapPaint);
	    HintsAct.canvas.drawLine(left, HintsAct.getLastEvent() - HintsAct.getSelectionState(), HintsAct.gameState.length * now + left, HintsAct.getLastEvent() - HintsAct.getSelectionState(), bitmapPaint);
	    HintsAct.canvas.drawLine(left, HintsAct.getLastEvent() - HintsAct.getSelectionState() + now, HintsAct.gameState.length * now + left + 1, HintsAct.getLastEvent() - HintsAct.getSelectionState() + now, bitmapPaint);

		// The divider sits 35 below the top of the cell row, below the cells drawn at the current
		// size.
		HintsAct.canvas.drawLine(10, HintsAct.getLastEvent() + 35 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-10, HintsAct.getLastEvent() + 35 - HintsAct.getSelectionState(), dividerPaint);
		HintsAct.setLastEvent( HintsAct.getLastEvent() + 60);
	    // The clue text needs at least one line; an empty list throws on get(0). Each extra line
	    // moves the cursor down 20 and gets its own 20 px rounded box behind it.
	    if (HintsAct.gameState.clue.letters.size() == 1)
	    	HintsAct.canvas.drawText((String)HintsAct.gameState.clue.letters.get(0), 15, HintsAct.getLastEvent() - 5 - HintsAct.getSelectionState(), clueTextPaint2);
	    else {
	    	int h = -1;
	    	HintsAct.canvas.drawText((String)HintsAct.gameState.clue.letters.get(0), 15, HintsAct.getLastEvent() - 5 - HintsAct.getSelectionState(), clueTextPaint2);
	    	while ((++h) < HintsAct.gameState.clue.letters.size()-1) {
	    		HintsAct.setLastEvent( HintsAct.getLastEvent() + 20);
			  	HintsAct.setBoardBounds(new RectF(10, HintsAct.getLastEvent() - 20 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-10, HintsAct.getLastEvent() - HintsAct.getSelectionState()));
			  	HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 7, 7, letterPaint);
			  	HintsAct.canvas.drawText((String)HintsAct.gameState.clue.letters.get(h+1), 15, HintsAct.getLastEvent() - 5 - HintsAct.getSelectionState(), clueTextPaint2);
	    	}
	    }
		HintsAct.setLastEvent( HintsAct.getLastEvent() + 45);
	    HintsAct.canvas.drawText("Hints for Clue", 22, HintsAct.getLastEvent() - HintsAct.getSelectionState(), borderPaint3);
		// The four buttons sit in 40 px bands at cursor -200..-160, -150..-110, -100..-60 and
		// -50..-10, with 10 px gaps between them. Their labels are drawn inside these bands
		// further down.
		HintsAct.setLastEvent( HintsAct.getLastEvent() + 210);

	    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 200 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 160 - HintsAct.getSelectionState()));
	    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 200 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 160 - HintsAct.getSelectionState(),
	    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, borderPaint);
	    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 150 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 110 - HintsAct.getSelectionState()));
	    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 150 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 110 - HintsAct.getSelectionState(),
	    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, borderPaint);
	    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState()));
	    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState(),
	    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, borderPaint);
	    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState()));
	    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState(),
	    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, borderPaint);
	    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 50 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 10 - HintsAct.getSelectionState()));
	    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 50 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 10 - HintsAct.getSelectionState(),
	    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
	    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, borderPaint);

	    // Hit tests use strict bounds in screen coordinates, so a press exactly on a band edge
	    // selects nothing. Only the first matching band is redrawn with the bgPaint outline and
	    // has its flag set.
	    if((HintsAct.getPressCount() < HintsAct.getLastEvent() - 160 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 200 - HintsAct.getSelectionState())) {
		    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 200 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 160 - HintsAct.getSelectionState()));
		    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 200 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 160 - HintsAct.getSelectionState(),
		    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, bgPaint);
			// First band, labelled "Reveal Single Letter".
			HintsAct.setPendingLoad(true);
	    }
	    else if((HintsAct.getPressCount() < HintsAct.getLastEvent() - 110 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 150 - HintsAct.getSelectionState())) {
		    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 150 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 110 - HintsAct.getSelectionState()));
		    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 150 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 110 - HintsAct.getSelectionState(),
		    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, bgPaint);
			HintsAct.setPendingSelection(true);
	    }
	    else if((HintsAct.getPressCount() < HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState())) {
		    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState()));
		    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 100 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 60 - HintsAct.getSelectionState(),
		    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, bgPaint);
			HintsAct.setHintsHidden(true);
	    }
	    else if((HintsAct.getPressCount() < HintsAct.getLastEvent() - 10 - HintsAct.getSelectionState()) & (HintsAct.getPressCount() > HintsAct.getLastEvent() - 50 - HintsAct.getSelectionState())) {
		    HintsAct.setBoardBounds(new RectF(30, HintsAct.getLastEvent() - 50 - HintsAct.getSelectionState(), HintsAct.getScreenWidth()-30, HintsAct.getLastEvent() - 10 - HintsAct.getSelectionState()));
		    buttonFillPaint.setShader( new LinearGradient(0,  HintsAct.getLastEvent() - 50 - HintsAct.getSelectionState(), 0, HintsAct.getLastEvent() - 10 - HintsAct.getSelectionState(),
		    		new int[] {Color.rgb(255,255,255), Color.rgb(200,200,200)}, null, Shader.TileMode.MIRROR));
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, buttonFillPaint);
		    HintsAct.canvas.drawRoundRect(HintsAct.getBoardBounds(), 5, 5, bgPaint);
			HintsAct.setHighlightLocked(true);
	    }

		HintsAct.setClipRect(new Rect());
		// The count passed to getTextBounds must equal the label length (20, 16, 18, 20). A longer
		// count throws, and a shorter one measures only part of the text, so the label is no
		// longer centred.
		clueTextPaint2.getTextBounds("Reveal Single Letter", 0, 20, HintsAct.getClipRect());
		// Centres the text: x = width/2 - textWidth/2.
		HintsAct.setCursorRow(HintsAct.getScreenWidth()/2-(HintsAct.getClipRect().right-HintsAct.getClipRect().left)/2);
		HintsAct.canvas.drawText("Reveal Single Letter", HintsAct.getCursorRow(), HintsAct.getLastEvent()-175-HintsAct.getSelectionState(), clueTextPaint2);
		clueTextPaint2.getTextBounds("Show Clue Errors", 0, 16, HintsAct.getClipRect());
		HintsAct.setCursorRow(HintsAct.getScreenWidth()/2-(HintsAct.getClipRect().right-HintsAct.getClipRect().left)/2);
		HintsAct.canvas.drawText("Show Clue Errors", HintsAct.getCursorRow(), HintsAct.getLastEvent()-125-HintsAct.getSelectionState(), clueTextPaint2);
		clueTextPaint2.getTextBounds("Reveal Entire Clue", 0, 18, HintsAct.getClipRect());
		HintsAct.setCursorRow(HintsAct.getScreenWidth()/2-(HintsAct.getClipRect().right-HintsAct.getClipRect().left)/2);
		HintsAct.canvas.drawText("Reveal Entire Clue", HintsAct.getCursorRow(), HintsAct.getLastEvent()-75-HintsAct.getSelectionState(), clueTextPaint2);
		clueTextPaint2.getTextBounds("Reveal Entire Puzzle", 0, 20, HintsAct.getClipRect());
		HintsAct.setCursorRow(HintsAct.getScreenWidth()/2-(HintsAct.getClipRect().right-HintsAct.getClipRect().left)/2);
		HintsAct.canvas.drawText("Reveal Entire Puzzle", HintsAct.getCursorRow(), HintsAct.getLastEvent()-25-HintsAct.getSelectionState(), clueTextPaint2);
		
		// The header bar is drawn last and isn't offset by the scroll, so scrolled content passes
		// under it.
		mBounds = new RectF(0, 0, HintsAct.getScreenWidth(), 35);
  		HintsAct.canvas.drawBitmap(bitmapBG2, null, mBounds, letterPaint);

  		HintsAct.setClipRect(new Rect());
  		borderPaint2.getTextBounds("Hints", 0, 5, HintsAct.getClipRect());
  		HintsAct.setCursorRow(HintsAct.getScreenWidth()/2-(HintsAct.getClipRect().right-HintsAct.getClipRect().left)/2);
  		HintsAct.canvas.drawText("Hints", HintsAct.getCursorRow(), 25, borderPaint2);

  		mBounds = new RectF(HintsAct.getScreenWidth()-70, 6, HintsAct.getScreenWidth()-10, 28);
	}

}
