/*
 * First help page: inflates the shared help layout and sets the help_one image as its background;
 * it adds no listeners.
 */
package com.lordalia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class HelpFirstFragment extends android.support.v4.app.Fragment {


    /**
     * Static, so each newInstance call overwrites it and it reflects the latest call, not a
     * particular instance; the arguments bundle keeps the per-instance number.
     */
    private static int sectionNumber =0;
    /**
     * This page's own views, set by onCreateView.
     */
    private View rootView ;
    private ImageView helpImage;


    public static HelpFirstFragment newInstance(int sectionNumber) {
        HelpFirstFragment helpFirstFragment = new HelpFirstFragment();
        Bundle args = new Bundle();
        args.putInt ("section_number", sectionNumber);
        helpFirstFragment.setArguments(args);
        HelpFirstFragment.sectionNumber =sectionNumber;
        return helpFirstFragment;

    }

    public HelpFirstFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help, container,   false);
        helpImage = ((ImageView) rootView.findViewById(R.id.help_image1));
        // Set as the background, not the image source, so it is stretched to the view's bounds.
        helpImage.setBackgroundResource(R.drawable.help_one);
        return rootView;
    }

}
