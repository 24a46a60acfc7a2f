/*
 * Container row that draws its background, then the subclass content, then its child elements, so
 * children appear over the content.
 */
package app.scene;

import android.graphics.Canvas;

//リストアイテム 単一機能
//サブコントロールを持つことができる
public abstract class ListItem extends ContainerNode {

	public abstract void drawContent(Canvas g);
	
	public ListItem(ViewHost s, PositionProvider p, EventListener l, int x, int y, int width, int height) {
		super(s, p, l, x, y, width, height);
	}
	
	public void draw2(Canvas g){
		drawBackground(g);
		drawContent(g);
		drawChildren(g);
	}
}
