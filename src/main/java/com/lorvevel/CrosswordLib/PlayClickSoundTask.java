/*
 * Plays the click sound once: creates a MediaPlayer at the notification stream's current volume,
 * starts it, waits 125 ms and then releases the player.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import app.core.StringResourceIds;

class PlayClickSoundTask implements Runnable {
		@Override
		public void run() {
			try {
				// Holding this task's monitor is required for wait; without it, wait throws
				// IllegalMonitorStateException.
				synchronized (this) {
					ClueListAct.player = MediaPlayer.create(ClueListAct.getAppContext(), StringResourceIds.clickSound);
					ClueListAct.player.setVolume(((AudioManager)ClueListAct.getAppContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION), 
							((AudioManager)ClueListAct.getAppContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION));
					ClueListAct.player.start();
					long waitTime = 125;
					this.wait(waitTime);
					ClueListAct.player.release();
					ClueListAct.player.reset();
					}
			} 
			catch (Exception e) {
				// Failures are printed only in debug mode.
				if(ClueListAct.debug) e.printStackTrace();
			}
		}
	}
