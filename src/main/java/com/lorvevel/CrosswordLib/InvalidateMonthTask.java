/*
 * Redraws the month calendar view; ConnectCheckTask posts it after every download attempt.
 */
package com.lorvevel.CrosswordLib;

class InvalidateMonthTask implements Runnable {
			final ConnectCheckTask outer;

			InvalidateMonthTask(ConnectCheckTask aThis) {
				outer = aThis;
			}

			@Override
			public void run() {
				MonthCal.calendarView.invalidate();
			}
		}
