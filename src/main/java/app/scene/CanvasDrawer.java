/*
 * Callback that paints onto a Canvas it is handed.
 */
package app.scene;

import android.graphics.Canvas;

public interface CanvasDrawer {
	void draw(Canvas c);
}
