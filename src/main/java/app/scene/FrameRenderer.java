/*
 * Paints a frame on a Canvas inside the given edges.
 */
package app.scene;

import android.graphics.Canvas;

public interface FrameRenderer {
	public void drawFrame(Canvas g,boolean front,int left,int top,int right,int bottom,int motion);
}
