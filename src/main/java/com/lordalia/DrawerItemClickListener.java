package com.lordalia;

import android.view.View;

class DrawerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    DrawerItemClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    /**
     * The tapped row position is passed on unchanged as the drawer selection index.
     */
    public void onItemClick(android.widget.AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        fragment.selectItem(paramInt);
    }
}
