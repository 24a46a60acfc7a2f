/*
 * Callback that receives an integer count together with an integer type code.
 */
package app.callback;

public interface CountCallback {
	public void onCount(int count,int type);
}
