package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

/**
 * Dialog button handler that fills the whole board with the character '1'.
 */
class KeyCodeClickListener implements DialogInterface.OnClickListener
{
	final Game game;

	KeyCodeClickListener( Game game )
	{
		this.game = game;
	}

	public void onClick(
		DialogInterface dialog,
		int which )
	{
		CrosswordKeypadView.fillBoardWith('1' );
	}
}
