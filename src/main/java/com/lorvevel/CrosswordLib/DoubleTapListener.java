/*
 * Reacts to a row's switch changing by launching a sync for that row. The sync runs only when the
 * change comes soon after the time recorded in Settings.pendingValues for that row.
 */
package com.lorvevel.CrosswordLib;

import android.widget.CompoundButton;

class DoubleTapListener implements CompoundButton.OnCheckedChangeListener {
    final SettingRowView owner;
    final int position;

    DoubleTapListener(SettingRowView outerInstance, int pos) {
        owner = outerInstance;
        position = pos;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int[] loc = {0, 0};
        buttonView.getLocationInWindow(loc);

        // React only within 200 ms of the recorded time for this row
        try {
            // For example, a recorded 1000 ms and a current 1150 ms give 150, so the sync runs. A
            // missing or non-Long entry throws and is ignored.
            if (System.currentTimeMillis() - (Long) Settings.pendingValues.get(position) < 200) {
                Settings.launchSync(owner.settings, position);
            }
        } catch (Exception e) {
        }
    }
}
