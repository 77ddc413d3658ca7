/*
 * Labelled half-open span [start, end) that starts one long; static helpers reach the private
 * bounds. For start 4 the end is 5 and the length 1; setEnd(r, 9) sets the absolute end, so the
 * length becomes 5, and offsetFromStart(2) returns 6.
 */
package com.lorvevel.CrosswordLib;

class TextRange
{
	public TextRange(String string, int start) {
		this.start = start;
		this.end = start + 1;
		this.label = string;
	}

	private int start;
	private int end;
	String label;

	static int getStart(TextRange object) {
        return object.start;
    }

    static int getEnd(TextRange object) {
        return object.end;
    }

    static void setEnd(TextRange object, int len) {
        object.end = len;
    }

	public int length() {
		return this.end - this.start;
	}

	public int offsetFromStart(int index) {
		return this.start + index;
	}

}
