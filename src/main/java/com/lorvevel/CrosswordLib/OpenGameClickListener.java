package com.lorvevel.CrosswordLib;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;


/**
 * Clears the pressed state of the four game buttons, saves the puzzle if needed and opens the
 * options view. On tablets it appears as a centred popup, and on other devices as the Disclosure
 * activity. The zoom flag is cleared on both paths.
 */
class OpenGameClickListener implements View.OnClickListener
{
	final Game game;

	OpenGameClickListener( Game game )
	{
		this.game = game;
	}

	public void onClick( View button )
	{
		Game.setListPressed( false );
		Game.setHintsPressed( false );
		Game.setInfoPressed( false );
		Game.setCluesPressed( false );
		Game.savePuzzleIfNeeded(Game.puzzleModel);

		if( Game.isTablet )
		{

			// The popup is 400 by 560 dp, capped at the screen width and at the screen height
			// minus 48 dp. With density 2 on a 1200 by 1920 screen it stays 800 by 1120 and sits
			// at x 200, y 400.
			int curW 	= (int)( 400 * Game.displayMetrics.density);
			int curH 	= (int)( 560 * Game.displayMetrics.density);

			if( curW > Game.getScreenWidth() )
				curW 	= Game.getScreenWidth();
			if( curH > Game.getScreenHeight() - ( 48 * Game.displayDensity ) )
				curH = ( int )( Game.getScreenHeight() - ( 48 * Game.displayDensity ) );

			int x = Game.getScreenWidth() / 2 - curW / 2;
			int y = Game.getScreenHeight() / 2 - curH / 2;
			Game.optionsPopup.setWidth( curW );
			Game.optionsPopup.setHeight( curH );

			Game.optionsView.invalidate();
			Game.optionsPopup.setAnimationStyle(app.core.DimenResourceIds.popupAnimation);
			// Showing the popup is skipped while the activity is finishing.
			if( !Game.activityInstance.isFinishing() )
			{
				Game.optionsPopup.showAtLocation(
					Game.getContentRoot(),
					Gravity.NO_GRAVITY,
					x,
					y );
			}

			if( Game.prefs.getBoolean( "showLeaderBoards", true ) )
				Game.infoPanel.loadData();
		}
		else
		{
			final Intent intent = new Intent(
				Game.activityInstance,
				Disclosure.class );

			intent.putExtra(
				"puzzleId",
				Game.getLoadedPuzzleId() );

			Game.setLaunching( true );
			// Request code 0; the launching flag is set first so the game knows it is leaving for
			// this screen.
			game.startActivityForResult( intent, 0 );
		}

		Game.setZoomFlag( false );
	}
}
