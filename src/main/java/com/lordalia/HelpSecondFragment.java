/*
 * Second help page: inflates the shared help layout and shows help_two as the image view's
 * background.
 */
package com.lordalia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class HelpSecondFragment extends android.support.v4.app.Fragment {


    /**
     * Shared across instances and overwritten by every newInstance call; the number each page was
     * made with stays in its arguments under "section_number".
     */
    private static int sectionNumber =0;
    /**
     * This page's own views, set by onCreateView.
     */
    private View rootView ;
    private ImageView helpImage;


    public static HelpSecondFragment newInstance(int sectionNumber) {
        HelpSecondFragment helpSecondFragment = new HelpSecondFragment();
        Bundle args = new Bundle();
        args.putInt ("section_number", sectionNumber);
        helpSecondFragment.setArguments(args);
        HelpSecondFragment.sectionNumber =sectionNumber;
        return helpSecondFragment;

    }

    public HelpSecondFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help, container,   false);
        helpImage = ((ImageView) rootView.findViewById(R.id.help_image1));
        // Only the image differs from the first page; the end button keeps the layout's own
        // visibility.
        helpImage.setBackgroundResource(R.drawable.help_two);
        return rootView;
    }

}
