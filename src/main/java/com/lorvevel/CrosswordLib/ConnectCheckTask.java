/*
 * Downloads puzzles for the month calendar's selected date and reports the outcome through
 * MonthCal's UI handler: a false return and a thrown exception each set the connection error text
 * but post different notifiers.
 */
package com.lorvevel.CrosswordLib;

class ConnectCheckTask implements Runnable {
			final CalendarHost holder;
			final boolean connected;

			ConnectCheckTask(CalendarHost calendarPuzzleView,
					boolean connected) {
				this.holder = calendarPuzzleView;
				this.connected = connected;
			}

			@Override
			public void run() {
				try {

					if (!CalendarHost.downloadPuzzles(MonthCal.getSelectedDate(), connected)) {
						MonthCal.setStatusText("Unable to Connect to Internet");
						MonthCal.getUiHandler().post(new NetworkErrorNotifier(this));
					}
				} catch (Exception e) {
					MonthCal.setStatusText("Unable to Connect to Internet");
					MonthCal.getUiHandler().post(new NetworkErrorRetryNotifier(this));
				}
				// Reached in every case, since neither failure path returns, so the calendar
				// redraws after each attempt.
				MonthCal.getUiHandler().post(new InvalidateMonthTask(this));
			}
		}
