/*
 * Builds a clue header as a TableLayout whose rows, top to bottom, are an "Across" label, a number
 * and clue text row, a clue icon, a row of answer boxes drawn by a CrosswordGridView, and a "Down"
 * label. The constructor builds the layout once, and bindRow fills it in for one list position.
 * Building also writes shared Game fields (text colours, headerColor, rowHeight, isLowDensity)
 * that other views read. bindRow maps the position to a clue index, then chooses the icon, box
 * visibility, colours from selection, crossing, filled and night-mode state, the clue number, the
 * text with its length suffix, and the section labels.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

class ClueHeaderView extends TableLayout {
	private LinearLayout boxesLayout;
	private TextView numberText;
	private TextView clueText;
	private RelativeLayout iconLayout;
	private ImageView iconView;

	private TextView downLabel;
	private TextView acrossLabel;

	/**
	 * Holds a CrosswordGridView typed as ImageView; bindRow casts it back to set the word to draw.
	 */
	ImageView boxView;

	public ClueHeaderView() {
		super(Game.getAppContext());
		this.buildLayout();
	}

	private void buildLayout() {
		// With the bottom bar visible, the nightMode preference chooses white-on-black or
		// black-on-white text; without it, text is always white. These values go into shared Game
		// fields, so later views that read them see the same choice.
		if (Game.isBottomBarVisible()) {

			SharedPreferences prefs = Game.prefs;
			if (prefs.getBoolean("nightMode", false)) {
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

		// The header colour is copied once here, so later changes to backgroundColor do not reach
		// labels that were already built.
		Game.headerColor = Game.backgroundColor;

		// Column 1, the clue text, stretches and shrinks, so the number in column 0 keeps its
		// fixed width.
		this.setColumnShrinkable(1, true);
		this.setColumnStretchable(1, true);
		this.setPadding(0, 0, 0, 0);
		TableRow headerBarRow = new TableRow(Game.getAppContext());
		LayoutMode WhatoWhat = LayoutMode.WidthFill_HeightWrap;
		WhatoWhat.applyToTableLayout(headerBarRow);
		boxesLayout = new LinearLayout(Game.getAppContext());
		WhatoWhat.applyToTableLayout(boxesLayout);

		// dm starts as the display density, is raised by 1.5 times on tablets below, and is reused
		// for the icon padding.
		float dm = Game.displayDensity;

		if (Game.isLargeScreen()) {
			// On large screens rowHeight becomes gridTextSize plus cellInset, and it sets the
			// widths of both text columns below.
			Game.rowHeight = Game.gridTextSize + Game.cellInset;
		}

		this.clueText = new TextView(Game.getAppContext());
		this.numberText = new TextView(Game.getAppContext());
		this.numberText.setGravity(Gravity.RIGHT);
		this.boxView = new CrosswordGridView(Game.getAppContext(), 0);
		boxView.setPadding(3, 3, 3, 0);
		this.clueText.setPadding(0, 0, 10, 0);

		// The clue width is the side column width minus the number column width in pixels. For
		// example, sideColumnWidth 600, rowHeight 40 and density 2 give a clue width of 520 px and
		// a number width of 80 px.
		this.clueText.setWidth((int) (Game.sideColumnWidth - Game.rowHeight
				* Game.displayMetrics.density));
		this.numberText.setPadding(0, 0, (int) (3.0F * Game.displayDensity), 0);
		this.numberText.setGravity(Gravity.RIGHT);
		this.numberText.setWidth((int) (Game.rowHeight * Game.displayMetrics.density));
		this.numberText.setTextSize(15.0F * Game.displayDensity);

		// Reads the real metrics from the activity's window. The getAppContext result must be an
		// Activity or the cast fails. A density below 1 sets isLowDensity, which nothing here
		// clears.
		DisplayMetrics metrics = new DisplayMetrics();
		Context myContext = Game.getAppContext();
		((Activity) myContext).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		if (metrics.density < 1.0f)
			Game.isLowDensity = true;

		if (!Game.isLowDensity) {
		if (Game.isTablet)
			dm = dm * 1.5f;

		this.clueText.setTextSize(12.0F * dm);
		this.numberText.setTextSize(12.0F * dm);
		}


		this.clueText.setTextColor(Game.textColor);
		this.clueText.setTypeface(null, Typeface.BOLD);
		this.numberText.setTextColor(Game.textColor);
		this.numberText.setTypeface(null, Typeface.BOLD);
		// Both texts are set last to the shared title size, with bold style and the shared text
		// colour.
		this.clueText.setTextSize(Game.getTitleTextSize());
		this.numberText.setTextSize(Game.getTitleTextSize());
		this.getResources();

		this.acrossLabel = new TextView(Game.getAppContext());
		this.acrossLabel.setPadding(5, 0, 0, 0);
		// Both section labels use the title size plus textPadding, centred bold Futura text on
		// headerColor.
		this.acrossLabel.setTextSize(Game.getTitleTextSize()
				+ Game.textPadding);
		this.acrossLabel.setGravity(Gravity.CENTER);
		this.acrossLabel.setTypeface(Game.typefaceFutura, Typeface.BOLD);
		this.acrossLabel.setBackgroundColor(Game.headerColor);
		this.acrossLabel.setTextColor(Game.textColor);
		this.getResources();
		this.downLabel = new TextView(Game.getAppContext());
		this.downLabel.setPadding(5, 0, 0, 0);
		this.downLabel.setTextSize(Game.getTitleTextSize()
				+ Game.textPadding);
		this.downLabel.setGravity(Gravity.CENTER);
		this.downLabel.setTypeface(Game.typefaceFutura, Typeface.BOLD);
		this.downLabel.setBackgroundColor(Game.headerColor);
		this.downLabel.setTextColor(Game.textColor);

		headerBarRow.addView(this.numberText);
		headerBarRow.addView(this.clueText);

		// The boxes strip is 30 dp high by default, or animSpeed dp high when the bottom bar is
		// visible.
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
				Game.getScreenWidth(), (int) (30 * Game.displayDensity));

		if (Game.isBottomBarVisible()) {
			headerParams = new LinearLayout.LayoutParams(Game.getScreenWidth(),
					(int) (Game.animSpeed * Game.displayDensity));
		}

		LinearLayout.LayoutParams boxParams = headerParams;
		this.boxesLayout.addView(this.boxView, boxParams);

		this.iconView = new ImageView(Game.getAppContext());
		this.iconView.setBackgroundResource(ImageResourceIds.clueIcon);
		this.iconView.setVisibility(View.GONE);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(int) (27.0F * Game.displayMetrics.density),
				(int) (25.0F * Game.displayMetrics.density));
		this.iconLayout = new RelativeLayout(Game.getAppContext());
		this.iconLayout.setGravity(Gravity.RIGHT);
		this.iconLayout.setPadding(0, 0, (int) (7.0F * dm), 0);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the icon row spans the table width.
		TableLayout.LayoutParams iconLayoutParams = new TableLayout.LayoutParams(
				-1, -2);
		this.iconLayout.addView(this.iconView, layoutParams);

		this.addView(this.acrossLabel);
		this.addView(headerBarRow);
		this.addView(this.iconLayout, iconLayoutParams);
		// The boxes row gets its own params object, built by the same height rule, when it is
		// added to the table.
		headerParams = new LinearLayout.LayoutParams(Game.getScreenWidth(),
				(int) (30 * Game.displayDensity));
		if (Game.isBottomBarVisible()) {
			headerParams = new LinearLayout.LayoutParams(Game.getScreenWidth(),
					(int) (Game.animSpeed * Game.displayDensity));

		}
		this.addView(this.boxesLayout, headerParams);

		this.addView(this.downLabel);

	}

	/**
	 * The clue index is the position plus firstDownClueIndex. Any exception is printed and leaves
	 * the view only partly bound.
	 */
	public void bindRow(int position, boolean force) {
		try {
			int offset = 0;
			offset = CrosswordView2.firstDownClueIndex(Game.puzzleView);
			int i = position + offset;

			// Only active clues show the icon, whose click listener receives the clue index.
			if (Game.clues[i].isActive) {
				this.iconView.setVisibility(View.VISIBLE);
				this.iconView.setOnClickListener(new ItemClickListener(this, i));
			} else {
				this.iconView.setVisibility(View.GONE);
			}

			String word = Game.downAdapter.getItem(i).clueText;

			SharedPreferences prefs = Game.prefs;
			boolean showBoxes = prefs.getBoolean("showBoxes", false);
			// Boxes are shown whenever the showBoxes preference is set or the device is not a
			// tablet; the grid view is pointed at this clue and redrawn.
			if (showBoxes | !Game.isTablet) {
				this.boxesLayout.setVisibility(View.VISIBLE);

				((CrosswordGridView) this.boxView).setWordIndex(i);
				((CrosswordGridView) this.boxView).invalidate();
			} else {
				this.boxesLayout.setVisibility(View.GONE);
			}
			{
				// The background is reset first because row views are reused for other clues.
				this.setBackgroundColor(Color.TRANSPARENT);
				if (Game.isBottomBarVisible()) {
					// Bottom-bar style: the row whose word matches the current game clue gets
					// selectedColor as its background, and its number turns grey once the clue is
					// filled.
					if (Game.downAdapter.getItem(i).wordId == Game.gameState.clue.wordId) {
						this.setBackgroundColor(Game.selectedColor);

						this.clueText.setTextColor(Game.textColor);
						if (prefs.getBoolean("nightMode", false)) {
							this.clueText.setTextColor(Color.BLACK);
						}

						if (Game.puzzleView.isClueFilled(i)) {
							this.numberText.setTextColor(Color.GRAY);
						} else {
							this.numberText.setTextColor(Game.textColor);
							if (prefs.getBoolean("nightMode", false)) {
								this.numberText.setTextColor(Color.BLACK);
							}
						}

					} else {
						if (Game.puzzleView.isClueFilled(i)) {
							this.clueText.setTextColor(Color.GRAY);
							this.numberText.setTextColor(Color.GRAY);
						} else {
							this.clueText.setTextColor(Game.textColor);
							this.numberText.setTextColor(Game.textColor);
						}
						boolean result = false;
						try {
							// If otherGameState or its clue is null, the resulting exception is
							// swallowed, and the colours chosen from the filled state above are
							// kept.
							result = Game.downAdapter.getItem(i).wordId == Game.otherGameState.clue.wordId;

							if (result) {
								if (Game.puzzleView.isClueFilled(i)) {
									this.clueText.setTextColor(Color.GRAY);
									this.numberText.setTextColor(Color.GRAY);
								} else {
									this.clueText.setTextColor(Game.textColor);
									this.numberText.setTextColor(Game.textColor);
									if (prefs.getBoolean("nightMode", false)) {
										this.clueText.setTextColor(Color.BLACK);
										this.numberText
												.setTextColor(Color.BLACK);
									}
								}
								// A match with the other game state's clue gets highlightColor as
								// its background; failing that, a word crossing the current one
								// gets a fixed grey background.
								this.setBackgroundColor(Game.highlightColor);
							} else {
								if (Game.puzzleView.hasCrossingWith(Game.downAdapter
										.getItem(i))) {
									if (prefs.getBoolean("nightMode", false)) {
										this.clueText.setTextColor(Color.BLACK);
										this.numberText
												.setTextColor(Color.BLACK);
									}

									this.setBackgroundColor(Color.rgb(211, 211,
											211));
								} else {
									this.setBackgroundColor(Color.TRANSPARENT);
								}
							}
						} catch (Exception e) {
						}
					}
				} else {
					// Without the bottom bar, only text colours mark state and the background
					// stays transparent.
					if (Game.downAdapter.getItem(i).wordId == Game.gameState.clue.wordId) {
						this.clueText.setTextColor(Game.selectedColor);
						this.numberText.setTextColor(Color.GRAY);
					} else {
						if (Game.puzzleView.isClueFilled(i)) {
							this.clueText.setTextColor(Color.GRAY);
							this.numberText.setTextColor(Color.GRAY);
						} else {
							this.clueText.setTextColor(Game.textColor);
							this.numberText.setTextColor(Color.GRAY);
						}

						try {
							boolean e = Game.downAdapter.getItem(i).wordId == Game.otherGameState.clue.wordId;
							if (e) {
								this.clueText.setTextColor(Game.highlightColor);
								this.numberText.setTextColor(Color.GRAY);
							}
						} catch (Exception e) {
							// When the other-state comparison throws, findCrossing is called and
							// the comparison is retried, marking a match with a fixed RGB text
							// colour.
							Game.puzzleView.findCrossing();
							try {
								if (Game.downAdapter.getItem(i).wordId == Game.otherGameState.clue.wordId) {
									this.clueText.setTextColor(Color.rgb(182,
											213, 255));
									this.numberText.setTextColor(Color.GRAY);

								}
							} catch (Exception e2) {
							}
						}
					}
				}
			}

			if (Game.downAdapter.getItem(i).direction == "ACROSS") {
				// The clue's index selects its printed number from the across or down number array
				// of the puzzle model.
				this.numberText.setText(Integer.toString(Game.puzzleModel.getAcrossNumbers()[Game.clues[i].index]));
			} else {
				this.numberText.setText(Integer.toString(Game.puzzleModel.getDownNumbers()[Game.clues[i].index]));
			}

			// An empty clue text makes substring throw, and the outer catch then skips the number,
			// text and labels that follow.
			String ender = Game.clues[i].clueText.substring(
					Game.clues[i].clueText.length() - 1,
					Game.clues[i].clueText.length());

			// clues that already end with their length are shown as they are
			if (ender.equals(")")) {
				this.clueText.setText(Game.clues[i].spannedClue);
			} else {
				// For example, "Capital of France" with length 5 is shown as "Capital of France
				// (5)".
				this.clueText
						.setText(TextUtils.concat(Game.clues[i].spannedClue, " ("
								+ String.valueOf(Game.clues[i].length)
								+ ")"));

			}
			// The Across heading shows only on clue index 0. The Down heading shows where a
			// flagged clue is followed by an unflagged one, and only while i is below length minus
			// 2; with 10 clues, i can be at most 7.
			if (i == 0) {
				this.acrossLabel.setText("Across");
				this.acrossLabel.setVisibility(View.VISIBLE);
				this.downLabel.setVisibility(View.GONE);

			} else if (i < Game.clues.length - 2
					&& Game.clues[i].isFlagged && !Game.clues[i + 1].isFlagged) {
				this.downLabel.setText("Down");
				this.downLabel.setVisibility(View.VISIBLE);
				this.acrossLabel.setVisibility(View.GONE);
			} else {
				this.acrossLabel.setVisibility(View.GONE);
				this.downLabel.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
