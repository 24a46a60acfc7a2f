package top.nortevo.component;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, once started, turns to the next page every few seconds, back to the first
 * after the last.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL_MS = 3000;
    private final Handler handler = new Handler();
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every time, even with one page or none, until removed. With three
            // pages, page 2 goes to (2 + 1) % 3 = 0.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing first keeps repeated starts from stacking callbacks.
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After the view is attached again, startAutoScroll must be called again.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
