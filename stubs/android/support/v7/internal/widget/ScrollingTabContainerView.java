// Stand-in for the support library's internal ScrollingTabContainerView, written from s: the
// scrolling row of navigation tabs, placed in the bar or in its container.
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ScrollingTabContainerView extends HorizontalScrollView {
    public ScrollingTabContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
