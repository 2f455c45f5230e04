/*
 * Shows a user's homepage: a header with avatar, nickname, signature, follow and fan counts,
 * military details and medals, above a tabbed pager of list fragments built from the server's nav
 * list. onCreate reads the target uid from the intent, initViews finds and wires the views, and
 * loadData sends a personalHome request whose success callback stores the shared homePage and
 * calls bindData to fill everything in. requestType is "1" when the logged-in user views their own
 * page and "2" otherwise; it is recomputed before each request and decides whether the edit button
 * or the follow button shows. Scrolling the ScrollableLayout fades in a compact title bar through
 * onScrollChanged. Following, sharing and the defriend dialog change homePage in place, and
 * onBackPressed returns its follow state to the caller.
 */
package com.app.micaihu.view.user.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.adapter.pager.FragmentListAdapter;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.infor.AttentionStautsBean;
import com.app.micaihu.bean.infor.UserHomePage;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.bean.interactive.BaseOprationListener;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.HackyViewPager;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.GlideImageLoader;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.utils.ShareHelper2;
import com.app.micaihu.view.army.activity.ArmyDetailActivity;
import com.app.micaihu.view.army.activity.ArmyMedalListActivity;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.newsdetail.ImageShowActivity;
import com.app.micaihu.view.user.userinfo.fragment.CommentListFragment;
import com.app.micaihu.view.user.userinfo.fragment.DynamicListFragment;
import com.app.micaihu.view.user.userinfo.fragment.NewsListFragment;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.statusbar.StatusBarUtils;
import com.app.utils.scrollablelayout.ScrollableLayout;
import com.app.utils.scrollablelayout.helper.ScrollableHelperView;
import com.app.utils.stickheaderview.tab.SlidingTabLayout;
import com.app.widget.LoadView;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.umeng.socialize.UMShareAPI;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态
 */
public class MyHomepageDynamicActivity extends BaseActivity implements View.OnClickListener, ShareHelper2.ShareListener, DialogManager.ActivityStateListener, ScrollableLayout.OnScrollListener {
    /**
     * Small avatar in the title bar, faded in with scrolling by updateTitleAlpha and loaded in
     * bindData and refreshSelfInfo.
     */
    ImageView headImage;
    /**
     * Large header avatar; it is only looked up in bindData, so it stays null until the first
     * successful load, which is why refreshSelfInfo checks it.
     */
    private ImageView headerImage;
    /**
     * Filled from the rank icon url of homePage in bindData.
     */
    CustomImageView rankIcon;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 头部昵称布局
     */
    private View titleBar;
    /**
     * 头部昵称
     */
    TextView headerTitleText;
    /**
     * Follow button in the header; several network callbacks return early when it is null.
     */
    TextView attentionButton;
    /**
     * Looked up lazily in bindData, so it is null before the first successful load.
     */
    private TextView nicknameText;
    /**
     * 用户签名
     */
    private TextView signatureText;
    /**
     * Shown only on the user's own page when the signature is empty, as a prompt to add one.
     */
    private ImageView signatureEditIcon;
    /**
     * 关注数
     */
    private TextView attentionCountText;
    /**
     * 粉丝数
     */
    private TextView fansCountText;

    /**
     * 进入编辑页 图片
     */
    private ImageView arrowImage;
    /**
     * tab 布局
     */
    private SlidingTabLayout tabLayout;
    /**
     * tab 内容 容器
     */
    private HackyViewPager contentViewPager;
    /**
     * 滚动布局
     */
    private ScrollableLayout scrollableLayout;

    /**
     * Switches between loading, error, empty and content states; its error page click goes to
     * onClick's error_page case, which retries loadData.
     */
    private LoadView loadView;

    /**
     * Visible only when requestType is "1" (own page); opens the info editor with request code 1.
     */
    private TextView editButton;
    /**
     * v 标签 图片
     */
    private ImageView vipIcon;
    /**
     * 标题 布局
     */
    private LinearLayout titleInfoLayout,editInfoLayout;
    /**
     * Opens the share menu; its icon swaps between white and black variants in updateTitleAlpha
     * depending on the title alpha.
     */
    private ImageView moreButton;
    /**
     * Rebuilt in bindData with one ImageView per honour icon; a click opens the medal list.
     */
    private LinearLayout medalLayout;
    /**
     * tab内容
     */
    private ArrayList<Fragment> fragmentList;

    /**
     * Compact follow button inside the title bar; onScrollChanged shows it only for an unfollowed
     * user once the title is mostly opaque.
     */
    private TextView topAttentionButton;
    private LinearLayout homeHeadLayout;
    /**
     * Uid of the user whose page is shown, taken from intent extra "parameter1"; it is sent with
     * every request and passed to each tab fragment. initViews calls length() on it, so callers
     * must supply a non-null uid.
     */
    String toUid;

    /**
     * "1" means own page, "2" means someone else's. The default "2" stays when nobody is logged
     * in, because loadData and refreshHomePage only reassign it while logged in.
     */
    String requestType = "2";
    /**
     * 点击勋章 标识
     */
    private boolean openMedalFlag;
    private View militaryLayout;
    private TextView militaryServicesText;
    private TextView warZoneText;
    private TextView armyGroupText;
    /**
     * Shows the last five characters of toUid, set once in initViews.
     */
    private TextView userIdText;
    /**
     * 部队的gid
     */
    private String armyGid;

    /**
     * Called by ScrollableLayout as the page scrolls; currentY runs from 0 up to maxY, and their
     * ratio sets how opaque the title bar is.
     */
    @Override
    public void onScrollChanged(int currentY, int maxY) {
        // Returns until initViews has found every view this method touches.
        if (null == titleBar || headImage == null || headerTitleText == null || topAttentionButton == null || moreButton == null)
            return;
        float currentYF = currentY;
        // Fraction of the collapse distance scrolled, e.g. currentY 150 of maxY 300 gives 0.5,
        // which updateTitleAlpha turns into a half-opaque bar.
        float al = currentYF / (maxY);

        updateTitleAlpha(al);
        LogUtils.e("currentYF->" + currentYF + " maxY->" + maxY + " al->" + al);
        // On the own page the more button just stays visible; on other pages the follow state
        // decides whether the compact follow button is offered.
        if ("1".equals(requestType)) {
            moreButton.setVisibility(View.VISIBLE);
        } else if ("2".equals(requestType)) {
            if (null != homePage) {
                if ("0".equals(homePage.getIsAttention())) {
                    // The title alpha was just set to al, so this shows the compact follow button
                    // once more than 40% of the collapse has been scrolled, and hides it again
                    // below that.
                    if (headerTitleText.getAlpha() > 0.4f)
                        topAttentionButton.setVisibility(View.VISIBLE);
                    else {
                        topAttentionButton.setVisibility(View.GONE);
                        moreButton.setVisibility(View.VISIBLE);
                    }
                } else if ("1".equals(homePage.getIsAttention())) {
                    moreButton.setVisibility(View.VISIBLE);

                } else if ("2".equals(homePage.getIsAttention())) {
                    moreButton.setVisibility(View.VISIBLE);

                }
            }
        }

    }

    /**
     * Takes an alpha from 0 to 1. The bar background is scaled to 0–255, e.g. 0.5 gives 127. Above
     * 0.2 the back and more icons switch to dark variants for the opaque bar; at 0.2 or below they
     * use white variants drawn over the header image.
     */
    private void updateTitleAlpha(float al) {
        // Works on the background drawable that showTitleBar set as a solid colour before the
        // first call.
        titleBar.getBackground().setAlpha((int) (al * 255));
        headerTitleText.setAlpha(al);
        headImage.setAlpha(al);
        topAttentionButton.setAlpha(al);
        if (al > 0.2f) {
            moreButton.setImageResource(R.drawable.detail_menu_black_selector);
            backButton.setImageResource(R.drawable.common_back_selector);
        } else {
            moreButton.setImageResource(R.drawable.detail_menu_white_selector);
            backButton.setImageResource(R.drawable.left_back_click_white_selector);
        }
    }

    @Override
    public void onNegative() {

    }

    /**
     * Positive button of the dialog built in showDefriendDialog; hands the loaded homePage to
     * LaudManager. onNegative is empty, so cancelling leaves all state as it is.
     */
    @Override
    public void onPositive() {
        LaudManager.getInstance().operate(this, homePage, null);
    }

    /**
     * 取消好友关系
     *
     */
    @Override
    public void onDefriendClick() {
        // Reached through the share listener, which showShareMenu only registers for other,
        // non-author users. It needs a login and a loaded page; otherwise it sends the user to log
        // in.
        if (UserManager.getInstance().isLogin() && null != homePage) {
            showDefriendDialog();
        } else {
            UserManager.getInstance().toLogin(this);
        }
    }

    @Override
    public void onEmptyGoClick() {

    }

    /**
     * 点击分享的点击事件
     */
    private ShareHelper2 shareHelper;


    /**
     * After an operation ends, flips the block flag on homePage: a true getIsBlack is stored as
     * "0", anything else as "1".
     */
    private BaseOprationListener operationListener = new BaseOprationListener() {
        @Override
        public void onOprationEnd() {
            if (homePage == null) return;
            if (homePage.getIsBlack()) homePage.setIsBlack("0");
            else homePage.setIsBlack("1");
        }
    };

    /**
     * 分享菜单
     */
    private void showShareMenu() {
        // Sharing needs a loaded page, so nothing happens before the first successful request.
        if (null == homePage) return;
        // The helper is created on first use and reused for later shares.
        if (null == shareHelper) {
            shareHelper = new ShareHelper2(this);
        }
        // Sets the article id to the profile uid so the share content refers to this page.
        homePage.setArticleId(toUid);
        // Three share types are sent with different codes: an author page, another user's page,
        // and the user's own page. Only the plain other-user case registers this activity as the
        // share listener, so only there does a defriend click come back to onDefriendClick.
        if (isNotSelf()) {
            if (homePage.getIsAuthor()) {//作者页
                shareHelper.showShare(homePage, "14");
            } else {//其他用户
                shareHelper.showShare(homePage, "9");
                shareHelper.setShareListener(this);
            }
        } else {//自己
            shareHelper.showShare(homePage, "8");
        }
    }

    /**
     * 取消好友关注的提示
     */
    private void showDefriendDialog() {
        // DialogManager reads these four keys for the title, message and the two button labels.
        HashMap<String, String> dialogInfo = new HashMap<>();
        dialogInfo.put("title", getResources().getString(R.string.dialog_defriend_title));
        dialogInfo.put("desc", getString(R.string.dialog_defriend_msg));
        dialogInfo.put("btnPosi", getString(R.string.common_confirm));
        dialogInfo.put("btnNega", getString(R.string.common_cancel));
        // The listener is set before show so the dialog's buttons reach onPositive and onNegative
        // here.
        DialogManager.getInstance().setListener(this);
        DialogManager.getInstance().show(this, dialogInfo);
    }

    /**
     * Last successful personalHome response; null until the first success. refreshHomePage
     * replaces it, and toggleAttention and showShareMenu change fields on it.
     */
    UserHomePage homePage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the info editor opened from edit_btn; on return the page is refreshed
        // only if it is still the own page. For other codes, a RESULT_OK return reloads fully when
        // nothing has loaded yet and otherwise refreshes quietly.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if ("1".equals(requestType)) refreshHomePage();
        } else {
            if (resultCode == RESULT_OK) {
                if (homePage == null) loadData();
                else refreshHomePage();
            }
        }
        // Results that carry data are also passed to the share SDK so it can finish share flows.
        // Its exceptions are caught and printed so they do not end this screen.
        if (data != null) {
            try {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新个人信息
     */
    private void refreshHomePage() {
        // Sends the same request as loadData but quietly: no loading view and no error handling.
        // On success it only replaces homePage and resets button visibility, without rebinding the
        // header or the tabs.
        HashMap<String, String> param = new HashMap<>();
        // requestType is recomputed because the login state may have changed while another screen
        // was open.
        if (UserManager.getInstance().isLogin()) {
            param.put("uid", UserManager.getInstance().getUserInfo().getUid());
            if (TextUtils.equals(toUid, UserManager.getInstance().getUserInfo().getUid()))
                requestType = "1";//自己
            else
                requestType = "2";//其他用户
        }
        param.put("toUid", toUid);
        param.put("type", requestType);

        RequestCallback<DataBean<UserHomePage>> callback = new RequestCallback<DataBean<UserHomePage>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(DataBean<UserHomePage> result) {
                // Returns if the activity's views are already gone by the time the response
                // arrives.
                if (null == attentionButton || attentionButton == null)
                    return;
                if (result.noError() && result.getData() != null) {
                    homePage = result.getData();

                    if ("1".equals(requestType)) {
                        editButton.setVisibility(View.VISIBLE);
                        attentionButton.setVisibility(View.GONE);
                        moreButton.setVisibility(View.VISIBLE);
                    } else if ("2".equals(requestType)) {
                        editButton.setVisibility(View.GONE);
                        attentionButton.setVisibility(View.VISIBLE);
                        // Applies the fresh isAttention value to both follow buttons.
                        refreshAttentionButtons();
                    }
                }
            }
        };
        HttpClient.request("http://api.homepage.example/my/personalHome", new com.google.gson.reflect.TypeToken<DataBean<UserHomePage>>() {}.getType(), "", param, callback);
    }

    /**
     * 关注或者取消关注
     */
    private void toggleAttention() {
        // Nothing to toggle before the page has loaded. Users who are not logged in are sent to
        // log in instead.
        if (null == homePage) return;
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", UserManager.getInstance().getUserInfo().getUid());
            params.put("toUid", toUid);
            String type = "1";
            // Only state "0" (not followed) sends type "1" to follow; both "1" (followed) and "2"
            // (mutual) send type "2" to unfollow.
            if (TextUtils.equals(homePage.getIsAttention(), "0")) {
                // Logs the follow or unfollow tap to the analytics service before the request is
                // sent.
                StatService.onEvent(this, "051",  "关注", 1);
                type = "1"; //关注
            } else
            {
                StatService.onEvent(this,"051",  "取消关注", 1);
                type = "2"; //取消关注
            }
            params.put("type", type);

            RequestCallback<DataBean<AttentionStautsBean>> callback = new RequestCallback<DataBean<AttentionStautsBean>>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // A blocking loading dialog is shown for the request; onError and the success
                    // path both dismiss it.
                    DialogManager.getInstance().showLoading(MyHomepageDynamicActivity.this, getResources().getString(R.string.homepage_attention_start));
                }

                @Override
                public void onError(VolleyError error) {
                    DialogManager.getInstance().dismissLoading();
                    ToastUtil.showToast(getResources().getString(R.string.neterror));
                }

                @Override
                public void onSuccess(DataBean<AttentionStautsBean> result) {
                    if (null == homePage || attentionButton == null)
                        return;
                    DialogManager.getInstance().dismissLoading();
                    if (result.noError() && result.getData() != null) {
                        // The status returned by the server, not the requested type, decides the
                        // new state; it is written back to homePage so later toggles and
                        // onBackPressed see it.
                        AttentionStautsBean stautsStr = result.getData();
                        homePage.setIsAttention(stautsStr.getStatus());
                        // Fans are parsed with 0 as the fallback. For example, fans "12" and
                        // status "1" store "13", and status "0" stores "11". Any other status
                        // keeps the parsed value unchanged.
                        int attentionCount = NumberUtils.parseInt(homePage.getFans(), 0);
                        if ("0".equals(stautsStr.getStatus())) {//取消关注
                            // Index 0 is the left compound drawable, so each button needs one set
                            // in the layout; its level picks the icon for the follow state.
                            attentionButton.getCompoundDrawables()[0].setLevel(4);
                            attentionButton.setText("关注");
                            attentionButton.setSelected(true);
                            topAttentionButton.getCompoundDrawables()[0].setLevel(3);
                            topAttentionButton.setText("关注");
                            attentionCount = NumberUtils.parseInt(homePage.getFans(), 0) - 1;
                            moreButton.setVisibility(View.VISIBLE);
                            ToastUtil.showToast("已取消关注");
                        } else if ("1".equals(stautsStr.getStatus())) {//关注
                            attentionButton.getCompoundDrawables()[0].setLevel(5);
                            attentionButton.setText("已关注");
                            attentionButton.setSelected(false);
                            topAttentionButton.getCompoundDrawables()[0].setLevel(6);
                            topAttentionButton.setText("已关注");
                            attentionCount = NumberUtils.parseInt(homePage.getFans(), 0) + 1;
                            moreButton.setVisibility(View.VISIBLE);
                            // The compact follow button is only meant for unfollowed users, so it
                            // is hidden once following succeeds.
                            topAttentionButton.setVisibility(View.GONE);
                            ToastUtil.showToast("关注成功");
                        } else if ("2".equals(stautsStr.getStatus())) {//互相关注
                            attentionButton.getCompoundDrawables()[0].setLevel(1);
                            attentionButton.setText("互相关注");
                            attentionButton.setSelected(false);
                            topAttentionButton.getCompoundDrawables()[0].setLevel(2);
                            topAttentionButton.setText("互相关注");
                            attentionCount = NumberUtils.parseInt(homePage.getFans(), 0) + 1;
                            moreButton.setVisibility(View.VISIBLE);
                            topAttentionButton.setVisibility(View.GONE);
                            ToastUtil.showToast("关注成功");
                        }
                        // Only homePage's fan count is updated here; the count text on screen is
                        // set in bindData.
                        homePage.setFans(attentionCount + "");
                    } else {
                        ToastUtil.showToast(result.getFailureMsg());
                    }
                }
            };
            HttpClient.request("http://api.homepage.example/my/follow", new com.google.gson.reflect.TypeToken<DataBean<AttentionStautsBean>>() {}.getType(), simpleName, params, callback);
        } else {
            UserManager.getInstance().toLogin(this);
        }
    }

    //判断是不是自己
    private boolean isNotSelf() {
        // True when nobody is logged in or the logged-in uid differs from toUid; several places
        // use it to decide self-only UI.
        if (!UserManager.getInstance().isLogin() || !TextUtils.equals(UserManager.getInstance().getUserInfo().getUid(), toUid)) {
            return true;
        } else {
            return false;
        }
    }

    private void initViews() {
        userIdText = findViewById(R.id.tvUserId);
        // Shows the last five characters of the uid, e.g. "1234567" becomes "军牌 34567"; uids
        // shorter than five characters leave the text as laid out.
        int userIdLen = toUid.length();
        if (userIdLen >= 5) {
            userIdText.setText("军牌 " + toUid.substring(userIdLen - 5, userIdLen));
        }
        scrollableLayout = findViewById(R.id.scrollableLayout);
        scrollableLayout.setOnScrollListener(this);
        // The collapse stops when 44dp of title bar plus the status bar height remain, so the
        // header scrolls under the title.
        scrollableLayout.setScrollTitleHeight(LayoutUtils.dpToPx(this, 44.0F) + StatusBarUtils.getStatusBarHeight(this));
        titleBar = findViewById(R.id.title);
        // Pads the title by the status bar height so its content sits below the status bar.
        titleBar.setPadding(0, com.blankj.utilcode.util.BarUtils.getStatusBarHeight(), 0, 0);
        militaryLayout = findViewById(R.id.ll_junxian);
        militaryServicesText = findViewById(R.id.tvMilitaryServices);
        warZoneText = findViewById(R.id.tvWarZone);
        armyGroupText = findViewById(R.id.tvArmyGroupInfo);
        homeHeadLayout = findViewById(R.id.rl_homepage_head);
        homeHeadLayout.setOnClickListener(this);
        headImage = findViewById(R.id.civ_headimg);
        militaryLayout.setOnClickListener(this);
        rankIcon = findViewById(R.id.civ_junxian);
        headerTitleText = findViewById(R.id.tv_headtitle);
        attentionButton = findViewById(R.id.home_header_attention_bt);
        topAttentionButton = findViewById(R.id.home_header_attention_bt_top);
        attentionButton.setOnClickListener(this);
        topAttentionButton.setOnClickListener(this);
        signatureText = findViewById(R.id.signature);

        attentionCountText = findViewById(R.id.tv_attentionnum);
        fansCountText = findViewById(R.id.tv_fansnum);
        arrowImage = findViewById(R.id.iv_arraw);
        tabLayout = findViewById(R.id.navig_tab);
        contentViewPager = findViewById(R.id.view_pager);
        editButton = findViewById(R.id.edit_btn);
        editButton.setOnClickListener(this);
        vipIcon = findViewById(R.id.iv_v);
        signatureEditIcon = findViewById(R.id.iv_signature);
        editInfoLayout = findViewById(R.id.ll_edituserinfo);
        editInfoLayout.setOnClickListener(this);
        loadView = findViewById(R.id.ld_loadview);
        loadView.setErrorPageClickListener(this);

        moreButton = findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
        titleInfoLayout = findViewById(R.id.ll_title_info);
        backButton = findViewById(R.id.iv_appleft);

        medalLayout = findViewById(R.id.llMedal);
        medalLayout.setOnClickListener(this);

        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (null == scrollableLayout || fragmentList == null)
                    return;
                // Tells ScrollableLayout which fragment's list now drives scrolling. The cast
                // requires every entry in fragmentList to implement ScrollableHelperView.
                scrollableLayout.getHelper().setCurrentScrollableView((ScrollableHelperView) fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both lists open AttentionAndFansListActivity: "parameter1" chooses the tab ("0" follows,
        // "1" fans) and "parameter2" carries the profile uid.
        findViewById(R.id.llAttention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到关注列表
                Intent attentionTntent = new Intent(MyHomepageDynamicActivity.this, AttentionAndFansListActivity.class);
                attentionTntent.putExtra("parameter1", "0");//跳转到哪个tab
                attentionTntent.putExtra("parameter2", toUid);//用户id
                startActivity(attentionTntent);
            }
        });
        findViewById(R.id.llFans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到粉丝列表
                Intent attentionTntent = new Intent(MyHomepageDynamicActivity.this, AttentionAndFansListActivity.class);
                attentionTntent.putExtra("parameter1", "1");//跳转到哪个tab
                attentionTntent.putExtra("parameter2", toUid);//用户id
                startActivity(attentionTntent);
            }
        });
        warZoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Army links work only after bindData has stored a gid; until then these taps do
                // nothing.
                if (!StringUtils.isEmpty(armyGid) && !StringUtils.isEmpty(toUid)) {
                    Intent armyDetailIntent = new Intent(MyHomepageDynamicActivity.this, ArmyDetailActivity.class);
                    armyDetailIntent.putExtra(MiscConstants.ExtraKeys.toUidKey, toUid);
                    armyDetailIntent.putExtra(MiscConstants.ExtraKeys.idKey, armyGid);
                    com.blankj.utilcode.util.ActivityUtils.startActivity(armyDetailIntent);
                }
            }
        });
        armyGroupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(armyGid) && !StringUtils.isEmpty(toUid)) {
                    Intent armyDetailIntent = new Intent(MyHomepageDynamicActivity.this, ArmyDetailActivity.class);
                    armyDetailIntent.putExtra(MiscConstants.ExtraKeys.toUidKey, toUid);
                    armyDetailIntent.putExtra(MiscConstants.ExtraKeys.idKey, armyGid);
                    com.blankj.utilcode.util.ActivityUtils.startActivity(armyDetailIntent);
                }
            }
        });
    }

    /**
     * Maps isAttention "0", "1" and "2" onto both follow buttons with the same levels and texts
     * used in toggleAttention's success path; any other value leaves the buttons unchanged.
     */
    private void refreshAttentionButtons() {
        if (null == homePage || attentionButton == null || topAttentionButton == null) return;
        if ("0".equals(homePage.getIsAttention())) {
            attentionButton.getCompoundDrawables()[0].setLevel(4);
            attentionButton.setText("关注");
            // The selected state is set only in the not-followed case, which gives the button a
            // different look from the followed states.
            attentionButton.setSelected(true);
            topAttentionButton.getCompoundDrawables()[0].setLevel(3);
            topAttentionButton.setText("关注");
        } else if ("1".equals(homePage.getIsAttention())) {
            attentionButton.getCompoundDrawables()[0].setLevel(5);
            attentionButton.setText("已关注");
            attentionButton.setSelected(false);
            topAttentionButton.getCompoundDrawables()[0].setLevel(6);
            topAttentionButton.setText("已关注");
        } else if ("2".equals(homePage.getIsAttention())) {
            attentionButton.getCompoundDrawables()[0].setLevel(1);
            attentionButton.setText("互相关注");
            attentionButton.setSelected(false);
            topAttentionButton.getCompoundDrawables()[0].setLevel(2);
            topAttentionButton.setText("互相关注");
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves every view that registered this activity; ids without a case fall
        // through to default and are ignored.
        if (v == null) return;
        switch (v.getId()) {
            // The LoadView retry only reloads when a user is logged in; otherwise it opens login.
            case R.id.error_page:
                if (UserManager.getInstance().isLogin()) {
                    loadData();
                } else {
                    UserManager.getInstance().toLogin(this);
                }
                break;
            case R.id.home_header_attention_bt:
            case R.id.home_header_attention_bt_top:
                EventLogger.logEvent("attentionbutton_click", "个人中心");
                toggleAttention();
                break;
            case R.id.iv_more:
                showShareMenu();
                break;

            // Button on the empty state that bindData shows for a banned user; it leads to the
            // main screen.
            case R.id.empty_text_go:
                Intent intent = new Intent(this, com.app.micaihu.view.main.MainActivity.class);
                startActivity(intent);
                break;
            case R.id.edit_btn:
                // Request code 1 makes onActivityResult refresh the page after editing.
                if (TextUtils.equals(requestType, "1") && UserManager.getInstance().isLogin()) {
                    Intent editorIntent = new Intent(this, com.app.micaihu.view.user.userinfo.activity.UserInforActivity.class);
                    startActivityForResult(editorIntent, 1);
                }
                break;
            case R.id.ll_edituserinfo:
                // The editor opens only on the user's own page.
                if (!isNotSelf()) {
                    startActivity(new Intent(this, com.app.micaihu.view.user.userinfo.activity.EditorUserInfoActivity.class));
                }
                break;
            // Tap on the large avatar, whose listener bindData adds only after homePage is loaded;
            // opens the image viewer with that one picture at index 0.
            case R.id.img_head:
                Intent i = new Intent(this, ImageShowActivity.class);
                ArrayList<String> imgs = new ArrayList<String>();
                imgs.add(homePage.getHeadPic());
                i.putStringArrayListExtra("parameter1", imgs);
                i.putExtra("parameter2", 0);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.base_alpha_in, R.anim.base_slide_remain);
                StatService.onEvent(this, "051",  "点击头像", 1);
                break;
            // Opens the medal list for this profile with a fixed id and the modal flag set.
            case R.id.llMedal:
                Intent armyMedalListIntent = new Intent(this, ArmyMedalListActivity.class);
                armyMedalListIntent.putExtra(MiscConstants.ExtraKeys.toUidKey, toUid);
                armyMedalListIntent.putExtra(MiscConstants.ExtraKeys.idKey, "1005");
                armyMedalListIntent.putExtra(MiscConstants.ExtraKeys.showModalKey, true);
                startActivity(armyMedalListIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (null != homePage) {
            Intent intent = new Intent();
            intent.putExtra("parameter1", homePage.getIsAttention());
            setResult(RESULT_OK, intent);
        }
        //如果当前任务栈中有MainActivity，直接关闭返回，否则打开主页面后关闭
        if (com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Puts the uid in "parameter1" and plays a slide-in animation. Neither this nor startForResult
     * sets "parameter2", so openMedalFlag stays false unless another caller adds it.
     */
    public static void start(Activity call, String uid) {
        Intent i = new Intent();
        i.setClass(call, MyHomepageDynamicActivity.class);
        i.putExtra("parameter1", uid);
        call.startActivity(i);
        call.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * Same as start, but the caller receives the follow state that onBackPressed sets as the
     * result.
     */
    public static void startForResult(Activity call, String uid, int requestCode) {
        Intent i = new Intent();
        i.setClass(call, MyHomepageDynamicActivity.class);
        i.putExtra("parameter1", uid);
        call.startActivityForResult(i, requestCode);
        call.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including right after onCreate, so edits to the own profile show
        // without a new request.
        super.onResume();
        refreshSelfInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useBaseLayout = false;
        // toUid must be read before initViews, which uses toUid.length(), and initViews must run
        // before loadData, which changes the follow and edit buttons.
        super.onCreate(savedInstanceState);
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, true);
        Intent intent = getIntent();
        if (intent != null) {
            toUid = intent.getStringExtra("parameter1");
            openMedalFlag = intent.getBooleanExtra("parameter2", false);
        }
        setContentView(R.layout.activity_myhomepage_dynamic);
        initViews();
        loadData();
    }

    /**
     * Full load of the page. While logged in, requestType is recomputed and the buttons are
     * preset; loading and error states go to loadView with the title info hidden; a successful
     * response is stored in homePage and passed to bindData.
     */
    private void loadData() {
        HashMap<String, String> param = new HashMap<>();
        if (UserManager.getInstance().isLogin()) {
            param.put("uid", UserManager.getInstance().getUserInfo().getUid());
            if (TextUtils.equals(toUid, UserManager.getInstance().getUserInfo().getUid())) {
                requestType = "1";//自己
                attentionButton.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
            } else {
                requestType = "2";
                editButton.setVisibility(View.GONE);
                attentionButton.setVisibility(View.VISIBLE);

                // Until the response arrives, another user's page shows the plain follow look.
                attentionButton.getCompoundDrawables()[0].setLevel(4);
                attentionButton.setText("关注");

            }
        }

        param.put("toUid", toUid);
        param.put("type", requestType);

        RequestCallback<DataBean<UserHomePage>> callback = new RequestCallback<DataBean<UserHomePage>>() {

            @Override
            public void onStart() {
                if (null != loadView) {
                    loadView.showLoading(null);
                    hideTitleInfo();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (null != loadView) {
                    loadView.showError(getString(R.string.neterror));
                    hideTitleInfo();
                }
            }

            @Override
            public void onSuccess(DataBean<UserHomePage> result) {
                // A response without an error flag but with no data also goes to the failure
                // branch and shows its failure message.
                if (result.noError() && result.getData() != null) {

                    homePage = result.getData();
                    bindData(result);
                } else {
                    ToastUtil.showToast(result.getFailureMsg());
                    if (null != loadView) {
                        loadView.showError(result.getFailureMsg());
                    } else {
                        ToastUtil.showToast(result.getFailureMsg());
                    }
                }
            }
        };
        HttpClient.request("http://api.homepage.example/my/personalHome", new com.google.gson.reflect.TypeToken<DataBean<UserHomePage>>() {}.getType(), simpleName, param, callback);
    }

    /**
     * 隐藏顶部标题用户信息布局
     */
    private void hideTitleInfo() {
        // While loading or after an error, the title bar shows a plain solid background and the
        // dark back icon instead of the user info.
        if (null == titleInfoLayout || topAttentionButton == null || moreButton == null
                || titleBar == null || backButton == null) return;
        titleInfoLayout.setVisibility(View.GONE);
        titleBar.setBackgroundColor(getResources().getColor(R.color.common_bg_color_2));
        backButton.setImageResource(R.drawable.common_back_selector);
    }

    /**
     * 设置顶部用户信息布局
     */
    private void showTitleBar() {
        // Brings back the title info after a successful bind. It sets a white background and then
        // calls updateTitleAlpha(0), so at the top of the page the bar is transparent with white
        // icons.
        if (null == titleInfoLayout || titleBar == null || backButton == null || moreButton == null)
            return;
        titleInfoLayout.setVisibility(View.VISIBLE);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        moreButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.left_back_click_white_selector);
        updateTitleAlpha(0.0f);
    }

    /**
     * Own page only: copies avatar, nickname and signature from the locally stored UserInfor so
     * edits appear on resume. Views that bindData has not looked up yet are skipped.
     */
    private void refreshSelfInfo() {
        UserInfor userInfor = UserManager.getInstance().getUserInfo();
        if (isNotSelf() || userInfor == null) return;
        if (null != headerImage)
            GlideImageLoader.loadWithError(userInfor.getHeadPic(), headerImage, R.drawable.task_head_nologging_nor);
        if (null != headImage)
            GlideImageLoader.loadWithError(userInfor.getHeadPic(), headImage, R.drawable.task_head_nologging_nor);
        if (null != headerTitleText) {
            headerTitleText.setText(userInfor.getNickName());
        }
        if (null != nicknameText) {
            nicknameText.setText(userInfor.getNickName());
        }
        if (null == signatureText || signatureEditIcon == null) return;
        // An empty signature shows an edit prompt in green with the edit icon; otherwise the
        // signature is shown in normal text colour.
        if (TextUtils.isEmpty(userInfor.getSignature())) {
            signatureText.setText(AppApplication.getInstance().getString(R.string.user_signature_edit));
            signatureEditIcon.setVisibility(View.VISIBLE);
            signatureEditIcon.setAlpha(1.0f);
            signatureText.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_bg_green_5));

        } else {
            signatureText.setText(userInfor.getSignature());
            signatureEditIcon.setVisibility(View.GONE);
            signatureText.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_3));
        }
    }

    /**
     * Fills the whole page from homePage. It is called only from loadData's success path, after
     * homePage has been set.
     */
    private void bindData(DataBean<UserHomePage> result) {
        // Without page data or views, the failure message is shown in loadView when it exists, and
        // as a toast in every case.
        if (null == homePage || attentionButton == null) {
            if (null != loadView) {
                loadView.showError(result.getFailureMsg());
            } else {
                ToastUtil.showToast(result.getFailureMsg());
            }
            ToastUtil.showToast(result.getFailureMsg());
            return;
        }
        // The army gid is stored before the ban check, so the army links keep it even when the
        // page is banned.
        armyGid = homePage.getGid();
        // For a banned user, the empty state with a go button replaces the page and nothing else
        // is bound; the title info stays hidden.
        if (homePage.getIsForbid()) {
            loadView.showEmpty(R.drawable.user_per_homepage_banspeech, getString(R.string.my_home_fengjin), null, getString(R.string.msg_empty_go));
            loadView.setEmptyGoClickListener(this);

            return;
        }

        // Puts the profile uid on homePage so code that receives it, such as the share helper, can
        // identify the profile.
        homePage.setIToUid(toUid);
        headerImage = findViewById(R.id.img_head);
        GlideImageLoader.loadWithError(homePage.getHeadPic(), headerImage, R.drawable.task_head_nologging_nor);
        ImageLoader.getInstance().loadImage(rankIcon, homePage.getRankIcon());
        headerImage.setOnClickListener(this);
        GlideImageLoader.loadWithError(homePage.getHeadPic(), headImage, R.drawable.task_head_nologging_nor);
        nicknameText = findViewById(R.id.txt_nickname);
        nicknameText.setText(homePage.getNickName());
        headerTitleText.setText(homePage.getNickName());
        TextView timeText = findViewById(R.id.txt_time);
        timeText.setText(homePage.getMilitaryTime());
        TextView rankText = findViewById(R.id.txtRank);
        rankText.setText(homePage.getRankName());
        // Other users' pages show their signature or a default text, in plain colour with no edit
        // icon or arrow. The own page shows the arrow to the editor and an edit prompt when the
        // signature is empty.
        if (isNotSelf()) {//不是自己
            signatureText.setText(TextUtils.isEmpty(homePage.getSignature()) ? AppApplication.getInstance().getString(R.string.user_signature) : homePage.getSignature());
            signatureEditIcon.setVisibility(View.GONE);
            signatureText.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_3));
            //小箭头
            arrowImage.setVisibility(View.GONE);
        } else {
            //小箭头
            arrowImage.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(homePage.getSignature())) {
                signatureText.setText(AppApplication.getInstance().getString(R.string.user_signature_edit));
                signatureEditIcon.setVisibility(View.VISIBLE);
                signatureText.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_bg_green_5));
            } else {
                signatureText.setText(homePage.getSignature());
                signatureEditIcon.setVisibility(View.GONE);
                signatureText.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_3));
            }
        }

        // Empty counts are shown as "0".
        fansCountText.setText(TextUtils.isEmpty(homePage.getFans()) ? "0" : homePage.getFans());
        attentionCountText.setText(TextUtils.isEmpty(homePage.getFollows()) ? "0" : homePage.getFollows());

        // Edit button for the own page, follow button for others.
        if ("1".equals(requestType)) {
            editButton.setVisibility(View.VISIBLE);
            attentionButton.setVisibility(View.GONE);
        } else if ("2".equals(requestType)) {
            editButton.setVisibility(View.GONE);
            attentionButton.setVisibility(View.VISIBLE);
            refreshAttentionButtons();
        }

        if (homePage.getVip()) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }

        // The tab to open first is whichever assignment comes last in the loop: an item marked
        // selected, or a type "5" tab when openMedalFlag is set. For example, nav types ["1","5"]
        // with item 0 marked and the flag set end on 1.
        int selected = 0;
        if (homePage.getNavList() != null && !homePage.getNavList().isEmpty()) {
            if (fragmentList == null) {
                fragmentList = new ArrayList<>();
            }
            // The list is cleared so a repeated bind does not add fragments twice.
            fragmentList.clear();
            for (int x = 0; x < homePage.getNavList().size(); x++) {
                if (homePage.getNavList().get(x).getSelected()) {
                    selected = x;
                }
                String type = homePage.getNavList().get(x).getNavType();
                // Type "5" becomes a dynamic list, types "1" to "4" news lists and "0" a comment
                // list; other types add no fragment.
                if (TextUtils.equals("5", type)) {
                    DynamicListFragment dynamicFrag = DynamicListFragment.newInstance(homePage.getNavList().get(x), toUid);
                    fragmentList.add(dynamicFrag);
                    if (openMedalFlag)
                        selected = x;

                } else if (TextUtils.equals("1", type) || TextUtils.equals("2", type) || TextUtils.equals("3", type) || TextUtils.equals("4", type)) {
                    NewsListFragment newFrag = NewsListFragment.newInstance(homePage.getNavList().get(x), toUid);
                    // Only the first tab is filled from lists already in the response; later tabs
                    // load their own data.
                    if (x == 0) newFrag.setNewsList(homePage.getNewsList());
                    fragmentList.add(newFrag);
                } else if (TextUtils.equals("0", type)) {
                    CommentListFragment commentListFragment = CommentListFragment.newInstance(homePage.getNavList().get(x), toUid);
                    if (x == 0) commentListFragment.setCommentList(homePage.getCmtList());
                    fragmentList.add(commentListFragment);
                }
            }

            // The adapter, tab strip and first selection are set up only on the first bind that
            // has a nav list; later binds rebuild fragmentList but keep the adapter.
            if (pagerAdapter == null) {
                String[] titles = new String[homePage.getNavList().size()];
                for (int x = 0; x < homePage.getNavList().size(); x++) {
                    if (homePage.getNavList().get(x) != null) {
                        titles[x] = homePage.getNavList().get(x).getName();
                    }
                }
                pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList, titles);
                contentViewPager.setAdapter(pagerAdapter);
                // The scrollable view is set directly because selecting the first page may not
                // fire onPageSelected.
                scrollableLayout.getHelper().setCurrentScrollableView((ScrollableHelperView) fragmentList.get(selected));
                tabLayout.setViewPager(contentViewPager);
                contentViewPager.setCurrentItem(selected);
                // The offscreen limit equals the tab count so every tab fragment stays alive while
                // switching.
                contentViewPager.setOffscreenPageLimit(homePage.getNavList().size());
                tabLayout.setTabSelected(selected);
            }

        }
        // The title info appears only once the content has been bound.
        showTitleBar();
        //勋章
        List<String> list = homePage.getHonourIconList();
        if (null != list) {
            // Old medals are removed so a rebind does not duplicate them; each icon is 35×38dp
            // with a 10dp right margin, centred vertically.
            medalLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(35f), SizeUtils.dp2px(38f));
                params.rightMargin = SizeUtils.dp2px(10f);
                params.gravity = Gravity.CENTER_VERTICAL;
                imageView.setLayoutParams(params);
                GlideImageLoader.loadBitmap(list.get(i), imageView);
                medalLayout.addView(imageView);
            }
        }

        // Each military field is hidden when its value is empty and shown with its text otherwise.
        if(NumberUtils.isEmpty(homePage.getMilitaryServices())) {
            militaryServicesText.setVisibility(View.GONE);
        } else {
            militaryServicesText.setVisibility(View.VISIBLE);
            militaryServicesText.setText(homePage.getMilitaryServices());
        }
        if(NumberUtils.isEmpty(homePage.getWarZone())) {
            warZoneText.setVisibility(View.GONE);
        } else {
            warZoneText.setVisibility(View.VISIBLE);
            warZoneText.setText(homePage.getWarZone());
        }
        if(NumberUtils.isEmpty(homePage.getArmyGroup())) {
            armyGroupText.setVisibility(View.GONE);
        } else {
            armyGroupText.setVisibility(View.VISIBLE);
            armyGroupText.setText(homePage.getArmyGroup());
        }
        // The content is revealed only after every field has been set.
        loadView.showContent();
    }

    /**
     * Null until the first bind with a non-empty nav list; bindData uses that null check to build
     * the tabs only once.
     */
    private FragmentListAdapter pagerAdapter;


}
