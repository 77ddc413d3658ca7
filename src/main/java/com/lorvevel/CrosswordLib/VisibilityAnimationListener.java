package com.lorvevel.CrosswordLib;

import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {
	final FlipAnimationRunnable owner;

VisibilityAnimationListener(FlipAnimationRunnable owner) {
	
	this.owner=owner;

}

	@Override
	public void onAnimationStart(Animation arg0) {
		// 0 is View.VISIBLE and 8 is View.GONE, so the hidden view shows only while the animation
		// runs.
		Game.hiddenPuzzleView.setVisibility(0);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
		
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
	       Game.hiddenPuzzleView.setVisibility(8);
	}

}
