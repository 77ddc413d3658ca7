/*
 * Polls the keypad touch every 50 ms for up to 2.5 s while CrosswordKeypadView.isSwiping stays
 * set, and treats a finger held still as a long press.
 */
package com.lorvevel.CrosswordLib;

 class LongPressDetectTask implements Runnable {   
			public void run() {
				CrosswordKeypadView.isSwiping = true;
				long startTime = System.currentTimeMillis();
				while (CrosswordKeypadView.isSwiping && (System.currentTimeMillis() - startTime < 2500)) {
					try {
						// Still means within 10 dp of the down point on both axes, which is 20 px
						// at density 2; moving farther resets the timer and the down point to the
						// new spot.
						if (((CrosswordKeypadView.touchY - CrosswordKeypadView.downY) < (10*Game.displayDensity)) && ((CrosswordKeypadView.touchY - CrosswordKeypadView.downY) > -(10*Game.displayDensity)) && ((CrosswordKeypadView.touchX - CrosswordKeypadView.downX) < (10*Game.displayDensity)) && ((CrosswordKeypadView.touchX - CrosswordKeypadView.downX) > -(10*Game.displayDensity)))  {
							// With '~' selected, a 1 s hold opens the game dialog; otherwise a 2 s
							// hold while clearing, with the bottom bar hidden, flips the digit
							// keypad and vibrates if haptic is on.
							if ((Game.getSelectedLetter() == '~') && ((System.currentTimeMillis() - startTime) > 1000)) {
								Game.getUiHandler().post(new ShowGameDialogTask(this));
								break;
							}
							else if ((System.currentTimeMillis() - startTime) > 2000) { 
							if (Game.isClearingNow())  {
								if ((Game.getSelectedLetter() != '*') && (Game.getSelectedLetter() != '~'))  {
									if (!(Game.isBottomBarVisible())) {

										if (Game.digitKeypad) Game.digitKeypad = false;
										else Game.digitKeypad = true;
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
							CrosswordKeypadView.downY = CrosswordKeypadView.touchY;
							CrosswordKeypadView.downX = CrosswordKeypadView.touchX;
						}
						Thread.sleep(50);
					} 
					catch (Exception e) {
						// An exception is only printed, and the loop keeps polling.
						e.printStackTrace();
					}
				}
			}
		}
