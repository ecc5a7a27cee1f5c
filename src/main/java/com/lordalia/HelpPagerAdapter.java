package com.lordalia;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class HelpPagerAdapter extends FragmentPagerAdapter {
    final HelpActivity helpActivity;

    public HelpPagerAdapter(HelpActivity helpActivity,FragmentManager fragmentManager) {
        super(fragmentManager);
        this.helpActivity = helpActivity;
    }

    /**
     * Pages are numbered from one when passed on, so position 0 becomes section 1.
     */
    @Override
    public Fragment getItem(int position) {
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
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }
}
