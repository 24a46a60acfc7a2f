/*
 * A SurfaceView host that owns a root ContainerNode and paints by locking the surface directly.
 * The surface callbacks track the holder: surfaceChanged does a full paint, surfaceCreated can
 * start a draw thread, and surfaceDestroyed stops that thread and clears the holder, which turns
 * redraw into a no-op. setOverlay sends touches and repainting to one overlay element, which the
 * thread then redraws about every 50 ms until it is done after an UP. The overlay, drawing and
 * touchEnded are shared between the UI thread and the draw thread.
 */
package app.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceCanvasView extends SurfaceView implements SurfaceHolder.Callback,Renderable,EventListener,PositionProvider,ViewHost,Runnable{
	//ルートレイアウト
	protected ContainerNode rootNode=null;	
	//ポップアップなどの表示に係るもの
	TouchElement overlay=null;
	
	//基本机能
	int viewWidth;
	int viewHeight;
	public Context context;
	public Context getContext0(){
		return context;
	}
	
	public void setRootNode(ContainerNode r){
		if(r==null) rootNode=new ContainerNode(this,this,this,0,0,0,0);
		else rootNode=r;	
		// Callbacks are registered when holder is still null; otherwise only the root is swapped.
		if(holder==null){
			holder=getHolder();
			holder.addCallback(this);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		viewWidth = right - left;
		viewHeight = bottom - top;
		// Unlike CanvasView, the root is always placed at the view's top with no offset.
		rootNode.setBounds(0, 0, viewWidth, viewHeight);
		// redraw returns at once if the surface does not exist yet, and surfaceChanged paints it
		// later.
		redraw(this);
	}
	
	public int get_Width(){
		return viewWidth;
	}
	
	public int get_Height(){
		return viewHeight;
	}
	
	public void onDraw(Canvas canvas) {
		// surfaceChanged calls this directly with the canvas it has locked.
		draw2(canvas);
	}
	//rootNodeがnullならそのまま返す
	public void draw2(Canvas g) {
		if (rootNode != null) {
			rootNode.draw2(g);
		}
	}
	//rootNodeがnullならそのまま返す
	public boolean onTouchEvent(MotionEvent event) {
		//overlay処理
		if(overlay!=null) overlay.onTouch(event);
		else if(rootNode!=null) rootNode.onTouch(event);
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			touchEnded=true;
		break;
		case MotionEvent.ACTION_DOWN:
			
		break;
		case MotionEvent.ACTION_MOVE:
		    break;
		default:
		    break;
		}
		return true;
	}
	
	//描画メソッド 描画スレッドからも呼ばれる
	public void redraw(Renderable c) {
		// Canvasの作成
		Log.v("Ctrl", "ReDraw");
		
		// Nothing is drawn before surfaceCreated or after surfaceDestroyed.
		if(c==null || holder==null) return;
		Canvas canvas=null;
		// Only the renderable's rectangle is locked, so a Button2 repaints just its own area.
		canvas=holder.lockCanvas(c.getRect());
		if(canvas!=null){
			c.draw2(canvas);
			holder.unlockCanvasAndPost(canvas);
			holder.lockCanvas(new Rect(0,0,0,0));	//糞呪文
			holder.unlockCanvasAndPost(canvas);
			holder.lockCanvas(new Rect(0,0,0,0));
			holder.unlockCanvasAndPost(canvas);	
		}
	}
	
	public SurfaceCanvasView(Context context) {
		super(context); this.context=context;
		setRootNode(null);
	}
	
	public SurfaceCanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		setRootNode(null);
	}
	
	public SurfaceCanvasView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		setRootNode(null);

	}

	/**
	 * Repaints the whole surface with the root tree each time the surface changes. The width and
	 * height passed here are not used, because sizes come from onLayout.
	 */
	@SuppressLint("WrongCall")
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.holder=holder;
		if(this.holder!=null){
			Canvas canvas=null;
			canvas=this.holder.lockCanvas();
			onDraw(canvas);
			this.holder.unlockCanvasAndPost(canvas);
			this.holder.lockCanvas(new Rect(0,0,0,0));
			this.holder.unlockCanvasAndPost(canvas);
			this.holder.lockCanvas(new Rect(0,0,0,0));
			this.holder.unlockCanvasAndPost(canvas);
		}
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder=holder;
		// The draw thread starts only if threadEnabled was set before the surface appears.
		if(threadEnabled==true){
			drawThread=new Thread(this);
		    drawThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if(drawThread!=null){
			// The interrupt wakes run from its sleep, and any exception from stop is ignored. The
			// loop ends because drawThread no longer matches the running thread.
			drawThread.interrupt();
			try{
				drawThread.stop();
			}catch(Exception ex){
				
			}
			drawThread=null;
		}
		// With holder null, redraw and setOverlay do nothing until the surface is created again.
		this.holder=null;
	}

	//DoubleBufferingは使わない
	//SurfaceViewにより使う
	SurfaceHolder holder=null;
	/**
	 * Declared volatile so the loop in run sees the null written by surfaceDestroyed.
	 */
	volatile Thread drawThread=null;
	boolean threadEnabled=false;
	boolean drawing=false;
	@Override
	public void setOverlay(TouchElement overlay) {
		// The call is ignored unless both a surface and a draw thread exist, so without the thread
		// no overlay is set.
		if(holder==null || drawThread==null) return;
		// Resetting touchEnded means only an UP that arrives after this call lets the overlay
		// finish.
		touchEnded=false;
		this.overlay=overlay;
		drawing=true;
		// Wakes the thread from its 10-second idle sleep so overlay drawing starts at once.
		drawThread.interrupt();
		Log.v("Ctrl", "SetThreadDraw");
	}
	@Override
	public void endThreadDraw() {
		Log.v("Ctrl", "End ThreadDraw");
		// Called from run on the draw thread, and also reachable by elements through ViewHost.
		drawing=false;
		overlay=null;
	}
	boolean touchEnded=false;
	public void run() {
		// Sleeps 10 seconds per cycle while idle and redraws the overlay about every 50 ms while
		// active, until surfaceDestroyed lets go of this thread.
		while(drawThread==Thread.currentThread()){
			if(this.drawing==false){
				pause(10000);
				continue;
			}			
			redraw(this.overlay);
			// An overlay that became null stops the drawing, since redrawing null paints nothing.
			if(this.overlay==null) endThreadDraw();
			// Example: after setOverlay the user lifts a finger, setting touchEnded. The thread
			// keeps redrawing every 50 ms until isDone returns true, then clears the overlay so
			// touches go back to the root.
			if(touchEnded && this.overlay!=null && this.overlay.isDone()){
				endThreadDraw();
			}
			pause(50);
		}
	}
	
	void pause(long mill){
		try {
			// An interrupt only cuts the sleep short; the loop then re-checks its state.
			Thread.sleep(mill);
		}catch(InterruptedException ex){
			
		}
	}
	
	public Point getPosInWnd(){	
		// The window origin is the surface's top-left.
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
