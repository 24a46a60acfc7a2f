/*
 * A list container that builds its items once from the subclass's count and factory, stacks them
 * at a fixed pitch, and scrolls them vertically by touch drag. drawItems repositions every item
 * from scrollOffset on each paint. The list is rendered into an offscreen bitmap, and only the
 * list's own rectangle is copied to the screen.
 */
package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

public abstract class ScrollableList extends ContainerNode{

	ListItem []items=null;
	
	int scrollStart=0;
	boolean scrollable=false;
	int lastTouchY=-1;
	int scrollOffset=0;
	boolean dragging=false;
	
	public abstract int getItemCount();
	public abstract ListItem createItem(ViewHost s,int index);
	public abstract int getItemSpacing();
	
	public ScrollableList(ViewHost s, PositionProvider p, EventListener l,
			int x, int y, int width, int height) {
		super(s, p, l, x, y, width, height);
		// The constructor calls the abstract methods, so they run before the subclass's own field
		// initializers.
		layoutItems();
	}

	public int getContentSize(){
		// Each item takes spacing+1 pixels, plus one extra pixel; for example, 10 items at spacing
		// 49 give 10*50+1 = 501.
		return getItemCount()*(getItemSpacing()+1)+1;
	}
	
	public void layoutItems(){
		int ic=getItemCount();
		items=new ListItem[ic];
		for(int i=0;i<ic;i++){
			items[i]=createItem(host,i);
		}
		
		// Dragging is enabled only when the content is taller than the list, so the 501 example
		// scrolls in a list of height 400.
		if(getContentSize()>height) scrollable=true;
	}
	
	@Override
	public void draw2(Canvas g){
		// The bitmap is the host's full size because items use absolute coordinates; only the
		// list's rectangle r is copied back.
		Bitmap bmp=Bitmap.createBitmap(host.get_Width(),host.get_Height(),Bitmap.Config.ARGB_8888);
		Canvas g2=new Canvas(bmp);
		drawBackground(g2);
		drawItems(g2);
		drawChildren(g2);
		
		Rect r=getRect();
		g.drawBitmap(bmp, r,r, null);
	}
	
	void drawItems(Canvas g){
		int item_h=getItemSpacing()+1;
		int yoffset=0;
		Log.v("Ctrl", "m_ScrollTopNeedTo\ufffd\ufffd"+scrollOffset);
		// scrollStart remembers the offset last painted, and a new DOWN restarts scrolling from
		// it.
		scrollStart=scrollOffset;
		yoffset=scrollOffset;
		
		for(int i=0;i<items.length;i++){
			// Item i gets offset i*(spacing+1) plus the scroll offset; with pitch 50 and offset
			// -120, item 3 lands at 30.
			items[i].setOffsetY(i*item_h+yoffset);
			items[i].draw2(g);
		}
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		// Once a drag is under way, events keep coming here even if the finger leaves the list.
		if(dragging==true || this.contains((int)event.getX(), (int)event.getY())){
			if(scrollable){
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:			
					lastTouchY=(int)event.getY();
					scrollOffset=scrollStart;
					dragging=false;
				break;
				case MotionEvent.ACTION_MOVE:				
					int y=(int)event.getY();
					int distance=y-lastTouchY;
					if(dragging==false){
						//5より大きく動いたらドラッグ開始
						if(distance>5 ||distance<-5){
							dragging=true;
							scrollOffset+=distance;
							lastTouchY=y;
							host.redraw(this);
						}
					}else{
						// Once dragging, each move adds to the offset and redraws the list.
						scrollOffset+=distance;
						lastTouchY=y;
						host.redraw(this);
					}
				break;
				case MotionEvent.ACTION_UP:
					dragging=false;
					host.redraw(this);
				break;
				}
			}
			// Any event inside the list or during a drag is claimed, even when the list is not
			// scrollable; the list's own children are not offered touches here.
			return true;
		}
		return false;
	}
	
}
