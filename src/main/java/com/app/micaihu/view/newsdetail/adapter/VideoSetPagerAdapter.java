/*
 * Serves fragments from the base class's list by position, and takes each page title from the
 * video set at the same index.
 */
package com.app.micaihu.view.newsdetail.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.micaihu.bean.news.VideoShow;
import com.app.utils.adapter.BaseFragmentPagerAdapter;

import java.util.List;

public class VideoSetPagerAdapter extends BaseFragmentPagerAdapter {

    private List<VideoShow> videoSets;


    public VideoSetPagerAdapter(FragmentManager fm, List frags, List<VideoShow> videoSets) {
        super(fm, frags);
        this.videoSets = videoSets;
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragments.get(arg0);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // No sets gives an empty title. Otherwise the set list must be at least as long as the
        // page count.
        if (videoSets == null || videoSets.isEmpty()) {
            return "";
        }

        return videoSets.get(position).getSetTitle();
    }

}
