/*
 * Builds and refreshes one row of the clue list: a number and clue text, a hidden arrow button, a
 * small grid preview of the word, and "Across"/"Down" header labels. setupViews creates the whole
 * view tree once, reading layout sizes and colors from global fields on Game. It also writes to
 * several Game fields (textColor, textColorInverse, headerColor, rowHeight, isLowDensity) that
 * other code may read. updateRow is then called for a list position to refill the same views, so
 * each call resets visibility, colors and text before applying the state for that clue.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.core.ImageResourceIds;
import app.core.LayoutMode;

class ClueRowView2 extends TableLayout {
    private ImageView arrowIcon;
    private TextView clueText;
    ImageView previewView;
    private TextView acrossHeaderText;
    private TextView downHeaderText;
    private TextView numberText;
    private LinearLayout previewLayout;
    private RelativeLayout arrowLayout;

    public ClueRowView2() {
        super(Game.getAppContext());
        setupViews();
    }

    /**
     * Game.textColor is set first because the clue, number and header views below take their
     * colors from it.
     */
    private void setupViews() {
        TableRow titleLayout;

        // With the bottom bar shown, night mode picks white text and no night mode picks black;
        // with the bar hidden the text is white whatever the night mode setting.
        if (Game.isBottomBarVisible()) {
            if (Game.prefs.getBoolean("nightMode", false)) {
                Game.textColor = Color.WHITE;
                Game.textColorInverse = Color.BLACK;
            } else {
                Game.textColor = Color.BLACK;
                Game.textColorInverse = Color.WHITE;
            }
        } else {
            Game.textColor = Color.WHITE;
            Game.textColorInverse = Color.BLACK;
        }
        // Headers blend into the screen by using the background color instead of a color of their
        // own.
        Game.headerColor = Game.backgroundColor;
        // In titleLayout column 0 holds the number and column 1 the clue, so only the clue column
        // shrinks or stretches to absorb leftover width.
        setColumnShrinkable(1, true);
        setColumnStretchable(1, true);
        setPadding(0, 0, 0, 0);
        titleLayout = new TableRow(Game.getAppContext());
        LayoutMode.WidthFill_HeightWrap.applyToTableLayout(titleLayout);
        previewLayout = new LinearLayout(Game.getAppContext());
        LayoutMode.WidthFill_HeightWrap.applyToTableLayout(previewLayout);
        // Local copy: the tablet branch below multiplies it by 1.5 without changing
        // Game.displayDensity, which later lines still read unscaled.
        float displayDensity = Game.displayDensity;

        // On large screens rowHeight is recomputed here, before the number and clue widths that
        // depend on it are set.
        if (Game.isLargeScreen()) {
            Game.rowHeight = Game.gridTextSize + Game.cellInset;
        }

        clueText = new TextView(Game.getAppContext());
        numberText = new TextView(Game.getAppContext());
        previewView = new CrosswordGridView(Game.getAppContext(), 0);
        previewView.setPadding(3, 3, 3, 0);
        clueText.setPadding(0, 0, 10, 0);
        // The number gets rowHeight dp and the clue gets the rest of sideColumnWidth, e.g.
        // sideColumnWidth 600, rowHeight 40, density 2 gives number 80 px and clue 520 px.
        clueText.setWidth((int) (Game.sideColumnWidth - (Game.rowHeight * Game.displayMetrics.density)));
        numberText.setPadding(0, 0, (int) (3.0F * Game.displayDensity), 0);
        numberText.setGravity(Gravity.RIGHT);
        numberText.setWidth((int) (Game.rowHeight * Game.displayMetrics.density));
        DisplayMetrics mp = new DisplayMetrics();
        // The cast requires Game.getAppContext() to be an Activity; any other context throws
        // ClassCastException here, during construction.
        Activity activity = (Activity) Game.getAppContext();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(mp);

        // Densities below 1.0 mark the device as low density; this code only ever sets the flag to
        // true.
        if (mp.density < 1.0F) {
            Game.isLowDensity = true;
        }

        if (!Game.isLowDensity) {
            if (Game.isTablet) {
                displayDensity *= 1.5F;
            }

            clueText.setTextSize((float) 12 * displayDensity);
            numberText.setTextSize((float) 12 * displayDensity);
        }

        clueText.setTextColor(Game.textColor);
        clueText.setTypeface(null, Typeface.BOLD);
        numberText.setTextColor(Game.textColor);
        numberText.setTypeface(null, Typeface.BOLD);
        clueText.setTextSize(Game.getTitleTextSize());
        numberText.setTextSize(Game.getTitleTextSize());
        getResources();
        acrossHeaderText = new TextView(Game.getAppContext());
        // Headers are larger than clue text by Game.textPadding and centred, e.g. title size 14
        // and padding 4 give 18.
        acrossHeaderText.setTextSize(Game.getTitleTextSize() + Game.textPadding);
        acrossHeaderText.setGravity(Gravity.CENTER);
        acrossHeaderText.setTypeface(Game.typefaceFutura, Typeface.BOLD);
        acrossHeaderText.setBackgroundColor(Game.headerColor);
        acrossHeaderText.setTextColor(Game.textColor);
        getResources();
        downHeaderText = new TextView(Game.getAppContext());
        downHeaderText.setTextSize(Game.getTitleTextSize() + Game.textPadding);
        downHeaderText.setGravity(Gravity.CENTER);
        downHeaderText.setTypeface(Game.typefaceFutura, Typeface.BOLD);
        downHeaderText.setBackgroundColor(Game.headerColor);
        downHeaderText.setTextColor(Game.textColor);
        titleLayout.addView(numberText);
        titleLayout.addView(clueText);
        // The preview is full screen width and 30 dp high, or Game.animSpeed dp high when the
        // bottom bar is shown, e.g. animSpeed 40 at density 2 gives 80 px.
        LinearLayout.LayoutParams previewLayoutParams = new LinearLayout.LayoutParams(Game.getScreenWidth(), (int) (30.0F * Game.displayDensity));

        if (Game.isBottomBarVisible()) {
            previewLayoutParams = new LinearLayout.LayoutParams(Game.getScreenWidth(), (int) (Game.animSpeed * Game.displayDensity));
        }

        previewLayout.addView(previewView, previewLayoutParams);
        arrowIcon = new ImageView(Game.getAppContext());
        arrowIcon.setBackgroundResource(ImageResourceIds.clueArrow);
        // The arrow starts hidden; updateRow shows it only for clues marked active.
        arrowIcon.setVisibility(View.GONE);
        // The arrow is a fixed 27 x 25 dp, right-aligned inside a full-width tray.
        RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams((int) (27.0F * Game.displayMetrics.density),
                (int) (25.0F * Game.displayMetrics.density));
        arrowLayout = new RelativeLayout(Game.getAppContext());
        arrowLayout.setGravity(Gravity.RIGHT);
        // The right padding uses the local density, so on tablets it is 1.5 times wider than on
        // other devices of the same density.
        arrowLayout.setPadding(0, 0, (int) (7.0F * displayDensity), 0);
        TableLayout.LayoutParams arrowLayoutTrayParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        arrowLayout.addView(arrowIcon, arrowLayoutParams);
        // The order of these addView calls fixes the vertical order: across header, number and
        // clue, arrow tray, preview, down header.
        addView(acrossHeaderText);
        addView(titleLayout);
        addView(arrowLayout, arrowLayoutTrayParams);
        previewLayoutParams = new LinearLayout.LayoutParams(Game.getScreenWidth(), (int) (30.0F * Game.displayDensity));

        if (Game.isBottomBarVisible()) {
            previewLayoutParams = new LinearLayout.LayoutParams(Game.getScreenWidth(), (int) (Game.displayDensity * Game.animSpeed));
        }

        addView(previewLayout, previewLayoutParams);
        addView(downHeaderText);
    }

    /**
     * Any exception in the body is caught at the end and printed only when Game.debugEnabled is
     * set, so a failure part way through leaves the row with whatever was already applied.
     */
    public void updateRow(final int position, final boolean selected) {
        try {
            // Active clues show the arrow with a click listener bound to this row and position;
            // other clues hide it.
            if (Game.clues[position].isActive) {
                arrowIcon.setVisibility(View.VISIBLE);
                arrowIcon.setOnClickListener(new PuzzleClickListener(this, position));
            } else {
                arrowIcon.setVisibility(View.GONE);
            }

            CrosswordGridView pv;

            // The cast holds because setupViews creates previewView as a CrosswordGridView;
            // setWordIndex then invalidate redraws the preview for this clue's word.
            pv = (CrosswordGridView) previewView;
            pv.setWordIndex(position);
            pv.invalidate();
            // Rows are reused, so the background is cleared before the branches below set it for
            // this clue.
            this.setBackgroundColor(Color.TRANSPARENT);

            // With the bottom bar shown, the row's state is shown through background colors;
            // without it, only through text colors.
            if (Game.isBottomBarVisible()) {
                // The current clue is the one whose wordId equals gameState.clue.wordId; in night
                // mode its text is forced to black on the selected background, and a filled clue
                // gets a grey number.
                if (Game.hintsAdapter.getItem(position).wordId == Game.gameState.clue.wordId) {
                    setBackgroundColor(Game.selectedColor);
                    clueText.setTextColor(Game.textColor);

                    if (Game.prefs.getBoolean("nightMode", false)) {
                        clueText.setTextColor(Color.BLACK);
                    }

                    if (Game.puzzleView.isClueFilled(position)) {
                        numberText.setTextColor(Color.GRAY);
                    } else {
                        numberText.setTextColor(Game.textColor);

                        if (Game.prefs.getBoolean("nightMode", false)) {
                            numberText.setTextColor(Color.BLACK);
                        }
                    }
                } else {

                    // Other clues are grey when filled and textColor otherwise; the checks below
                    // may then change their background.
                    if (Game.puzzleView.isClueFilled(position)) {
                        clueText.setTextColor(Color.GRAY);
                        numberText.setTextColor(Color.GRAY);
                    } else {
                        clueText.setTextColor(Game.textColor);
                        numberText.setTextColor(Game.textColor);
                    }

                    // If otherGameState or its clue is null the exception is swallowed here,
                    // leaving the colors above and a transparent background.
                    try {
                        if (Game.hintsAdapter.getItem(position).wordId == Game.otherGameState.clue.wordId) {

                            if (Game.puzzleView.isClueFilled(position)) {
                                clueText.setTextColor(Color.GRAY);
                                numberText.setTextColor(Color.GRAY);
                            } else {
                                clueText.setTextColor(Game.textColor);
                                numberText.setTextColor(Game.textColor);

                                if (Game.prefs.getBoolean("nightMode", false)) {
                                    clueText.setTextColor(Color.BLACK);
                                    numberText.setTextColor(Color.BLACK);
                                }
                            }

                            setBackgroundColor(Game.highlightColor);
                        } else if (Game.puzzleView.hasCrossingWith(Game.downAdapter.getItem(position))) {

                            if (Game.prefs.getBoolean("nightMode", false)) {
                                clueText.setTextColor(Color.BLACK);
                                numberText.setTextColor(Color.BLACK);
                            }

                            setBackgroundColor(Color.rgb(211, 211, 211));
                        } else {
                            setBackgroundColor(Color.TRANSPARENT);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else if (Game.hintsAdapter.getItem(position).wordId == Game.gameState.clue.wordId) {
                // Without the bottom bar the number is grey in every branch; only the clue text
                // colour shows selection, highlight or filled state.
                clueText.setTextColor(Game.selectedColor);
                numberText.setTextColor(Color.GRAY);
            } else {
                if (Game.puzzleView.isClueFilled(position)) {
                    clueText.setTextColor(Color.GRAY);
                    numberText.setTextColor(Color.GRAY);
                } else {
                    clueText.setTextColor(Game.textColor);
                    numberText.setTextColor(Color.GRAY);
                }

                try {
                    if (Game.hintsAdapter.getItem(position).wordId == Game.otherGameState.clue.wordId) {
                        clueText.setTextColor(Game.highlightColor);
                        numberText.setTextColor(Color.GRAY);
                    }
                } catch (Exception firstError) {

                    // After a failed lookup the clue states are refreshed and the check retried
                    // once; a match then uses a fixed light blue instead of highlightColor.
                    Game.puzzleView.refreshClueStates();
                    try {

                        if (Game.hintsAdapter.getItem(position).wordId == Game.otherGameState.clue.wordId) {
                            clueText.setTextColor(Color.rgb(182, 213, 255));
                            numberText.setTextColor(Color.GRAY);
                        }

                    } catch (Exception ignored) {
                    }
                }
            }

            // The number comes from the across or down number array, indexed by the clue's own
            // index rather than by its list position.
            if (Game.hintsAdapter.getItem(position).direction == "ACROSS") {
                numberText.setText(Integer.toString(Game.puzzleModel.getAcrossNumbers()[Game.clues[position].index]));
            } else {
                numberText.setText(Integer.toString(Game.puzzleModel.getDownNumbers()[Game.clues[position].index]));
            }

            // A clue already ending in ")" is taken to carry its length, e.g. "Feline (3)" is
            // shown as is while "Feline" with length 3 becomes "Feline (3)". An empty clueText
            // makes substring throw, which the outer catch absorbs.
            String source = Game.clues[position].clueText;

            if (source.substring(source.length() - 1, Game.clues[position].clueText.length()).equals(")")) {
                clueText.setText(Game.clues[position].spannedClue);
            } else {
                clueText.setText(TextUtils.concat(Game.clues[position].spannedClue, " (" + String.valueOf(Game.clues[position].length) + ")"));
            }

            // The first row hides both headers; acrossHeaderText gets its text but is not shown.
            if (position == 0) {
                acrossHeaderText.setText("Across");
                acrossHeaderText.setVisibility(View.GONE);
                downHeaderText.setVisibility(View.GONE);
            } else {

                // The Down header appears on the last flagged clue before an unflagged one, e.g.
                // flags true, true, false show it on position 1; the last position never shows it.
                if (position < Game.clues.length - 1 && Game.clues[position].isFlagged && !Game.clues[position + 1].isFlagged) {
                    downHeaderText.setText("Down");

                    downHeaderText.setVisibility(View.VISIBLE);
                    acrossHeaderText.setVisibility(View.GONE);
                } else {
                    acrossHeaderText.setVisibility(View.GONE);
                    downHeaderText.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

            if (Game.debugEnabled) {
                e.printStackTrace();
            }

            return;
        }
    }
}
