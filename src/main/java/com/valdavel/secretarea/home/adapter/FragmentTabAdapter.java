/*
 * Serves a fixed list of fragments to a ViewPager, with optional tab titles taken from a parallel
 * list.
 */
package com.valdavel.secretarea.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }


    //得到每个item
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    //item的个数
    @Override
    public int getCount() {
        return fragments.size();
    }

    //标题
    @Override
    public CharSequence getPageTitle(int position) {
        // Null or empty titles give an empty label; otherwise titles needs an entry at every
        // position the pager asks for.
        return (titles != null && titles.size() > 0) ? titles.get(position) : "";
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        // notifyDataSetChanged makes the pager ask for the titles again.
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        // Returns the caller's list itself, not a copy.
        return fragments;
    }
}
