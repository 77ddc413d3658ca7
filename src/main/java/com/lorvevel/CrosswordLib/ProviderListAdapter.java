/*
 * Lists the entries of Providers.getProviders(), reading count and items from that array on each
 * call and drawing rows as recycled ProviderRowView instances. The constructor attaches the
 * adapter to the given ListView, and selectProvider records which row is drawn as selected.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Hashtable;

import app.core.ProviderInfo;

public class ProviderListAdapter extends BaseAdapter {
private Activity activity;
public Hashtable forecasts;
private int selectedPosition;

public ProviderListAdapter(Activity a, ListView lv) {

    this.forecasts = new Hashtable();
    this.activity = a;
    lv.setAdapter(this);

    Hashtable entry = new Hashtable();
    entry.put("temperature", "30F");
    entry.put("humidity", "50%");
    entry.put("icon", "12");
    this.forecasts.put("12345", entry);

}

/**
 * A position outside the providers array throws ArrayIndexOutOfBoundsException.
 */
public ProviderInfo getItem(int position) {
    ProviderInfo[] providers = Providers.getProviders();
    ProviderInfo item = providers[position];
    return item;
}

/**
 * Passing -1 clears the list's selected flag but keeps selectedPosition; any other position
 * records it, informs Providers, redraws the rows and marks pages as loading.
 */
public void selectProvider( int position) {
    if (position == -1) {
        Providers.listView.setSelected(false);
    } else {
        Providers.listView.setSelected(true);

        this.selectedPosition = position;
        Providers.selectProvider(position);
        Intent intent = new Intent();
        notifyDataSetChanged();

        Providers.setLoadingPages(true);
    }

}

public int getCount() {
    int count = Providers.getProviders().length;

    return count;
}

public View getView(int position, View convertView, ViewGroup parent) {
    ProviderRowView prv;

    if (convertView == null) {
        prv = new ProviderRowView();
    } else {
        prv = (ProviderRowView) convertView;
    }

    // selectedPosition starts at 0, so row 0 is drawn as selected before any selection is made.
    prv.bind(position, selectedPosition == position);

    return prv;

}

public long getItemId(int i) {
    return (long) i;
}
}
