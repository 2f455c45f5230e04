/*
 * Runs the user task-center screen: it shows rank progress, military exploit and pay, daily
 * sign-in, per-task status icons, reward claims and a rotating adjutant quote. onCreate binds the
 * views, registers this activity as the single click listener and loads the day's quote. Every
 * onResume re-renders all login-dependent state from the cached user info and reloads the
 * conscription reward strip. Each network call goes through requestDataWithParamsAlt with a Gson
 * TypeToken, and its callback updates the views directly. The task fields keep the last non-empty
 * server values: bindTaskData writes them and refreshTaskState reads them.
 */
package com.app.micaihu.view.user.usertask;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.infor.AdjutantMsg;
import com.app.micaihu.bean.infor.GetTaskBean;
import com.app.micaihu.bean.infor.SignLasting;
import com.app.micaihu.bean.infor.TaskSignBean;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.bean.infor.UserTask;
import com.app.micaihu.bean.task.RewardConscription;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.RankLevelView;
import com.app.micaihu.custom.view.SignLastingView;
import com.app.micaihu.custom.view.dialog.DialogHelper;
import com.app.micaihu.custom.view.scrollview.HorizontalScrollViewWithListener;
import com.app.micaihu.custom.view.scrollview.ScrollViewListener;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.view.main.MainActivity;
import com.app.utils.common.DateUtils;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.statusbar.StatusBarUtils;
import com.app.utils.util.view.pulltozoom.PullToZoomScrollViewEx;
import com.app.utils.util.view.pulltozoom.ZoomScrollListener;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserTaskActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Zooming scroll view that hosts the page; its scroll percentage drives the header fade in
     * scrollListener.
     */
    private PullToZoomScrollViewEx pullZoomView;

    /**
     * Title bar whose background alpha follows the scroll position.
     */
    private View headerTitleView;
    /**
     * Frame animation taken from the adjutant image's drawable in initViews; started after layout
     * and stopped in onDestroy.
     */
    private AnimationDrawable loadingAnimation;
    //drawable
    private Drawable headYesIcon, loadingIcon, inviteIcon, signIcon, commentIcon, shareIcon, readIcon, gameIcon;
    /**
     * Strong reference to the header colour drawable; the scroll listener falls back to it
     * whenever the soft reference below returns null.
     */
    private Drawable headerBackground;
    /**
     * Soft reference to the same drawable as headerBackground, checked first on every scroll
     * callback.
     */
    private SoftReference<Drawable> softHeaderBackground;
    /**
     * Rank and reward strings copied from the user's task data by bindTaskData, each replaced only
     * when the server sends a non-empty value.
     */
    private String militaryExploit, militaryPay, militaryDiff, rankName, nextRankName, rankIcon, nextRankIcon, dayExploitMax, dayPayMax, dayExploit, dayPay;
    /**
     * Progress toward the next rank, parsed from the exploit-diff string with a default of 0;
     * passed to the rank bar as its percentage.
     */
    private float exploitDiffValue;

    //控件
    private View headerContainer;
    private CustomImageView leftRankImage, rightRankImage;

    /**
     * lineEnd is the character offset where the visible part of the quote ends; lineOffset adds
     * these ends up across taps so rollAdjutantText can decide when to fetch a new quote.
     */
    private int lineEnd, lineOffset;
    /**
     * quoteText holds the last quote loaded and, until it is set, disables paging. signDays is the
     * consecutive sign-in count shown in the prompt.
     */
    private String quoteText, signDays;
    /**
     * Sign-in history passed to the sign view; it is kept when the server sends an empty list.
     */
    private List<SignLasting> signList;
    /**
     * signedIn and firstLogin act as done-flags for the sign and login task icons. isHeaderOpaque
     * stops the header background from being re-applied on every scroll event past full opacity.
     */
    private boolean signedIn, sevenDayRewardEnabled, firstLogin, isHeaderOpaque;
    //价格控件
    private TextView bottomPayText, topPayText, bottomExploitText, topExploitText, bindPhonePriceText, sign7PriceText, sign30PriceText, invite10PriceText;
    /**
     * Filled in initViews in claim-type order (bind phone, 7-day, 30-day, invite 10), so
     * bindClickListeners must run after initViews or it would dereference null entries.
     */
    private TextView[] priceTexts = new TextView[4];
    //任务控件
    private TextView loginText, commentText, shareText, downloadText, bindPhoneText, signText, readText, sign7Text, sign30Text, invite10Text, invitationText;
    private Drawable placeholderDrawable;
    private RelativeLayout rootLayout;
    private SignLastingView signLastingView;
    private ImageView adjutantImage;
    private LinearLayout loginLayout, noLoginLayout, adjutantTextLayout,pricePanel,conscriptContainer;
    private ProgressBar adjutantProgress;
    private TextView levelDiffText, signButton, signPromptText, signNoticeText, adjutantQuoteText;
    private RankLevelView rankLevelView;

    /**
     * size5Container holds five or fewer conscription rewards at full screen width. size6Container
     * sits in horizontalScroll and holds longer lists.
     */
    private LinearLayout size5Container;
    private LinearLayout size6Container;
    private HorizontalScrollViewWithListener horizontalScroll;
    //横向滚动位置
    private int scrollXValue = 0;

    //滚动监听
    private ZoomScrollListener scrollListener = new ZoomScrollListener() {

        // Receives a value in the 0–255 alpha range, or above it. Example: 120 sets the header
        // alpha to 120, and 300 makes it fully opaque once, after which further values above 255
        // change nothing until the value drops back to 255 or below.
        @Override
        public void onScroll(int persentage) {
            // The API level decides between setBackground, available from Jelly Bean on, and the
            // older setBackgroundDrawable.
            final int sdk = Build.VERSION.SDK_INT;
            if (persentage > 255) {
                //切换背景
                if (!isHeaderOpaque) {
                    // The soft-referenced drawable is used when it is still reachable; otherwise
                    // the strong field is used, if it is non-null.
                    if (softHeaderBackground.get() != null) {
                        softHeaderBackground.get().setAlpha(255);
                    } else {
                        if (headerBackground != null) headerBackground.setAlpha(255);
                    }

                    // The drawable is re-set as the background after its alpha changes so the
                    // title bar picks up the new value.
                    if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (softHeaderBackground.get() != null) {
                            headerTitleView.setBackground(softHeaderBackground.get());
                        } else {
                            if (headerBackground != null)
                                headerTitleView.setBackground(headerBackground);
                        }
                    } else {
                        if (softHeaderBackground.get() != null) {
                            headerTitleView.setBackgroundDrawable(softHeaderBackground.get());
                        } else {
                            if (headerBackground != null)
                                headerTitleView.setBackgroundDrawable(headerBackground);
                        }
                    }
                }
                // Set after the first opaque pass so later callbacks above 255 skip all the
                // drawable work.
                isHeaderOpaque = true;
            } else {
                // Clearing the flag here lets the header become opaque again when scrolling back
                // past 255.
                isHeaderOpaque = false;
                if (softHeaderBackground.get() != null) {
                    softHeaderBackground.get().setAlpha(persentage);
                } else {
                    if (headerBackground != null) headerBackground.setAlpha(persentage);
                }
                if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (softHeaderBackground.get() != null) {
                        headerTitleView.setBackground(softHeaderBackground.get());
                    } else {
                        if (headerBackground != null)
                            headerTitleView.setBackground(headerBackground);
                    }
                } else {
                    if (softHeaderBackground.get() != null) {
                        headerTitleView.setBackgroundDrawable(softHeaderBackground.get());
                    } else {
                        if (headerBackground != null)
                            headerTitleView.setBackgroundDrawable(headerBackground);
                    }
                }
            }
        }
    };


    /**
     * Drops the task icon drawables in onDestroy. applyTaskIcon returns early on a null icon, so
     * an icon call made after this changes nothing.
     */
    private void clearDrawables() {
        headYesIcon = null;
        loadingIcon = null;
        inviteIcon = null;
        signIcon = null;
        commentIcon = null;
        shareIcon = null;
        readIcon = null;
        gameIcon = null;
    }


    /*从网络加载副官语录
     *@params type 语录类型，成功后存入 type + 1
     */
    private void loadAdjutantMsg(final int type) {
        // The uid is sent only for a logged-in user, so anonymous users still get a quote.
        Map<String, String> maps = new HashMap<>();
        if (UserManager.getInstance().isLogin()) {
            maps.put("uid", UserManager.getInstance().getUserInfo().getUid());
        }
        maps.put("type", type + "");
        Type tp = new TypeToken<DataBean<AdjutantMsg>>() {
        }.getType();
        // On start the quote text is hidden behind a progress spinner. Every outcome hides the
        // spinner again and shows either the quote or the shared error string.
        requestDataWithParamsAlt("http://api.gamenews.example/taskcenter/randTaskMsg", tp, maps, new RequestCallback<DataBean<AdjutantMsg>>() {
            @Override
            public void onError(VolleyError error) {
                adjutantQuoteText.setVisibility(View.VISIBLE);
                adjutantProgress.setVisibility(View.GONE);
                adjutantQuoteText.setText(AppApplication.getInstance().getResources().getString(R.string.adjutant_error));

            }

            @Override
            public void onSuccess(DataBean<AdjutantMsg> o) {
                if (o.noError()) {
                    adjutantQuoteText.setVisibility(View.VISIBLE);
                    adjutantProgress.setVisibility(View.GONE);
                    AdjutantMsg adjutantMsg = o.getData();
                    // A missing or empty quote leaves both the displayed text and quoteText as
                    // they were. The index below still advances.
                    if (adjutantMsg != null && !TextUtils.isEmpty(adjutantMsg.getQuoteInfo())) {
                        quoteText = adjutantMsg.getQuoteInfo();
                        adjutantQuoteText.setText(quoteText);
                    }

                    // Advances the stored quote index on any successful reply. Example: loading
                    // type 3 stores 4, so the next load on the same day asks for type 4.
                    PrefsManager.getInstance().putInt(PrefKeys.adjutantText, type + 1);
                } else {
                    adjutantQuoteText.setVisibility(View.VISIBLE);
                    adjutantProgress.setVisibility(View.GONE);
                    adjutantQuoteText.setText(AppApplication.getInstance().getResources().getString(R.string.adjutant_error));

                }

            }

            @Override
            public void onStart() {
                super.onStart();
                adjutantQuoteText.setVisibility(View.GONE);
                adjutantProgress.setVisibility(View.VISIBLE);

            }
        });
    }

    /*领取任务奖励
     *
     *type:领取的奖励类型 1.绑定手机号 2.签到7天3.签到30天4.邀请10人
     * inviteNum:邀请人数
     */
    private void claimReward(final View view, final int type, final int inviteNum) {
        // Logged-out users are sent to login instead of making a request.
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().toLogin(this);
        } else {
            // Every parameter is encoded and then joined with the shared common parameters before
            // the reward request is sent.
            EncodedParamMap map = new EncodedParamMap();
            map.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
            map.putEncoded("type", type + "");
            map.putEncoded("inviteNum", inviteNum + "");
            Type dataType = new TypeToken<DataBean<GetTaskBean>>() {
            }.getType();
            HttpClient.addCommonParams(map);
            requestDataWithParamsAlt("http://api.gamenews.example/taskcenter/getReward", dataType, map, new RequestCallback<DataBean<GetTaskBean>>() {
                @Override
                public void onError(VolleyError error) {
                    DialogManager.getInstance().dismissLoading();
                    ToastUtil.showToast(getResources().getString(R.string.neterror));
                }

                @Override
                public void onSuccess(DataBean<GetTaskBean> o) {
                    // The loading dialog shown in onStart is dismissed first in both callbacks, so
                    // it never stays on screen after a reply.
                    DialogManager.getInstance().dismissLoading();
                    if (o.noError()) {
                        // A null view ends handling after the dialog is closed, without refreshing
                        // the user or toasting.
                        if (view == null)
                            return;
                        GetTaskBean getTaskBean = o.getData();

                        // User info is refreshed only when the reply reports the task for this
                        // label as granted.
                        if (getTaskBean.getIsGetTask("征兵")) {
                            //领取成功，刷新数据
                            UserManager.getInstance().refreshUserInfo(UserTaskActivity.this, false);
                            // Only type 6 updates the passed view, which must then be a reward
                            // item; a failed cast is swallowed. onClick passes only types 1–4, so
                            // those claims end after the user refresh.
                            if (type == 6) {
                                try {
                                    RewardConscriptionView rewardItem = (RewardConscriptionView) view;
                                    rewardItem.setReceiveState("2");
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } else if (TextUtils.equals(o.getCode(), "127")) {
                        ToastUtil.showToast(getResources().getString(R.string.task_alreadyreceive));
                    } else {
                        ToastUtil.showToast(o.getMsg());
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    DialogManager.getInstance().showLoading(UserTaskActivity.this, getResources().getString(R.string.task_getreward));
                }
            });
        }
    }


    /**
     * Loads every task icon and sets its bounds to its intrinsic minimum size, which
     * setCompoundDrawables needs in order to draw it.
     */
    private void loadIcons() {
        headYesIcon = getResources().getDrawable(R.drawable.task_icon_head_yes);
        loadingIcon = getResources().getDrawable(R.drawable.task_icon_loading);
        inviteIcon = getResources().getDrawable(R.drawable.task_icon_invite);
        signIcon = getResources().getDrawable(R.drawable.task_icon_sign);
        commentIcon = getResources().getDrawable(R.drawable.task_icon_comment);
        shareIcon = getResources().getDrawable(R.drawable.task_icon_share);
        readIcon = getResources().getDrawable(R.drawable.task_icon_read);
        gameIcon = getResources().getDrawable(R.drawable.task_icon_game);
        setDrawableBounds(headYesIcon);
        setDrawableBounds(loadingIcon);
        setDrawableBounds(inviteIcon);
        setDrawableBounds(signIcon);
        setDrawableBounds(commentIcon);
        setDrawableBounds(shareIcon);
        setDrawableBounds(readIcon);
        setDrawableBounds(gameIcon);
    }

    /**
     * Places the two rank badges under the rank bar, whose width is split into 24 units. The
     * current rank is centred at unit 3 and the next rank at unit 21. Example: on a 1080 px screen
     * a unit is 45 px; with a 150 px badge the left margin is 135 − 75 = 60, and the right edge
     * sits at 945 + 75 = 1020, giving a right margin of 60.
     */
    private void layoutRankImages(CustomImageView leftCustomImage, CustomImageView rightCustomImage) {
        if (leftCustomImage == null || rightCustomImage == null) return;
        ImageLoader.getInstance().loadImage(leftCustomImage, rankIcon);
        ImageLoader.getInstance().loadImage(rightCustomImage, nextRankIcon);

        // The size is applied to the fields, while the layout params below are built from the
        // arguments. updateRankLevel passes those same fields, and the width and height are read
        // after this call.
        LayoutUtils.setViewSize(leftRankImage, 50, 50);
        LayoutUtils.setViewSize(rightRankImage, 50, 50);

        // New RelativeLayout params replace the existing ones, so the rules and margins come only
        // from this method.
        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(leftCustomImage.getLayoutParams().width, leftCustomImage.getLayoutParams().height);
        final int windowWidth = LayoutUtils.getScreenWidth();
        float widthOfOneWeight = windowWidth / 24f;
        leftLayoutParams.leftMargin = (int) (3 * widthOfOneWeight) - leftCustomImage.getLayoutParams().width / 2;
        leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftCustomImage.setLayoutParams(leftLayoutParams);
        leftCustomImage.invalidate();
        leftCustomImage.requestLayout();

        RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(rightCustomImage.getLayoutParams().width, rightCustomImage.getLayoutParams().height);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int rightMargin = (int) (widthOfOneWeight * 21 + rightCustomImage.getLayoutParams().width / 2);
        rightLayoutParams.rightMargin = windowWidth - rightMargin;
        rightCustomImage.setLayoutParams(rightLayoutParams);
        rightCustomImage.invalidate();
        rightCustomImage.requestLayout();
    }

    /**
     * One activity-level listener serves every control and onClick dispatches on the view id. This
     * needs initViews to have run first.
     */
    private void bindClickListeners() {
        adjutantTextLayout.setOnClickListener(this);
        adjutantQuoteText.setOnClickListener(this);
        signButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        invitationText.setOnClickListener(this);
        signText.setOnClickListener(this);
        commentText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        downloadText.setOnClickListener(this);
        rankLevelView.setOnClickListener(this);
        noLoginLayout.setOnClickListener(this);
        bindPhoneText.setOnClickListener(this);
        sign7Text.setOnClickListener(this);
        sign30Text.setOnClickListener(this);
        invite10Text.setOnClickListener(this);
        pricePanel.setOnClickListener(this);
        readText.setOnClickListener(this);
        for (TextView priceText : priceTexts) {
            priceText.setOnClickListener(this);
        }
        pullZoomView.setScrollListener(scrollListener);
    }

    /**
     * Sets the rank bar's progress, then re-lays out the badges, then sets the two rank captions.
     * It does nothing before rankLevelView is bound.
     */
    private void updateRankLevel(float percentage, String left, String right) {
        if (rankLevelView == null) return;
        rankLevelView.setPersent(percentage);
        layoutRankImages(leftRankImage, rightRankImage);
        rankLevelView.setLevelText(left, right);
    }

    /**
     * Null means "no sign history" and is what the logged-out branch of refreshTaskState passes.
     */
    private void updateSignList(List<SignLasting> signList) {
        this.signLastingView.setSignList(signList);
    }

    /**
     * Copies the server task values into fields. Each string field is replaced only when
     * non-empty, so one blank field in a reply keeps the last value shown. The two booleans and
     * signDays are always overwritten.
     */
    private void bindTaskData(@NonNull UserTask userTask) {
        if (!TextUtils.isEmpty(userTask.getMilitaryExploit())) {
            militaryExploit = userTask.getMilitaryExploit();
        }

        if (!TextUtils.isEmpty(userTask.getMilitarPay())) {
            militaryPay = userTask.getMilitarPay();
        }

        if (!TextUtils.isEmpty(userTask.getMilitaryExploitDiff())) {
            // An unparsable diff becomes 0, which shows an empty rank bar.
            exploitDiffValue = NumberUtils.parseFloat(userTask.getMilitaryExploitDiff(), 0);
        }

        if (!TextUtils.isEmpty(userTask.getMilitaryDiff())) {
            militaryDiff = userTask.getMilitaryDiff();
        }

        if (!TextUtils.isEmpty(userTask.getRankName())) {
            rankName = userTask.getRankName();
        }

        if (!TextUtils.isEmpty(userTask.getNextRankName())) {
            nextRankName = userTask.getNextRankName();
        }

        if (!TextUtils.isEmpty(userTask.getRankIcon())) {
            rankIcon = userTask.getRankIcon();
        }

        if (!TextUtils.isEmpty(userTask.getNextRankIcon())) {
            nextRankIcon = userTask.getNextRankIcon();
        }

        if (!TextUtils.isEmpty(userTask.getDayExploitMax())) {
            dayExploitMax = userTask.getDayExploitMax();
        }

        if (!TextUtils.isEmpty(userTask.getDayPayMax())) {
            dayPayMax = userTask.getDayPayMax();
        }

        if (!TextUtils.isEmpty(userTask.getDayExploit())) {
            dayExploit = userTask.getDayExploit();
        }

        if (!TextUtils.isEmpty(userTask.getDayPay())) {
            dayPay = userTask.getDayPay();
        }

        firstLogin = userTask.getFirstLogin();

        signedIn = userTask.getSignIn();

        if (userTask.getSignList() != null && userTask.getSignList().size() > 0) {
            signList = userTask.getSignList();
        }

        signDays = userTask.getSignDays();

        // The 7-day reward counts as enabled unless the server sends exactly "0"; a null value
        // also leaves it enabled.
        sevenDayRewardEnabled = !TextUtils.equals("0", userTask.getRewardSignSeven());
        // Saves today's date under a per-uid key. This needs a logged-in user, since it reads the
        // uid; refreshTaskState calls it only after checking login.
        if (userTask.getSignIn()) {
            //如果已签到则把日期记下来
            String day = DateUtils.formatNow("yyyy/MM/dd");
            PrefsManager.getInstance().putString(PrefKeys.signDay + UserManager.getInstance().getUserInfo().getUid(), day);
        }
    }

    private void initViews() {
        pullZoomView = findViewById(R.id.pzsv);

        // Adds the status-bar colour view before the title view is looked up.
        StatusBarUtils.addStatusBarColorView(this, R.id.header_title);
        headerTitleView = findViewById(R.id.header_title);

        readText = findViewById(R.id.task_read);
        headerTitleView.setOnClickListener(this);

        // The colour resource is loaded as a drawable so its alpha can be changed during scroll.
        // It is also wrapped in the soft reference read by the scroll listener.
        headerBackground = getResources().getDrawable(R.color.common_bg_color_1);
        softHeaderBackground = new SoftReference<>(headerBackground);
        // Turns off the platform overscroll glow on the zooming scroll view.
        pullZoomView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        pricePanel = findViewById(R.id.ll_price);
        levelDiffText = findViewById(R.id.tv_task_leveldiff);
        rankLevelView = findViewById(R.id.rlv_rank_level);
        leftRankImage = findViewById(R.id.civ_left_rank);
        rightRankImage = findViewById(R.id.civ_right_rank);

        topPayText = findViewById(R.id.tv_toppay);
        bottomPayText = findViewById(R.id.tv_bottompay);
        topExploitText = findViewById(R.id.tv_topexploit);
        bottomExploitText = findViewById(R.id.tv_bottomexploit);
        signButton = findViewById(R.id.tv_sign);
        signPromptText = findViewById(R.id.tv_signprompt);
        signNoticeText = findViewById(R.id.tv_signprompt2);
        noLoginLayout = findViewById(R.id.ll_nologin_layout);
        loginLayout = findViewById(R.id.ll_login_layout);
        adjutantImage = findViewById(R.id.civ_adjutant);
        adjutantTextLayout = findViewById(R.id.ll_adjutant_text_flush);
        adjutantProgress = findViewById(R.id.pb_adjutant_load_progress);
        adjutantQuoteText = findViewById(R.id.tv_adjutant_quotations_text);
        signLastingView = findViewById(R.id.slv_signview);
        //任务
        loginText = findViewById(R.id.task_login);
        invitationText = findViewById(R.id.task_invitation);
        signText = findViewById(R.id.task_sign);
        commentText = findViewById(R.id.task_comment);
        shareText = findViewById(R.id.task_share);
        downloadText = findViewById(R.id.task_download);
        bindPhoneText = findViewById(R.id.task_bindphone);
        sign7Text = findViewById(R.id.task_sign7);
        sign30Text = findViewById(R.id.task_sign30);
        invite10Text = findViewById(R.id.task_invite10friends);
        //任务领取按钮
        bindPhonePriceText = findViewById(R.id.task_bindphone_price);
        sign7PriceText = findViewById(R.id.task_sign7_price);
        sign30PriceText = findViewById(R.id.task_sign30_price);
        invite10PriceText = findViewById(R.id.task_invite10friends_price);
        priceTexts[0] = bindPhonePriceText;
        priceTexts[1] = sign7PriceText;
        priceTexts[2] = sign30PriceText;
        priceTexts[3] = invite10PriceText;

        // 加载动画资源
        loadingAnimation = null;
        // The image's drawable must be an AnimationDrawable, or this cast throws during onCreate.
        loadingAnimation = (AnimationDrawable) adjutantImage.getDrawable();

        // 等视图就绪后再启动动画
        adjutantImage.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the animation starts once the view is attached and laid out.
                loadingAnimation.start();
            }
        });

        // 设置缓存色
        adjutantImage.setDrawingCacheBackgroundColor(Color.RED);

        // Icons are loaded here so applyTaskIcon has drawables ready by the first onResume.
        loadIcons();

        size5Container = findViewById(R.id.size5Contianer);
        size6Container = findViewById(R.id.size6Contianer);
        horizontalScroll = findViewById(R.id.hScrollView);

        conscriptContainer = findViewById(R.id.zhengbingContainer);
        // A stored preference flag decides whether the game-download task row is shown; it
        // defaults to hidden.
        boolean isGameShow = PrefsManager.getInstance().getBoolean(PrefKeys.isGameShow, false);
        if (isGameShow) {
            findViewById(R.id.llGameDownload).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llGameDownload).setVisibility(View.GONE);
        }
    }

    /**
     * Redraws everything that depends on login from cached data and does no network call. onResume
     * and the taskSuccess event both use it. Logged-in users see their task values after
     * bindTaskData refreshes the fields; logged-out users see a zero-day prompt and the generic
     * notice.
     */
    private void refreshTaskState() {
        boolean isLogin = UserManager.getInstance().isLogin();

        if (isLogin) {
            noLoginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            // Assumes a logged-in user always has a non-null task object; bindTaskData is declared
            // with @NonNull.
            UserTask userTask = UserManager.getInstance().getUserInfo().getTask();
            bindTaskData(userTask);
            if (userTask.getSignIn()) {
                signButton.setText(getResources().getString(R.string.signed_text));
                signButton.setSelected(true);
            } else {
                signButton.setText(getResources().getString(R.string.sign_text));
                signButton.setSelected(false);
            }
            // Builds HTML so the day count alone is drawn in the accent colour.
            signPromptText.setText(Html.fromHtml("您已连续签到" + "<font color=\"#f8630c\">" + signDays + "</font>" + "天"));
            // Each line reads as the reward label, today's amount, the second label, then the
            // daily maximum.
            bottomExploitText.setText(getString(R.string.today_reward) + dayExploit + getString(R.string.today_unreward) + dayExploitMax);
            bottomPayText.setText(getString(R.string.today_reward) + dayPay + getString(R.string.today_unreward) + dayPayMax);
            setStyledPrice(topExploitText, militaryExploit, getString(R.string.user_militaryexploit));
            setStyledPrice(topPayText, militaryPay, getString(R.string.user_militarypay));
            levelDiffText.setText("升级还需要" + militaryDiff + "军功");

            updateRankLevel(exploitDiffValue, rankName, nextRankName);
            updateSignList(signList);

            // An empty sign notice leaves the earlier notice text in place.
            if (!TextUtils.isEmpty(userTask.getSignNotice())) {
                signNoticeText.setText(userTask.getSignNotice());
            }
        } else {
            updateSignList(null);
            noLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            signButton.setText(getResources().getString(R.string.sign_text));
            signButton.setSelected(false);
            signPromptText.setText(Html.fromHtml("<font color=\"#333333\">" + "您以连续签到" + "</font>" + "<font color=\"#f8630c\">" + "0" + "</font>" + "<font color=\"#333333\">" + "天" + "</font>"));
            signNoticeText.setText(getString(R.string.signed_str));
        }

        // Runs in both branches so the icons match the current login state.
        updateTaskIcons(isLogin);
    }

    /**
     * Picks the quote to load for the day. Today's midnight in milliseconds is compared with the
     * stored one. Example: if today's midnight is larger than the stored value, a new day has
     * started, so the stored day and index are reset and quote 1 is loaded. Otherwise the stored
     * index, for example 4, is loaded.
     */
    private void loadDailyAdjutant() {
        //获取当天零点的毫秒数，如果不大于上次储存的毫秒数，则代表是同一天
        long dayMillisecond = DateUtils.parseDate(DateUtils.formatNow("yyyy/MM/dd"));
        //新的一天，从1开始
        if (dayMillisecond > PrefsManager.getInstance().getLong(PrefKeys.dayMillisecond, 0)) {
            PrefsManager.getInstance().putLong(PrefKeys.dayMillisecond, dayMillisecond);
            PrefsManager.getInstance().putInt(PrefKeys.adjutantText, 1);
            loadAdjutantMsg(1);
        } else {
            int adjutantValue = PrefsManager.getInstance().getInt(PrefKeys.adjutantText, 1);
            loadAdjutantMsg(adjutantValue);
        }
    }

    /**
     * 加载征兵奖励
     */
    private void loadConscriptRewards() {
        // Does nothing unless all three containers are bound.
        if (conscriptContainer == null || size6Container == null || size5Container == null)
            return;
        EncodedParamMap map = new EncodedParamMap();
        if (UserManager.getInstance().isLogin()) {
            map.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
        } else {
            // Logged-out users send an empty uid, so the reward strip still loads.
            map.putEncoded("uid", "");
        }
        HttpClient.addCommonParams(map);
        // Each reply rebuilds the strip: a new row layout is created and both containers are
        // emptied. Repeated onResume calls therefore never stack duplicate rows. An error or an
        // empty list hides the whole section.
        RequestCallback<DataBean<List<RewardConscription>>> rewardCallBack = new RequestCallback<DataBean<List<RewardConscription>>>() {
            @Override
            public void onError(VolleyError error) {
                conscriptContainer.setVisibility(View.GONE);
            }


            @Override
            public void onSuccess(DataBean<List<RewardConscription>> o) {
                if (o.noErrorData()) {
                    LinearLayout rewardsContainer = new LinearLayout(UserTaskActivity.this);
                    rewardsContainer.removeAllViews();
                    size6Container.removeAllViews();
                    size5Container.removeAllViews();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, LayoutUtils.dpToPx(UserTaskActivity.this, 15), 0, LayoutUtils.dpToPx(UserTaskActivity.this, 15));
                    List<RewardConscription> rewardConscriptions = o.getData();
                    if (rewardConscriptions.size() > 0) {
                        conscriptContainer.setVisibility(View.VISIBLE);
                        // More than five rewards go into the horizontal scroller. Each item keeps
                        // its wrapped width with an 18 dp right gap, and the row has 15 dp of left
                        // padding.
                        if (rewardConscriptions.size() > 5) {
                            horizontalScroll.setVisibility(View.VISIBLE);
                            size5Container.setVisibility(View.GONE);
                            setHorizontalScrollListener();
                            rewardsContainer.setPadding(LayoutUtils.dpToPx(UserTaskActivity.this, 15), 0, 0, 0);
                            size6Container.addView(rewardsContainer);

                        } else {
                            horizontalScroll.setVisibility(View.GONE);
                            size5Container.setVisibility(View.VISIBLE);
                            // Five or fewer rewards fill exactly one screen width. Each item gets
                            // width 0 and weight 1, so on a 1080 px screen four items get 270 px
                            // each.
                            params.width = LayoutUtils.getScreenWidth();
                            size5Container.addView(rewardsContainer);
                        }
                        // The row's 15 dp top and bottom margins apply in both layouts.
                        rewardsContainer.setLayoutParams(params);
                        for (int i = 0; i < rewardConscriptions.size(); i++) {
                            RewardConscription rewardConscription = rewardConscriptions.get(i);
                            if (rewardConscription != null) {
                                RewardConscriptionView rewardItem = new RewardConscriptionView(UserTaskActivity.this, rewardConscription);
                                // The activity is registered as each item's click listener.
                                rewardItem.setRewardClickListener(UserTaskActivity.this);
                                LinearLayout.LayoutParams rewardParams = (LinearLayout.LayoutParams) rewardItem.getLayoutParams();
                                if (rewardParams == null) {
                                    rewardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                                if (rewardConscriptions.size() > 5) {
                                    rewardParams.rightMargin = LayoutUtils.dpToPx(UserTaskActivity.this, 18);
                                } else {
                                    rewardParams.width = 0;
                                    rewardParams.weight = 1f;
                                }
                                rewardItem.setLayoutParams(rewardParams);
                                rewardsContainer.addView(rewardItem);
                            }
                        }

                    } else {
                        conscriptContainer.setVisibility(View.GONE);
                    }
                }

            }
        };
        Type tp = new TypeToken<DataBean<List<RewardConscription>>>() {
        }.getType();
        requestDataWithParamsAlt("http://api.gamenews.example/taskcenter/levySoldier", tp, map, rewardCallBack);
    }

    /**
     * The third parameter acts as a done-flag rather than a login flag. When true the view shows
     * the shared check icon in the price colour; when false it shows the given icon in the
     * secondary font colour. A null icon on the false path returns without changes.
     */
    private void applyTaskIcon(TextView view, Drawable icon, boolean isLogin) {
        if (isLogin) {
            if (headYesIcon == null) return;
            view.setCompoundDrawables(null, headYesIcon, null, null);
            view.setTextColor(getResources().getColor(R.color.usertask_price));
        } else {
            if (icon == null) return;
            view.setCompoundDrawables(null, icon, null, null);
            view.setTextColor(getResources().getColor(R.color.common_font_color_2));
        }
    }

    /**
     * Uses the drawable's minimum size as its bounds. Compound drawables draw nothing without
     * bounds.
     */
    private void setDrawableBounds(Drawable image) {
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
    }

    /**
     * 翻转提示语
     */
    private void rollAdjutantText() {
        // Pages through the current quote by cutting off the lines already shown. It does nothing
        // until a quote has loaded.
        if (quoteText == null) return;
        Layout layout = adjutantQuoteText.getLayout();
        // Without a layout the text cannot be measured, so the next quote is fetched from the
        // stored index and the offset is reset.
        if (layout == null) {
            int adjutantValue = PrefsManager.getInstance().getInt(PrefKeys.adjutantText, 1);
            lineOffset = 0;
            loadAdjutantMsg(adjutantValue);
            return;
        }
        // The height left after padding, minus one line height, is the top of the last line that
        // fully fits in the view.
        int vertical = adjutantQuoteText.getHeight() - adjutantQuoteText.getPaddingTop() - adjutantQuoteText.getPaddingBottom() - adjutantQuoteText.getLineHeight();
        try {
            // Takes the end offset of that last visible line and adds it to the running offset.
            lineEnd = layout.getLineEnd(layout.getLineForVertical(vertical));
            lineOffset += lineEnd;
        } catch (Exception ex) {
            int adjutantValue = PrefsManager.getInstance().getInt(PrefKeys.adjutantText, 1);
            lineOffset = 0;
            loadAdjutantMsg(adjutantValue);
            return;
        }

        // The running offset is compared with the length of the text now shown. Example: on a
        // 100-character quote whose visible lines end at 40, the offset becomes 40 and the text
        // restarts at index 39. On the next tap, with another end of 40, the offset is 80, which
        // is not below 61, so a new quote loads.
        String text = adjutantQuoteText.getText().toString();
        if (lineOffset < text.length()) {
            if (lineEnd > 0)
                adjutantQuoteText.setText(text.substring(lineEnd - 1));
            else
                adjutantQuoteText.setText(text);
        } else {
            int adjutantValue = PrefsManager.getInstance().getInt(PrefKeys.adjutantText, 1);
            lineOffset = 0;
            loadAdjutantMsg(adjutantValue);
        }
    }

    /**
     * Shows "count label" with two text appearances. Example: "120" with a label gives spans [0,3)
     * in the day style and [3,end) in the max style, with the separating space in the second span.
     * It returns if count is null or the label is empty.
     */
    private void setStyledPrice(TextView view, String count, String label) {
        if (count == null || TextUtils.isEmpty(label)) return;
        String joined = count + " " + label;
        SpannableString styledText = new SpannableString(joined);
        styledText.setSpan(new TextAppearanceSpan(this, R.style.style_day_txt), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this, R.style.style_max_txt), count.length(), joined.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (view != null)
            view.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    /**
     * 记录水平滚动value
     */
    private void setHorizontalScrollListener() {
        horizontalScroll.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(HorizontalScrollViewWithListener scrollView, int x, int y, int oldx, int oldy) {
                scrollXValue = x;
            }
        });
    }

    /**
     * Logged in, each task's done-state from the user's task data decides its icon; the null icon
     * means unfinished tasks keep their current drawable. Logged out, every task gets its own grey
     * icon, because false is passed as the done-flag.
     */
    private void updateTaskIcons(boolean isLogin) {
        if (isLogin) {
            applyTaskIcon(loginText, null, firstLogin);
            applyTaskIcon(signText, null, signedIn);

            UserInfor userResult = UserManager.getInstance().getUserInfo();
            // The server-driven task states are applied only when the user info and its task
            // object both exist.
            if (userResult != null && userResult.getTask() != null) {
                applyTaskIcon(invitationText, null, userResult.getTask().getInviteState());
                applyTaskIcon(commentText, null, userResult.getTask().getCommentState());
                applyTaskIcon(shareText, null, userResult.getTask().getShareState());
                applyTaskIcon(readText, null, userResult.getTask().getRedState());
                applyTaskIcon(downloadText, null, userResult.getTask().getGameDownloadState());
            }
        } else {
            applyTaskIcon(loginText, loadingIcon, isLogin);
            applyTaskIcon(signText, signIcon, isLogin);
            applyTaskIcon(invitationText, inviteIcon, isLogin);
            applyTaskIcon(commentText, commentIcon, isLogin);
            applyTaskIcon(shareText, shareIcon, isLogin);
            applyTaskIcon(downloadText, gameIcon, isLogin);
            applyTaskIcon(readText, readIcon, isLogin);
        }
    }


    /**
     * 每日签到
     */
    private void doDaySign() {
        EncodedParamMap maps = new EncodedParamMap();
        maps.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
        HttpClient.addCommonParams(maps);
        Type tp = new TypeToken<DataBean<TaskSignBean>>() {
        }.getType();
        requestDataWithParamsAlt("http://api.gamenews.example/taskcenter/daySign", tp, maps, new RequestCallback<DataBean<TaskSignBean>>() {
            @Override
            public void onError(VolleyError error) {
                ToastUtil.showToast(AppApplication.getInstance().getResources().getString(R.string.neterror));
                DialogManager.getInstance().dismissLoading();

            }

            @Override
            public void onStart() {
                super.onStart();
                DialogManager.getInstance().showLoading(UserTaskActivity.this, AppApplication.getInstance().getResources().getString(R.string.task_sign));
            }

            @Override
            public void onSuccess(DataBean<TaskSignBean> o) {
                DialogManager.getInstance().dismissLoading();
                // A successful reply with data always marks the button signed and shows the reward
                // dialog. User info is refreshed only when the reply says the task was granted.
                if (o.noError()) {
                    TaskSignBean taskSignBean = o.getData();
                    if (taskSignBean != null) {
                        if (taskSignBean.getIsGetTask()) {
                            UserManager.getInstance().refreshUserInfo(UserTaskActivity.this, false);
                        }
                        signButton.setText(AppApplication.getInstance().getResources().getString(R.string.signed_text));
                        signButton.setSelected(true);
                        DialogHelper.getInstance().showSignRewardDialog(UserTaskActivity.this,
                                taskSignBean.getReward(), taskSignBean.getExtraRewardTitle(), taskSignBean.getExtraRewardContent());
                        //发送签到成功事件
                        ArrayList<String> data = new ArrayList<>();
                        data.add("6");
                        EventBus.getDefault().post(data);
                        // Saves today's date under the per-uid sign key, the same record
                        // bindTaskData writes.
                        String day = DateUtils.formatNow("yyyy/MM/dd");
                        PrefsManager.getInstance().putString(PrefKeys.signDay + UserManager.getInstance().getUserInfo().getUid(), day);
                    }

                } else {
                    // A failed reply shows the server's failure message; no data leaves the screen
                    // unchanged.
                    ToastUtil.showToast(o.getFailureMsg());
                }
            }
        });
    }

    /**
     * Opens the given rules page in the shared web view, with a fixed title.
     */
    private void openRewardRules(String url) {
        UserManager.getInstance().openWebPage(this, "奖励规则", url);
    }

    /**
     * Adds the uid as a query parameter; logged-out users get an empty uid value.
     */
    private void openTaskDetail(String url, boolean isLogin) {
        UserManager.getInstance().openWebPage(this, "任务详情", url + "?uid=" + (isLogin ? UserManager.getInstance().getUserInfo().getUid() : ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen is passed to the user manager.
        if (requestCode == UserManager.REQUEST_LOGIN && resultCode == RESULT_OK) {
            UserManager.getInstance().handleLoginResult(this);
        }
    }

    @Override
    public void onBackPressed() {
        // If the main activity is not in the back stack, back starts it and closes this screen, so
        // the user lands on the main screen instead of leaving the app.
        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Routes every registered click by view id. Most task rows open a detail web page and log an
     * analytics event; the price buttons claim rewards of types 1–4.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_nologin_layout:
                UserManager.getInstance().toLogin(this);
                break;
            case R.id.ll_adjutant_text_flush:
            case R.id.tv_adjutant_quotations_text:
                rollAdjutantText();
                StatService.onEvent(this, "050", "副官语录刷新", 1);
                break;
            case R.id.rlv_rank_level:
                UserManager.getInstance().openWebPage(this, "军衔等级", "http://app.gamenews.example/app/task/grade?uid=" + (UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUid() : ""));
                StatService.onEvent(this, "050", "军衔等级明细", 1);
                break;
            case R.id.ll_price:
                // The reward-rules page opens only for logged-in users, since its link comes from
                // the user's task data.
                if (UserManager.getInstance().isLogin()) {
                    openRewardRules(UserManager.getInstance().getUserInfo().getTask().getRewardUrl());
                    StatService.onEvent(this, "050", "军功金币奖励明细", 1);
                }
                break;
            case R.id.tv_sign:
                // Three outcomes: logged in and not yet signed starts the sign-in, logged out goes
                // to login, and already signed shows a toast. The analytics event is logged in
                // every case.
                if (UserManager.getInstance().isLogin() && !UserManager.getInstance().getUserInfo().getTask().getSignIn()) {
                    doDaySign();
                } else if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().toLogin(this);
                } else if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().getTask() != null && UserManager.getInstance().getUserInfo().getTask().getSignIn()) {
                    ToastUtil.showToast(getResources().getString(R.string.signed_text));
                }
                StatService.onEvent(this, "008", "签到", 1);
                break;
            case R.id.task_login:
                openTaskDetail("http://app.gamenews.example/app/task/login", UserManager.getInstance().isLogin());
                StatService.onEvent(this, "050", "查看每日登录任务", 1);
                break;
            case R.id.task_invitation:
                // The intent variable declared here stays in scope for the conscription-icon case
                // below, which must assign it again before use.
                Intent intent = new Intent(currentActivity, ConscriptionRewardH5Activity.class);
                if (UserManager.getInstance().isLogin()) {
                    intent.putExtra("url", "http://app.gamenews.example/mc/levySolider?uid=" + UserManager.getInstance().getUserInfo().getUid());
                    intent.putExtra("uid", UserManager.getInstance().getUserInfo().getUid());
                } else {
                    intent.putExtra("url", "http://app.gamenews.example/mc/levySolider?uid=");
                }
                ActivityUtils.startActivity(intent);
                StatService.onEvent(this, "050", "查看每日邀请任务", 1);
                break;
            case R.id.task_sign:
                openTaskDetail("http://app.gamenews.example/app/task/sign", UserManager.getInstance().isLogin());
                StatService.onEvent(this, "050", "查看每日签到任务", 1);
                break;
            case R.id.task_comment:
                openTaskDetail("http://app.gamenews.example/app/task/reply", UserManager.getInstance().isLogin());
                StatService.onEvent(this, "050", "查看每日评论任务", 1);
                break;
            case R.id.task_share:
                openTaskDetail("http://app.gamenews.example/app/task/share", UserManager.getInstance().isLogin());
                StatService.onEvent(this, "050", "查看每日分享任务", 1);
                break;
            // Opens the same conscription page as the invitation row but logs no analytics event.
            case R.id.conscriptionIcon: {
                intent = new Intent(currentActivity, ConscriptionRewardH5Activity.class);
                if (UserManager.getInstance().isLogin()) {
                    intent.putExtra("url", "http://app.gamenews.example/mc/levySolider?uid=" + UserManager.getInstance().getUserInfo().getUid());
                    intent.putExtra("uid", UserManager.getInstance().getUserInfo().getUid());
                } else {
                    intent.putExtra("url", "http://app.gamenews.example/mc/levySolider?uid=");
                }
                startActivity(intent);
            }
            break;
            case R.id.task_download:
                openTaskDetail("http://app.gamenews.example/app/task/gameDownload", UserManager.getInstance().isLogin());
                StatService.onEvent(this, "050", "查看下载游戏任务", 1);
                break;
            case R.id.task_read:
                openTaskDetail("http://app.gamenews.example/app/task/read", UserManager.getInstance().isLogin());
                StatService.onEvent(this, "050", "查看阅读任务", 1);
                break;
            case R.id.task_bindphone:
                startActivity(new Intent(this, TaskRewardBindPhoneActivity.class));
                StatService.onEvent(this, "050", "查看绑定手机任务", 1);
                break;
            case R.id.task_sign7:
                openRewardRules("http://app.gamenews.example/app/task/sevenday");
                StatService.onEvent(this, "050", "查看签到7天任务", 1);
                break;
            case R.id.task_sign30:
                openRewardRules("http://app.gamenews.example/app/task/thirtyday");
                StatService.onEvent(this, "050", "查看签到30天任务", 1);
                break;
            case R.id.task_invite10friends:
                openRewardRules("http://app.gamenews.example/app/task/inviteten");
                StatService.onEvent(this, "050", "查看邀请10人任务", 1);
                break;
            case R.id.task_bindphone_price:
                // The second argument is the claim type: 1 bind phone, 2 seven-day sign, 3
                // thirty-day sign, 4 invite ten. inviteNum is always 0 from here.
                claimReward(v, 1, 0);
                StatService.onEvent(this, "050", "领取绑定手机奖励", 1);
                break;
            case R.id.task_sign7_price:
                claimReward(v, 2, 0);
                StatService.onEvent(this, "050", "领取签到7天奖励", 1);
                break;
            case R.id.task_sign30_price:
                claimReward(v, 3, 0);

                StatService.onEvent(this, "050", "领取签到30天奖励", 1);

                break;
            case R.id.task_invite10friends_price:
                claimReward(v, 4, 0);
                StatService.onEvent(this, "050", "领取邀请10人奖励", 1);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already set when the base class's onCreate
        // runs.
        useBaseLayout = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usertask);

        // The observer is bound to this activity's lifecycle. Each taskSuccess event re-renders
        // the task state 100 ms later on the UI thread.
        LiveEventBus
                .get("taskSuccess", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean s) {
                        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshTaskState();
                            }
                        }, 100L);
                    }
                });

        // Order matters: views must be bound before the listeners are attached and before the
        // quote request touches its views.
        initViews();
        bindClickListeners();
        loadDailyAdjutant();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the icon drawables and stops the adjutant animation if it is still running.
        clearDrawables();
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLogin()) {
            // Asks for fresh user info when logged in. The refreshTaskState call below still
            // renders from the cached data right away.
            UserManager.getInstance().refreshUserInfo(this, false);
        }
        refreshTaskState();
        // The reward strip is reloaded on every resume, so claimed rewards and login changes show
        // up after returning to this screen.
        loadConscriptRewards();
    }


}
