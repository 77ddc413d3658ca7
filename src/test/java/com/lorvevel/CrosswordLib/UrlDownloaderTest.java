/*
 * Checks the URL downloader and the WebSite screen with Robolectric against a local GameServer
 * that is started before each test and stopped after it. Setup takes the server's base URL from
 * PuzzleGrid.serverUrl and builds a UrlDownloader. download types a URL into the static urlField,
 * presses menu item 0 and waits for either result: a dialog for a puzzle, or isHistoryNavigating
 * for a page. The tests read the outcome through UrlDownloader's static views and by counting rows
 * with a PuzzleDatabase of their own.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import app.core.PuzzleDatabase;
import server.GameServer;

/** The URL downloader and the web page screen against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UrlDownloaderTest {

    private GameServer server;
    private String base;
    private UrlDownloader activity;

    @Before
    public void start() throws IOException {
        server = Fixtures.startServer();
        // Read after startServer, so the URL points at the server this test just started.
        base = PuzzleGrid.serverUrl;
        activity = Robolectric.buildActivity(UrlDownloader.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Types the URL and presses the "Download" menu item; waits for the download thread's result. */
    private void download(String url) throws InterruptedException {
        UrlDownloader.urlField.setText(url);
        shadowOf(activity).clickMenuItem(0);
        // Polls up to 200 × 50 ms (about 10 s) until one of the two outcomes appears; it asserts
        // nothing itself.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null
                && !UrlDownloader.isHistoryNavigating; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String contentUrlShown() {
        // The content view's first child is either the downloader's root view or browserView.
        Object shown = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Returns null when the browser is not showing, so an assertEquals against a URL fails.
        return shown == UrlDownloader.browserView ? shadowOf(UrlDownloader.browserView).getLastLoadedUrl() : null;
    }

    private int puzzleCount() {
        PuzzleDatabase db = new PuzzleDatabase(activity);
        db.open();
        Cursor c = db.getPuzzles();
        int n = c.getCount();
        // The cursor is closed before the database it came from.
        c.close();
        db.close();
        return n;
    }

    @Test
    public void aPuzzleUrlDownloadsIntoPuzzlesAndTheRecentList() throws InterruptedException {
        // Counted first, so the test works whatever puzzles the server fixture already stored.
        int before = puzzleCount();
        download(base + "/files/sample.puz");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Puzzle Downloaded", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(before + 1, puzzleCount());
        // OK closes the downloader (back to the list that shows the puzzle).
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // PrevUrlSaver (its own thread) keeps the URL in the recent list.
        for (int i = 0; i < 100 && UrlDownloader.listAdapter.getCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(base + "/files/sample.puz", UrlDownloader.listAdapter.getItem(0).url);
    }

    @Test
    public void aUrlThatIsNoPuzzleShowsThePageAndItsPuzzleLinkDownloads() throws InterruptedException {
        int before = puzzleCount();
        download(base + "/user/import");
        // A URL that is no puzzle opens the page in browserView and stores nothing.
        assertTrue(UrlDownloader.isHistoryNavigating);
        assertEquals(base + "/user/import", contentUrlShown());
        assertEquals(before, puzzleCount());

        // The page's .puz link goes back to the downloader screen and downloads.
        assertTrue(new PuzzleWebViewClient().shouldOverrideUrlLoading(UrlDownloader.browserView, base + "/files/sample.puz"));
        assertFalse(UrlDownloader.isHistoryNavigating);
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, puzzleCount());
        // assertSame checks that the downloader's root view is back in the content area, not an
        // equal copy.
        assertSame(UrlDownloader.getRootView(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void aRecentUrlTapFillsTheFieldAndTwoFlagTapsRemoveIt() throws InterruptedException {
        // Comma-separated with a trailing comma; after reloading, a is row 0 and b is row 1.
        activity.getSharedPreferences("MyPrefsFile", 0).edit().putString("prevUrls", "http://a.example/x.puz,http://b.example/y.puz,").commit();
        UrlDownloader.reloadRecentUrls();
        PuzzleListClickListener listener = new PuzzleListClickListener();
        // The listener reads the static lastTouchX to tell where the row was touched; x = 300 is
        // away from the flag, so the tap copies row 1's URL into the field.
        CustListView.lastTouchX = 300;
        listener.onItemClick(UrlDownloader.urlListView, null, 1, 1);
        for (int i = 0; i < 100 && !UrlDownloader.urlField.getText().toString().equals("http://b.example/y.puz"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://b.example/y.puz", UrlDownloader.urlField.getText().toString());

        // A tap on the flag marks the entry; a second one removes it.
        CustListView.lastTouchX = 20;
        listener.onItemClick(UrlDownloader.urlListView, null, 0, 0);
        listener.onItemClick(UrlDownloader.urlListView, null, 0, 0);
        for (int i = 0; i < 100 && UrlDownloader.listAdapter.getCount() != 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://b.example/y.puz", UrlDownloader.listAdapter.getItem(0).url);
        assertEquals(1, UrlDownloader.listAdapter.getCount());
    }

    @Test
    public void webSiteKeepsLinksInItsView() {
        // The puzzleId extra carries the URL the WebSite screen opens.
        Intent intent = new Intent().putExtra("puzzleId", base + "/android/crosswords/faq");
        WebSite site = Robolectric.buildActivity(WebSite.class, intent).setup().get();
        assertEquals(base + "/android/crosswords/faq", shadowOf(site.webView).getLastLoadedUrl());
        // The client returns true and loads the link into the same webView, as the last-loaded URL
        // below shows.
        assertTrue(shadowOf(site.webView).getWebViewClient().shouldOverrideUrlLoading(site.webView, base + "/other"));
        assertEquals(base + "/other", shadowOf(site.webView).getLastLoadedUrl());
    }
}
