package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import app.core.PuzzleDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The launcher. It seeds the default settings (MetricsTask) and, on the first run, the puzzles that
 * ship with the app (TimeUpdateTask, MarkDataInitedTask), sets up the database (SplashInitTask),
 * then SplashHandler opens the puzzle list, or StartGameTask the puzzle named in the intent.
 */
public class Splash extends Activity {
    /** The one preferences file of the app; every screen reads "MyPrefsFile". */
    static SharedPreferences prefs;
    private static Splash appContext;
    static boolean startPending;
    static boolean loadingData;
    static boolean debugLogging = false;

    boolean gameStarted;
    boolean active;
    boolean started;
    boolean pendingPuzzle;
    String logTag = "Splash";
    View splashImage;
    SplashHandler handler;
    /** The default puzzles, one line each, read by prepareData. */
    ArrayList<String> defaultPuzzles = new ArrayList<String>();

    /** The running Splash; callers cast it to Activity and Splash. */
    static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        active = true;

        TextView title = new TextView(this);
        title.setText("Crosswords");
        title.setTextSize(40);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.rgb(51, 102, 255));
        title.setGravity(Gravity.CENTER);
        title.setVisibility(View.INVISIBLE);
        splashImage = title;
        setContentView(splashImage);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(1000);
        fadeIn.setAnimationListener(new SplashAnimationListener(this));
        splashImage.startAnimation(fadeIn);

        handler = new SplashHandler(this);
        loadingData = !prefs.getBoolean("dataInited", false);
        new Thread(this::loadData).start();
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    /** Off the UI thread: settings, then the default puzzles once, then the database. */
    private void loadData() {
        new MetricsTask(this, getResources().getDisplayMetrics()).run();
        if (loadingData) {
            new TimeUpdateTask(this).run();
            new MarkDataInitedTask(this).run();
            loadingData = false;
            // The list was asked for while the puzzles were going in.
            if (startPending) {
                startPending = false;
                handler.sendEmptyMessage(0);
            }
        }
        new SplashInitTask(this).run();
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        if (pendingPuzzle) {
            pendingPuzzle = false;
            openPuzzleFromIntentFor(this);
        }
    }

    /** Reads the default puzzles from assets/puzzles.txt, one puzzle a line. */
    static void prepareData(Splash splash) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(splash.getAssets().open("puzzles.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0 && !line.startsWith("#"))
                    splash.defaultPuzzles.add(line);
            }
            reader.close();
        } catch (Exception e) {
            if (debugLogging)
                app.core.DebugLog.log(splash.logTag, "default puzzles " + e.toString());
        }
    }

    /**
     * Inserts the default puzzles, the first dated today, the next yesterday, the rest a day earlier
     * each.
     */
    void insertDefaultPuzzles(Calendar now) {
        PuzzleDatabase database = new PuzzleDatabase(this);
        database.open();
        for (int i = 0; i < defaultPuzzles.size(); i++) {
            String[] f = defaultPuzzles.get(i).split("\t");
            int date = (int) (now.getTimeInMillis() / 1000L) - i * 86400;
            // A new puzzle's entries are its solution with every letter cell empty ('-').
            database.insertPuzzle(Integer.parseInt(f[0]), 0, "", f[6], f[6].replaceAll("[^.]", "-"), f[2], f[1], f[3],
                    date, date, Long.parseLong(f[4]), Long.parseLong(f[5]), f[7].replace('|', '\n'),
                    f[8].replace('|', '\n'), "", "normal", "");
        }
        database.close();
    }

    /** Opens the database once, so its tables exist before any screen reads them. */
    static void initDatabaseFor(Splash splash) {
        new PuzzleDatabase(splash).open().close();
    }

    /** A puzzle id in the starting intent opens that puzzle in the game. */
    static void openPuzzleFromIntentFor(Splash splash) {
        int puzzleId = splash.getIntent().getIntExtra("puzzleId", 0);
        if (puzzleId != 0) {
            splash.handler.post(new StartGameTask(splash, puzzleId));
        }
    }
}
