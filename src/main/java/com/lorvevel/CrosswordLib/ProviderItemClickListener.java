/*
 * Item click listener that marks the tapped position as the selected provider in
 * Providers.adapter.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class ProviderItemClickListener implements AdapterView.OnItemClickListener {
    ProviderItemClickListener() {
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        parent.getSelectedItemPosition();
        Providers.adapter.selectProvider(position);
        Providers.getScreenDensity();
    }
}
