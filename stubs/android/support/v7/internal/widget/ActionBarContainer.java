// Stand-in for the support library's internal ActionBarContainer, written from s: holds the bar
// and the context bar, and below them the tab container when tabs are not embedded in the bar.
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActionBarContainer extends LinearLayout {
    private ScrollingTabContainerView tabContainer;

    public ActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabContainer(ScrollingTabContainerView tabs) {
        if (tabContainer != null) {
            removeView(tabContainer);
        }
        tabContainer = tabs;
        if (tabs != null) {
            addView(tabs);
        }
    }
}
