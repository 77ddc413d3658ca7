package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import server.GameServer;

/** The Providers screen against the stand-in server (in-process on 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private GameServer server;

    @Before
    public void start() throws Exception {
        server = Fixtures.startServer();
        // The first open has an empty providers table: only the fixed rows.
        Robolectric.buildActivity(Providers.class).setup();
        assertEquals(3, Providers.adapter.getCount());
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The dialog that ends an update (the progress dialog is an AlertDialog too). */
    private AlertDialog updateResult() throws InterruptedException {
        AlertDialog dialog = null;
        for (int i = 0; i < 200 && (dialog == null || dialog instanceof ProgressDialog); i++) {
            StartApp.runLooper(50);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        return dialog;
    }

    /** Update fills the list grouped by type; a type's header turns its providers off. */
    @Test
    public void updateFillsTheListGroupedByType() throws Exception {
        // The app's first update (no progress dialog yet), and the server answers before the UI
        // thread runs: the update has ended when the looper first runs.
        Providers.progressDialog = null;
        Providers.listView.performItemClick(null, 1, 1); // Update
        for (int i = 0; i < 100 && !Providers.isUpdating(); i++) Thread.sleep(1);
        while (Providers.isUpdating()) Thread.sleep(10);
        AlertDialog result = updateResult();
        assertEquals("Update Success", shadowOf(result).getMessage().toString());
        result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        StartApp.runLooper(50);

        // 12 providers of types us, uk, ca and au: 3 fixed rows and 4 type headers.
        assertEquals(19, Providers.adapter.getCount());
        assertEquals("us", Providers.adapter.getItem(3).type);
        assertEquals("City Times", Providers.adapter.getItem(4).title);

        Providers.listView.performItemClick(null, 3, 3);
        assertFalse(Providers.prefs.getBoolean("provider1", true));
        assertFalse(Providers.prefs.getBoolean("provider6", true));
        ViewGroup row = (ViewGroup) Providers.adapter.getView(3, null, Providers.listView);
        TextView subtitle = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(1);
        assertEquals("Tap to Enable all US Providers", subtitle.getText().toString());
    }

    /** An unreachable server ends the update with "Update Failed" and a Retry. */
    @Test
    public void anUnreachableServerReportsUpdateFailed() throws Exception {
        server.stop();
        Providers.listView.performItemClick(null, 1, 1); // Update
        AlertDialog result = updateResult();
        assertEquals("Update Failed", shadowOf(result).getMessage().toString());
        assertEquals("Retry", result.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        server.start(0);
    }
}
