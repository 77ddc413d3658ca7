/*
 * Animation listener that makes Game's hidden puzzle view visible at animation start and sets it
 * to GONE at the end.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {
	final FlipAnimationRunnable owner;

VisibilityAnimationListener(FlipAnimationRunnable owner) {
	
	this.owner=owner;

}

	@Override
	public void onAnimationStart(Animation arg0) {
		// The hidden view shows only while the animation runs.
		Game.hiddenPuzzleView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
		
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
	       // GONE, unlike INVISIBLE, also frees the layout space the view took.
	       Game.hiddenPuzzleView.setVisibility(View.GONE);
	}

}
