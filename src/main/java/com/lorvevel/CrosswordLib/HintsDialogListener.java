/*
 * Dialog handler that switches into hints view. It dismisses the dialog and any hints popup, sets
 * view mode 1 and labels the hints button, then rebuilds the view. It then rotates the hidden
 * puzzle view in from 90 to 0 degrees about the puzzle view's centre over one second, with an
 * accelerating interpolator.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import app.core.Rotate3dAnimation;
import app.core.ViewResourceIds;

class HintsDialogListener implements DialogInterface.OnClickListener {
	final Game game;

	HintsDialogListener(Game game) {
		this.game = game;
	}

	public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Game.hiddenPuzzleView.flipped = true;
                Game.setViewMode(1);
                RippleButton hintsButton = (RippleButton) Game.rootView
                                .findViewById(ViewResourceIds.hintsButton);
                hintsButton.setText("Hints");
                // This runs after setViewMode(1), so the previous mode recorded is 1.
                Game.setPreviousViewMode(Game.getViewMode());
                if (Game.hintsPopup != null) {
                        Game.hintsPopup.dismiss();
                }

                Game.rebuildAndShow(false);
                // The centre comes from the puzzle view's size; an 800 by 600 view rotates about
                // (400, 300).
                float centerX = (float) Game.puzzleView.getWidth() / 2.0F;
                float centerY = (float) Game.puzzleView.getHeight() / 2.0F;
                Animation animation = new Rotate3dAnimation(90.0F, 0.0F, centerX, centerY);
                animation.setDuration(1000L);
                animation.setRepeatCount(0);
                animation.setInterpolator(new AccelerateInterpolator());
                // AnimationEndListener receives this listener and is notified when the flip
                // finishes.
                animation.setAnimationListener(new AnimationEndListener(this));
                Game.hiddenPuzzleView.startAnimation(animation);
	}
}
