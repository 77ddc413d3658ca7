package com.lorvevel.CrosswordLib;

import android.content.res.Configuration;

/**
 * Abstract, so it only holds static helpers and cannot be instantiated directly.
 */
public abstract class KeyboardUtil {

    // true when the hardware keyboard is hidden or its state is unknown
    static boolean isHardKeyboardHidden(Configuration config)
    {
        return config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES
                || config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_UNDEFINED;
    }
}
