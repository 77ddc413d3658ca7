package com.lorvevel.CrosswordLib;

 class LongPressDetectTask implements Runnable {   
			public void run() {
				GridTouchHandler.isSwiping = true;
				long startTime = System.currentTimeMillis();
				while (GridTouchHandler.isSwiping && (System.currentTimeMillis() - startTime < 2500)) {
					try {
						if (((GridTouchHandler.touchY - GridTouchHandler.downY) < (10*Game.displayDensity)) && ((GridTouchHandler.touchY - GridTouchHandler.downY) > -(10*Game.displayDensity)) && ((GridTouchHandler.touchX - GridTouchHandler.downX) < (10*Game.displayDensity)) && ((GridTouchHandler.touchX - GridTouchHandler.downX) > -(10*Game.displayDensity)))  {
							if ((Game.getSelectedLetter() == '~') && ((System.currentTimeMillis() - startTime) > 1000)) {
								Game.getUiHandler().post(new ShowGameDialogTask(this));
								break;
							}
							else if ((System.currentTimeMillis() - startTime) > 2000) { 
							if (Game.isClearingNow())  {
								if ((Game.getSelectedLetter() != '*') && (Game.getSelectedLetter() != '~'))  {
									if (!(Game.isBottomBarVisible())) {

										if (Game.isLoading) Game.isLoading = false;
										else Game.isLoading = true;
										Game.bottomBarView.postInvalidate();
										Game.spacerView.postInvalidate();
										if (Game.prefs.getBoolean("haptic", true)) Game.vibrator.vibrate(25);
										break;
									}
								}
						}
						}
						}
						else {
							startTime = System.currentTimeMillis();
							GridTouchHandler.downY = GridTouchHandler.touchY;
							GridTouchHandler.downX = GridTouchHandler.touchX;
						}
						Thread.sleep(50);
					} 
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
