/*
 * Dialog button handler that dismisses the dialog that was clicked; the CalendarHost passed in is
 * kept in owner.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final CalendarHost owner;

    CloseDialogListener(CalendarHost calendarHost) {
        this.owner = calendarHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
