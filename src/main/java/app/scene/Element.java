/*
 * Base for scene elements. It keeps a placement as an offset from its positioner, plus absolute
 * left/top/right/bottom derived from that offset, and provides Canvas helpers whose coordinates
 * are relative to that top-left. The absolute rectangle is computed from positioner.getPosInWnd()
 * only when setBounds, setOffsetY or moveBy runs, so an element does not follow a parent that
 * moves later until one of these runs again. Drawables are loaded through the host's Context.
 */
package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

//Elementは基本機能となるクラスです。
//ここには表示処理が含まれます。
public class Element implements Renderable {
	/**
	 * Absolute edges in host coordinates, where right is left+width and bottom is top+height.
	 */
	protected int left;
	protected int top;
	protected int right;
	protected int bottom;
	protected int width;
	protected int height;
	/**
	 * Position relative to the positioner's top-left.
	 */
	protected int offsetX;
	protected int offsetY;
	
	protected PositionProvider positioner=null;
	protected ViewHost host=null;
	
	public Element(ViewHost s, PositionProvider p, int x,int y, int w, int h){
		host=s;
		positioner=p;
		// setBounds queries the positioner right away, so p must already answer getPosInWnd when
		// the element is built.
		setBounds(x,y,w,h);
	}
	
	public int getWidth(){
		return width;
	}
	
	public int getHeight(){
		return height;
	}
	
	//設定された大きさから矩形要素を作成する
	public Rect getRect(){
		Rect r=new Rect();
		r.left=left; r.right=right; r.top=top; r.bottom=bottom;
		return r;
	}
	
	public Point getPosition(){
		Point p=new Point();
		p.x=offsetX;
		p.y=offsetY;
		return p;
	}
	
	public void setBounds(int x,int y, int width, int height){
		offsetX=x;
		offsetY=y;
		this.width=width;
		this.height=height;
		// Example: a positioner at (10,20) with bounds (5,30,100,40) gives left 15, top 50, right
		// 115 and bottom 90.
		Point ptWnd=positioner.getPosInWnd();
		left=ptWnd.x+offsetX;
		top=ptWnd.y+offsetY;
		right=left+width;
		bottom=top+height;
	}
	
	public void setOffsetY(int y){
		offsetY=y;
		// Only the vertical edges are recomputed; left and right stay as last set.
		Point ptWnd=positioner.getPosInWnd();
		top=ptWnd.y+offsetY;
		bottom=top+height;
	}
	
	//ある距離離れた位置に移動
	public void moveBy(int y){
		// This adds to offsetY rather than replacing it. A distance of 0 only re-reads the
		// positioner, which is how ContainerNode pulls its children along after it moves.
		offsetY+=y;
		Point ptWnd=positioner.getPosInWnd();
		top=ptWnd.y+offsetY;
		bottom=top+height;
	}
	
	
	//リソースIDからドローアブルを取得し、指定した位置に表示する
	//リソースはLEFTTOP座標から表示する
	public void drawResource(Canvas g, int resid){
		Drawable d=host.getContext0().getResources().getDrawable(resid);
		// The drawable is stretched over the element's full rectangle.
		d.setBounds(left,top,right,bottom);
		d.draw(g);
	}
	
	//オフセットした位置にドローアブルを表示する
	public void drawResourceAt(Canvas g, int resid, int x, int y, int w, int h){
		Drawable d=host.getContext0().getResources().getDrawable(resid);
		// x and y are relative to the element's top-left, and w and h set the size directly.
		d.setBounds(left+x,top+y,left+x+w,top+y+h);
		d.draw(g);
	}
	
	//ポジションがResource上にあるかどうかチェック
	public boolean contains(int x,int y){
		// Both edges are inclusive, so a 100-wide element at left 0 accepts x from 0 to 100.
		if(x>=left && x<=right){
			if(y>=top && y<=bottom){
				return true;
			}
		}
		return false;
	}
	
	
	//bmp上の任意の部分を矩形で等倍転送する
	//座標はRECT座標系で設定する
	public void drawBitmapRect(Canvas g, Bitmap bmp, Rect b_rect, Rect d_rect){
		
		Rect s_rect=new Rect(); 
		// Only the destination is shifted by the element's corner, while b_rect picks the source
		// in bitmap pixels. The source is scaled to the destination, so rectangles of equal size
		// copy one to one.
		s_rect.left=d_rect.left+left; s_rect.top=d_rect.top+top; 
		s_rect.right=d_rect.right+left; s_rect.bottom=d_rect.bottom+top;
		g.drawBitmap(bmp,b_rect,s_rect,null);
	}
	
	//位置を設定して任意のビットマップの位置をずらしてビットマップの全サイズを利用して描画する
	public void drawBitmapAt(Canvas g, Bitmap bmp, int x, int y, int w, int h){
		x+=left; y+=top;
		Rect b_rect=new Rect(); Rect s_rect=new Rect();
		// The same w and h serve as the source size from the bitmap's top-left and as the
		// destination size, so the copy is unscaled and crops a larger bitmap.
		b_rect.left=0; b_rect.top=0; b_rect.right=w; b_rect.bottom=h;
		s_rect.left=x; s_rect.top=y; s_rect.right=x+w; s_rect.bottom=y+h;
		g.drawBitmap(bmp,b_rect,s_rect,null);
	}
	
	//文字を書く
	//指定位置にフォントサイズを設定して描く
	public void drawText(Canvas g, String caption, int x, int y){
		Paint p=new Paint(Paint.ANTI_ALIAS_FLAG);
		// Size and colour are fixed here, and y is the text baseline rather than its top.
		p.setTextSize(55);
		p.setColor(Color.RED);
		g.drawText(caption, left+x, top+y, p);
	}
	
	//多少センタリングされたテキストを描画する
	//フォントサイズと色はあらかじめ提供するが変更可能
	public void drawCenteredText(Canvas g, String caption, int x, int y, int f_color, int f_size){
		Paint p=new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(f_size);
		p.setColor(f_color);
		// Half the font size is added to the baseline, so the text sits roughly centred vertically
		// on y; x is not adjusted.
		g.drawText(caption, left+x, top+y+f_size/2, p);
	}
	
	//日本語を含むテキストを描く。\nなどでも改行可能
	public void drawWrappedText(Canvas g,String caption,int x,int y,int width,int height,float text_size){
		// Text is wrapped to width on a temporary bitmap of the given size and then copied in, so
		// lines past height are cut off. The bitmap is recycled at the end of each call.
		Bitmap bmp=Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
		Canvas c2=new Canvas(bmp);
		TextPaint pt=new TextPaint();
		pt.setAntiAlias(true);
		pt.setTextSize(text_size);
		StaticLayout sl=new StaticLayout(caption,pt,width,Layout.Alignment.ALIGN_NORMAL,1.0f,0.0f,false);
		sl.draw(c2);		
		drawBitmapAt(g,bmp,x,y,width,height);
		bmp.recycle();
	}
	
	//四角形の塗りつぶし
	public void fillRect(Canvas g,int r_color, int r_x, int r_y, int r_w,int r_h){
		int tl=0,tt=0,tr=0,tb=0;
		// r_x and r_y are relative to the element, and right and bottom come from adding the width
		// and height.
		tl=left+r_x; tt=top+r_y; tr=left+r_x+r_w; tb=top+r_y+r_h;
		Paint pb=new Paint();
		pb.setColor(r_color);
		g.drawRect(tl,tt,tr,tb, pb);
	}
	
	//四角の角丸
	public void drawRoundRect(Canvas g,int r_color,int r_x, int r_y, int r_w,int r_h,float r_c_x,float r_c_y){
		Paint prec=new Paint(Paint.ANTI_ALIAS_FLAG);
		prec.setColor(r_color);
		RectF r=new RectF();
		r.left=left+r_x; r.right=left+r_x+r_w;
		r.top=top+r_y; r.bottom=top+r_y+r_h;
		g.drawRoundRect(r, r_c_x, r_c_y, prec);
	}
	
	//四角の角丸（枠付き）
	public void drawRoundRectBorder(Canvas g,int b_color,int b_width,int r_color,int r_x, int r_y, int r_w,int r_h,float r_c_x,float r_c_y){
		//枠のペイントを行う
		Paint prec=new Paint(Paint.ANTI_ALIAS_FLAG);
		prec.setColor(b_color);
		RectF r=new RectF();
		r.left=left+r_x; r.right=left+r_x+r_w;
		r.top=top+r_y; r.bottom=top+r_y+r_h;
		g.drawRoundRect(r, r_c_x, r_c_y, prec);
		
		//中心のペイント
		prec.setColor(r_color);
		// The inner rectangle is inset by b_width on every side and painted over the outer one,
		// which leaves a border of that thickness drawn with the same radii.
		r.left+=b_width; r.right-=b_width;
		r.top+=b_width; r.bottom-=b_width;
		g.drawRoundRect(r, r_c_x, r_c_y, prec);
	}
	
	//線を描く
	public void drawLine(Canvas g, int x1,int y1,int x2,int y2,int color,int pen_width){
		int tl=0,tr=0,tt=0,tb=0;
		// Both endpoints are shifted by the element's top-left.
		tl=x1+left; tr=x2+left; tt=y1+top; tb=y2+top;
		Paint p=new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStrokeWidth(pen_width);
		p.setColor(color);
		g.drawLine(tl,tt,tr,tb,p);
	}

	
	public static final int STATE_NONE=0; 
	public static final int STATE_FIRST=1;
	public static final int STATE_SECOND=2;
	@Override
	public void draw2(Canvas g) {
	}
	//継承の場合は強制的にfalseにして、一定のタイミング後に表示するようにするものもおk 未実装
	public boolean isDone(){
		// SurfaceCanvasView's draw thread checks this on the overlay after a touch ends to decide
		// when to stop redrawing.
		return true;
	}
}
