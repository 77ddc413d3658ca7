/*
 * Spinner handler that passes the selected position to the providers adapter, or -1 when the
 * selection is cleared.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class ProviderSelectionListener implements AdapterView.OnItemSelectedListener
{
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        Providers.adapter.selectProvider(position);
    }

    public void onNothingSelected(AdapterView parent) {
        Providers.adapter.selectProvider(-1);        
    }
}
