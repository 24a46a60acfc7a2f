/*
 * Services an element gets from its host: Context, size, redraw requests and overlay control.
 */
package app.scene;

import android.content.Context;

//コンテキスト提供interface
public interface ViewHost {
	public Context getContext0();
	public int get_Width();
	public int get_Height();
	public void redraw(Renderable r);
	public void setOverlay(TouchElement e);
	public void endThreadDraw();
}
