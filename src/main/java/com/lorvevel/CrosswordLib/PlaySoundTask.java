/*
 * Plays the click sound once. It creates a player into Game.clickPlayer, sets both channels from
 * the music stream volume, starts playback, waits 125 ms and releases the player. Any exception is
 * printed and otherwise ignored.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

class PlaySoundTask implements Runnable {
    PlaySoundTask() {
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                Game.clickPlayer = MediaPlayer.create(Game.getAppContext(), app.core.StringResourceIds.clickSound);
                Game.clickPlayer.setVolume(((AudioManager) Game.getAppContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC),
                        ((AudioManager) Game.getAppContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
                Game.clickPlayer.start();
                // wait() requires the monitor of this object, which is why the block is
                // synchronized on this. The 125 ms pause lets the click play before release.
                wait(125);
                Game.clickPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
