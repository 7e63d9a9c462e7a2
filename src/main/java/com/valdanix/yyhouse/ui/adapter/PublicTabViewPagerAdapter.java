/*
 * Supplies a ViewPager with caller-built fragments and their tab titles.
 */
package com.valdanix.yyhouse.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pager: page i shows fragments[i] under titles[i], so both lists must be paired by index.
 */
public class PublicTabViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * The lists are kept as given, not copied, so changing them later changes the pages.
     */
    public PublicTabViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows fragments alone, so titles needs at least as many entries or
        // getPageTitle throws for the extra pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
