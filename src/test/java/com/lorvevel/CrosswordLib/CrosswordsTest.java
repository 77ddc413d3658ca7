package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrosswordsTest {

    /** Splash seeds the default puzzles once and opens the list, which groups them by day. */
    @Test
    public void startListsTheDefaultPuzzlesByDay() throws Exception {
        // the list's difficulty pass (StartupWaiter) finds no server here
        PuzzleGrid.serverUrl = "http://127.0.0.1:9";
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            StartApp.runLooper(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue(Splash.prefs.getBoolean("dataInited", false));
        StartApp.launch(next);
        StartApp.runLooper(1500);

        assertEquals(3, Crosswords.groups.size());
        String[] days = {"Today", "Yesterday", "Older"};
        String[] titles = {"Starter Square", "Stop and Go", "Three by Three"};
        for (int g = 0; g < 3; g++) {
            assertEquals(days[g], Crosswords.puzzleListAdapter.getGroup(g).label);
            assertEquals(titles[g], Crosswords.puzzleListAdapter.getChild(g, 0).title);
            assertTrue(Crosswords.puzzleList.isGroupExpanded(g));
        }
    }
}
