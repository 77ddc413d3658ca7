/*
 * Writes info-level Android log lines only while the package-level enabled flag is true.
 */
package app.core;

import android.util.Log;

public abstract class DebugLog
{
	static boolean enabled = false;

	public static void log(String tag, String message)
	{
		if (enabled) {
			Log.i(tag, message);
		}
	}
}
