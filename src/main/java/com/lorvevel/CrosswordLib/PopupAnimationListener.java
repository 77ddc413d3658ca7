package com.lorvevel.CrosswordLib;

import android.view.animation.Animation;

/**
 * At the start of the animation the bottom bar gets its extra layout parameters; at the end the
 * puzzle view's flag is cleared.
 */
class PopupAnimationListener implements Animation.AnimationListener
{
	public void onAnimationEnd(
		Animation anim )
	{
		CrosswordView2.applyFlag( Game.puzzleView, false );
	}

	public void onAnimationRepeat(
		Animation anim )
	{
	}

	public void onAnimationStart(
		Animation anim )
	{
		Game.bottomBarView.setLayoutParams( Game.extraLayoutParams );
	}
}
