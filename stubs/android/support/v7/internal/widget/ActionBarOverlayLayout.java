// Stand-in for the support library's internal ActionBarOverlayLayout, written from s: the root of
// the window decor (bar on top, content below) that keeps the action bar driving it.
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActionBarOverlayLayout extends LinearLayout {
    private android.support.v7.a.a actionBar;

    public ActionBarOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionBar(android.support.v7.a.a bar) {
        actionBar = bar;
    }
}
