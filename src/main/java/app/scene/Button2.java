/*
 * An image button drawn from one of two drawable resources that tracks a press and reports a click
 * to its listener. A DOWN inside its bounds sets the pressed state and claims the event. A later
 * UP or CANCEL clears that state, and only an UP that lands inside the bounds after a press calls
 * onClick.
 */
package app.scene;

import android.graphics.Canvas;
import android.view.MotionEvent;

public class Button2 extends TouchElement{
	int normalImageId;
	int pressedImageId;
	boolean pressed;
	public Object tag;
	public int tagId;
	
	public Button2(ViewHost s, PositionProvider p, EventListener l, int x, int y, int w, int h){
		super(s,p,l,x,y,w,h);
	}
	
	public void setImageIds(int nid, int pid){
		normalImageId=nid;
		pressedImageId=pid;
	}
	
	public void requestRedraw(){
		host.redraw(this);
	}
		
	public void draw2(Canvas g){
		if(pressed==true) drawResource(g,pressedImageId);
		else drawResource(g,normalImageId);
	}
	
	public boolean onTouch(MotionEvent event){
		int x=(int)event.getX();
		int y=(int)event.getY();
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            //表示範囲内を押したかどうチェック
            if (this.contains(x, y)) {
                boolean old = pressed;
                pressed = true;
                // Redraw only when the state actually changes, so a second DOWN while already
                // pressed does not repaint again.
                if (old == false) requestRedraw();
                return true;
            }
            break;
		case MotionEvent.ACTION_MOVE:
			break;
        case MotionEvent.ACTION_UP:
       	// CANCEL shares the UP path to clear the pressed image, but only UP clicks.
       	case MotionEvent.ACTION_CANCEL:
            boolean old = pressed;
            pressed = false;
            if (old == true) {
            	requestRedraw();
                //Button2が押された！
                boolean captured = contains(x, y);
                if (captured == true && event.getAction() == MotionEvent.ACTION_UP) {
                	listener.onClick(this);
                }
            }
            break;
        }
        // UP, CANCEL, MOVE and DOWNs outside the bounds return false, so a parent ContainerNode
        // goes on offering the event to the children before this one.
        return false;
	}
}
