/*
 * Builds one row of the settings list and fills it from settings.settingsAdapter for a given
 * position. setupViews creates all views once: a table row holding the title, a switch and a value
 * label, with an icon-and-detail row, a description row and a font options strip below it. bind
 * then shows or hides each of these and sets texts from the item's title and key, reading
 * Settings.settingsPrefs for night mode, switch state and stored choices. Because rows are reused,
 * bind sets every piece's visibility on both the header and the normal path.
 */
package com.lorvevel.CrosswordLib;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.core.ImageResourceIds;
import app.core.LayoutMode;
import app.core.ViewUtils;

class SettingRowView extends TableLayout {
   private ImageView iconView;
   private TextView titleText;
   private LinearLayout detailsLayout;
   private LinearLayout descriptionLayout;
   private TextView detailText;
   private TextView descriptionText;
   private TextView valueText;
   FontOptionsView fontOptionsView;
   TableRow rowLayout;
   private View toggleView;

   final Settings settings;

   public SettingRowView(Settings settings) {
      super(Settings.getAppContext());
      this.settings = settings;
      this.setupViews();
   }
   /**
    * Column 1 of rowLayout is the switch, so it absorbs the width left over beside the fixed-width
    * title.
    */
   private void setupViews() {
      this.setColumnShrinkable(1, true);
      this.setColumnStretchable(1, true);
      this.setGravity(Gravity.CENTER_VERTICAL);
      this.rowLayout = new TableRow(Settings.getAppContext());
      float density = Settings.density;
      // Every block gets 3 dp of padding on each side, e.g. 9 px at density 3.
      this.rowLayout.setPadding((int)(3.0F * density), (int)(density * 3.0F), (int)(density * 3.0F), (int)(density * 3.0F));
      this.rowLayout.setGravity(Gravity.CENTER_VERTICAL);
      LayoutMode.WidthFill_HeightFill.applyToTableLayout(this.rowLayout);
      this.detailsLayout = new LinearLayout(Settings.getAppContext());
      density = Settings.density;
      this.detailsLayout.setPadding((int)(3.0F * density), (int)(density * 3.0F), (int)(density * 3.0F), (int)(density * 3.0F));
      this.descriptionLayout = new LinearLayout(Settings.getAppContext());
      density = Settings.density;
      this.descriptionLayout.setPadding((int)(3.0F * density), (int)(density * 3.0F), (int)(density * 3.0F), (int)(density * 3.0F));
      LayoutMode.WidthFill_HeightWrap.applyToTableLayout(this.detailsLayout);
      this.titleText = new TextView(Settings.getAppContext());
      this.titleText.setTypeface(null, Typeface.BOLD);
      this.titleText.setPadding((int)(density * 10.0F), (int)(density * 10.0F), (int)(density * 3.0F), (int)(density * 10.0F));
      // The title leaves 120 dp for the switch or value column, e.g. a 1080 px screen at density 3
      // gives a 720 px title.
      this.titleText.setWidth((int)((float)Settings.getScreenWidth() - density * 120.0F));
      this.valueText = new TextView(Settings.getAppContext());
      this.valueText.setTextColor(Color.BLACK);
      this.valueText.setGravity(Gravity.RIGHT);
      this.valueText.setPadding((int)(density * 10.0F), (int)(density * 3.0F), (int)(30.0F * density), (int)(density * 3.0F));
      this.detailText = new TextView(Settings.getAppContext());
      this.detailText.setPadding((int)(density * 10.0F), (int)(density * 3.0F), (int)(density * 3.0F), (int)(density * 3.0F));
      this.descriptionText = new TextView(Settings.getAppContext());
      this.descriptionText.setPadding((int)(10.0F * density), (int)(density * 3.0F), (int)(density * 3.0F), (int)(density * 3.0F));
      // The icon is a 64 dp square.
      this.iconView = ViewUtils.createImageView(
            Settings.getAppContext(),
            (int)(density * 64.0F),
            (int)(density * 64.0F),
            -1);
      this.toggleView = new Switch(Settings.getAppContext());
      this.iconView.setPadding((int)(3.0F * density), (int)(density * 3.0F), (int)(density * 3.0F), (int)(density * 3.0F));
      this.rowLayout.addView(this.titleText);
      // The switch column is 120 dp wide, matching the width taken from the title, with
      // wrap-content height and a 20 dp right margin.
      ViewGroup.MarginLayoutParams toggleParams = new TableRow.LayoutParams((int)(120.0F * density), -2);
      toggleParams.setMargins(0, 0, (int)(density * 20.0F), 0);
      this.rowLayout.addView(this.toggleView, toggleParams);
      TableRow.LayoutParams valueParams = new TableRow.LayoutParams((int)(120.0F * density), -2);
      this.rowLayout.addView(this.valueText, valueParams);
      // The value label stays hidden until bind shows it for the orientationLock row.
      this.valueText.setVisibility(View.GONE);
      this.detailsLayout.addView(this.iconView);
      this.detailsLayout.addView(this.detailText);
      this.descriptionLayout.addView(this.descriptionText);
      // The font options strip is shared by three settings rows; bind chooses its mode per row.
      this.fontOptionsView = new FontOptionsView(Settings.getAppContext(), 0);
      density = Settings.density;
      this.fontOptionsView.setPadding((int)(density * 3.0F), (int)(density * 3.0F), (int)(density * 3.0F), (int)(density * 3.0F));
      // This order fixes the vertical layout: main row, icon and detail, description, font
      // options.
      this.addView(this.rowLayout);
      this.addView(this.detailsLayout);
      this.addView(this.descriptionLayout);
      // The font options strip spans the screen width and is 45 dp high.
      LinearLayout.LayoutParams fontOptionsParams = new LinearLayout.LayoutParams(
            Settings.getScreenWidth(),
            (int)(45.0F * Settings.density));
      this.addView(this.fontOptionsView, fontOptionsParams);
   }
   public void bind(int position, boolean selected) {
      // The value label is hidden first so a row reused from orientationLock does not keep showing
      // it.
      this.valueText.setVisibility(View.GONE);
      if (this.settings.settingsAdapter.getItem(position).isHeader) {
         // Header rows get black at alpha 0x4D, about 30% opacity, behind white title text.
         this.rowLayout.setBackgroundColor(Color.parseColor("#4D000000"));
         TableRow headerRow = this.rowLayout;
         float headerDensity = Settings.density;
         // Headers drop the vertical padding, so they are thinner than setting rows.
         headerRow.setPadding((int)(3.0F * headerDensity), 0, (int)(headerDensity * 3.0F), 0);
         this.toggleView.setVisibility(View.GONE);
         this.detailsLayout.setVisibility(View.GONE);
         this.descriptionLayout.setVisibility(View.GONE);
         this.fontOptionsView.setVisibility(View.GONE);
         this.titleText.setTextColor(Color.WHITE);
         this.titleText.setText(this.settings.settingsAdapter.getItem(position).title);
         return;
      }
      TableRow row = this.rowLayout;
      float density = Settings.density;
      // The normal padding and transparent background are restored here because a reused row may
      // have been a header.
      row.setPadding((int)(3.0F * density), (int)(density * 3.0F), (int)(density * 3.0F), (int)(density * 3.0F));
      this.rowLayout.setBackgroundColor(Color.TRANSPARENT);
      if (Settings.settingsPrefs.getBoolean("nightMode", false)) {
         this.titleText.setTextColor(Color.WHITE);
         this.detailText.setTextColor(Color.WHITE);
         this.descriptionText.setTextColor(Color.WHITE);
      } else {
           this.titleText.setTextColor(Color.BLACK);
         this.detailText.setTextColor(Color.BLACK);
         this.descriptionText.setTextColor(Color.BLACK);
      }
      // The strip's selection resets to 0 on each bind before its mode is chosen.
      this.fontOptionsView.setSelectedIndex(0);
      // Keyboard size leaves both modes off, Font Weight turns on fontSizeMode, and Font Style
      // turns on fontStyleMode; all other rows hide the strip.
      if (this.settings.settingsAdapter.getItem(position).title.equals("Use What Sized Keyboard")) {
         this.fontOptionsView.fontSizeMode = false;
         this.fontOptionsView.fontStyleMode = false;
         this.fontOptionsView.setVisibility(View.VISIBLE);
         this.fontOptionsView.invalidate();
      } else if (this.settings.settingsAdapter.getItem(position).title.equals("Font Weight")) {
         this.fontOptionsView.fontSizeMode = true;
         this.fontOptionsView.fontStyleMode = false;
         this.fontOptionsView.setVisibility(View.VISIBLE);
         this.fontOptionsView.invalidate();
      } else if (this.settings.settingsAdapter.getItem(position).title.equals("Font Style")) {
         this.fontOptionsView.fontStyleMode = true;
         this.fontOptionsView.setVisibility(View.VISIBLE);
         this.fontOptionsView.invalidate();
      } else {
         this.fontOptionsView.setVisibility(View.GONE);
      }

      // Only the clueNav, doubleRow and orientationLock keys show a description; all others hide
      // that row.
      if (this.settings.settingsAdapter.getItem(position).key.equals("clueNav")) {
         this.descriptionText.setText("This option allows for arrow keys or trackball to jump clues with up and down on across clues, and left and right on down clues.");
         this.descriptionLayout.setVisibility(View.VISIBLE);
      } else if (this.settings.settingsAdapter.getItem(position).key.equals("doubleRow")) {
         this.descriptionText.setText("The Advanced Clue option shows intersecting clues on the clue bar, or the current clue boxes on the clue bar.");
         this.descriptionLayout.setVisibility(View.VISIBLE);
      } else if (this.settings.settingsAdapter.getItem(position).key.equals("orientationLock")) {
         this.valueText.setVisibility(View.VISIBLE);
         // Stored value 1 shows Portrait and 2 Landscape; 0 or any other value shows None.
         int orientationLock = Settings.settingsPrefs.getInt("orientationLock", 0);
         if (orientationLock != 0) {
            if (orientationLock != 1) {
               if (orientationLock != 2) {
                  this.valueText.setText("None");
               } else {
                  this.valueText.setText("Landscape");
               }
            } else {
               this.valueText.setText("Portrait");
            }
         } else {
            this.valueText.setText("None");
         }

         this.descriptionText.setText("Prevents screen rotation, tap to change.");
         this.descriptionLayout.setVisibility(View.VISIBLE);
      } else {
         this.descriptionLayout.setVisibility(View.GONE);
      }

      String title = this.settings.settingsAdapter.getItem(position).title;
      // When accountVal is true the title shows the stored accountValNi after a run of spaces;
      // otherwise it invites setup.
      if (this.settings.settingsAdapter.getItem(position).title.equals("Crosswords Account")) {
         if (Settings.settingsPrefs.getBoolean("accountVal", false)) {
            title = "Edit Account              " + Settings.settingsPrefs.getString("accountValNi", "");
         } else {
            title = "Setup Account";
         }
      }

      // Every row gets the same icon, which is visible only where the details row is shown.
      int iconResource = ImageResourceIds.settingIcon;
      this.titleText.setText(title);
      // Every row gets this default detail text; the account and jump rows replace it, and it is
      // visible only for the three rows with details.
      this.detailText.setText("You can configure what puzzles get downloaded each day.  Enter subscription info for your premium puzzles here.");
      if (this.settings.settingsAdapter.getItem(position).title.equals("Crosswords Account")) {
         this.detailText.setText("Creating a free account allows you to post your solve times and appear on the leader boards.");
      }

      if (this.settings.settingsAdapter.getItem(position).title.equals("Jump To Which Next Clue")) {
         // A missing jumpType reads as 2; a stored value outside 0 to 3 leaves the default detail
         // text in place.
         switch(Settings.settingsPrefs.getInt("jumpType", 2)) {
            case 0:
               this.detailText.setText("Jump-To moves to next clue in list");
               break;
            case 1:
               this.detailText.setText("Jump-To moves to next clue by clue number");
               break;
            case 2:
               this.detailText.setText("Jump-To moves to next clue in line in grid");
               break;
            case 3:
               this.detailText.setText("Jump-To moves to next empty intersecting clue");
         }
      }

      // These three keys are seeded false when absent because the switch reads missing keys as
      // true, so without seeding they would start switched on.
      if (this.settings.settingsAdapter.getItem(position).title.equals("Inverted Text")) {
         if (!Settings.settingsPrefs.contains(this.settings.settingsAdapter.getItem(position).key)) {
            Settings.saveBoolean(this.settings.settingsAdapter.getItem(position).key, false);
         }
      }

      if (this.settings.settingsAdapter.getItem(position).key.equals("showTimer")) {
         if (!Settings.settingsPrefs.contains(this.settings.settingsAdapter.getItem(position).key)) {
            Settings.saveBoolean(this.settings.settingsAdapter.getItem(position).key, false);
         }
      }

      if (this.settings.settingsAdapter.getItem(position).key.equals("disableLarge")) {
         if (!Settings.settingsPrefs.contains(this.settings.settingsAdapter.getItem(position).key)) {
            Settings.saveBoolean(this.settings.settingsAdapter.getItem(position).key, false);
         }
      }

      // Rows that open their own screen or picker hide the switch; all other rows show it bound to
      // their key.
      boolean isProviders = this.settings.settingsAdapter.getItem(position).title.equals("Select Puzzle Providers");
      // rows that open their own screen or picker have no switch
      if (isProviders | this.settings.settingsAdapter.getItem(position).title.equals("Use What Sized Keyboard")
              | this.settings.settingsAdapter.getItem(position).title.equals("Font Weight")
              | this.settings.settingsAdapter.getItem(position).title.equals("Font Style")
              | this.settings.settingsAdapter.getItem(position).title.equals("Crosswords Account")
              | this.settings.settingsAdapter.getItem(position).title.equals("Jump To Which Next Clue")
              | this.settings.settingsAdapter.getItem(position).title.equals("Send Feedback")
              | this.settings.settingsAdapter.getItem(position).title.equals("Open Source")
              | this.settings.settingsAdapter.getItem(position).title.equals("Orientation Lock")) {
         this.toggleView.setVisibility(View.GONE);
      } else {
         // A key that was never stored reads as true and shows the switch on.
         if (Settings.settingsPrefs.getBoolean(this.settings.settingsAdapter.getItem(position).key, true)) {
            ((Switch)this.toggleView).setChecked(true);
         } else {
            ((Switch)this.toggleView).setChecked(false);
         }

         this.toggleView.setVisibility(View.VISIBLE);
         ((Switch)this.toggleView).setOnTouchListener(new TouchTimeListener(this, position));
         ((Switch)this.toggleView).setOnCheckedChangeListener(new DoubleTapListener(this, position));
      }

      this.iconView.setImageResource(iconResource);
      // The icon and detail row is shown only for the providers, account and jump rows.
      boolean showsDetails = this.settings.settingsAdapter.getItem(position).title.equals("Select Puzzle Providers")
              | this.settings.settingsAdapter.getItem(position).title.equals("Crosswords Account");
      if (this.settings.settingsAdapter.getItem(position).title.equals("Jump To Which Next Clue") | showsDetails) {
         this.detailsLayout.setVisibility(View.VISIBLE);
      } else {
         this.detailsLayout.setVisibility(View.GONE);
      }
   }
}
