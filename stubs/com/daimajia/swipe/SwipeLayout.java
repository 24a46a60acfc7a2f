// Stand-in for daimajia AndroidSwipeLayout (not served by any registry): the first child is the
// bottom view, the last the surface; a horizontal drag on the surface, or open(), slides it aside
// to reveal the bottom view.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean open = false;
    private float downX;
    private boolean dragging = false;

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isOpen() {
        return open;
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildAt(0).getWidth();
    }

    public void open() {
        surface().setTranslationX(-revealWidth());
        if (!open) {
            open = true;
            for (SwipeListener l : listeners) {
                l.onOpen(this);
            }
        }
    }

    public void close() {
        surface().setTranslationX(0);
        if (open) {
            open = false;
            for (SwipeListener l : listeners) {
                l.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bottom view keeps its own width at the right edge, under the surface.
        View bottomView = getChildAt(0);
        int width = bottomView.getMeasuredWidth();
        bottomView.layout(right - left - width, 0, right - left, bottom - top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getChildCount() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float base = open ? -revealWidth() : 0;
                surface().setTranslationX(Math.max(-revealWidth(), Math.min(0, base + dx)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (-surface().getTranslationX() > revealWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return true;
        }
    }
}
