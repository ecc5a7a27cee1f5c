// Stand-in for the support library's internal ActionBarView, written from what s calls on it: a
// row with the home-as-up indicator, the title and embedded tabs; the display options decide
// which of the indicator and the title show.
package android.support.v7.internal.widget;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarView extends LinearLayout {
    private final ImageView upView;
    private final TextView titleView;
    private final Drawable themeUpIndicator;
    private int displayOptions = ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE;
    private ActionBarContextView contextView;
    private ScrollingTabContainerView tabView;
    private boolean collapsable;

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        themeUpIndicator = a.getDrawable(0);
        a.recycle();
        upView = new ImageView(context);
        upView.setImageDrawable(themeUpIndicator);
        titleView = new TextView(context);
        addView(upView);
        addView(titleView);
        setDisplayOptions(displayOptions);
    }

    public int getDisplayOptions() {
        return displayOptions;
    }

    public void setDisplayOptions(int options) {
        displayOptions = options;
        upView.setVisibility((options & ActionBar.DISPLAY_HOME_AS_UP) != 0 ? VISIBLE : GONE);
        titleView.setVisibility((options & ActionBar.DISPLAY_SHOW_TITLE) != 0 ? VISIBLE : GONE);
    }

    // Nothing in this project sets a navigation mode, so the bar stays standard.
    public int getNavigationMode() {
        return ActionBar.NAVIGATION_MODE_STANDARD;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setHomeButtonEnabled(boolean enable) {
        upView.setEnabled(enable);
        upView.setFocusable(enable);
    }

    // null puts the theme's indicator back.
    public void setHomeAsUpIndicator(Drawable indicator) {
        upView.setImageDrawable(indicator != null ? indicator : themeUpIndicator);
    }

    public void setContextView(ActionBarContextView view) {
        contextView = view;
    }

    public void setEmbeddedTabView(ScrollingTabContainerView tabs) {
        if (tabView != null) {
            removeView(tabView);
        }
        tabView = tabs;
        if (tabs != null) {
            addView(tabs);
        }
    }

    public void setCollapsable(boolean collapsable) {
        this.collapsable = collapsable;
        requestLayout();
    }

    // Split when the window also has a split bar at the bottom.
    public boolean i() {
        return getRootView().findViewById(R.id.split_action_bar) != null;
    }

    // A collapsable bar with nothing showing takes no room.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (collapsable) {
            int shown = 0;
            for (int n = 0; n < getChildCount(); n++) {
                if (getChildAt(n).getVisibility() != GONE) {
                    shown++;
                }
            }
            if (shown == 0) {
                setMeasuredDimension(0, 0);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
