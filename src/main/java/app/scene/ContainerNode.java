package app.scene;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

//コンテナ、Rootになるもの
public class ContainerNode extends TouchElement {
	/**
	 * Children are drawn in list order and hit-tested in reverse, so a later child paints on top
	 * and gets the touch first.
	 */
	ArrayList<TouchElement> children=new ArrayList<TouchElement>();  
	//背景設定
	int bgMode=0;
	int bgColor;        //背景色
	int bgBitmapId;        //背景ビットマップID

	public ContainerNode(ViewHost s, PositionProvider p, EventListener l ,int x,int y, int width, int height) {
		super(s,p,l,x,y,width,height);
	}


	/**
	 * Only the vertical offset moves; each child keeps its offset and is placed again below this
	 * container's new position, so it stays aligned with it.
	 */
	public void moveBy(int distance) {
		super.moveBy(distance);
		for(int i=0;i<children.size();i++){
			children.get(i).moveBy(0);
		}
	}

	//描画する ContainerNodeはchildrenにあるNodeを自動描画する
	public void draw2(Canvas g) {
		drawBackground(g);
		drawChildren(g);
	}
	
	public void drawBackground(Canvas g){
		// Mode 0 draws no background; the last setter called decides between colour and bitmap.
		if(bgMode==1)
			fillRect(g, bgColor,0,0,width, height);
		else if(bgMode==2)
			drawResource(g,bgBitmapId);
	}
	
	public void drawChildren(Canvas g){
		for(int i=0;i<children.size();i++){
			children.get(i).draw2(g);
		}
	}

	//fillRectにより
	public void setBgColor(int color){
		bgColor=color;
		bgMode=1;
	}
	
	//ビットマップIDを設定
	public void setBgBitmapId(int resid){
		bgBitmapId=resid;
		bgMode=2;
	}

	public boolean onTouch(MotionEvent event) {
		// Walks from the last child so the topmost drawn child sees the event first; the first one
		// that returns true stops the walk.
		for(int i=children.size()-1;i>=0;i--){
			if(children.get(i).onTouch(event)){
				return true;
			}
		}
		return false;
	}

	public void addChild(TouchElement k){
		children.add(k);
	}

}
