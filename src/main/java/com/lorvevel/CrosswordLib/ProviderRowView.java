/*
 * A two-row table used as one row of the providers list. The constructor builds the views once.
 * The top row holds a bold title and either a Switch, when Providers.isSyncing is set, or an
 * on/off image. Under it sits an indented line with an icon and a subtitle. bind then reshapes
 * these same views for the item at a position, choosing one of four layouts by item id and
 * category flag, with colours and states taken from Providers.prefs.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

class ProviderRowView extends TableLayout {
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    private View sideView;
    private ImageView toggleIcon;
    private LinearLayout contentLayout;
    SharedPreferences.Editor prefsEditor;

    public ProviderRowView() {
        super(Providers.getAppContext());
        buildViews();
    }

    private void buildViews() {
        // Column 1 holds the switch or toggle image in the top row; marking it both stretchable
        // and shrinkable lets it take up or give back width.
        this.setColumnShrinkable(1, true);
        this.setColumnStretchable(1, true);
        this.setPadding((int) (3 * Providers.scaleFactor), (int) (3 * Providers.scaleFactor),
                (int) (3 * Providers.scaleFactor), (int) (3 * Providers.scaleFactor));
        this.setGravity(Gravity.CENTER_VERTICAL);

        // Top row: title and toggle
        final TableRow tableRow = new TableRow(Providers.getAppContext());
        tableRow.setGravity(Gravity.CENTER_VERTICAL);
        app.core.LayoutMode.WidthFill_HeightWrap.applyToTableLayout(tableRow);

        // Second line: icon and subtitle, indented
        contentLayout = new LinearLayout(Providers.getAppContext());
        // All sizes are scaled units cast down to int pixels. Example: at scaleFactor 2.0 this
        // inset is 120 pixels, and a padding of 3 at scaleFactor 1.5 gives 4.
        contentLayout.setPadding((int) (60 * Providers.scaleFactor), 0, 0, 0);
        app.core.LayoutMode.WidthFill_HeightWrap.applyToTableLayout(contentLayout);

        titleView = new TextView(Providers.getAppContext());
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setPadding((int) (10 * Providers.scaleFactor), (int) (10 * Providers.scaleFactor), (int) (3 * Providers.scaleFactor), (int) (10 * Providers.scaleFactor));
        // The title width is fixed at screen width minus 100 scaled units; a 1080-pixel screen at
        // scale 2.0 gives 1080 - 200 = 880 pixels.
        titleView.setWidth(Providers.getScreenWidth() - (int) (100 * Providers.scaleFactor));

        subtitleView = new TextView(Providers.getAppContext());
        // The left padding here is a raw 10 pixels, unlike the scaled values on the other three
        // sides.
        subtitleView.setPadding(10, (int)(3 * Providers.scaleFactor), (int)(3 * Providers.scaleFactor), (int)(3 * Providers.scaleFactor));

        iconView = app.core.ViewUtils.createImageView(Providers.getAppContext(), (int) (64 * Providers.scaleFactor), (int) (64 * Providers.scaleFactor), -1);

        // Exactly one of sideView and toggleIcon is created, and the other stays null, so any code
        // that touches the side control must follow the same isSyncing branch.
        if (Providers.isSyncing) {
            sideView = new Switch(Providers.getAppContext());
        } else {
            toggleIcon = app.core.ViewUtils.createImageView(Providers.getAppContext(), (int) (64 * Providers.scaleFactor), (int) (64 * Providers.scaleFactor), -1);
        }
        iconView.setPadding((int) (3 * Providers.scaleFactor), (int) (3 * Providers.scaleFactor), (int) (3 * Providers.scaleFactor), (int) (3 * Providers.scaleFactor));
        if (Providers.isSyncing) {
            sideView.setPadding((int) (3 * Providers.scaleFactor), (int) (3 * Providers.scaleFactor),
                    (int) (3 * Providers.scaleFactor), (int) (3 * Providers.scaleFactor));
        } else {
            toggleIcon.setPadding((int) (3 * Providers.scaleFactor), (int) (3 * Providers.scaleFactor),
                    (int) (3 * Providers.scaleFactor), (int) (3 * Providers.scaleFactor));
        }

        tableRow.addView(titleView);

        if (Providers.isSyncing) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (int) (40 * Providers.scaleFactor)
            );
            tableRow.addView(sideView);
        } else {
            tableRow.addView(toggleIcon);
        }
        contentLayout.addView(iconView);
        contentLayout.addView(subtitleView);

        this.addView(tableRow);
        this.addView(contentLayout);
    }

    /**
     * Colours are set on every bind, so a change to nightMode shows the next time each row is
     * bound.
     */
    public void bind(int position, boolean flag) {
        if (Providers.prefs.getBoolean("nightMode", false)) {
            titleView.setTextColor(Color.WHITE);
            subtitleView.setTextColor(Color.WHITE);
        } else {
            titleView.setTextColor(Color.BLACK);
            subtitleView.setTextColor(Color.BLACK);
        }

        // Any exception thrown while binding is swallowed, and the views keep whatever they showed
        // before.
        try {
            // id -2: auto-download row, id -1: section header
            if (Providers.adapter.getItem(position).id == -2) {
                // The -2 row shows only its title and a toggle image that reflects the
                // "auto_downlaod" preference, which defaults to on.
                titleView.setTextSize(18);
                titleView.setText(Providers.adapter.getItem(position).title);
                contentLayout.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                toggleIcon.setVisibility(View.VISIBLE);
                if (Providers.prefs.getBoolean("auto_downlaod", true)) {
                    toggleIcon.setImageResource(android.R.drawable.button_onoff_indicator_on);
                } else {
                    toggleIcon.setImageResource(android.R.drawable.button_onoff_indicator_off);
                }
            } else if (Providers.adapter.getItem(position).id == -1) {
                // Section headers use the largest text and hide everything but the title, which
                // gets " Providers" appended, so "Free" becomes "Free Providers".
                titleView.setTextSize(20);
                titleView.setText(Providers.adapter.getItem(position).title + " Providers");
                contentLayout.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                toggleIcon.setVisibility(View.GONE);
            } else if (Providers.adapter.getItem(position).isCategory) {
                titleView.setTextSize(20);
                // The title is recased to one initial capital, so "uk" becomes "Uk". The exception
                // is "us" in any case, which becomes "US". An empty title makes substring throw,
                // and the catch absorbs it.
                String countryCode = Providers.adapter.getItem(position).title;
                String firstLetter = countryCode.substring(0, 1);
                String remainingLetters = countryCode.substring(1);
                countryCode = firstLetter.toUpperCase() + remainingLetters.toLowerCase();
                if ("us".equalsIgnoreCase(countryCode)) {
                    countryCode = "US";
                }

                titleView.setText(countryCode + " Providers");

                // The group flag is stored under "proEn" plus type and defaults to enabled. The
                // subtitle offers the opposite action: red to disable, green to enable.
                if (Providers.prefs.getBoolean("proEn" + Providers.adapter.getItem(position).type, true)) {
                    subtitleView.setTextColor(Color.RED);
                    subtitleView.setText("Tap to Disable all " + countryCode + " Providers");
                } else {
                    subtitleView.setTextColor(Color.GREEN);
                    subtitleView.setText("Tap to Enable all " + countryCode + " Providers");
                }

                // Category rows show the subtitle line as the tap hint but hide the icon and the
                // toggle.
                contentLayout.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                toggleIcon.setVisibility(View.GONE);
            } else {
                String subLine;
                titleView.setTextSize(15);

                iconView.setVisibility(View.VISIBLE);
                toggleIcon.setVisibility(View.VISIBLE);

                subLine = Providers.adapter.getItem(position).title;

                int imgRes = app.core.ImageResourceIds.providerIcon;
                prefsEditor = Providers.prefs.edit();

                // fromHtml resolves tags and entities, but the concatenation keeps only the plain
                // text, which is indented by four spaces.
                titleView.setText("    " + Html.fromHtml(subLine));
                subtitleView.setTextColor(Color.BLUE);
                subtitleView.setText("Setup");

                // Each provider's enabled flag is stored under "provider" plus its id and defaults
                // to on; for example, id 7 reads "provider7".
                if (Providers.prefs.getBoolean("provider" + Providers.adapter.getItem(position).id, true)) {
                    toggleIcon.setImageResource(android.R.drawable.button_onoff_indicator_on);
                } else {
                    toggleIcon.setImageResource(android.R.drawable.button_onoff_indicator_off);
                }
                iconView.setImageResource(imgRes);

                // Providers that need setup stay disabled until they have been set up
                if (Providers.adapter.getItem(position).authRequired.equals("true")) {
                    contentLayout.setVisibility(View.VISIBLE);
                    // Setup completion is read from "providerVal" plus the id and defaults to
                    // false. While it is false, each bind writes the enabled flag as false and
                    // shows the toggle off, overriding the image set above.
                    if (!Providers.prefs.getBoolean("providerVal" + Providers.adapter.getItem(position).id, false)) {
                        prefsEditor.putBoolean("provider" + Providers.adapter.getItem(position).id, false);
                        prefsEditor.commit();
                        toggleIcon.setImageResource(android.R.drawable.button_onoff_indicator_off);
                    }
                } else {
                    // Providers that need no auth hide the Setup line.
                    contentLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }
}
