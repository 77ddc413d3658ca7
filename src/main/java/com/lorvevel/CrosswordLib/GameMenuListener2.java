/*
 * Handles the three-item menu for the selected puzzle in the list: 0 deletes it, 1 opens it and 2
 * marks it deleted with a timestamp. Every branch works on Crosswords.getSelected().item, so the
 * selection must be set before the menu appears. Option 1 either shows an info popup, when
 * Crosswords.busy is set, or starts the Disclosure activity for the puzzle.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;


class GameMenuListener2 implements DialogInterface.OnClickListener
{
	public void onClick(
		DialogInterface dialog,
		int which )
	{
		if( which == 0 )
		{
			Crosswords.puzzleListAdapter.notifyDataSetInvalidated();
			// The row is deleted by id first and only then removed from the list.
			Crosswords.deleteById( Crosswords.getSelected().item.id );
			Crosswords.removeEntry( Crosswords.getSelected().item );

		}
		else if( which == 1 )
		{
			Crosswords.puzzleListAdapter.notifyDataSetInvalidated();
			// A selected item with id 0 does nothing in this branch.
			if( Crosswords.getSelected().item.id != 0 )
			{
				if (Crosswords.busy) {
					// The 320 by 480 dp popup is centred on screen; with density 2 and a 1080 px
					// width, x is 540 - 320 = 220.
					int x = Crosswords.getScreenWidth() / 2 - (int)(320*Crosswords.density)/2;
					int y = Crosswords.getScreenHeight() / 2 - (int)(480*Crosswords.density)/2;
					Crosswords.popup.setWidth((int)(320*Crosswords.density));
					Crosswords.popup.setHeight((int)(480*Crosswords.density));

					Crosswords.infoPanel = new PuzzleInfoPanel(
						Crosswords.getAppContext(),
						Crosswords.density,
						Crosswords.prefs,
						Crosswords.busy,
						Crosswords.getSelected().item.id,
						Crosswords.getHandler(),
						Crosswords.instance);

					Crosswords.panel = new LinearLayout( Crosswords.getAppContext() );
					Crosswords.panel.setOrientation( LinearLayout.VERTICAL );
					Crosswords.panel.setBackgroundResource(app.core.ImageResourceIds.panelBackground);
					// This content view is replaced by the panel further down; only the last
					// setContentView call is shown.
					Crosswords.popup.setContentView( PuzzleInfoPanel.createInfoView() );

					Crosswords.infoPanel.loadHintSolvers( Crosswords.panel );


					// Leaderboard data loads only while showLeaderBoards is on, which it is by
					// default.
					if( Crosswords.prefs.getBoolean("showLeaderBoards", true) )
						Crosswords.infoPanel.loadData();

					Crosswords.popup.setContentView( Crosswords.panel );
					Crosswords.popup.setOutsideTouchable( true );
					Crosswords.panel.setOnTouchListener(
						new PopupDismissListener(
						this ) );
					Crosswords.popup.setAnimationStyle(app.core.DimenResourceIds.popupAnimation);

					// Showing the popup is skipped while the activity is finishing.
					if( !Crosswords.instance.isFinishing() )
						Crosswords.popup.showAtLocation(
							Crosswords.getAnchorView(),
							Gravity.NO_GRAVITY, x, y );

					return;
				}

				Crosswords.pendingArgs = new Bundle();
				Crosswords.pendingArgs.putInt(
					"puzzleId",
					Crosswords.getSelected().item.id );

				Crosswords.launching = true;
				final Intent intent = new Intent(
					Crosswords.getAppContext(),
					Disclosure.class );

				intent.putExtra(
					"puzzleId",
					Crosswords.getSelected().item.id );

				// The entry's last index is copied before the entry is removed, so Crosswords
				// still has it after the launch.
				Crosswords.lastIndex = Crosswords.getSelected().item.lastIndex;
				if( Crosswords.debug )
				{
					app.core.DebugLog.log( Crosswords.TAG, "entering game last index:" + Crosswords.lastIndex );
				}

				Crosswords.launching = true;

				Crosswords.getAppContext().startActivity( intent );
				Crosswords.removeEntry( Crosswords.getSelected().item );
			}
		}
		else if( which == 2 )
		{
			app.core.PuzzleDatabase data;
			data = new app.core.PuzzleDatabase(
				Crosswords.getAppContext() );

			data.open();
			// The row is kept in the database and stamped with the current time as its deleted
			// date. The list is then marked dirty, reloaded and refreshed.
			data.setDeletedDate(
				Crosswords.getSelected().item.id,
				System.currentTimeMillis() );

			data.close();

			Crosswords.dirty = true;
			Crosswords.loadPuzzleList();

			Crosswords.puzzleListAdapter.notifyDataSetChanged();
			Crosswords.refreshList();
		}
	}
}
