package com.ut.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each; the tabs over it are labelled by the screen.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    /**
     * The caller's list is kept, not copied. Page positions are its indexes.
     */
    public FragmentAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        // Only the page on screen is resumed, and the others stop at started. So a page's onResume
        // marks it becoming the one shown.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
