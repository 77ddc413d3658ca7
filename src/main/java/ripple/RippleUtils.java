/*
 * Derives ripple colours from a background ColorStateList, substitutes a transparent list for null
 * colours, and checks whether a state set is both enabled and interactive.
 */
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public abstract class RippleUtils {
  private static final int[] TRANSPARENT_STATE_SET = new int[] {android.R.attr.state_pressed};
  private static final int[] FOCUSED_STATE_SET = new int[] {android.R.attr.state_focused};
  private static final int[] SELECTED_PRESSED_STATE_SET =
      new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
  private static final int[] SELECTED_STATE_SET = new int[] {android.R.attr.state_selected};
  private static final int[] PRESSED_ENABLED_STATE_SET =
      new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};
  static final String TAG = RippleUtils.class.getSimpleName();

  /**
   * ColorStateList takes the first state set that matches, so selected beats focused and
   * StateSet.NOTHING catches everything else. The selected entry takes the background's
   * selected-plus-pressed colour, and the catch-all takes its pressed colour.
   */
  public static ColorStateList createRippleColor(ColorStateList backgroundColor) {
    int[][] states = new int[][] {SELECTED_STATE_SET, FOCUSED_STATE_SET, StateSet.NOTHING};
    return new ColorStateList(
        states,
        new int[] {
          getRippleColor(backgroundColor, SELECTED_PRESSED_STATE_SET),
          getRippleColor(backgroundColor, states[1]),
          getRippleColor(backgroundColor, TRANSPARENT_STATE_SET)
        });
  }

  /**
   * Doubles the alpha and caps it at 255. Alpha 64 (0x40FF0000) becomes 0x80FF0000, and alpha 200
   * becomes 255.
   */
  private static int doubleAlpha(int color) {
    int alpha = Math.min(Color.alpha(color) * 2, 255);

    return ColorUtils.setAlphaComponent(color, alpha);
  }

  private static int getRippleColor(ColorStateList colorStateList, int[] state) {
    int alpha = 0;

    // A null list leaves colour 0, which is still 0 after doubling, so the ripple is fully
    // transparent.
    if (colorStateList != null) {
      int defaultColor = colorStateList.getDefaultColor();
      alpha = colorStateList.getColorForState(state, defaultColor);
    }

    return doubleAlpha(alpha);
  }

  /**
   * A null colour becomes an all-transparent list; otherwise the same list is returned unchanged,
   * after possibly logging a warning.
   */
  public static ColorStateList validateColor(ColorStateList color) {
    if (color == null) {
      return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    // Warn when the default color is transparent but the pressed color is not.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
        && Color.alpha(color.getDefaultColor()) == 0
        && Color.alpha(color.getColorForState(PRESSED_ENABLED_STATE_SET, 0)) != 0) {
      Log.w(
          TAG,
          "Use a non-transparent color for the default color as it will be used to finish"
              + " ripple animations.");
    }
    // The warning only logs; it never changes the returned colour.
    return color;
  }

  /**
   * Returns true only when state_enabled is present and at least one of focused, pressed or
   * hovered is too. {enabled, pressed} gives true, while {pressed} gives false.
   */
  public static boolean isEnabledAndInteractive(int[] states) {
    int interactiveCount = 0, interactiveEnabledCount = 0;
    for (int state : states) {
      if (state == android.R.attr.state_enabled) {
        interactiveEnabledCount++;
      } else if (state == android.R.attr.state_focused
          || state == android.R.attr.state_pressed
          || state == android.R.attr.state_hovered) {
        interactiveCount++;
      }
    }

    return interactiveEnabledCount > 0 && interactiveCount > 0;
  }
}
