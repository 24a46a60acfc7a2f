/*
 * Supplies a Context and accepts a CanvasDrawer to paint with.
 */
package app.scene;

import android.content.Context;

//コンテキストホルダーインターフェイス
//Contextと描画ドロワ提供用
public interface ContextHolder {
	public Context getContext();
	public void setDrawer(CanvasDrawer dr);
}
