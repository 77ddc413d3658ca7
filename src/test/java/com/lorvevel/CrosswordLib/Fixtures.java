package com.lorvevel.CrosswordLib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.PuzzleDatabase;
import server.GameServer;

/** Setup the tests share: the stand-in server, the 3x3 puzzle 7 (C A T / O . O / D E N), the game on it. */
final class Fixtures {

    /** The stand-in game server on 127.0.0.1, with the client pointed at it. */
    static GameServer startServer() throws IOException {
        GameServer server = new GameServer(new File("stubs/server-data"));
        PuzzleGrid.serverUrl = "http://127.0.0.1:" + server.start(0);
        return server;
    }

    static void insertSmallPuzzle() {
        PuzzleDatabase db = new PuzzleDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.insertPuzzleWithNotes(7, 1, "", "CATO.ODEN", "----.----", "Author", "Small one", "(c)", 0, 0, 3, 3,
                "Feline\nLair", "Fish\nHeavy weight", "Provider", "normal", "", "", "", null, 1);
        db.close();
    }

    /** A column of puzzle 7's stored row, as text. */
    static String saved(String column) {
        PuzzleDatabase db = new PuzzleDatabase(RuntimeEnvironment.getApplication());
        db.open();
        Cursor c = db.getPuzzle(7);
        String s = c.getString(c.getColumnIndex(column));
        c.close();
        db.close();
        return s;
    }

    /** Starts Game on puzzle 7: the resume loads it on a thread, then lays the screen out on the UI thread. */
    static ActivityController<Game> openGame() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Game.setContentRoot(null);
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class,
                new Intent(context, Game.class).putExtra("puzzleId", 7)).setup();
        for (int i = 0; i < 300 && Game.getContentRoot() == null; i++)
            idle();
        idle();
        return controller;
    }

    static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a bar button: its click comes when the ripple has spread. */
    static void tap(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A touch on a key of the keypad's letter rows, as the game shows them (11 keys wide, the middle row half a key in). */
    static void key(char key) {
        String[] rows = {"QWERTYUIOP", "ASDFGHJKL", "*ZXCVBNM"};
        for (int r = 0; r < 3; r++) {
            int i = rows[r].indexOf(key);
            if (i < 0)
                continue;
            float x = (i + (r == 1 ? 1f : 0.5f)) * Game.keyboardView.getWidth() / 11;
            float y = (r + 0.5f) * Game.getKeyboardTop() / 3;
            long t = SystemClock.uptimeMillis();
            Game.keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            Game.keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** The first text view under view whose text starts with label. */
    static View find(View view, String label) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(label))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The texts under view, one a line. */
    static String text(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            text.append(text(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }
}
