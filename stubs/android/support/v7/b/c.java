// Stand-in for the support library's attr ids (shrunk to android.support.v7.b.c), written from s:
// it points at this app's res/values/attrs.xml.
package android.support.v7.b;

public final class c {
    public static final int actionBarWidgetTheme = com.lordalia.R.attr.actionBarWidgetTheme;
}
