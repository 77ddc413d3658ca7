/*
 * Drives the puzzle file browser over a temporary folder. The shared preference fs_location points
 * the browser at the folder. click finds a list row by its entry name and passes it to the
 * browser's own click handler, and press presses a button on the newest dialog and returns
 * whichever dialog is newest once the main looper drains. The single test takes one folder first
 * through Import All and then through Navigate Into, a file import and Play it Now.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import app.core.FileEntry;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzleFileBrowserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every row whose FileEntry name equals the label is clicked, with its index as both position
     * and id. A label that matches no row does nothing, so a wrong label shows up only in the
     * later assertions.
     */
    private void click(PuzzleFileBrowser browser, String label) {
        for (int i = 0; i < browser.getListAdapter().getCount(); i++) {
            if (((FileEntry) browser.getListAdapter().getItem(i)).getName().equals(label)) {
                browser.onListItemClick(browser.getListView(), null, i, i);
            }
        }
    }

    private AlertDialog press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the button click posted. The dialog returned after
        // it is then the one that click opened, or the same dialog if none opened.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void listsAFolderImportsAllAndPlaysOne() throws Exception {
        File puzzles = folder.newFolder("puzzles");
        // The source path is relative to the working directory the tests run from, and the copy
        // becomes the folder's only puzzle.
        Files.copy(new File("stubs/server-data/www/files/sample.puz").toPath(), new File(puzzles, "a.puz").toPath());
        // commit writes the value before the browser activity is built and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
                .putString("fs_location", folder.getRoot().getPath()).commit();
        PuzzleFileBrowser browser = Robolectric.buildActivity(PuzzleFileBrowser.class).setup().get();
        assertEquals(3, browser.getListAdapter().getCount());

        // A folder holding puzzles offers "Import All" ...
        click(browser, "/puzzles");
        assertEquals("Puzzles imported successfully.",
                shadowOf(press(AlertDialog.BUTTON_POSITIVE)).getMessage().toString());

        // ... or "Navigate Into", where one file imports and "Play it Now" opens it in Game.
        click(browser, "/puzzles");
        press(AlertDialog.BUTTON_NEGATIVE);
        click(browser, "/a.puz");
        press(AlertDialog.BUTTON_POSITIVE);
        Intent game = shadowOf(browser).getNextStartedActivity();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        // Import All already took one id for this same file, so the import behind Play it Now gets
        // the id after FIRST_IMPORT_ID.
        assertEquals(PuzzleImporter.FIRST_IMPORT_ID + 1, game.getIntExtra("puzzleId", 0));
    }
}
