/*
 * Home screen with a call list, a favorites grid and buttons that open the phonebook and the
 * dialer. ListRefreshRunnable fills the lists; it is posted to the handler when the view is
 * created and again on each resume. A tap on either list selects a contact and shows a loading
 * dialog. On attach, the section number is passed to MainActivity.setSectionTitle.
 */
package com.lordalia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lordalia.dialog.CustomDialog;

public class MainFragment extends android.app.Fragment {


    /**
     * Package-private so the listeners and ListRefreshRunnable in this package can reach these
     * views.
     */
    GridView favList;
    View rootView;
    ListView callList;
    private ImageButton phonebookButton;
    private ImageButton dialButton;

    public static MainFragment newInstance(int sectionNumber) {
        MainFragment mainFragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt ("section_number", sectionNumber);
        mainFragment.setArguments(args);
        return mainFragment;

    }


    public MainFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container,   false);
        favList = (GridView) rootView.findViewById(R.id.favList);
        callList = (ListView) rootView.findViewById(R.id.callList);
        dialButton = (ImageButton) rootView.findViewById(R.id.dial_btn);
        phonebookButton = (ImageButton) rootView.findViewById(R.id.phonebook_btn);
        phonebookButton.setOnClickListener(new OpenContactsListener(this));
        dialButton.setOnClickListener(new OpenDialerListener(this));
        setupLists();
        // Posted rather than run directly, so the adapters are set after onCreateView returns.
        scheduleRefresh();
        callList.setScrollingCacheEnabled(false);
        callList.setAnimationCacheEnabled(false);
        favList.setScrollingCacheEnabled(false);
        favList.setAnimationCacheEnabled(false);
        callList.setOnItemClickListener(new CallLogItemClickListener(this));
        favList.setOnItemClickListener(new FavoriteItemClickListener(this));
        return rootView;
    }

    private void setupLists() {
    }

     final void showLoadingDialog() {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.show();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainActivity) activity).setSectionTitle(getArguments().getInt("section_number"));
    }

    @Override
    public void onResume() {
        // Refreshing on resume picks up contacts or call-log entries that arrived while the
        // fragment was paused.
        scheduleRefresh();
        super.onResume();
    }

    /**
     * Built with the fragment, so it posts to the looper of the thread that constructs it.
     */
    private Handler handler = new Handler();

    private void scheduleRefresh() {
        ListRefreshRunnable listRefreshRunnable = new ListRefreshRunnable(this);
        handler.post(listRefreshRunnable);
    }
}
