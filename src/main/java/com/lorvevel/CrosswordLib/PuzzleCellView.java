/*
 * Custom image view that draws one enlarged grid cell and also acts as a four-part button bar.
 * Each onDraw keeps the canvas in a field and paints a black square with a white inset.
 * drawCellText then finds the cell under Game.gameState's clue and offset and draws its text in
 * the shared Game font paint, sized to fit and coloured by correctness. Touches split the width
 * into four quarters: down and move set one pressed flag in Game, and up runs that quarter's
 * action (menu, view mode 3 toggle, Disclosure, view modes 1 and 2).
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

class PuzzleCellView extends AppCompatImageView
{
	Paint basePaint;

	Paint textPaint;
	/**
	 * Fill for the outer 52 dp square, which shows as the cell border.
	 */
	Paint blackPaint;
	/**
	 * Fill for the inner square painted over blackPaint.
	 */
	Paint whitePaint;

	/**
	 * Set at the start of every onDraw; the draw helpers depend on it, so they may only run from
	 * onDraw.
	 */
	private Canvas canvas;
	
	public PuzzleCellView( Context context )
    {
		super( context );
    	
		this.setDrawingCacheEnabled( true );

		initPaints();
    }

	/**
	 * centerX arrives already in pixels, while centerY is multiplied by displayDensity again here.
	 * At density 2, drawCell passes 16 and the baseline starts at 32 plus half the text height.
	 */
	private void drawCellText( float centerX, float centerY )
	{
		// The font paint and clip rect are shared Game state, so the colour is reset to black and
		// a fresh Rect is installed before any measuring.
		Game.getFontPaint().setColor( Color.BLACK );
		Game.setClipRect(new Rect());

        // With no cursor or no clue, only the empty square from drawCell is shown.
        if( Game.gameState != null )
        {
            int suggestedTextSize = 0;

            int r = 0;
            int c = 0;

            if( Game.gameState.clue != null )
            {
                // ACROSS steps the offset along columns from the start cell, and anything else
                // steps along rows. Start (3,5) with offset 2 gives (3,7) across or (5,5) down.
                // The == test compares references, so it holds when direction refers to the same
                // interned ACROSS literal.
                if( Game.gameState.clue.direction == "ACROSS" )
                {
                    r  = Game.gameState.getStartRow();
                    c  = Game.gameState.getStartCol() + Game.gameState.offset;
                }
                else
                {
                    r  = Game.gameState.getStartRow() + Game.gameState.offset;
                    c  = Game.gameState.getStartCol();
                }
                app.core.DebugLog.log( Game.logTag, String.valueOf( PuzzleGrid.cellValues[ r ][ c ]) );

                // A '}' in the solution grid marks a cell holding several letters, so the text is
                // read from PuzzleGrid.cellValues instead of the grid character.
                if( Game.getSolutionGrid()[ r ][ c ] == '}' )
                {
                    // Deal with multi-letter values //
                    String letter = String.valueOf( PuzzleGrid.cellValues[ r ][ c ]);
                    // A value of "-" is not drawn.
                    if( !letter.equals( "-" ) )
                    {
                        // break into 2 lines //
                        if( letter.length() > 3 )
                        {
                            // Texts of four or more characters are split at half their length, so
                            // "ABCDE" gives "AB" and "CDE". With an odd length, line2 is the
                            // longer half.
                            String line1 = letter.substring( 0, letter.length()/2 );
                            String line2 = letter.substring( letter.length()/2, letter.length() );

                            // The size starts at 42 dp and drops one pixel at a time until line2
                            // is at most 40 dp wide and 20 dp tall. line1 is then checked against
                            // the same width at the reduced size.
                            suggestedTextSize = (int) (42 * Game.displayDensity);
                            Game.getFontPaint().setTextSize( suggestedTextSize );
                            Game.getFontPaint().getTextBounds( line2, 0,  line2.length(), Game.getClipRect() );

                            // Too wide? Make text smaller. //
                            while( (Game.getClipRect().right - Game.getClipRect().left) > 40 * Game.displayDensity )
                            {
                                --suggestedTextSize;
                                Game.getFontPaint().setTextSize( suggestedTextSize );
                                Game.getFontPaint().getTextBounds( line2, 0,  line2.length(), Game.getClipRect() );
                            }

                            // Too tall? Make text smaller. //
                            while( (Game.getClipRect().bottom - Game.getClipRect().top) > 20 * Game.displayDensity )
                            {
                                --suggestedTextSize;
                                Game.getFontPaint().setTextSize( suggestedTextSize );
                                Game.getFontPaint().getTextBounds( line2, 0,  line2.length(), Game.getClipRect() );
                            }

                            Game.getFontPaint().getTextBounds( line1, 0,  line1.length(), Game.getClipRect() );

                            // Too wide? Make text smaller. //
                            while( (Game.getClipRect().right - Game.getClipRect().left) > 40 * Game.displayDensity )
                            {
                                --suggestedTextSize;
                                Game.getFontPaint().setTextSize( suggestedTextSize );
                                Game.getFontPaint().getTextBounds( line1, 0,  line1.length(), Game.getClipRect() );
                            }
                            // One more pixel is taken off after fitting, the same as in the
                            // single-line branch.
                            --suggestedTextSize;
                            Game.getFontPaint().setTextSize( suggestedTextSize );
                            Game.getFontPaint().getTextBounds( line1, 0,  line1.length(), Game.getClipRect() );

                            // line1 is centred on its own width and drawn at baseline centerY
                            // times density. line2's baseline is (centerY + 3) times density plus
                            // line1's measured height, which puts it one line lower.
                            float left = (centerX - ((Game.getClipRect().right - Game.getClipRect().left) / 2));
                            float top =  Game.displayDensity * (centerY + 3) + ((Game.getClipRect().bottom - Game.getClipRect().top));
                            // A value equal to its answer is gray when the solved grid holds '1'
                            // there and black otherwise. A value with no answer, or a different
                            // one, turns red only when showMistakes is on; otherwise it keeps the
                            // black set at the top.
                            if( PuzzleGrid.answerValues[ r ][ c ] != null )
                            {
                                if( PuzzleGrid.cellValues[ r ][ c ].equals( PuzzleGrid.answerValues[ r ][ c ] ) )
                                {
                                    if( Game.getSolvedGrid()[ r ][ c ] == '1' )
                                        Game.getFontPaint().setColor( Color.GRAY );
                                    else
                                        Game.getFontPaint().setColor( Color.BLACK );
                                }
                                else
                                if( Game.prefs.getBoolean("showMistakes", false) )
                                {
                                    Game.getFontPaint().setColor( Color.RED );
                                }
                            }
                            else
                            if( Game.prefs.getBoolean("showMistakes", false) )
                            {
                                Game.getFontPaint().setColor( Color.RED );
                            }
                            this.canvas.drawText( line1, left, Game.displayDensity * centerY, Game.getFontPaint() );

                            // line2 is measured again so that it is centred on its own width, not
                            // line1's.
                            Game.getFontPaint().getTextBounds( line2, 0,  line2.length(), Game.getClipRect() );

                            left = (centerX - ((Game.getClipRect().right - Game.getClipRect().left) / 2));
                            this.canvas.drawText( line2, left, top, Game.getFontPaint() );
                        }
                        // Regular //
                        else
                        {
                            // One-line text must fit in 42 dp (50 minus 8), starting from 42 dp
                            // and dropping a pixel at a time; at density 2 both the limit and the
                            // starting size are 84 px.
                            suggestedTextSize = (int) (42 * Game.displayDensity);
                            Game.getFontPaint().setTextSize( suggestedTextSize );
                            Game.getFontPaint().getTextBounds( letter, 0,  letter.length(), Game.getClipRect() );

                            while( ((float)(Game.getClipRect().right - Game.getClipRect().left)) > ((50 * Game.displayDensity) - (Game.displayDensity*8)) )
                            {
                                --suggestedTextSize;
                                Game.getFontPaint().setTextSize( suggestedTextSize );
                                Game.getFontPaint().getTextBounds( letter, 0,  letter.length(), Game.getClipRect() );
                            }
                            --suggestedTextSize;
                            Game.getFontPaint().setTextSize( suggestedTextSize );
                            // Centring uses the bounds from the last loop measurement, taken
                            // before the final one-pixel reduction.
                            centerX = (centerX - ((Game.getClipRect().right - Game.getClipRect().left) / 2));
                            centerY = (Game.displayDensity * centerY + ((Game.getClipRect().bottom - Game.getClipRect().top) / 2));
                            // Same colour rule as in the two-line branch.
                            if( PuzzleGrid.answerValues[ r ][ c ] != null )
                            {
                                if( PuzzleGrid.cellValues[ r ][ c ].equals( PuzzleGrid.answerValues[ r ][ c ] ) )
                                {
                                    if( Game.getSolvedGrid()[ r ][ c ] == '1' )
                                        Game.getFontPaint().setColor( Color.GRAY );
                                    else
                                        Game.getFontPaint().setColor( Color.BLACK );
                                }
                                else
                                if( Game.prefs.getBoolean("showMistakes", false) )
                                {
                                    Game.getFontPaint().setColor( Color.RED );
                                }
                            }
                            else
                            if( Game.prefs.getBoolean("showMistakes", false) )
                            {
                                Game.getFontPaint().setColor( Color.RED );
                            }
                            this.canvas.drawText( letter, centerX, centerY, Game.getFontPaint() );
                        }
                    }
                }
                else
                { // regular cell //
                    // Ordinary cells draw the solution grid character itself at a fixed 42 dp
                    // size, unless that character is '-'.
                    if( (String.valueOf(Game.getSolutionGrid()[r][c]).equals( "-" ) )== false )
                    {
                        // get text size //
                        Game.getFontPaint().setTextSize( 42 * Game.displayDensity );

                        String letter = String.valueOf(Game.getSolutionGrid()[r][c]);
                        app.core.DebugLog.log(Game.logTag, letter);

                        Game.getFontPaint().getTextBounds( letter, 0,  letter.length(), Game.getClipRect() );
                        // Center the text on both axes //
                        centerX = (centerX - ((Game.getClipRect().right - Game.getClipRect().left) / 2));
                        centerY = (Game.displayDensity * centerY + ((Game.getClipRect().bottom - Game.getClipRect().top) / 2));
                        // Here correctness compares the solution grid character with
                        // getSquareAttrs at the same cell. A match is gray or black depending on
                        // the solved flag; a mismatch is red only when showMistakes is on.
                        if( Game.getSolutionGrid()[r][c] == Game.getSquareAttrs()[r][c] )
                        {
                            if( Game.getSolvedGrid()[ r ][ c ] == '1' )
                                Game.getFontPaint().setColor( Color.GRAY );
                            else
                                Game.getFontPaint().setColor( Color.BLACK );
                        }
                        else
                        if( Game.prefs.getBoolean("showMistakes", false) )
                        {
                            Game.getFontPaint().setColor( Color.RED );
                        }
                        this.canvas.drawText( letter, centerX, centerY, Game.getFontPaint() );
                    }
                }
            }
        }
	}

	/**
	 * Paints a 52 dp black square and a white square inset by 1 dp on the left, right and top and
	 * by 2 dp at the bottom, then centres the text at x = 26 dp. textPaint is also set to 12 dp on
	 * each call.
	 */
	private void drawCell()
	{     
		// get text size //
		textPaint.setTextSize( (int) (12 * Game.displayDensity) );
		
		// square cell //
		float centerX = 26 * Game.displayDensity;
		float edgeGap = 1 * Game.displayDensity;
	
		this.canvas.drawRect( centerX - (26 * Game.displayDensity), 0, centerX +(26 * Game.displayDensity), 52 * Game.displayDensity, blackPaint );
		this.canvas.drawRect( centerX - (25 * Game.displayDensity), edgeGap, centerX +(25 * Game.displayDensity), 50 * Game.displayDensity, whitePaint);
		
		this.drawCellText( centerX, 8 * Game.displayDensity );

	}
	
	private void initPaints()
	{
		basePaint = new Paint();
		textPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		blackPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		whitePaint = new Paint( Paint.ANTI_ALIAS_FLAG );

		blackPaint.setColor( Color.BLACK );
		whitePaint.setColor( Color.WHITE );	

		textPaint.setColor( Color.WHITE );	
		textPaint.setFakeBoldText( true );
		// This size of 10 is replaced by 12 dp in every drawCell.
		textPaint.setTextSize( 10 );
		// Adds kerning and subpixel positioning on top of anti-aliasing.
		textPaint.setFlags( textPaint.getFlags() | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG );        
	}
	
	@Override
	protected void onDraw( Canvas canvas )
	{		
		// The canvas is valid only during this call, and the helpers that use it run inside it.
		this.canvas = canvas;
		this.drawCell();
	}
	
    @Override
	public boolean onTouchEvent( MotionEvent event )
	{
		// Quarters are tested left to right using integer division of the width; a width of 400
		// gives bounds at 100, 200, 300 and 400.
		float x = event.getX();
		float y = event.getY();
		switch( event.getAction() )
		{
		// A press gesture has started: highlight the quarter that was touched.
		case MotionEvent.ACTION_DOWN:
			// All four flags are cleared first, so at most one quarter is marked as pressed.
			Game.setListPressed( false );
			Game.setHintsPressed( false );
			Game.setInfoPressed( false );
			Game.setCluesPressed( false );

			// The first quarter only requires y to be below the view height; the other three also
			// require y to be above 0.
			if( y < this.getHeight() )
			{
				if( x < this.getWidth() /4 )
				{
					Game.setListPressed( true );
				}
				else
				if( x < (this.getWidth() * 2) /4 && y < this.getHeight() && y > 0 )
				{
					Game.setHintsPressed( true );
				}
				else
				if( x < (this.getWidth() * 3) /4 && y < this.getHeight() && y > 0 )
				{
					Game.setInfoPressed( true );
				}
				else
				if( x < (this.getWidth() * 4) /4 && y < this.getHeight() && y > 0 )
				{
					Game.setCluesPressed( true );
				}
			}
			break;
		
		// The finger moved during the press: move the highlight along.
        case MotionEvent.ACTION_MOVE:    

			Game.setListPressed( false );
			Game.setHintsPressed( false );
			Game.setInfoPressed( false );
			Game.setCluesPressed( false );

			if( y < this.getHeight() )
			{
				if( x < this.getWidth() /4 )
				{
					Game.setListPressed( true );
				}
				else
				if( x < (this.getWidth() * 2) /4 && y < this.getHeight() && y > 0 )
				{
					Game.setHintsPressed( true );
				}
				else				
				if( x < (this.getWidth() * 3) /4 && y < this.getHeight() && y > 0 )
				{
					Game.setInfoPressed( true );
				}
				else
				if( x < (this.getWidth() * 4) /4 && y < this.getHeight() && y > 0 )
				{
					Game.setCluesPressed( true );
				}
			}
			break;

		// The press has finished: run the action of the quarter it ended in.
		case MotionEvent.ACTION_UP:
			// The flags are cleared before the action runs, so the highlight is gone whatever the
			// action does.
			Game.setListPressed( false );
			Game.setHintsPressed( false );
			Game.setInfoPressed( false );
			Game.setCluesPressed( false );

			if( y < this.getHeight() )
			{
				if( x < this.getWidth() /4 )
				{
					Game.openMenu();
				}
				else
				if( x < (this.getWidth() * 2) /4 && y < this.getHeight() && y > 0 )
				{
					// The second quarter toggles view mode 3 and remembers the previous mode, so a
					// second press restores it. Entering mode 3 also sets the view mode value to
					// 0.
					if( Game.getViewMode() == 3 )
					{
						Game.setViewMode( Game.getPreviousViewMode() );
						Game.relayoutAll();
					}
					else
					{
						Game.setPreviousViewMode( Game.getViewMode() );
						Game.setViewMode( 3 );
						Game.relayoutAll();
						Game.setViewModeValue( 0 );	
					}
				}
				else				
				if( x < (this.getWidth() * 3) /4 && y < this.getHeight() && y > 0 )
				{
					// The puzzle is queued for saving before Disclosure is started with the loaded
					// puzzle id. The app context must be an Activity, or the cast for
					// startActivityForResult throws.
					Game.queueSave( Game.puzzleModel );
					Intent myIntent = new Intent( Game.getAppContext(), Disclosure.class );
					myIntent.putExtra( "puzzleId", Game.getLoadedPuzzleId() );
					( (Activity) Game.getAppContext() ).startActivityForResult( myIntent, 0 );
				}	
				else
				if( x < (this.getWidth() * 4) /4 && y < this.getHeight() && y > 0 )
				{
					// The fourth quarter switches mode 2 to mode 1, and switches any other mode to
					// 2.
					if( Game.getViewMode() == 2 )
					{
						Game.setViewMode( 1 );
						Game.relayoutAll();
					}
					else
					{
						Game.setViewMode( 2 );
						Game.relayoutAll();
					}
				}
			}
		    break;
		// A cancelled gesture only clears the highlight and runs no action.
		case MotionEvent.ACTION_CANCEL:
			Game.setListPressed( false );
			Game.setHintsPressed( false );
			Game.setInfoPressed( false );
			Game.setCluesPressed( false );
			  break;        
		}
		// The view redraws after every event so the highlight change is visible, and returning
		// true keeps the rest of the gesture coming to this view.
		this.invalidate();
        return true;      
	}
}
