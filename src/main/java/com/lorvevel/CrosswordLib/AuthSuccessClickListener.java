/*
 * Dialog button handler that opens the game menu only when the shared session id equals
 * "Authentication Success"; any other value does nothing.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class AuthSuccessClickListener implements DialogInterface.OnClickListener {
			final Game game;

			AuthSuccessClickListener(Game game) {
				this.game = game;
			}

			@Override
			public void onClick(DialogInterface dialog, int id) {
				if(Game.getSessionId().equals("Authentication Success")) Game.openMenu();
			}
		}
