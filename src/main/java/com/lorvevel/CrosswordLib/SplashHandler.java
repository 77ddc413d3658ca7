/*
 * Handles message 0 from the splash screen. When data is not loading and the game has not started,
 * it marks the splash inactive, starts Crosswords without a transition animation, finishes the
 * splash and requests garbage collection. In either other case it sets Splash.startPending
 * instead.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import app.core.DebugLog;

class SplashHandler extends Handler
{
	final Splash splash;

	SplashHandler(Splash splash)
	{
		this.splash = splash;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		if(msg.what == 0)
		{
			if(!Splash.loadingData)
			{
				if(!splash.gameStarted)
				{
					if (Splash.debugLogging) DebugLog.log(splash.logTag, "starting crosswords");								
					splash.active = false;
					
					Intent intent2 = new Intent(Splash.getAppContext(),Crosswords.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		            ((Activity)Splash.getAppContext()).startActivityForResult(intent2,0);
					
					splash.finish();

					System.gc();
				}
				else
				{
					Splash.startPending = true;
				}
			}
			else
			{
				Splash.startPending = true;
			}
		}
		// Every message, including those with other codes, also reaches the base Handler.
		super.handleMessage(msg);
	}


}
