package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class CrosswordView3 extends View implements View.OnKeyListener {
	
	int endOfClues;
	private boolean dragging;
	private boolean dragging2;
	private int dragStartY;
	private int scrollOffset;
	private boolean clueScrolling;
	private int clueScroll;
	private int startOfClues;
	private boolean flingHandled;
    
	private Paint cellPaint;
	private Paint backgroundPaint;
    private Paint errorPaint;
    private Paint alternateRowPaint;

    Context context;

    private Paint letterPaint;
    private Paint currentCellPaint;
    private Paint cluePaint;
    private Paint bgPaint;
    private Paint buttonFillPaint;
    private Paint gridLinePaint;
    private Paint blackTextPaint;
    private Paint numberPaint;
    private Paint buttonTextPaint;
    private Paint letterPaint2;
    private Paint boldCluePaint;
    private Paint boldWhitePaint;
    private Paint borderPaint2;
    private Paint backgroundPaint2;
    private Paint borderPaint3;
    private Paint blackSmallPaint;

    private Paint clueTextPaint;
    private Paint dividerPaint;
    private Paint clueTextPaint2;
    private Paint borderPaint;
    private Paint bitmapPaint;
    /**
     * Decoded once for each view instance as fields initialise. This runs after the View
     * constructor, which supplies the resources getResources reads.
     */
    Bitmap blankBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.blankImage);
    Bitmap checkBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.checkImage);
	Bitmap headerBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.headerImage);
	Bitmap clueBarBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.clueBarImage);
    private Paint gridPaint;
	Bitmap circleBitmap = BitmapFactory.decodeResource(getResources(), app.core.ImageResourceIds.circleImage);

    private float offsetX;
    private float offsetY;
	
	
    /**
     * Switches to the clue in the other direction through the current cell. The loop stops as soon
     * as selectCellAt returns false.
     */
    private void selectMatchingClue () {
 String orientation = null;
   boolean clueFound = true;
   // The opposite of the current direction is the one searched for.
   if (HintsAct.gameState.getDirection() == "ACROSS") {
	   orientation = "DOWN";
   }
   
   else  {
	   orientation = "ACROSS";
   }
   
   
   
   for (int i = 0; i < HintsAct.clueEntries.length & clueFound; i++) {
		   
		   if (HintsAct.clueEntries[i].direction == orientation) {
			   
			   // The current cell is the clue's start shifted by offset, along the row for Across
			   // and down the column for Down.
			   if (HintsAct.gameState.clue.direction == "ACROSS") {
				   clueFound = selectCellAt(i, HintsAct.gameState.getStartRow()+HintsAct.gameState.offset, HintsAct.gameState.getStartCol() );
			   }
			   
			   else if (HintsAct.gameState.clue.direction == "DOWN") {
				   clueFound = selectCellAt(i, HintsAct.gameState.getStartRow() , HintsAct.gameState.getStartCol()+HintsAct.gameState.offset);
			   }
			   
		   }
	   }

   // The selection may have moved, so the scroll offsets are re-clamped.
   clampScrollOffsets();
	}

    
    /**
     * Advances one cell in the current word. From the last cell it moves to the start of the next
     * clue, wrapping from the final clue back to the first.
     */
    private void moveToNextCell() {
      if (HintsAct.gameState.offset >= HintsAct.gameState.length - 1) {
        // At the end of the word, jump to next clue.
        int nextClueNum = HintsAct.gameState.clue.clueNumber + 1;
        if (nextClueNum >= HintsAct.clueEntries.length) {
          nextClueNum = 0;
        }
        HintsAct.gameState = new Selection(HintsAct.clueEntries[nextClueNum]);
        // A new clue can sit outside the visible area, so the vertical scroll is clamped after
        // switching.
        clampScrollY();
        return;
      }
      else if (HintsAct.gameState.offset + 1 > HintsAct.gameState.length) {
        // Past the end of the word, jump to next clue.
        int nextClueNum = HintsAct.gameState.clue.clueNumber + 1;
        if (nextClueNum >= HintsAct.clueEntries.length) {
          nextClueNum = 0;
        }
        HintsAct.gameState = new Selection(HintsAct.clueEntries[nextClueNum]);
        clampScrollY();
        return;
      }

      int offset = HintsAct.gameState.offset + 1;

     
      
      Selection.applyOffset(HintsAct.gameState, offset);
    }
    
    /**
     * Draws the scrolled clue list. Each entry is a coloured row with its hint lines, then a row
     * of answer cells, then the Across/Down bars and the "Clues" header on top.
     */
    private void drawCluePanel() {
  	    
      // Base cell size in pixels; the check below shrinks it when a word is too wide.
      int cellSize=25;
       
      
      ArrayList<List<Integer>> drawEntries = new ArrayList<List<Integer>>();
      
      
      // Backs up at most three entries, never below index 0.
      int visibleIndex = findFirstVisibleClue();
      int firstIndex = visibleIndex;
      if (firstIndex > 0) {
        // Start up to three clues earlier.
        firstIndex--;
        if (firstIndex > 0) {
          firstIndex--;
        }
        if (firstIndex > 0) {
          firstIndex--;
        }
      }
      // Entries before lastIndex are the ones laid out for this frame.
      int lastIndex = advanceByHeight(visibleIndex);
      
      boolean found = false;
      String dislabel="Across";
     
      
      // This pass only updates the selection, so the drawing pass below already highlights the
      // clue chosen by this drag.
      for (int i = firstIndex; i < lastIndex; i++) {
        int rawTop = HintsAct.clueEntries[i].selectionStart - scrollOffset;
      
        
        // Once any Down entry's top is at or above y = 62, the fixed section bar shows "Down"
        // instead of "Across".
        boolean visible = rawTop <= 62;
        
        if (visible  & HintsAct.clueEntries[i].direction == "DOWN") {
        	dislabel = "Down";
        }
        
        
        // During a drag, the first clue row whose span [rawTop, rawTop + height] holds the press
        // position becomes the selection. In orientation 1, presses above y = 40 never change it.
        boolean visible1 = rawTop <= HintsAct.getPressCount();
        boolean visible2 = HintsAct.getPressCount() <= (rawTop + (HintsAct.clueEntries[i].selectionEnd - HintsAct.clueEntries[i].selectionStart));

        if (visible1 & visible2) {
        	if (dragging) {
        		
        		if (HintsAct.gameState.clue.clueNumber != i) {
        			if (HintsAct.getPressCount() >= 40 || HintsAct.config.orientation != 1 ) {
        				if (!found) {
        					HintsAct.gameState = new Selection(HintsAct.clueEntries[i]);
        					found = true;
        				}
        			}
        		}
        	}
        }

        for (int w = 0; w < HintsAct.clueEntries[i].hints.size(); w++) {
        	
       
        	         
        	}
        

      }
      
     
      
      
      
      
      // Clears the whole screen to black before any rows are drawn.
      HintsAct.canvas.drawRect(0f,  0f, HintsAct.getScreenWidth(), HintsAct.getScreenHeight(),  bitmapPaint);
      boolean showSectionBar = true;
      for (int i = firstIndex; i < lastIndex; i++) {
       
        int calcPos = HintsAct.clueEntries[i].selectionStart - scrollOffset;
        
        // Even-indexed entries get the darker background band across their full height.
        if ((i % 2) == 0) {
        	  HintsAct.canvas.drawRect(0f, calcPos, HintsAct.getScreenWidth(), calcPos + (HintsAct.clueEntries[i].selectionEnd - HintsAct.clueEntries[i].selectionStart),  alternateRowPaint); 	
          }
    
        // Selected clue text is yellow while dragging and orange otherwise.
        if (i==HintsAct.gameState.clue.clueNumber) {
        	if (dragging) {
        		HintsAct.getTextPaint().setColor(Color.YELLOW); 
        	}
        	else {
        		HintsAct.getTextPaint().setColor(Color.rgb(255, 186, 0)); 
        	}
        }
        for (int w = 0; w < HintsAct.clueEntries[i].hints.size(); w++) {
        	
        	// Each hint line takes 18 px, with its baseline at the bottom of that band. A 5 px gap
        	// follows before the cells.
        	HintsAct.canvas.drawText(HintsAct.clueEntries[i].hints.get(w).toString(),5f, calcPos+16+2, HintsAct.getTextPaint()); 
        	calcPos = calcPos+18;        	
        	}
        
        
        
        	calcPos = calcPos+5;
       
        
        // Restores white so the rows after the selected one are not tinted.
        if(HintsAct.getTextPaint().getColor() != Color.WHITE) {
		HintsAct.getTextPaint().setColor(Color.WHITE);
        }
        
        // Reset for each row, so one long word does not shrink the cells of the rows after it.
        cellSize=25;
      
        
        // Shrink the cells until the word fits the width.
        while (HintsAct.clueEntries[i].length * cellSize > HintsAct.getScreenWidth() - 30) {
        	cellSize--;
        }
    
        // Number and letter sizes are recomputed from the shrunken cell size on every row.
        setNumberTextSize(7, numberPaint, cellSize);
        setNumberTextSize(20, boldCluePaint, cellSize);
        
       
        
        for(int w = 0; w < HintsAct.clueEntries[i].length; w++) {
        	
        	// In the selected clue, the cell at offset gets the current-cell colour and the rest
        	// of the word gets the cell colour. Other words use the white paint.
        	if (i==HintsAct.gameState.clue.clueNumber) {
        		if (w==HintsAct.gameState.offset) {
        			  HintsAct.canvas.drawRect(20 + w*cellSize, calcPos , (20+ w*cellSize)+cellSize, calcPos+cellSize,  currentCellPaint);
        		}
        		else {
        			 HintsAct.canvas.drawRect(20 + w*cellSize, calcPos , (20+ w*cellSize)+cellSize, calcPos+cellSize,  cellPaint);
        		}
        		    
        	}
        	else {
        		 HintsAct.canvas.drawRect(20 + w*cellSize, calcPos , (20+ w*cellSize)+cellSize, calcPos+cellSize,  letterPaint);
        	}
        	
        	 // Black line on each cell's left edge separates the letters.
        	 HintsAct.canvas.drawLine(20+ w*cellSize, calcPos, 20 + w*cellSize, calcPos+cellSize, bitmapPaint);
        	
        	
        	
        	if (HintsAct.clueEntries[i].direction == "ACROSS") {
    			drawLetterAt(HintsAct.clueEntries[i].getStartRow(),
    					HintsAct.clueEntries[i].getStartColumn() + w, 
    					20+ w*cellSize, calcPos,
    					cellSize, boldCluePaint);
    			
    			
    			if (HintsAct.getSolutionCells()[HintsAct.clueEntries[i].getStartRow()][HintsAct.clueEntries[i].getStartColumn() + w] == '4') {
    		          // Small square in the cell's top-right corner, with side 6 × cellSize / 25
    		          // in integer math: 6 px at size 25, 4 px at size 19.
    		          RectF rect = new RectF(20 + cellSize + (w*cellSize)-(6*cellSize/25), calcPos, 20+ (w*cellSize)+(cellSize), calcPos+(6*cellSize/25));
    			HintsAct.canvas.drawBitmap(circleBitmap, null, rect, letterPaint);
    				}
    			
    		}
        	else if(HintsAct.clueEntries[i].direction == "DOWN"){
        		drawLetterAt(HintsAct.clueEntries[i].getStartRow() + w,
        				HintsAct.clueEntries[i].getStartColumn(),
    					20 + w*cellSize, calcPos,
    					cellSize, boldCluePaint);
        		if (HintsAct.getSolutionCells()[HintsAct.clueEntries[i].getStartRow()+w][HintsAct.clueEntries[i].getStartColumn()] == '4') {
  		          RectF rect = new RectF(20 + cellSize + (w*cellSize)-(6*cellSize/25), calcPos, 20+ (w*cellSize)+(cellSize), calcPos+(6*cellSize/25));
  			HintsAct.canvas.drawBitmap(circleBitmap, null, rect, letterPaint);
  				}
        		

        	}
        }
        // The first Down entry draws its own "Down" bar 28 px above its row. While that bar is
        // within 91 px of the top, an "Across" bar is stacked above it and the fixed bar is
        // hidden. Below y = 63 the fixed bar shows again.
        if ((HintsAct.clueEntries[i].direction == "DOWN") & (HintsAct.clueEntries[i].wordIndex == 0)) {
        	int position = HintsAct.clueEntries[i].selectionStart - scrollOffset;
        	 RectF rect = new RectF(0, position - 28, HintsAct.getScreenWidth(), position);
        	    HintsAct.canvas.drawBitmap(clueBarBitmap, null, rect, bitmapPaint);
        	 
        	HintsAct.canvas.drawText("Down", 4f, position-7,gridPaint); 
        	gridPaint.setTextSize(18f);
        	if (position <= 30+61) {
        	 rect = new RectF(0, position - 56, HintsAct.getScreenWidth(), position - 28);
        	    HintsAct.canvas.drawBitmap(clueBarBitmap, null, rect, bitmapPaint);
        	    HintsAct.canvas.drawText("Across",  4f, position-35,gridPaint); 
        	  
        	    
        	    showSectionBar = false;
        	}
        	 if (position < 63) {
        		 showSectionBar = true;
        	 }
        	 
        	 
        }
        if ( HintsAct.clueEntries[i].direction == "ACROSS") {
        	// The number sits near the cell's top-left. At cellSize 25 it is drawn at x = 22, 2 px
        	// inside a cell that starts at 20, with baseline calcPos + 8.
        	HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzleData.getAcrossNumbers()[HintsAct.clueEntries[i].wordIndex]), (20+ cellSize) - (23*cellSize/25), (calcPos + cellSize) - (17*cellSize/25), numberPaint);
        	
        }
        else if (HintsAct.clueEntries[i].direction == "DOWN") {
        	HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzleData.getDownNumbers()[HintsAct.clueEntries[i].wordIndex]), (20+ cellSize) - (23*cellSize/25), (calcPos + cellSize) - (17*cellSize/25), numberPaint);
        	
        }

      }
  	  // The fixed section bar covers y 35 to 62, just under the 35 px header.
  	  RectF rect = new RectF(0, 35, HintsAct.getScreenWidth(), 62);
  	  if (showSectionBar) {
  		 
  		  
		    HintsAct.canvas.drawBitmap(clueBarBitmap, null, rect, bitmapPaint);
		    HintsAct.canvas.drawText(dislabel,  4f, 55f,gridPaint); 
  	  }
  	  RectF rect2 = new RectF(0f, 0f, HintsAct.getScreenWidth(), 35f);
	    HintsAct.canvas.drawBitmap(headerBitmap, null, rect2, letterPaint);
	    Rect bounds = new Rect();
		 String mark  = "Clues";
		 borderPaint2.getTextBounds(mark, 0, mark.length(), bounds);
		 // Centres "Clues" using the measured width of the text.
		 int x = (HintsAct.getScreenWidth()/2) - (bounds.right - bounds.left)/2;
		  HintsAct.canvas.drawText("Clues", x, 25f,borderPaint2);
		  RectF rect3 = new RectF(HintsAct.getScreenWidth()-70, 6f, HintsAct.getScreenWidth()-10, 35f-7);
		    
  	 }
    /**
     * Moves to the next clue, wrapping from the last entry back to index 0.
     */
    private void selectNextClue() {
        int nextClueNum = HintsAct.gameState.clue.clueNumber + 1;
        if (nextClueNum >= HintsAct.clueEntries.length) {
          nextClueNum = 0;
        }
        HintsAct.gameState = new Selection(HintsAct.clueEntries[nextClueNum]);
    }
    /**
     * Same layout as drawCluePanel, but each row's top and bottom come from cursorRow and
     * cursorCol, and it draws letters instead of hints.
     */
    private void drawCluePanelWithHeader() {
  	   
        int x = 20;
        ArrayList<List<Integer>> drawEntries = new ArrayList<List<Integer>>();
        
        int visibleIndex = indexAtScroll();
        int firstIndex = visibleIndex;
        if (firstIndex > 0) {
          // Start up to three clues earlier.
          firstIndex--;
          if (firstIndex > 0) {
            firstIndex--;
          }
          if (firstIndex > 0) {
            firstIndex--;
          }
        }
        // Entries before lastIndex are drawn in this frame.
        int lastIndex = advanceByWidth(visibleIndex);
        
        boolean found = false;
        for (int i = firstIndex; i < lastIndex; i++) {
          int calcPos = HintsAct.clueEntries[i].cursorRow - scrollOffset;
          boolean visible1 = calcPos <= HintsAct.getPressCount();
          boolean visible2 = HintsAct.getPressCount() <= (calcPos + (HintsAct.clueEntries[i].cursorCol - HintsAct.clueEntries[i].cursorRow));
          
         
          
          // Same drag rule as drawCluePanel: the first row spanning the press position is
          // selected. In orientation 1, only presses at y ≥ 40 count.
          if (visible1 & visible2) {
          	if (dragging) {
          		
          		if (HintsAct.gameState.clue.clueNumber != i) {
          			if (HintsAct.getPressCount() >= 40 || HintsAct.config.orientation != 1 ) {
          				if (!found) {
          					HintsAct.gameState = new Selection(HintsAct.clueEntries[i]);
          					found = true;
          				}
          			}
          		}
          	}
          }

          for (int w = 0; w < HintsAct.clueEntries[i].letters.size(); w++) {
          	
         
          	         
          	}
          

        }
        
        
        
        
        // Clears the whole screen to black before the rows are drawn.
        HintsAct.canvas.drawRect(0f,  0f, HintsAct.getScreenWidth(), HintsAct.getScreenHeight(),  bitmapPaint);
        boolean found2 = true;
        String dislabel="Across";
        for (int i = firstIndex; i < lastIndex; i++) {
         
          
          int calcPos = HintsAct.clueEntries[i].cursorRow - scrollOffset;
          
          
          boolean visible3 = calcPos <= 62;
		      
  		    if (visible3  & HintsAct.clueEntries[i].direction == "DOWN") {
  		    	dislabel = "Down";
  		    }
  		   
          
          if ((i % 2) == 0) {
        	  HintsAct.canvas.drawRect(0f, calcPos, HintsAct.getScreenWidth(),  calcPos + (HintsAct.clueEntries[i].cursorCol - HintsAct.clueEntries[i].cursorRow),  alternateRowPaint); 	
          }
		          
          
          if (i==HintsAct.gameState.clue.clueNumber) {
        	if (dragging) {
        		HintsAct.getTextPaint().setColor(Color.YELLOW); 
        	}
        	else {
        		HintsAct.getTextPaint().setColor(Color.rgb(255, 186, 0)); 
        	}
          }
          for (int w = 0; w < HintsAct.clueEntries[i].letters.size(); w++) {
          	
          	HintsAct.canvas.drawText(HintsAct.clueEntries[i].letters.get(w).toString(),5f, calcPos+16+2, HintsAct.getTextPaint()); 
          	calcPos = calcPos+18;        	
          	}
          
          
          
          	calcPos = calcPos+5;
         
          
          if(HintsAct.getTextPaint().getColor() != Color.WHITE) {
  		HintsAct.getTextPaint().setColor(Color.WHITE);
          }
          
          // Starts at 25 px for each row and shrinks only while this word is wider than the screen
          // minus 30 px.
          int cellSize=25;
         
          
          // Shrink the cells until the word fits the width.
          while (HintsAct.clueEntries[i].length * cellSize > HintsAct.getScreenWidth() - 30) {
          	cellSize--;
          }
          

          setNumberTextSize(7, numberPaint, cellSize);
          setNumberTextSize(20, boldCluePaint, cellSize);
          
          
     
          
          
          for(int w = 0; w < HintsAct.clueEntries[i].length; w++) {
          	
          	if (i==HintsAct.gameState.clue.clueNumber) {
          		if (w==HintsAct.gameState.offset) {
          			  HintsAct.canvas.drawRect(x + w*cellSize, calcPos , (x+ w*cellSize)+cellSize, calcPos+cellSize,  currentCellPaint);
          		}
          		else {
          			 HintsAct.canvas.drawRect(x + w*cellSize, calcPos , (x+ w*cellSize)+cellSize, calcPos+cellSize,  cellPaint);
          		}
          		    
          	}
          	else {
          		 HintsAct.canvas.drawRect(x + w*cellSize, calcPos , (x+ w*cellSize)+cellSize, calcPos+cellSize,  letterPaint);
          	}
          	
          	 HintsAct.canvas.drawLine(x+ w*cellSize, calcPos, x + w*cellSize, calcPos+cellSize, bitmapPaint);
          	
          	
          	
          	if (HintsAct.clueEntries[i].direction == "ACROSS") {
      			drawLetterAt(HintsAct.clueEntries[i].getStartRow(),
      					HintsAct.clueEntries[i].getStartColumn() + w, 
      					x + w*cellSize,
      					calcPos,
      					cellSize, boldCluePaint);
      			
      			if (HintsAct.getSolutionCells()[HintsAct.clueEntries[i].getStartRow()][HintsAct.clueEntries[i].getStartColumn() + w] == '4') {
      		          RectF rect = new RectF(x+ cellSize + (w*cellSize)-(6*cellSize/25), calcPos, x+ (w*cellSize)+(cellSize), calcPos+(6*cellSize/25));
      			HintsAct.canvas.drawBitmap(circleBitmap, null, rect, letterPaint);
      				}
      			
      		}
          	else if(HintsAct.clueEntries[i].direction == "DOWN"){
          		drawLetterAt(HintsAct.clueEntries[i].getStartRow() + w,
      					HintsAct.clueEntries[i].getStartColumn(),
      					x + w*cellSize,
      					calcPos,
      					cellSize, boldCluePaint);
          		if (HintsAct.getSolutionCells()[HintsAct.clueEntries[i].getStartRow()+w][HintsAct.clueEntries[i].getStartColumn()] == '4') {
    		          RectF rect = new RectF(x+ cellSize + (w*cellSize)-(6*cellSize/25), calcPos, x+ (w*cellSize)+(cellSize), calcPos+(6*cellSize/25));
    			HintsAct.canvas.drawBitmap(circleBitmap, null, rect, letterPaint);
    				}
          	}
          	// This sits inside the per-letter loop, so the Down and Across bars are drawn once for
          	// each cell of the first Down entry.
          	if ((HintsAct.clueEntries[i].direction == "DOWN") & (HintsAct.clueEntries[i].wordIndex == 0)) {
          		int position = HintsAct.clueEntries[i].cursorRow - scrollOffset;
          		 RectF rect = new RectF(0, position - 28, HintsAct.getScreenWidth(), position);
          		    HintsAct.canvas.drawBitmap(clueBarBitmap, null, rect, bitmapPaint);
          		 
          		HintsAct.canvas.drawText("Down", 4f, position-7,gridPaint); 
          		gridPaint.setTextSize(18f);
          		if (position <= 30+61) {
          		 rect = new RectF(0, position - 56, HintsAct.getScreenWidth(), position - 28);
          		    HintsAct.canvas.drawBitmap(clueBarBitmap, null, rect, bitmapPaint);
          		    HintsAct.canvas.drawText("Across",  4f, position-35,gridPaint); 
          		  
          		    
          		    found2 = false;
          		}
          		 if (position < 63) {
          			 found2 = true;
          		 }
          		 
          		 
          	}
          	
          	
        	
          }
          
          
          
          
	          
	              if ( HintsAct.clueEntries[i].direction == "ACROSS") {
	            	  HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzleData.getAcrossNumbers()[HintsAct.clueEntries[i].wordIndex]), (x+ cellSize) - (23*cellSize/25), (calcPos + cellSize) - (17*cellSize/25), numberPaint);	
	            	  
	              }
	              else if (HintsAct.clueEntries[i].direction == "DOWN") {
	            	  HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzleData.getDownNumbers()[HintsAct.clueEntries[i].wordIndex]), (x+ cellSize) - (23*cellSize/25), (calcPos + cellSize) - (17*cellSize/25), numberPaint);	
	            	  
	              } 
         

          
        }
       
       
      	  RectF rect = new RectF(0, 35, HintsAct.getScreenWidth(), 62);
      	 // found2 is false only while the stacked "Across" bar above the first Down entry is
      	 // showing between y 63 and 91.
      	 if (found2) {
   		 
   		  
		    HintsAct.canvas.drawBitmap(clueBarBitmap, null, rect, bitmapPaint);
		  
      	 
      	  HintsAct.canvas.drawText(dislabel,  4f, 55f,gridPaint); 
      	  RectF rect3 = new RectF(HintsAct.getScreenWidth()-55, 3f, HintsAct.getScreenWidth()-3, 25f);
  		    
      	  
   		 
   	 }
      	  
     
      	  
         
        
       RectF headerRect = new RectF(0f, 0f, HintsAct.getScreenWidth(), 35f);
       HintsAct.canvas.drawBitmap(headerBitmap, null, headerRect, letterPaint);
        
         Rect bounds = new Rect();
		 String mark  = "Clues";
		 borderPaint2.getTextBounds(mark, 0, mark.length(), bounds);
		 x = (HintsAct.getScreenWidth()/2) - (bounds.right - bounds.left)/2;
		  HintsAct.canvas.drawText("Clues", x, 25f,borderPaint2);
		  RectF rect2 = new RectF(HintsAct.getScreenWidth()-70, 6f, HintsAct.getScreenWidth()-10, 35f-7);
		    
		   
    	 }

    /**
     * Builds every paint once. The letter and number sizes here come from the grid cell size, and
     * the clue panel later rescales numberPaint and boldCluePaint per row.
     */
    private void initPaints() {

        letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        letterPaint.setColor(Color.WHITE);
       
        letterPaint.setTextSize(45);


        currentCellPaint = new Paint();
        currentCellPaint.setColor(Color.rgb(250, 244, 86));


        cellPaint = new Paint();
        cellPaint.setColor(Color.rgb(182, 213, 255));

        
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.rgb(247, 219, 156));

        errorPaint = new Paint();
    	errorPaint.setColor(Color.RED);
    	
    	bitmapPaint = new Paint();
		bitmapPaint.setColor(Color.BLACK);
		
		dividerPaint = new Paint();
		dividerPaint.setColor(Color.rgb(156, 162, 168));
		
		clueTextPaint2 = new Paint();
		clueTextPaint2.setColor(Color.rgb(156, 162, 168));
		
		alternateRowPaint = new Paint();
		alternateRowPaint.setColor(Color.rgb(50, 50, 50));
		
		borderPaint = new Paint();
		borderPaint.setColor(Color.GRAY);
		borderPaint.setStrokeWidth(2.0f);
		borderPaint.setStyle(Paint.Style.STROKE);
    	
    	bgPaint = new Paint();
		bgPaint.setColor(Color.rgb(255, 186, 0));
		bgPaint.setStrokeWidth(2.0f);
		bgPaint.setStyle(Paint.Style.STROKE);
		
		buttonFillPaint = new Paint();
		buttonFillPaint.setColor(Color.rgb(5, 5, 5));
		
		gridLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridLinePaint.setColor(Color.BLACK);
		gridLinePaint.setTextSize(7);
		
		blackTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackTextPaint.setColor(Color.BLACK);
		
		numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setColor(Color.BLACK);
		
		buttonTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		buttonTextPaint.setFakeBoldText(true);
		buttonTextPaint.setColor(Color.BLACK);
		buttonTextPaint.setTextSize(20);
		
		letterPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		letterPaint2.setFakeBoldText(true);
		letterPaint2.setColor(Color.BLACK);
		
		boldCluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldCluePaint.setFakeBoldText(true);
		boldCluePaint.setColor(Color.BLACK);
		
		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setFakeBoldText(true);
		gridPaint.setColor(Color.WHITE);
		gridPaint.setTextSize(18f);
		
		boldWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldWhitePaint.setFakeBoldText(true);
		boldWhitePaint.setColor(Color.WHITE);
		
		borderPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint2.setFakeBoldText(true);
		borderPaint2.setColor(Color.WHITE);
		borderPaint2.setTextSize(20);
		
		backgroundPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint2.setFakeBoldText(true);
		backgroundPaint2.setColor(Color.BLACK);
		backgroundPaint2.setTextSize(14);
		
		borderPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint3.setFakeBoldText(true);
		borderPaint3.setColor(Color.rgb(59, 61, 63));
		borderPaint3.setTextSize(14);
		
		blackSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackSmallPaint.setColor(Color.BLACK);
		blackSmallPaint.setTextSize(14);
	    
	    cluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cluePaint.setColor(Color.WHITE);
		cluePaint.setTextSize(11);
		
		clueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		clueTextPaint.setColor(Color.WHITE);
		clueTextPaint.setTextSize(14);
		
		setNumberTextSize(7, blackTextPaint, HintsAct.getCellSize());
		setNumberTextSize(20, letterPaint2, HintsAct.getCellSize());
		
		boldWhitePaint.setTextSize(20);

    	
    	
    }
	


    
    /**
     * Tests only every other entry until the last one, and returns the first tested entry whose
     * selectionEnd is at or below scrollOffset. It assumes such an entry exists, since nothing
     * stops i at the end of the array.
     */
    private int findFirstVisibleClue() {
      int i = 0;
      while (true) {
        if (HintsAct.clueEntries[i].selectionEnd >= scrollOffset) {
          return i;
        }
        if (i + 1 < HintsAct.clueEntries.length) {
          i += 2;
        } else {
          i++;
        }
      }
    }

    /**
     * A hit needs the point inside the current cell: left and top edges excluded, right and bottom
     * included. With cell size 30, column 2 and offsetX 10, x must lie in (70, 100].
     */
    private boolean isPointInCell(float eventX, float eventY) {
        boolean inCell = true;
        inCell &= eventX <= ((HintsAct.gameState.clue.columns[HintsAct.gameState.offset] * HintsAct.getCellSize()) + HintsAct.getCellSize() + offsetX);
        inCell &= eventX > ((HintsAct.gameState.clue.columns[HintsAct.gameState.offset] * HintsAct.getCellSize()) + offsetX);
        inCell &= eventY <= ((HintsAct.gameState.clue.rows[HintsAct.gameState.offset] * HintsAct.getCellSize()) + HintsAct.getCellSize() + offsetY);
        inCell &= eventY > ((HintsAct.gameState.clue.rows[HintsAct.gameState.offset] * HintsAct.getCellSize()) + offsetY);
       return inCell;
  }


	


    
	
	
}
