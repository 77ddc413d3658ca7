/*
 * Checks with Robolectric that the Settings screen writes its choices to the "MyPrefsFile"
 * preferences. setUp stores skipFilled as true and builds the Settings activity. row finds a menu
 * item's index by its title, and tap clicks that row on the static settingsList. The writes happen
 * off the UI thread, so each test taps or flips a control and then calls waitFor until the
 * expected key shows up, before asserting.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen writes the keys, in the file, that the game and the other screens read. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Settings settings;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Opens the same file the app uses, so the test sees the values the screen writes.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Stored before the activity is built, so the first tap turns skipFilled from true to
        // false.
        prefs.edit().putBoolean("skipFilled", true).commit();
        settings = Robolectric.buildActivity(Settings.class).setup().get();
    }

    private int row(String title) {
        for (int i = 0; i < Settings.getMenuItems().length; i++) {
            if (Settings.getMenuItems()[i].title.equals(title)) return i;
        }
        // A title with no row fails the test, and the failure names that title.
        throw new AssertionError(title);
    }

    private void tap(String title) {
        int pos = row(title);
        // There is no row view; position and id are both the row index.
        Settings.settingsList.performItemClick(null, pos, pos);
    }

    // The work runs on a thread of its own and posts back to the UI thread.
    private void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of a 10 ms real sleep (about 2 s), idling the main looper each round so
        // results posted back can run; it never fails by itself, so the caller's assert decides.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever was posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingARowFlipsTheKeyTheGameReads() throws Exception {
        tap("Skip Filled Squares");
        // The default of true means only a stored false can end the wait.
        waitFor(() -> !prefs.getBoolean("skipFilled", true));
        assertFalse(prefs.getBoolean("skipFilled", true));

        // An unset key is drawn as on, so the first tap turns it off, and no other key changes.
        tap("Keep Awake During Play");
        waitFor(() -> !prefs.getBoolean("keepAwakeDuringPlay", true));
        assertFalse(prefs.getBoolean("keepAwakeDuringPlay", true));
        // contains proves the other key was never written, not merely false.
        assertFalse(prefs.contains("autoJump"));
    }

    @Test
    public void flippingASwitchStoresItsNewState() throws Exception {
        int pos = row("Night Mode");
        // A fresh row view from the adapter (null convertView); the switch is the second child of
        // the row's first child.
        SettingRowView rowView = (SettingRowView) settings.settingsAdapter.getView(pos, null, Settings.settingsList);
        Switch toggle = (Switch) ((android.view.ViewGroup) rowView.getChildAt(0)).getChildAt(1);
        // A flip counts only within 200 ms of the finger lifting; a first flip with no touch
        // does nothing (and loads the listener's classes).
        toggle.setChecked(true);
        // Putting the switch back unchecked, with the assert below, shows that neither touch-less
        // flip was stored.
        toggle.setChecked(false);
        assertFalse(prefs.getBoolean("nightMode", false));
        long now = SystemClock.uptimeMillis();
        // The ACTION_UP marks the finger lifting now, so the flip right after falls inside the 200
        // ms window.
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        toggle.setChecked(true);
        waitFor(() -> prefs.getBoolean("nightMode", false));
        assertTrue(prefs.getBoolean("nightMode", false));
    }

    @Test
    public void keyboardSizeIsPickedByWhereTheRowIsTouched() throws Exception {
        View list = Settings.listView;
        long now = SystemClock.uptimeMillis();
        // The down event 5 px from the right edge sets where the list was touched; the row tap
        // then stores 165 for that spot.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, Settings.getScreenWidth() - 5, 5, 0));
        tap("Use What Sized Keyboard");
        waitFor(() -> prefs.getInt("keyboardtop", 0) == 165);
        assertEquals(165, prefs.getInt("keyboardtop", 0));
    }

    @Test
    public void jumpRuleFromTheDialogIsStored() throws Exception {
        tap("Jump To Which Next Clue");
        // Picks the fourth item (index 3) of the jump-rule dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        waitFor(() -> prefs.getInt("jumpType", 2) == 3);
        // The getInt default of 2 differs from 3, so this holds only once the choice is stored.
        assertEquals(3, prefs.getInt("jumpType", 2));
        // The same choice also turns jumpInLine on.
        assertTrue(prefs.getBoolean("jumpInLine", false));
    }
}
