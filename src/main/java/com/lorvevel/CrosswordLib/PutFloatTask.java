/*
 * Writes one float under the given key to Crosswords.prefs with a synchronous commit, printing
 * failures only when debug is on.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class PutFloatTask implements Runnable {
		final String key;
		final float value;

		PutFloatTask(String key, float value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public void run() {
			try {
				SharedPreferences.Editor e = Crosswords.prefs.edit();
				e.putFloat(key, value);
				e.commit();
			} catch(Exception e) { if (Crosswords.debug) e.printStackTrace(); }
		}
	}
