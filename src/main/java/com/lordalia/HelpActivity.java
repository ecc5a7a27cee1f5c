package com.lordalia;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * First-run walkthrough: the three help pages of HelpPagerAdapter in a pager; the last page's end
 * button opens MainActivity and finishes this one.
 */
public class HelpActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new HelpPagerAdapter(this, getSupportFragmentManager()));
    }
}
