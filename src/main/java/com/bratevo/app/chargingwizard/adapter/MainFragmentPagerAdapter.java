/*
 * Feeds a ViewPager one AudioListFragment per page, in list order. Both the page count and the
 * page lookup read the list passed in, which is stored by reference and not copied.
 */
package com.bratevo.app.chargingwizard.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bratevo.app.chargingwizard.fragment.AudioListFragment;

import java.util.List;

/**
 * 首页的页面，按列表顺序排列
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<AudioListFragment> fragmentList;

    public MainFragmentPagerAdapter(FragmentManager fm, List<AudioListFragment> fragmentList) {
        // With this behavior only the page on screen reaches RESUMED; the other pages stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
