/*
 * Builds one row of a file list from a file entry. The row shows the entry's icon, then its name
 * in an 18sp label, laid out side by side in a horizontal LinearLayout and centred vertically.
 * Icon sizes and paddings are multiplied by the browser's scale factor. setIcon and setLabel can
 * replace the icon or text after the row is built.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BrowserItemView extends LinearLayout {

    final PuzzleFileBrowser browser;

    private ImageView icon;
    private TextView label;

    public BrowserItemView(PuzzleFileBrowser puzzleFileBrowser, Context context, app.core.FileEntry entry) {
        super(context);

        browser = puzzleFileBrowser;

        PuzzleFileBrowser.initBrowser(puzzleFileBrowser);

        // Set up the icon
        icon = new ImageView(context);
        icon.setImageDrawable(entry.getIcon());
        // Horizontal padding and the icon box scale with browser.scale, while the vertical
        // paddings stay fixed pixels. At scale 2 the icon box is 130 x 70 px with 30 px of side
        // padding.
        icon.setPadding((int) (15 * browser.scale), 2, (int) (15 * browser.scale), 0);
        addView(icon,  new LinearLayout.LayoutParams((int) (65 * browser.scale),
                (int) (35 * browser.scale)));

        // Set up the text label
        label = new TextView(context);
        label.setText(entry.getName());
        // The text size is in scale-independent pixels, so it follows the user's font setting
        // rather than browser.scale.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        label.setPadding(0, (int) (10 * browser.scale), 0, (int) (10 * browser.scale));
        label.setGravity(Gravity.CENTER_VERTICAL);

        // Centring both the row and the label keeps the text lined up with the middle of the icon.
        this.setGravity(Gravity.CENTER_VERTICAL);
        addView(label,  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

    } // Method BrowserItemView

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    } // Method setIcon

    public void setLabel(String newlabel) {
        label.setText(newlabel);
    } // Method setLabel

} // Class BrowserItemView
