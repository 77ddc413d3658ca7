/*
 * Paints the About screen straight onto a canvas: a black background, a logo stretched across the
 * screen width at the top, and a column of centred credit lines that ends with the installed
 * package's version name. onDraw stores the view's canvas in About's shared state and then calls
 * drawCredits. drawCredits reads screen size, density, size class and orientation from About and
 * draws only through About.getCanvas(), so the canvas must be stored first. Portrait centres the
 * text on the screen's middle, landscape centres it on a column 25/32 of the way across, and touch
 * and trackball input is swallowed.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.core.ImageResourceIds;

class AboutView extends ImageView
{
	/**
	 * Black paint for the full-screen background; it is also passed when the logo bitmap is drawn.
	 */
	Paint fillPaint;
	Paint textPaint;
	/**
	 * Serves first as the logo's destination box, then is swapped for an empty Rect that receives
	 * each text line's measured bounds.
	 */
	Rect bounds;
	PackageInfo packageInfo;
	float top = 0;
	float contentWidth=0f;
	float contentHeight=0f;
	Bitmap logo;
	String currentText = "";
	/**
	 * Vertical anchor for the credits; every line is drawn a fixed multiple of lineSpacing above
	 * it.
	 */
	int baseline=0;
	int lineSpacing=20;

   /**
    * Decodes the logo once for each view and prepares a black fill paint and a bold white 12 px
    * text paint; drawCredits later replaces the text size.
    */
   public AboutView(Context context)
   {
				super(context);
				logo = BitmapFactory.decodeResource(this.getResources(), ImageResourceIds.imgResLb1);
				fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				fillPaint.setColor(Color.BLACK);
				textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				textPaint.setColor(Color.WHITE);
				textPaint.setTextSize(12);
				textPaint.setFakeBoldText(true);
   }

               public void drawCredits(){
            	   // Large screens use a fixed 22 px text size and 20 px spacing; other screens
            	   // scale both by density, so density 2 gives 24 px text and 20 px spacing.
            	   if (About.isLargeScreen){
	            		this.textPaint.setTextSize(22);
						lineSpacing = 20;

	            	}
	            	else
	            	{
	            		this.textPaint.setTextSize(12* About.screenDensity);
	            		lineSpacing =   (int) (10* About.screenDensity);
	            	}
					if (About.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
						// The logo box spans the width plus one pixel and is 0.46 × width tall, so
						// a 720-wide screen gives a 721 × 331 box at the top.
						this.contentWidth = (About.getScreenWidth()+1f);
						this.contentHeight = (float) (About.getScreenWidth()*.46);
						this.top = 0;
						// The black rectangle covers the whole screen first, so earlier content is
						// hidden before the logo and text are drawn on top.
						About.getCanvas().drawRect(0, 0, (int)this.contentWidth,  About.getScreenHeight(), this.fillPaint);
						this.bounds = new Rect(0, (int) this.top,(int)this.contentWidth,(int) (top+contentHeight));
						About.getCanvas().drawBitmap(logo, null, this.bounds, this.fillPaint);
						try {
							// The version lookup runs before any text; if it throws, no credit
							// line is drawn and only the background and logo remain.
							packageInfo = About.getActivityContext().getPackageManager().getPackageInfo(About.getActivityContext().getPackageName(), 0);
							// A fresh Rect is needed so text measurement does not overwrite the
							// logo box built above.
							this.bounds = new Rect();
							// The baseline sits below mid-screen by an amount set by size class; a
							// mid-size screen 1280 px high gives 640 + 320 = 960.
							if (About.isLargeScreen)
							{
								baseline = About.getScreenHeight()/2+400;
							}
							else if (About.isMidSizeScreen)
							{
								baseline = About.getScreenHeight()/2+290;
								if (About.getScreenHeight()>900)
								{
									baseline = About.getScreenHeight()/2+320;
								}
							}
							else
							{
								baseline = About.getScreenHeight()/2+170;
							}
							this.currentText = "© copyright 2008-21, Example Software LLC";
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							// Left x is half the screen width minus half the measured text width,
							// so a 720-wide screen and 300 px of text give 210; the value passes
							// through About's orientation code rather than a local.
							About.setOrientationCode((About.getScreenWidth()/2) - ((bounds.right - bounds.left)/2));
							// Lines sit 11, 9, 7.5, 6, 4.5, 3 and 1 spacings above the baseline;
							// with baseline 960 and spacing 20 they land at y 740, 780, 810, 840,
							// 870, 900 and 940.
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), baseline - (11*lineSpacing) , this.textPaint);


							this.currentText = "client design: Alex Morgan";							
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode((About.getScreenWidth()/2) - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), baseline - (9*lineSpacing) , this.textPaint);

							this.currentText = "server: Jordan Hale";							
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode((About.getScreenWidth()/2) - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), (float) (baseline - (7.5*lineSpacing)) , this.textPaint);

							this.currentText = "android implementation: Casey Reed";
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode((About.getScreenWidth()/2) - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), baseline - (6*lineSpacing) , this.textPaint);	  	

							this.currentText = "graphics: Taylor Brooks";
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode((About.getScreenWidth()/2) - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), (float) (baseline - (4.5*lineSpacing)) , this.textPaint);	  	

							this.currentText = "quality assurance: Robin Lane";
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode((About.getScreenWidth()/2) - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), baseline - (3*lineSpacing) , this.textPaint);

							// The version line is the lowest, one spacing above the baseline.
							this.currentText  = "v" + packageInfo.versionName;
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode((About.getScreenWidth()/2) - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), baseline - (lineSpacing) , this.textPaint);

						} catch (PackageManager.NameNotFoundException e) {					
							e.printStackTrace();
						}
					}	
					else {
						// Background and logo match portrait; only the text anchor differs below.
						this.contentWidth = (About.getScreenWidth()+1f);
						this.contentHeight = (float) (About.getScreenWidth()*.46);
						this.top = 0;
						About.getCanvas().drawRect(0, 0, (int)this.contentWidth,  About.getScreenHeight(), this.fillPaint);
						this.bounds = new Rect(0, (int) this.top,(int)this.contentWidth,(int) (top+contentHeight));
						About.getCanvas().drawBitmap(logo, null, this.bounds, this.fillPaint);
						try {
							packageInfo = About.getActivityContext().getPackageManager().getPackageInfo(About.getActivityContext().getPackageName(), 0);
							this.bounds = new Rect();
							// In landscape the baseline is measured from the top: 150 × density,
							// or 300 on large screens.
							baseline = (int) (150*About.screenDensity) ;
							if (About.isLargeScreen){
								baseline = 300 ;
							}
							// Text is centred on a column 25/32 of the way across, so a 1280-wide
							// screen gives x 1000; integer division drops any remainder.
							int baseX = ((About.getScreenWidth()*25)/32);
							this.currentText = "© copyright 2008-21, Example Software LLC";
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode(baseX - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), baseline - (11*lineSpacing) , this.textPaint);

							this.currentText = "client design: Alex Morgan";							
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode(baseX - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), baseline - (9*lineSpacing) , this.textPaint);

							this.currentText = "server: Jordan Hale";							
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode(baseX - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), (float) (baseline - (7.5*lineSpacing)) , this.textPaint);

							this.currentText = "android implementation: Casey Reed";
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode(baseX - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), baseline - (6*lineSpacing) , this.textPaint);	  	

							this.currentText = "graphics: Taylor Brooks";
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode(baseX - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), (float) (baseline - (4.5*lineSpacing)) , this.textPaint);	  	

							this.currentText = "quality assurance: Robin Lane";
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode(baseX - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), baseline - (3*lineSpacing) , this.textPaint);

							this.currentText  = "v" + packageInfo.versionName;
							this.textPaint.getTextBounds(currentText, 0, currentText.length(), this.bounds);
							About.setOrientationCode(baseX - ((bounds.right - bounds.left)/2));
							About.getCanvas().drawText(currentText,  About.getOrientationCode(), baseline - (lineSpacing) , this.textPaint);
						} catch (PackageManager.NameNotFoundException e) {					
							e.printStackTrace();
	            		}
					}
            	}

   /**
    * super.onDraw is not called, so the ImageView's own drawable is never painted and only
    * drawCredits output appears.
    */
   @Override
   protected void onDraw(Canvas canvas)
   {
				// This must run before drawCredits, which draws only through About.getCanvas().
				About.setCanvas(canvas);

				// Any exception while drawing finishes the About screen instead of propagating;
				// the cast requires the stored context to be an Activity.
				try{
					this.drawCredits();
				}catch (Exception e) {
					((Activity) About.getActivityContext()).finish();
					return;
				}
   }

   /**
    * Returning true consumes every trackball event, so none is handled further.
    */
   @Override
   public boolean onTrackballEvent(MotionEvent event)
   {
     return true;
   }

   /**
    * Every touch is likewise consumed, so the screen does nothing on tap.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event)
   {
     return true;
   }
}
