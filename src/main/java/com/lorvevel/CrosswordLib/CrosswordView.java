package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Html;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.DebugLog;
import app.core.ImageResourceIds;

import java.util.ArrayList;

/**
 * View displaying the current clue and its controls.
 * Also handles touch input on it.
 */
class CrosswordView extends AppCompatImageView {

	static float baseTextSize = 15f;
	static int sideMargin = 65;
	static int clueMargin = 120;
	private boolean prevButtonPressed;
	private boolean nextButtonPressed;
	private boolean leftArrowPressed;
	private boolean rightArrowPressed;
	private Paint accentStrokePaint;
	private Paint borderPaint;
	private Paint whiteTitlePaint;
	private Paint blackBoldPaint;
	private Paint darkGrayLabelPaint;
	private Paint smallTextPaint;
	private Paint lightGrayPaint;
	private Paint darkGrayPaint;
	private Paint backgroundPaint;
	private Paint directionPaint;
	private Paint clueTextPaint;
	private Paint smallWhitePaint;
	private Paint iconPaint;
	private Paint selectedCellPaint;
	private Paint errorCellPaint;
	private Paint wordCellPaint;
	private Paint highlightCellPaint;
	private Paint gridLinePaint;
	private Paint tinyTextPaint;
	private Paint letterPaint;
	private Paint numberPaint;
	private Paint boldTitlePaint;
	private Paint cellLetterPaint;
	private Paint whiteBoldPaint;
	Canvas canvas;
	float touchStartX, touchStartY;
	private float gridTop;
	private int offsetY;
	private String firstClueText;
	private String secondClueText;
	float scale = 1;
	boolean showHintButton = false;
	boolean hintPressed = false;
	float topInset;
	float swipeThreshold;
	float textScale;
	float circleRadius;
	float gridLeft;
	int cellSize;
	Bitmap prevButtonBitmap;
	Bitmap prevButtonPressedBitmap;
	Bitmap nextButtonPressedBitmap;
	Bitmap nextButtonBitmap;
	Bitmap hintButtonBitmap;
	Bitmap hintButtonPressedBitmap;
	float textX;
	float textY;
	float cellLeft;
	float cellTop;
	float cellRight;
	float cellBottom;
	float cellCenterX;
	float centerY;
	String currentText;
	Bitmap markBitmap;
	float viewWidth;
	int clueIndex;


	/**
	 * Creates the view. Initializes all paint objects.
	 *
	 * @param context Context
	 */
	public CrosswordView(Context context, int homeClueIndex, int typeFaceIndex) {
		super(context);
		swipeThreshold = 18f * Game.displayDensity - Game.displayDensity * 22f;
		textScale = 1;
		topInset = 12f;
		circleRadius = (Game.overlayAlpha * Game.getScaleFactor()) / 25.0F;
		gridLeft = 20f;
		cellSize = 25;
		markBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.cellMark);
		prevButtonBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.prevButton);
		prevButtonPressedBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.prevButtonPressed);
		nextButtonPressedBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.nextButtonPressed);
		nextButtonBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.nextButton);
		hintButtonBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.hintButton);
		hintButtonPressedBitmap = BitmapFactory.decodeResource(getResources(), ImageResourceIds.hintButtonPressed);


		textX = 0;
		textY = 0;
		cellLeft = 0;
		cellTop = 0;
		cellRight = 0;
		cellBottom = 0;
		cellCenterX = 0;
		centerY = 0;
		currentText = "";
		viewWidth = getWidth();

		clueIndex = homeClueIndex;
		setFocusable(false);
		setFocusableInTouchMode(false);
		Game.setListPressed(false);
		Game.setHintsPressed(false);
		Game.setInfoPressed(false);
		Game.setCluesPressed(false);
		Game.setPuzzleLocked(false);
		Game.setKeyHeld(false);
		// paints.
		initPaints();
	}

	/*
	 * Draw a single word in the double row grid layout.
	 * */
	private void drawGrid() {

		int r1 = (int) (39 * Game.displayDensity);// reference row
		int i = 0;// grid loop counter
		int row = this.clueIndex;// word grid value;
		cellSize = (int) (25 + (14 * Game.displayDensity));

		if (Game.isLowDensity) {
			cellSize = (int) ((int) (25 + (14 * Game.displayDensity)) * Game.displayDensity);

		}

		while ((Game.clues[row].length * cellSize) > viewWidth - (scale * sideMargin)) {
			cellSize--;
		}
		if (row == Game.gameState.clue.wordId) {
			Game.columnWidth = cellSize;
		}

		setScaledTextSize(7, this.numberPaint, cellSize);
		setScaledTextSize(20, this.cellLetterPaint, cellSize);
		// Offset of grid row
		gridLeft = (viewWidth - (cellSize * Game.clues[row].length)) / 2f;
		// draw the grid lines

		gridLinePaint.setStrokeWidth(2f);
		for (i = 0; i < Game.clues[row].length; i++) {
			if (row == Game.gameState.clue.wordId) {
				if (i == Game.gameState.offset) {
					drawCell(i, cellSize, r1, selectedCellPaint);

					if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
						if (Game.clues[row].direction == "ACROSS") {
							if (((Game.getSolutionGrid()[Game.clues[row].getStartRow()][Game.clues[row]
									.getStartCol() + i] != (Game.getSquareAttrs()[Game.clues[row]
											.getStartRow()][Game.clues[row].getStartCol() + i])) &
									Game.getSolutionGrid()[Game.clues[row].getStartRow()][Game.clues[row]
											.getStartCol() + i] != '-')
									&& Game.prefs.getBoolean("invertErrors", false)) {

								drawCell(i, cellSize, r1, selectedCellPaint);
							}
						} else if (((Game.getSolutionGrid()[Game.clues[row].getStartRow() + i][Game.clues[row]
								.getStartCol()] != (Game.getSquareAttrs()[Game.clues[row].getStartRow() + i][Game.clues[row]
										.getStartCol()])) &
								Game.getSolutionGrid()[Game.clues[row].getStartRow() + i][Game.clues[row]
										.getStartCol()] != '-')
								&& Game.prefs.getBoolean("invertErrors", false)) {

							drawCell(i, cellSize, r1, selectedCellPaint);
						}

					}

				} else {
					drawCell(i, cellSize, r1, wordCellPaint);
					if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
						if (Game.clues[row].direction == "ACROSS") {
							if (((Game.getSolutionGrid()[Game.clues[row].getStartRow()][Game.clues[row]
									.getStartCol() + i] != (Game.getSquareAttrs()[Game.clues[row]
											.getStartRow()][Game.clues[row].getStartCol() + i])) &
									Game.getSolutionGrid()[Game.clues[row].getStartRow()][Game.clues[row]
											.getStartCol() + i] != '-')
									&& Game.prefs.getBoolean("invertErrors", false)) {

								int c = Game.clues[row].getStartCol() + i;
								int r = Game.clues[row].getStartRow();
								try {
									if (Game.getSolvedGrid()[r][c] < '\u0004') {

										Game.getSolvedGrid()[r][c] = '2';
									}

								} catch (Exception e1) {
									// the mark is optional
								}
								drawCell(i, cellSize, r1, errorCellPaint);
							}
						} else if (((Game.getSolutionGrid()[Game.clues[row].getStartRow() + i][Game.clues[row]
								.getStartCol()] != (Game.getSquareAttrs()[Game.clues[row].getStartRow() + i][Game.clues[row]
										.getStartCol()])) &
								Game.getSolutionGrid()[Game.clues[row].getStartRow() + i][Game.clues[row]
										.getStartCol()] != '-')
								&& Game.prefs.getBoolean("invertErrors", false)) {
							int c = Game.clues[row].getStartCol();
							int r = Game.clues[row].getStartRow() + i;

							try {
								if (Game.getSolvedGrid()[r][c] < '\u0004') {

									Game.getSolvedGrid()[r][c] = '2';
								}

							} catch (Exception e1) {
								// the mark is optional
							}
							drawCell(i, cellSize, r1, errorCellPaint);

						}
					}
				}
			} else {
				drawCell(i, cellSize, r1, iconPaint);
				if (Game.prefs.getBoolean("showMistakes", false) & !Game.isPenModeOn()) {
					if (Game.clues[row].direction == "ACROSS") {
						if (((Game.getSolutionGrid()[Game.clues[row].getStartRow()][Game.clues[row]
								.getStartCol() + i] != (Game.getSquareAttrs()[Game.clues[row].getStartRow()][Game.clues[row]
										.getStartCol() + i])) &
								Game.getSolutionGrid()[Game.clues[row].getStartRow()][Game.clues[row]
										.getStartCol() + i] != '-')
								&& Game.prefs.getBoolean("invertErrors", false)) {

							int c = Game.clues[row].getStartCol() + i;
							int r = Game.clues[row].getStartRow();

							try {
								if (Game.getSolvedGrid()[r][c] < '\u0004') {

									Game.getSolvedGrid()[r][c] = '2';
								}

							} catch (Exception e1) {
								// the mark is optional
							}
							drawCell(i, cellSize, r1, errorCellPaint);

						}
					} else if (((Game.getSolutionGrid()[Game.clues[row].getStartRow() + i][Game.clues[row]
							.getStartCol()] != (Game.getSquareAttrs()[Game.clues[row].getStartRow() + i][Game.clues[row]
									.getStartCol()])) &
							Game.getSolutionGrid()[Game.clues[row].getStartRow() + i][Game.clues[row]
									.getStartCol()] != '-')
							&& Game.prefs.getBoolean("invertErrors", false)) {

						int c = Game.clues[row].getStartCol();
						int r = Game.clues[row].getStartRow() + i;

						try {
							if (Game.getSolvedGrid()[r][c] < '\u0004') {
								Game.getSolvedGrid()[r][c] = '2';
							}

						} catch (Exception e1) {
							// the mark is optional
						}
						drawCell(i, cellSize, r1, errorCellPaint);

					}
				}
			}
			canvas.drawLine(gridLeft + (i * cellSize), r1, gridLeft + (i * cellSize), r1 + cellSize, gridLinePaint);

			// draw character
			if (Game.clues[row].direction == "ACROSS") {
				if (Game.getSolutionGrid()[Game.clues[row].getStartRow()][Game.clues[row].getStartCol() + i] == '}') {
					drawCellText(Game.clues[row].getStartRow(), Game.clues[row].getStartCol() + i,
							(gridLeft + (i * cellSize)) + cellSize / 2,
							r1 + (cellSize - cellSize / 2),

							cellLetterPaint);

				} else {
					drawCharacter(Game.clues[row].getStartRow(), Game.clues[row].getStartCol() + i, gridLeft + (i * cellSize), r1, cellSize, cellLetterPaint);
				}
				if (Game.getSolvedGrid()[Game.clues[row].getStartRow()][Game.clues[row].getStartCol() + i] == '2') {
					RectF rightSpot = new RectF(gridLeft + (i * cellSize) + cellSize -
							((cellSize * 6) / 25),
							r1,
							gridLeft + (i * cellSize) + cellSize,
							r1 + (cellSize * 6) / 25);


					canvas.drawBitmap(markBitmap, null, rightSpot, iconPaint);

				}
			} else if (Game.clues[row].direction == "DOWN") {
				if (Game.getSolutionGrid()[Game.clues[row].getStartRow() + i][Game.clues[row].getStartCol()] == '}') {
					drawCellText(Game.clues[row].getStartRow() + i, Game.clues[row].getStartCol(),
							(gridLeft + (i * cellSize)) + cellSize / 2, r1 + (cellSize - cellSize / 2),

							cellLetterPaint);

				} else {
					drawCharacter(Game.clues[row].getStartRow() + i, Game.clues[row].getStartCol(), gridLeft + (i * cellSize), r1, cellSize, cellLetterPaint);
				}
				if (Game.getSolvedGrid()[Game.clues[row].getStartRow() + i][Game.clues[row].getStartCol()] == '2') {
					RectF rightSpot = new RectF(gridLeft + (i * cellSize) + cellSize -
							((cellSize * 6) / 25),
							r1,
							gridLeft + (i * cellSize) + cellSize,

							r1 + (cellSize * 6) / 25);

					canvas.drawBitmap(markBitmap, null, rightSpot, iconPaint);

				}
			}
			if (Game.clues[row].direction == "DOWN" & Game.clues[row].index == 0) {
				int rowY = Game.clues[row].rowOffset - this.offsetY;

				new RectF(0, rowY - 28, Game.getScreenWidth(), rowY);

				canvas.drawText("Down", 4, rowY - 7, directionPaint);

				directionPaint.setTextSize(18f);
				if (rowY <= 91) {
					new RectF(0, rowY - 56, Game.getScreenWidth(), rowY - 28);
					canvas.drawText("Across", 4, rowY - 35, directionPaint);
				}

			}
		}

		// draw right most line
		canvas.drawLine(gridLeft + (i * cellSize),
				r1, gridLeft + (i * cellSize), r1 + cellSize, gridLinePaint);
		// draw bottom - top most line
		canvas.drawLine(gridLeft, r1, gridLeft + (i * cellSize), r1, gridLinePaint);
		canvas.drawLine(gridLeft, r1 + cellSize, gridLeft + (i * cellSize), r1 + cellSize, gridLinePaint);
		// show number in the corner of the cell.
		if (Game.clues[row].direction == "ACROSS") {

			canvas.drawText(Integer.toString(Game.puzzleModel.getAcrossNumbers()[Game.clues[row].index]),
					(gridLeft + cellSize) - ((cellSize * 23) / 25),
					(r1 + cellSize) - ((cellSize * 17) / 25),
					numberPaint);
		} else if (Game.clues[row].direction == "DOWN") {
			canvas.drawText(Integer.toString(Game.puzzleModel.getDownNumbers()[Game.clues[row].index]),
					(gridLeft + cellSize) - ((cellSize * 23) / 25),
					(r1 + cellSize) - ((cellSize * 17) / 25),
					numberPaint);
		}
	}
	 

	/**
	 * Draws the tablet controls: the menu and clear buttons, the timer,
	 * the hint button and the arrows.
	 */

	private void drawControls() {
		if (Game.prefs.getBoolean("doubleRow", false)) {
			topInset = 12f;
		} else {
			topInset = 4f;
		}
		String gameKey = Game.shareText;
		boolean showBoxes = Game.prefs.getBoolean("showBoxes", false);
		RectF rightSpot = new RectF(Game.displayDensity * 12,
				getHeight() / 2 -
						Game.displayDensity * 13,
				(Game.displayDensity * 38),
				getHeight() / 2 +
						Game.displayDensity * 13);
		if (prevButtonPressed) {
			canvas.drawBitmap(prevButtonPressedBitmap, null, rightSpot, iconPaint);
		} else {
			canvas.drawBitmap(prevButtonBitmap, null, rightSpot, iconPaint);

		}
		RectF rightSpot2 = new RectF(Game.displayDensity * 38 + Game.displayDensity * 12, topInset * Game.displayDensity,
				(Game.displayDensity * 38) + Game.displayDensity * 38,
				(float) getHeight() - topInset * Game.displayDensity);

		if (Game.prefs.getBoolean("showTimer", false) && (Game.puzzleModel != null)) {
			rightSpot2 = new RectF((Game.displayDensity * 38 + (Game.displayDensity * 12)),
					topInset * Game.displayDensity - 11,
					(Game.displayDensity * 38) + Game.displayDensity * 38,

					(float) getHeight() - topInset * Game.displayDensity - 11);

		}
		if (nextButtonPressed) {
			canvas.drawBitmap(nextButtonPressedBitmap, null, rightSpot2, iconPaint);
		} else {
			canvas.drawBitmap(nextButtonBitmap, null, rightSpot2, iconPaint);
		}
		if (Game.prefs.getBoolean("showTimer", false)) {
			if (Game.puzzleModel != null) {
				Game.puzzleModel.updateElapsedTime();
				CrosswordView2.updateSolveTime();
				this.currentText = Game.timeText;
				Rect bounds = new Rect();
				int origColour = this.clueTextPaint.getColor();
				float origSize = this.clueTextPaint.getTextSize();
				this.clueTextPaint.setColor(Color.WHITE);
				this.clueTextPaint.setTextSize(18f);

				this.clueTextPaint.getTextBounds(this.currentText, 0, this.currentText.length(), bounds);
				this.textX = (int) (38f * Game.displayDensity + Game.displayDensity * 25f - (bounds.right - bounds.left) / 2);
				this.centerY = getHeight() - 11;

				this.textY = centerY + (bounds.bottom - bounds.top) / 2;

				// draw the label
				this.canvas.drawText(this.currentText, this.textX, this.textY, this.clueTextPaint);

				this.clueTextPaint.setColor(origColour);
				this.clueTextPaint.setTextSize(origSize);


			}
		}


		RectF rightSpot3 = new RectF((float) getWidth() - (Game.displayDensity * 89) -
				(27f * Game.displayDensity),
				getHeight() / 2 - Game.displayDensity * 12,
				(float) getWidth() -
						(Game.displayDensity * 89),
				getHeight() / 2 + Game.displayDensity * 13);


		if (showHintButton) {
			if (hintPressed) {
				canvas.drawBitmap(hintButtonPressedBitmap, null, rightSpot3, iconPaint);
			} else {
				canvas.drawBitmap(hintButtonBitmap, null, rightSpot3, iconPaint);
			}

		}

		// triangle
		float x1 = (float) getWidth() - (12f * Game.displayDensity) - (22f * Game.displayDensity);
		float y1 = (topInset * Game.displayDensity);
		float x2 = (float) getWidth() - (12f * Game.displayDensity);
		float y2 = getHeight() / 2;
		float x3 = (float) getWidth() - (12f * Game.displayDensity) - (22f * Game.displayDensity);
		float y3 = (float) getHeight() - ((topInset + 1f) * Game.displayDensity);
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.lineTo(x1, y2);
		path.close();

		if (rightArrowPressed) {
			iconPaint.setColor(Color.GRAY);
		}
		canvas.drawPath(path, iconPaint);
		iconPaint.setColor(Color.WHITE);
		// triangle
		float x11 = (float) getWidth() - (12f * Game.displayDensity) - (22f * Game.displayDensity) - (24f * Game.displayDensity) - (22f * Game.displayDensity);

		float y11 = (float) (topInset * Game.displayDensity);
		float x22 = (float) getWidth() - (12f * Game.displayDensity) - (22f * Game.displayDensity) - (24f * Game.displayDensity);
		float y22 = (float) getHeight() - ((topInset + 1f) * Game.displayDensity);
		float x33 = (float) getWidth() - (12f * Game.displayDensity) - (22f * Game.displayDensity) - (24f * Game.displayDensity);
		float y33 = getHeight() / 2;
		Path path2 = new Path();
		path2.moveTo(x11, y33);
		path2.lineTo(x22, y11);
		path2.lineTo(x33, y22);
		path2.lineTo(x11, y33);// first vertex again
		path2.close();

		if (leftArrowPressed) {
			iconPaint.setColor(Color.GRAY);
		}

		canvas.drawPath(path2, iconPaint);
		iconPaint.setColor(Color.WHITE);
	}


	/**
	 * Draw the background of a cell.
	 *
	 * @param i        the index of the cell in the word
	 * @param cellSize the side length, cells are squares.
	 * @param r1       the top y pixel
	 * @param p        the paint properties.
	 */
	private void drawCell(int i, int cellSize, int r1, Paint p) {

		canvas.drawRect(gridLeft + (i * cellSize), r1, (gridLeft + (i * cellSize)) + cellSize, r1 + cellSize, p);
		char l = '+';
		if ((Game.clues[clueIndex].direction == "ACROSS")) {
			l = Game.getOldGrid()[Game.clues[clueIndex].getStartRow()][Game.clues[clueIndex].getStartCol() + i];
		} else {
			l = Game.getOldGrid()[Game.clues[clueIndex].getStartRow() + i][Game.clues[clueIndex].getStartCol()];
		}
		if (l == '+') {
			circleRadius = (Game.overlayAlpha * Game.getScaleFactor()) / 25.0F;
			float radius = ((((gridLeft + (i * cellSize)) + cellSize) - (gridLeft + (i * cellSize))) / 2f);
			canvas.drawCircle((gridLeft + (i * cellSize)) + radius,
					r1 + radius,
					radius,
					CrosswordView2.getCluePaint());
			float radius2 = (((((gridLeft + (i * cellSize)) + cellSize - circleRadius)) - ((gridLeft + (i * cellSize)) + circleRadius)) / 2f);
			canvas.drawCircle((gridLeft + (i * cellSize)) + circleRadius + radius2,
					r1 + circleRadius + radius2, radius2, p);
		}
	}

	/**
	 * Draws the arrows and the hint button of the phone layout.
	 */
	private void drawSingleRowControls() {
		Game.prefs.getBoolean("doubleRow", false);

		float x1 = (float) getWidth() - (6f * Game.displayDensity) - (22f * Game.displayDensity);
		float y1 = (12f * Game.displayDensity);
		float x2 = (float) getWidth() - (6f * Game.displayDensity);
		float y2 = getHeight() / 2;
		float x3 = (float) getWidth() - (6f * Game.displayDensity) - (22f * Game.displayDensity);
		float y3 = (float) getHeight() - (13f * Game.displayDensity);
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.lineTo(x1, y2);// first vertex again
		path.close();

		if (rightArrowPressed) {
			iconPaint.setColor(Color.GRAY);
		}

		canvas.drawPath(path, iconPaint);
		iconPaint.setColor(Color.WHITE);


		float x11 = (float) (6f * Game.displayDensity);
		float y11 = getHeight() / 2;
		float x22 = (float) (6f * Game.displayDensity) + (22f * Game.displayDensity);
		float y22 = (float) (12f * Game.displayDensity);
		float x33 = (float) (6f * Game.displayDensity) + (22f * Game.displayDensity);
		float y33 = (float) getHeight() - (13f * Game.displayDensity);
		Path path2 = new Path();
		path2.moveTo(x11, y11);
		path2.lineTo(x22, y22);
		path2.lineTo(x33, y33);
		path2.lineTo(x11, y11);// first vertex again
		path2.close();

		if (leftArrowPressed) {
			iconPaint.setColor(Color.GRAY);
		}
		canvas.drawPath(path2, iconPaint);
		iconPaint.setColor(Color.WHITE);


		float y = Game.displayDensity;
		if (!Game.isLowDensity && Game.isTablet) {
			y = 1.5f * Game.displayDensity;
		}

		RectF rightSpot3 = new RectF((float) getWidth() - (31f * Game.displayDensity) -
				(27f * y),
				getHeight() / 2 - 12f * y,
				(float) getWidth() -
						(31f * Game.displayDensity),
				getHeight() / 2 + y * 13);
		if (showHintButton) {
			if (hintPressed) {
				canvas.drawBitmap(hintButtonPressedBitmap, null, rightSpot3, iconPaint);
				return;
			}
			canvas.drawBitmap(hintButtonBitmap, null, rightSpot3, iconPaint);
		}

	}

	/**
	 * Used to draw the current clue in the double row layout
	 */
	private void drawSingleClue() {
		if (Game.puzzleView.findCrossing().clue.entries == null) return;

		int col = (int) (49 * Game.displayDensity);
		this.clueTextPaint.setTextSize(baseTextSize * Game.displayDensity);
		this.clueTextPaint.setColor(Color.GRAY);

		Rect clueBounds = new Rect();
		if (Game.puzzleView.findCrossing().clue != null) {
			if (Game.puzzleView.findCrossing().clue.direction == "ACROSS") {
				String acrossText = String.valueOf(Game.puzzleView.findCrossing().clue.entries.get(0));
				this.clueTextPaint.getTextBounds(acrossText, 0, acrossText.length(), clueBounds);
				int x = (int) ((this.viewWidth / 2f) - (clueBounds.right - clueBounds.left) / 2);

				canvas.drawText(acrossText , x, col, this.clueTextPaint);
			} else if (Game.puzzleView.findCrossing().clue.direction == "DOWN") {
				String downText = String.valueOf(Game.puzzleView.findCrossing().clue.entries.get(0));
				this.clueTextPaint.getTextBounds(downText, 0, downText.length(), clueBounds);
				int x = (int) ((this.viewWidth / 2f) - (clueBounds.right - clueBounds.left) / 2);
				canvas.drawText(downText , x, col, this.clueTextPaint);
			}

		}

	}

	/**
	 * Draw the clue text for the current clue.
	 */
	private void drawClueText() {
		// is the game loaded?
		if (Game.gameState.clue == null) return;

		if (Game.getClipRect() == null) {
			Game.setClipRect(new Rect());
		}

		int col = (int) (20f * Game.displayDensity);
		textScale = 1f;
		this.clueTextPaint.setTextSize(baseTextSize*Game.displayDensity);
		if (Game.isLowDensity) {
			this.clueTextPaint.setTextSize(baseTextSize * 1f);
			col = (int) (Game.displayDensity * col) - 2;
			textScale = 0.75f;
		}

		if (!Game.prefs.getBoolean("doubleRow", false)) {
			this.clueTextPaint.getTextBounds("Test", 0, 4, Game.getClipRect());
			col = (Game.getClipRect().bottom - Game.getClipRect().top) / 2 + getHeight() / 2;
		}
		if (this.clueIndex == Game.gameState.clue.wordId) {
			this.clueTextPaint.setColor(Game.selectedColor);

		} else {
			if (isClueFilled(this.clueIndex)) {
				this.clueTextPaint.setColor(Color.GRAY);
			} else {
				this.clueTextPaint.setColor(Color.WHITE);
			}
		}
		if (Game.clues[this.clueIndex].entries == null) {
			return;
		} else if (Game.clues[this.clueIndex].entries.size() == 1) {
			Rect clueBounds = new Rect();
			if (Game.clues[this.clueIndex].direction == "ACROSS") {
				String acrossText = String.valueOf(Game.clues[this.clueIndex].entries.get(0));
				this.clueTextPaint.getTextBounds(acrossText, 0, acrossText.length(), clueBounds);
				int x = (int) ((this.viewWidth / 2f) - (clueBounds.right - clueBounds.left) / 2);
				canvas.drawText(acrossText , x, col, this.clueTextPaint);
			} else if (Game.clues[this.clueIndex].direction == "DOWN") {
				String downText = String.valueOf(Game.clues[this.clueIndex].entries.get(0));
				this.clueTextPaint.getTextBounds(downText, 0, downText.length(), clueBounds);
				int x = (int) ((this.viewWidth / 2f) - (clueBounds.right - clueBounds.left) / 2);
				canvas.drawText(downText , x, col, this.clueTextPaint);
			}
		} else if (Game.clues[this.clueIndex].entries.size() == 2) {
			if (Game.clues[this.clueIndex].direction == "ACROSS") {
				this.firstClueText = String.valueOf(Game.clues[this.clueIndex].entries.get(0));
				this.clueTextPaint.getTextBounds (this.firstClueText, 0, this.firstClueText.length(), Game.getClipRect ());

				int x = (int) ((this.viewWidth / 2f) - (Game.getClipRect ().right - Game.getClipRect ().left) / 2);
				int y = (int) ((Game.displayDensity * 33f / 4f) + ((Game.getClipRect ().bottom - Game.getClipRect ().top) / 2));
				canvas.drawText(this.firstClueText, x, y, this.clueTextPaint);

				this.secondClueText = String.valueOf(Game.clues[this.clueIndex].entries.get(1));
				this.clueTextPaint.getTextBounds (this.secondClueText, 0, this.secondClueText.length(), Game.getClipRect ());

				x = (int) ((this.viewWidth / 2f) - (Game.getClipRect ().right - Game.getClipRect ().left) / 2);
				y = (int) ((Game.displayDensity * 99f / 4f) + ((Game.getClipRect ().bottom - Game.getClipRect ().top) / 2));
				canvas.drawText(this.secondClueText, x, y, this.clueTextPaint);

			} else if (Game.clues[this.clueIndex].direction == "DOWN") {
				this.firstClueText = String.valueOf(Game.clues[this.clueIndex].entries.get(0));
				this.clueTextPaint.getTextBounds (this.firstClueText, 0, this.firstClueText.length(), Game.getClipRect ());
				int x = (int) ((this.viewWidth / 2f) - (Game.getClipRect ().right - Game.getClipRect ().left) / 2);
				int y = (int) ((Game.displayDensity * 33f / 4f) + ((Game.getClipRect ().bottom - Game.getClipRect ().top) / 2));
				canvas.drawText(this.firstClueText, x, y, this.clueTextPaint);

				this.secondClueText = String.valueOf(Game.clues[this.clueIndex].entries.get(1));
				this.clueTextPaint.getTextBounds (this.secondClueText, 0, this.secondClueText.length(), Game.getClipRect ());
				x = (int) ((this.viewWidth / 2f) - (Game.getClipRect ().right - Game.getClipRect ().left) / 2);
				y = (int) ((Game.displayDensity * 99f / 4f) + ((Game.getClipRect ().bottom - Game.getClipRect ().top) / 2));

				canvas.drawText(this.secondClueText, x, y, this.clueTextPaint);
			}

		} else if (Game.clues[this.clueIndex].entries.size() > 2) {


			ArrayList<String> strings = new ArrayList();
			String fullClueText = "";
			String[] words;
			if (Game.clues[this.clueIndex].direction == "ACROSS") {

				fullClueText = String.valueOf(Html.fromHtml(Game.puzzleModel.getAcrossClues()[Game.clues[this.clueIndex].index]));
				words = fullClueText.split(" ");
				words[0] = Game.puzzleModel.getAcrossNumbers()[Game.clues[this.clueIndex].index] + "a. " + words[0];
			} else {
				fullClueText = String.valueOf(Html.fromHtml(Game.puzzleModel.getDownClues()[Game.clues[this.clueIndex].index]));
				words = fullClueText.split(" ");
				words[0] = Game.puzzleModel.getDownNumbers()[Game.clues[this.clueIndex].index] + "d. " + words[0];
			}
			int startSize = (int) (baseTextSize * Game.displayDensity);
			/**
			 *  shrink the text until it fits in at most 3 lines
			 */
			for (; ; ) {
				this.clueTextPaint.setTextSize(startSize);
				strings = new ArrayList<String>();
				String line = words[0];
				/**
				 * add words one by one
				 */
				for (int idx = 0; idx < words.length; idx++) {
					String testLine;
					if (idx + 1 < words.length)
						testLine = line + " " + words[idx + 1];
					else
						testLine = line;
					/**
					 * if the line becomes too long, then drop current line and start row
					 */

					Rect bounds = new Rect();
					this.clueTextPaint.getTextBounds(testLine, 0, testLine.length(), bounds);
					if ((bounds.right - bounds.left) > this.viewWidth - (Game.displayDensity * clueMargin)) {
						strings.add(line);
						if (idx + 1 < words.length)
							line = words[idx + 1];
					} else {
						line = testLine;
					}
					/**
					 * if these are the last words, dump the string buffer contents
					 */
					if (idx + 1 >= words.length)
						strings.add(line);
				}
				/**
				 * find smallest text size that can fit the lines
				 */
				if (strings.size() > 3) startSize--;
				else {
					startSize = startSize - 3;
					break;
				}
			}
			this.clueTextPaint.setTextSize(startSize);
			// adjust rendering here
			if (strings.size() > 2) {
				this.clueTextPaint.getTextBounds (strings.get(0), 0, strings.get(0).length(), Game.getClipRect ());
				int x = (int) ((this.viewWidth / 2f) - (Game.getClipRect ().right - Game.getClipRect ().left) / 2);
				int y = (int) ((Game.displayDensity * 33f / 6f) + ((Game.getClipRect ().bottom - Game.getClipRect ().top) / 2));
				canvas.drawText(strings.get(0), x, y, this.clueTextPaint);

				this.clueTextPaint.getTextBounds (strings.get(1), 0, strings.get(1).length(), Game.getClipRect ());
				x = (int) ((this.viewWidth / 2f) - (Game.getClipRect ().right - Game.getClipRect ().left) / 2);
				y = (int) ((Game.displayDensity * 99f / 6f) + ((Game.getClipRect ().bottom - Game.getClipRect ().top) / 2));
				canvas.drawText(strings.get(1), x, y, this.clueTextPaint);

				this.clueTextPaint.getTextBounds (strings.get(2), 0, strings.get(2).length(), Game.getClipRect ());
				x = (int) ((this.viewWidth / 2f) - (Game.getClipRect ().right - Game.getClipRect ().left) / 2);
				y = (int) ((Game.displayDensity * 165f / 6f) + ((Game.getClipRect ().bottom - Game.getClipRect ().top) / 2));
				canvas.drawText(strings.get(2), x, y, this.clueTextPaint);
			} else {
				this.clueTextPaint.getTextBounds (strings.get(0), 0, strings.get(0).length(), Game.getClipRect ());
				int x = (int) ((this.viewWidth / 2f) - (Game.getClipRect ().right - Game.getClipRect ().left) / 2);
				int y = (int) ((Game.displayDensity * 33f / 4f) + ((Game.getClipRect ().bottom - Game.getClipRect ().top) / 2));
				canvas.drawText(strings.get(0), x, y, this.clueTextPaint);

				if (strings.size() > 1) {
					this.clueTextPaint.getTextBounds (strings.get(1), 0, strings.get(1).length(), Game.getClipRect ());
					x = (int) ((this.viewWidth / 2f) - (Game.getClipRect ().right - Game.getClipRect ().left) / 2);
					y = (int) ((Game.displayDensity * 99f / 4f) + ((Game.getClipRect ().bottom - Game.getClipRect ().top) / 2));
					canvas.drawText(strings.get(1), x, y, this.clueTextPaint);
				}
			}
			this.clueTextPaint.setTextSize(14);
			this.clueTextPaint.setColor(Color.WHITE);
		}
		this.leftArrowPressed = false;
		this.rightArrowPressed = false;

	}

	/*
	 * Draw the text of a multi-letter cell, splitting long entries over two lines.
	 */
	private void drawCellText(int r, int c, float x, float y, Paint p) {
		Game.setClipRect(new Rect());

		setScaledTextSize(20, Game.getFontPaint(), cellSize);
		float startingSize = Game.getFontPaint().getTextSize();
		float offset = Math.round(0);
		DebugLog.log(Game.logTag, "formatDrawMultiText bar " + PuzzleGrid.cellValues[r][c]);
		if (Game.getSolutionGrid()[r][c] == '}') {
			String t = String.valueOf(PuzzleGrid.cellValues[r][c]);
			if (!t.equals("-")) {
				String tl = t;
				String tr = t;

				if (t.length() > 3) {
					tl = t.substring(0, t.length() / 2);
					tr = t.substring(t.length() / 2, t.length());
					float size = Game.getFontPaint().getTextSize();
					Game.getFontPaint().setTextSize(size);
					Game.getFontPaint().getTextBounds(tr, 0, tr.length(), Game.getClipRect());
					while (Game.getClipRect().right - Game.getClipRect().left > cellSize) {
						size = size - 1;
						Game.getFontPaint().setTextSize(size);
						Game.getFontPaint().getTextBounds(tr, 0, tr.length(), Game.getClipRect());
					}
					while (Game.getClipRect().bottom - Game.getClipRect().top > (cellSize / 2) - offset) {

						size = size - 1;
						Game.getFontPaint().setTextSize(size);
						Game.getFontPaint().getTextBounds(tr, 0, tr.length(), Game.getClipRect());
					}
					Game.getFontPaint().getTextBounds(tl, 0, tl.length(), Game.getClipRect());
					while (Game.getClipRect().right - Game.getClipRect().left > cellSize) {
						size = size - 1;
						Game.getFontPaint().setTextSize(size);
						Game.getFontPaint().getTextBounds(tl, 0, tl.length(), Game.getClipRect());
					}
					size = size - 2;
					if (Game.isTablet) size = size - 17;
					Game.getFontPaint().setTextSize(size);
					Game.getFontPaint().getTextBounds(tl, 0, tl.length(), Game.getClipRect());
					// center it again
					float x1 = x - ((Game.getClipRect().right - Game.getClipRect().left) / 2);
					float y1 = y + (Game.getClipRect().bottom - Game.getClipRect().top);
					// keep the text inside the cell
					if (y1 > r * cellSize + gridTop + cellSize) {
						y1 = r * cellSize + gridTop + cellSize - offset;
						size = size - 2;
						Game.getFontPaint().setTextSize(size);
						Game.getFontPaint().setTextSize(size);
						Game.getFontPaint().getTextBounds(tl, 0, tl.length(), Game.getClipRect());
					}
					if (PuzzleGrid.answerValues[r][c] != null) {
						if (PuzzleGrid.cellValues[r][c].equals(PuzzleGrid.answerValues[r][c])) {
							if (Game.getSolvedGrid()[r][c] == '1') {
								Game.getFontPaint().setColor(Color.GRAY);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}

						} else {
							if (Game.prefs.getBoolean("showMistakes", false)) {
								if (Game.prefs.getBoolean("invertErrors", false)) {

									if (Game.gameState.clue.direction == "ACROSS") {
										if ((r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset)) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.RED);
											}
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									} else {
										if ((r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol())) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.RED);
											}
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									}
								} else {

									Game.getFontPaint().setColor(Color.RED);

								}

							}
						}
					} else {
						if (Game.prefs.getBoolean("showMistakes", false)) {
							if (Game.prefs.getBoolean("invertErrors", false)) {

								if (Game.gameState.clue.direction == "ACROSS") {
									if ((r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset)) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.RED);
										}
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								} else {
									if ((r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol())) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.RED);
										}
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								}
							} else {
								Game.getFontPaint().setColor(Color.RED);

							}
						}
					}
					// keep the text inside the cell
					if (y1 > r * cellSize + gridTop + cellSize) {
						y1 = r * cellSize + gridTop + cellSize - offset;
					}
					canvas.drawText(tl, x1, y - offset, Game.getFontPaint());

					Game.getFontPaint().getTextBounds(tr, 0, tr.length(), Game.getClipRect());
					x1 = x - ((Game.getClipRect().right - Game.getClipRect().left) / 2);
					// keep the text inside the cell
					if (y1 > r * cellSize + gridTop + cellSize) {
						y1 = r * cellSize + gridTop + cellSize - offset;
					}
					canvas.drawText(tr, x1, y1, Game.getFontPaint());
				} else {
					float size = Game.getFontPaint().getTextSize();
					Game.getFontPaint().setTextSize(size);
					Game.getFontPaint().getTextBounds(t, 0, t.length(), Game.getClipRect());
					while (Game.getClipRect().right - Game.getClipRect().left > cellSize) {
						size = size - 1;
						Game.getFontPaint().setTextSize(size);
						Game.getFontPaint().getTextBounds(t, 0, t.length(), Game.getClipRect());
					}
					Game.getFontPaint().setTextSize(size - 1);
					// center it again
					float x1 = x - ((Game.getClipRect().right - Game.getClipRect().left) / 2);
					float y1 = y + (Game.getClipRect().bottom - Game.getClipRect().top) / 2;
					if (PuzzleGrid.answerValues[r][c] != null) {
						if (PuzzleGrid.cellValues[r][c].equals(PuzzleGrid.answerValues[r][c])) {
							if (Game.getSolvedGrid()[r][c] == '1') {
								Game.getFontPaint().setColor(Color.GRAY);
							} else {
								Game.getFontPaint().setColor(Color.BLACK);
							}

						} else {
							if (Game.prefs.getBoolean("showMistakes", false)) {
								if (Game.prefs.getBoolean("invertErrors", false)) {

									if (Game.gameState.clue.direction == "ACROSS") {
										if ((r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset)) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.RED);
											}
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									} else {
										if ((r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol())) {
											if (Game.isPeekOn()) {
												Game.getFontPaint().setColor(Game.selectedColor);
											} else {
												Game.getFontPaint().setColor(Color.RED);
											}
										} else {
											Game.getFontPaint().setColor(Color.WHITE);
										}
									}
								} else {
									Game.getFontPaint().setColor(Color.RED);
								}
							}


						}
					} else {
						if (Game.prefs.getBoolean("showMistakes", false)) {
							if (Game.prefs.getBoolean("invertErrors", false)) {

								if (Game.gameState.clue.direction == "ACROSS") {
									if ((r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset)) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.RED);
										}
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								} else {
									if ((r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol())) {
										if (Game.isPeekOn()) {
											Game.getFontPaint().setColor(Game.selectedColor);
										} else {
											Game.getFontPaint().setColor(Color.RED);
										}
									} else {
										Game.getFontPaint().setColor(Color.WHITE);
									}
								}
							} else {
								Game.getFontPaint().setColor(Color.RED);
							}
						}


					}
					canvas.drawText(t, x1, y1, Game.getFontPaint());
				}

			}
		} else {
			if (!String.valueOf(Game.getSolutionGrid()[r][c]).equals("-")) {// invisible
				float size = Game.getFontPaint().getTextSize();
				Game.getFontPaint().setTextSize(size);
				String t = String.valueOf(Game.getSolutionGrid()[r][c]);

				DebugLog.log(Game.logTag, t);
				Game.getFontPaint().getTextBounds(t, 0, t.length(), Game.getClipRect());
				// center it again
				float x1 = x - ((Game.getClipRect().right - Game.getClipRect().left) / 2);
				float y1 = y + (Game.getClipRect().bottom - Game.getClipRect().top) / 2;
				if (Game.getSolutionGrid()[r][c] == Game.getSquareAttrs()[r][c]) {
					if (Game.getSolvedGrid()[r][c] == '1') {
						Game.getFontPaint().setColor(Color.GRAY);
					} else {
						Game.getFontPaint().setColor(Color.BLACK);
					}

				} else {
					if (Game.prefs.getBoolean("showMistakes", false)) {
						if (Game.prefs.getBoolean("invertErrors", false)) {

							if (Game.gameState.clue.direction == "ACROSS") {
								if ((r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset)) {
									if (Game.isPeekOn()) {
										Game.getFontPaint().setColor(Game.selectedColor);
									} else {
										Game.getFontPaint().setColor(Color.RED);
									}
								} else {
									Game.getFontPaint().setColor(Color.WHITE);
								}
							} else {
								if ((r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol())) {
									if (Game.isPeekOn()) {
										Game.getFontPaint().setColor(Game.selectedColor);
									} else {
										Game.getFontPaint().setColor(Color.RED);
									}
								} else {
									Game.getFontPaint().setColor(Color.WHITE);
								}
							}
						} else {
							Game.getFontPaint().setColor(Color.RED);
						}
					}
				}
				canvas.drawText(t, x1, y1, Game.getFontPaint());
			}
		}
		if (Game.getFontPaint().getColor() != Color.BLACK) Game.getFontPaint().setColor(Color.BLACK);
		Game.getFontPaint().setTextSize(startingSize);
	}

	/**
	 * Draw the character on the grid.
	 */
	private void drawCharacter(int r, int c, float x, float y, float size, Paint p) {

		if (Game.getSolutionGrid()[r][c] != '.' && Game.getSolutionGrid()[r][c] != '-') {

			if (Game.getSolutionGrid()[r][c] != Game.getSquareAttrs()[r][c]) {
				boolean isOutside = isCellOutsideClue(Game.gameState.clue.wordId, c, r);
				if (!isOutside & Game.isPeekOn()) {
					// cells of the current word keep their colour while busy
				} else {
					if ((Game.prefs.getBoolean("showMistakes", false) | Game.isPeekOn()) & !Game.isPenModeOn()) {
						if (Game.prefs.getBoolean("invertErrors", false) | Game.isPeekOn()) {

							if (Game.gameState.clue.direction == "ACROSS") {
								if ((r == Game.gameState.getStartRow() & c == Game.gameState.getStartCol() + Game.gameState.offset)) {
									p.setColor(Color.RED);

								} else {
									p.setColor(Color.WHITE);
								}
							} else {
								if ((r == Game.gameState.getStartRow() + Game.gameState.offset & c == Game.gameState.getStartCol())) {
									p.setColor(Color.RED);
								} else {
									p.setColor(Color.WHITE);
								}
							}
						} else {
							p.setColor(Color.RED);
						}
					} else if (Game.getSolvedGrid()[r][c] == '1') {
						p.setColor(Color.GRAY);
					}

				}
			} else {
				if (Game.getSolvedGrid()[r][c] == '1') {
					p.setColor(Color.GRAY);
				}

			}

			int charOffset =  Game.puzzleModel.getCharOffset(Game.getSolutionGrid ()[r][c]);
			/**
			 * Draw label
			 */
			cellLeft = x;
			cellTop = y;
			cellRight = cellLeft + size;
			cellBottom = size + cellTop;
			cellCenterX = cellLeft + ((cellRight - cellLeft) / 2f);
			centerY = cellTop + ((cellBottom - cellTop) / 2f);
			currentText = String.valueOf(Character.toString(Game.getSolutionGrid()[r][c]));
			Game.setClipRect(new Rect());
			p.getTextBounds(currentText, 0, currentText.length(), Game.getClipRect());
			// center it again
			textX = cellCenterX - ((Game.getClipRect().right - Game.getClipRect().left) / 2) + charOffset;
			textY = centerY + ((Game.getClipRect().bottom - Game.getClipRect().top) / 2) + 0;

			canvas.drawText(currentText, textX, textY, p);

			if (p.getColor() != Color.BLACK) p.setColor(Color.BLACK);
		}


	}

	/**
	 * Initializes all the paint objects used in this view.
	 */
	private void initPaints() {
		cellLetterPaint = new Paint();
		cellLetterPaint.setTypeface(Game.typefaceBold);
		cellLetterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		cellLetterPaint.setFakeBoldText(true);
		cellLetterPaint.setAntiAlias(true);
		cellLetterPaint.setColor(Color.BLACK);

		iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		iconPaint.setColor(Color.WHITE);
		iconPaint.setTextSize(45f);
		iconPaint.setStrokeWidth(5f);

		selectedCellPaint = new Paint();
		selectedCellPaint.setColor(Color.rgb(250, 244, 86));

		wordCellPaint = new Paint();
		wordCellPaint.setColor(Color.rgb(182, 213, 255));

		highlightCellPaint = new Paint();
		highlightCellPaint.setColor(Color.rgb(247, 219, 156));

		errorCellPaint = new Paint();
		errorCellPaint.setColor(Color.RED);

		gridLinePaint = new Paint();
		gridLinePaint.setColor(Color.BLACK);

		lightGrayPaint = new Paint();
		lightGrayPaint.setColor(Color.rgb(156, 162, 168));

		darkGrayPaint = new Paint();
		darkGrayPaint.setColor(Color.rgb(50, 50, 50));

		borderPaint = new Paint();
		borderPaint.setColor(Color.GRAY);
		borderPaint.setStrokeWidth(2f);
		borderPaint.setStyle(Paint.Style.STROKE);

		accentStrokePaint = new Paint();
		accentStrokePaint.setColor(Color.rgb(255, 186, 0));
		accentStrokePaint.setStrokeWidth(2f);
		accentStrokePaint.setStyle(Paint.Style.STROKE);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.rgb(5, 5, 5));

		tinyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tinyTextPaint.setColor(Color.BLACK);
		tinyTextPaint.setTextSize(7f);

		letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		letterPaint.setColor(Color.BLACK);

		numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setColor(Color.BLACK);

		boldTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldTitlePaint.setFakeBoldText(true);
		boldTitlePaint.setColor(Color.BLACK);
		boldTitlePaint.setTextSize(20f);

		directionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		directionPaint.setFakeBoldText(true);
		directionPaint.setColor(Color.WHITE);
		directionPaint.setTextSize(18f);

		whiteBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteBoldPaint.setFakeBoldText(true);
		whiteBoldPaint.setColor(Color.WHITE);

		whiteTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteTitlePaint.setFakeBoldText(true);
		whiteTitlePaint.setColor(Color.WHITE);
		whiteTitlePaint.setTextSize(20f);

		blackBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackBoldPaint.setFakeBoldText(true);
		blackBoldPaint.setColor(Color.BLACK);
		blackBoldPaint.setTextSize(14f);

		darkGrayLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		darkGrayLabelPaint.setFakeBoldText(true);
		darkGrayLabelPaint.setColor(Color.rgb(59, 61, 63));
		darkGrayLabelPaint.setTextSize(14f);

		smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallTextPaint.setColor(Color.BLACK);
		smallTextPaint.setTextSize(14f);

		smallWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallWhitePaint.setColor(Color.WHITE);
		smallWhitePaint.setTextSize(11f);
		clueTextPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
		this.clueTextPaint.setColor (Color.WHITE);
		this.clueTextPaint.setTextSize (14);
		clueTextPaint.setFlags(clueTextPaint.getFlags() | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		setScaledTextSize(7, letterPaint, Game.getScaleFactor());
		// depending on the cell size
		setScaledTextSize(20, Game.getFontPaint(), Game.getScaleFactor());
		whiteBoldPaint.setTextSize(20f);
	}

	/**
	 * Uses given scale factor to scale the font size.
	 *
	 * @param defaultSize the default font size
	 * @param p           the paint to scale.
	 */
	private void setScaledTextSize(int defaultSize, Paint p, float scale) {

		float fontSize = (((float) defaultSize / 25f) * scale);
		if (p != null) {
			p.setTextSize(Math.round(fontSize));
		}
	}

	/**
	 * Checks if a grid cell lies outside the given clue.
	 *
	 * @param row  the clue index
	 * @param col  the column in the grid
	 * @param row2 the row in the grid
	 * @return true if the cell is not part of this clue.
	 */
	private boolean isCellOutsideClue(int row, int col, int row2) {
		boolean isOutsideClue = true;
		for (int i = 0; i < Game.clues[row].length & isOutsideClue; i++) {
			if (col == Game.clues[row].rows[i] & row2 == Game.clues[row].cols[i]) {
				isOutsideClue = false;
			}
		}
		return isOutsideClue;
	}

	/**
	 * Determines if a puzzle word has been filled in.
	 *
	 * @param row the word number
	 * @return true if it has been filled in.
	 */
	public boolean isClueFilled(int row) {
		boolean isFilled = true;
		try {
			// loop word length
			for (int i = 0; i < Game.clues[row].length; i++) {
				if (Game.getSolutionGrid()[Game.clues[row].cols[i]][Game.clues[row].rows[i]] == '-') {
					// set false when a blank is found.
					isFilled = false;
				}
			}
		} catch (Exception e) {
			// keep the result found so far
		}
		return isFilled;
	}

	public void drawBackground() {

		RectF rTop;
		float height = (float) getHeight();
		float width = (float) getWidth();
		backgroundPaint.setAntiAlias(true);
		int globalMaxLength = (int) (height - ((height - 0f) / 2.5) - 3);

		Shader shader2 = new LinearGradient(0, 0,
				0,
				globalMaxLength,
				new int[]{Color.rgb(86, 86, 86),
						Color.rgb(15, 15, 15)
				},
				null,
				Shader.TileMode.CLAMP);
		backgroundPaint.setShader(shader2);

		rTop = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rTop, 0, 0, backgroundPaint);

		if (Game.prefs.getBoolean("showBoxes", false)) {

			if (Game.prefs.getBoolean("doubleRow", false)) {
				// draw a single row
				drawGrid();
			}
		} else {
			if (Game.puzzleView.findCrossing() != null) {
				if (Game.prefs.getBoolean("doubleRow", false)) {
					drawSingleClue();
				}
			}
		}

		if (Game.isTablet) drawControls();
		else {
			drawSingleRowControls();

		}
		drawClueText();

	}

	/**
	 * Draws the view.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		this.canvas = canvas;
		try {
			viewWidth = this.getWidth();
			if (Game.gameState.clue != null) {
				clueIndex = Game.gameState.clue.wordId;
				if (Game.clues[clueIndex].isActive) {
					showHintButton = true;
				} else showHintButton = false;
			}

			viewWidth = this.getWidth();
			if (Game.isTablet) scale = 4;
			else if (Game.isCompact) scale = 2;
			else {
				scale = 1;
			}
			if (Game.isLowDensity) {
				scale = 0.75f;
			}

			if (scale < Game.displayDensity) scale = Game.displayDensity;
			drawBackground();

		} catch (Exception e1) {
			if (Game.debugEnabled) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {

			this.swipeThreshold = Game.displayDensity * 60f;
			Game.touchPending = false;
			float x = event.getX();
			float y = event.getY();
			Game.setCurrentX(x);
			Game.setCurrentY(y);

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Game.touchActive = true;
					Game.setLastTouchTime(System.currentTimeMillis());
					this.touchStartX = x;
					this.touchStartY = y;
					Game.setDownX(x);
					Game.setDownY(y);
					rightArrowPressed = false;
					leftArrowPressed = false;
					prevButtonPressed = false;
					nextButtonPressed = false;
					DebugLog.log(Game.logTag, "(new Thread(new HintTimer())).start();  ");
					Game.touchDown = true;

					if (y < getHeight() && y > 0) {
						if (Game.isTablet) {
							if (x > getWidth() - (18f * Game.displayDensity) - (22f * Game.displayDensity)) {
								rightArrowPressed = true;
							} else if (x > getWidth() - (18f * Game.displayDensity) - (22f * Game.displayDensity) - (24f * Game.displayDensity) - (22f * Game.displayDensity)) {
								leftArrowPressed = true;
							} else if (x > getWidth() - (18f * Game.displayDensity) - (22f * Game.displayDensity) - (24f * Game.displayDensity) - (22f * Game.displayDensity) - (48f * Game.displayDensity)) {
								hintPressed = true;
							} else if (x < (44f * Game.displayDensity)) {
								prevButtonPressed = true;
							} else if (x < (44f * Game.displayDensity) + (38f * Game.displayDensity)) {
								nextButtonPressed = true;
							} else {
								new Thread(new HintTimer()).start();

							}
						} else if (x > getWidth() - swipeThreshold) {
							rightArrowPressed = true;
						} else if (x > getWidth() - swipeThreshold - (28f * Game.displayDensity)) {
							hintPressed = true;
						} else if (x < swipeThreshold) {
							leftArrowPressed = true;
						} else {

							new Thread(new HintTimer()).start();
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					Game.touchActive = true;
					rightArrowPressed = false;
					leftArrowPressed = false;
					prevButtonPressed = false;
					nextButtonPressed = false;

					if (y < getHeight() && y > 0) {
						if (Game.isTablet) {
							if (x > getWidth() - (18f * Game.displayDensity) - (22f * Game.displayDensity)) {
								rightArrowPressed = true;
							} else if (x > getWidth() - (18f * Game.displayDensity) - (22f * Game.displayDensity) - (24f * Game.displayDensity) - (22f * Game.displayDensity)) {
								leftArrowPressed = true;
							} else if (x > getWidth() - (18f * Game.displayDensity) - (22f * Game.displayDensity) - (24f * Game.displayDensity) - (22f * Game.displayDensity) - (48f * Game.displayDensity)) {
								hintPressed = true;
							} else if (x < (44f * Game.displayDensity)) {
								prevButtonPressed = true;
							} else if (x < (44f * Game.displayDensity) + (38f * Game.displayDensity)) {
								nextButtonPressed = true;
							}
						} else if (x > getWidth() - swipeThreshold) {
							rightArrowPressed = true;
						} else if (x > getWidth() - swipeThreshold - (28f * Game.displayDensity)) {
							hintPressed = true;
						} else if (x < swipeThreshold) {
							leftArrowPressed = true;
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					Game.touchDown = false;
					Game.touchActive = false;
					Game.touchHandled = false;
					hintPressed = false;
					prevButtonPressed = false;
					nextButtonPressed = false;

					break;
				case MotionEvent.ACTION_UP: {
					Game.touchActive = false;
					rightArrowPressed = false;
					leftArrowPressed = false;
					prevButtonPressed = false;
					nextButtonPressed = false;
					Game.touchDown = false;
					if (y < getHeight() && y > 0 && !Game.touchHandled) {
						if (Game.isTablet) {
							if ((y - touchStartY > (Game.displayDensity * 50f)) & (System.currentTimeMillis() - Game.getLastTouchTime() < Game.maxItems)) {
								Game.showLetterBar();
							} else if ((y - touchStartY < (Game.displayDensity * -50f)) & (System.currentTimeMillis() - Game.getLastTouchTime() < Game.maxItems)) {
								Game.refreshLists();
							} else if ((x - touchStartX > (50 * Game.displayDensity))) {
								CrosswordView2.moveForward(Game.puzzleView, true);
							} else if ((x - touchStartX < (-50 * Game.displayDensity))) {
								CrosswordView2.stepBack(Game.puzzleView);
							} else if (x > getWidth() - (18f * Game.displayDensity) - (22f * Game.displayDensity)) {
								CrosswordView2.resetPuzzleView(Game.puzzleView);
							} else if (x > getWidth() - (18f * Game.displayDensity) - (22f * Game.displayDensity) - (24f * Game.displayDensity) - (22f * Game.displayDensity)) {
								CrosswordView2.resetView(Game.puzzleView);
							}
							else if (x < (44f * Game.displayDensity)) {
								Game.openMenu();
							} else if (x < (44f * Game.displayDensity) + (38f * Game.displayDensity)) {
								Game.showClearMenu();
							}

							else if (hintPressed) {
								Game.scrollToLinkedClue(Game.clues[clueIndex].clueText);
							}
							/**
							 * a tap on a box selects it
							 */
							else if (y > 35 & Game.prefs.getBoolean("showBoxes", false)) {
								int xstart = (Game.getScreenWidth() - Game.columnWidth * Game.gameState.clue.length) / 2;
								boolean found = false;
								for (int offset1 = 0; offset1 < Game.gameState.clue.length; offset1++) {
									if (x <= (offset1 * Game.columnWidth + xstart + Game.columnWidth) & x > (offset1 * Game.columnWidth + xstart)) {
										if (Game.gameState.offset != offset1) {
											Game.gameState.offset = offset1;
											Game.selectClue(Game.gameState.clue.wordId, offset1, "cBV");

										} else if (System.currentTimeMillis() - Game.getLastTouchTime() < 1000) {
											Game.puzzleView.changeMode();
										}
										found = true;
									}


								}
								if (!found && System.currentTimeMillis() - Game.getLastTouchTime() < 1000) {
									Game.puzzleView.changeMode();
								}
							} else if (System.currentTimeMillis() - Game.getLastTouchTime() < 1000) {
								Game.puzzleView.changeMode();
							}
						} else {
							if ((y - touchStartY > (Game.displayDensity * 35f)) & (System.currentTimeMillis() - Game.getLastTouchTime() < Game.maxItems)) {
								Game.showLetterBar();
							} else if ((y - touchStartY < (Game.displayDensity * -35f)) & (System.currentTimeMillis() - Game.getLastTouchTime() < Game.maxItems)) {
								Game.refreshLists();
							} else if ((x - touchStartX > (30 * Game.displayDensity))) {
								CrosswordView2.moveForward(Game.puzzleView);
							} else if ((x - touchStartX < (-30 * Game.displayDensity))) {
								CrosswordView2.stepBack(Game.puzzleView);
							} else if (x > getWidth() - swipeThreshold) {
								CrosswordView2.resetPuzzleView(Game.puzzleView);
							} else if (x < swipeThreshold) {
								CrosswordView2.resetView(Game.puzzleView);
							} else if (hintPressed) {
								Game.scrollToLinkedClue(Game.clues[clueIndex].clueText);
							} else if (System.currentTimeMillis() - Game.getLastTouchTime() < 1000) {

								/**
								 * a tap on a box selects it
								 */
								if (y > 35 & Game.prefs.getBoolean("showBoxes", false)) {
									int xstart = (Game.getScreenWidth() - Game.columnWidth * Game.gameState.clue.length) / 2;
									boolean found = false;
									for (int offset1 = 0; offset1 < Game.gameState.clue.length; offset1++) {
										if (x <= (offset1 * Game.columnWidth + xstart + Game.columnWidth) & x > (offset1 * Game.columnWidth + xstart)) {
											if (Game.gameState.offset != offset1) {
												Game.gameState.offset = offset1;
												Game.selectClue(Game.gameState.clue.wordId, offset1, "cBV");

											} else {

												Game.puzzleView.changeMode();
											}
											found = true;
										}


									}
									if (!found) {

										Game.puzzleView.changeMode();

									}
								} else {

									Game.puzzleView.changeMode();
								}
							}
						}
					}
					else {
						if ((y - touchStartY > (Game.displayDensity * 35f)) & (System.currentTimeMillis() - Game.getLastTouchTime() < Game.maxItems)) {
							Game.showLetterBar();
						} else if ((y - touchStartY < (Game.displayDensity * -35f)) & (System.currentTimeMillis() - Game.getLastTouchTime() < Game.maxItems)) {
							Game.refreshLists();
						}

					}
					Game.touchHandled = false;
					hintPressed = false;
					prevButtonPressed = false;
					nextButtonPressed = false;
				}
				break;
			}
			invalidate();
		}catch (Exception e){
			// touch errors are ignored
		}
		return true;
	}


}
