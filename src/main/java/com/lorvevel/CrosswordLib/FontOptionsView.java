/*
 * Draws a row of selectable option boxes for one setting (font size, keyboard position or font
 * style) and highlights the option the saved preference names. onDraw stores the canvas in the
 * static Settings holder and picks one draw method from the two mode flags. That method builds the
 * box rectangles, stores them and the label positions in Settings, then paints each box as a
 * gradient layer, a fill layer and a grey outline with a centred bold label. The selected box gets
 * the accent gradient because the shader on the shared fillPaint is swapped just before that box
 * is drawn, so the order of setShader calls decides the highlight.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.appcompat.widget.AppCompatImageView;

// ============================================================================
// FONT OPTIONS VIEW - Custom view for font size, style, and keyboard settings
// ============================================================================
class FontOptionsView extends AppCompatImageView {
	
	// --- Paint objects for drawing UI elements ---
	private Paint textPaint;          // Standard text paint
	private Paint borderPaint;        // Border colour
	/**
	 * Its gradient is placed from the screen size set in Settings, not from this view's width or
	 * the box rectangles.
	 */
	private Paint gradientPaint;      // Gradient background drawn beneath each option box
	private Paint strokePaint;        // Thin grey outline around option boxes
	/**
	 * This paint is shared by all boxes and keeps its shader between draws. Whatever shader was
	 * set last stays in place, which is why each draw method resets it to the white gradient
	 * before laying out the boxes.
	 */
	private Paint fillPaint;          // Fill whose gradient marks the selected option box
	private Paint labelPaint;         // Bold text labels on option boxes
	
	// --- Mode flags and state ---
	public boolean fontSizeMode, fontStyleMode;  // Which option row is drawn
	/**
	 * Same colour as the middle stop of gradientPaint's gradient. Each draw method reads it
	 * whenever it builds a highlight shader, so a change shows on the next draw.
	 */
	int accentColor = Color.rgb(37, 159, 200);   // Theme accent colour used on gradient fills
	
	// ========================================
	// Constructor - creates all Paint objects
	// ========================================
	public FontOptionsView(Context context, int theme) {
		// Settings.density and the screen size in Settings must already be set, because initPaints
		// reads them to size the label text and to place gradientPaint's gradient.
		super(context);
		
		// Both focus flags are cleared so the view does not take focus through keys or in touch
		// mode.
		setFocusable(false);
		setFocusableInTouchMode(false);
		// Paints are built once here and reused on every draw; only their shader and colour are
		// changed afterwards.
		initPaints();
	}//end constructor FontOptionsView

	// ========================================
	// drawFontSizeOptions - Draws three option boxes (Light/Medium/Bold) for font size
	// ========================================
	private void drawFontSizeOptions() {

		// A fresh Rect is stored as the Settings clip rect and fetched back before each
		// measurement. getTextBounds overwrites it each time, so after a measurement it holds only
		// that label's bounds.
		Rect textBounds = new Rect();
		Settings.setClipRect(textBounds);
		int spacing;
		int headerWidth;
		int selectPoint;
		int baseline;
		// Box height basis is 43 dp in pixels. For example, density 2 gives 86, so boxes run from
		// y 1 to 80 and the gradients span y 0 to 81. onDraw resets this value to 0 before
		// dispatching, and this line restores it.
		Settings.setBoardSize((int) (43 * Settings.density));

		fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
				new int[]{accentColor, Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

		// This white-to-grey gradient is the unselected fill. The Medium branch draws the Light
		// and Bold boxes without setting a shader, so it depends on this value being in place.
		fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
				new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

		spacing = 1;
		// The left box spans from 1/13 to 1/2 of the width; for width 1040 that is x 80 to 520.
		// Its inner end lies under the middle box.
		headerWidth = getWidth() / 13;
		Settings.setHeaderRect(new RectF(headerWidth, spacing, getWidth() / 2, Settings.getBoardSize() - 6));

		spacing = 1;
		// The middle box spans 9/26 to 17/26 of the width and is centred on width/2; for width
		// 1040 that is x 360 to 680.
		headerWidth = (getWidth() * 9) / 26;
		RectF bodyRect = new RectF(headerWidth, spacing, (getWidth() * 17) / 26, Settings.getBoardSize() - 6);
		Settings.setBodyRect(bodyRect);

		// The right box spans 1/2 to 48/52 of the width, mirroring the left box's 1/13 margin. For
		// width 1040 that is x 520 to 960, so the left and right boxes meet at the centre, beneath
		// the middle box.
		Settings.setFooterRect(new RectF(getWidth() / 2, 1.0f, (getWidth() * 48) / 52, Settings.getBoardSize() - 6));

		// "Light" is measured here only to get a text height for the baseline that all three
		// labels share.
		Settings.setFetchLabel("Light");
		textBounds = Settings.getClipRect();
		labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
		spacing = textBounds.bottom - textBounds.top;
		// Centres the measured text height on the view's vertical middle. For example, height 86
		// and a text height of 20 give 43 + 10 = 53.
		baseline = (getHeight() / 2) + (spacing / 2);
		// Value 1 selects Light and 3 selects Bold. Any other value, including the default 2,
		// falls to the Medium branch.
		if (Settings.settingsPrefs.getInt("fontSize", 2) == 1) {
			// Accent gradient for the left box, which is the selected one in this branch.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{accentColor, Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			// Each box is painted in three layers: gradientPaint, then fillPaint with its current
			// shader, then the grey outline. Corner radii are 5 dp.
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			// The selected label is black and the others are grey. x is the label's centre point
			// minus half its measured width. At width 1040 the left centre is 4160/18 = 231 by
			// integer division, so a 60-pixel-wide label starts at 201.
			Settings.setFetchLabel("Light");
			labelPaint.setColor(Color.BLACK);
			spacing = (getWidth() * 4) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			// The x value is routed through the Settings selected index instead of being passed
			// directly, so that shared field holds the most recent label's x.
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			// Back to the white gradient so that the right box and the middle box after it draw as
			// unselected.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Bold");
			labelPaint.setColor(Color.GRAY);
			// The right label is centred at 14/18 of the width, mirroring the 4/18 left centre; at
			// width 1040 that is 14560/18 = 808.
			spacing = (getWidth() * 14) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			// The middle box is drawn last, with square corners, over the overlapping inner halves
			// of the left and right boxes. It must stay after them to remain fully visible.
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), gradientPaint);
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), fillPaint);
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), strokePaint);

			Settings.setFetchLabel("Medium");
			labelPaint.setColor(Color.GRAY);
			// The middle label is centred at half the width, which matches the middle box's
			// centre.
			spacing = getWidth() / 2;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

		} else if (Settings.settingsPrefs.getInt("fontSize", 2) == 3) {
			// Bold branch: the left box is unselected, so the white gradient is set again
			// explicitly.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Light");
			labelPaint.setColor(Color.GRAY);
			spacing = (getWidth() * 4) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			// Accent gradient only for the right box; it is switched back to white before the
			// middle box is drawn.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{accentColor, Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Bold");
			labelPaint.setColor(Color.BLACK);
			spacing = (getWidth() * 14) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), gradientPaint);
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), fillPaint);
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), strokePaint);

			Settings.setFetchLabel("Medium");
			labelPaint.setColor(Color.GRAY);
			spacing = getWidth() / 2;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

		} else {
			// Medium branch: the white shader set before the branch still applies, so the left and
			// right boxes draw as unselected without a reset.
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Light");
			labelPaint.setColor(Color.GRAY);
			spacing = (getWidth() * 4) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Bold");
			labelPaint.setColor(Color.GRAY);
			spacing = (getWidth() * 14) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			// Accent gradient for the middle box, the selected one here. It stays on fillPaint
			// after this method returns, which is why each draw method resets it near its start.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{accentColor, Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), gradientPaint);
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), fillPaint);
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), strokePaint);

			Settings.setFetchLabel("Medium");
			labelPaint.setColor(Color.BLACK);
			spacing = getWidth() / 2;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);
		}

	}//end drawFontSizeOptions

	// ========================================
	// drawKeyboardTopOptions - Draws three option boxes (Small/Medium/Large) for keyboard position
	// ========================================
	private void drawKeyboardTopOptions() {

		// Same layout, baseline and three-layer drawing as the font-size row, with the labels
		// Small, Medium and Large and the selection taken from the keyboardtop preference.
		Rect textBounds = new Rect();
		Settings.setClipRect(textBounds);
		int spacing;
		int headerWidth;
		int selectPoint;
		int baseline;
		Settings.setBoardSize((int) (43 * Settings.density));

		fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
				new int[]{accentColor, Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

		fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
				new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

		spacing = 1;
		headerWidth = getWidth() / 13;
		Settings.setHeaderRect(new RectF(headerWidth, spacing, getWidth() / 2, Settings.getBoardSize() - 6));

		spacing = 1;
		headerWidth = (getWidth() * 9) / 26;
		RectF bodyRect = new RectF(headerWidth, spacing, (getWidth() * 17) / 26, Settings.getBoardSize() - 6);
		Settings.setBodyRect(bodyRect);

		Settings.setFooterRect(new RectF(getWidth() / 2, 1.0f, (getWidth() * 48) / 52, Settings.getBoardSize() - 6));

		// "Small" supplies the text height for the shared baseline in this row.
		Settings.setFetchLabel("Small");
		textBounds = Settings.getClipRect();
		labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
		spacing = textBounds.bottom - textBounds.top;
		baseline = (getHeight() / 2) + (spacing / 2);
		// 115 selects Small and 165 selects Large; any other stored value, including the default
		// 175, selects Medium. Only exact matches count, so 120, for example, draws as Medium.
		if (Settings.settingsPrefs.getInt("keyboardtop", 175) == 115) {
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{accentColor, Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Small");
			labelPaint.setColor(Color.BLACK);
			spacing = (getWidth() * 4) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			// Reset to white before the right and middle boxes so that only Small appears
			// selected.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Large");
			labelPaint.setColor(Color.GRAY);
			spacing = (getWidth() * 14) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), gradientPaint);
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), fillPaint);
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), strokePaint);

			Settings.setFetchLabel("Medium");
			labelPaint.setColor(Color.GRAY);
			spacing = getWidth() / 2;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

		} else if (Settings.settingsPrefs.getInt("keyboardtop", 175) == 165) {
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Small");
			labelPaint.setColor(Color.GRAY);
			spacing = (getWidth() * 4) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			// Accent gradient for Large only; the next step resets it to white before the middle
			// box.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{accentColor, Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Large");
			labelPaint.setColor(Color.BLACK);
			spacing = (getWidth() * 14) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), gradientPaint);
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), fillPaint);
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), strokePaint);

			Settings.setFetchLabel("Medium");
			labelPaint.setColor(Color.GRAY);
			spacing = getWidth() / 2;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

		} else {
			// Default branch: the white shader set before the branch is used for Small and Large.
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Small");
			labelPaint.setColor(Color.GRAY);
			spacing = (getWidth() * 4) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Large");
			labelPaint.setColor(Color.GRAY);
			spacing = (getWidth() * 14) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			// Accent gradient for Medium; it is still on fillPaint when the method ends.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{accentColor, Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), gradientPaint);
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), fillPaint);
			Settings.getDrawCanvas().drawRect(Settings.getBodyRect(), strokePaint);

			Settings.setFetchLabel("Medium");
			labelPaint.setColor(Color.BLACK);
			spacing = getWidth() / 2;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);
		}

	}//end drawKeyboardTopOptions

	// ========================================
	// drawFontStyleOptions - Draws two option boxes (Hand/Type) for font style
	// ========================================
	private void drawFontStyleOptions() {
		// Only the left and right boxes and their two labels are painted in this row.
		Rect textBounds = new Rect();
		Settings.setClipRect(textBounds);
		int spacing;
		int headerWidth;
		int selectPoint;
		int baseline;
		Settings.setBoardSize((int) (43 * Settings.density));

		fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
				new int[]{accentColor, Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

		fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
				new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

		spacing = 1;
		headerWidth = getWidth() / 13;
		// The left box ends at 50/104 of the width instead of 1/2; for width 1040 it spans x 80 to
		// 500.
		Settings.setHeaderRect(new RectF(headerWidth, spacing, (getWidth() * 50) / 104, Settings.getBoardSize() - 6));

		spacing = 1;
		headerWidth = (getWidth() * 9) / 26;
		RectF bodyRect = new RectF(headerWidth, spacing, (getWidth() * 17) / 26, Settings.getBoardSize() - 6);
		Settings.setBodyRect(bodyRect);

		// The right box starts at 54/104 of the width, leaving a gap of 4/104 of the width between
		// the two boxes. For width 1040 it spans x 540 to 960.
		Settings.setFooterRect(new RectF((getWidth() * 54) / 104, 1.0f, (getWidth() * 48) / 52, Settings.getBoardSize() - 6));

		Settings.setFetchLabel("Light");
		textBounds = Settings.getClipRect();
		labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
		spacing = textBounds.bottom - textBounds.top;
		baseline = (getHeight() / 2) + (spacing / 2);
		// Value 1 selects Hand; every other value, including the default 2, selects Type.
		if (Settings.settingsPrefs.getInt("fontStyle", 2) == 1) {
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{accentColor, Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Hand");
			labelPaint.setColor(Color.BLACK);
			// The Hand label is centred at 5/18 of the width (288 at width 1040), close to the
			// left box's middle at 290.
			spacing = (getWidth() * 5) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Type");
			labelPaint.setColor(Color.GRAY);
			// The Type label is centred at 13/18 of the width (751 at width 1040), close to the
			// right box's middle at 750.
			spacing = (getWidth() * 13) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

		} else {
			// Type branch: the left box is drawn with the white gradient.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getHeaderRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Hand");
			labelPaint.setColor(Color.GRAY);
			spacing = (getWidth() * 5) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);

			// Accent gradient for the right box; it is still set on fillPaint when the method
			// returns.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.getBoardSize() - 5,
					new int[]{accentColor, Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));

			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, gradientPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, fillPaint);
			Settings.getDrawCanvas().drawRoundRect(Settings.getFooterRect(), 5.0f * Settings.density,
					5.0f * Settings.density, strokePaint);

			Settings.setFetchLabel("Type");
			labelPaint.setColor(Color.BLACK);
			spacing = (getWidth() * 13) / 18;
			textBounds = Settings.getClipRect();
			labelPaint.getTextBounds(Settings.getFetchLabel(), 0, Settings.getFetchLabel().length(), textBounds);
			headerWidth = textBounds.right - textBounds.left;
			selectPoint = spacing - (headerWidth / 2);
			Settings.setSelectedIndex(selectPoint);
			Settings.getDrawCanvas().drawText(Settings.getFetchLabel(), Settings.getSelectedIndex(), baseline, labelPaint);
		}

	}//end drawFontStyleOptions

	// ========================================
	// initPaints - Creates and configures all Paint objects used for drawing
	// ========================================
	private void initPaints() {

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.rgb(66, 65, 66));
		// This size is in raw pixels and is not scaled by density, unlike labelPaint.
		textPaint.setTextSize(14);

		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setColor(Color.rgb(189, 186, 189));

		gradientPaint = new Paint();
		// A vertical gradient at a fixed x, running from screen-centre y + 7 to + 42 through three
		// colour stops with the accent in the middle, mirrored outside that band. It reads the
		// screen size from Settings, so that must be set first.
		gradientPaint.setShader(new LinearGradient(Settings.getScreenWidth() / 2 - 110, (Settings.getScreenHeight() / 2) + 7, 
				Settings.getScreenWidth() / 2 - 110, (Settings.getScreenHeight() / 2) + 42, 
				new int[] {Color.rgb(255, 215, 74), Color.rgb(37, 159, 200), Color.rgb(247, 174, 16)}, 
				null, Shader.TileMode.MIRROR));

		// Stroke style draws only the outline. Width 2 is in pixels and is not scaled by density.
		strokePaint = new Paint();
		strokePaint.setColor(Color.GRAY);
		strokePaint.setStrokeWidth(2.0f);
		strokePaint.setStyle(Paint.Style.STROKE);

		// Each draw method installs a shader on this paint before any box is drawn, and that
		// shader supplies the box colours.
		fillPaint = new Paint();
		fillPaint.setColor(Color.rgb(5, 5, 5));

		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The labels are drawn in synthetic bold at 15 dp. Their colour is switched between black
		// and grey for each label while drawing, so afterwards the paint holds the last label's
		// colour.
		labelPaint.setFakeBoldText(true);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextSize(15 * Settings.density);
	}//end initPaints

	// ========================================
	// setSelectedIndex - Does nothing
	// ========================================
	public void setSelectedIndex(int index) {}
	
	// ========================================
	// onDraw - Dispatches to the appropriate draw method based on mode flags
	// ========================================
	@Override
	protected void onDraw(Canvas canvas) {
		// The canvas is stored in Settings because the draw methods fetch it from there rather
		// than taking it as a parameter.
		Settings.setDrawCanvas(canvas);
		// Board size is cleared here; the chosen draw method sets it to 43 dp again before using
		// it.
		Settings.setBoardSize(0);
		// fontStyleMode is tested first, so it wins when both flags are true; with neither flag
		// set, the keyboard row is drawn. super.onDraw is not called, so the image view paints no
		// drawable of its own here.
		if (fontStyleMode) {
			drawFontStyleOptions();
		} else if (fontSizeMode) {
			drawFontSizeOptions();
		} else {
			drawKeyboardTopOptions();
		}
	}//end onDraw

}//end FontOptionsView
