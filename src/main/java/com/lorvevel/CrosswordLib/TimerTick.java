/*
 * Periodic UI tick that redraws the letter bar and keyboard and, when the showTimer preference is
 * on, refreshes the timer text.
 */
package com.lorvevel.CrosswordLib;

class TimerTick implements Runnable {
  
	final Game game;

	@Override
	public void run() {
		if(Game.letterBar != null) {
			Game.letterBar.postInvalidate();
		}
		if(Game.keyboardView != null) {
			Game.keyboardView.postInvalidate();
		}
		
		if(Game.prefs.getBoolean("showTimer", false)) {
			if(Game.puzzleModel != null)
				Game.puzzleModel.updateTimer();
			if(Game.puzzleView != null) 
					CrosswordView2.updateSolveTime();
			if(Game.controlBar != null)
				((RippleButton)Game.controlBar.findViewById(app.core.ViewResourceIds.viewResLg)).setText(Game.timeText);
			
		}
		
		
		// Reposting game.timerTask after Game.getRotationDelay(game) on every run is what keeps
		// the ticks repeating.
		Game.getUiHandler().postDelayed(game.timerTask, Game.getRotationDelay(game));
	}
	
	TimerTick(final Game game){
		this.game=game;
	}

}
