/*
 * Something that paints itself on a Canvas and reports its rectangle.
 */
package app.scene;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface Renderable {
	public void draw2(Canvas g);
	public Rect getRect();
}
