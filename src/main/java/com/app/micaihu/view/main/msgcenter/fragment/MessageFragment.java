package com.app.micaihu.view.main.msgcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListFragment2;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.message.MsgCenter;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.view.army.activity.ArmyMessageListActivity;
import com.app.micaihu.view.main.msgcenter.EditorRecommendActivity;
import com.app.micaihu.view.main.msgcenter.MsgCenterListActivity;
import com.app.micaihu.view.main.msgcenter.MsgNoticeListActivity;
import com.app.micaihu.view.main.msgcenter.adapter.MsgCenterAdapter;
import com.app.micaihu.view.set.AliFeedBackActivity;
import com.app.micaihu.view.user.userinfo.activity.AttentionAndFansListActivity;
import com.app.micaihu.view.user.userinfo.activity.WebActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.NumberUtils;
import com.app.utils.statusbar.StatusBarUtils;
import com.app.utils.swipemenulistview.MenuCreator;
import com.app.utils.swipemenulistview.SwipeMenu;
import com.app.utils.swipemenulistview.SwipeMenuItem;
import com.app.utils.swipemenulistview.SwipeMenuListView;
import com.baidu.mobstat.StatService;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseListFragment2<MsgCenter> {

    private boolean hasResumed = false;

    SwipeMenuListView.OnSwipeListener swipeListener = new SwipeMenuListView.OnSwipeListener() {

        @Override
        public void onSwipeStart(int position) {
            updateSwipeEnabled(position);
        }

        @Override
        public void onSwipeEnd(int position) {
        }

        @Override
        public void onSwipeEnabledChanged(boolean value) {

        }
    };

    public List getMessageList() {
        return mDataList;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLogTag = "MessageFragment";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (mListView != null && mListView.getSwipeMenuLayout() == null) return;
        if (mDataList == null || mDataList.isEmpty()) return;
        MsgCenter item = mDataList.get(position);
        if (item == null) return;

        // 未读消息不为"0"的清零并更新列表
        String type = item.getType();
        Intent intent = new Intent();
        this.markAsRead(position, item);
        switch (type) {
            case "1":
                StatService.onEvent(mActivity, "049", "评论我的", 1);
            case "2":
                StatService.onEvent(mActivity, "049", "@我的", 1);
            case "6":
                StatService.onEvent(mActivity, "049", "收到的赞", 1);
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().toLogin(mActivity);
                    return;
                }
                intent.putExtra("parameter1", type);
                intent.setClass(mActivity, MsgCenterListActivity.class);
                break;

            case "3":
                StatService.onEvent(mActivity, "049", "消息提醒", 1);
                intent.putExtra("parameter1", type);
                intent.setClass(mActivity, MsgNoticeListActivity.class);
                break;

            case "4":
                StatService.onEvent(mActivity, "049", "我的粉丝", 1);
                // 判断登录
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().toLogin(mActivity);
                    return;
                }
                intent.putExtra("parameter1", false);
                intent.putExtra("parameter2", UserManager.getInstance().getUserInfo().getUid());
                intent.setClass(mActivity, AttentionAndFansListActivity.class);
                break;

            case "5":
                intent.setClass(mActivity, AliFeedBackActivity.class);
                StatService.onEvent(mActivity, "049", "消息反馈", 1);
                break;

            case "7":
                StatService.onEvent(mActivity, "049", "虎哥推荐", 1);
                intent.setClass(mActivity, EditorRecommendActivity.class);
                break;

            case "8":
                StatService.onEvent(mActivity, "049", "虎妞小店", 1);
                intent.setClass(mActivity, WebActivity.class);
                intent.putExtra("url", item.getJumpUrl());
                intent.putExtra("title", item.getName());
                break;

            case "9":
                StatService.onEvent(mActivity, "049", "军团消息", 1);
                intent.setClass(mActivity, ArmyMessageListActivity.class);
                break;
        }

        intent.putExtra("title_name", item.getName());
        if (intent.getComponent() != null) {
            mActivity.startActivityForResult(intent, 1111);
            mActivity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasResumed) {
            hasResumed = true;
            return;
        }
        loadMessages(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    @Override
    protected void loadMessages(final boolean pullToRefresh) {
        Map<String, String> params = new HashMap<>();
        if (UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        } else {
            params.put("uid", "0");
        }
        RequestCallback<DataBean<ArrayList<MsgCenter>>> callback = new RequestCallback<DataBean<ArrayList<MsgCenter>>>() {

            @Override
            public void onError(VolleyError error) {
                showStateView(STATE_ERROR, getString(R.string.neterror));
            }

            @Override
            public void onStart() {
                super.onStart();
                if (mDataList == null || mDataList.isEmpty()) {
                    showStateView(STATE_LOADING, null);
                }
            }

            @Override
            public void onSuccess(DataBean<ArrayList<MsgCenter>> bean) {
                if (bean.noError()) {
                    ArrayList<MsgCenter> msgCenterList = bean.getData();
                    if (msgCenterList != null && !msgCenterList.isEmpty()) {
                        if (mDataList == null) {
                            mDataList = new ArrayList<>();
                        } else {
                            mDataList.clear();
                        }
                        mDataList.addAll(msgCenterList);

                        removeEmptyMessages(mDataList);

                        if (mAdapter == null) {
                            mAdapter = new MsgCenterAdapter(mDataList, mActivity);
                            mListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        showStateView(STATE_CONTENT, null);
                        updateBadgeCount();
                    } else {
                        showStateView(STATE_EMPTY, bean.getFailureMsg());
                    }
                } else {
                    if (mDataList != null && mDataList.size() > 0) {
                        // 列表有值
                        showStateView(STATE_CONTENT, null);
                    } else {
                        // 列表无值
                        showStateView(STATE_EMPTY, bean.getFailureMsg());
                    }
                }
            }
        };

        Type dataBeanClass = new TypeToken<DataBean<ArrayList<MsgCenter>>>() {
        }.getType();

        HttpClient.request("https://api.appserver.example/my/msgPage", dataBeanClass, mLogTag, params, callback);
    }

    /**
     * 删除没有未读消数量且设定不可见的消息项
     */
    private void removeEmptyMessages(@NonNull final List<MsgCenter> messages) {
        if (messages.isEmpty())
            return;

        for (int idx = 0; idx < messages.size(); ++idx) {
            MsgCenter msg = messages.get(idx);
            if (msg == null)
                continue;

            boolean remove = !PrefsManager.getInstance().getBoolean(PrefKeys.showDeleteItemPrefix + msg.getType(), true) &&
                    NumberUtils.parseInt(msg.getNum(), 0) <= 0;

            if (remove) {
                messages.remove(idx);
                --idx;
            }
        }
    }

    /**
     * 删除listview中item消息
     */
    private void deleteMessageAt(final int listIdx) {
        MsgCenter msgCenter = null;
        if (mDataList != null && mDataList.size() > listIdx) {
            msgCenter = mDataList.get(listIdx);
            if (msgCenter != null) {
                mDataList.remove(listIdx);

                PrefsManager.getInstance().putBoolean(PrefKeys.showDeleteItemPrefix + msgCenter.getType(), false);
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新tab消息气泡
     */
    private void updateBadgeCount() {
        try {
            int accMsgCount = 0;
            for (int idx = 0; idx < mDataList.size(); ++idx) {
                if (mDataList.get(idx) == null) continue;
                accMsgCount += NumberUtils.parseInt(mDataList.get(idx).getNum(), 0);
            }
            LiveEventBus.get("flushMsgRed", Integer.class).post(accMsgCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置列表项未读标志
     */
    private void markAsRead(int pos, MsgCenter msgCenter) {
        msgCenter.setNum("0");
        mDataList.remove(pos);
        mDataList.add(pos, msgCenter);
        mAdapter.notifyDataSetChanged();
        updateBadgeCount();
    }

    /**
     * 移除不支持的消息类型
     */
    private void removeUnsupportedTypes() {
        if (mDataList == null || mDataList.isEmpty()) return;
        for (int i = 0; i < mDataList.size(); i++) {
            MsgCenter msgCenter = mDataList.get(i);
            if (msgCenter == null) continue;
            String type = msgCenter.getType();
            if (TextUtils.equals(type, "1") || TextUtils.equals(type, "2") || TextUtils.equals(type, "3") || TextUtils.equals(type, "5")) {
                continue;
            }
            mDataList.remove(i);
            i--;
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        setRefreshEnabled(false);

        if (mTitleContainer != null) {
            mTitleContainer.removeAllViews();

            LinearLayout llTitle = (LinearLayout) View.inflate(getContext(), R.layout.common_title, null);
            TextView tvTitle = llTitle.findViewById(R.id.commonTitle);
            tvTitle.setText(AppApplication.getInstance().getString(R.string.message_title));

            mTitleContainer.addView(llTitle);
        }

        StatusBarUtils.addStatusBarViewTo(getActivity(), mRootView, R.color.app_theme);
        mRootView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) loadMessages(true);
    }

    @Override
    protected void setupSwipeMenu() {
        MenuCreator creator = new MenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity.getApplicationContext());
                deleteItem.setBackground(R.drawable.swipe_deleteitem_bg);
                deleteItem.setWidth(LayoutUtils.dpToPx(mActivity, 60.0F));
                deleteItem.setIcon(R.drawable.common_delete_icon);
                menu.addMenuItem(deleteItem);
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0: // item listview的交换消除
                        deleteMessageAt(position);
                        break;
                    default:
                        break;
                }
            }
        });
        // register
        mListView.setOnSwipeListener(this.swipeListener);
    }

    private void updateSwipeEnabled(int position) {
        mListView.setSwipeEnabled(false);
        if (mDataList == null || mDataList.isEmpty()) return;
        if (position <= 0 || position >= mDataList.size()) return;
        MsgCenter msgCenter = mDataList.get(position);
        String type = msgCenter.getType();
        if (TextUtils.equals(type, "3") || TextUtils.equals(type, "5") || TextUtils.equals(type, "7")) {
            mListView.setSwipeEnabled(true);
        }
    }
}
