package com.lorvevel.CrosswordLib;

import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import app.core.PuzzleDatabase;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpScratchTest {
    static void idle() throws Exception { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
    Game open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        db.insertPuzzleWithNotes(7, 1, "", "CATO.ODEN", "----.----", "Author", "Small one", "(c)", 0, 0, 3, 3,
                "Feline\nLair", "Fish\nHeavy weight", "Provider", "normal", "", "", "", null, 1);
        db.close();
        Game.setContentRoot(null);
        Game g = Robolectric.buildActivity(Game.class, new Intent(context, Game.class).putExtra("puzzleId", 7)).setup().get();
        for (int i = 0; i < 300 && Game.getContentRoot() == null; i++) idle();
        idle();
        return g;
    }
    static View button(View view, String label) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }
    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder t = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) t.append(text(((ViewGroup) view).getChildAt(i)));
        return t.toString();
    }
    @Test public void loupeDraws() throws Exception {
        open();
        Game.selectClue(0,0,"t"); for (char k : "CAT".toCharArray()) { Game.lastTimeMillis = System.currentTimeMillis(); Game.setSelectedLetter(k); CrosswordView2.scrollBy(Game.puzzleView, 0, 0);} Game.selectClue(0,1,"t");
        float x = Game.getTouchX() + 1.5f * Game.getScaleFactor();
        float y = Game.getScrollStartTop() + 0.5f * Game.getScaleFactor();
        long t = SystemClock.uptimeMillis();
        Game.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 150 && !Game.clueInfoPopup.isShowing(); i++) idle();
        System.out.println("SHOWING " + Game.clueInfoPopup.isShowing() + " scale " + Game.popupScale + " sf " + Game.getScaleFactor() + " touchX " + Game.touchX);
        Game.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t+1200, MotionEvent.ACTION_MOVE, x + 30, y, 0));
        System.out.println("MOVED touchX " + Game.touchX);
        int s = (int)(226*Game.popupScale);
        Bitmap b = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
        Game.hintsView.layout(0,0,s,s);
        Game.hintsView.draw(new Canvas(b));
        b.compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream("/tmp/gamepopups/loupe.png"));
    }
    @Config(qualifiers = "sw600dp-w800dp-h1200dp")
    @Test public void tabletInfo() throws Exception {
        open();
        System.out.println("TABLET " + Game.isTablet);
        View info = button(Game.controlBar, "Info");
        System.out.println("ROOT " + Game.getContentRoot() + " attached " + (Game.getContentRoot()!=null && Game.getContentRoot().isAttachedToWindow()) + " listener " + info.hasOnClickListeners());
        try { new OpenGameClickListener(null).onClick(info); } catch (Throwable e) { e.printStackTrace(System.out); }
        for (int i = 0; i < 100; i++) idle();
        System.out.println("OPTIONS SHOWING " + Game.optionsPopup.isShowing() + " text " + text(Game.optionsView));
    }
}
