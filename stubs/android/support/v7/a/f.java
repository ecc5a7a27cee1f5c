// Stand-in for the support library's action bar activity (shrunk to android.support.v7.a.f),
// written from what s needs of it: its window holds the bar views of abc_action_bar_decor, the
// activity's own content goes below the bar, and it creates its s over them and hands it out.
package android.support.v7.a;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.appcompat.R;
import android.view.ViewGroup;

public class f extends Activity implements b {
    private s actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.abc_action_bar_decor);
        actionBar = new s(this, this);
    }

    // Call after super.onCreate(), as with any activity.
    @Override
    public void setContentView(int layoutResID) {
        ViewGroup content = (ViewGroup) findViewById(R.id.action_bar_activity_content);
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBar.a(newConfig);
    }

    public a getSupportActionBar() {
        return actionBar;
    }
}
