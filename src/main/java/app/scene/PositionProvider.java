/*
 * Gives the absolute top-left that children measure their offsets from.
 */
package app.scene;

import android.graphics.Point;

//ウインドウ位置の提供を行う
public interface PositionProvider {
	public Point getPosInWnd();
}
