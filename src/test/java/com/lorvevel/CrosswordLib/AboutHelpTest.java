/*
 * Builds the About and Help activities under Robolectric and checks the text and page they show.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {

    @Test
    public void aboutDrawsTheVersion() throws Exception {
        About about = Robolectric.buildActivity(About.class).setup().get();
        ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
        // The AboutView is taken as the second child of the first view in the content frame, so
        // reordering About's views breaks this cast.
        AboutView view = (AboutView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        final List<String> drawn = new ArrayList<>();
        // A Canvas subclass that records each string passed to drawText instead of drawing it, so
        // the test sees what the view paints.
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // The expected text is the installed versionName with "v" in front, and on failure the
        // message lists every string drawn.
        assertTrue(drawn.toString(), drawn.contains("v" + version));
        assertFalse(about.isFinishing());
    }

    @Test
    public void helpOpensItsPage() throws Exception {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        // Help.webView is static and is read through its shadow for the last URL it was asked to
        // load; the next line checks that the asset behind that URL can be read.
        assertEquals("file:///android_asset/help.html", shadowOf(Help.webView).getLastLoadedUrl());
        assertTrue(help.getAssets().open("help.html").read() >= 0);
    }
}
