package com.app.utils.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 持有 Fragment 列表的 FragmentPagerAdapter，子类在 getItem 中取出对应页
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    protected List<Fragment> fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
