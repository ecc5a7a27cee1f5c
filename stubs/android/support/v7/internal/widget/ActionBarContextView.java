// Stand-in for the support library's internal ActionBarContextView, written from s: the bar shown
// in place of the action bar during an action mode; s only hands it to the ActionBarView.
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActionBarContextView extends LinearLayout {
    public ActionBarContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
