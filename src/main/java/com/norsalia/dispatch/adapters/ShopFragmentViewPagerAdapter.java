/*
 * Feeds a ViewPager from a list of BaseFragment instances, one page per entry. The list starts
 * empty, so the pager has no pages until setFragments replaces the list and notifies the pager.
 */
package com.norsalia.dispatch.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norsalia.dispatch.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个页面一个fragment的ViewPager适配器
 */
public class ShopFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();

    public ShopFragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new one; FragmentPagerAdapter asks for it only
        // when no fragment for that position is already in the FragmentManager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
