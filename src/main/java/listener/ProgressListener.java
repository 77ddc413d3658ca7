/*
 * Three callbacks: start and end each receive one int, and progress receives two ints and a float.
 */
package listener;

public interface ProgressListener {

	void onProgress(int i, float f, int i2);

	void onStart(int i);

	void onEnd(int i);
}
