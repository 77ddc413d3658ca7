package com.lorvevel.CrosswordLib;

    class RippleFadeTask implements Runnable {
			final RippleButton button;
			RippleFadeTask(RippleButton button) {
				this.button = button;
			}
			public void run() {
				if (RippleButton.getRippleProgress(button) < RippleButton.getRippleDuration(button)) {
	        RippleButton.setRippleProgress(button, RippleButton.getRippleProgress(button) + RippleButton.getRippleStep(button));
	        RippleButton.getRipplePaint(button).setAlpha(90 - (int)(RippleButton.getRippleProgress(button) / RippleButton.getRippleDuration(button) * 90));
	        RippleButton.getRippleHandler(button).postDelayed(this, 1);
	      } else {
	        RippleButton.getClickListener(button).onClick(RippleButton.getClickedView(button));
	      }
			}
		}
