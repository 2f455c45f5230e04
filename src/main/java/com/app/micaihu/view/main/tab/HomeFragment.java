package com.app.micaihu.view.main.tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseFragment;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.bean.config.Channel;
import com.app.micaihu.videoplayer.VideoPlayerHelper;
import com.app.utils.statusbar.StatusBarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 首页 tab：启动时 sys/channel 下发的频道
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private LinearLayout channelBar;
    private TextView channelName;
    private ImageView refreshingIcon;
    private int selectedIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            StatusBarUtils.addStatusBarViewTo(getActivity(), rootView, R.color.app_theme);
            channelBar = (LinearLayout) rootView.findViewById(R.id.ll_channels);
            channelName = (TextView) rootView.findViewById(R.id.tv_channel_name);
            loadChannels();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 按保存的频道列表生成频道栏
     */
    private void loadChannels() {
        if (channelBar == null) {
            return;
        }
        channelBar.removeAllViews();
        List<Channel> channels = null;
        String json = SPUtils.getInstance().getString(PrefKeys.channelList);
        if (!TextUtils.isEmpty(json)) {
            try {
                channels = GsonUtils.fromJson(json, new TypeToken<List<Channel>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (channels == null || channels.isEmpty()) {
            channelName.setText(R.string.home_no_channel);
            return;
        }
        if (selectedIndex >= channels.size()) {
            selectedIndex = 0;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            TextView tab = (TextView) inflater.inflate(R.layout.item_home_channel, channelBar, false);
            tab.setText(channel == null ? "" : channel.getName());
            tab.setTag(i);
            tab.setSelected(i == selectedIndex);
            tab.setOnClickListener(this);
            channelBar.addView(tab);
        }
        selectChannel(selectedIndex);
    }

    private void selectChannel(int index) {
        selectedIndex = index;
        for (int i = 0; i < channelBar.getChildCount(); i++) {
            channelBar.getChildAt(i).setSelected(i == index);
        }
        if (index < channelBar.getChildCount()) {
            channelName.setText(((TextView) channelBar.getChildAt(index)).getText());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            selectChannel((Integer) v.getTag());
        }
    }

    /**
     * 再次点击首页 tab：tab 图标转动，刷新当前频道
     *
     * @param tabIcon 首页 tab 的图标
     */
    public void refreshCurrentPage(ImageView tabIcon) {
        stopRefreshAnim();
        if (tabIcon != null) {
            RotateAnimation rotate = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(600);
            rotate.setInterpolator(new LinearInterpolator());
            tabIcon.startAnimation(rotate);
            refreshingIcon = tabIcon;
        }
        loadChannels();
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
}
