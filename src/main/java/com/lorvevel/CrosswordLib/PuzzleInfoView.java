/*
 * Draws a scrollable screen of puzzle details on a canvas and turns touches into scrolling,
 * corner-button presses and a tap that checks the puzzle for errors. All layout and interaction
 * state lives in static members of Disclosure, not in the view. onDraw stores the canvas there,
 * then drawSafely runs drawTopBar, which calls drawDetails, which may call drawTopSolvers. Each of
 * these advances a shared vertical cursor in content coordinates and subtracts the scroll offset
 * when it draws. onTouchEvent changes that offset through updateScroll and invalidates the view,
 * so the next onDraw lays everything out again from the top. The paints built once in initPaints
 * are shared by every drawing step, so a step that changes one sets it back afterwards.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.core.DebugLog;

/**
 * Keeps no layout data of its own: scale, screen size, canvas, the text fields and their line
 * lists are all read from Disclosure on every frame, so they must be filled in before the view
 * draws.
 */
class PuzzleInfoView extends View {

    /**
     * Each paint is created once per view and reused on every frame; drawTopSolvers recolours and
     * resizes labelPaint and valuePaint mid-frame and sets them back to black at 14*scale, the
     * settings drawDetails expects at the start of the next frame.
     */
    private Paint shadowPaint, backgroundPaint, titlePaint, labelPaint, valuePaint;
    private Paint blackFillPaint,shadowFillPaint;
    private Paint dividerPaint;
    private Paint accentPaint, outlinePaint, deleteTextPaint,highlightPaint, headerPaint;

    /**
     * The context goes to Disclosure first, so the shared state has it before anything else runs.
     * The right-button and expanded flags are cleared, so a new view does not start with a press
     * carried over from those flags. initPaints runs last and reads Disclosure.scale, so scale
     * must already be set; text sizes stay fixed at the value read here.
     */
    public PuzzleInfoView(Context context){
        super(context);

        Disclosure.setContext(context);

        setFocusable(true);
        setFocusableInTouchMode(true);
        Disclosure.setRightButtonPressed(false);
        Disclosure.setExpanded(false);
        initPaints();
    }

    /**
     * Scrolls by how far the finger moved since the last recorded touch: lastTouchY minus y, so
     * dragging upward gives a positive delta and moves the content up. The new offset is capped at
     * contentHeight plus 100*scale minus screenHeight, then floored at 0. y becomes the new
     * reference, so each move adds only its own step. Example with scale 2, contentHeight 1000 and
     * a screen height of 800: the cap is 400, so an offset of 380 dragged by 50 becomes 400 rather
     * than 430.
     */
    private void updateScroll(float x, float y) {
        Disclosure.setScrollDelta(Disclosure.getLastTouchY()-y);

        // Clamp the scroll offset to the bottom of the content
        if ((int)Disclosure.getScrollDelta()+Disclosure.getScrollOffset() <= Disclosure.getContentHeight()+(int)(100*Disclosure.scale)-Disclosure.getScreenHeight()) {
            Disclosure.setScrollOffset((int)Disclosure.getScrollDelta()+Disclosure.getScrollOffset());
        } else {
            Disclosure.setScrollOffset(Disclosure.getContentHeight()+(int)(100*Disclosure.scale)-Disclosure.getScreenHeight());
            if (Disclosure.debug)
                DebugLog.log("tst","over "+Disclosure.getScrollOffset() +" "+Disclosure.getCursorY()+100);
        }

        // When the cap is negative, as with content shorter than the screen, the else branch above
        // sets a negative offset and this check brings it back to 0.
        if (Disclosure.getScrollOffset()<0)
            Disclosure.setScrollOffset(0);

        Disclosure.setLastTouchY(y);
    }

    /*
     * Purpose: Draw the background, the puzzle name header and the details below it
     */
    private void drawTopBar() {
        Disclosure.updateLayout();
        // backgroundPaint is recoloured on every frame here. initPaints gave it a different
        // colour, but the Source, Notes and Complete rules in drawDetails also draw with this
        // paint, so they take this colour.
        backgroundPaint.setColor(Color.rgb(99, 130, 132));
        //Background for the puzzle name bar
        Disclosure.getCanvas().drawRect(0,0,Disclosure.getScreenWidth(),Disclosure.getScreenHeight(),backgroundPaint);
        //Header
        headerPaint.setAntiAlias(true);

        // The rounded header box runs from 17 unscaled pixels below the top to 5*scale below
        // getContentHeight. Both edges are shifted by the scroll offset so the box scrolls with
        // the content, and it is stored as the view bounds before being drawn.
        RectF puzzleNameRectF = new RectF((int)(Disclosure.scale*10),(17-Disclosure.getScrollOffset()),Disclosure.getScreenWidth()-(int)(Disclosure.scale*10),
                Disclosure.getContentHeight()+(int)(Disclosure.scale*5)-Disclosure.getScrollOffset());
        Disclosure.setViewBounds(puzzleNameRectF);
        Disclosure.getCanvas().drawRoundRect(Disclosure.getViewBounds(),7,7,headerPaint);
        //draw puzzle name

        String puzzleName = String.valueOf(Disclosure.getPuzzleName());
        Rect clipRect1 = new Rect();
        valuePaint.getTextBounds(puzzleName,0,puzzleName.length(),clipRect1);
        // Centres the name horizontally as half the screen width minus half the measured text
        // width; for example, width 720 and text width 200 give x = 260. The baseline sits 24
        // unscaled pixels below getContentHeight.
        int x = (Disclosure.getScreenWidth() / 2) - (clipRect1.right - clipRect1.left) / 2;

        Disclosure.getCanvas().drawText(puzzleName,x,Disclosure.getContentHeight() + 24 - Disclosure.getScrollOffset(),valuePaint);
        blackFillPaint.setAntiAlias(true);
        outlinePaint.setAntiAlias(true);

        if (
                ((Disclosure.getContentHeight() + (int)(70*Disclosure.scale)-Disclosure.getScrollOffset()) > -(int)(20*Disclosure.scale) )
                & ((Disclosure.getContentHeight()+(int)(35*Disclosure.scale)-Disclosure.getScrollOffset()) < Disclosure.getScreenHeight())
        ) {
            String text5 = "Delete Puzzle";
            deleteTextPaint.getTextBounds(text5, 0, 13, clipRect1);
            x = Disclosure.getScreenWidth();
        }
        // drawDetails runs after the full-screen fill and the header, so its text is drawn on top
        // of them.
        drawDetails();
    }

    /*
     * Purpose: The crossword details like title, author, size, etc.
     */
    private void drawDetails() {
        int j2;

        // The cursor restarts at 40 unscaled pixels on every frame, so the layout is rebuilt from
        // the top each time. The cursor holds content coordinates, and every draw subtracts the
        // scroll offset to get the screen position.
        Disclosure.setCursorY(20*2);
        Rect clipRect1 = new Rect();
        // Left column for the labels, 20*scale from the screen edge.
        int startX = (int) (Disclosure.scale*20);

        if (!(Disclosure.title==null || Disclosure.title.equals("----"))) {
            Disclosure.setCursorY(Disclosure.getCursorY()+(int)(Disclosure.scale*20));
            Disclosure.getCanvas().drawText("Title", startX, Disclosure.getCursorY() - Disclosure.getScrollOffset(), labelPaint);
            for (j2 = 0;j2<Disclosure.titleLines.size();j2++){

                valuePaint.getTextBounds((String) Disclosure.titleLines.get(j2),0,((String) Disclosure.titleLines.get(j2)).length(),clipRect1);
                int x = 0;
                // Right-aligns the line so that its right edge lands 20*scale from the screen
                // edge. Each line moves the cursor down by its measured height plus 4*scale; for
                // example, scale 2 and a 20-pixel-high line move it by 28.
                x = Disclosure.getScreenWidth() - (clipRect1.right - clipRect1.left) - (int)(Disclosure.scale*20);
                int multiplier = clipRect1.bottom - clipRect1.top;
                // The == test compares references, so a line advances by 10*scale instead of its
                // text height only when it is the very same String object as the "----" literal.
                if (Disclosure.titleLines.get(j2)=="----")
                    multiplier = (int)(Disclosure.scale*10);

                Disclosure.getCanvas().drawText((String) (Disclosure.titleLines.get(j2)), x, Disclosure.getCursorY() -Disclosure.getScrollOffset(), valuePaint);
                Disclosure.setCursorY(	Disclosure.getCursorY()+multiplier+(int)(Disclosure.scale*4));
            }
            // After the last line the cursor backs up 2*scale, and a rule 1 pixel high is drawn
            // there, inset 10*scale from each side.
            Disclosure.setCursorY(Disclosure.getCursorY()-(int) (Disclosure.scale * 2));
            Disclosure.getCanvas().drawRect((int) (Disclosure.scale * 10), Disclosure.getCursorY()-Disclosure.getScrollOffset(),  Disclosure.getScreenWidth()-(int) (Disclosure.scale * 10),  Disclosure.getCursorY() + 1-Disclosure.getScrollOffset(), dividerPaint);
        }

        if (!(Disclosure.author==null || Disclosure.author.equals("----"))) {
            Disclosure.setCursorY(Disclosure.getCursorY() + (int) (Disclosure.scale * 20));
            Disclosure.getCanvas().drawText("Author", startX, Disclosure.getCursorY() - Disclosure.getScrollOffset(), labelPaint);

            for (j2 = 0;j2<Disclosure.authorLines.size();j2++){

                valuePaint.getTextBounds((String) Disclosure.authorLines.get(j2),0,((String) Disclosure.authorLines.get(j2)).length(),clipRect1);
                int x = 0;
                x = Disclosure.getScreenWidth() - (clipRect1.right - clipRect1.left) - (int)(Disclosure.scale*20);
                int multiplier = clipRect1.bottom - clipRect1.top;
                if (Disclosure.authorLines.get(j2)=="----")
                    multiplier = (int)(Disclosure.scale*10);

                Disclosure.getCanvas().drawText((String) (Disclosure.authorLines.get(j2)), x, Disclosure.getCursorY() -Disclosure.getScrollOffset(), valuePaint);
                Disclosure.setCursorY(	Disclosure.getCursorY()+multiplier+(int)(Disclosure.scale*4));
            }
            Disclosure.setCursorY(Disclosure.getCursorY()-(int) (Disclosure.scale * 2));
            Disclosure.getCanvas().drawRect((int) (Disclosure.scale * 10), Disclosure.getCursorY()-Disclosure.getScrollOffset(),  Disclosure.getScreenWidth()-(int) (Disclosure.scale * 10),  Disclosure.getCursorY() + 1-Disclosure.getScrollOffset(), dividerPaint);
        }

        if (!(Disclosure.copyright==null || Disclosure.copyright.equals("----"))) {
            Disclosure.setCursorY(Disclosure.getCursorY() + (int) (Disclosure.scale * 20));
            Disclosure.getCanvas().drawText("Copyright", startX, Disclosure.getCursorY() - Disclosure.getScrollOffset(), labelPaint);

            for (j2 = 0;j2<Disclosure.copyrightLines.size();j2++){

                valuePaint.getTextBounds((String) Disclosure.copyrightLines.get(j2),0,((String) Disclosure.copyrightLines.get(j2)).length(),clipRect1);
                int x = 0;
                x = Disclosure.getScreenWidth() - (clipRect1.right - clipRect1.left) - (int)(Disclosure.scale*20);
                int multiplier = clipRect1.bottom - clipRect1.top;
                if (Disclosure.copyrightLines.get(j2)=="----")
                    multiplier = (int)(Disclosure.scale*10);

                Disclosure.getCanvas().drawText((String) (Disclosure.copyrightLines.get(j2)), x, Disclosure.getCursorY() -Disclosure.getScrollOffset(), valuePaint);
                Disclosure.setCursorY(	Disclosure.getCursorY()+multiplier+(int)(Disclosure.scale*4));
            }
            Disclosure.setCursorY(Disclosure.getCursorY()-(int) (Disclosure.scale * 2));
            Disclosure.getCanvas().drawRect((int) (Disclosure.scale * 10), Disclosure.getCursorY()-Disclosure.getScrollOffset(),  Disclosure.getScreenWidth()-(int) (Disclosure.scale * 10),  Disclosure.getCursorY() + 1-Disclosure.getScrollOffset(), dividerPaint);
        }

        if (!(Disclosure.source==null || Disclosure.source.equals("----"))) {
            Disclosure.setCursorY(Disclosure.getCursorY() + (int) (Disclosure.scale * 20));
            Disclosure.getCanvas().drawText("Source", startX, Disclosure.getCursorY() - Disclosure.getScrollOffset(), labelPaint);
            for (j2 = 0;j2<Disclosure.sourceLines.size();j2++){

                valuePaint.getTextBounds((String) Disclosure.sourceLines.get(j2),0,((String) Disclosure.sourceLines.get(j2)).length(),clipRect1);
                int x = 0;
                x = Disclosure.getScreenWidth() - (clipRect1.right - clipRect1.left) - (int)(Disclosure.scale*20);
                int multiplier = clipRect1.bottom - clipRect1.top;
                if (Disclosure.sourceLines.get(j2)=="----")
                    multiplier = (int)(Disclosure.scale*10);

                Disclosure.getCanvas().drawText((String) (Disclosure.sourceLines.get(j2)), x, Disclosure.getCursorY() -Disclosure.getScrollOffset(), valuePaint);
                Disclosure.setCursorY(	Disclosure.getCursorY()+multiplier+(int)(Disclosure.scale*4));
            }
            Disclosure.setCursorY(Disclosure.getCursorY()-(int) (Disclosure.scale * 2));
            Disclosure.getCanvas().drawRect((int) (Disclosure.scale * 10), Disclosure.getCursorY()-Disclosure.getScrollOffset(),  Disclosure.getScreenWidth()-(int) (Disclosure.scale * 10),  Disclosure.getCursorY() + 1-Disclosure.getScrollOffset(), backgroundPaint);
        }

        if (!(Disclosure.notes==null || Disclosure.notes.equals("----"))) {
            Disclosure.setCursorY(Disclosure.getCursorY() + (int) (Disclosure.scale * 20));
            Disclosure.getCanvas().drawText("Notes", startX, Disclosure.getCursorY() - Disclosure.getScrollOffset(), labelPaint);
            for (j2 = 0;j2<Disclosure.notesLines.size();j2++){

                valuePaint.getTextBounds((String) Disclosure.notesLines.get(j2),0,((String) Disclosure.notesLines.get(j2)).length(),clipRect1);
                int x = 0;
                x = Disclosure.getScreenWidth() - (clipRect1.right - clipRect1.left) - (int)(Disclosure.scale*20);
                int multiplier = clipRect1.bottom - clipRect1.top;
                if (Disclosure.notesLines.get(j2)=="----")
                    multiplier = (int)(Disclosure.scale*10);

                Disclosure.getCanvas().drawText((String) (Disclosure.notesLines.get(j2)), x, Disclosure.getCursorY() -Disclosure.getScrollOffset(), valuePaint);
                Disclosure.setCursorY(	Disclosure.getCursorY()+multiplier+(int)(Disclosure.scale*4));
            }
            Disclosure.setCursorY(Disclosure.getCursorY()-(int) (Disclosure.scale * 2));
            Disclosure.getCanvas().drawRect((int) (Disclosure.scale * 10), Disclosure.getCursorY()-Disclosure.getScrollOffset(),  Disclosure.getScreenWidth()-(int) (Disclosure.scale * 10),  Disclosure.getCursorY() + 1-Disclosure.getScrollOffset(), backgroundPaint);

        }

        // The Complete, Size and Time Spent rows are always labelled. Only their value loops
        // depend on the lists, which are skipped when null.
        Disclosure.setCursorY(Disclosure.getCursorY() + (int) (Disclosure.scale * 20));

        // The Complete row's top and bottom are saved in screen coordinates, with the scroll
        // offset already subtracted and 10*scale outside the row. They therefore move as the
        // content scrolls and only reflect the layout of the latest draw.
        Disclosure.setCompleteRowTop(Disclosure.getCursorY()-Disclosure.getScrollOffset()-(int) (Disclosure.scale * 10));

        Disclosure.getCanvas().drawText("Complete >", startX, Disclosure.getCursorY() - Disclosure.getScrollOffset(), labelPaint);
        if (Disclosure.completeLines!=null)
            for (j2 = 0;j2<Disclosure.completeLines.size();j2++){

                valuePaint.getTextBounds((String) Disclosure.completeLines.get(j2),0,((String) Disclosure.completeLines.get(j2)).length(),clipRect1);
                int x = 0;
                x = Disclosure.getScreenWidth() - (clipRect1.right - clipRect1.left) - (int)(Disclosure.scale*20);
                int multiplier = clipRect1.bottom - clipRect1.top;
                if (Disclosure.completeLines.get(j2)=="----")
                    multiplier = (int)(Disclosure.scale*10);

                Disclosure.getCanvas().drawText((String) (Disclosure.completeLines.get(j2)), x, Disclosure.getCursorY() -Disclosure.getScrollOffset(), valuePaint);
                Disclosure.setCursorY(	Disclosure.getCursorY()+multiplier+(int)(Disclosure.scale*4));
            }
        Disclosure.setCursorY(Disclosure.getCursorY()-(int) (Disclosure.scale * 2));
        // Unlike the other rules, this one is 1*scale high rather than 1 pixel.
        Disclosure.getCanvas().drawRect((int) (Disclosure.scale * 10), Disclosure.getCursorY()-Disclosure.getScrollOffset(),  Disclosure.getScreenWidth()-(int) (Disclosure.scale * 10),  Disclosure.getCursorY() + (int)(1*Disclosure.scale)-Disclosure.getScrollOffset(), backgroundPaint);
        Disclosure.setCursorY(Disclosure.getCursorY() + (int) (Disclosure.scale * 20));

        Disclosure.setCompleteRowBottom(Disclosure.getCursorY()-Disclosure.getScrollOffset()+(int) (Disclosure.scale * 10));

        Disclosure.getCanvas().drawText("Size", startX, Disclosure.getCursorY() - Disclosure.getScrollOffset(), labelPaint);
        if (Disclosure.sizeLines!=null)
            for (j2 = 0;j2<Disclosure.sizeLines.size();j2++){

                valuePaint.getTextBounds((String) Disclosure.sizeLines.get(j2),0,((String) Disclosure.sizeLines.get(j2)).length(),clipRect1);
                int x = 0;
                x = Disclosure.getScreenWidth() - (clipRect1.right - clipRect1.left) - (int)(Disclosure.scale*20);
                int multiplier = clipRect1.bottom - clipRect1.top;
                if (Disclosure.sizeLines.get(j2)=="----")
                    multiplier = (int)(Disclosure.scale*10);

                Disclosure.getCanvas().drawText((String) (Disclosure.sizeLines.get(j2)), x, Disclosure.getCursorY() -Disclosure.getScrollOffset(), valuePaint);
                Disclosure.setCursorY(	Disclosure.getCursorY()+multiplier+(int)(Disclosure.scale*4));
            }
        Disclosure.setCursorY(Disclosure.getCursorY()-(int) (Disclosure.scale * 2));
        Disclosure.getCanvas().drawRect((int) (Disclosure.scale * 10), Disclosure.getCursorY()-Disclosure.getScrollOffset(),  Disclosure.getScreenWidth()-(int) (Disclosure.scale * 10),  Disclosure.getCursorY() + 1-Disclosure.getScrollOffset(), dividerPaint);
        Disclosure.setCursorY(Disclosure.getCursorY() + (int) (Disclosure.scale * 20));
        Disclosure.getCanvas().drawText("Time Spent", startX, Disclosure.getCursorY() - Disclosure.getScrollOffset(), labelPaint);
        if (Disclosure.timeSpentLines!=null)
            for (j2 = 0;j2<Disclosure.timeSpentLines.size();j2++){

                valuePaint.getTextBounds((String) Disclosure.timeSpentLines.get(j2),0,((String) Disclosure.timeSpentLines.get(j2)).length(),clipRect1);
                int x = 0;
                x = Disclosure.getScreenWidth() - (clipRect1.right - clipRect1.left) - (int)(Disclosure.scale*20);
                int multiplier = clipRect1.bottom - clipRect1.top;
                if (Disclosure.timeSpentLines.get(j2)=="----")
                    multiplier = (int)(Disclosure.scale*10);

                Disclosure.getCanvas().drawText((String) (Disclosure.timeSpentLines.get(j2)), x, Disclosure.getCursorY() -Disclosure.getScrollOffset(), valuePaint);
                Disclosure.setCursorY(	Disclosure.getCursorY()+multiplier+(int)(Disclosure.scale*4));
            }
        Disclosure.setCursorY(Disclosure.getCursorY()-(int) (Disclosure.scale * 2));
        Calendar.getInstance();

        DateFormat fmt = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);

        Date dateObj = new Date();
        dateObj.setTime(Disclosure.timestamp);
        fmt.format(dateObj);

        // drawTopSolvers continues from the cursor position left here, so it has to run after
        // every detail section.
        if (Disclosure.isTopSolversVisible()) {
            drawTopSolvers();
        }
    }

    /**
     * Builds every paint once. Text sizes multiply by the scale read at this moment; for example,
     * scale 2 gives 28-pixel label and value text and 40-pixel title text. labelPaint and
     * valuePaint share one serif face.
     */
    private void initPaints() {
        dividerPaint = new Paint();
        backgroundPaint = new Paint();
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        dividerPaint.setColor(Color.rgb(156, 162, 168));
        backgroundPaint.setColor(Color.rgb(156, 162, 168));
        titlePaint.setColor(Color.WHITE);
        labelPaint.setColor(Color.BLACK);
        Typeface font = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        labelPaint.setTypeface(font);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTypeface(font);
        titlePaint.setTextSize(20 * Disclosure.scale);
        labelPaint.setTextSize(14 * Disclosure.scale);
        valuePaint.setTextSize(14 * Disclosure.scale);

        blackFillPaint = new Paint();
        blackFillPaint.setColor(Color.rgb(5, 5, 5));
        shadowFillPaint = new Paint();
        shadowFillPaint.setColor(Color.rgb(5, 5, 5));

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.rgb(82, 81, 82));
        outlinePaint.setStrokeWidth(1);
        outlinePaint.setStyle(Paint.Style.STROKE);

        accentPaint = new Paint();
        accentPaint.setColor(Color.rgb(255, 186, 0));
        accentPaint.setStrokeWidth(1);
        accentPaint.setStyle(Paint.Style.STROKE);

        deleteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deleteTextPaint.setColor(Color.rgb(66, 65, 66));
        deleteTextPaint.setTextSize(14 * Disclosure.scale);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.rgb(189, 186, 189));

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.rgb(255, 255, 255));
        highlightPaint.setStrokeWidth(3);
        highlightPaint.setStyle(Paint.Style.STROKE);

        headerPaint = new Paint();
        // headerPaint fills the rounded header box in drawTopBar, so its white colour is the box's
        // colour.
        headerPaint.setFakeBoldText(true);
        headerPaint.setTextSize(16*Disclosure.scale);
        headerPaint.setColor(Color.WHITE);

    }

    /**
     * Draws two ranked lists below the details, the plain one first and then the one with hints,
     * each under a grey bar with a shadowed white title. Each listed row shows a name on the left
     * and a formatted time near the right edge. Rows for the signed-in account are drawn bold and
     * yellow.
     */
    private void drawTopSolvers() {
        int j2;

        Rect rect1 = new Rect();

        Disclosure.setCursorY(Disclosure.getCursorY()+(int)(24*Disclosure.scale));

        int x = (int)(20*Disclosure.scale);

        labelPaint.setColor(Color.rgb(80,80,80));
        labelPaint.setTextSize(20*Disclosure.scale);

        // The bar is a filled rectangle drawn with labelPaint while it is grey, running from
        // 27*scale above the cursor to 2*scale below it. The title is then drawn twice, first in
        // black shifted 2*scale right and down, then in white on top, which gives a drop shadow.
        Disclosure.getCanvas().drawRect((int)(10*Disclosure.scale), Disclosure.getCursorY()-(int)(27*Disclosure.scale)-Disclosure.getScrollOffset(), Disclosure.getScreenWidth()-(int)(10*Disclosure.scale), Disclosure.getCursorY()+(int)(2*Disclosure.scale)-Disclosure.getScrollOffset(), labelPaint);
        labelPaint.setColor(Color.BLACK);
        Disclosure.getCanvas().drawText("Top Solvers", x+(int)(5*Disclosure.scale), Disclosure.getCursorY() - (int)(4*Disclosure.scale) -Disclosure.getScrollOffset(), labelPaint);
        labelPaint.setColor(Color.WHITE);
        Disclosure.getCanvas().drawText("Top Solvers", x+(int)(3*Disclosure.scale), Disclosure.getCursorY() - (int)(6*Disclosure.scale) -Disclosure.getScrollOffset(), labelPaint);
        // labelPaint goes back to 14*scale black, so the rows and the next frame's detail labels
        // draw at normal size.
        labelPaint.setTextSize(14*Disclosure.scale);
        labelPaint.setColor(Color.BLACK);

        // Only entries with a positive time are listed, here and in the hint list below.
        // solverTimes must be at least as long as solverNames, or the lookup throws.
        for (j2 = 0; j2 < Disclosure.solverNames.size(); j2++) {
            if ((Integer) Disclosure.solverTimes.get(j2) <= 0)
                continue;

            // The cursor advances before the visibility test, so rows scrolled out of view still
            // take their 20*scale slot and the rows after them keep their places. Drawing is
            // skipped only for rows more than 20*scale beyond the top or bottom edge.
            Disclosure.setCursorY(Disclosure.getCursorY()+(int)(20*Disclosure.scale));

            // Skip rows outside the visible area
            boolean test1 = Disclosure.getCursorY()-Disclosure.getScrollOffset() > -(int)(20*Disclosure.scale);
            test1 &= Disclosure.getCursorY()-Disclosure.getScrollOffset() < Disclosure.getScreenHeight()+(int)(20*Disclosure.scale);
            if (!test1)
                continue;
            String s = (String) Disclosure.solverNames.get(j2);

            // The signed-in name is read from the preference key "accountValNi", with an empty
            // default, and compared ignoring case. A match switches both paints to bold yellow;
            // the end of the loop body undoes this, so later rows draw in plain black.
            if (s.equalsIgnoreCase(Disclosure.prefs.getString("accountValNi", ""))) {
                labelPaint.setFakeBoldText(true);
                labelPaint.setColor(Color.YELLOW);
                valuePaint.setFakeBoldText(true);
                valuePaint.setColor(Color.YELLOW);
            }

            Disclosure.getCanvas().drawText(s, x, Disclosure.getCursorY() - Disclosure.getScrollOffset(), labelPaint);

            // Splits the time in seconds into hours, minutes and seconds, and builds timeText with
            // hours only when nonzero and seconds padded to two digits. For 125 the result is
            // "2:05": mins becomes 2, leaving 5 seconds, and the 5 is padded to "05". For 45 the
            // result is just "45".
            int time =    (Integer) Disclosure.solverTimes.get(j2);

            int hrs=0;
            int mins =0;
            Disclosure.timeText="";
            if (time>=60) {
                mins=time / 60;
            time=time-(mins*60);
            } else if (time<1)
                Disclosure.timeText="----";

            if (mins>=60) {
                hrs=mins / 60;
                mins=mins-(hrs*60);
            }

            // With whole hours and zero minutes, "00" stands in for the minutes. For example, 3600
            // gives "1:00:00".
            if (hrs>0)
                Disclosure.timeText+=String.valueOf(hrs)+":";
            if (mins>0)
                Disclosure.timeText+=String.valueOf(mins)+":";
            else if (hrs>0&&mins==0)
                Disclosure.timeText+="00:";

            // The text is copied before the seconds are appended, so this copy holds only the hour
            // and minute part.
            Disclosure.timeTextNoSeconds=Disclosure.timeText;
            if (time>0) {
                String s2 = String.valueOf(time);
                if (s2.length()<2)
                    s2="0"+s2;
                if (s2.length()<1)
                    s2+="00";
                Disclosure.timeText+=s2;
            } else if ((mins>0||hrs>0)&&time==0)
                Disclosure.timeText+="00";

            valuePaint.getTextBounds(Disclosure.timeTextNoSeconds,0,Disclosure.timeTextNoSeconds.length(),rect1);
            // Placement is measured from the text without seconds, so the hour and minute part
            // ends 35*scale from the right edge and the seconds run into that margin. For 45
            // seconds the measured text is empty, so "45" starts exactly 35*scale from the edge.
            int i2 = Disclosure.getScreenWidth() - (rect1.right - rect1.left) - (int)(35*Disclosure.scale);

            Disclosure.getCanvas().drawText(Disclosure.timeText, i2, Disclosure.getCursorY() - Disclosure.getScrollOffset(), valuePaint);

            // Restores both shared paints after every row, highlighted or not, so a yellow row
            // does not colour the next one.
            labelPaint.setFakeBoldText(false);
            labelPaint.setColor(Color.BLACK);
            valuePaint.setFakeBoldText(false);
            valuePaint.setColor(Color.BLACK);
        }

        // Leaves 34*scale between the last plain row, or the first header when no row was listed,
        // and the second header bar.
        Disclosure.setCursorY(Disclosure.getCursorY()+(int)(17*2*Disclosure.scale));
        labelPaint.setColor(Color.rgb(80, 80, 80));
        labelPaint.setTextSize(20 * Disclosure.scale);

        Disclosure.getCanvas().drawRect(
                (int)(10*Disclosure.scale),
                Disclosure.getCursorY()-(int)(27*Disclosure.scale) - Disclosure.getScrollOffset(),
                Disclosure.getScreenWidth() - (int)(10*Disclosure.scale),
                Disclosure.getCursorY()+(int)(2*Disclosure.scale) - Disclosure.getScrollOffset(),
                labelPaint
        );

        labelPaint.setColor(Color.BLACK);
        Disclosure.getCanvas().drawText("Top Solvers (with hints)", x+(int)(5*Disclosure.scale), Disclosure.getCursorY() - (int)(4*Disclosure.scale) -Disclosure.getScrollOffset(), labelPaint);
        labelPaint.setColor(Color.WHITE);
        Disclosure.getCanvas().drawText("Top Solvers (with hints)", x+(int)(3*Disclosure.scale), Disclosure.getCursorY() - (int)(6*Disclosure.scale) -Disclosure.getScrollOffset(), labelPaint);
        labelPaint.setTextSize(14*Disclosure.scale);
        labelPaint.setColor(Color.BLACK);

        // Same row rules as the list above, applied to hintSolverNames and hintSolverTimes.
        // hintSolverTimes must be at least as long as hintSolverNames, or the lookup throws.
        for (j2 = 0; j2 < Disclosure.hintSolverNames.size(); j2++) {
            if ((Integer) Disclosure.hintSolverTimes.get(j2) <= 0)
                continue;
            Disclosure.setCursorY(Disclosure.getCursorY()+(int)(20*Disclosure.scale));
            boolean test1 = Disclosure.getCursorY()-Disclosure.getScrollOffset() > -(int)(20*Disclosure.scale);
            test1 &= Disclosure.getCursorY()-Disclosure.getScrollOffset() < Disclosure.getScreenHeight()+(int)(20*Disclosure.scale);
            if (!test1)
                continue;
            String s = (String) Disclosure.hintSolverNames.get(j2);
            if (s.equalsIgnoreCase(Disclosure.prefs.getString("accountValNi", ""))) {
                labelPaint.setFakeBoldText(true);
                labelPaint.setColor(Color.YELLOW);
                valuePaint.setFakeBoldText(true);
                valuePaint.setColor(Color.YELLOW);
            }
            Disclosure.getCanvas().drawText(s, x, Disclosure.getCursorY() - Disclosure.getScrollOffset(), labelPaint);

            int time =   (Integer) Disclosure.hintSolverTimes.get(j2);

            int hrs=0;
            int mins =0;
            Disclosure.timeText="";
            if (time>=60) {
                mins=time / 60;
            time=time-(mins*60);
            } else if (time<1)
                Disclosure.timeText="----";

            if (mins>=60) {
                hrs=mins / 60;
                mins=mins-(hrs*60);
            }

            if (hrs>0)
                Disclosure.timeText+=String.valueOf(hrs)+":";
            if (mins>0)
                Disclosure.timeText+=String.valueOf(mins)+":";
            else if (hrs>0&&mins==0)
                Disclosure.timeText+="00:";

            Disclosure.timeTextNoSeconds=Disclosure.timeText;
            if (time>0) {
                String s2 = String.valueOf(time);
                if (s2.length()<2)
                    s2="0"+s2;
                if (s2.length()<1)
                    s2+="00";
                Disclosure.timeText+=s2;
            } else if ((mins>0||hrs>0)&&time==0)
                Disclosure.timeText+="00";

            valuePaint.getTextBounds(Disclosure.timeTextNoSeconds,0,Disclosure.timeTextNoSeconds.length(),rect1);
            int i2 = Disclosure.getScreenWidth() - (rect1.right - rect1.left) - (int)(35*Disclosure.scale);

            Disclosure.getCanvas().drawText(Disclosure.timeText, i2, Disclosure.getCursorY() - Disclosure.getScrollOffset(), valuePaint);

            labelPaint.setFakeBoldText(false);
            labelPaint.setColor(Color.BLACK);
            valuePaint.setFakeBoldText(false);
            valuePaint.setColor(Color.BLACK);
        }

    }

    /**
     * Catches any Exception thrown anywhere in the drawing chain, so a bad value ends the frame
     * early instead of escaping onDraw. Whatever was drawn before the failure stays on the canvas,
     * and the stack trace is printed only in debug mode.
     */
    public void drawSafely() {
        try {
            drawTopBar();
        } catch(Exception e){
            if (Disclosure.debug) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The canvas is stored in Disclosure because every drawing method fetches it from there. The
     * drawing flag brackets the work, and because drawSafely catches exceptions, the flag is
     * cleared after a failed frame too.
     */
    @Override
    protected void onDraw(Canvas canvas){

        Disclosure.setCanvas(canvas);

        Disclosure.setDrawing(true);
        drawSafely();
        Disclosure.setDrawing(false);
    }

    /**
     * Handles one gesture. DOWN records the start time and position and checks the two top corner
     * buttons. MOVE tracks recent Y samples and scrolls when no button is held. UP checks for a
     * quick tap inside the tap band. Returning true for every event keeps this view receiving the
     * rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        float X = event.getX();
        float Y = event.getY();

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Disclosure.setStartTime(System.currentTimeMillis());
                Disclosure.setAnimationScale( Disclosure.getAnimationScale());
                Disclosure.setCurrentY(Y);

                if (!Disclosure.isTouchLocked()) {

                    // The button zones are the top 90*scale strip's right and left 80*scale. A
                    // press anywhere else resets lastTouchY to Y, so the first MOVE scrolls only
                    // by the distance from this point.
                    if ((Y < 90*Disclosure.scale) & (X > Disclosure.getScreenWidth()- 80*Disclosure.scale)) {
                        Disclosure.setRightButtonPressed(true);
                    }
                    else if ((Y < 90*Disclosure.scale) & (X < 80*Disclosure.scale)) {
                        Disclosure.setLeftButtonPressed(true);
                    }
                    else
                    { Disclosure.setRightButtonPressed(false);
                        Disclosure.setScrolling(false);
                        Disclosure.setLastTouchY(Y);
                    }}

                invalidate();

                Disclosure.setCurrentY(Y);
                Disclosure.setPreviousY(Y);
                // downY keeps the press position for the movement check on UP. currentY and
                // previousY start out equal, so a gesture with no MOVE counts as not dragging on
                // UP.
                Disclosure.downY=Y;

                break;

            case MotionEvent.ACTION_MOVE:
                // With more than one batched historical sample, currentY becomes the oldest
                // sample's Y: the 20 ms test always holds at least for the newest sample itself.
                // previousY and moveInterval then come from the last two samples. Otherwise the
                // old current value moves into previousY and Y becomes current.
                if (event.getHistorySize()>1) {
                    for (int i=0;i<event.getHistorySize();i++)
                        if ((event.getHistoricalEventTime(event.getHistorySize()-1) - (event.getHistoricalEventTime(i))) < 20)  {
                            Disclosure.setCurrentY(event.getHistoricalY(0));
                        }
                } else {
                    Disclosure.setPreviousY(Disclosure.getCurrentY());
                    Disclosure.setCurrentY(Y);
                }

                if (event.getHistorySize()>1) {
                    Disclosure.setPreviousY(event.getHistoricalY(event.getHistorySize()-2));
                    Disclosure.moveInterval=(event.getHistoricalEventTime(event.getHistorySize()-1) - (event.getHistoricalEventTime(event.getHistorySize()-2)));
                }

                // moveInterval has a floor of 4 ms; when there are fewer than two historical
                // samples it keeps its earlier value, and the floor applies to that value too.
                if (Disclosure.moveInterval < 4)
                    Disclosure.moveInterval = 4;

                if (!Disclosure.isTouchLocked()) {
                    // Sliding off the right button, either below the top strip or left of its
                    // zone, releases it and resets lastTouchY, so scrolling resumes from here
                    // without a jump. The left button is released once Y is above cursorY plus
                    // 30*scale minus the scroll offset, where cursorY is wherever the last draw
                    // left it. Otherwise a finger in either top zone presses that button.
                    if (((Y > 90 * Disclosure.scale) | (X < Disclosure.getScreenWidth() - 80 * Disclosure.scale)) & (Disclosure.isRightButtonPressed())) {
                        Disclosure.setRightButtonPressed(false);
                        Disclosure.setLastTouchY(Y);
                    }
                    if (((Y < Disclosure.getCursorY() + 30 * Disclosure.scale-Disclosure.getScrollOffset())) & (Disclosure.isLeftButtonPressed())) {
                        Disclosure.setLeftButtonPressed(false);
                        Disclosure.setLastTouchY(Y);
                    }
                    else {
                        if ((Y < 90 * Disclosure.scale) & (X > Disclosure.getScreenWidth() - 80 * Disclosure.scale))
                            Disclosure.setRightButtonPressed(true);
                        else if ((Y < 90 * Disclosure.scale) & (X < 80 * Disclosure.scale) ) {
                            Disclosure.setLeftButtonPressed(true);
                        }
                    }

                    // Scrolling happens only while neither button is held.
                    if (!Disclosure.isRightButtonPressed() & !Disclosure.isLeftButtonPressed()) {
                        Disclosure.setScrolling(true);
                        updateScroll(X, Y);
                    }
                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:

                // A tap counts only when UP falls strictly between tapMinY and tapMaxY, within 250
                // ms of DOWN, and less than 10 pixels from downY. Example: a press at 400 released
                // at 406 after 150 ms inside the band qualifies; a release at 412 does not.
                if ( 	(Y<Disclosure.getTapMaxY()) &
                        (Y>Disclosure.getTapMinY()) &
                        ( (Disclosure.getStartTime() + 250) > (System.currentTimeMillis())) &
                        ( ( Math.abs( Disclosure.downY-Y )) <10 )
                        )
                {
                    // Exactly one error posts ReportErrorTask, more than one posts
                    // ShowErrorsFound, and zero or a negative count posts NoErrorsFound. Each task
                    // is queued on the handler with this view rather than run inside the touch
                    // callback.
                    Disclosure.hintCount = Disclosure.puzzleData.countErrors();
                    if (Disclosure.hintCount > 0) {
                        if (Disclosure.hintCount == 1) {
                            Disclosure.getHandler().post(new ReportErrorTask(this));
                        } else {
                            Disclosure.getHandler().post(new ShowErrorsFound(this));
                        }
                    } else {
                        Disclosure.getHandler().post(new NoErrorsFound(this));
                    }
                }

                // animationScale keeps its value when the last two tracked Y values are equal and
                // is reset to 1 otherwise.
                if (Disclosure.getPreviousY()==Disclosure.getCurrentY()) {/*NOT DRAGGING? TAP DETECTED*/
                    synchronized (this) {
                        Disclosure.setAnimationScale(Disclosure.getAnimationScale());
                    }
                } else {
                    Disclosure.setAnimationScale(1);
                }
                break;
        }
        return true;
    }
}
