/*
 * One animation step for RippleButton: grows the radius by the grow rate, sets the paint alpha to
 * 90 minus the radius's share of the maximum scaled to 90, and reposts itself after 1 ms.
 */
package com.lorvevel.CrosswordLib;

    class RippleFadeTask implements Runnable {
			final RippleButton button;
			RippleFadeTask(RippleButton button) {
				this.button = button;
			}
			public void run() {
				if (RippleButton.getRadius(button) < RippleButton.getMaxRadius(button)) {
	        RippleButton.setRadius(button, RippleButton.getRadius(button) + RippleButton.getGrowRate(button));
	        RippleButton.getPaint(button).setAlpha(90 - (int)(RippleButton.getRadius(button) / RippleButton.getMaxRadius(button) * 90));
	        RippleButton.getHandler(button).postDelayed(this, 1);
	      } else {
	        // Once the radius reaches the maximum, the button's click listener fires, so the click
	        // is delivered only after the ripple ends.
	        RippleButton.getClickListener(button).onClick(RippleButton.getSelf(button));
	      }
			}
		}
