package com.lorvevel.CrosswordLib;

class ConnectCheckTask implements Runnable {
			final CalendarPuzzleView holder;
			final boolean connected;

			ConnectCheckTask(CalendarPuzzleView calendarPuzzleView,
					boolean connected) {
				this.holder = calendarPuzzleView;
				this.connected = connected;
			}

			@Override
			public void run() {
				try {

					if (!CalendarPuzzleView.downloadPuzzles(MonthCal.getSelectedDate(), connected)) {
						MonthCal.setStatusText("Unable to Connect to Internet");
						MonthCal.getUiHandler().post(new NetworkErrorNotifier(this));
					}
				} catch (Exception e) {
					MonthCal.setStatusText("Unable to Connect to Internet");
					MonthCal.getUiHandler().post(new NetworkErrorRetryNotifier(this));
				}
				MonthCal.getUiHandler().post(new InvalidateMonthTask(this));
			}
		}
