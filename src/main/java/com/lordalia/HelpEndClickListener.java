/*
 * Leaves the help pages for MainActivity and finishes the hosting activity, so Back does not
 * return to help.
 */
package com.lordalia;

import android.content.Intent;
import android.view.View;

class HelpEndClickListener implements View.OnClickListener {
    final HelpFinalFragment fragment;

    HelpEndClickListener(HelpFinalFragment helpFinalFragment) {
        this.fragment = helpFinalFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),MainActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
