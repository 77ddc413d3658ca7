/*
 * Dialog button handler holding the Crosswords instance; on click it reads the shared auth status,
 * checking for null first so equals is never called on a missing value.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class AuthDialogListener implements DialogInterface.OnClickListener {
		final Crosswords outer;
		AuthDialogListener(Crosswords crosswords) {
			outer = crosswords;
			
		}

		@Override
		public void onClick(DialogInterface dialog, int id) {
			
		  if (Crosswords.getAuthStatus() != null) {
				if(Crosswords.getAuthStatus().equals("Authentication Success"))  {
				}
			}
		}
	}
