/*
 * A plain View host that owns a root ContainerNode, sizes it to the view on layout, paints it, and
 * routes touches to an overlay element or to the root. Elements call redraw to invalidate the
 * whole view, and onDraw then paints the root tree before the subclass hook draw2. Subclasses
 * extend it through onLayoutChildren, draw2 and handleTouch. Nothing in this class assigns
 * overlay, so touches reach the root.
 */
package app.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class CanvasView extends View implements Renderable,EventListener,PositionProvider,ViewHost{
	//ルートレイアウト
	protected ContainerNode rootNode=null;	
	//ポップアップなどの表示に係るもの
	protected int yOffset;
	TouchElement overlay=null;
	
	//基本机能
	int viewWidth;
	int viewHeight;
	public Context context;
	public Context getContext0(){
		return context;
	}
	
	public void setRootNode(ContainerNode r){
		// A null argument installs an empty root at the origin with zero size, and onLayout gives
		// it real bounds later. Every constructor calls this, so rootNode is non-null from then
		// on.
		if(r==null) rootNode=new ContainerNode(this,this,this,0,0,0,0);
		else rootNode=r;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The subclass hook runs before viewWidth, viewHeight and the root are updated.
		onLayoutChildren(changed, left, top, right, bottom);
		
		viewWidth = right - left;
        viewHeight = bottom - top;
		//View全域の大きさ情報を記録
        rootNode.setBounds(0, yOffset, viewWidth, viewHeight);
        // The root is placed at yOffset but keeps the full view height, so an offset of 40 on an
        // 800-high view spans 40 to 840.
        redraw(this);
	}
	
	protected void onLayoutChildren(boolean changed, int left, int top, int right, int bottom){
	}
	
	public void setYOffset(int offset){
		yOffset=offset;
		// setOffsetY moves only the root's own top and bottom; children keep the positions they
		// were last given.
		rootNode.setOffsetY(yOffset);
	}
	
	public int get_Width(){
		return viewWidth;
	}
	
	public int get_Height(){
		return viewHeight;
	}
	
	
	//rootNodeがnullならそのまま返す
	protected void onDraw(Canvas g) {
			if(rootNode!=null)
				rootNode.draw2(g);
			// The root is painted first, so anything a subclass draws in draw2 appears on top.
			draw2(g);
	}
	
	public void draw2(Canvas g) {
		
	}
	
	//rootNodeがnullならそのまま返す
	public boolean onTouchEvent(MotionEvent event) {
		//overlay処理
		if(overlay!=null) overlay.onTouch(event);
		else if(rootNode!=null) rootNode.onTouch(event);
		
		// touched is set on UP after the tree has handled the event, and it is not cleared
		// anywhere in this class.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			touched=true;
		break;
		case MotionEvent.ACTION_DOWN:
			
		break;
		case MotionEvent.ACTION_MOVE:
		    break;
		default:
		    break;
		}
		handleTouch(event);
		// The event is always claimed so that Android keeps delivering the rest of the gesture to
		// this view.
		return true;
	}
	
	public boolean handleTouch(MotionEvent event){
		return true;
	}
	
	//描画メソッド
	public void redraw(Renderable c) {
		Log.v("Ctrl", "ReDraw");
		
		if(c==null) return;
		// The whole view is invalidated; the caller narrows nothing, and only a null argument
		// skips the invalidate.
		invalidate();
	}
	
	public CanvasView(Context context) {
		super(context); this.context=context;
		setRootNode(null);
	}
	
	public CanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		setRootNode(null);
	}
	
	public CanvasView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		setRootNode(null);
	}
	

	@Override
	public void setOverlay(TouchElement overlay) {
	}
	@Override
	public void endThreadDraw() {
		
	}
	boolean touched=false;
	
	public Point getPosInWnd(){	
		// The root's window origin is this view's top-left, so element coordinates are view-local.
		return new Point(0,0);
	}
	
	public void setBgColor(int color){
		rootNode.setBgColor(color);
	}
	
	//ビットマップIDを設定
	public void setBgBitmapID(int resid){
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

}
