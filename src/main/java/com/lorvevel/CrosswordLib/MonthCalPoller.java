/*
 * Background loop that, until the calendar is paused, waits two seconds, then waits in one-second
 * steps while MonthCal reports loading, then posts a MonthDownloadRunnable through settingsStore
 * and clears isCompact.
 */
package com.lorvevel.CrosswordLib;

class MonthCalPoller implements Runnable {
	final MonthCal calendar;
	MonthCalPoller(MonthCal calendar) {
		this.calendar = calendar;
	}		

		//waits for Download task to complete
	@Override
	public void run() {
				
		while (!calendar.isPaused) {

			try {
				Thread.sleep(2000);


				while(MonthCal.isLoading()) {
					Thread.sleep(1000);
				}
			} catch (Exception e) {
			}

			
			MonthCal.settingsStore.post(new MonthDownloadRunnable(this));
			MonthCal.isCompact = false;
		}
		

	}
		

	}
