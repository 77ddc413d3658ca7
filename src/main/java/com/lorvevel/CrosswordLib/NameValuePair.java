/*
 * Holds one key string together with its value string.
 */
package com.lorvevel.CrosswordLib;

class NameValuePair {
	String key;
	String value;

	public NameValuePair(final String key1, final String value1) {

		key = key1;
		value = value1;
	}
}
