/*
 * Drives CreateAccount and AuthSetup through their menu items and checks the dialogs they show,
 * the values they write to "MyPrefsFile" and, for sign-in, the provider row in PuzzleDatabase. A
 * GameServer from Fixtures is started before each test and stopped after it. The results come back
 * as dialogs after background work, so each test waits in awaitDialog before it asserts on stored
 * state.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import app.core.PuzzleDatabase;
import app.core.PuzzleParser;
import server.GameServer;

/** The account screen (CreateAccount) and a provider's sign-in (AuthSetup) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private GameServer server;
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        server = Fixtures.startServer();
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("MyPrefsFile", 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the looper until a dialog with this title is showing; returns its message. */
    private static String awaitDialog(String title) throws Exception {
        // Polls up to 100 rounds, each running the looper with 100, and looks only at the latest
        // dialog; a dialog with another title or one no longer showing is passed over until the
        // wanted one appears.
        for (int i = 0; i < 100; i++) {
            StartApp.runLooper(100);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d.isShowing() && title.equals(shadowOf(d).getTitle().toString()))
                return shadowOf(d).getMessage().toString();
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * The form fields are static on CreateAccount and are set once setup has built the screen.
     */
    private CreateAccount openAccount(String email, String pw, String nick) {
        CreateAccount activity = Robolectric.buildActivity(CreateAccount.class).setup().get();
        CreateAccount.emailField.setText(email);
        CreateAccount.passwordField.setText(pw);
        CreateAccount.nicknameField.setText(nick);
        return activity;
    }

    @Test
    public void submittedAccountIsSavedAndClosesTheScreen() throws Exception {
        CreateAccount activity = openAccount("ann@mail.example", "pw1", "Ann");
        // Menu item 0 submits the form.
        shadowOf(activity).clickMenuItem(0);
        assertEquals("Account Configured", awaitDialog("Result"));
        assertTrue(prefs.getBoolean("accountVal", false));
        assertEquals("ann@mail.example", prefs.getString("accountValEm", ""));
        assertEquals("pw1", prefs.getString("accountValPw", ""));
        assertEquals("Ann", prefs.getString("accountValNi", ""));
        // Pressing the neutral button and running the looper is what lets the screen finish, so
        // the finishing check must come after both.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        StartApp.runLooper(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        CreateAccount activity = openAccount("bob@mail.example", "", "Bob");
        shadowOf(activity).clickMenuItem(0);
        // The dialog carries the server's error text for this email, and the account flag is left
        // unset.
        assertEquals("No account for bob@mail.example", awaitDialog("Setup failed"));
        assertFalse(prefs.getBoolean("accountVal", false));
    }

    @Test
    public void deleteRemovesTheAccountOnTheServer() throws Exception {
        // Registers the email on the server and fills the preferences as a saved account would, so
        // the screen opens on an existing account; menu item 2 then deletes it.
        PuzzleGrid.sendAccountRequest("cy@mail.example", "pw2", "Cy");
        prefs.edit().putBoolean("accountVal", true).putString("accountValEm", "cy@mail.example")
                .putString("accountValPw", "pw2").putString("accountValNi", "Cy").commit();
        CreateAccount activity = Robolectric.buildActivity(CreateAccount.class).setup().get();
        shadowOf(activity).clickMenuItem(2);
        assertEquals("Account Updated", awaitDialog("Result"));
        // With true as the default this passes only if the screen stored false, not if the key is
        // missing.
        assertFalse(prefs.getBoolean("accountVal", true));
        // The email is free again.
        assertEquals("success", new PuzzleParser(PuzzleGrid.sendAccountRequest("cy@mail.example", "new", "Cy")).getResult());
    }

    /**
     * Saves provider 5 before launching AuthSetup with pID 5, so the screen has a provider row for
     * that id; menu item 0 then submits the username and password.
     */
    private Activity signIn(String user, String pw) throws Exception {
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        db.saveProvider(5, "daily", "https://www.premiumpuzzles.example/subscribe", "", "us", "premium puzzles", "true");
        db.close();
        Intent intent = new Intent(context, AuthSetup.class).putExtra("pID", 5);
        Activity activity = Robolectric.buildActivity(AuthSetup.class, intent).setup().get();
        AuthSetup.usernameField.setText(user);
        AuthSetup.passwordField.setText(pw);
        shadowOf(activity).clickMenuItem(0);
        return activity;
    }

    @Test
    public void acceptedSignInEnablesTheProvider() throws Exception {
        Activity activity = signIn("reader", "secret");
        // The name saved as "premium puzzles" appears as "Premium Puzzles", so the message
        // capitalizes the provider name word by word.
        assertEquals("Premium Puzzles puzzles will now be downloaded when you get recent puzzles",
                awaitDialog("Validation Succeeded"));
        assertTrue(prefs.getBoolean("provider5", false));
        assertTrue(prefs.getBoolean("providerVal5", false));
        assertEquals("secret", prefs.getString("providerValPw5", ""));
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        Cursor c = db.getProvider(5);
        // Sign-in also updates the provider row: VALIDATED becomes 1 and USERNAME is stored, while
        // FREQUENCY keeps the "daily" saved in signIn.
        assertEquals(1, c.getInt(c.getColumnIndex("VALIDATED")));
        assertEquals("reader", c.getString(c.getColumnIndex("USERNAME")));
        assertEquals("daily", c.getString(c.getColumnIndex("FREQUENCY")));
        c.close();
        db.close();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        StartApp.runLooper(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedSignInLeavesTheProviderOff() throws Exception {
        // A different password from the accepted one leads to "Authentication Failed", and neither
        // provider flag is written true.
        signIn("reader", "wrong");
        assertEquals("Authentication Failed", awaitDialog("Result"));
        assertFalse(prefs.getBoolean("provider5", false));
        assertFalse(prefs.getBoolean("providerVal5", false));
    }
}
