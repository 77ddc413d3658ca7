/*
 * Copies each new NumberPicker value into slot 0 of a shared one-element array, so code holding
 * that array can read the latest choice.
 */
package com.lorvevel.CrosswordLib;

import android.widget.NumberPicker;

class PickerValueListener implements NumberPicker.OnValueChangeListener {
	final Crosswords crosswords;
	final int[] value;

	PickerValueListener(Crosswords crosswords, int[] value) {
		this.crosswords = crosswords;
		this.value = value;
	}

	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		this.value[0] = newVal;
	}
}
