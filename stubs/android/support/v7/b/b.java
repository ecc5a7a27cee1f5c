// Stand-in for the support library's anim ids (shrunk to android.support.v7.b.b), written from s:
// they point at this app's res/anim/abc_slide_*.xml.
package android.support.v7.b;

public final class b {
    public static final int abc_slide_in_top = com.lordalia.R.anim.abc_slide_in_top;
    public static final int abc_slide_in_bottom = com.lordalia.R.anim.abc_slide_in_bottom;
    public static final int abc_slide_out_top = com.lordalia.R.anim.abc_slide_out_top;
    public static final int abc_slide_out_bottom = com.lordalia.R.anim.abc_slide_out_bottom;
}
