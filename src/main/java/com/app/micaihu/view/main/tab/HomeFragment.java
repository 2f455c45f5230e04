package com.app.micaihu.view.main.tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseFragment;
import com.app.micaihu.analytics.Config;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.bean.config.Channel;
import com.app.micaihu.focus.news.FocusNewsFragment;
import com.app.micaihu.knowledge.video.KnowledgeVideoFragment;
import com.app.micaihu.ui.home.question.fragment.QuestionListFragment;
import com.app.micaihu.video.list.VideoListFragment;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.search.SearchActivity;
import com.app.micaihu.videoplayer.VideoPlayerHelper;
import com.app.utils.statusbar.StatusBarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 tab：启动时 sys/channel 下发的频道，每个频道按 typeid 显示对应的列表
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 频道类型（sys/channel 的 typeid）
     */
    public static final String TYPE_CHANNEL_VIDEO = "1";   // 频道视频/原创列表（带栏目头）
    public static final String TYPE_VIDEO = "2";           // 视频列表
    public static final String TYPE_FOCUS_NEWS = "3";      // 要闻
    public static final String TYPE_KNOWLEDGE_VIDEO = "4"; // 知识视频
    public static final String TYPE_QUESTION = "5";        // 问答

    private View rootView;
    private LinearLayout channelBar;
    private TextView channelName;
    private ViewPager viewPager;
    private ChannelPagerAdapter pagerAdapter;
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private final List<Channel> channels = new ArrayList<>();
    private ImageView refreshingIcon;
    private int selectedIndex;

    /**
     * 频道列表刷新的开始和结束：转动、停止首页 tab 的图标
     */
    private final MainActivity.MainCallback refreshCallback = new MainActivity.MainCallback() {
        @Override
        public void onShown() {
            if (refreshingIcon != null) {
                RotateAnimation rotate = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(600);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                refreshingIcon.startAnimation(rotate);
            }
        }

        @Override
        public void onHidden() {
            stopRefreshAnim();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            StatusBarUtils.addStatusBarViewTo(getActivity(), rootView, R.color.app_theme);
            channelBar = rootView.findViewById(R.id.ll_channels);
            channelName = rootView.findViewById(R.id.tv_channel_name);
            viewPager = rootView.findViewById(R.id.vp_home);
            rootView.findViewById(R.id.tv_search).setOnClickListener(this);
            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    VideoPlayerHelper.pause();
                    selectChannel(position);
                }
            });
            loadChannels();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 按保存的频道列表生成频道栏和频道页
     */
    private void loadChannels() {
        if (channelBar == null) {
            return;
        }
        List<Channel> saved = null;
        String json = SPUtils.getInstance().getString(PrefKeys.channelList);
        if (!TextUtils.isEmpty(json)) {
            try {
                saved = GsonUtils.fromJson(json, new TypeToken<List<Channel>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        channels.clear();
        if (saved != null) {
            for (Channel channel : saved) {
                if (channel != null) {
                    channels.add(channel);
                }
            }
        }
        pages.clear();
        pagerAdapter.notifyDataSetChanged();
        channelBar.removeAllViews();
        if (channels.isEmpty()) {
            channelName.setText(R.string.home_no_channel);
            channelName.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            return;
        }
        channelName.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setOffscreenPageLimit(channels.size());
        if (selectedIndex >= channels.size()) {
            selectedIndex = 0;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < channels.size(); i++) {
            TextView tab = (TextView) inflater.inflate(R.layout.item_home_channel, channelBar, false);
            tab.setText(channels.get(i).getName());
            tab.setTag(i);
            tab.setOnClickListener(this);
            channelBar.addView(tab);
        }
        viewPager.setCurrentItem(selectedIndex, false);
        selectChannel(selectedIndex);
    }

    private void selectChannel(int index) {
        selectedIndex = index;
        for (int i = 0; i < channelBar.getChildCount(); i++) {
            channelBar.getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            Intent intent = new Intent(v.getContext(), SearchActivity.class);
            startActivity(intent);
        } else if (v.getTag() instanceof Integer) {
            viewPager.setCurrentItem((Integer) v.getTag());
        }
    }

    /**
     * 再次点击首页 tab：tab 图标转动，当前频道回到顶部并刷新，刷新结束时图标停止
     *
     * @param tabIcon 首页 tab 的图标
     */
    public void refreshCurrentPage(ImageView tabIcon) {
        stopRefreshAnim();
        if (channels.isEmpty()) {
            loadChannels();
            return;
        }
        Fragment page = currentPage();
        if (page == null || page.getView() == null) {
            return;
        }
        refreshingIcon = tabIcon;
        refreshCallback.onShown();
        if (page instanceof VideoListFragment) {
            ((VideoListFragment) page).scrollToTopAndRefresh();
        } else if (page instanceof com.app.micaihu.videolist.view.VideoListFragment) {
            ((com.app.micaihu.videolist.view.VideoListFragment) page).scrollToTop();
        } else if (page instanceof FocusNewsFragment) {
            ((FocusNewsFragment) page).resetScroll();
        } else if (page instanceof KnowledgeVideoFragment) {
            ((KnowledgeVideoFragment) page).scrollToTop();
        } else if (page instanceof QuestionListFragment) {
            ((QuestionListFragment) page).scrollToTopAndRefresh();
        }
    }

    /**
     * 停止 tab 图标的刷新动画
     */
    public void stopRefreshAnim() {
        if (refreshingIcon != null) {
            refreshingIcon.clearAnimation();
            refreshingIcon = null;
        }
    }

    /**
     * 切到其它 tab：停止首页的视频
     */
    public void onHidden() {
        VideoPlayerHelper.pause();
    }

    @Nullable
    private Fragment currentPage() {
        if (viewPager == null) {
            return null;
        }
        return pages.get(viewPager.getCurrentItem());
    }

    /**
     * 按频道类型创建列表页
     */
    static Fragment createPage(Channel channel) {
        String type = channel.getTypeid();
        if (TYPE_VIDEO.equals(type)) {
            return new com.app.micaihu.videolist.view.VideoListFragment();
        } else if (TYPE_FOCUS_NEWS.equals(type)) {
            return new FocusNewsFragment();
        } else if (TYPE_KNOWLEDGE_VIDEO.equals(type)) {
            return new KnowledgeVideoFragment();
        } else if (TYPE_QUESTION.equals(type)) {
            return new QuestionListFragment();
        }
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(Config.Extra.id, channel.getId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 把刷新回调交给列表页（新建的和恢复的页都经过 instantiateItem）
     */
    private void setRefreshCallback(Object page) {
        if (page instanceof VideoListFragment) {
            ((VideoListFragment) page).setRefreshListener(refreshCallback);
        } else if (page instanceof com.app.micaihu.videolist.view.VideoListFragment) {
            ((com.app.micaihu.videolist.view.VideoListFragment) page).setRefreshingListener(refreshCallback);
        } else if (page instanceof FocusNewsFragment) {
            ((FocusNewsFragment) page).setRefreshingListener(refreshCallback);
        } else if (page instanceof KnowledgeVideoFragment) {
            ((KnowledgeVideoFragment) page).setOnRefreshingListener(refreshCallback);
        } else if (page instanceof QuestionListFragment) {
            ((QuestionListFragment) page).setOnRefreshingListener(refreshCallback);
        }
    }

    private class ChannelPagerAdapter extends FragmentPagerAdapter {

        ChannelPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return createPage(channels.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment page = (Fragment) super.instantiateItem(container, position);
            setRefreshCallback(page);
            pages.put(position, page);
            return page;
        }

        @Override
        public long getItemId(int position) {
            // 频道列表变化后，同一位置的新频道用新的页
            Channel channel = channels.get(position);
            return (channel.getTypeid() + "_" + channel.getId()).hashCode();
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getName();
        }
    }
}
