// Stand-in for the support library's android.support.v4.widget.DrawerLayout, written from its
// callers in this project: the content child fills the view; a child with a start/end (left/right)
// layout_gravity is a drawer, laid over the content at that edge and visible only while open.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    /** Told when a drawer has opened or closed, on a later pass of the main loop, as after a slide. */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;
    private Drawable shadow;
    private int shadowEdge;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the shadow drawn beside the open drawer at gravity. */
    public void a(int shadowRes, int gravity) {
        shadow = getContext().getDrawable(shadowRes);
        shadowEdge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        invalidate();
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** Opens drawerView. */
    public void h(View drawerView) {
        if (j(drawerView)) {
            return;
        }
        drawerView.setVisibility(VISIBLE);
        post(() -> {
            if (listener != null) {
                listener.onDrawerOpened(drawerView);
            }
        });
    }

    /** Closes drawerView. */
    public void i(View drawerView) {
        if (!j(drawerView)) {
            return;
        }
        drawerView.setVisibility(GONE);
        post(() -> {
            if (listener != null) {
                listener.onDrawerClosed(drawerView);
            }
        });
    }

    /** Whether drawerView is open. */
    public boolean j(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }

    /** The first drawer child, or null. */
    public View findDrawer() {
        for (int k = 0; k < getChildCount(); k++) {
            if (edge(getChildAt(k)) != 0) {
                return getChildAt(k);
            }
        }
        return null;
    }

    /** Drawers start closed. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (edge(child) != 0) {
            child.setVisibility(GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View drawer = findDrawer();
        if (shadow != null && drawer != null && j(drawer) && edge(drawer) == shadowEdge) {
            int w = shadow.getIntrinsicWidth();
            int x = shadowEdge == Gravity.LEFT ? drawer.getRight() : drawer.getLeft() - w;
            shadow.setBounds(x, drawer.getTop(), x + w, drawer.getBottom());
            shadow.draw(canvas);
        }
    }

    /** Gravity.LEFT or RIGHT for a drawer child, 0 for content. */
    private int edge(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        int h = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return h == Gravity.LEFT || h == Gravity.RIGHT ? h : 0;
    }
}
