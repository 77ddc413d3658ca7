/*
 * Dialog button listener: any button dismisses the dialog that reported the click, whatever the
 * value of which.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
final CalendarHost dialog;

DismissOnClickListener(CalendarHost dialog) {
    this.dialog = dialog;

}

@Override
public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
}
}
