// Stand-in for the support library's android.support.v4.view.ViewPager, written from its callers in
// this project: it shows the adapter's current page and turns pages on a horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.ah;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private final int touchSlop;
    private ah adapter;
    private int current;
    private float downX;
    private float downY;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the adapter's first page. */
    public void setAdapter(ah adapter) {
        this.adapter = adapter;
        current = 0;
        adapter.show(this, 0);
    }

    /** Takes the gesture from the page's views once it moves sideways past the touch slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /** A release a quarter width or more left (right) of the press shows the next (previous) page. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && adapter != null
                && Math.abs(dx) > Math.max(touchSlop, getWidth() / 4) && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            int next = current + (dx < 0 ? 1 : -1);
            if (next >= 0 && next < adapter.b()) {
                current = next;
                adapter.show(this, next);
            }
        }
        return true;
    }
}
