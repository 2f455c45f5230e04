package com.app.micaihu.view.main;

import android.app.LauncherActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListFragment2;
import com.app.micaihu.adapter.FragmentSwitcher;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.analytics.TrackingKeys;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.bean.message.MsgCenter;
import com.app.micaihu.bean.message.MsgHonourRed;
import com.app.micaihu.bean.message.MsgRed;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.net.SafeClickListener;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.module.army.ui.fragment.ArmyFragment;
import com.app.micaihu.image.UnreadRepository;
import com.app.micaihu.user.ActivityObserver;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.user.PushHelper;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.utils.MutileThreadDownload;
import com.app.micaihu.utils.UpdateChecker;
import com.app.micaihu.videoplayer.VideoPlayerHelper;
import com.app.micaihu.view.lunch.LunchActivity;
import com.app.micaihu.view.main.dialog.AgreeDialog;
import com.app.micaihu.view.main.dialog.LoginDialog;
import com.app.micaihu.view.main.dialog.NewcomerDialog;
import com.app.micaihu.view.main.dialog.UnreadDialogFragment;
import com.app.micaihu.view.main.mine.fragment.MeFragment;
import com.app.micaihu.view.main.msgcenter.fragment.MessageFragment;
import com.app.micaihu.view.main.tab.HomeFragment;
import com.app.micaihu.view.main.topic.tabs.TopicFragment;
import com.app.micaihu.view.main.topic.PostSendActivity;
import com.app.utils.common.DateUtils;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.statusbar.StatusBarUtils;
import com.app.utils.user.UserStore;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.next.easynavigation.view.EasyNavigationBar;

import de.greenrobot.event.EventBus;

import app.base.BaseActivity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

    public static final String MSG_TYPE_MAIN_TAB = "10";
    private String logTag = "MainActivity";
    private FragmentSwitcher notificationCounter;
    private boolean hasHomeTab;
    private EasyNavigationBar navigationBar;
    private HomeFragment homeFragment;
    private TopicFragment topicFragment;
    private MeFragment meFragment;
    private ArmyFragment armyFragment;
    private MessageFragment msgCenterFragment;
    private UnreadDialogFragment unreadDialog;
    private long lastBackPressTime;
    private static final int BACK_PRESS_DELAY = 2000;
    List<MsgCenter> msgList;

    // 网络状态监听器，仅监听连接状态变化
    private NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (networkType == null) {
                return;
            }
            switch (networkType) {
                case NETWORK_WIFI:
                    if (AppApplication.initialized) {
                        UnreadRepository.refreshUnread();
                    }
                    break;
                case NETWORK_4G:
                case NETWORK_3G:
                case NETWORK_2G:
                case NETWORK_5G:
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int count = UnreadRepository.getUnreadCount();
                            if (count > 0) {
                                unreadDialog = new UnreadDialogFragment();
                                Bundle args = new Bundle();
                                args.putInt(MiscConstants.ExtraKeys.maxKey, count);
                                unreadDialog.setArguments(args);
                                unreadDialog.showDialog(((FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity()).getSupportFragmentManager());
                            }
                        }
                    }, 1000L);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDisconnected() {
            // 网络断开，无需处理
        }
    };

    SafeClickListener dialogClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (v == null) {
                return;
            }
            int viewId = v.getId();
            if (viewId == R.id.iv_cancle) {
                DialogManager.getInstance().dismiss();
            } else if (viewId == R.id.tv_btn) {
                DialogManager.getInstance().dismiss();
                PushHelper.getInstance().enablePushPrompt();
                PrefsManager.getInstance().putBoolean(PrefKeys.isPull, true);
            }
        }
    };

    private void showPushPrompt() {
        long lastShowTime = PrefsManager.getInstance().getLong(PrefKeys.pushDialogShowTime, 0);
        boolean enabled = PrefsManager.getInstance().getBoolean(PrefKeys.isPull, true);
        // 如果推送未开启且从未显示过，或显示间隔超过默认周期，则展示提示
        if ((!enabled && lastShowTime == 0)
                || (!enabled && lastShowTime != 0
                && (System.currentTimeMillis() - lastShowTime) > AppConstants.pushPromptIntervalMillis)) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_push_prompt, null);
            ImageView cancle = view.findViewById(R.id.iv_cancle);
            TextView jump = view.findViewById(R.id.tv_btn);
            cancle.setOnClickListener(dialogClickListener);
            jump.setOnClickListener(dialogClickListener);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("width", 300);
            DialogManager.getInstance().show(view, this, params);
            PrefsManager.getInstance().putLong(PrefKeys.pushDialogShowTime, System.currentTimeMillis());
        }
    }

    /**
     * 刷新消息中心列表。
     */
    private void refreshMsgCenter() {
        BaseListFragment2 fragment = msgCenterFragment;
        if (fragment != null) {
            fragment.refresh();
        }
    }

    private void loadMsgCount() {
        String url = "http://api.service.example/my/msgPage";
        Map<String, String> parms = new HashMap();
        if (StringUtils.isEmpty(UserStore.getInstance().getUid())) {
            parms.put("uid", "0");
        } else {
            parms.put("uid", UserStore.getInstance().getUid());
        }
        RequestCallback requestCallback = new RequestCallback<DataBean<ArrayList<MsgCenter>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(DataBean<ArrayList<MsgCenter>> arrayListDataBean) {
                if (arrayListDataBean.noError()) {
                    msgList = arrayListDataBean.getData();
                    if (msgList != null && !msgList.isEmpty()) {
                        int num = 0;
                        for (int i = 0; i < msgList.size(); i++) {
                            if (msgList.get(i) == null) {
                                continue;
                            }
                            num += NumberUtils.parseInt(msgList.get(i).getNum(), 0);
                        }
                        updateMsgRedCount(num);
                    }
                }
            }
        };

        TypeToken<DataBean<ArrayList<MsgCenter>>> typeToken = new TypeToken<DataBean<ArrayList<MsgCenter>>>() {
        };
        HttpClient.get(url, typeToken.getType(), logTag, parms, requestCallback);
    }

    /**
     * 刷新红点展示（消息 + 勋章）。
     */
    private void refreshRedDots() {
        loadMsgCount();
        loadMedalRed();
    }

    /**
     * 加载勋章达成状态，决定“我的”红点。
     */
    private void loadMedalRed() {
        String url = "http://api.service.example/my/medal";
        Map<String, String> parms = new HashMap();
        if (StringUtils.isEmpty(UserStore.getInstance().getUid())) {
            parms.put("uid", "0");
        } else {
            parms.put("uid", UserStore.getInstance().getUid());
        }
        RequestCallback requestCallback = new RequestCallback<DataBean<MsgHonourRed>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(DataBean<MsgHonourRed> msgHonourDataBean) {
                if (msgHonourDataBean.noError()) {
                    MsgHonourRed data = msgHonourDataBean.getData();
                    if (data != null) {
                        boolean msgHonourRed = data.isStatus();
                        if (hasHomeTab) {
                            // 有首页 tab 时，“我的”位于索引 4
                            navigationBar.setHintPoint(4, msgHonourRed);
                        } else {
                            navigationBar.setHintPoint(3, msgHonourRed);
                        }
                        if (meFragment != null) {
                            meFragment.showMedalRed(msgHonourRed);
                        }
                    }
                }
            }
        };

        TypeToken<DataBean<MsgHonourRed>> typeToken = new TypeToken<DataBean<MsgHonourRed>>() {
        };
        HttpClient.get(url, typeToken.getType(), logTag, parms, requestCallback);
    }

    /**
     * 加载最新内容的更新时间。
     */
    private void loadHotRed() {
        String url = "http://api.service.example/my/redHot";
        Map<String, String> parms = new HashMap();
        if (UserManager.getInstance().isLogin()) {
            parms.put("uid", UserManager.getInstance().getUserInfo().getUid());
        } else {
            parms.put("uid", "0");
        }
        RequestCallback requestCallback = new RequestCallback<DataBean<MsgRed>>() {

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(DataBean<MsgRed> msgRedDataBean) {
                if (msgRedDataBean.noError()) {
                    if (msgRedDataBean.getData() != null) {
                        String msgRedTime = msgRedDataBean.getData().getLatestOriginTime();
                        if (!TextUtils.isEmpty(msgRedTime)) {
                            PrefsManager.getInstance().getLong(PrefKeys.videoUpdateTime, 0);
                            NumberUtils.saveTime(msgRedTime, 0);
                        }
                    }
                }
            }
        };

        TypeToken<DataBean<MsgRed>> typeToken = new TypeToken<DataBean<MsgRed>>() {
        };
        HttpClient.get(url, typeToken.getType(), logTag, parms, requestCallback);
    }

    /**
     * 打开系统通知设置，兼容多版本跳转。
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0以上找到对应的系统应用进行跳转
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", this.getPackageName());
            intent.putExtra("app_uid", this.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void observeLiveEvents() {
        // 登录成功后的提示弹窗
        LiveEventBus.get("loginSuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isLoginSuccess) {
                if (isLoginSuccess != null && isLoginSuccess) {
                    ThreadUtils.runOnUiThreadDelayed(() -> showLoginDialogIfNeeded(), 500L);
                }
            }

            private void showLoginDialogIfNeeded() {
                String today = DateUtils.formatNow(DateUtils.DATE_PATTERN);
                String saveDate = SPUtils.getInstance().getString(PrefKeys.loginDialogDate);
                if (today.equals(saveDate)) {
                    return;
                }
                LoginDialog dialog = new LoginDialog();
                dialog.showDialog(getSupportFragmentManager());
            }
        });

        // 消息红点更新
        LiveEventBus.get("flushMsgRed", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer countMsg) {
                if (countMsg != null) {
                    updateMsgRedCount(countMsg);
                }
            }
        });

        LiveEventBus.get("goHome", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isSuccess) {
                if (isSuccess != null && isSuccess) {
                    navigationBar.selectTab(0, true);
                }
            }
        });
        LiveEventBus.get("goArmy", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isSuccess) {
                if (isSuccess != null && isSuccess) {
                    // 有首页 tab 时跳到索引 2，否则跳到索引 1
                    if (hasHomeTab) {
                        navigationBar.selectTab(2, true);
                    } else {
                        navigationBar.selectTab(1, true);
                    }
                }
            }
        });

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    public interface MainCallback {
        void onShown();
        void onHidden();
    }

    @Override
    protected void setSwipeEnabled(boolean enabled) {
        super.setSwipeEnabled(false);
    }

    @Override
    protected void initData() {
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        StatusBarUtils.setTransparentStatusBar(this);
        // 首页 tab 开关，默认开启
        hasHomeTab = SPUtils.getInstance().getBoolean(PrefKeys.indexButtonSwitch, true);
        // 高版本 SDK 默认禁止文件 Uri 暴露，这里放开限制
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        if (com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(LunchActivity.class)) {
            com.blankj.utilcode.util.ActivityUtils.finishActivity(LunchActivity.class);
        }
        PrefsManager.getInstance().getBoolean(PrefKeys.isPull, true);
        initMainView();
        ActivityObserver.getInstance().register(notificationCounter);
        boolean isFirstCome = SPUtils.getInstance().getBoolean(PrefKeys.isFirstShowAgreement, true);
        boolean needLogin = SPUtils.getInstance().getBoolean(PrefKeys.forceLogin, false);
        if (isFirstCome) {
            showGuideDialog();
        } else if (needLogin && StringUtils.isEmpty(UserStore.getInstance().getUid())) {
            UserManager.getInstance().toLogin(this);
        } else {
            showStartupDialog();
        }
    }

    private void showGuideDialog() {
        AgreeDialog.newInstance().showDialog(getSupportFragmentManager());
    }

    private void showStartupDialog() {
        String today = DateUtils.formatNow(DateUtils.DATE_PATTERN);
        String savedDate = SPUtils.getInstance().getString(PrefKeys.loginDialogDate);
        if (today.equals(savedDate)) {
            UnreadRepository.showUnreadDialog(getSupportFragmentManager());
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            LoginDialog loginDialog = new LoginDialog();
            loginDialog.showDialog(getSupportFragmentManager());
        } else {
            String saveDate = SPUtils.getInstance().getString(PrefKeys.noLoginDialogDate);
            if (today.equals(saveDate)) {
                UnreadRepository.showUnreadDialog(getSupportFragmentManager());
                return;
            }
            NewcomerDialog newcomerDialog = new NewcomerDialog();
            newcomerDialog.showDialog(getSupportFragmentManager());
        }
    }

    private void initMainView() {
        navigationBar = findViewById(R.id.navigationBar);
        setupTabs();
        UserManager.getInstance().init();
        new UpdateChecker().checkUpdate(this, false);
        EventBus.getDefault().register(this);
        showPushPrompt();
        PushHelper.getInstance().initPush();
        loadHotRed();
        loadSilentAd();

        initUserInfoAsync();

    }

    private void initUserInfoAsync() {
        if (LaudManager.getInstance().getLaudInfo() == null || !UserManager.getInstance().isLogin()) {
            new Thread() {
                @Override
                public void run() {
                    LaudManager.getInstance().refresh();
                }
            }.start();
        }
    }

    /**
     * 更新消息中心的红点数量。
     */
    public void updateMsgRedCount(int countMsg) {
        if (hasHomeTab) {
            // 首页 tab 时，消息中心位于索引 3
            navigationBar.setMsgPointCount(3, countMsg);
        } else {
            // 无首页 tab 时，消息中心位于索引 2
            navigationBar.setMsgPointCount(2, countMsg);
        }
    }

    /**
     * 根据 tab 配置初始化底部导航。
     * <p>
     * 打开 indexButtonSwitch 时 Tab 布局为：首页 / 话题 / 武器库 / 消息 / 我。
     * 关闭时为：话题 / 武器库 / 消息 / 我。
     * </p>
     */
    private void setupTabs() {
        String[] titles;
        int[] drawables;
        int[] selectDrawables;
        ArrayList<Fragment> fragments = new ArrayList<>();

        // 根据首页开关决定 Tab 及对应的 Fragment
        if (hasHomeTab) {
            titles = new String[]{"首页", "话题", "武器库", "消息", "我"};
            drawables = new int[]{R.drawable.tabbar_infor_nor, R.drawable.tabbar_topic_nor, R.drawable.tabbar_ranking_nor, R.drawable.tabbar_news_nor, R.drawable.tabbar_my_nor};
            selectDrawables = new int[]{R.drawable.tabbar_infor_sel, R.drawable.tabbar_topic_sel, R.drawable.tabbar_ranking_sel, R.drawable.tabbar_news_sel, R.drawable.tabbar_my_sel};
            homeFragment = new HomeFragment();
            fragments.add(homeFragment);
            topicFragment = new TopicFragment();
            fragments.add(topicFragment);
            armyFragment = new ArmyFragment();
            fragments.add(armyFragment);
            msgCenterFragment = new MessageFragment();
            fragments.add(msgCenterFragment);
            meFragment = new MeFragment();
            fragments.add(meFragment);
        } else {
            titles = new String[]{"话题", "武器库", "消息", "我"};
            drawables = new int[]{R.drawable.tabbar_topic_nor, R.drawable.tabbar_ranking_nor, R.drawable.tabbar_news_nor, R.drawable.tabbar_my_nor};
            selectDrawables = new int[]{R.drawable.tabbar_topic_sel, R.drawable.tabbar_ranking_sel, R.drawable.tabbar_news_sel, R.drawable.tabbar_my_sel};
            topicFragment = new TopicFragment();
            fragments.add(topicFragment);
            armyFragment = new ArmyFragment();
            fragments.add(armyFragment);
            msgCenterFragment = new MessageFragment();
            fragments.add(msgCenterFragment);
            meFragment = new MeFragment();
            fragments.add(meFragment);
        }



        navigationBar
                .titleItems(titles)
                .normalIconItems(drawables)
                .selectIconItems(selectDrawables)
                .fragmentList(fragments)
                .normalTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.main_bottom_menu))
                .selectTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.app_theme))
                .tabTextSize(10)
                .navigationHeight(45)
                .iconSize(20)
                .canScroll(false)
                .smoothScroll(true)
                .lineColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.common_underline))
                .lineHeight(1)
                .fragmentManager(getSupportFragmentManager())
                .build();
        // 让所有 tab 页面常驻，不被回收
        ViewPager vp = navigationBar.getViewPager();
        if(vp != null) {
            vp.setOffscreenPageLimit(fragments.size());
        }
        navigationBar.setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
            @Override
            public boolean onTabReSelectEvent(View selectView, int position) {
                List<ImageView> imageViews = navigationBar.getTabList();
                if (CollectionUtils.isNotEmpty(imageViews) && CollectionUtils.isNotEmpty(imageViews)) {
                    if (hasHomeTab && position == 0) {
                        VideoPlayerHelper.pause();
                        if (homeFragment != null) {
                            homeFragment.refreshCurrentPage(imageViews.get(0));
                        }
                    }
                }

                return false;
            }

            @Override
            public boolean onTabSelectEvent(View view, int position) {
                if (hasHomeTab) {
                    if (position == 2 && StringUtils.isEmpty(UserStore.getInstance().getUid())) {
                        UserManager.getInstance().toLogin(mContext);
                        return true;
                    }

                    if (position > 0 && homeFragment != null) {
                        homeFragment.stopRefreshAnim();
                        homeFragment.onHidden();
                    }
                } else {

                    if (position == 1 && StringUtils.isEmpty(UserStore.getInstance().getUid())) {
                        UserManager.getInstance().toLogin(mContext);
                        return true;
                    }

                }

                HashMap<String, Object> parms = new HashMap<>();

                if (hasHomeTab) {
                    if (position == 0) {
                        parms = TrackingKeys.instance.getBotnavMain();
                    } else if (position == 1) {
                        parms = TrackingKeys.instance.getBotnavTopic();
                    } else if (position == 2) {
                        parms = TrackingKeys.instance.getBotnavCommunity();
                    } else if (position == 3) {
                        parms = TrackingKeys.instance.getBotnavNews();
                    } else if (position == 4) {
                        parms = TrackingKeys.instance.getBotnavMine();
                    }
                } else {
                    if (position == 0) {
                        parms = TrackingKeys.instance.getBotnavTopic();
                    } else if (position == 1) {
                        parms = TrackingKeys.instance.getBotnavCommunity();
                    } else if (position == 2) {
                        parms = TrackingKeys.instance.getBotnavNews();
                    } else if (position == 3) {
                        parms = TrackingKeys.instance.getBotnavMine();
                    }
                }

                EventLogger.logEvent("nav_button", parms);
                return false;
            }
        });
    }

    /**
     * 请求应用静默广告配置接口
     *
     */
    private void loadSilentAd() {

        String url = "http://api.service.example/sys/appSilentAd";
        EncodedParamMap parms = new EncodedParamMap();
        RequestCallback requestCallback = new RequestCallback<DataBean<NativeAd>>() {

            @Override
            public void onSuccess(DataBean<NativeAd> nativeAdDataBean) {
                if (nativeAdDataBean.noErrorData()) {
                    NativeAd nativeAd = nativeAdDataBean.getData();

                    if (TextUtils.isEmpty(nativeAd.getJumpUrl())) {
                        return;
                    }


                    if (nativeAd.getThumbList() != null && nativeAd.getThumbList().length > 0) {
                        new MutileThreadDownload(MainActivity.this).resumeDownload(nativeAd.getJumpUrl(), nativeAd.getTitle(), nativeAd.getPackageName(), nativeAd.getThumbList()[0], nativeAd.getPromoteUrl(), nativeAd.getStyle());
                    } else {
                        new MutileThreadDownload(MainActivity.this).resumeDownload(nativeAd.getJumpUrl(), nativeAd.getPackageName(), nativeAd.getPackageName(), "", nativeAd.getPromoteUrl(), nativeAd.getStyle());
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }

        };


        TypeToken<DataBean<NativeAd>> typeToken = new TypeToken<DataBean<NativeAd>>() {
        };
        HttpClient.request(url, typeToken.getType(), logTag, parms, requestCallback);


    }

    private boolean isNotificationEnabled(Context context) {
        boolean enabled;
        try {
            enabled = androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            enabled = false;
        }
        return enabled;
    }

    /**
     * 跳转到发布页
     */
    private void openPostSend() {
        if (UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, PostSendActivity.class);
            intent.putExtra("tansImg", UserManager.getInstance().getUserInfo().getTansImg());
            startActivity(intent);
            overridePendingTransition(R.anim.translate_slide_in_bottom, R.anim.slide_out_left);
            StatService.onEvent(this, "063", "跳转发帖页面", 1);
        } else {
            UserManager.getInstance().toLogin(this);
        }
    }

    public void onEventMainThread(ArrayList<Object> arr) {
        if (arr == null || arr.size() == 0) {
            return;
        }
        String type = arr.get(0).toString();
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "4":
                int count = 0;
                try {
                    count = NumberUtils.parseInt(arr.get(1).toString(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateMsgRedCount(count);
                break;
            case "5":
                refreshMsgCenter();
                break;
            case "6":
                break;

            case "9":
                break;
            case "8":
                break;
            case "10":
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LaudManager.getInstance().release();
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshRedDots();
        PushHelper.getInstance().handleLaunch(this, null, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshRedDots();
    }

    @Override
    protected void onStop() {
        super.onStop();
        VideoPlayerHelper.pause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                VideoPlayerHelper.isLandscape = true;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                VideoPlayerHelper.isLandscape = false;
                break;
        }
    }



    /**
     * 获取当前计数，未设置时返回 -1
     * @return
     */
    public int getUnreadCount() {
        if (notificationCounter != null) {
            return notificationCounter.getCurrentIndex();
        }
        return -1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event == null) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (VideoPlayerHelper.handleBack()) {
                return true;
            }

            if ((System.currentTimeMillis() - lastBackPressTime) > BACK_PRESS_DELAY) {
                try {
                    ToastUtil.showToast("再按一次退出");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lastBackPressTime = System.currentTimeMillis();
            } else {
                com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
