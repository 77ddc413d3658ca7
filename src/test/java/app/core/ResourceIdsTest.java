/*
 * Runs under Robolectric and checks each pinned id by using it the way its reader would: loading a
 * drawable, decoding a bitmap, asking the resource type name, inflating a layout, opening a raw
 * stream, reading a string and reading a boolean. An id that points at the wrong kind of resource
 * shows up as a failed assertion or a resource exception, and either fails the single test.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The numeric ids the code reads keep pointing at resources of the type their readers expect. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void pinnedIdsResolveToTheirReadersTypes() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        assertTrue(res.getDrawable(ImageResourceIds.imgResLh) instanceof BitmapDrawable);
        assertNotNull(BitmapFactory.decodeResource(res, ImageResourceIds.imgResH));
        assertEquals("drawable", res.getResourceTypeName(ImageResourceIds.dayBackground));
        assertEquals("id", res.getResourceTypeName(ViewResourceIds.viewResLf));
        assertNotNull(LayoutInflater.from(context).inflate(LayoutResourceIds.layoutResLj, null));
        assertTrue(res.openRawResource(StringResourceIds.stringResLa).read() >= 0);
        // Only the token is checked, not the whole text, so wording around it can change and the
        // check still passes.
        assertTrue(res.getString(ColorResourceIds.colorResLg).contains("%lang%"));
        assertFalse(res.getBoolean(StringIds.stringThree));
    }
}
