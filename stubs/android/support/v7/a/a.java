// Stand-in for the support library's abstract action bar type (shrunk to android.support.v7.a.a),
// written from what s overrides: the members every support action bar provides.
package android.support.v7.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class a {
    // Display options (ActionBar.DISPLAY_* bits).
    public abstract int a();

    // Indicator drawn for home-as-up; null means the theme's.
    public abstract void a(Drawable indicator);

    // Home-as-up on or off.
    public abstract void a(boolean enable);

    // Context for views shown on the bar, themed for it.
    public abstract Context b();

    public abstract void b(boolean enable);
}
