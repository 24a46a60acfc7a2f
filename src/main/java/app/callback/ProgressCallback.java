/*
 * Callback that reports progress as a done count against a total.
 */
package app.callback;

public interface ProgressCallback {
	public void onProgress(int done,int total);
}
