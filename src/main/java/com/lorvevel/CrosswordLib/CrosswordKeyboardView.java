/*
 * Draws a soft keyboard, either three QWERTY letter rows or one digit row, and turns touches on it
 * into characters held as the cursor marker in ClueListAct. onDraw stores the framework canvas in
 * ClueListAct.bufferCanvas. drawKeyboard then routes through drawLetterKeys or drawDigitKeys to
 * drawKey, which paints each key as normal or pressed and places its label. onTouchEvent sends
 * down and move events to handleLetterTouch or handleDigitTouch, which map the point to a
 * character using the same row bands the drawing uses, and it passes up events to TouchDispatcher.
 * Nearly all shared state, including the canvas, flags and popup, lives in static ClueListAct
 * members.
 */
package com.lorvevel.CrosswordLib;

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
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import app.core.DebugLog;
import app.core.ImageResourceIds;

/**
 * The view itself keeps only paints, bitmaps, the context and two coordinates; everything else it
 * reads or writes through static ClueListAct members.
 */
class CrosswordKeyboardView extends View {
	
	/** The key text paint. */
	private Paint keyTextPaint;
	
	/** The beige paint. */
	private Paint beigePaint;
	
	/** The blue paint. */
	private Paint bluePaint;
	
	/** The red paint. */
	private Paint redPaint;
	
	/** The yellow paint. */
	private Paint yellowPaint;
	
	/** The shadow paint. */
	private Paint shadowPaint;
	
	/** The black fill paint. */
	private Paint blackFillPaint;
	
	/** The deep black paint. */
	private Paint deepBlackPaint;
	
	/** The key background paint. */
	private Paint keyBackgroundPaint;
	
	/** The dark fill paint. */
	private Paint darkFillPaint;
	
	/** The border paint. */
	private Paint borderPaint;
	
	/** The outline paint. */
	private static Paint outlinePaint;
	
	/** The overlay stroke paint. */
	private Paint overlayStrokePaint;
	
	/** The overlay paint. */
	private Paint overlayPaint;
	
	/** The large text paint. */
	private Paint largeTextPaint;
	
	/** The mini paint. */
	private Paint miniPaint;
	
	/** The tiny bold text paint. */
	private Paint tinyBoldTextPaint;
	
	/** The tiny text paint. */
	private Paint tinyTextPaint;
	
	/** The white text paint. */
	private Paint whiteTextPaint;		
	
	/** The big white paint. */
	private Paint bigWhitePaint;	
	
	/** The small text paint. */
	private Paint smallTextPaint;
	
	/** The status text paint. */
	private Paint statusTextPaint;	
	
	/** The small bold text paint. */
	private Paint smallBoldTextPaint;		
	
	/** The white bold text paint. */
	private Paint whiteBoldTextPaint;	
	
	/** The hint white paint. */
	private Paint hintWhitePaint;	
	
	/** The bold hint paint. */
	private Paint boldHintPaint;
	
	/** The bold label paint. */
	private Paint boldLabelPaint;
	
	/** The bold black text paint. */
	private Paint boldBlackTextPaint;	
        
        /** Scalable Vector Image Bitmap. */        
        Bitmap capsBitmap = BitmapFactory.decodeResource (getResources(), ImageResourceIds.capsKey);
        
        /** Scalable Vector Image Bitmap. */ 
        Bitmap spaceBitmap = BitmapFactory.decodeResource (getResources(), ImageResourceIds.spaceKey);
        
        /** Scalable Vector Image Bitmap. */ 
        Bitmap deleteBitmap = BitmapFactory.decodeResource (getResources(), ImageResourceIds.deleteKey);      

	/** Scalable Vector Image Bitmap. */ 
      Bitmap typingModeBitmap = BitmapFactory.decodeResource (getResources(), ImageResourceIds.typingModeIcon);
      
      /** Scalable Vector Image Bitmap. */ 
      Bitmap penModeBitmap = BitmapFactory.decodeResource (getResources(), ImageResourceIds.penModeIcon);  
      
      /** Scalable Vector Image Bitmap. */ 
      Bitmap toolbarBitmap = BitmapFactory.decodeResource (getResources(), ImageResourceIds.keyboardToolbar);  
	
	/** The context. */
	Context context;	

	/** The last touch-down coordinates. */
	private int lastDownX, lastDownY;

	        
        // Constructor
        public CrosswordKeyboardView(Context context) {
        	// Instance field initializers, including the bitmap decodes that call getResources(),
        	// run right after this super call, so the resources come from the context passed here.
        	super(context);
        	    setDrawingCacheEnabled(true);
                
                this.context = context;
                
                // Enable the use of the trackball and give
                // this View the focus.
                setFocusable(true);
                // Focusable in touch mode, so the view can take focus from a touch and not only
                // from the trackball or keys.
                setFocusableInTouchMode(true);
                
                lastDownX =-10;
                lastDownY =-10;

                // Each new keyboard view resets these six ClueListAct settings to false, so
                // building the view also changes app-wide game flags held in static state.
                ClueListAct.setFinishOnUp(false);
                ClueListAct.setAutoCheck(false);
                ClueListAct.setConfirmExit(false);
                ClueListAct.setGridLocked(false);
                ClueListAct.setHintActive(false);
                ClueListAct.setShowHints(false);											
				
				// Paints are built last. initPaints also replaces the shared ClueListAct.typeface
				// and reads ClueListAct.getTextSize() to scale two paints, so that value must be
				// ready before the view is created.
				initPaints();
    }


        private void drawLetterKeys() { 
                // All vertical positions hang off the stored keyboard top K: mykeyY-K is always 5,
                // so row 1's top edge is 9 and each row is (K-40-statusBarHeight)/3 tall. With
                // K=175 and statusBarHeight=15 the span is 120, giving rows at 9–49, 49–89 and
                // 89–129; the touch handlers rebuild the same edges to hit-test.
                int keyboardTop=ClueListAct.getKeyboardTop();
                int mykeyY=keyboardTop + 5;          	
                
                int width = getWidth();                
                // The toolbar image is stretched over the full width from y=5 to y=K+5 and is
                // drawn first, so the keys paint on top of it.
                ClueListAct.bufferCanvas.drawBitmap (toolbarBitmap, null, new RectF (0, mykeyY-ClueListAct.getKeyboardTop(), width, mykeyY), blackFillPaint);                

                // Various rows of chars
                char[] row1 =
                {
                        'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P'
                };

                // Width of a standard key
                float keyWidth = width / 10;

                // Row 1                            
                for (int i = 0; i <= 9; i++)
                {
                		// width / 10 is integer division before it becomes a float, so a 485-pixel
                		// view gives 48-pixel keys and leaves 5 pixels unused on the right. The
                		// per-key offset from the puzzle is added to the label's horizontal
                		// centre, not to any y value.
                		float yOffset = ClueListAct.puzzle.getTopRowOffset(i);
                		float keyEdge = mykeyY-(ClueListAct.getKeyboardTop()-4);
                		float left = i * keyWidth;
                		float right = left + keyWidth;
                    // Row 1 runs from keyEdge 9 down to 9+(K-40-statusBarHeight)/3; the fifth
                    // argument is the key's centre plus offset, which drawKey uses to centre the
                    // label.
                    drawKey(left, keyEdge, right, mykeyY-(ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)/3-4), (right - left) / 2 + left + yOffset, Character.toString (row1[i]));                   
                }
                
                char[] row2 =
                {
                        'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L'
                };

                // Row 2
               for (int i = 0; i <= 8; i++)
                {   
        				float yOffset = ClueListAct.puzzle.getMiddleRowOffset(i);
        				ClueListAct.getKeyboardTop();
        				ClueListAct.getKeyboardTop();
        				Canvas canvas = ClueListAct.canvas;
        				// Row 2's top is row 1's bottom, and its bottom uses *2/3, which evaluates
        				// as (span*2)/3, so 120 gives 80 and the row ends at 89.
        				float keyEdge = mykeyY-(ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)/3-4);
        				// Row 2 is shifted right by half a key, so with 48-pixel keys A covers
        				// 24–72 and L ends at 456.
        				float left = keyWidth / 2 + i * keyWidth;
        				float right = left + keyWidth;
        			    drawKey(left, keyEdge, right, mykeyY-(ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)*2/3-4), (right - left) / 2 + left + yOffset, Character.toString (row2[i]));                    
                }
                
                char[] row3 =
                {
                        'Z', 'X', 'C', 'V', 'B', 'N', 'M'
                };

                // Row 3                
               for (int i = 0; i <= 6; i++)
               {
                    	  float yOffset = ClueListAct.puzzle.getBottomRowOffset(i);
                    	  float keyEdge = mykeyY-(ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)*2/3-4);
                    	  // Row 3 starts one and a half keys in: with 48-pixel keys Z covers
                    	  // 72–120 and M covers 360–408, leaving a strip at each end for the mode
                    	  // and delete icons.
                    	  float left = keyWidth / 2 + keyWidth + i * keyWidth;
                    	  float right = left + keyWidth;
                    	  drawKey(left, keyEdge, right, mykeyY-(ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)*3/3-4), (right - left) / 2 + left + yOffset, Character.toString (row3[i]));
                }
                
                // Draw delete key
                blackFillPaint.setAntiAlias(false);
                // Icons sit at 10+(K-40-statusBarHeight)*2/3, which is 90 in the example, just
                // inside the top of row 3. blackFillPaint's anti-aliasing was just switched off
                // and stays off for later frames, because the paint is shared with the toolbar and
                // digit drawing.
                int iconTop = keyboardTop + 10;
                // The delete icon is 38 pixels from the right edge and the mode icon is at x=3,
                // over the strips that handleLetterTouch maps to '~' and '+'. The "ispenmode"
                // preference picks the pen icon, and it also does so when the preference is
                // absent.
                ClueListAct.bufferCanvas.drawBitmap (deleteBitmap,  width-38,  iconTop - (ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)*2/3), blackFillPaint);                
                
                // Draw edit mode icon
                if(ClueListAct.prefs.getBoolean("ispenmode", true))
                ClueListAct.bufferCanvas.drawBitmap (penModeBitmap, 3,  iconTop - (ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)*2/3), blackFillPaint);
                else
                ClueListAct.bufferCanvas.drawBitmap (typingModeBitmap, 3,  iconTop - (ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)*2/3), blackFillPaint);  
                // The keyboard image resource is decoded again on every call and stored in the
                // static ClueListAct.keyboardBitmap.
                ClueListAct.keyboardBitmap = BitmapFactory.decodeResource (ClueListAct.getAppContext().getResources(), ImageResourceIds.keyboardImage);                 
        
        }
        
	/**
	 * Draw numeric keys.
	 */
	private void drawDigitKeys()
        {
                // Uses the same geometry as drawLetterKeys but draws only one row of keys, in the
                // row 1 band; the delete and mode icons still go on the row 3 band, where
                // handleDigitTouch maps '~' and '+'.
                int keyboardTop=ClueListAct.getKeyboardTop();
                int mykeyY=keyboardTop + 5;

                int width = getWidth();            
                ClueListAct.bufferCanvas.drawBitmap (toolbarBitmap, null, new RectF (0, mykeyY-ClueListAct.getKeyboardTop(), width, mykeyY), blackFillPaint);                

                // Various rows of chars                
                char[] row1 =
                {
                        '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'
                };
                
                // draw the numeric row
                float keyWidth = width / 10;     
                for (int i = 0; i <= 9; i++)
                {
                		// Digit labels get their own horizontal offsets from getDigitRowOffset,
                		// added to each key's centre as in the letter rows.
                		float yOffset = ClueListAct.puzzle.getDigitRowOffset(i);
                		float keyEdge = mykeyY-(ClueListAct.getKeyboardTop()-4);
                		float left = i * keyWidth;
                		float right = left + keyWidth;
                		drawKey(left, keyEdge, right, mykeyY-(ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)/3-4), (right - left) / 2 + left + yOffset, Character.toString (row1[i]));                   
                }
                

                // draw backspace key
                int iconTop = keyboardTop + 10;
                ClueListAct.bufferCanvas.drawBitmap (deleteBitmap,  width-38,  iconTop - (ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)*2/3), blackFillPaint);                

                // Draw Edit Mode icon                
                if(ClueListAct.prefs.getBoolean("ispenmode", true))
                ClueListAct.bufferCanvas.drawBitmap (penModeBitmap, 3,  iconTop - (ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)*2/3), blackFillPaint);
                else
                ClueListAct.bufferCanvas.drawBitmap (typingModeBitmap, 3,  iconTop - (ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)*2/3), blackFillPaint);  
                // As in drawLetterKeys, the keyboard image is decoded afresh into the static field
                // on every draw.
                ClueListAct.keyboardBitmap = BitmapFactory.decodeResource (ClueListAct.getAppContext().getResources(), ImageResourceIds.keyboardImage);
                        
        }
        
        

	/**
	 * Draw background for key.
	 * 
	 * @param x1 the x1
	 * @param y1 the y1
	 * @param x2 the x2
	 * @param y2 the y2
	 */
	private void drawKeyBackground (final float x1, final float y1, final float x2, final float y2) {
                // largeTextPaint is shared scratch paint: anti-aliasing and the shader set here
                // stay in place for the next key and for drawPressedKeyBackground.
                largeTextPaint.setAntiAlias(true);             
                
                // Draw outer large button
                largeTextPaint.setShader(new LinearGradient(0, y1+3, 0, y2-3, new int[] { Color.rgb(92, 92, 92), Color.rgb(30, 30, 30) }, null, Shader.TileMode.CLAMP)); 
            	// The outer face is inset 2 pixels at the sides and 3 at top and bottom, with
            	// 4-pixel corner radii.
            	RectF rect = new RectF(x1+2, y1+3, x2-2, y2-3);
            	ClueListAct.bufferCanvas.drawRoundRect (rect, 4, 4, largeTextPaint);  
            	// Draw inner button 
            	largeTextPaint.setShader(new LinearGradient(0, y1+3, 0, (y2 - ((y2 - y1)/2) - 3), new int[] { Color.rgb(86, 86, 86), Color.rgb(15, 15, 15)}, null, Shader.TileMode.CLAMP));  
            	// The inner face is one pixel further in than the outer one, and its bottom sits 6
            	// pixels above y2 so the lighter outer face shows as a lower rim.
            	rect = new RectF(x1+3, y1+4, x2-3, y2-5 - 1);
            	ClueListAct.bufferCanvas.drawRoundRect (rect, 4, 4, largeTextPaint);            	
	}        
	
	/**
	 * Draw background for key pressed.
	 * 
	 * @param x1 the x1
	 * @param y1 the y1
	 * @param x2 the x2
	 * @param y2 the y2
	 */
	private void drawPressedKeyBackground (final float x1, final float y1, final float x2, final float y2) {
		// Before painting, the key's edges are published for updatePopup. offsetX is the right
		// edge and cellSize the left edge, so their difference is the key width. offsetY and
		// panelOffset are the key top moved into screen coordinates: with screenHeight 800, y1 49,
		// statusBarHeight 15 and K 175 both are 659.
		ClueListAct.setOffsetX(x2);
		ClueListAct.setOffsetY((ClueListAct.getScreenHeight() + y1) - ClueListAct.statusBarHeight - ClueListAct.getKeyboardTop());
		ClueListAct.setCellSize(x1);
		ClueListAct.setPanelOffset((ClueListAct.getScreenHeight() + y1) - ClueListAct.statusBarHeight - ClueListAct.getKeyboardTop());
		
		// The popup is therefore shown, moved or dismissed from inside the draw pass, each time a
		// pressed key is drawn.
		updatePopup();
            // Draw outer large button
            	largeTextPaint.setShader(new LinearGradient(0, y1+3, 0, y2 - 3, new int[] { Color.rgb(56, 56, 56), Color.rgb(15, 15, 15) }, null, Shader.TileMode.MIRROR)); 
            	// Pressed keys use darker colours and MIRROR tiling, and unlike a normal key the
            	// inner gradient spans the full key height.
            	RectF rect = new RectF(x1+2, y1+3, x2-2, y2-3);
            	ClueListAct.bufferCanvas.drawRoundRect (rect, 4, 4, largeTextPaint);
            // Draw inner button 
            largeTextPaint.setShader(new LinearGradient(0, y1+3, 0, y2 - 3, new int[] { Color.rgb(46, 46, 46), Color.rgb(5, 5, 5) }, null, Shader.TileMode.MIRROR)); 
        	rect = new RectF(x1+3, y1+4, x2-3, y2-5 - 1);
        	ClueListAct.bufferCanvas.drawRoundRect (rect, 4, 4, largeTextPaint);    
           
	}       
	
	/**
	 * Handle touch.
	 * 
	 * @param x the x
	 * @param y the y
	 */
	private void handleLetterTouch(final float x, final float y) {      
               	// The row edges repeat drawLetterKeys' formulas, but key width comes from
               	// ClueListAct.getScreenWidth() instead of this view's width, so hits line up with
               	// the drawn keys when the view spans the screen width.
               	int keyboardTop=ClueListAct.getKeyboardTop();
               	int mykeyY=keyboardTop + 5;
               	float keyEdge1=mykeyY-(ClueListAct.getKeyboardTop()-4);  
               	float keyEdge2=mykeyY-(ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)/3-4);
               	// Nth key is x coord N/10 * keyboard width and so on
               	                
               	int keyWidth = ClueListAct.getScreenWidth() / 10;
               	Canvas canvas = ClueListAct.canvas;
               	float keyEdge3=mykeyY-(ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)*2/3-4);
               	               	
                // Comparisons are strict, so a y exactly on a row edge, or above row 1, matches no
                // row and the marker keeps its previous value.
                if (y > keyEdge1 & y < keyEdge2) {                          	
                	
                	// Row 1 keys start at x=0; an x at or beyond ten key widths sets nothing.
                	if (x < keyWidth) 
                        ClueListAct.setCursorMarker ('Q');
                	else if (x < keyWidth * 2)
                	ClueListAct.setCursorMarker ('W');
                	else if (x < keyWidth * 3)
                	ClueListAct.setCursorMarker ('E');
                	else if (x < keyWidth * 4)
                	ClueListAct.setCursorMarker ('R');
                	else if (x < keyWidth * 5)
                	ClueListAct.setCursorMarker ('T');
                	else if (x < keyWidth * 6)
                	ClueListAct.setCursorMarker ('Y');
                	else if (x < keyWidth * 7)
                	ClueListAct.setCursorMarker ('U');
                	else if (x < keyWidth * 8)
                	ClueListAct.setCursorMarker ('I');
                	else if (x < keyWidth * 9)
                	ClueListAct.setCursorMarker ('O');
                	else if (x < keyWidth * 10)
                	ClueListAct.setCursorMarker ('P');
                }                   
                
                else if (y > keyEdge2 & y < keyEdge3) {
                	// Thresholds add half a key to match the shifted row. A also takes the
                	// half-key strip left of its drawn face, and L takes every x from 8.5 widths
                	// on, including the strip past its face.
                	int keyOffset=keyWidth/2;
                	if (x < keyWidth + keyOffset)
                        ClueListAct.setCursorMarker ('A');
                	else if (x < keyWidth * 2 + keyOffset)
                	ClueListAct.setCursorMarker ('S');
                	else if (x < keyWidth * 3 + keyOffset)
                	ClueListAct.setCursorMarker ('D');
                	else if (x < keyWidth * 4 + keyOffset)
                	ClueListAct.setCursorMarker ('F');
                	else if (x < keyWidth * 5 + keyOffset)
                	ClueListAct.setCursorMarker ('G');
                	else if (x < keyWidth * 6 + keyOffset)
                	ClueListAct.setCursorMarker ('H');
                	else if (x < keyWidth * 7 + keyOffset)
                	ClueListAct.setCursorMarker ('J');
                	else if (x < keyWidth * 8 + keyOffset)
                	ClueListAct.setCursorMarker ('K');
                	else
                	ClueListAct.setCursorMarker ('L');
                } 
                else if (y > keyEdge3) 
                {                                                         
                	// Row 3 has no lower bound. With keyWidth 48, x below 72 gives '+', the strip
                	// under the mode icon, and Z to N follow in 48-pixel steps. M covers up to
                	// 408, x beyond 408 gives '~' (the delete strip), and x exactly 408 sets
                	// nothing.
                	int keyOffset=keyWidth/2;
                        if (x < keyWidth + keyOffset)
                                ClueListAct.setCursorMarker ('+');
                        
                        else if (x < keyWidth * 2 + keyOffset)                        
                        ClueListAct.setCursorMarker ('Z');
                        
                        else if (x < keyWidth * 3 + keyOffset)                        
                        ClueListAct.setCursorMarker ('X');
                        
                        else if (x < keyWidth * 4 + keyOffset)                        
                        ClueListAct.setCursorMarker ('C');
                        
                        else if (x < keyWidth * 5 + keyOffset)                        
                        ClueListAct.setCursorMarker ('V');
                        
                        else if (x < keyWidth * 6 + keyOffset)                        
                        ClueListAct.setCursorMarker ('B');
                        
                        else if (x < keyWidth * 7  + keyOffset)                        
                        ClueListAct.setCursorMarker ('N');
                        
                        else {
                        	float lastKeyEdge = keyWidth * 8 + keyOffset;
                        	if (x < lastKeyEdge)
                        	ClueListAct.setCursorMarker ('M');
                        	else if (x > lastKeyEdge)
                        	ClueListAct.setCursorMarker ('~');
                        }
                }
                if (ClueListAct.debug) DebugLog.log ("tst", "KeyHeld is: " + ClueListAct.getCursorMarker ());  
                // keyboardPressed is raised only when a key was held and the current marker is '~'
                // or '+', which may be left over from an earlier touch if nothing matched. keyHeld
                // is then cleared in every case, so the held flag lasts for at most one touch
                // handling.
                if(ClueListAct.isKeyHeld() & (ClueListAct.getCursorMarker () == '~' | ClueListAct.getCursorMarker () == '+'))
                {
                	ClueListAct.setKeyboardPressed(true);
                	if (ClueListAct.debug) DebugLog.log ("tst", " keydown  pendel" + ClueListAct.isKeyboardPressed());  
                }
                ClueListAct.setKeyHeld(false);
        }

	/**
	 * Handle touch.
	 * 
	 * @param x the x
	 * @param y the y
	 */
	private void handleDigitTouch(final float x, final float y) {      
               	// Uses the same row edges as handleLetterTouch; only row 1 carries digit keys,
               	// while the lower bands drive hintShown and the icon characters.
               	int keyboardTop=ClueListAct.getKeyboardTop();
               	int mykeyY=keyboardTop + 5;
               	float keyEdge1=mykeyY-(ClueListAct.getKeyboardTop()-4);  
               	float keyEdge2=mykeyY-(ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)/3-4);
               	// Nth key is x coord N/10 * keyboard width and so on
               	                
               	int keyWidth = ClueListAct.getScreenWidth() / 10;
               	Canvas canvas = ClueListAct.canvas;
               	float keyEdge3=mykeyY-(ClueListAct.getKeyboardTop()-(ClueListAct.getKeyboardTop()-40-ClueListAct.statusBarHeight)*2/3-4);
               	               	
                if (y > keyEdge1 & y < keyEdge2) {  
                	// A touch in the digit row clears hintShown. Each threshold has 1 pixel added,
                	// so with 48-pixel keys x below 49 gives '1' and x below 481 gives '0'.
                	ClueListAct.hintShown=false;
                	if (x < keyWidth + 1) 
                        ClueListAct.setCursorMarker ('1');
                	else if (x < keyWidth * 2 + 1)
                	ClueListAct.setCursorMarker ('2');
                	else if (x < keyWidth * 3 + 1)
                	ClueListAct.setCursorMarker ('3');
                	else if (x < keyWidth * 4 + 1)
                	ClueListAct.setCursorMarker ('4');
                	else if (x < keyWidth * 5 + 1)
                	ClueListAct.setCursorMarker ('5');
                	else if (x < keyWidth * 6 + 1)
                	ClueListAct.setCursorMarker ('6');
                	else if (x < keyWidth * 7 + 1)
                	ClueListAct.setCursorMarker ('7');
                	else if (x < keyWidth * 8 + 1)
                	ClueListAct.setCursorMarker ('8');
                	else if (x < keyWidth * 9 + 1)
                	ClueListAct.setCursorMarker ('9');
                	else if (x < keyWidth * 10 + 1)
                	ClueListAct.setCursorMarker ('0');
                } 
                else if (y > keyEdge2 & y < keyEdge3) {
                	if (ClueListAct.debug) DebugLog.log ("tst", "KeyHeld is: second " + ClueListAct.getCursorMarker());
                	// The row 2 band holds no keys in this layout: a touch there sets hintShown
                	// and leaves the marker unchanged.
                	ClueListAct.hintShown=true; 
                } 
                else if (y > keyEdge3) 
                    {  
					// Row 3 with keyWidth 48: x below 63 gives '+', x from 63 up to 399 only sets
					// hintShown, and x from 399 up to 481 gives '~'. The middle branches are
					// identical, so only the outer thresholds set the marker.
					if (x < keyWidth + 15)
						ClueListAct.setCursorMarker ('+');

					else if (x < keyWidth * 2 + 15) {
						ClueListAct.hintShown=true;
					}

					else if (x < keyWidth * 3 + 15) {
						ClueListAct.hintShown=true;
					}

					else if (x < keyWidth * 4 + 15) {
						ClueListAct.hintShown=true;
					}

					else if (x < keyWidth * 5 + 15) {
						ClueListAct.hintShown=true;
					}

					else if (x < keyWidth * 6 + 15) {
						ClueListAct.hintShown=true;
					}

					else if (x < keyWidth * 7  + 15) {
						ClueListAct.hintShown=true;
					}

					else if (x < keyWidth * 8  + 15) {
						ClueListAct.hintShown=true;
					}

					else if (x < keyWidth * 10  + 1)
						ClueListAct.setCursorMarker ('~');
					
					if (ClueListAct.debug) DebugLog.log ("tst", "KeyHeld is: third " + ClueListAct.getCursorMarker());
                        
                }
                if (ClueListAct.debug) DebugLog.log ("tst", "KeyHeld is: " + ClueListAct.getCursorMarker ());
                // Same rule as for letters: only a held '~' or '+' marks the keyboard as pressed,
                // and keyHeld is always cleared afterwards.
                if(ClueListAct.isKeyHeld() & (ClueListAct.getCursorMarker () == '~' | ClueListAct.getCursorMarker () == '+'))
                {
                	ClueListAct.setKeyboardPressed(true);
                	if (ClueListAct.debug) DebugLog.log ("tst", " keydown  pendel" + ClueListAct.isKeyboardPressed());  
                }
                ClueListAct.setKeyHeld(false);
        }
	
        private void initPaints() {
        	
        	// Loads the label font from assets into the static ClueListAct.typeface, replacing any
        	// typeface already there, and hands it to keyTextPaint.
        	ClueListAct.typeface = Typeface.createFromAsset (ClueListAct.getAppContext().getAssets(),
                    "fonts/HelveticaLight.ttf");
        	
        	keyTextPaint = new Paint ();
        	// Assignment of Custom Font
        	keyTextPaint.setTypeface (ClueListAct.typeface);
                // Fill-and-stroke with width 1 plus fake bold thickens the white labels; drawKey
                // switches the colour to grey for a pressed key and back to white afterwards.
                keyTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                keyTextPaint.setStrokeWidth(1);
                keyTextPaint.setFakeBoldText(true);
                keyTextPaint.setColor (Color.WHITE);
                keyTextPaint.setAntiAlias(true);
                keyTextPaint.setTextSize (20);
                
                bigWhitePaint = new Paint ();
                bigWhitePaint.setColor (Color.WHITE);
                bigWhitePaint.setTextSize (45);
                bigWhitePaint.setAntiAlias(true);
                
                yellowPaint = new Paint ();
                yellowPaint.setColor (Color.rgb(250,244,86));
                yellowPaint.setAntiAlias(true);
                
                bluePaint = new Paint ();
                bluePaint.setColor (Color.rgb(182,213,255));
                bluePaint.setAntiAlias(true);
                
                beigePaint = new Paint ();
                beigePaint.setColor (Color.rgb(247,219,156));
                beigePaint.setAntiAlias(true);
                redPaint = new Paint ();
                redPaint.setColor (Color.RED);
                redPaint.setAntiAlias(true);
        	
                blackFillPaint = new Paint ();
                blackFillPaint.setColor (Color.BLACK);                 
                blackFillPaint.setAntiAlias(true);
                
                keyBackgroundPaint = new Paint ();
                keyBackgroundPaint.setColor (Color.rgb(156,162,168));
                keyBackgroundPaint.setAntiAlias(true);
                
                darkFillPaint = new Paint ();
                darkFillPaint.setColor (Color.rgb (50,50,50));
                darkFillPaint.setAntiAlias(true);
                
                borderPaint = new Paint ();
                borderPaint.setColor (Color.GRAY);
                borderPaint.setStrokeWidth (2);
                borderPaint.setStyle (Paint.Style.STROKE);
                borderPaint.setAntiAlias(true);
                
                // outlinePaint is static, so each new view rebuilds the one paint that every
                // instance shares.
                outlinePaint = new Paint ();
                outlinePaint.setColor (Color.BLACK);
                outlinePaint.setStrokeWidth (5);
                outlinePaint.setAntiAlias(true);
                outlinePaint.setTextSize (45);        
                
                overlayStrokePaint = new Paint ();
                // An alpha of 225 makes this stroke, and the overlay fill below, slightly
                // translucent.
                overlayStrokePaint.setARGB(225, 75,75,75);
                overlayStrokePaint.setAntiAlias(true);
                overlayStrokePaint.setStyle(Paint.Style.STROKE);
                overlayStrokePaint.setStrokeWidth (3);
                overlayStrokePaint.setAntiAlias(true);
                
                overlayPaint = new Paint ();
                overlayPaint.setARGB(225, 255,255,255);
                overlayPaint.setAntiAlias(true);
                
                // largeTextPaint starts with no anti-aliasing and no shader; drawKeyBackground
                // adds both and replaces the shader for every key drawn.
                largeTextPaint = new Paint ();
                largeTextPaint.setColor (Color.BLACK);
                largeTextPaint.setTextSize (45);
                
                deepBlackPaint = new Paint ();
                deepBlackPaint.setColor (Color.rgb(5, 5, 5)); 
                deepBlackPaint.setAntiAlias(true);
                
                tinyBoldTextPaint = new Paint ();
                tinyBoldTextPaint.setColor (Color.BLACK);
                tinyBoldTextPaint.setTextSize (7);
                tinyBoldTextPaint.setFakeBoldText(true);
                tinyBoldTextPaint.setAntiAlias(true);
                
                miniPaint = new Paint ();
                miniPaint.setColor (Color.BLACK);
                miniPaint.setAntiAlias(true);
                
                shadowPaint = new Paint ();
                shadowPaint.setColor (Color.BLACK);
                shadowPaint.setAntiAlias(true);
                
                boldBlackTextPaint = new Paint ();
                boldBlackTextPaint.setFakeBoldText(true);
                boldBlackTextPaint.setColor (Color.BLACK);
                boldBlackTextPaint.setTextSize (20);
                boldBlackTextPaint.setAntiAlias(true);
                
                boldLabelPaint = new Paint ();
                boldLabelPaint.setFakeBoldText(true);
                boldLabelPaint.setColor (Color.BLACK);
                boldLabelPaint.setAntiAlias(true);
                
                boldHintPaint = new Paint ();
                boldHintPaint.setFakeBoldText(true);
                boldHintPaint.setColor (Color.BLACK);
                boldHintPaint.setAntiAlias(true);
                
                hintWhitePaint = new Paint ();
                hintWhitePaint.setFakeBoldText(true);
                hintWhitePaint.setColor (Color.WHITE);
                hintWhitePaint.setTextSize (18);
                hintWhitePaint.setAntiAlias(true);
                
                whiteBoldTextPaint = new Paint ();
                whiteBoldTextPaint.setFakeBoldText(true);
                whiteBoldTextPaint.setColor (Color.WHITE);
                whiteBoldTextPaint.setTextSize (20);
                whiteBoldTextPaint.setAntiAlias(true);
                
                smallBoldTextPaint = new Paint ();
                smallBoldTextPaint.setFakeBoldText(true);
                smallBoldTextPaint.setColor (Color.BLACK);
                smallBoldTextPaint.setTextSize (14);
                smallBoldTextPaint.setAntiAlias(true);
                
                statusTextPaint = new Paint ();
                statusTextPaint.setFakeBoldText(true);
                statusTextPaint.setColor (Color.rgb(59,61,63));
                statusTextPaint.setTextSize (14);
                statusTextPaint.setAntiAlias(true);
                
                smallTextPaint = new Paint ();
                smallTextPaint.setColor (Color.BLACK);
                smallTextPaint.setTextSize (14);    
                smallTextPaint.setAntiAlias(true);
                
                tinyTextPaint = new Paint ();
                tinyTextPaint.setColor (Color.WHITE);
                tinyTextPaint.setTextSize (11);  
                tinyTextPaint.setAntiAlias(true);
                
                whiteTextPaint = new Paint ();
                whiteTextPaint.setColor (Color.WHITE);
                whiteTextPaint.setTextSize (14);   
                whiteTextPaint.setAntiAlias(true);
                // These two sizes scale with ClueListAct.getTextSize(): a factor of 25 keeps them
                // at 7 and 20, while 50 makes them 14 and 40.
                setScaledTextSize (7, miniPaint, ClueListAct.getTextSize());
                setScaledTextSize (20, boldLabelPaint, ClueListAct.getTextSize());
        }
        
        private void drawKey (final float x1, final float y1, final float x2, final float y2, final float x,
                final String key) {                
	// A fresh Rect is stored in ClueListAct and filled with the label's bounds, so the static cell
	// bounds end up holding those of the last label drawn.
	ClueListAct.setCellBounds (new Rect ());
	keyTextPaint.getTextBounds (key, 0, key.length (), ClueListAct.getCellBounds());	
	// Half the text width is computed in integers and subtracted from the centre x; a label 18
	// pixels wide centred at 72 starts at 63.
	final float offsetX = x - ((ClueListAct.getCellBounds().right - ClueListAct.getCellBounds().left) / 2);         
	int offsetY;
	
	// The baseline offset depends on the stored keyboard top. 165 gives 34, 140 gives 30, and any
	// other value, including 115 and the default 175 when unset, gives 24. Large screens add 4. For a
	// row starting at y1 = 9 with 24, the label baseline is at 33.
	if (ClueListAct.prefs.getInt("keyboardtop", 175) == 165)
		offsetY=34;
	else if (ClueListAct.prefs.getInt("keyboardtop", 175) == 140)
		offsetY=30;
	else
		offsetY=24;
	
	// Large screens push every baseline 4 pixels lower, on top of the value chosen above.
	if(ClueListAct.largeScreen)
		offsetY=offsetY+4;

	// A key is drawn pressed only while a key is held down and the marker equals its label's first
	// character. '+' and '~' never match a label, so the icon strips never show a pressed key.
	// Drawing a pressed key also updates the popup through drawPressedKeyBackground.
	if (ClueListAct.isKeyHeldDown() & (ClueListAct.getCursorMarker() == key.charAt(0))) {
		keyTextPaint.setColor(Color.GRAY);
		drawPressedKeyBackground(x1, y1, x2, y2);
		ClueListAct.bufferCanvas.drawText(key, offsetX, y1 + offsetY, keyTextPaint);
		// The colour is set back to white because the same paint draws every other key label.
		keyTextPaint.setColor(Color.WHITE);
	} else {
		drawKeyBackground(x1, y1, x2, y2);
		ClueListAct.bufferCanvas.drawText(key, offsetX, y1 + offsetY, keyTextPaint);
	}
}
        

	/**
	 * Sets the text size of the paint, scaled by the given factor.
	 * 
	 * @param size the base text size
	 * @param paint the paint
	 * @param factor the scale factor
	 */
	private void setScaledTextSize (final int size, final Paint paint, final float factor) {
		// Computes size/25 times factor and rounds it: size 7 with factor 40 gives 11.2, which
		// rounds to 11.
		paint.setTextSize (Math.round ((size / 25.0F) * factor));
	}
	
	/**
	 * Shows, moves or hides the popup for the key being pressed.
	 */
	private void updatePopup() {
		
		// While the popup is showing, a '~' or '+' marker closes it, a new character dismisses,
		// resizes and reshows it over the new key, and the same character as last time leaves it
		// in place.
		if(ClueListAct.popup.isShowing())
		{ 
			if(ClueListAct.getCursorMarker() == '~'|ClueListAct.getCursorMarker() == '+')
				ClueListAct.popup.dismiss();
			else
				if(ClueListAct.getCursorMarker() != ClueListAct.getLastChar())
				{
					ClueListAct.popup.dismiss();
					// On landscape or large screens the popup takes the key width published by
					// drawPressedKeyBackground; otherwise it is a fixed 59 pixels wide.
					if(ClueListAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE|ClueListAct.largeScreen)
						ClueListAct.popup.setWidth((int)(ClueListAct.getOffsetX() - ClueListAct.getCellSize()));	
					else
						ClueListAct.popup.setWidth(59);
					ClueListAct.popup.setHeight(70);
					// lastChar is recorded so that later draws of the same pressed key do not
					// reshow the popup.
					ClueListAct.setLastChar(ClueListAct.getCursorMarker());			
					// cellSize, the key's left edge, is adjusted: below 20 it gains 20, and if
					// cellSize+37 would exceed the screen width it loses 20. The new value is
					// written back and stays until the next pressed draw; the Q key at 0 becomes
					// 20.
					if(ClueListAct.getCellSize()-20 < 0)
						ClueListAct.setCellSize(ClueListAct.getCellSize() + 20);

					if(ClueListAct.getCellSize() - 11 + 48 > ClueListAct.getScreenWidth())
						ClueListAct.setCellSize(ClueListAct.getCellSize () - 20);
					
					boolean larger = false;
					if(ClueListAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE)
						larger=true;
					// x is cellSize on landscape or large screens and cellSize-11 otherwise; y is
					// 60 above panelOffset, so 659 gives 599. Q in portrait lands at x=9.
					if(ClueListAct.largeScreen|larger)
						ClueListAct.popup.showAtLocation(ClueListAct.getContentLayout() , Gravity.NO_GRAVITY,(int)ClueListAct.getCellSize(),(int)(ClueListAct.getPanelOffset()- 60));
					else 
						ClueListAct.popup.showAtLocation(ClueListAct.getContentLayout() , Gravity.NO_GRAVITY,(int) ClueListAct.getCellSize()- 11,(int)(ClueListAct.getPanelOffset()- 60));
				}
	
		}
		else
		{ 
			// When the popup is not showing, '~' or '+' still calls dismiss. Any other marker
			// always shows the popup, sized to the key width in every orientation, unlike the
			// branch for a popup already showing.
			if(ClueListAct.getCursorMarker() == '~'|ClueListAct.getCursorMarker() == '+')
				ClueListAct.popup.dismiss();
			else
			{
				ClueListAct.popup.setWidth((int)(ClueListAct.getOffsetX() - ClueListAct.getCellSize()));
				
				ClueListAct.popup.setHeight(70);
				ClueListAct.setLastChar(ClueListAct.getCursorMarker());			
				if(ClueListAct.getCellSize()-20 < 0)
					ClueListAct.setCellSize(ClueListAct.getCellSize() + 20);

				if(ClueListAct.getCellSize() - 11 + 48 > ClueListAct.getScreenWidth())
					ClueListAct.setCellSize(ClueListAct.getCellSize () - 20);
				
				boolean larger = false;
				if(ClueListAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE)
					larger=true;
				if(ClueListAct.largeScreen|larger)
					ClueListAct.popup.showAtLocation(ClueListAct.getContentLayout() , Gravity.NO_GRAVITY,(int)ClueListAct.getCellSize(),(int)(ClueListAct.getPanelOffset()- 60));
				else
					ClueListAct.popup.showAtLocation(ClueListAct.getContentLayout() , Gravity.NO_GRAVITY,(int) ClueListAct.getCellSize()- 11,(int)(ClueListAct.getPanelOffset()- 60));
				
			}
		}
	}
        
	
	/**
	 * Draw keyboard.
	 */
        
        public void drawKeyboard() {
        	// Cycle through all the keys and draw them individually
        	if(ClueListAct.config.orientation == Configuration.ORIENTATION_PORTRAIT)
        	{
        		// Portrait and every other orientation take the same steps: draw the layout that
        		// numericKeyboard selects, then refresh the selection and invalidate the clue
        		// list.
        		if (ClueListAct.numericKeyboard) {	                    
                    drawDigitKeys();
            	} else {
                    drawLetterKeys();
            	}  
                // Invalidating listView here schedules that view's redraw from within this view's
                // onDraw.
                ClueListAct.refreshSelection();
                ClueListAct.listView.invalidate();
                return;
        	}
                if (ClueListAct.numericKeyboard)
				{
					drawDigitKeys();
				} 
				else 
				{
					drawLetterKeys();
				}
                ClueListAct.refreshSelection();
                ClueListAct.listView.invalidate();
	}

	@Override
	protected void onDraw (Canvas canvas) {
		// The framework canvas is stored in the static bufferCanvas because every draw helper
		// paints through it, so those helpers draw on whichever canvas onDraw stored last.
		ClueListAct.bufferCanvas = canvas;
		// Any exception is printed and swallowed, so a failing frame leaves the keyboard partly
		// drawn instead of ending the draw pass.
		try {
			drawKeyboard();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Turn touch event into character.
	 * 
	 * @param event the event
	 * 
	 * @return true, if on touch event
	 */
	@Override
	public boolean onTouchEvent (final MotionEvent event) {
		// The grid cursor is hidden on every touch event the keyboard receives.
		ClueListAct.setCursorVisible(false);		
		float x = event.getX();
		float y = event.getY();

		// Press offset
		y -= 25;
		// After the 25-pixel shift, a finger at y=70 is tested as 45, which falls in row 1 (9–49)
		// in the earlier example.
		int action = event.getAction();
		
		// Down and move both hit-test, so sliding a finger changes the marker; other actions such
		// as cancel are ignored but still consumed.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
                if (ClueListAct.numericKeyboard) { 
					handleDigitTouch(x, y);
        	    }
				else
				{   
				    handleLetterTouch(x, y);
                } 
			break;
		case MotionEvent.ACTION_MOVE:
			if(ClueListAct.numericKeyboard) { 					
					handleDigitTouch(x, y);
        	} else { 
				    handleLetterTouch(x, y);
            } 
			break;	
		case MotionEvent.ACTION_UP:
			// The up event goes, with the shifted y, to TouchDispatcher through the static
			// ClueListAct.keyboardView, which must be a TouchDispatcher for the cast to succeed.
			TouchDispatcher.onSoftKeyUp((TouchDispatcher)ClueListAct.keyboardView,x,y);
			break;
		}
		// Returning true claims the gesture, so the later move and up events keep arriving at this
		// view.
		return true;
	}
}
