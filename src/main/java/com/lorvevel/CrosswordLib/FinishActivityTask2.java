/*
 * Finishes the activity behind Disclosure's context; the cast requires that context to be an
 * Activity, otherwise the task throws.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;

class FinishActivityTask2 implements Runnable {
		final PrefsLoadTask outer;

		FinishActivityTask2(PrefsLoadTask disclosureCallback) {
			outer = disclosureCallback;
		}

		@Override
		public void run() {
			((Activity) Disclosure.getContext()).finish();
		}
	}
