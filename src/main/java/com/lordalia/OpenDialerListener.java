/*
 * Opens DialActivity through the application context, which needs FLAG_ACTIVITY_NEW_TASK since
 * that context is not an activity.
 */
package com.lordalia;

import android.content.Intent;
import android.view.View;

class OpenDialerListener implements View.OnClickListener {
    final MainFragment fragment;

    OpenDialerListener(MainFragment mainFragment) {
        this.fragment = mainFragment;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(),DialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getActivity().getApplicationContext().startActivity(intent);
    }
}
