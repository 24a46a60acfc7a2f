/*
 * Takes a touch event and returns true when it consumes it.
 */
package app.scene;

import android.view.MotionEvent;

public interface TouchListener {
	public boolean onTouch(MotionEvent event);
}
