// Stand-in for the support library's view ids (shrunk to android.support.v7.b.f), written from s
// and f: they point at this app's layout/abc_action_bar_decor.xml and values/abc_ids.xml.
package android.support.v7.b;

public final class f {
    public static final int action_bar_overlay_layout = com.lordalia.R.id.action_bar_overlay_layout;
    public static final int action_bar = com.lordalia.R.id.action_bar;
    public static final int action_context_bar = com.lordalia.R.id.action_context_bar;
    public static final int action_bar_container = com.lordalia.R.id.action_bar_container;
    public static final int action_bar_activity_content = com.lordalia.R.id.action_bar_activity_content;
    public static final int top_action_bar = com.lordalia.R.id.top_action_bar;
    public static final int split_action_bar = com.lordalia.R.id.split_action_bar;
}
