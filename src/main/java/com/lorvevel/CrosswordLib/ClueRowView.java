/*
 * Builds a clue list row as a table with a header, a row holding the clue number and clue text, a
 * right-aligned hint icon, a strip whose grid view draws the clue's boxes, and a footer.
 * buildViews runs once from the constructor and also writes shared Game fields (textColor,
 * textColorInverse, headerColor, and rowHeight on large screens) that later code reads. bindRow
 * then fills the row for one position from Game.clues and the across adapter. It compares the word
 * id with the current and other game state to pick text and background colors. Any exception in
 * bindRow is swallowed, leaving the row as far as it got.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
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

/**
 * A clue row view.
 */
class ClueRowView extends TableLayout
{
	private LinearLayout boxRow;
	private RelativeLayout iconContainer;
	private ImageView iconView;
	/**
	 * Holds the CrosswordGridView built in buildViews; bindRow casts it back to set which word it
	 * draws.
	 */
	ImageView boxView;
	private TextView clueView;
	private TextView headerView;
	private TextView footerView;

	private TextView numberView;

	public ClueRowView()
	{
		super(Game.getAppContext());
		buildViews();
	}

	/**
	 * Sets up the various views required for a clue row.
	 */
	private void buildViews()
	{
		// Text colors follow the night mode preference only when the bottom bar is visible;
		// otherwise white text with a black inverse is used whatever that preference says.
		if (Game.isBottomBarVisible())
		{
			if (Game.prefs.getBoolean("nightMode", false))
			{
				Game.textColor = Color.WHITE;
				Game.textColorInverse = Color.BLACK;
			}
			else
			{
				Game.textColor = Color.BLACK;
				Game.textColorInverse = Color.WHITE;
			}
		}
		else
		{
			Game.textColor = Color.WHITE;
			Game.textColorInverse = Color.BLACK;
		}
		Game.headerColor = Game.backgroundColor;
		// Column 1 holds the clue text, so long clues shrink and wrap while the number column
		// keeps its set width.
		setColumnShrinkable(1, true);
		setColumnStretchable(1, true);
		setPadding(0, 0, 0, 0);
		final TableRow mainRow = new TableRow(Game.getAppContext());
		LayoutMode.WidthFill_HeightWrap.applyToTableLayout(mainRow);
		boxRow = new LinearLayout(Game.getAppContext());
		LayoutMode.WidthFill_HeightWrap.applyToTableLayout(boxRow);
		float scale = Game.displayDensity;
		if (Game.isLargeScreen())
		{
			// On large screens rowHeight becomes grid text size plus cell inset, and it feeds the
			// number and clue widths below.
			Game.rowHeight = Game.gridTextSize + Game.cellInset;
		}
		clueView = new TextView(Game.getAppContext());
		numberView = new TextView(Game.getAppContext());
		boxView = new CrosswordGridView(Game.getAppContext(), 0);
		boxView.setPadding(3, 3, 3, 0);
		clueView.setPadding(0, 0, 10, 0);
		// The number column takes rowHeight in density pixels and the clue gets what remains of
		// sideColumnWidth; e.g. a 300 px side column with rowHeight 20 at density 2 leaves 260 px
		// for the clue.
		clueView.setWidth((int) (Game.sideColumnWidth - Game.rowHeight * Game.displayMetrics.density));
		numberView.setPadding(0, 2, (int) (3 * Game.displayDensity), 2);
		numberView.setGravity(Gravity.RIGHT);
		numberView.setWidth((int) (Game.rowHeight * Game.displayMetrics.density));
		DisplayMetrics metrics2 = new DisplayMetrics();
		((Activity) Game.getAppContext()).getWindowManager().getDefaultDisplay()
			.getMetrics(metrics2);
		// Once set, isLowDensity stays true for every later row, since nothing here sets it back
		// to false.
		if (metrics2.density < 1.0F)
		{
			Game.isLowDensity = true;
		}
		if (!Game.isLowDensity)
		{
			if (Game.isTablet)
			{
				scale *= 1.5F;
			}
			clueView.setTextSize(12 * scale);
			numberView.setTextSize(12 * scale);
		}
		clueView.setTextColor(Game.textColor);
		clueView.setTypeface(null, Typeface.BOLD);
		numberView.setTextColor(Game.textColor);
		numberView.setTypeface(null, Typeface.BOLD);
		// These calls set the final text size of both views, replacing any size set above.
		clueView.setTextSize(Game.getTitleTextSize());
		numberView.setTextSize(Game.getTitleTextSize());
		getResources();
		headerView = new TextView(Game.getAppContext());
		headerView.setPadding(5, 0, 0, 0);
		headerView.setTextSize(Game.getTitleTextSize() + Game.textPadding);
		headerView.setGravity(Gravity.CENTER);
		headerView.setTypeface(Game.typefaceFutura, Typeface.BOLD);
		headerView.setBackgroundColor(Game.headerColor);
		headerView.setTextColor(Game.textColor);
		getResources();
		footerView = new TextView(Game.getAppContext());
		footerView.setPadding(5, 0, 0, 0);
		footerView.setTextSize(Game.getTitleTextSize() + Game.textPadding);
		footerView.setGravity(Gravity.CENTER);
		footerView.setTypeface(Game.typefaceFutura, Typeface.BOLD);
		footerView.setBackgroundColor(Game.headerColor);
		footerView.setTextColor(Game.textColor);
		mainRow.addView(numberView);
		mainRow.addView(clueView);
		// The box strip is 30 dp tall, or animSpeed dp when the bottom bar is visible; the same
		// height is used for the grid inside boxRow and for boxRow itself.
		final LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(Game.getScreenWidth(), (int) (30 * Game.displayDensity));
		LinearLayout.LayoutParams boxParams2 = boxParams;

		if (Game.isBottomBarVisible())
		{
			boxParams2 = new LinearLayout.LayoutParams(Game.getScreenWidth(), (int) (Game.animSpeed * Game.displayDensity));
		}
		boxRow.addView(boxView, boxParams2);
		iconView = new ImageView(Game.getAppContext());
		// The hint icon starts hidden; bindRow shows it for active clues.
		iconView.setBackgroundResource(ImageResourceIds.hintIcon);
		iconView.setVisibility(View.GONE);
		final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) (27 * Game.displayMetrics.density), (int) (25 * Game.displayMetrics.density));
		iconContainer = new RelativeLayout(Game.getAppContext());
		iconContainer.setGravity(Gravity.RIGHT);
		iconContainer.setPadding(0, 0, (int) (7 * scale), 0);
		final TableLayout.LayoutParams iconContainerParams = new TableLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		iconContainer.addView(iconView, iconParams);
		// Children stack top to bottom: header, number and clue, icon, boxes, footer.
		addView(headerView);
		addView(mainRow);
		addView(iconContainer, iconContainerParams);
		final LinearLayout.LayoutParams dummyParams = new LinearLayout.LayoutParams(Game.getScreenWidth(), (int) (30 * Game.displayDensity));
		LinearLayout.LayoutParams boxParams3 = dummyParams;
		if (Game.isBottomBarVisible())
		{
			boxParams3 = new LinearLayout.LayoutParams(Game.getScreenWidth(), (int) (Game.animSpeed * Game.displayDensity));
		}
		addView(boxRow, boxParams3);
		addView(footerView);
	}

	/**
	 * Updates the clue row.
	 */
	public void bindRow(int position, boolean isBottomBar)
	{
		// A failure anywhere, such as a position past the clues array, ends the bind silently and
		// keeps the changes already made.
		try
		{
			
			// The hint icon shows only for clues with isActive; its listener receives this row and
			// the position.
			if (Game.clues[position].isActive)
			{
				iconView.setVisibility(View.VISIBLE);
				iconView.setOnClickListener(new CellClickListener2(this, position));
			}
			else
			{
				iconView.setVisibility(View.GONE);
			}
			// Non-short-circuit OR: the boxes show on every non-tablet, and on tablets only when
			// showBoxes is on.
			if (Game.prefs.getBoolean("showBoxes", false) | (!Game.isTablet))
			{
				boxRow.setVisibility(View.VISIBLE);
				((CrosswordGridView)boxView).setWordIndex(position);
				((CrosswordGridView)boxView).invalidate();
			}
			else
			{
				boxRow.setVisibility(View.GONE);
			}
			// The background is reset first so that a row bound again does not keep a selection
			// color from its last position.
			setBackgroundColor(Color.TRANSPARENT);

			if (Game.isBottomBarVisible())
			{
				// The current word gets a selectedColor background; in night mode its text turns
				// black against it, and a filled number is shown gray.
				if (Game.acrossAdapter.getItem(position).wordId == Game.gameState.clue.wordId)
				{
					setBackgroundColor(Game.selectedColor);
					clueView.setTextColor(Game.textColor);
					if (Game.prefs.getBoolean("nightMode", false))
					{
						clueView.setTextColor(Color.BLACK);
					}
					if (Game.puzzleView.isCellFilled(position))
					{
						numberView.setTextColor(Color.GRAY);
					}
					else
					{
						numberView.setTextColor(Game.textColor);
					if (Game.prefs.getBoolean("nightMode", false))
					{
						numberView.setTextColor(Color.BLACK);
					}
					}
				}
				else
				{
					if (Game.puzzleView.isCellFilled(position))
					{
						clueView.setTextColor(Color.GRAY);
						numberView.setTextColor(Color.GRAY);
					}
					else
					{
						clueView.setTextColor(Game.textColor);
						numberView.setTextColor(Game.textColor);
					}
					// The other game state may be absent; any failure here is dropped, and the
					// colors set just above remain.
					try
					{
						if (Game.acrossAdapter.getItem(position).wordId == Game.otherGameState.clue.wordId)
						{
							if (Game.puzzleView.isCellFilled(position))
							{
								clueView.setTextColor(Color.GRAY);
								numberView.setTextColor(Color.GRAY);
							}
							else
							{
								clueView.setTextColor(Game.textColor);
								numberView.setTextColor(Game.textColor);
								if (Game.prefs.getBoolean("nightMode", false))
								{
									clueView.setTextColor(Color.BLACK);
									numberView.setTextColor(Color.BLACK);
								}
							}
							setBackgroundColor(Game.highlightColor);
						}
						else
						{
							// A row whose down entry is highlighted gets a light gray background.
							if (Game.puzzleView.isHighlighted(Game.downAdapter.getItem(position)))
							{
								if (Game.prefs.getBoolean("nightMode", false))
								{
									clueView.setTextColor(Color.BLACK);
									numberView.setTextColor(Color.BLACK);
								}
								setBackgroundColor(Color.rgb(211, 211, 211));
							}
							else
							{
								setBackgroundColor(Color.TRANSPARENT);
							}
						}
					}
					catch (Exception e)
					{
					}
				}
			}
			else
			{
				// Without the bottom bar the current word is marked only by selectedColor text,
				// with no background change.
				if (Game.acrossAdapter.getItem(position).wordId == Game.gameState.clue.wordId)
				{
					clueView.setTextColor(Game.selectedColor);
					numberView.setTextColor(Color.GRAY);
				}
				else
				{
					if (Game.puzzleView.isCellFilled(position))
					{
							clueView.setTextColor(Color.GRAY);
							numberView.setTextColor(Color.GRAY);
					}
					else
					{
						clueView.setTextColor(Game.textColor);
						numberView.setTextColor(Color.GRAY);
					}
					try
					{
						// The other state's word is marked here with highlightColor text rather
						// than a background.
						if (Game.acrossAdapter.getItem(position).wordId == Game.otherGameState.clue.wordId)
						{
							clueView.setTextColor(Game.highlightColor);
							numberView.setTextColor(Color.GRAY);
						}
					}
					catch (Exception e)
					{
					}
				}
			}
			// The number comes from the across or down number table, indexed by the clue's
			// index.
			if (Game.acrossAdapter.getItem(position).isFlagged)
			{
				numberView.setText(Integer.toString(Game.puzzleModel.getAcrossNumbers()[Game.clues[position].index]));
			}
			else
			{
				numberView.setText(Integer.toString(Game.puzzleModel.getDownNumbers()[Game.clues[position].index]));
			}
			String xx = Game.clues[position].clueText;
			// A clue ending in ")" is shown as-is; others get the answer length appended, e.g.
			// "Feline (3)". An empty clueText throws here and leaves the text unchanged.
			if (xx.substring((xx.length() - 1), Game.clues[position].clueText.length()).equals(")"))
			{
				clueView.setText(Game.clues[position].spannedClue);
			}
			else
			{
				clueView.setText(TextUtils.concat(Game.clues[position].spannedClue, " ("
					+ String.valueOf(Game.clues[position].length) + ")"));
			}
			// Header and footer end up hidden after every bind that gets this far.
			headerView.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
		}
		catch (final Exception e)
		{
		}
	}


}
