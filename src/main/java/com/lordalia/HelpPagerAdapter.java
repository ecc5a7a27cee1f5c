package com.lordalia;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.ah;

/**
 * A {@link android.support.v4.app.ah} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class HelpPagerAdapter extends ah {
    final HelpActivity helpActivity;

    public HelpPagerAdapter(HelpActivity helpActivity,ab fragmentManager) {
        super(fragmentManager);
        this.helpActivity = helpActivity;
    }

    /**
     * Pages are numbered from one when passed on, so position 0 becomes section 1.
     */
    @Override
    public Fragment a(int position) {
        // Called to instantiate the fragment for the given page.
        Fragment fragment = null;
        switch (position) {

            case 0:
                fragment = HelpFirstFragment.newInstance(position + 1);
                break;
            case 1:
                fragment = HelpSecondFragment.newInstance(position + 1);
                break;
            case 2:
                fragment = HelpFinalFragment.newInstance(position + 1);
                break;


            // Any position outside 0 to 2 falls back to the first page's fragment.
            default:
                fragment = HelpFirstFragment.newInstance(position + 1);
                break;
        }
        return fragment;
    }

    /**
     * Must match the three cases handled above.
     */
    @Override
    public int b() {
        // Show 3 total pages.
        return 3;
    }
}
