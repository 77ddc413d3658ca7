/*
 * Refreshes the settings list; ToggleSettingTask posts it to the UI handler after writing a new
 * value.
 */
package com.lorvevel.CrosswordLib;

class NotifyAdapterTask2 implements Runnable {
			final ToggleSettingTask outer;

			NotifyAdapterTask2(ToggleSettingTask toggleSettingTask) {
				outer = toggleSettingTask;
			}

			@Override
			public void run() {
				outer.holder.notifyDataSetChanged();
			}
		}
