package com.lorvevel.CrosswordLib;

import android.app.Activity;

class FinishActivityTask2 implements Runnable {
		final DisclosureCallback outer;

		FinishActivityTask2(DisclosureCallback disclosureCallback) {
			outer = disclosureCallback;
		}

		@Override
		public void run() {
			((Activity) Disclosure.getContext()).finish();
		}
	}
