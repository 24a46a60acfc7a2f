/*
 * Hosts an element tree inside an existing View that calls attach, then layoutChildren from its
 * layout, drawAll from its drawing and handleTouch from its touch handling. Touches go to the root
 * tree, redraws invalidate the view's laid-out area, and setOverlay and endThreadDraw do nothing
 * here.
 */
package app.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

//連結容易コントロール
public class ViewAdapter implements Renderable,EventListener,PositionProvider,ViewHost{
	//ルートレイアウト
	protected ContainerNode rootNode=null;	
	protected int yOffset;
	
	//ポップアップなどの表示に係るもの
	TouchElement overlay=null;
	
	//基本机能
	int viewWidth;
	int viewHeight;
	public Context context;
	View view;
	public void attach(Context context,View view){
		this.context=context;
		// view must be set before layoutChildren, because its redraw invalidates view.
		this.view=view;
	}
	
	public Context getContext0(){
		return context;
	}
	
	/**
	 * Must be called before layoutChildren, setYOffset, addChild or the background setters, since
	 * rootNode starts null; a null argument creates an empty root.
	 */
	public void setRootNode(ContainerNode r){
		if(r==null) rootNode=new ContainerNode(this,this,this,0,0,0,0);
		else rootNode=r;
	}
	
	int left,top,right,bottom;
	protected void layoutChildren(boolean changed, int left, int top, int right, int bottom){
        viewWidth = right - left;
		viewHeight = bottom - top;
        this.left=left;
        this.top=top;
        this.right=right;
        this.bottom=bottom;
		// The root is shifted down by yOffset but keeps the full height, as in CanvasView.
		rootNode.setBounds(0, yOffset, viewWidth, viewHeight);
		redraw(this);
	}
	
	public void setYOffset(int offset){
		yOffset=offset;
		rootNode.setOffsetY(yOffset);
	}
	
	public int get_Width(){
		return viewWidth;
	}
	
	public int get_Height(){
		return viewHeight;
	}
	
	
	//Viewとしてのメソッドです。
	public void drawAll(Canvas g) {
			draw2(g);
	}
	
	//rootNodeがnullならそのまま返す
	@Override
	public void draw2(Canvas g) {
		if(rootNode!=null) rootNode.draw2(g);
	}
	
	//rootNodeがnullならそのまま返す
	public boolean handleTouch(MotionEvent event) {
		//overlay処理
		if(overlay!=null) overlay.onTouch(event);
		else if(rootNode!=null) rootNode.onTouch(event);
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// touched is set on UP and not cleared anywhere in this class.
			touched=true;
		break;
		case MotionEvent.ACTION_DOWN:
			
		break;
		case MotionEvent.ACTION_MOVE:
		    break;
		default:
		    break;
		}
		// Returns true even when no element claimed the event.
		return true;
	}
	
	//描画メソッド
	public void redraw(Renderable c) {
		Log.v("Ctrl", "ReDraw");
		
		if(c==null) return;
		// The area that layoutChildren gave, in the view's own coordinates.
		Rect r=new Rect(0,0,right-left,bottom-top);
		// Example: a layout at left 0, top 100, right 480, bottom 900 invalidates (0,0,480,800).
		view.invalidate(r);
	}
	
	public Point getPosInWnd(){	
		// Element coordinates are relative to the view's top-left.
		return new Point(0,0);
	}
	
	public void setBgColor(int color){
		rootNode.setBgColor(color);
	}
	
	//ビットマップIDを設定
	public void setBgBitmapId(int resid){
		rootNode.setBgBitmapId(resid);
	}
	
	public void addChild(TouchElement k){
		rootNode.addChild(k);
	}

	@Override
	public void onClick(Button2 b) {
		
	}

	@Override
	public void onMessage(int id,int param,Object param2) {
	}

	@Override
	public Rect getRect() {
		return new Rect(0,0,get_Width(),get_Height());
	}
	
	@Override
	public void setOverlay(TouchElement overlay) { }
	@Override
	public void endThreadDraw() { }
	
	boolean touched=false;
}
