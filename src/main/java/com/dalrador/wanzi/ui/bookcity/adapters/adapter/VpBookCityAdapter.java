package com.dalrador.wanzi.ui.bookcity.adapters.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per fragment, in list order. Only the current page is resumed, so each channel runs
 * its lazyLoad when it is first shown.
 */
public class VpBookCityAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public VpBookCityAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
