/*
 * Last help page: inflates the shared help layout and shows the help_three image. It also makes
 * the end button visible and wires it to HelpEndClickListener, which moves on to MainActivity.
 */
package com.lordalia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

public class HelpFinalFragment extends Fragment {


    /**
     * Static, so it holds the number from the most recent newInstance call across all instances,
     * not this page's own number; that number lives in the arguments bundle.
     */
    private static int sectionNumber =0;
    /**
     * This page's own view, set by onCreateView.
     */
    private View helpView;
    private ImageView helpImage;
    private Button endButton;


    public static HelpFinalFragment newInstance(int sectionNumber) {
        HelpFinalFragment helpFinalFragment = new HelpFinalFragment();
        Bundle args = new Bundle();
        args.putInt ("section_number", sectionNumber);
        helpFinalFragment.setArguments(args);
        HelpFinalFragment.sectionNumber =sectionNumber;
        return helpFinalFragment;

    }

    public HelpFinalFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        helpView = inflater.inflate(R.layout.fragment_help, container,   false);
        helpImage = ((ImageView) helpView.findViewById(R.id.help_image1));
        endButton =((Button) helpView.findViewById(R.id.help_end_btn));
        // Made visible here because the layout is the one all help pages inflate.
        endButton.setVisibility(View.VISIBLE);
        helpImage.setBackgroundResource(R.drawable.help_three);
        endButton.setOnClickListener(new HelpEndClickListener(this));
        return helpView;
    }

}
