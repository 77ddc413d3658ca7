/*
 * List adapter for the settings screen, with rows taken from the static Settings menu items. Each
 * row is a reused SettingRowView, told whether its position is selectedIndex, and header items
 * cannot be tapped. selectItem routes a tapped row by its exact title: some rows start background
 * tasks, some open an activity, a dialog or a popup, and one composes a feedback email. Any other
 * title is toggled through ToggleSettingTask. selectItem writes selectedIndex and getView reads
 * it, so a redraw after a selection highlights the chosen row.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.Hashtable;

import app.core.DebugLog;
import app.core.LayoutResourceIds;
import app.core.SettingsItem;

public class SettingsAdapter extends BaseAdapter {
	
	/**
	 * Row drawn as selected. It starts at 0 and is set by selectItem only in the branches that
	 * highlight a row.
	 */
	private int selectedIndex;
	public Hashtable records = new Hashtable();
	final Settings settings;
	
	/**
	 * settings is stored before the adapter is attached, since getView passes it to every new row
	 * view.
	 */
	public SettingsAdapter(Settings theSettings, Activity activity, ListView lv) {
		settings = theSettings;
		lv.setAdapter(this);
		Hashtable ht = new Hashtable();
		ht.put("temperature", "30F");
		ht.put("humidity", "50%");
		ht.put("icon", "12");
		records.put("12345", ht);
		
	}	
	
	@Override
	public int getCount() {
	    return Settings.getMenuItems().length;
	}
	@Override
	public SettingsItem getItem(int position) {
	    return Settings.getMenuItems()[position];
	}
	@Override
	public long getItemId(int position) {
	    return position;
	}
	@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	SettingRowView v;
	       if (convertView == null) {
	          v = new SettingRowView(settings);
	       } else {
	          v = (SettingRowView) convertView;
	       }
	       v.bind(position, selectedIndex == position);

	       // Both calls strip any background from the row, so a recycled view carries none over
	       // from an earlier row.
	       v.setBackgroundColor(Color.TRANSPARENT);
	       v.setBackgroundResource(0);
	       return v;
	    }
	
	@Override
	public boolean isEnabled(int position) {
	    SettingsItem item = getItem(position);

	    return !item.isHeader;
	}

    /**
     * Matches titles exactly, so a renamed menu item falls through to the final toggle branch. An
     * index of -1 only clears the list's selected state and redraws, leaving selectedIndex
     * unchanged.
     */
    public void selectItem(int index) {
    	
    	DebugLog.log(getClass().getSimpleName(),"setsel index: "+index);
    	if (index == -1) {
    		Settings.settingsList.setSelected(false);
    		notifyDataSetChanged();
    		return;
    	}
 
    	// Orientation lock records the row and flips the setting on a new thread. Unlike the
    	// provider and account rows, no redraw is requested here.
    	if (settings.settingsAdapter.getItem(index).title.equals("Orientation Lock")) {
        	Settings.settingsList.setSelected(true);
        	selectedIndex = index;
			new Thread(new OrientationLockToggleTask(this)).start();
    	} else
        if (settings.settingsAdapter.getItem(index).title.equals("Select Puzzle Providers")) {
        	// In portrait this opens Providers for a result with request code 0. In landscape only
        	// the highlight changes, which the redraw then shows.
        	Settings.settingsList.setSelected(true);
        	selectedIndex = index;
        	// getAppContext() is cast to Activity, so it must be the running activity here or the
        	// cast throws.
        	if (!Settings.isLandscape()) {
	        	Intent istr_i = new Intent(Settings.getAppContext(), Providers.class);
				((Activity)Settings.getAppContext()).startActivityForResult(istr_i, 0);
			}
        	notifyDataSetChanged();
        	return;
        } else
        if(settings.settingsAdapter.getItem(index).title.equals("Use What Sized Keyboard")) {
        	// The keyboard size, font weight and font style rows each record the row but clear the
        	// list's selected state, then run their own task on a new thread.
        	Settings.settingsList.setSelected(false);
        	selectedIndex = index;
        	new Thread(new KeyboardTopAdjuster(this)).start();
        } else
        if(settings.settingsAdapter.getItem(index).title.equals("Font Weight")) {
        	Settings.settingsList.setSelected(false);
        	selectedIndex = index;
        	new Thread(new FontSizeRunnable(this)).start();
        } else
        if(settings.settingsAdapter.getItem(index).title.equals("Font Style")) {
        	Settings.settingsList.setSelected(false);
        	selectedIndex = index;
        	new Thread(new FontStyleUpdater(this)).start();
        } else
	   if (settings.settingsAdapter.getItem(index).title.equals("Send Feedback")) {
	      // Each field is added inside its own try, so a field that cannot be read is left out
	      // while the others still appear.
	      String body = "";

	      try {
	         body += "Device: " + Build.MODEL + "\n";
	      } catch (Exception e) {}
	      try {
	         body += "Android OS: " + Build.VERSION.SDK_INT + "\n";
	      } catch (Exception e) {}
	      try {
	         body += "APP: " + Settings.getAppContext().getApplicationContext()
	            .getPackageName() + "\n";
	      } catch (Exception e) {}
	      try {
	         body += "version: " + Settings.getAppContext()
	            .getPackageManager().getPackageInfo(Settings.getAppContext()
	            .getPackageName(), 0).versionName + "\n";
	      } catch (Exception e) {}
	      Settings.sendEmail("feedback@mail.example",
	      "Feedback on Crosswords Android", body);
	      return;
	   } else 
        if (settings.settingsAdapter.getItem(index).title.equals("Crosswords Account")) {
        	// Works like the providers row: in portrait it opens CreateAccount for a result with
        	// request code 0, and in landscape it only updates the highlight.
        	Settings.settingsList.setSelected(true);
        	selectedIndex = index;
        	if (!Settings.isLandscape()) {
	        	Intent istr_i = new Intent(Settings.getAppContext(), CreateAccount.class);
				((Activity)Settings.getAppContext()).startActivityForResult(istr_i, 0);
        	}
        	notifyDataSetChanged();
        	return;
        } else
    	if (settings.settingsAdapter.getItem(index).title.equals("Jump To Which Next Clue")) {
    		((Activity)Settings.getAppContext()).showDialog(2);
        	// Shows managed dialog 2 through the activity, leaving selectedIndex and the list's
        	// selected state as they were.
        	return;
    	} else
    	if (settings.settingsAdapter.getItem(index).title.equals("Open Source")) {
    		// list of providers shown in a popup anchored to the content container
    		Settings.popupWindow = new ListPopupWindow(Settings.getAppContext());
    		Settings.popupWindow.setAdapter(
    				new ArrayAdapter(Settings.getAppContext(), LayoutResourceIds.simpleItem, Settings.providers));
    		Settings.popupWindow.setAnchorView(Settings.getContentContainer());
    		// ListPopupWindow takes these sizes in pixels, so the popup is 300 by 200 px at any
    		// screen density.
    		Settings.popupWindow.setWidth(300);
    		Settings.popupWindow.setHeight(200);
    		Settings.popupWindow.setModal(true);
    		
    		Settings.popupWindow
    		.setOnItemClickListener(new SettingsItemClickListener(this));
    		Settings.popupWindow.show();

    	} else {
	    	// Any other title is treated as a toggle: the row is recorded and highlighted, and
	    	// ToggleSettingTask gets the index on a new thread.
	    	Settings.settingsList.setSelected(true);
	    	selectedIndex = index;
	    	new Thread(new ToggleSettingTask(this, index)).start();
	    	return;
    	}
    }

}
