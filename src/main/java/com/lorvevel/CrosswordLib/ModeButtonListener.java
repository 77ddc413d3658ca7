/*
 * Toggles the game between view mode 3 and the mode that was active before it. Both branches first
 * clear the list, hints, info, clues, scrolling, solved and flipping flags. They then relabel the
 * control-bar button, lay everything out again and reset the view mode value to 0.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

	class ModeButtonListener implements View.OnClickListener {
	    
		final Game game;
		public void onClick(View paramAnonymousView) {
	      if(Game.getViewMode() == 3) {
	    	  	Game.setListPressed(false);
	    	  	Game.setHintsPressed(false);
	    	  	Game.setInfoPressed(false);
	    	  	Game.setCluesPressed( false );
				Game.setScrolling( false );
				Game.setSolved( false );
	         	Game.setFlipping( false );
	    	  	// The previous mode is restored first, so copying getViewMode into it afterwards
	    	  	// leaves both values equal.
	    	  	Game.setViewMode(Game.getPreviousViewMode());
	    	  	Game.setPreviousViewMode( Game.getViewMode() );
	    	  	((RippleButton)Game.controlBar.findViewById(app.core.ViewResourceIds.viewResLf)).setText("Hints");
	    	  	Game.relayoutAll();
	    	  	Game.setViewModeValue( 0 );
	      }
	      else {
	    	  	Game.setListPressed(false);
	    	  	Game.setHintsPressed(false);
	    	  	Game.setInfoPressed(false);
	    	  	Game.setCluesPressed( false );
				Game.setScrolling( false );
				Game.setSolved( false );
	         	Game.setFlipping( false );
	         	// Saved before switching, so the next press can return to this mode.
	         	Game.setPreviousViewMode( Game.getViewMode() );
	    	  	Game.setViewMode(3);
	    	  	((RippleButton)Game.controlBar.findViewById(app.core.ViewResourceIds.viewResLf)).setText("Grid");
	    	  	Game.relayoutAll();
	    	  	Game.setViewModeValue( 0 );
	      }
	    }
		ModeButtonListener(final Game game){
			this.game=game;
		}
	  }
