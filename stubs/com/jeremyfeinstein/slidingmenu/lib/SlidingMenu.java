// Stand-in for SlidingMenu (not served by any registry): a layout that keeps the menu behind the
// content, on the side that the mode names, and shows or hides it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;

    private final FrameLayout above;
    private final LinearLayout behindPanel;
    private final FrameLayout behind;
    private final View shadow;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private float fadeDegree;

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behindPanel = new LinearLayout(context);
        shadow = new View(context);
        behind = new FrameLayout(context);
        behindPanel.addView(shadow, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
        behindPanel.addView(behind, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        behindPanel.setVisibility(GONE);
        addView(behindPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(LEFT);
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        behindPanel.removeAllViews();
        if (mode == RIGHT) {
            behindPanel.addView(shadow);
            behindPanel.addView(behind);
        } else {
            behindPanel.addView(behind);
            behindPanel.addView(shadow);
        }
        ((LayoutParams) behindPanel.getLayoutParams()).gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackgroundResource(resId);
    }

    public void setShadowWidthRes(int resId) {
        shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
    }

    /** The content keeps this many pixels visible beside the open menu. */
    public void setBehindOffsetRes(int resId) {
        int offset = getResources().getDimensionPixelSize(resId);
        ((LayoutParams) behindPanel.getLayoutParams()).setMargins(mode == RIGHT ? offset : 0, 0, mode == RIGHT ? 0 : offset, 0);
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /**
     * Stored only; this stub has no touch handling, while SlidingMenu uses the touch mode to
     * decide where a drag on the content may open the menu.
     */
    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public boolean isMenuShowing() {
        return behindPanel.getVisibility() == VISIBLE;
    }

    public void showMenu() {
        behindPanel.setVisibility(VISIBLE);
        above.setAlpha(1f - fadeDegree);
    }

    public void showContent() {
        behindPanel.setVisibility(GONE);
        above.setAlpha(1f);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }
}
