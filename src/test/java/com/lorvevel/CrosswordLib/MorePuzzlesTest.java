/*
 * Tests the More Puzzles screen against an in-process game server and the test hooks of
 * BillingClient. Setup clears the cached catalogue nodes and the purchased product set, and
 * teardown clears the owned products; all three are static and would otherwise carry into the next
 * test. The screen is opened and polled until its list shows packs, packs are tapped with down and
 * up events, and the results are read from getPurchasedProductIds and the pending downloads table.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Vector;

import app.core.NodeListHolder;
import app.core.PuzzleDatabase;
import server.GameServer;

/** More Puzzles: the catalogue from the stand-in server, and buying through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MorePuzzlesTest {

    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = Fixtures.startServer();
        // Cleared so that no catalogue parsed in an earlier test is reused.
        NodeListHolder.INSTANCE.setNodes(null);
        MorePuzzles.getPurchasedProductIds().clear();
    }

    @After
    public void stopServer() {
        server.stop();
        BillingClient.ownedProductIdsForTests.clear();
    }

    /** Opens More Puzzles and waits until the catalogue's packs are listed. */
    private MorePuzzles open() throws Exception {
        MorePuzzles activity = Robolectric.buildActivity(MorePuzzles.class).setup().get();
        // Waits for at least two rows in the list, in up to 100 rounds of a 20 ms sleep plus 100
        // ms of looper.
        for (int i = 0; i < 100 && activity.puzzleListLayout.getChildCount() < 2; i++)
            runLooper();
        return activity;
    }

    private static void runLooper() throws InterruptedException {
        Thread.sleep(20);
        // The sleep gives background threads time; idleFor advances the main looper's clock by 100
        // ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void tap(PurchaseItemView pack) {
        // A down and an up at 10,10, inside the pack's view, make a tap.
        pack.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pack.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static int pendingDownloads() {
        PuzzleDatabase db = new PuzzleDatabase(MorePuzzles.appContext);
        db.open();
        Cursor c = db.getPendingDownloads();
        int count = c.getCount();
        c.close();
        db.close();
        return count;
    }

    @Test
    public void theCatalogueShowsItsPacks() throws Exception {
        open();
        // Packs start at index 1: parsing two bundles into an emptied list yields three entries,
        // the second bundle at index 2 (see the last test).
        PurchaseItemView rooster = (PurchaseItemView) MorePuzzles.puzzlePacks.get(1);
        // The fields hold what the server's catalogue gives this pack: its summary, its product,
        // three puzzles and a link on the local server.
        assertEquals("Ten easy puzzles for a quiet morning", rooster.puzzleId);
        assertEquals("com.lorvevel.crosswords.rooster_10", rooster.productId); // the light edition's product
        assertEquals(3, rooster.listA.size());
        assertTrue(rooster.dateText.startsWith("http://127.0.0.1:"));
        assertEquals("com.lorvevel.crosswords.owl_10", ((PurchaseItemView) MorePuzzles.puzzlePacks.get(2)).productId);
    }

    @Test
    public void buyingEndsUnboughtAndQueuesNothing() throws Exception {
        open();
        // With no owned product the purchase ends with nothing bought, so nothing is queued.
        tap((PurchaseItemView) MorePuzzles.puzzlePacks.get(1));
        runLooper();
        assertTrue(MorePuzzles.getPurchasedProductIds().isEmpty());
        assertEquals(0, pendingDownloads());
    }

    @Test
    public void anOwnedPackIsQueuedForDownloadAgain() throws Exception {
        // Marks the pack as owned, so tapping it brings up the Purchased Already dialog instead of
        // a purchase.
        BillingClient.ownedProductIdsForTests.add("com.lorvevel.crosswords.rooster_10");
        open();
        tap((PurchaseItemView) MorePuzzles.puzzlePacks.get(1));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Purchased Already", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming queues the pack's three puzzles; polls for up to 50 rounds.
        for (int i = 0; i < 50 && pendingDownloads() < 3; i++)
            runLooper();
        assertEquals(3, pendingDownloads());
    }

    @Test
    public void aBundleMissingATagDoesNotDropTheLaterBundles() throws Exception {
        MorePuzzles activity = open();
        // The first bundle has no price tag; the second has one.
        String xml = "<x xmlns:xword=\"x\"><xword:puzzle_bundle><xword:summary>First pack</xword:summary></xword:puzzle_bundle>"
                + "<xword:puzzle_bundle><xword:summary>Second pack</xword:summary><xword:price>$1</xword:price></xword:puzzle_bundle></x>";
        // Both are reset so the parse starts from an empty list and reads this XML instead of
        // cached nodes.
        NodeListHolder.INSTANCE.setNodes(null);
        MorePuzzles.puzzlePacks = new Vector();
        MorePuzzles.parseBundle(activity, new ByteArrayInputStream(xml.getBytes("UTF-8")));
        // Three entries, with the second bundle at index 2 named by its price: the missing tag did
        // not end the parse.
        assertEquals(3, MorePuzzles.puzzlePacks.size());
        assertEquals("$1", PurchaseItemView.getName((PurchaseItemView) MorePuzzles.puzzlePacks.get(2)));
    }
}
