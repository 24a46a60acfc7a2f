package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes the pixels read back hold the colours actually drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Button2> clicks = new ArrayList<Button2>();
    private final EventListener listener = new EventListener() {
        @Override
        public void onClick(Button2 b) {
            clicks.add(b);
        }

        @Override
        public void onMessage(int id, int param, Object param2) {
        }
    };

    /** A row that paints itself in one colour. */
    static class Row extends ListItem {
        Row(ViewHost host, PositionProvider list, int y) {
            super(host, list, null, 0, y, 200, 49);
            setBgColor(Color.GREEN);
        }

        @Override
        public void drawContent(Canvas g) {
            fillRect(g, Color.YELLOW, 10, 10, 20, 20);
        }
    }

    /** Ten rows of 49 pixels, more than its 200 pixels show. */
    static class Rows extends ScrollableList {
        Rows(ViewHost host, PositionProvider parent, int y) {
            super(host, parent, null, 0, y, 200, 200);
        }

        @Override
        public int getItemCount() {
            return 10;
        }

        @Override
        public ListItem createItem(ViewHost s, int index) {
            return new Row(s, this, index * 50);
        }

        @Override
        public int getItemSpacing() {
            return 49;
        }
    }

    private CanvasView view;
    private Button2 button;
    private Rows rows;

    @Before
    public void setUp() {
        view = new CanvasView(context);
        view.setBgColor(Color.WHITE);
        button = new Button2(view, view, listener, 10, 10, 100, 50);
        button.setImageIds(android.R.color.holo_red_dark, android.R.color.holo_blue_dark);
        view.addChild(button);
        rows = new Rows(view, view, 100);
        view.addChild(rows);
        // The view is laid out at the bitmap's own 320 by 480, so drawn pixels line up with touch
        // coordinates.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 480);
    }

    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void touch(int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void treeDrawsAndATapOnTheButtonReachesItsListener() {
        Bitmap drawn = draw();
        assertEquals(context.getColor(android.R.color.holo_red_dark), drawn.getPixel(50, 30));
        // Row 0 shows green outside its yellow square.
        assertEquals(Color.GREEN, drawn.getPixel(100, 120));
        // Row 0 starts at y 100, so y 115 falls inside the yellow square drawn 10 pixels into the
        // row.
        assertEquals(Color.YELLOW, drawn.getPixel(15, 115));
        assertEquals(Color.WHITE, drawn.getPixel(300, 400));

        touch(MotionEvent.ACTION_DOWN, 50, 30);
        // While pressed, the button shows its second image.
        assertEquals(context.getColor(android.R.color.holo_blue_dark), draw().getPixel(50, 30));
        touch(MotionEvent.ACTION_UP, 50, 30);
        assertEquals(1, clicks.size());
        assertEquals(button, clicks.get(0));

        touch(MotionEvent.ACTION_DOWN, 50, 30);
        // Lifting outside the button, which spans x 10 to 110, gives no click, and neither does a
        // cancel.
        touch(MotionEvent.ACTION_UP, 250, 30);
        touch(MotionEvent.ACTION_DOWN, 50, 30);
        touch(MotionEvent.ACTION_CANCEL, 50, 30);
        assertEquals(1, clicks.size());
    }

    @Test
    public void dragScrollsTheListAndThenLetsGo() {
        touch(MotionEvent.ACTION_DOWN, 100, 250);
        touch(MotionEvent.ACTION_MOVE, 100, 220);
        // Clearing after the first move means the next check proves that the second move redraws.
        org.robolectric.Shadows.shadowOf(view).clearWasInvalidated();
        touch(MotionEvent.ACTION_MOVE, 100, 170);
        assertTrue(org.robolectric.Shadows.shadowOf(view).wasInvalidated());
        touch(MotionEvent.ACTION_UP, 100, 170);
        draw();
        // The drag went from y 250 to 170, which is 80 pixels. Row 0 moves from the list top at
        // 100 to 20, and rows stay 50 apart, so row 2 is at 20 + 100 = 120.
        assertEquals(100 - 80, rows.items[0].getRect().top);
        assertEquals(100 - 80 + 2 * 50, rows.items[2].getRect().top);

        // Once the drag has ended, the list no longer takes touches meant for the button.
        touch(MotionEvent.ACTION_DOWN, 50, 30);
        touch(MotionEvent.ACTION_UP, 50, 30);
        assertEquals(1, clicks.size());
    }

    @Test
    public void movingAContainerMovesItsChildrenWithIt() {
        // Child coordinates are taken from the parent's top.
        ContainerNode box = new ContainerNode(view, view, listener, 0, 100, 200, 100);
        Button2 inner = new Button2(view, box, listener, 0, 20, 50, 20);
        box.addChild(inner);
        box.moveBy(5);
        assertEquals(105, box.getRect().top);
        // inner sits at 100 + 20 = 120, and moving the box by 5 brings it to 125.
        assertEquals(125, inner.getRect().top);
    }

    @Test
    public void wrappedTextLandsWhereItIsAsked() {
        Element text = new Element(view, view, 0, 0, 320, 480);
        Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        text.drawWrappedText(new Canvas(bitmap), "文字文字文字", 200, 10, 100, 60, 30);
        // Ink lands in the 100 by 60 box at (200, 10) and not in a box of the same size elsewhere.
        assertTrue(inked(bitmap, 200, 10, 300, 70));
        assertFalse(inked(bitmap, 10, 200, 110, 260));
    }

    private static boolean inked(Bitmap bitmap, int left, int top, int right, int bottom) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                // A new bitmap is fully transparent, so any alpha means something was drawn there.
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void adapterDrawsTheTreeOnAnotherViewAndTakesItsTouches() {
        View plain = new View(context);
        ViewAdapter adapter = new ViewAdapter();
        adapter.attach(context, plain);
        // Even after passing null, the adapter still has a rootNode to add children to.
        adapter.setRootNode(null);
        adapter.setBgColor(Color.BLUE);
        Button2 ok = new Button2(adapter, adapter, listener, 20, 20, 60, 30);
        ok.setImageIds(android.R.color.holo_green_dark, android.R.color.holo_orange_dark);
        adapter.rootNode.addChild(ok);
        adapter.layoutChildren(true, 40, 60, 360, 540);
        Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        adapter.drawAll(new Canvas(bitmap));
        // The background colour shows wherever no child covers the canvas.
        assertEquals(Color.BLUE, bitmap.getPixel(200, 300));
        assertEquals(context.getColor(android.R.color.holo_green_dark), bitmap.getPixel(40, 30));
        long t = SystemClock.uptimeMillis();
        adapter.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 30, 0));
        adapter.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 30, 0));
        assertEquals(1, clicks.size());
    }
}
