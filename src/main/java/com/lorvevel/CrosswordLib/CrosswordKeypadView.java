/*
 * Renders a three-row on-screen keypad on a Canvas and maps each touch back to the character of
 * the key under the finger, which it stores through Game.setSelectedLetter. onDraw saves the
 * canvas in a field and sets density-scaled sizes, then drawKeypad picks one of four layouts from
 * Game.digitKeypad and Game.isBottomBarVisible(). Each layout fills keyWidth and the key* fields
 * and calls drawKey, which draws a plain or pressed background and then a label or icon.
 * onTouchEvent runs the hit-test method that matches the drawn layout, so the row bounds and
 * column widths in the two must agree for the pressed key to be the selected one. State is shared
 * through static Game fields, and the static helpers write marker characters into Game's solved
 * grid and then post work to the UI handler.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import app.core.DebugLog;
import app.core.ImageResourceIds;

/**
 * Draws the crossword's on-screen keypad and turns touches into a selected character through
 * Game.setSelectedLetter. The layout depends on Game.digitKeypad (digits and symbols versus letters)
 * and Game.isBottomBarVisible(). Special characters stand for non-letter keys: '~' delete, '*'
 * pen/pencil, 'ķ' Skip, '^' Rebus, '`' the 123/ABC switch and 'ļ' the direction arrow. '-' means
 * no key is selected.
 */
class CrosswordKeypadView extends View {
	/**
	 * Scratch text bounds shared by drawKey, fitTextToKey and the label cases of
	 * drawSpecialKeyIcon; drawKey and fitTextToKey replace it with a new Rect, so its contents
	 * only mean something right after a getTextBounds call.
	 */
	Rect textBounds;
	/**
	 * Destination rectangle rebuilt before each round-rect or bitmap draw; nothing reads it from
	 * one key to the next.
	 */
	RectF drawRect;

	/**
	 * Time of the last ACTION_DOWN. ACTION_UP measures against it to decide whether a vertical
	 * drag was quick enough, within Game.maxItems milliseconds, to count as a swipe gesture.
	 */
	private static long lastDownTime = 0;
	/**
	 * Static touch coordinates: touchX and touchY hold the latest event's position, downX and
	 * downY the ACTION_DOWN position.
	 */
	static float downX, downY, touchX, touchY;
	/**
	 * ACTION_DOWN position kept per instance; pressY is the starting point for the vertical swipe
	 * test in ACTION_UP.
	 */
	float pressX, pressY;
	/**
	 * Geometry of the key being drawn, overwritten by every layout loop before each drawKey call.
	 * keyCenterY holds a horizontal coordinate, the key's x midpoint plus a per-key offset from
	 * Game.puzzleModel, and drawKey centres the label on it.
	 */
	float keyWidth, keyOffset, keyTop, keyBottom, keyLeft, keyRight,
			keyCenterY;
	/**
	 * Side length of the square side buttons in drawDigitKeypad.
	 */
	float nextKeyWidth;
	/**
	 * Icons for the delete, pen, arrow and pencil keys drawn by drawSpecialKeyIcon. initPaints
	 * loads them only when the bottom bar is visible, choosing night or day artwork from the
	 * nightMode preference.
	 */
	Bitmap bitmapDelete, bitmapPenOn, bitmapArrowAcross, bitmapArrowDown, bitmapPencil;

	/**
	 * Time of the last handled DOWN, MOVE or UP. ACTION_MOVE is processed only when more than 200
	 * ms have passed since it, which limits how often hit-testing runs while a finger slides.
	 */
	long lastEventTime = 0;
	/**
	 * Area of the whole keypad, from y = 0 down to Game.getKeyboardTop(); the background bitmap or
	 * gradient fills it.
	 */
	RectF keyboardRect;
	int viewWidth;
	/**
	 * Static flags cleared on ACTION_UP and ACTION_CANCEL.
	 */
	static boolean isSwiping = false;
	static boolean isHolding = false;

	/**
	 * All paints are built in initPaints. The drawing methods change textPaint, keyboardPaint and
	 * keyBackgroundPaint per key, so their color, size and shader at any moment reflect the last
	 * key drawn.
	 */
	private Paint yellowPaint;
	private Paint bluePaint;
	private Paint orangePaint;
	private Paint redPaint;

	private Paint keyboardPaint;
	private Paint keyGrayPaint;
	private Paint darkGrayPaint;
	private Paint translucentWhitePaint;
	private Paint whitePaint45;
	/**
	 * Static, so one Paint is shared by every instance and replaced each time a constructor runs
	 * initPaints.
	 */
	private static Paint blackStrokePaint;

	private Paint grayStrokePaint;
	private Paint darkStrokePaint;
	private Paint textPaint;
	private Paint darkPaint5;

	private Paint keyBackgroundPaint;
	private Paint smallBoldPaint7;
	private Paint whitePaint11, whitePaint14;
	private Paint boldBlackPaint20;
	private Paint blackPaint14;
	private Paint boldBlackPaint, whiteBoldPaint18, blackBoldPaint14, grayTextPaint;
	private Paint blackPaint2, blackPaint, whiteBoldPaint20;
	/**
	 * Canvas of the current onDraw pass. Every draw helper writes to it, so they rely on onDraw
	 * having set it first.
	 */
	Canvas canvas;
	/**
	 * Colors of the key body gradient and of its highlight gradient. drawKeyBackground and
	 * drawSelectedKeyBackground set all four before each use, so these initial values are only
	 * defaults.
	 */
	int gradientTopColor = Color.rgb(92, 92, 92), gradientBottomColor = Color
			.rgb(30, 30, 30), highlightTopColor = Color.rgb(86, 86, 86), highlightBottomColor = Color
							.rgb(15, 15, 15);
	/**
	 * Scale applied to the pen, pencil and arrow icons; for example a 20 dp half-height at density
	 * 2 gives 40 * 0.75 = 30 px.
	 */
	float keyScale = 0.75f;
	/**
	 * Gap above each key row, in pixels. onDraw resets it to the display density cast to int, so
	 * density 1.5 gives 1 and density 3.0 gives 3.
	 */
	int keyMargin = 3;

	/**
	 * Amount, in dp, by which the Skip, Rebus and ABC/123 labels are made smaller than ordinary
	 * key labels before fitTextToKey shrinks them further.
	 */
	float textInset = 5;
	
	/**
	 * Set on ACTION_DOWN and cleared by the next onDraw.
	 */
	private boolean pendingPress;
	/**
	 * Top row of the 10-column digit layout.
	 */
	char[] digitKeys = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
	/**
	 * Middle row of the 10-column digit layout, drawn half a key width in from the left.
	 */
	char[] symbolKeysA = { '%', '$', '&', '#', '+', '@', '!', '?', '"' };
	/**
	 * Bottom row of the 10-column digit layout. drawDigitKeypad draws only indices 1 to 3, and
	 * drawKey shows '¡' with a '-' label.
	 */
	char[] symbolKeysB = { '%', '£', '¢', '¡', '+', '@', '!', '?', '"' };
	/**
	 * Top row of the 11-column digit layout, ending with the delete key; its length sets keyWidth
	 * and the hit-test column width for that layout.
	 */
	char[] symbolKeysC = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '~' };
	/**
	 * Middle row of the 11-column digit layout, ending with the '`' layout switch.
	 */
	char[] symbolKeysD = { '%', '$', '&', '#', ')', '@', '!', '?', '"', '`' };
	/**
	 * Bottom row of the 11-column digit layout: pen/pencil first, then symbols, then Skip, Rebus
	 * and the direction arrow.
	 */
	char[] symbolKeysE = { '*', '£', '¢', ',', '(', '\\', '\'', '/', 'ķ', '^',
			'ļ' };
	
	/**
	 * Letter rows of the 10-column letter layout; the middle row is drawn half a key in and the
	 * bottom row one and a half keys in.
	 */
	char[] qwertyTopRow = { 'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P' };
	char[] qwertyMiddleRow = { 'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L' };
	char[] qwertyBottomRow = { 'Z', 'X', 'C', 'V', 'B', 'N', 'M' };
	
	/**
	 * Letter rows of the 11-column letter layout. The bottom row has 11 entries and its length
	 * sets keyWidth, so the bottom row's keys align with the top row's columns.
	 */
	char[] qwertyTopRowExtended = { 'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', '~' };
	char[] qwertyMiddleRowExtended = { 'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', '`' };
	char[] qwertyBottomRowExtended = { '*', 'Z', 'X', 'C', 'V', 'B', 'N', 'M', 'ķ', '^', 'ļ' };

	/**
	 * Decoded in field initializers, which run after super(context) returns, so getResources() is
	 * available here; the constructor replaces these three with compact artwork when
	 * Game.isCompact is set.
	 */
	Bitmap bitmapNextKeys = BitmapFactory.decodeResource(this.getResources(),
					ImageResourceIds.keyboardNextKeys);
	Bitmap bitmapPencilOff2 = BitmapFactory.decodeResource(
					this.getResources(), 
					ImageResourceIds.keyboardPencil);
	Bitmap bitmapPenOn2 = BitmapFactory.decodeResource(this.getResources(),
			ImageResourceIds.keyboardPen);
	Bitmap kbBG= BitmapFactory.decodeResource(this.getResources(),
			ImageResourceIds.keyboardBackground);
			
	/**
	 * Resets the Game press and lock flags, then builds the paints and the theme icons. It reads
	 * Game.prefs, Game.isCompact and the bottom-bar state, so that Game state must be ready before
	 * the view is created.
	 */
	public CrosswordKeypadView(Context context) {
		super(context);

		setDrawingCacheEnabled(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// A new keypad starts with no pending list, hints, info or clues press, an unlocked puzzle
		// and no held key.
		Game.setListPressed(false);
		Game.setHintsPressed(false);
		Game.setInfoPressed(false);
		Game.setCluesPressed(false);
		Game.setPuzzleLocked(false);
		Game.setKeyHeld(false);

		initPaints();

		// Compact screens swap in smaller pen, pencil and next-keys artwork; the normal versions
		// decoded above are then discarded.
		if (Game.isCompact) {
			bitmapPencilOff2 = BitmapFactory.decodeResource(
					this.getResources(), 
					ImageResourceIds.keyboardPencilCompact);
			bitmapPenOn2 = BitmapFactory
					.decodeResource(this.getResources(),
							ImageResourceIds.keyboardPenCompact);
			bitmapNextKeys = BitmapFactory.decodeResource(this.getResources(),
					ImageResourceIds.keyboardNextKeysCompact);
		}
	}

	/**
	 * Toggles the current word's marker characters; see fillWordWithMarkers.
	 */
	static void markCurrentWord() {
		fillWordWithMarkers();
	}

	/**
	 * With the bottom bar visible the digit keypad uses the 11-column layout, which carries its
	 * own special keys; otherwise it uses the 10-column layout with bitmap side buttons.
	 */
	private void drawKeypadByMode() {
		if (Game.isBottomBarVisible()) {
			drawExtendedDigitKeypad();
		} else {
			drawDigitKeypad();
		}
	}

	/**
	 * Draws an unpressed key as two rounded rectangles: a dark body gradient and, inset by one
	 * more pixel, a highlight gradient that reaches its bottom color at the key's middle. Only the
	 * bottom-bar day theme gets a light highlight, which is why drawKey uses black labels in that
	 * case.
	 */
	private void drawKeyBackground(float left, float top, float right,
			float bottom) {
		if (Game.isBottomBarVisible()) {
			if (Game.prefs.getBoolean("nightMode", false)) {
				gradientTopColor = Color.rgb(92, 92, 92);
				gradientBottomColor = Color.rgb(30, 30, 30);
				highlightTopColor = Color.rgb(86, 86, 86);
				highlightBottomColor = Color.rgb(15, 15, 15);
			} else {
				gradientTopColor = Color.rgb(92, 92, 92);
				gradientBottomColor = Color.rgb(30, 30, 30);
				highlightTopColor = Color.rgb(211, 211, 213);
				highlightBottomColor = Color.rgb(180, 180, 185);
			}

		} else {
			gradientTopColor = Color.rgb(92, 92, 92);
			gradientBottomColor = Color.rgb(30, 30, 30);
			highlightTopColor = Color.rgb(86, 86, 86);
			highlightBottomColor = Color.rgb(15, 15, 15);
		}
		keyBackgroundPaint.setAntiAlias(true);
		// Horizontal (u) and vertical (v) insets that leave a gap between neighbouring keys.
		int u = 1;
		int v = 0;

		// low density screens get a fixed one pixel inset and no vertical inset
		if (!Game.isLowDensity) {
			// For example, at density 2.0 both insets are 2, so a key spanning x 0..108 draws its
			// body from 2 to 106.
			u = (int) (1.0f * Game.displayDensity);
			v = (int) (1.0f * Game.displayDensity);
		}

		keyBackgroundPaint.setShader(new LinearGradient(0, top + v, 0, bottom
				- v, new int[] { gradientTopColor, gradientBottomColor }, null,
				Shader.TileMode.CLAMP));
		drawRect = new RectF(left + u, top + v, right - u, bottom - v);
		canvas.drawRoundRect(drawRect, (float) (4 * Game.displayDensity),
				(float) (4 * Game.displayDensity), keyBackgroundPaint);

		// The highlight gradient runs from top + v to the key's middle minus v; for top 0, bottom
		// 60 and v 2 that is 2 to 28, and CLAMP keeps highlightBottomColor over the lower half.
		keyBackgroundPaint.setShader(new LinearGradient(0, top + v, 0, bottom
				- (float) (bottom - top) / 2 - v, new int[] {
				highlightTopColor, highlightBottomColor }, null, Shader.TileMode.CLAMP));
		drawRect = new RectF(left + u + 1, top + v + 1, right - u - 1, bottom
				- v - 1);
		canvas.drawRoundRect(drawRect, (float) (4 * Game.displayDensity),
				(float) (4 * Game.displayDensity), keyBackgroundPaint);

	}

	/**
	 * Draws the icon or word for a special key inside the given key bounds; characters without a
	 * case draw nothing, so callers draw ordinary labels themselves.
	 */
	private void drawSpecialKeyIcon(float left, float top, float right,
			float bottom, char specialChar) {
		drawRect = new RectF(left, top, right, bottom);
		float halfHeight = (bottom - top) / 2;
		float yCenter = top + halfHeight;
		float xCenter = (right - left) / 2 + left;
		switch (specialChar) {
		// ispenmode defaults to true, so the pen icon shows until pencil mode is chosen. The pen
		// box is 28 by 40 dp times keyScale, about 42 by 60 px at density 2.
		case '*':
			if (Game.prefs.getBoolean("ispenmode", true)) {
				drawRect = new RectF(
						xCenter - (float) (14 * Game.displayDensity)
								* keyScale,
						yCenter - (float) (20 * Game.displayDensity) * keyScale,
						xCenter + (float) (14 * Game.displayDensity)
								* keyScale,
						yCenter + (float) (20 * Game.displayDensity) * keyScale);

				// A null source rectangle makes drawBitmapKey scale the whole bitmap into
				// drawRect.
				drawBitmapKey(bitmapPenOn,
						null, drawRect, textPaint, left, top, right,
						bottom);
			} else {
				drawRect = new RectF(
						xCenter - (float) (15 * Game.displayDensity)
								* keyScale,
						yCenter - (float) (19 * Game.displayDensity) * keyScale,
						xCenter + (float) (15 * Game.displayDensity)
								* keyScale,
						yCenter + (float) (19 * Game.displayDensity) * keyScale);

				drawBitmapKey(
						bitmapPencil, null,
						drawRect, textPaint, left, top, right, bottom);
			}
			break;
		case 'ķ':

			// Saves the text size, shrinks it by textInset dp and then to fit the key, draws, and
			// restores it so later keys keep the normal size.
			float textSize7 = textPaint.getTextSize();
			textPaint.setTextSize(textPaint.getTextSize()
					- (float) (textInset * Game.displayDensity));
			String testString1 = "Skip";
			fitTextToKey(left, right, testString1);
			textPaint.getTextBounds(testString1, 0, 4,
					textBounds);
			float xScreenVal1 = xCenter
					- (textBounds.right - textBounds.left) / 2;
			// The baseline sits 6 dp below the key's vertical middle, the same offset drawKey uses
			// for ordinary labels.
			float yScreenVal1 = halfHeight + (float) (6 * Game.displayDensity);
			canvas.drawText(testString1, xScreenVal1, yScreenVal1 + top, textPaint);
			textPaint.setTextSize(textSize7);
			break;
		case '~':
			// The delete icon is a fixed 27 by 18 dp box centred on the key and is not scaled by
			// keyScale.
			drawRect = new RectF(
					xCenter - (float) (27 * Game.displayDensity) / 2,
					yCenter - (float) (18 * Game.displayDensity) / 2,
					xCenter + (float) (27 * Game.displayDensity) / 2,
					yCenter + (float) (18 * Game.displayDensity) / 2);
			drawBitmapKey(bitmapDelete, null, drawRect,
					textPaint, left, top, right, bottom);

			break;
		case '^':
			float textSize3 = textPaint.getTextSize();
			textPaint.setTextSize(textPaint.getTextSize()
					- (float) (textInset * Game.displayDensity));

			String testString = "Rebus";
			fitTextToKey(left, right, testString);
			textPaint.getTextBounds(testString, 0, 5,
					textBounds);
			float xScreenVal2 = xCenter
					- (textBounds.right - textBounds.left) / 2;
			float yScreenVal2 = halfHeight + (float) (6 * Game.displayDensity);
			canvas.drawText(testString, xScreenVal2, yScreenVal2 + top, textPaint);
			textPaint.setTextSize(textSize3);
			break;
		case '`':
			float textSize2 = textPaint.getTextSize();
			textPaint.setTextSize(textPaint.getTextSize()
					- (float) (textInset * Game.displayDensity));
			String testString2;
			// The label names the layout the key switches to: ABC while the digit keypad is
			// showing, 123 otherwise.
			if (Game.digitKeypad) {
				testString2 = "ABC";
			} else {
				testString2 = "123";
			}
			fitTextToKey(left, right, testString2);
			textPaint.getTextBounds(testString2, 0, testString2.length(),
					textBounds);
			float xScreenVal3 = xCenter
					- (textBounds.right - textBounds.left) / 2;
			float yScreenVal3 = halfHeight + (float) (6 * Game.displayDensity);
			canvas.drawText(testString2, xScreenVal3, yScreenVal3 + top, textPaint);
			textPaint.setTextSize(textSize2);
			break;

		case 'ļ':
			drawRect = new RectF(xCenter - (float) (20 * Game.displayDensity)
					* keyScale, yCenter - (float) (20 * Game.displayDensity)
					* keyScale, xCenter + (float) (20 * Game.displayDensity)
					* keyScale, yCenter + (float) (20 * Game.displayDensity)
					* keyScale);
			// The arrow shows the other direction: while the direction is ACROSS the down arrow is
			// drawn.
			if (Game.gameState.getDirection() == "ACROSS") {

				drawBitmapKey(
						bitmapArrowDown, null, drawRect,
						textPaint, left, top, right, bottom);
			} else {
				drawBitmapKey(
						bitmapArrowAcross, null, drawRect,
						textPaint, left, top, right, bottom);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Draws bitmapSrc scaled into drawRect2 with the given paint; a null pointerRect takes the
	 * whole bitmap as the source.
	 */
	private void drawBitmapKey(Bitmap bitmapSrc, Rect pointerRect,
			RectF drawRect2, Paint paint, float left, float top, float right,
			float bottom) {

		canvas.drawBitmap(bitmapSrc, pointerRect, drawRect2, paint);

	}

	/**
	 * With the bottom bar visible this draws the 11-column layout through drawQwertyKeypad,
	 * otherwise the 10-column layout with side buttons through drawExtendedQwertyKeypad.
	 * onTouchEvent pairs the hit tests the same way.
	 */
	private void drawLetterKeypadByMode() {
		if (Game.isBottomBarVisible()) {
			drawQwertyKeypad();
		} else {
			drawExtendedQwertyKeypad();
		}

	}

	/**
	 * Draws the 10-column letter layout over the background bitmap: three rows, each a third of
	 * the keypad height, with the middle row shifted half a key and the bottom row one and a half
	 * keys, then the square next-keys and pen/pencil buttons at the bottom corners.
	 */
	private void drawExtendedQwertyKeypad() {
		viewWidth = getWidth();
		keyboardRect = new RectF(0, 0, viewWidth,
				Game.getKeyboardTop());
		canvas.drawBitmap(kbBG, null, keyboardRect,keyboardPaint);
		// viewWidth and 10 are both ints, so this is integer division: 1085 / 10 = 108, leaving 5
		// px unused at the right.
		keyWidth = viewWidth / 10;
		for (int p = 0; p < 10; p++) {
			keyOffset = Game.puzzleModel.getTopRowOffset(p);
			keyLeft = p * keyWidth;
			keyTop = keyMargin;
			keyRight = p * keyWidth + keyWidth;
			keyBottom = Game
					.getKeyboardTop() / 3;
			// For example p = 2 with keyWidth 108 gives left 216, right 324 and a label centre of
			// 270 plus the model's offset for that key.
			keyCenterY = keyLeft + (keyRight - keyLeft) / 2 + keyOffset;
			drawKey(keyLeft, keyTop,
					keyRight, keyBottom, keyCenterY,
					qwertyTopRow[p]);
		}
		for (int i = 0; i < 9; i++) {
			keyOffset = Game.puzzleModel.getMiddleRowOffset(i);
			// Half-key shift: with keyWidth 108 the first middle key spans 54..162, matching the A
			// threshold of xLin + xLin / 2 in handleQwertyTouch.
			keyLeft = keyWidth / 2 + i * keyWidth;
			keyTop = Game.getKeyboardTop() / 3 + keyMargin;
			keyRight = keyWidth / 2 + i * keyWidth + keyWidth;
			keyBottom = Game.getKeyboardTop() * 2 / 3;
			keyCenterY = keyLeft + (keyRight - keyLeft) / 2 + keyOffset;
			drawKey(keyLeft, keyTop,
					keyRight, keyBottom, keyCenterY,
					qwertyMiddleRow[i]);
		}
		for (int i = 0; i < 7; i++) {
			keyOffset = Game.puzzleModel.getBottomRowOffset(i);
			// One and a half keys in: with keyWidth 108 the Z key starts at 162, the space to its
			// left being taken by the pen/pencil button.
			keyLeft = keyWidth / 2 + keyWidth + i * keyWidth;
			keyTop = Game.getKeyboardTop() * 2 / 3 + keyMargin;
			keyRight = keyWidth / 2 + keyWidth + i * keyWidth + keyWidth;
			keyBottom = Game.getKeyboardTop();
			keyCenterY = keyLeft + (keyRight - keyLeft) / 2 + keyOffset;
			drawKey(keyLeft, keyTop,
					keyRight, keyBottom, keyCenterY,
					qwertyBottomRow[i]);
		}

		// Anti-aliasing is turned off before the side-button bitmaps are drawn with keyboardPaint,
		// and stays off for later frames.
		keyboardPaint.setAntiAlias(false);

		// side buttons are square: the smaller of a row height and a key width
		float buttonSize = keyWidth;
		// For example a keypad 300 px tall gives rows of 100 px; with keyWidth 108 the buttons
		// become 100 px squares.
		if (Game.getKeyboardTop() / 3 < keyWidth) {
			buttonSize = Game.getKeyboardTop() / 3;
		}

		// Keys wider than 33 px get a button sized from buttonSize; narrower ones get a fixed 30
		// by 28 px box. With width 1080 and buttonSize 100 the next-keys button spans x 978..1077
		// from 2 px below the bottom row's top.
		if (keyWidth > 33) {
			drawRect = new RectF(viewWidth - 5 - buttonSize + 3,
					(float) (Game.getKeyboardTop() * 2 / 3) + 2, viewWidth - 3,
					(float) (Game.getKeyboardTop() * 2 / 3) + 2 + buttonSize - 3);
			canvas.drawBitmap(bitmapNextKeys, null, drawRect,
					keyboardPaint);
		} else {
			drawRect = new RectF(viewWidth - 35, (float) (Game.getKeyboardTop()
					* 2 / 3) + 2, viewWidth - 5, (float) (Game
					.getKeyboardTop() * 2 / 3) + 30);
			canvas.drawBitmap(bitmapNextKeys, null, drawRect,
					keyboardPaint);
		}

		// The pen/pencil button is drawn only when neither preference hides it; it sits at the
		// bottom-left, where handleQwertyTouch maps touches to '*'.
		if (!Game.prefs.getBoolean("disablePenPencilButton", false) && !Game.prefs.getBoolean("showMistakes", false)) {
			if (Game.prefs.getBoolean("ispenmode", true)) {
				if (keyWidth > 33) {
					drawRect = new RectF(3, (float) (Game.getKeyboardTop() * 2 / 3)
							+ 2, 3 + buttonSize - 3, (float) (Game
							.getKeyboardTop() * 2 / 3) + 2 + buttonSize - 3);
					canvas.drawBitmap(bitmapPenOn2, null, drawRect,
							keyboardPaint);
				} else {
					drawRect = new RectF(3, (float) (Game.getKeyboardTop() * 2 / 3)
							+ 2, 33, (float) (Game.getKeyboardTop() * 2 / 3) + 30);
					canvas.drawBitmap(bitmapPenOn2, null, drawRect,
							keyboardPaint);
				}
			} else {
				if (keyWidth > 33) {
					drawRect = new RectF(3, (float) (Game.getKeyboardTop() * 2 / 3)
							+ 2, 3 + buttonSize - 3, (float) (Game
							.getKeyboardTop() * 2 / 3) + 2 + buttonSize - 3);
					canvas.drawBitmap(bitmapPencilOff2, null, drawRect,
							keyboardPaint);
				} else {
					drawRect = new RectF(3, (float) (Game.getKeyboardTop() * 2 / 3)
							+ 2, 33, (float) (Game.getKeyboardTop() * 2 / 3) + 30);
					canvas.drawBitmap(bitmapPencilOff2, null, drawRect,
							keyboardPaint);
				}
			}
		}
	}
	
	/**
	 * Draws the 11-column letter layout on a vertical gray gradient, with all rows laid out by
	 * drawKeyRows.
	 */
	private void drawQwertyKeypad() {
		viewWidth = getWidth();
		keyboardRect = new RectF(0, 0, viewWidth,
				Game.getKeyboardTop());

		keyboardPaint.setShader(new LinearGradient(0, 0, 0,
				Game.getKeyboardTop(), new int[] {
						Color.rgb(156, 155, 166),
						Color.rgb(68, 69, 76) }, null, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(keyboardRect, 0, 0, keyboardPaint);

		// Integer division: 1080 / 11 = 98, so the rows end 2 px short of the right edge.
		keyWidth = viewWidth / qwertyBottomRowExtended.length;
		
		drawKeyRows(qwertyTopRowExtended, qwertyMiddleRowExtended, qwertyBottomRowExtended);
		
		keyboardPaint.setAntiAlias(false);
	}
	
	/**
	 * Draws the 10-column digit layout over the background bitmap: digits across the top, symbols
	 * half a key in, a short bottom row, and the side buttons.
	 */
	private void drawDigitKeypad() {
		viewWidth = getWidth();
		keyboardRect = new RectF(0, 0, viewWidth,
				Game.getKeyboardTop());
		canvas.drawBitmap(kbBG, null, keyboardRect,keyboardPaint);

		keyWidth = viewWidth / 10;
		for (int i = 0; i < 10; i++) {
			keyOffset = Game.puzzleModel.getDigitRowOffset(i);
			keyLeft = i * keyWidth;
			// The top digit row starts at y = 0 instead of keyMargin.
			keyTop = 0;
			keyRight = i * keyWidth + keyWidth;
			keyBottom = Game
					.getKeyboardTop() / 3;
			keyCenterY = keyLeft + (keyRight - keyLeft) / 2 + keyOffset;
			
			drawKey(keyLeft, keyTop,
					keyRight, keyBottom,
					keyCenterY, digitKeys[i]);

		}
		for (int i = 0; i < 9; i++) {
			keyOffset = Game.puzzleModel.getSymbolRowOffset(i);
			keyLeft = keyWidth / 2 + i * keyWidth;
			keyTop = Game.getKeyboardTop() / 3
					+ keyMargin;
			keyRight = keyWidth / 2 + i * keyWidth + keyWidth;
			keyBottom = Game
					.getKeyboardTop() * 2 / 3;
			keyCenterY = keyLeft + (keyRight - keyLeft) / 2 + keyOffset;
			
			drawKey(keyLeft, keyTop,
					keyRight, keyBottom,
					keyCenterY, symbolKeysA[i]);

		}
		// Only indices 1 to 3 are drawn, starting two and a half key widths from the left: with
		// keyWidth 108 the first drawn key spans 270..378.
		for (int i = 1; i < 4; i++) {
			keyOffset = Game.puzzleModel.getSymbolBottomRowOffset(i);
			keyLeft = keyWidth / 2 + keyWidth + i * keyWidth;
			keyTop = Game.getKeyboardTop() * 2 / 3
					+ keyMargin;
			keyRight = keyWidth / 2 + keyWidth + i * keyWidth + keyWidth;
			keyBottom = Game.getKeyboardTop();
			keyCenterY = keyLeft + (keyRight - keyLeft) / 2 + keyOffset;
			
			drawKey(keyLeft, keyTop,
					keyRight, keyBottom,
					keyCenterY, symbolKeysB[i]);

		}

		// side buttons are square: the smaller of a row height and a key width
		nextKeyWidth = 33;
		float keyboardThird = Game.getKeyboardTop() / 3;

		// Side buttons take the smaller of a row height and a key width.
		if (keyboardThird < keyWidth) {
			nextKeyWidth = Game.getKeyboardTop() / 3;
		} else {
			nextKeyWidth = keyWidth;
		}

		// Here the next-keys button's right edge is viewWidth - 5, unlike the letter layout's
		// viewWidth - 3.
		if (keyWidth > 33) {
			drawRect = new RectF(viewWidth - 5 - nextKeyWidth + 3,
					(float) (Game.getKeyboardTop() * 2 / 3)
							+ 2, viewWidth - 5, (float) (Game
							.getKeyboardTop() * 2 / 3) + 2 + nextKeyWidth
							- 3);

			canvas.drawBitmap(bitmapNextKeys, null, drawRect,
					keyboardPaint);
		} else {

			drawRect = new RectF(viewWidth - 35, (float) (Game.getKeyboardTop()
					* 2 / 3) + 2, viewWidth - 5, (float) (Game
					.getKeyboardTop() * 2 / 3) + 30);

			canvas.drawBitmap(bitmapNextKeys, null, drawRect,
					keyboardPaint);
		}

		// Same pen/pencil rule as the letter layout: hidden when either preference is set,
		// otherwise the pen or pencil artwork chosen by ispenmode.
		if (!Game.prefs.getBoolean("disablePenPencilButton", false) && !Game.prefs.getBoolean("showMistakes", false)) {
			if (Game.prefs.getBoolean("ispenmode", true)) {
				if (keyWidth > 33) {
					drawRect = new RectF(3, (float) (Game.getKeyboardTop() * 2 / 3)
							+ 2, 3 + nextKeyWidth - 3, (float) (Game
							.getKeyboardTop() * 2 / 3) + 2 + nextKeyWidth
							- 3);

					canvas.drawBitmap(bitmapPenOn2, null, drawRect,
							keyboardPaint);
				} else {

					drawRect = new RectF(3, (float) (Game.getKeyboardTop() * 2 / 3)
							+ 2, 33, (float) (Game.getKeyboardTop() * 2 / 3) + 30);

					canvas.drawBitmap(bitmapPenOn2, null, drawRect,
							keyboardPaint);
				}

			} else {
				if (keyWidth > 33) {
					drawRect = new RectF(3, (float) (Game.getKeyboardTop() * 2 / 3)
							+ 2, 3 + nextKeyWidth - 3, (float) (Game
							.getKeyboardTop() * 2 / 3) + 2 + nextKeyWidth
							- 3);
					canvas.drawBitmap(bitmapPencilOff2, null, drawRect,
							keyboardPaint);
				} else {
					drawRect = new RectF(3, (float) (Game.getKeyboardTop() * 2 / 3)
							+ 2, 33, (float) (Game.getKeyboardTop() * 2 / 3) + 30);
					canvas.drawBitmap(bitmapPencilOff2, null, drawRect,
							keyboardPaint);
				}
			}
		}

	}

	/**
	 * Draws the 11-column digit layout on a vertical gray gradient; the three symbol arrays supply
	 * every key, including the special ones.
	 */
	private void drawExtendedDigitKeypad() {
		viewWidth = getWidth();
		keyboardRect = new RectF(0, 0, viewWidth,
				Game.getKeyboardTop());

		keyboardPaint.setShader(new LinearGradient(0, 0, 0,
				Game.getKeyboardTop(), new int[] {
						Color.rgb(156, 155, 166),
						Color.rgb(68, 69, 76) }, null, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(keyboardRect, 0, 0, keyboardPaint);

		keyWidth = viewWidth / symbolKeysC.length;
		
		drawKeyRows(symbolKeysC, symbolKeysD, symbolKeysE);
		
		keyboardPaint.setAntiAlias(false);

	}
	
	/**
	 * Draws a pressed key and also records where it is for the letter bubble: it stores the key's
	 * left and right and two tops in Game, then calls updateKeyboardPosition to place
	 * Game.spacerView. The insets are 2 and 3 px (1 and 0 on low density), and the highlight is
	 * inset by a further 1 dp rather than the 1 px of drawKeyBackground.
	 */
	private void drawSelectedKeyBackground(float left, float top, float right,
			float bottom) {
		if (Game.isBottomBarVisible()) {
			gradientTopColor = Color.rgb(92, 92, 92);
			gradientBottomColor = Color.rgb(30, 30, 30);
			highlightTopColor = Color.rgb(176, 176, 176);
			highlightBottomColor = Color.rgb(135, 135, 137);

		} else {
			gradientTopColor = Color.rgb(92, 92, 92);
			gradientBottomColor = Color.rgb(30, 30, 30);
			highlightTopColor = Color.rgb(86, 86, 86);
			highlightBottomColor = Color.rgb(15, 15, 15);
		}

		// The bubble's top is raised 35 dp above the key; at density 2 that is 70 px.
		float keyMarginM = (-35 * Game.displayDensity);

		Game.setKeyRight(right);
		// Converts the key's top into the coordinate space used for the bubble by adding
		// Game.getCurrentX() and subtracting the status bar, keypad top and title bar heights.
		Game.setKeyTopInGrid((top + Game.getCurrentX()
				- Game.statusBarHeight
				- Game.getKeyboardTop() - Game.titleBarHeight));
		Game.setKeyLeft(left);

		Game.setKeyTop((top + Game.getCurrentX()
				- Game.statusBarHeight
				- Game.getKeyboardTop() - Game.titleBarHeight) + keyMarginM);

		int u = 2;
		int v = 3;

		if (Game.isLowDensity) {
			u = 1;
			v = 0;
		}

		// Must run after the setKey* calls above, because it reads those values back from Game.
		updateKeyboardPosition();

		keyBackgroundPaint.setShader(new LinearGradient(0, top + v, 0, bottom
				- v, new int[] { gradientTopColor, gradientBottomColor }, null,
				Shader.TileMode.CLAMP));
		drawRect = new RectF(left + u, top + v, right - u, bottom - v);
		canvas.drawRoundRect(drawRect, (float) (4 * Game.displayDensity),
				(float) (4 * Game.displayDensity), keyBackgroundPaint);

		keyBackgroundPaint.setShader(new LinearGradient(0, top + v, 0, bottom
				- (float) (bottom - top) / 2 - v, new int[] {
				highlightTopColor, highlightBottomColor }, null, Shader.TileMode.CLAMP));
		drawRect = new RectF(left + u + (float) (1 * Game.displayDensity), top
				+ v + (float) (1 * Game.displayDensity), right - u
				- (float) (1 * Game.displayDensity), bottom - v
				- (float) (1 * Game.displayDensity));
		canvas.drawRoundRect(drawRect, (float) (4 * Game.displayDensity),
				(float) (4 * Game.displayDensity), keyBackgroundPaint);

	}

	// shrink the text size until the string fits within the key

	private void fitTextToKey(float left, float right, String testString) {
		// Starts at the current text size cast to int and lowers it one unit at a time until the
		// string is no wider than the key minus 4 dp. textPaint keeps the fitted size and
		// textBounds holds the final bounds; callers restore the size. For a 100 px key at density
		// 2 the limit is 92 px.
		int height = 0;

		textBounds = new Rect();
		height = (int) textPaint.getTextSize();

		textPaint.setTextSize(height);
		textPaint.getTextBounds(testString, 0, testString.length(), textBounds);
		while (textBounds.right - textBounds.left > (right
				- left - (float) (4 * Game.displayDensity))) {
			height--;
			textPaint.setTextSize(height);
			textPaint.getTextBounds(testString, 0, testString.length(),
					textBounds);
		}
	}

	/**
	 * Hit test for the 10-column letter layout, using the same column width, getWidth() / 10, as
	 * the drawing code. The row is chosen by thirds of Game.getKeyboardTop(); the bottom row has
	 * no lower bound, and a touch exactly on a row boundary matches no row and leaves the
	 * selection as it was.
	 */
	private void handleQwertyTouch(float touchX2, float touchY2) {
		float keyboardTopRowWidth = (Game.getKeyboardTop() / 3);
		int c = getWidth();
		int xLin = c / 10;

		if (touchY2 < keyboardTopRowWidth & touchY2 > 0) {
			// Top row columns are plain multiples of xLin: with xLin 108, x = 250 falls below 324
			// and selects 'E'.
			if (touchX2 < xLin) {
				Game.setSelectedLetter('Q');
			} else {
				if (touchX2 < xLin * 2) {
					Game.setSelectedLetter('W');
				} else {
					if (touchX2 < xLin * 3) {
						Game.setSelectedLetter('E');
					} else {
						if (touchX2 < xLin * 4) {
							Game.setSelectedLetter('R');
						} else {
							if (touchX2 < xLin * 5) {
								Game.setSelectedLetter('T');
							} else {
								if (touchX2 < xLin * 6) {
									Game.setSelectedLetter('Y');
								} else {
									if (touchX2 < xLin * 7) {
										Game.setSelectedLetter('U');
									} else {
										if (touchX2 < xLin * 8) {
											Game.setSelectedLetter('I');
										} else {
											if (touchX2 < xLin * 9) {
												Game.setSelectedLetter('O');
											} else {
												if (touchX2 < xLin * 10) {
													Game.setSelectedLetter('P');
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// do middle row
		} else {

			if (touchY2 > (float) (Game.getKeyboardTop()) / 3
					& touchY2 < (float) (Game.getKeyboardTop()) * 2 / 3) {
				int xCenter = xLin /2 ;

				// Middle row thresholds are shifted by half a key: with xLin 108, x = 100 is below
				// 162 and selects 'A'; anything past the K threshold selects 'L'.
				if (touchX2 < xLin + xCenter) {
					Game.setSelectedLetter('A');
				} else {
					if (touchX2 < xLin * 2 + xCenter) {
						Game.setSelectedLetter('S');
					} else {

						if (touchX2 < xLin * 3+ xCenter) {
							Game.setSelectedLetter('D');
						} else {
							if (touchX2 < xLin * 4+ xCenter) {
								Game.setSelectedLetter('F');
							} else if (touchX2 < xLin * 5+ xCenter) {
								Game.setSelectedLetter('G');
							} else if (touchX2 < xLin * 6+ xCenter) {

								Game.setSelectedLetter('H');
							} else if (touchX2 < xLin * 7+ xCenter) {

								Game.setSelectedLetter('J');
							} else if (touchX2 < xLin * 8+ xCenter) {

								Game.setSelectedLetter('K');
							} else {
								Game.setSelectedLetter('L');
							}
						}
					}
				}
			} else {
				// do bottom row
				if (touchY2 > (float) (Game.getKeyboardTop()) * 2 / 3) {
					int xCenter = xLin /2 ;
					// Bottom row: the first one and a half keys select '*' (the pen/pencil
					// button), then Z to M follow the shifted thresholds, and past 8.5 keys ('M'
					// ends at 918 for xLin 108) the next-keys area selects '~'.
					if (touchX2 < xLin + xCenter) {
						Game.setSelectedLetter('*');
					} else {
						if (touchX2 < xLin * 2 + xCenter) {
							Game.setSelectedLetter('Z');
						} else {
							if (touchX2 < xLin * 3+ xCenter) {
								Game.setSelectedLetter('X');
							} else {
								if (touchX2 < xLin * 4+ xCenter) {
									Game.setSelectedLetter('C');
								} else {
									if (touchX2 < xLin * 5+ xCenter) {
										Game.setSelectedLetter('V');
									} else {
										if (touchX2 < xLin * 6+ xCenter) {
											Game.setSelectedLetter('B');
										} else {
											if (touchX2 < xLin * 7+ xCenter) {
												Game.setSelectedLetter('N');
											} else {
												if (touchX2 < xLin * 8+ xCenter) {
													Game.setSelectedLetter('M');
												} else if (touchX2 > xLin * 8
														+ xCenter) {
													Game.setSelectedLetter('~');
												}
											}
										}
									}
								}
							}
						}
					}

				}
			}
		}

		DebugLog.log( Game.logTag, "KeyHeld is: " + Game.getSelectedLetter());

		// While Game is clearing, pressing delete or the pen/pencil key marks a delete as pending.
		if (Game.isClearingNow() & (Game.getSelectedLetter() == '~' | Game.getSelectedLetter() == '*')) {
			Game.setDeletePending(true);
			DebugLog.log( Game.logTag, " keydown  pendel" + Game.isDeletePending());

		}

		// The letter-key-down flag is set for any hit except '*'; '~' counts as a letter key here.
		if (Game.getSelectedLetter() != '-' && Game.getSelectedLetter() != '*') {
			Game.setLetterKeyDown(true);
		}

	}
	
	/**
	 * Hit test for the 11-column letter layout, with column width getWidth() / 11 to match
	 * drawQwertyKeypad. The top row ends with '~', the middle row is half-shifted and ends with
	 * '`', and the bottom row follows whole columns from '*' through the letters to Skip, Rebus
	 * and the arrow.
	 */
	private void handleExtendedQwertyTouch(float touchX2, float touchY2) {
		float keyboardTopRowWidth = (Game.getKeyboardTop() / 3);
		int c = getWidth();
		int xLin = c / qwertyTopRowExtended.length;

		if (touchY2 < keyboardTopRowWidth & touchY2 > 0) {
			if (touchX2 < xLin) {
				Game.setSelectedLetter('Q');
			} else {
				if (touchX2 < xLin * 2) {
					Game.setSelectedLetter('W');
				} else {
					if (touchX2 < xLin * 3) {
						Game.setSelectedLetter('E');
					} else {
						if (touchX2 < xLin * 4) {
							Game.setSelectedLetter('R');
						} else {
							if (touchX2 < xLin * 5) {
								Game.setSelectedLetter('T');
							} else {
								if (touchX2 < xLin * 6) {
									Game.setSelectedLetter('Y');
								} else {
									if (touchX2 < xLin * 7) {
										Game.setSelectedLetter('U');
									} else {
										if (touchX2 < xLin * 8) {
											Game.setSelectedLetter('I');
										} else {
											if (touchX2 < xLin * 9) {
												Game.setSelectedLetter('O');
											} else {
												if (touchX2 < xLin * 10) {
													Game.setSelectedLetter('P');
												} else if (touchX2 < xLin * 11) {
													Game.setSelectedLetter('~');
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// do middle row
		} else {

			if (touchY2 > (float) (Game.getKeyboardTop()) / 3
					& touchY2 < (float) (Game.getKeyboardTop()) * 2 / 3) {
				int xCenter = xLin /2 ;

				if (touchX2 < xLin + xCenter) {
					Game.setSelectedLetter('A');
				} else {
					if (touchX2 < xLin * 2 + xCenter) {
						Game.setSelectedLetter('S');
					} else {

						if (touchX2 < xLin * 3+ xCenter) {
							Game.setSelectedLetter('D');
						} else {
							if (touchX2 < xLin * 4+ xCenter) {
								Game.setSelectedLetter('F');
							} else if (touchX2 < xLin * 5+ xCenter) {
								Game.setSelectedLetter('G');
							} else if (touchX2 < xLin * 6+ xCenter) {

								Game.setSelectedLetter('H');
							} else if (touchX2 < xLin * 7+ xCenter) {

								Game.setSelectedLetter('J');
							} else if (touchX2 < xLin * 8+ xCenter) {

								Game.setSelectedLetter('K');
							} else if (touchX2 < xLin * 9+ xCenter) {
								Game.setSelectedLetter('L');
							} else {
								Game.setSelectedLetter('`');
							}
						}
					}
				}
			} else {
				// do bottom row
				if (touchY2 > (float) (Game.getKeyboardTop()) * 2 / 3) {

					// For width 1080, xLin is 98: x = 50 selects '*', x = 900 selects 'ķ' and x =
					// 1000 selects 'ļ'.
					if (touchX2 < xLin) {
						Game.setSelectedLetter('*');
					} else {
						if (touchX2 < xLin * 2) {
							Game.setSelectedLetter('Z');
						} else {
							if (touchX2 < xLin * 3) {
								Game.setSelectedLetter('X');
							} else {
								if (touchX2 < xLin * 4) {
									Game.setSelectedLetter('C');
								} else {
									if (touchX2 < xLin * 5) {
										Game.setSelectedLetter('V');
									} else {
										if (touchX2 < xLin * 6) {
											Game.setSelectedLetter('B');
										} else {
											if (touchX2 < xLin * 7) {
												Game.setSelectedLetter('N');
											} else {
												if (touchX2 < xLin * 8) {
													Game.setSelectedLetter('M');
												} else if (touchX2 < xLin * 9) {
													Game.setSelectedLetter('ķ');
												} else if (touchX2 < xLin * 10) {
													Game.setSelectedLetter('^');
												} else if (touchX2 > xLin * 10) {
													Game.setSelectedLetter('ļ');
												}
											}
										}
									}
								}
							}
						}
					}

				}
			}
		}

		DebugLog.log( Game.logTag, "KeyHeld is: " + Game.getSelectedLetter());

		if (Game.isClearingNow() & (Game.getSelectedLetter() == '~' | Game.getSelectedLetter() == '*')) {
			Game.setDeletePending(true);
			DebugLog.log( Game.logTag, " keydown  pendel" + Game.isDeletePending());

		}

		// Unlike the 10-column handlers, the letter-key-down flag is set whatever was hit.
		Game.setLetterKeyDown(true);

	}

	/**
	 * Hit test for the 10-column digit layout. Top-row thresholds are xLin * k + 1, and a top-row
	 * hit clears Game.isFinished.
	 */
	private void handleDigitTouch(float touchX2, float touchY2) {
		int c = getWidth() / 10;
		int xLin = c;
		int xCenter = 0;

		if (touchY2 < (float) (Game.getKeyboardTop() / 3) & touchY2 > 0) {
			Game.isFinished = false;
			if (touchX2 < xLin + 1) {
				Game.setSelectedLetter('1');
			} else {
				if (touchX2 < xLin * 2 + 1) {
					Game.setSelectedLetter('2');
				} else {
					if (touchX2 < xLin * 3 + 1) {
						Game.setSelectedLetter('3');
					} else {
						if (touchX2 < xLin * 4 + 1) {
							Game.setSelectedLetter('4');
						} else {
							if (touchX2 < xLin * 5 + 1) {
								Game.setSelectedLetter('5');
							} else {
								if (touchX2 < xLin * 6 + 1) {
									Game.setSelectedLetter('6');
								} else {
									if (touchX2 < xLin * 7 + 1) {
										Game.setSelectedLetter('7');
									} else {
										if (touchX2 < xLin * 8 + 1) {
											Game.setSelectedLetter('8');
										} else {
											if (touchX2 < xLin * 9 + 1) {
												Game.setSelectedLetter('9');
											} else {
												if (touchX2 < xLin * 10 + 1) {
													Game.setSelectedLetter('0');
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			// middle row
			if (touchY2 > (float) (Game.getKeyboardTop()) / 3
					& touchY2 < (float) (Game.getKeyboardTop()) * 2 / 3) {

				xCenter = xLin / 2;

				if (touchX2 < xLin + xCenter) {
					Game.setSelectedLetter('%');
				} else {
					if (touchX2 < xLin * 2 + xCenter) {
						Game.setSelectedLetter('$');
					} else {
						if (touchX2 < xLin * 3 + xCenter) {
							Game.setSelectedLetter('&');
						} else {
							if (touchX2 < xLin * 4 + xCenter) {
								Game.setSelectedLetter('#');
							} else {
								if (touchX2 < xLin * 5 + xCenter) {
									Game.setSelectedLetter('+');
								} else {
									if (touchX2 < xLin * 6 + xCenter) {
										Game.setSelectedLetter('@');
									} else {
										if (touchX2 < xLin * 7 + xCenter) {
											Game.setSelectedLetter('!');
										} else {
											if (touchX2 < xLin * 8 + xCenter) {
												Game.setSelectedLetter('?');
											} else {
												Game.setSelectedLetter('"');
											}
										}
									}
								}
							}
						}
					}
				}
			} else {
				// bottom row
				if (touchY2 > (float) (Game.getKeyboardTop()) * 2 / 3) {

					// Bottom-row thresholds are xLin * k + 15. With xLin 108: below 123 selects
					// '*', 123..231 sets Game.isFinished, then '£', '¢' and '¡' up to 555, three
					// more Game.isFinished columns up to 879, and '~' up to 1081.
					if (touchX2 < xLin + 15) {
						Game.setSelectedLetter('*');
					} else {
						if (touchX2 < xLin * 2 + 15) {
							Game.isFinished = true;
						} else {
							if (touchX2 < xLin * 3 + 15) {
								Game.setSelectedLetter('£');
							} else {
								if (touchX2 < xLin * 4 + 15) {
									Game.setSelectedLetter('¢');
								} else {
									if (touchX2 < xLin * 5 + 15) {
										Game.setSelectedLetter('¡');
									} else {
										if (touchX2 < xLin * 6 + 15) {
											Game.isFinished = true;
										} else {
											if (touchX2 < xLin * 7 + 15) {
												Game.isFinished = true;
											} else {
												if (touchX2 < xLin * 8 + 15) {
													Game.isFinished = true;
												} else {
													if (touchX2 < xLin * 10 + 1) {
														Game.setSelectedLetter('~');
													}
												}
											}
										}
									}
								}
							}
						}
					}

					DebugLog.log( Game.logTag, "KeyHeld is: third " + Game.getSelectedLetter());
				}
			}
		}

		DebugLog.log( Game.logTag, "KeyHeld is: " + Game.getSelectedLetter());

		// Same delete-pending rule as the letter handlers.
		if (Game.isClearingNow() & (Game.getSelectedLetter() == '~' | Game.getSelectedLetter() == '*')) {
			Game.setDeletePending(true);
			DebugLog.log( Game.logTag, " keydown  pendel" + Game.isDeletePending());

		}

		if (Game.getSelectedLetter() != '-' && Game.getSelectedLetter() != '*') {
			Game.setLetterKeyDown(true);
		}
	}

	/**
	 * Hit test for the 11-column digit layout, with column width getWidth() / 11 to match
	 * drawExtendedDigitKeypad. The top row adds '~' past ten columns, and the middle row is
	 * half-shifted and ends with '`'.
	 */
	private void handleExtendedDigitTouch(float touchX2, float touchY2) {
		int c = getWidth() / symbolKeysC.length;
		int xLin = c;
		int xCenter = 0;

		// A top-row hit clears Game.isFinished, as in handleDigitTouch.
		if (touchY2 < (float) (Game.getKeyboardTop() / 3) & touchY2 > 0) {
			Game.isFinished = false;
			if (touchX2 < xLin + 1) {
				Game.setSelectedLetter('1');
			} else {
				if (touchX2 < xLin * 2 + 1) {
					Game.setSelectedLetter('2');
				} else {
					if (touchX2 < xLin * 3 + 1) {
						Game.setSelectedLetter('3');
					} else {
						if (touchX2 < xLin * 4 + 1) {
							Game.setSelectedLetter('4');
						} else {
							if (touchX2 < xLin * 5 + 1) {
								Game.setSelectedLetter('5');
							} else {
								if (touchX2 < xLin * 6 + 1) {
									Game.setSelectedLetter('6');
								} else {
									if (touchX2 < xLin * 7 + 1) {
										Game.setSelectedLetter('7');
									} else {
										if (touchX2 < xLin * 8 + 1) {
											Game.setSelectedLetter('8');
										} else {
											if (touchX2 < xLin * 9 + 1) {
												Game.setSelectedLetter('9');
											} else {
												if (touchX2 < xLin * 10 + 1) {
													Game.setSelectedLetter('0');
												} else if (touchX2 > xLin * 10 + 1) {
													Game.setSelectedLetter('~');
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			// middle row
			if (touchY2 > (float) (Game.getKeyboardTop()) / 3
					& touchY2 < (float) (Game.getKeyboardTop()) * 2 / 3) {

				xCenter = xLin / 2;

				if (touchX2 < xLin + xCenter) {
					Game.setSelectedLetter('%');
				} else {
					if (touchX2 < xLin * 2 + xCenter) {
						Game.setSelectedLetter('$');
					} else {
						if (touchX2 < xLin * 3 + xCenter) {
							Game.setSelectedLetter('&');
						} else {
							if (touchX2 < xLin * 4 + xCenter) {
								Game.setSelectedLetter('#');
							} else {
								if (touchX2 < xLin * 5 + xCenter) {
									Game.setSelectedLetter(')');
								} else {
									if (touchX2 < xLin * 6 + xCenter) {
										Game.setSelectedLetter('@');
									} else {
										if (touchX2 < xLin * 7 + xCenter) {
											Game.setSelectedLetter('!');
										} else {
											if (touchX2 < xLin * 8 + xCenter) {
												Game.setSelectedLetter('?');
											} else if (touchX2 < xLin * 9+ xCenter){
												Game.setSelectedLetter('"');
											} else {
												Game.setSelectedLetter('`');
											}
										}
									}
								}
							}
						}
					}
				}
			} else {
				// bottom row
				if (touchY2 > (float) (Game.getKeyboardTop()) * 2 / 3) {

					// The bottom row uses whole columns: with xLin 98, x = 400 selects '(' and
					// anything from 980 on selects 'ļ'.
					if (touchX2 < xLin) {
						Game.setSelectedLetter('*');
					} else {
						if (touchX2 < xLin * 2) {
							Game.setSelectedLetter('£');
						} else {
							if (touchX2 < xLin * 3) {
								Game.setSelectedLetter('¢');
							} else {
								if (touchX2 < xLin * 4) {
									Game.setSelectedLetter(',');
								} else {
									if (touchX2 < xLin * 5) {
										Game.setSelectedLetter('(');
									} else {
										if (touchX2 < xLin * 6) {
											Game.setSelectedLetter('\\');
										}else if (touchX2 < xLin * 7) {
											Game.setSelectedLetter('\'');
										}else if (touchX2 < xLin * 8) {
											Game.setSelectedLetter('/');
										}else if (touchX2 < xLin * 9) {
											Game.setSelectedLetter('ķ');
										}else if (touchX2 < xLin * 10) {
											Game.setSelectedLetter('^');
										}else if (touchX2 >= xLin * 10) {
											Game.setSelectedLetter('ļ');
										}
									}
								}
							}
						}
					}

					DebugLog.log( Game.logTag, "KeyHeld is: third " + Game.getSelectedLetter());
				}
			}
		}

		DebugLog.log( Game.logTag, "KeyHeld is: " + Game.getSelectedLetter());

		if (Game.isClearingNow() & (Game.getSelectedLetter() == '~' | Game.getSelectedLetter() == '*')) {
			Game.setDeletePending(true);
			DebugLog.log( Game.logTag, " keydown  pendel" + Game.isDeletePending());

		}

		Game.setLetterKeyDown(true);
	}

	/**
	 * Returns true when any cell of the current word already holds '1' in the solved grid. It
	 * returns false when there is no current clue or the direction matches neither branch. The
	 * scan length comes from Game.gameState.length, not from the clue.
	 */
	private static boolean hasBlockedCellInWord() {
		PuzzleClue clue = Game.gameState.clue;
		if (clue == null)
			return false;

		String dir = clue.direction;
		if (dir == "ACROSS") {
			// Walks right from the clue's start cell for Game.gameState.length cells, so that
			// length must fit within the row.
			for (int i = 0; i < Game.gameState.length; i++) {
				if (Game.getSolvedGrid()[clue
						.getStartRow()][clue.getStartCol() + i] == '1') {
					return true;
				}
			}
		} else if (dir == "DOWN") {
			// Walks down from the clue's start cell, so Game.gameState.length must fit within the
			// column.
			for (int i = 0; i < Game.gameState.length; i++) {
				if (Game.getSolvedGrid()[clue
						.getStartRow() + i][clue.getStartCol()] == '1') {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Redraws Game.spacerView only when the bottom bar is hidden, the mode in which
	 * updateKeyboardPosition positions it.
	 */
	private void invalidateBoard() {
		if (!Game.isBottomBarVisible()) {
			Game.spacerView.invalidate();
		}
	}

	/**
	 * Loads the themed key icons when the bottom bar is visible, builds every Paint, and finally
	 * scales blackPaint2 and Game's font paint to Game.getScaleFactor(). textPaint's size of 20 is
	 * replaced by 20 dp in each onDraw.
	 */
	private void initPaints() {
		if (Game.isBottomBarVisible()) {
			if (Game.prefs.getBoolean("nightMode", false)) {
				bitmapDelete = BitmapFactory.decodeResource(
						this.getResources(), 
						ImageResourceIds.deleteKeyNight);
				bitmapArrowAcross = BitmapFactory
						.decodeResource(this.getResources(),
								ImageResourceIds.arrowAcrossNight);
				bitmapArrowDown = BitmapFactory.decodeResource(
						this.getResources(), 
						ImageResourceIds.arrowDownNight);
				bitmapPenOn = BitmapFactory.decodeResource(
						this.getResources(),
						ImageResourceIds.penKeyNight);
				bitmapPencil = BitmapFactory.decodeResource(
						this.getResources(),
						ImageResourceIds.pencilKeyNight);
			} else {
				bitmapDelete = BitmapFactory.decodeResource(
						this.getResources(), 
						ImageResourceIds.deleteKeyDay);
				bitmapArrowAcross = BitmapFactory
						.decodeResource(this.getResources(),
								ImageResourceIds.arrowAcrossDay);
				bitmapArrowDown = BitmapFactory.decodeResource(
						this.getResources(), 
						ImageResourceIds.arrowDownDay);
				bitmapPenOn = BitmapFactory.decodeResource(
						this.getResources(),
						ImageResourceIds.penKeyDay);
				bitmapPencil = BitmapFactory.decodeResource(
						this.getResources(),
						ImageResourceIds.pencilKeyDay);
			}
		}
		// Label paint: bold serif, filled and stroked. drawKey sets its color before every key.
		textPaint = new Paint();
		textPaint.setTypeface(Game.typefaceSerif);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setStrokeWidth(1);
		textPaint.setFakeBoldText(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(20);

		whitePaint45 = new Paint();
		whitePaint45.setColor(Color.WHITE);
		whitePaint45.setTextSize(45);
		whitePaint45.setAntiAlias(true);

		yellowPaint = new Paint();
		yellowPaint.setColor(Color.rgb(250, 244, 86));
		yellowPaint.setAntiAlias(true);

		bluePaint = new Paint();
		bluePaint.setColor(Color.rgb(182, 213, 255));
		bluePaint.setAntiAlias(true);

		orangePaint = new Paint();
		orangePaint.setColor(Color.rgb(247, 219, 156));
		orangePaint.setAntiAlias(true);

		redPaint = new Paint();
		redPaint.setColor(Color.RED);
		redPaint.setAntiAlias(true);

		keyboardPaint = new Paint();
		keyboardPaint.setColor(Color.BLACK);
		keyboardPaint.setAntiAlias(true);

		keyGrayPaint = new Paint();
		keyGrayPaint.setColor(Color.rgb(156, 162, 168));
		keyGrayPaint.setAntiAlias(true);

		darkGrayPaint = new Paint();
		darkGrayPaint.setColor(Color.rgb(50, 50, 50));
		darkGrayPaint.setAntiAlias(true);

		grayStrokePaint = new Paint();
		grayStrokePaint.setColor(Color.GRAY);
		grayStrokePaint.setStrokeWidth(2);
		grayStrokePaint.setStyle(Paint.Style.STROKE);
		grayStrokePaint.setAntiAlias(true);

		blackStrokePaint = new Paint();
		blackStrokePaint.setColor(Color.BLACK);
		blackStrokePaint.setStrokeWidth(5);
		blackStrokePaint.setAntiAlias(true);
		blackStrokePaint.setTextSize(45);

		darkStrokePaint = new Paint();
		darkStrokePaint.setARGB(225, 75, 75, 75);
		darkStrokePaint.setAntiAlias(true);
		darkStrokePaint.setStyle(Paint.Style.STROKE);
		darkStrokePaint.setStrokeWidth(3);
		darkStrokePaint.setAntiAlias(true);

		translucentWhitePaint = new Paint();
		translucentWhitePaint.setARGB(225, 255, 255, 255);
		translucentWhitePaint.setAntiAlias(true);

		keyBackgroundPaint = new Paint();
		keyBackgroundPaint.setColor(Color.BLACK);
		keyBackgroundPaint.setTextSize(45);

		darkPaint5 = new Paint();
		darkPaint5.setColor(Color.rgb(5, 5, 5));
		darkPaint5.setAntiAlias(true);

		smallBoldPaint7 = new Paint();
		smallBoldPaint7.setColor(Color.BLACK);
		smallBoldPaint7.setTextSize(7);
		smallBoldPaint7.setFakeBoldText(true);
		smallBoldPaint7.setAntiAlias(true);

		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setAntiAlias(true);

		blackPaint2 = new Paint();
		blackPaint2.setColor(Color.BLACK);
		blackPaint2.setAntiAlias(true);

		boldBlackPaint20 = new Paint();
		boldBlackPaint20.setFakeBoldText(true);
		boldBlackPaint20.setColor(Color.BLACK);
		boldBlackPaint20.setTextSize(20);
		boldBlackPaint20.setAntiAlias(true);

		boldBlackPaint = new Paint();
		boldBlackPaint.setFakeBoldText(true);
		boldBlackPaint.setColor(Color.BLACK);
		boldBlackPaint.setAntiAlias(true);

		whiteBoldPaint18 = new Paint();
		whiteBoldPaint18.setFakeBoldText(true);
		whiteBoldPaint18.setColor(Color.WHITE);
		whiteBoldPaint18.setTextSize(18);
		whiteBoldPaint18.setAntiAlias(true);

		whiteBoldPaint20 = new Paint();
		whiteBoldPaint20.setFakeBoldText(true);
		whiteBoldPaint20.setColor(Color.WHITE);
		whiteBoldPaint20.setTextSize(20);
		whiteBoldPaint20.setAntiAlias(true);

		blackBoldPaint14 = new Paint();
		blackBoldPaint14.setFakeBoldText(true);
		blackBoldPaint14.setColor(Color.BLACK);
		blackBoldPaint14.setTextSize(14);
		blackBoldPaint14.setAntiAlias(true);

		grayTextPaint = new Paint();
		grayTextPaint.setFakeBoldText(true);
		grayTextPaint.setColor(Color.rgb(59, 61, 63));
		grayTextPaint.setTextSize(14);
		grayTextPaint.setAntiAlias(true);

		blackPaint14 = new Paint();
		blackPaint14.setColor(Color.BLACK);
		blackPaint14.setTextSize(14);
		blackPaint14.setAntiAlias(true);

		whitePaint11 = new Paint();
		whitePaint11.setColor(Color.WHITE);
		whitePaint11.setTextSize(11);
		whitePaint11.setAntiAlias(true);

		whitePaint14 = new Paint();
		whitePaint14.setColor(Color.WHITE);
		whitePaint14.setTextSize(14);
		whitePaint14.setAntiAlias(true);

		// Scaled size is round(i / 25 * scaleFactor); with scaleFactor 100, 7 becomes 28 and 20
		// becomes 80.
		setScaledTextSize(7, blackPaint2, Game.getScaleFactor());

		setScaledTextSize(20, Game.getFontPaint(),
				Game.getScaleFactor());

	}

	private void drawKey(float left, float top, float right, float bottom,
			float centerY2, char c) {
		// Measures the one-character label so it can be centred horizontally on centerY2; the
		// baseline is the key's vertical middle plus 6 dp, for example 62 px for a 100 px key at
		// density 2.
		textBounds = new Rect();

		textPaint.getTextBounds(String.valueOf(c), 0, 1, textBounds);
		float xScreenVal = centerY2 - (textBounds.right - textBounds.left)
				/ 2;
		float yScreenVal = (bottom - top) / 2 + Game.displayDensity * 6;

		// When the pen/pencil button is hidden by either preference the '*' key is not drawn at
		// all, and pen mode is forced back on so pencil mode cannot stay active with no button to
		// leave it.
		if (c == '*' && (Game.prefs.getBoolean("disablePenPencilButton", false) || Game.prefs.getBoolean("showMistakes", false))) {
			if (!Game.prefs.getBoolean("ispenmode", true)) {
				Game.putBoolPrefCompat("ispenmode", Boolean.TRUE);
			}
			return;
		}
		// A key is drawn pressed while the menu shows it as the selection. The '`' key is also
		// drawn pressed for the whole time Game.digitKeypad is set.
		if ((Game.isKeyDown() && Game.getSelectedLetter() == c)
				|| (Game.digitKeypad && c == '`')) {

			// Pressed labels are gray in the day theme without a bottom bar and white otherwise.
			if (!Game.isBottomBarVisible() && !Game.prefs.getBoolean("nightMode", false)) {
				textPaint.setColor(Color.GRAY);
			} else {
				textPaint.setColor(Color.WHITE);
			}

			drawSelectedKeyBackground(left, top, right, bottom);
			if (c == '~' || c == '`' || c == '*') {
				drawSpecialKeyIcon(left, top, right, bottom, c);
			} else if (c == 'ķ' || c == '^' || c == 'ļ') {
				drawSpecialKeyIcon(left, top, right, bottom, c);
			} else {
				// '¡' is shown with a '-' label; only the drawn character changes, the selection
				// set by the hit test is untouched.
				if (c == '¡') {
					c = '-';
				}
				canvas.drawText(String.valueOf(c),
						xScreenVal, top + yScreenVal, textPaint);
			}

		} else {

			// Unpressed labels are black only in the bottom-bar day theme, whose light highlight
			// would hide white text.
			if (Game.isBottomBarVisible() && !Game.prefs.getBoolean("nightMode", false)) {
				textPaint.setColor(Color.BLACK);
			} else {
				textPaint.setColor(Color.WHITE);
			}
			drawKeyBackground(left, top, right, bottom);

			if (c == '~' || c == '`' || c == '*') {
				drawSpecialKeyIcon(left, top, right, bottom, c);
			} else if (c == 'ķ' || c == '^' || c == 'ļ') {
				drawSpecialKeyIcon(left, top, right, bottom, c);
			} else {
				if (c == '¡') {
					c = '-';
				}
				canvas.drawText(String.valueOf(c),
						xScreenVal, top + yScreenVal, textPaint);
			}
		}

	}
	
	/**
	 * Lays out the three rows of an 11-column layout on one grid: the first row from x = 0, the
	 * second shifted half a key, the third from x = 0 again. With keyWidth 98 the last middle key
	 * (i = 9) spans 931..1029.
	 */
	private void drawKeyRows(char[] row1, char[] row2, char[] row3) {
		for (int p = 0; p < row1.length; p++) {
			// Indices here run up to 10, so Game.puzzleModel must supply top-row offsets for
			// eleven keys.
			keyOffset = Game.puzzleModel.getTopRowOffset(p);
			keyLeft = p * keyWidth;
			keyTop = keyMargin;
			keyRight = p * keyWidth + keyWidth;
			keyBottom = Game
					.getKeyboardTop() / 3;
			keyCenterY = keyLeft + (keyRight - keyLeft) / 2 + keyOffset;
			drawKey(keyLeft, keyTop,
					keyRight, keyBottom, keyCenterY,
					row1[p]);
		}
		for (int i = 0; i < row2.length; i++) {
			keyOffset = Game.puzzleModel.getMiddleRowOffset(i);
			keyLeft = keyWidth / 2 + i * keyWidth;
			keyTop = Game.getKeyboardTop() / 3 + keyMargin;
			keyRight = keyWidth / 2 + i * keyWidth + keyWidth;
			keyBottom = Game.getKeyboardTop() * 2 / 3;
			keyCenterY = keyLeft + (keyRight - keyLeft) / 2 + keyOffset;
			drawKey(keyLeft, keyTop,
					keyRight, keyBottom, keyCenterY,
					row2[i]);
		}
		for (int i = 0; i < row3.length; i++) {
			// The bottom row's first key gets no offset, and each later key takes the model's
			// offset for the index before it.
			if (i > 0) {
				keyOffset = Game.puzzleModel.getBottomRowOffset(i - 1);
			} else {
				keyOffset = 0;
			}
			keyLeft = i * keyWidth;
			keyTop = Game.getKeyboardTop() * 2 / 3 + keyMargin;
			keyRight = i * keyWidth + keyWidth;
			keyBottom = Game.getKeyboardTop();
			
			keyCenterY = keyLeft + (keyRight - keyLeft) / 2 + keyOffset;
			drawKey(keyLeft, keyTop,
					keyRight, keyBottom, keyCenterY,
					row3[i]);
		}
	}

	/**
	 * Sets p2's text size from a base size of i per 25 units of scaleFactor, rounded to whole
	 * pixels; a null paint is ignored.
	 */
	private void setScaledTextSize(int i, Paint p2, float scaleFactor) {
		if (p2 == null) {
			return;
		}
		int scaledFontSize = Math.round((i / 25f) * scaleFactor);
		p2.setTextSize(scaledFontSize);
	}

	/**
	 * Toggles marker characters over the current word: (char) 45 is '-' and (char) 49 is '1', so
	 * if any word cell already holds '1' every fillable cell becomes '-', otherwise every fillable
	 * cell becomes '1'. Cells whose solution grid entry is '-' are left alone. The UI handler
	 * receives an InvalidateRunnable2 afterwards, even when there is no current clue.
	 */
	private static void fillWordWithMarkers() {
		int val;
		if (CrosswordKeypadView.hasBlockedCellInWord()) {
			val = 45;
		} else {
			val = 49;
		}
		PuzzleClue clue = Game.gameState.clue;
		if (clue != null) {
			String dir = clue.direction;
			if (dir == "ACROSS") {
				for (int i = 0; i < Game.gameState.length; i++) {
					if (Game.getSolutionGrid()[clue.getStartRow()][clue.getStartCol() + i] != '-')
						Game.getSolvedGrid()[clue.getStartRow()][clue.getStartCol() + i] = (char) val;
				}
			} else if (dir == "DOWN") {
				for (int i = 0; i < Game.gameState.length; i++) {
					if (Game.getSolutionGrid()[clue.getStartRow() + i][clue
							.getStartCol()] != '-')
						Game.getSolvedGrid()[clue.getStartRow() + i][clue
								.getStartCol()] = (char) val;
				}
			}

		}
		Game.getUiHandler().post(new InvalidateRunnable2());
	}

	/**
	 * Positions the letter bubble, Game.spacerView, above the pressed key; this does anything only
	 * when the bottom bar is hidden. In popupPositionMode 3 both key edges move right by
	 * Game.sideColumnWidth first.
	 */
	private void updateKeyboardPosition() {
		if (!Game.isBottomBarVisible()) {

			if (Game.popupPositionMode == 3) {

				Game.setKeyRight((Game
						.getKeyRight()) + Game.sideColumnWidth);

				Game.setKeyLeft((Game.getKeyLeft()) + Game.sideColumnWidth);

			}

			// special keys only refresh the board, other keys show the letter bubble
			if (Game.getSelectedLetter() != '~'
					&& Game.getSelectedLetter() != '*'
					&& Game.getSelectedLetter() != 'ķ'
					&& Game.getSelectedLetter() != '^'
					&& Game.getSelectedLetter() != 'ļ') {
				// The bubble is at least 59 dp wide and 70 dp tall. At density 2 a 108 px key
				// gives width 118 because 108 is not above 118.
				Game.setLastTouchTime(System.currentTimeMillis());
				int width;

				if ((int) (Game.getKeyRight() - Game
						.getKeyLeft()) > (59 * Game.displayDensity)) {
					width = (int) (Game.getKeyRight() - Game
							.getKeyLeft());

				} else {
					width = (int) (59 * Game.displayDensity);

				}
				int height = (int) (70 * Game.displayDensity);

				Game.setLastLetter(Game.getSelectedLetter());
				// Keeps the bubble off the left edge: a key closer than 20 dp to it is nudged
				// right by 20 dp, so a key at x = 0 at density 2 moves to 40.
				if ((Game.getKeyLeft()) - (Game.displayDensity * 20) < 0) {
					Game
							.setKeyLeft((Game.getKeyLeft())
									+ (Game.displayDensity * 20));
				}
				// Keeps the bubble off the right edge: if left - 11 dp + 48 dp would pass the
				// screen width, the key's left moves back by 20 dp.
				if (((Game.getKeyLeft())
						- (Game.displayDensity * 11) + (Game.displayDensity * 48)) > Game
						.getScreenWidth()) {
					Game.setKeyLeft((Game.getKeyLeft())
							- (Game.displayDensity * 20));
				}

				// Keys wider than the 59 dp minimum place the bubble at their left edge; narrower
				// ones place it 11 dp further left so the wider bubble stays roughly centred.
				if ((int) (Game.getKeyRight() - Game
						.getKeyLeft()) > (Game.displayDensity * 59)) {
					Game.spacerView.setX(((int) Game.getKeyLeft()));
					Game.spacerView.setY((int) (Game.getKeyTop() - (Game.displayDensity * 20)));
					Game.spacerView.setLayoutParams(new RelativeLayout.LayoutParams(
							width, height));

				} else {
					Game.spacerView.setX(((int) ((Game
							.getKeyLeft()) - (Game.displayDensity * 11))));

					Game.spacerView.setY((int) (Game.getKeyTop() - (Game.displayDensity * 20)));
					Game.spacerView.setLayoutParams(new RelativeLayout.LayoutParams(
							width, height));

				}
				Game.spacerView.invalidate();
				return;
			}

			invalidateBoard();
		}

	}

	/**
	 * Writes c into every solved-grid cell whose solution entry is not '-', then posts a
	 * BoardRefreshRunnable to the UI handler. The grid is taken as rectangular, with row 0's
	 * length used for every row, so it needs at least one row.
	 */
	public static void fillBoardWith(char c) {
		int limitL = Game
				.getSolvedGrid().length;
		int limitM = Game
				.getSolvedGrid()[0].length;
		for (int j = 0; j < limitL; j++) {
			for (int i = 0; i < limitM; i++) {
				if (Game.getSolutionGrid()[j][i] != '-') {
					Game.getSolvedGrid()[j][i] = c;
				}
			}
		}
		Game.getUiHandler().post(new BoardRefreshRunnable());
	}

	@Override
	protected void onDraw(Canvas _canvas2) {
		// Every frame first resets keyMargin and the label size from the current density, because
		// drawKey and the special labels change textPaint while drawing.
		canvas = _canvas2;
		keyMargin = (int) (1.0f * Game.displayDensity);
		textPaint.setTextSize((float) (20 * Game.displayDensity));
		// Drawing failures are printed and swallowed, so an exception from a layout or from Game
		// state does not leave onDraw.
		try {
			drawKeypad();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Clears the press flag set by ACTION_DOWN once a frame has been drawn.
		if (pendingPress) {
			pendingPress = !pendingPress;
		}

	}

	// Handles touch screen motion events on the keypad.
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Any touch on the keypad turns off hints-only and peek.
		Game.isHintsOnly = false;
		Game.setPeekOn(false);

		touchX = event.getX();
		touchY = event.getY();

		int evAction = event.getAction();
		switch (evAction) {

		// On press the times are recorded, the hit test for the current layout picks the key, both
		// the keypad and the puzzle view are redrawn, and three new worker threads start for the
		// hold and long-press tasks; a fresh set starts on every press.
		case MotionEvent.ACTION_DOWN:
			Game.setLastTouchTime(System.currentTimeMillis());
			lastEventTime = System.currentTimeMillis();
			lastDownTime = System.currentTimeMillis();
			Game.lastTimeMillis = System.currentTimeMillis();
			Game.setKeyDown(true);
			pressY = touchY;
			pressX = touchX;
			downY = touchY;
			downX = touchX;
			// A touch at or above the view's top edge selects nothing.
			if (touchY > 0) {
				if (Game.digitKeypad) {
					if (Game.isBottomBarVisible()) {
						handleExtendedDigitTouch(touchX, touchY);
					} else {
						handleDigitTouch(touchX, touchY);
					}

				} else {
					if (Game.isBottomBarVisible()) {
						handleExtendedQwertyTouch(touchX,touchY);
					} else {
						handleQwertyTouch(touchX, touchY);
					}
				}
			}
			pendingPress = true;
			invalidate();
			Game.puzzleView.postInvalidate();
			
			KeyHoldMonitorTask task3 = new KeyHoldMonitorTask();
			Thread t3 = new Thread(task3);
			t3.start();
			
			KeyHoldWatcher splashWaiter = new KeyHoldWatcher();
			Thread t2 = new Thread(splashWaiter);
			t2.start();
			
			LongPressDetectTask task2 = new LongPressDetectTask();
			Thread t = new Thread(task2);
			t.start();
			break;
		case MotionEvent.ACTION_MOVE:
			// While sliding, the hit test reruns at most every 200 ms so the pressed key follows
			// the finger; moving above the keypad drops the key-down state instead.
			if((System.currentTimeMillis()-lastEventTime>200)){
				lastEventTime = System.currentTimeMillis();
				Game.setKeyDown(true);
					
				if (touchY > 0) {
					if (Game.digitKeypad) {
						if (Game.isBottomBarVisible()) {
							handleExtendedDigitTouch(touchX, touchY);
						} else {
							handleDigitTouch(touchX, touchY);
						}

					} else {
						if (Game.isBottomBarVisible()) {
							handleExtendedQwertyTouch(touchX,touchY);
						} else {
							handleQwertyTouch(touchX, touchY);
						}
					}
				} else {
					Game.isKeyReleased = false;
					Game.setKeyDown(false);
					Game.setLetterKeyDown(false);
					invalidateBoard();
				}
				invalidate();
				Game.puzzleView.postInvalidate();
	
			} 
			break;

		// A cancelled gesture clears the swipe, hold and key flags without committing a key.
		case MotionEvent.ACTION_CANCEL:
			isSwiping = false;
			isHolding = false;
			
			Game.isKeyReleased = false;
			Game.setKeyDown(false);
			Game.setLetterKeyDown(false);
			invalidateBoard();
			Game.refreshAllViews("kV");
			break;

		// Finger lifted up from screen
		case MotionEvent.ACTION_UP:
			lastEventTime = System.currentTimeMillis();

			isSwiping = false;
			isHolding = false;
			
			// a quick vertical swipe over the keypad acts as a gesture instead of a key press
			if (touchY - pressY > 45 * Game.displayDensity & System.currentTimeMillis() - lastDownTime < Game.maxItems) {
				Game.showLetterBar();
			} else if (touchY - pressY < -45 * Game.displayDensity
					& System.currentTimeMillis() - lastDownTime < Game.maxItems) {
				Game.refreshLists();
			} else if (touchY > 0) {
				DebugLog.log( Game.logTag, "UP " + Game.getSelectedLetter());
				Game.isKeyReleased = true;
				
				CrosswordView2.scrollBy(Game.puzzleView, touchX, touchY);
				Game.lastKeyCode = Game.getSelectedLetter();
				Game.isKeyHeld = true; 
			} else {
				Game.isKeyReleased = false;
			}
			// Every release ends with the selection reset to '-', so the next frame draws no
			// pressed key.
			Game.setKeyDown(false);
			Game.setLetterKeyDown(false);
			invalidateBoard();
			Game.setSelectedLetter('-');
			invalidate();
			Game.refreshAllViews("kV");

			break;

		}

		// The key sound plays only when the down touch landed on a key, because a miss leaves the
		// selection at '-'.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (Game.getSelectedLetter() != '-') {
				Game.playKeySound(true);
			}
		}
		// Returning true keeps this view receiving the MOVE and UP events of each gesture.
		return true;
	}

	/**
	 * Public entry for drawing, but it writes to the canvas field that onDraw sets, so a call
	 * before the first onDraw has nothing to draw on.
	 */
	public void drawKeypad() {
		if (Game.digitKeypad) {
			drawKeypadByMode();
		} else {
			drawLetterKeypadByMode();
		}

	}

}
