/*
 * Builds and fills one row of the clue list: a table with an Across header, a number-and-clue row,
 * a hidden arrow strip and a Down header. The constructor lays out the views once and also writes
 * shared colour and size values into Game, so those globals change whenever a row is created.
 * bindRow is then called with a clue index. It recolours the row from the current and other game
 * states, night mode and whether the clue is filled, then sets the number, clue text and header
 * visibility. Any exception while binding is swallowed, leaving the row partly updated.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

class ClueItemView extends TableLayout {
    private TextView clueTextView;
    private TextView numberTextView;
    private TextView acrossLabel;
    private TextView downLabel;
    private RelativeLayout arrowContainer;
    private ImageView arrowIcon;

    public ClueItemView() {
        super(Game.getAppContext());
        buildLayout();
    }

    private void buildLayout() {
        // Text colours are global. With the bottom bar shown they follow the nightMode preference
        // (default false, so black text on white); without it, text is always white on black.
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
        // Headers take the background colour, so the Across and Down labels blend into the list.
        Game.headerColor = Game.backgroundColor;
        // Column 1 holds the clue text; letting it shrink and stretch lets long clues wrap instead
        // of widening the row.
        setColumnShrinkable(1, true);
        setColumnStretchable(1, true);
        setPadding(0, 0, 0, 0);
        ViewGroup row = new TableRow(Game.getAppContext());
        float density = Game.displayDensity;
        clueTextView = new TextView(Game.getAppContext());
        numberTextView = new TextView(Game.getAppContext());
        // On large screens rowHeight is recomputed from the grid text size plus the inset; it is
        // shared, so other readers of Game.rowHeight see the change.
        if (Game.isLargeScreen()) {
            Game.rowHeight = Game.gridTextSize + Game.cellInset;
        }
        clueTextView.setPadding(0, 0, 4, 0);
        // The number column is rowHeight dp wide and the clue gets the rest of the side column;
        // e.g. sideColumnWidth 300, rowHeight 30 and density 2 give a 240 px clue and a 60 px
        // number.
        clueTextView.setWidth((int) (Game.sideColumnWidth - (Game.rowHeight * Game.screenMetrics.density)));
        numberTextView.setPadding(0, 0, (int) (3.0f * Game.displayDensity), 0);
        // Right-aligned, so numbers line up against the clue.
        numberTextView.setGravity(Gravity.RIGHT);
        numberTextView.setWidth((int) (Game.rowHeight * Game.screenMetrics.density));
        // The real display density comes from the window; a value below 1.0 marks the device as
        // low density, a flag this code sets but never clears.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) Game.getAppContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (displayMetrics.density < 1.0f) {
            Game.isLowDensity = true;
        }
        // Tablets multiply the local density by 1.5, e.g. 2.0 becomes 3.0 and the text size 12 × 3
        // = 36.
        if (!Game.isLowDensity) {
            if (Game.isTablet) {
                density *= 1.5f;
            }
            clueTextView.setTextSize(12.0f * density);
            numberTextView.setTextSize(12.0f * density);
        }
        clueTextView.setTextColor(Game.textColor);
        clueTextView.setTypeface(null, Typeface.BOLD);
        numberTextView.setTextColor(Game.textColor);
        numberTextView.setTypeface(null, Typeface.BOLD);
        // These calls replace the sizes set just above, so the tablet factor survives only in
        // density, which is used again for the arrow padding.
        clueTextView.setTextSize(Game.getTitleTextSize());
        numberTextView.setTextSize(Game.getTitleTextSize());
        acrossLabel = new TextView(Game.getAppContext());
        acrossLabel.setPadding(5, 0, 0, 0);
        acrossLabel.setTextSize(Game.getTitleTextSize() + Game.textPadding);
        acrossLabel.setGravity(Gravity.CENTER);
        acrossLabel.setTypeface(Game.typefaceFutura, Typeface.BOLD);
        acrossLabel.setBackgroundColor(Game.headerColor);
        acrossLabel.setTextColor(Game.textColor);
        downLabel = new TextView(Game.getAppContext());
        downLabel.setPadding(5, 0, 0, 0);
        downLabel.setTextSize(Game.getTitleTextSize() + Game.textPadding);
        downLabel.setGravity(Gravity.CENTER);
        downLabel.setTypeface(Game.typefaceFutura, Typeface.BOLD);
        downLabel.setBackgroundColor(Game.headerColor);
        downLabel.setTextColor(Game.textColor);
        row.addView(numberTextView);
        row.addView(clueTextView);
        // The arrow starts hidden; bindRow shows it only for active clues.
        arrowIcon = new ImageView(Game.getAppContext());
        arrowIcon.setBackgroundResource(app.core.ImageResourceIds.clueArrowImage);
        arrowIcon.setVisibility(View.GONE);
        // The arrow image is fixed at 27 × 25 dp, converted to pixels with the screen density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (27.0f * Game.screenMetrics.density), (int) (25.0f * Game.screenMetrics.density));
        arrowContainer = new RelativeLayout(Game.getAppContext());
        arrowContainer.setGravity(Gravity.RIGHT);
        // Right padding uses the possibly tablet-scaled density, e.g. 7 × 3 = 21 px on a
        // 2.0-density tablet.
        arrowContainer.setPadding(0, 0, (int) (density * 7.0f), 0);
        android.widget.TableLayout.LayoutParams layoutParams2 = new android.widget.TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowContainer.addView(arrowIcon, layoutParams);
        android.widget.TableLayout.LayoutParams layoutParams3 = new android.widget.TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Child order sets the vertical order: Across header, clue row, arrow strip, Down header.
        // Both headers share the same layoutParams3 object.
        addView(acrossLabel, layoutParams3);
        addView(row);
        addView(arrowContainer, layoutParams2);
        addView(downLabel, layoutParams3);
        app.core.DebugLog.log(getClass().getSimpleName(), "CellRendererView created");
    }

    /**
     * Indexes at or beyond Game.clues.length leave the row exactly as it was.
     */
    public void bindRow(int index, boolean selected) {
        PuzzleClue[] clues = Game.clues;
        if (index < clues.length) {
            // Each call for an active clue attaches a new CellClickListener carrying this index,
            // replacing the earlier one.
            if (clues[index].isActive) {
                arrowIcon.setVisibility(View.VISIBLE);
                arrowIcon.setOnClickListener(new CellClickListener(this, index));
            } else {
                arrowIcon.setVisibility(View.GONE);
            }
            try {
                // The background is reset first, so a row rebound to another clue does not keep an
                // old highlight.
                setBackgroundColor(Color.TRANSPARENT);
                // With the bottom bar visible, state is shown by background colour; otherwise it
                // is shown only by text colour.
                if (Game.isBottomBarVisible()) {
                    // The row whose word matches the clue selected in gameState gets the selected
                    // background. Night mode forces black text on it, and a filled clue greys only
                    // its number.
                    if (Game.listAdapter.getItem(index).wordId == Game.gameState.clue.wordId) {
                        setBackgroundColor(Game.selectedColor);
                        clueTextView.setTextColor(Game.textColor);
                        if (Game.prefs.getBoolean("nightMode", false)) {
                            clueTextView.setTextColor(Color.BLACK);
                        }
                        if (Game.puzzleView.isClueFilled(index)) {
                            numberTextView.setTextColor(Color.GRAY);
                        } else {
                            numberTextView.setTextColor(Game.textColor);
                            if (Game.prefs.getBoolean("nightMode", false)) {
                                numberTextView.setTextColor(Color.BLACK);
                            }
                        }
                    } else {
                        // For every other row, filled clues are greyed and the rest use the normal
                        // text colour; the checks below may then override this.
                        if (Game.puzzleView.isClueFilled(index)) {
                            clueTextView.setTextColor(Color.GRAY);
                            numberTextView.setTextColor(Color.GRAY);
                        } else {
                            clueTextView.setTextColor(Game.textColor);
                            numberTextView.setTextColor(Game.textColor);
                        }
                        // Any exception in this block is ignored, keeping the colours chosen
                        // above.
                        try {
                            // The clue matching otherGameState's word gets the highlight
                            // background.
                            if (Game.listAdapter.getItem(index).wordId == Game.otherGameState.clue.wordId) {
                                if (Game.puzzleView.isClueFilled(index)) {
                                    clueTextView.setTextColor(Color.GRAY);
                                    numberTextView.setTextColor(Color.GRAY);
                                } else {
                                    clueTextView.setTextColor(Game.textColor);
                                    numberTextView.setTextColor(Game.textColor);
                                    if (Game.prefs.getBoolean("nightMode", false)) {
                                        clueTextView.setTextColor(Color.BLACK);
                                        numberTextView.setTextColor(Color.BLACK);
                                    }
                                }
                                setBackgroundColor(Game.highlightColor);
                            } else if (Game.puzzleView.hasCrossingWith(Game.downAdapter.getItem(index))) {
                                if (Game.prefs.getBoolean("nightMode", false)) {
                                    clueTextView.setTextColor(Color.BLACK);
                                    numberTextView.setTextColor(Color.BLACK);
                                }
                                setBackgroundColor(Color.rgb(211, 211, 211));
                            } else {
                                setBackgroundColor(Color.TRANSPARENT);
                            }
                        } catch (Exception e2) {
                        }
                    }
                } else if (Game.listAdapter.getItem(index).wordId == Game.gameState.clue.wordId) {
                    clueTextView.setTextColor(Game.selectedColor);
                    numberTextView.setTextColor(Color.GRAY);
                } else {
                    if (Game.puzzleView.isClueFilled(index)) {
                        clueTextView.setTextColor(Color.GRAY);
                        numberTextView.setTextColor(Color.GRAY);
                    } else {
                        clueTextView.setTextColor(Game.textColor);
                        numberTextView.setTextColor(Color.GRAY);
                    }
                    try {
                        // The other state's clue is marked by highlight-coloured text, overriding
                        // the filled and unfilled colours.
                        if (Game.listAdapter.getItem(index).wordId == Game.otherGameState.clue.wordId) {
                            clueTextView.setTextColor(Game.highlightColor);
                            numberTextView.setTextColor(Color.GRAY);
                        }
                    } catch (Exception e3) {
                    }
                }
                numberTextView.setText(Game.clues[index].numberText);
                String clueText = Game.clues[index].clueText;
                // A clue already ending in ')' is shown as is; otherwise its length is appended,
                // e.g. a 5-letter clue becomes 'clue text (5)'. An empty clue text makes substring
                // throw, and the outer catch then skips the rest.
                if (clueText.substring(clueText.length() - 1, Game.clues[index].clueText.length()).equals(")")) {
                    clueTextView.setText(Game.clues[index].spannedClue);
                } else {
                    clueTextView.setText(TextUtils.concat(Game.clues[index].spannedClue, " (" + String.valueOf(Game.clues[index].length) + ")"));
                }
                // Row 0 sets the Across text but hides it. A Down header appears only on a flagged
                // clue whose next clue is unflagged, and every other row hides both headers.
                if (index == 0) {
                    acrossLabel.setText("Across");
                    acrossLabel.setVisibility(View.GONE);
                    downLabel.setVisibility(View.GONE);
                } else if (index < Game.clues.length - 1 && Game.clues[index].isFlagged && !Game.clues[index + 1].isFlagged) {
                    downLabel.setText("Down");
                    downLabel.setVisibility(View.VISIBLE);
                    acrossLabel.setVisibility(View.GONE);
                } else {
                    acrossLabel.setVisibility(View.GONE);
                    downLabel.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Binding errors are printed only when debugEnabled; the row keeps whatever was
                // set before the failure.
                if (Game.debugEnabled) {
                    e.printStackTrace();
                }
            }
        }
    }
}
