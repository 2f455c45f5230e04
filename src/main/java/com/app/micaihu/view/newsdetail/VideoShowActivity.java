/*
 * Shows one video column. The id passed in the intent is sent to the server, and the answer fills
 * a header with the column's icon, title and description, plus a tab strip with one
 * VideoSetFragment per set. initData must run initViews before loadData, because the request reads
 * the videoId that initViews sets. A LoadView covers the content while loading and shows the error
 * or empty state; tapping its error page repeats the request. Scrolling the outer layout slides a
 * compact author bar in or out, and switching pages or pausing the activity pauses video playback.
 */
package com.app.micaihu.view.newsdetail;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.adapter.pager.FragmentListAdapter;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.news.VideoRoom;
import com.app.micaihu.bean.news.VideoRoomNewsList;
import com.app.micaihu.bean.news.VideoShow;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.HackyViewPager;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.utils.ShareHelper2;
import com.app.micaihu.videoplayer.VideoPlayerHelper;
import com.app.micaihu.view.newsdetail.fragment.VideoSetFragment;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.scrollablelayout.ScrollableLayout;
import com.app.utils.scrollablelayout.helper.ScrollableHelperView;
import com.app.utils.stickheaderview.tab.SlidingTabLayout;
import com.app.widget.LoadView;
import com.umeng.socialize.UMShareAPI;

import com.android.volley.VolleyError;
import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频节目组播放页面
 */
public class VideoShowActivity extends BaseActivity implements View.OnClickListener, ScrollableLayout.OnScrollListener {


    /**
     * Column id read from the intent extra "parameter1". It is sent as the "id" request parameter
     * and passed to every VideoSetFragment.
     */
    private String videoId;

    private ShareHelper2 shareHelper;

    private ScrollableLayout scrollableLayout;

    private HackyViewPager viewPager;

    private SlidingTabLayout tabLayout;

    private FragmentListAdapter pagerAdapter;

    private View authorLayout;
    private CustomImageView authorIcon;
    private TextView authorName;
    private TextView titleText;
    private TextView descText;
    private CustomImageView iconImage;
    private LoadView loadView;
    /**
     * Slide animations for the author bar, created on first use and reused for every later toggle.
     */
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    /**
     * Column info from the last bound response. It is what the share dialog shares, so sharing
     * before data arrives passes null.
     */
    private VideoRoom videoRoom;

    /**
     * Last successful response. bindData reads the set list, the first set's news and the column
     * info from it.
     */
    private VideoRoomNewsList videoRoomNewsList;

    /**
     * Horizontal scroll offset of the tab strip, saved when leaving portrait and restored on
     * return. A value of 0 means nothing is restored.
     */
    private int scrollX;

    /**
     * Pages for the view pager, index-aligned with the set list and the tab titles. Each one is
     * cast to ScrollableHelperView, so VideoSetFragment must implement it.
     */
    private ArrayList<Fragment> fragments;


    @Override
    protected void readExtras(@NonNull Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoshow;
    }

    @Override
    protected void initData() {

        // Pushes the header down by the status bar height so it is not drawn under the status bar.
        com.blankj.utilcode.util.BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.head_layout));

        initViews();

        loadData();


    }


    private void initViews() {

        if (getIntent() == null) {
            onBackPressed();
            ToastUtil.showToast("页面异常");
            return;
        }
        videoId = getIntent().getStringExtra("parameter1");

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.navig_tab);


        loadView = findViewById(R.id.ld_loadview);
        // Error-page clicks come back through onClick, where R.id.error_page triggers loadData
        // again.
        loadView.setErrorPageClickListener(this);
        iconImage = findViewById(R.id.cv_icon);
        descText = findViewById(R.id.tv_desc);
        titleText = findViewById(R.id.tv_title);

        ImageView funView = findViewById(R.id.page_head_function);
        funView.setImageResource(R.drawable.detail_share_black_selector);
        funView.setVisibility(View.VISIBLE);
        funView.setOnClickListener(this);

        authorLayout = findViewById(R.id.page_head_author_layout);
        authorLayout.setOnClickListener(this);
        authorName = authorLayout.findViewById(R.id.page_head_author);
        authorIcon = authorLayout.findViewById(R.id.page_head_usericon);

        scrollableLayout = findViewById(R.id.scrollableLayout);
        scrollableLayout.setOnScrollListener(this);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tells the scrollable layout which page's view to follow, so the outer scroll
                // works with the list of the visible set.
                if (scrollableLayout != null && fragments != null) {
                    scrollableLayout.getHelper().setCurrentScrollableView(
                            (ScrollableHelperView) fragments.get(position));
                }

                // Playback from the previous set is paused so it does not go on behind a page that
                // is no longer shown.
                VideoPlayerHelper.pause();

            }
        });
    }


    /**
     * Requests the column's sets and the first set's news. onStart shows the loading view and
     * onError the error view; a response that fails noErrorData also ends on the error view.
     */
    private void loadData() {

        Map<String, String> map = new HashMap<>();
        map.put("id", videoId);


        RequestCallback<DataBean<VideoRoomNewsList>> callback = new RequestCallback<DataBean<VideoRoomNewsList>>() {

            @Override
            public void onError(VolleyError error) {

                if (loadView != null) {
                    loadView.showError();
                }

            }

            @Override
            public void onStart() {
                if (loadView != null) {
                    loadView.showLoading("");
                }
            }

            @Override
            public void onSuccess(DataBean<VideoRoomNewsList> bean) {

                // Only data that passes noErrorData is stored and bound. Otherwise the earlier
                // videoRoomNewsList stays in place.
                if (bean.noErrorData()) {
                    videoRoomNewsList = bean.getData();
                    bindData();
                } else {
                    loadView.showError();
                }
            }

        };

        // The response type is built with a Gson TypeToken because the generic
        // DataBean<VideoRoomNewsList> cannot be written as a plain class literal.
        HttpClient.request("http://api.newsapp.example/video/svideoList", new com.google.gson.reflect.TypeToken<DataBean<VideoRoomNewsList>>() {
        }.getType(), "", map, callback);

    }


    /**
     * 切换作者信息条的显示或隐藏
     *
     * @param show 为true时显示
     */
    private void toggleAuthorBar(boolean show) {
        if (authorLayout == null) {
            return;
        }

        // Each branch acts only on a real change of visibility, so repeated scroll events with the
        // same result do not restart the animation.
        if (show) {
            if (authorLayout.getVisibility() == View.GONE) {
                if (showAnimation == null) {
                    // Starts one full bar height above its place (-1 relative to itself) and
                    // slides down to 0 over 300 ms. Fill-after keeps the end position.
                    showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            -1, Animation.RELATIVE_TO_SELF, 0);
                    showAnimation.setDuration(300);
                    showAnimation.setFillAfter(true);
                }
                authorLayout.startAnimation(showAnimation);
                authorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (authorLayout.getVisibility() == View.VISIBLE) {
                if (hideAnimation == null) {
                    // Mirror of the show animation: slides from 0 up to one full height above over
                    // 300 ms.
                    hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, -1);
                    hideAnimation.setDuration(300);
                    hideAnimation.setFillAfter(true);
                }
                authorLayout.startAnimation(hideAnimation);
                authorLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Column info is bound whenever it is present, even if the empty state follows. The empty
     * state appears when there is no set or no column info.
     */
    private void bindData() {
        List<VideoShow> list = videoRoomNewsList.getSetList();
        List<NewsEntity> dataList = videoRoomNewsList.getNewsList();
        VideoRoom room = videoRoomNewsList.getColumnInfo();

        if (room != null) {
            bindVideoRoom(room);
        }

        if (list == null || list.isEmpty() || room == null) {
            loadView.showEmpty(0, AppApplication.getInstance().getString(R.string.vidoe_empty));
            return;
        }

        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Cleared so a second bind does not append pages to those from an earlier response.
        fragments.clear();


        for (int i = 0; i < list.size(); i++) {

            VideoSetFragment f = VideoSetFragment.newInstance(videoId, list.get(i).getSetNum());
            // Only the first set gets the news list that came with the response. The other
            // fragments receive just the column id and their set number.
            if (i == 0 && dataList != null) {
                f.setNewsList(dataList);
            }

            fragments.add(f);
        }


        // The adapter, the tab strip and the initial selection are set up only on the first bind.
        // Later binds only refill the fragments list that was passed to the adapter.
        if (pagerAdapter == null) {


            String[] titles = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // A null set leaves its title slot null.
                if (list.get(i) != null) {
                    titles[i] = list.get(i).getSetTitle();
                }
            }

            pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);


            // The first page becomes the tracked scrollable view at once, matching the item
            // selected just below.
            scrollableLayout.getHelper().setCurrentScrollableView(
                    (ScrollableHelperView) fragments.get(0));

            viewPager.setCurrentItem(0);
            tabLayout.setTabSelected(0);
        }


        loadView.showContent();

    }

    /**
     * Fills both the big header and the compact author bar. The column icon serves as header image
     * and author avatar, and the column title as header title and author name.
     */
    private void bindVideoRoom(VideoRoom room) {

        setVideoRoom(room);

        ImageLoader.getInstance().loadImage(iconImage, room.getIcon());
        descText.setText(room.getDesc());
        titleText.setText(room.getTitle());
        ImageLoader.getInstance().loadAvatar(authorIcon, room.getIcon());
        authorName.setText(room.getTitle());

    }


    /**
     * The share helper is created on first use and kept for later shares.
     */
    private void showShareDialog() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper2(this);
        }

        shareHelper.showShare(videoRoom, "");

    }

    /**
     * Closes directly without going through onBackPressed, so the player is not asked to handle
     * back and no exit transition is set.
     */
    public void doBack(View view) {
        this.finish();
    }


    public void setVideoRoom(VideoRoom room) {
        this.videoRoom = room;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Share results go to the sharing SDK only when a result intent is present. Any
            // exception thrown there is printed and swallowed.
            if (null != data) {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onBackPressed() {
        // When the player helper reports that it consumed the back press, the activity stays open.
        if (VideoPlayerHelper.handleBack()) {
            return;
        }

        this.finish();

        // No enter animation for the screen below; this one slides out to the right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }


    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.error_page:

                loadData();

                break;

            case R.id.page_head_function:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Leaving portrait records the tab strip's horizontal scroll, and returning to portrait
        // restores it. The restore is posted 200 ms later so it runs after the change has been
        // handled. Example: scrolled to 180 px, rotated to landscape and back, the strip scrolls
        // to 180 again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (tabLayout != null && scrollX > 0) {
                tabLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        tabLayout.scrollTo(scrollX, 0);
                    }
                }, 200);
            }
        } else {
            if (tabLayout != null) {
                scrollX = tabLayout.getScrollX();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Playback is paused whenever the activity leaves the foreground.
        VideoPlayerHelper.pause();
    }

    @Override
    public void onScrollChanged(int y, int oldY) {
        // Shows the bar while y is above half of oldY, using integer halving. Example: y 120 with
        // oldY 200 gives 120 > 100, so the bar shows; y 90 gives false, so it hides.
        toggleAuthorBar(y > (oldY / 2));
    }


}
