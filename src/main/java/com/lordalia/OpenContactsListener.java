/*
 * Opens ContactActivity from the application context; FLAG_ACTIVITY_NEW_TASK is set because
 * starting an activity from a non-activity context requires it.
 */
package com.lordalia;

import android.content.Intent;
import android.view.View;

class OpenContactsListener implements View.OnClickListener {
    final MainFragment fragment;

    OpenContactsListener(MainFragment mainFragment) {
        this.fragment = mainFragment;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(),ContactActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getActivity().getApplicationContext().startActivity(intent);
    }
}
