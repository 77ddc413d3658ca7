/*
 * Dialog button handler whose click does nothing beyond what the dialog itself does.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class HintsDismissListener implements DialogInterface.OnClickListener {

		final HintsAct act;

		HintsDismissListener(HintsAct act) {
			this.act = act;
		}

		@Override
    public void onClick(DialogInterface dialog, int id) {
			
    }
  }
