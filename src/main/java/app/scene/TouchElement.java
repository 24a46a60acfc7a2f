/*
 * Element that takes touches and reports to an EventListener; as a positioner it gives its
 * absolute top-left to children. By default it draws nothing and declines touches.
 */
package app.scene;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

public class TouchElement extends Element implements TouchListener,PositionProvider{	
	//受信オブジェクト
	public EventListener listener=null;
    
	public void draw2(Canvas g) {
	}
	
	public TouchElement(ViewHost s, PositionProvider p, EventListener l, int x,int y, int width, int height){
		super(s,p,x,y,width,height);
		listener=l;
	}
	
	public boolean onTouch(MotionEvent event) {
		return false;
	}
	public Point getPosInWnd(){		
		Point resv=new Point();
		resv.x=left;
		resv.y=top;
		return resv;
	}
}
