package com.app.micaihu.view.user.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.activity.BaseSwipeMenuListActivity;
import com.app.micaihu.activity.SwipeMenuPageCallback;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.infor.AttentionAndFansBean;
import com.app.micaihu.custom.view.AttentionView;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.user.UserManager;
import com.app.utils.common.image.ImageLoader;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注 / 粉丝列表
 * <p>
 * parameter1 true 关注列表，false 粉丝列表（或 "0" 关注，"1" 粉丝）；parameter2 用户id；title_name 标题
 * <p>
 * 每行的关注按钮按 status（0 未关注 1 已关注 2 互相关注）关注或回关
 */
public class AttentionAndFansListActivity extends BaseSwipeMenuListActivity<AttentionAndFansBean> {

    private boolean isAttention;
    private String uid;

    @Override
    protected void initData() {
        Object tab = getIntent().getExtras() == null ? null : getIntent().getExtras().get("parameter1");
        if (tab instanceof String) {
            // 个人主页传入的 tab："0" 关注，"1" 粉丝
            isAttention = "0".equals(tab);
        } else {
            isAttention = getIntent().getBooleanExtra("parameter1", false);
        }
        uid = getIntent().getStringExtra("parameter2");
        String title = getIntent().getStringExtra("title_name");
        if (TextUtils.isEmpty(title)) {
            boolean isSelf = UserManager.getInstance().isLogin()
                    && TextUtils.equals(uid, UserManager.getInstance().getUserInfo().getUid());
            if (isAttention) {
                title = getString(isSelf ? R.string.attention_list_mine : R.string.attention_list_other);
            } else {
                title = getString(isSelf ? R.string.fans_list_mine : R.string.fans_list_other);
            }
        }
        setHeadTitle(title);
    }

    @Override
    protected void setupAdapter() {
    }

    @Override
    protected void loadData(final boolean clear) {
        if (clear) {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", TextUtils.isEmpty(uid) ? "0" : uid);
        params.put("page", String.valueOf(page));

        String url = isAttention ? "https://api.service.example/my/attentionList" : "https://api.service.example/my/fansList";
        Type type = new TypeToken<DataBean<ArrayList<AttentionAndFansBean>>>() {
        }.getType();
        requestDataWithParams(url, type, params, new SwipeMenuPageCallback<ArrayList<AttentionAndFansBean>, AttentionAndFansBean>(this, clear) {
            @Override
            protected List<AttentionAndFansBean> getList(ArrayList<AttentionAndFansBean> data) {
                return data;
            }

            @Override
            protected BaseListAdapter<AttentionAndFansBean> createAdapter(List<AttentionAndFansBean> items) {
                return new AttentionAndFansAdapter(items, AttentionAndFansListActivity.this);
            }

            @Override
            protected void onNoMore() {
                if (items.isEmpty()) {
                    loadView.showEmpty(0, getString(isAttention ? R.string.attention_list_empty : R.string.fans_list_empty));
                } else {
                    updateFooter(false, getString(R.string.load_nomore));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        AttentionAndFansBean user = items.get(position);
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return;
        }
        // 打开用户主页
        Intent intent = new Intent(this, MyHomepageDynamicActivity.class);
        intent.putExtra("parameter1", user.getUid());
        startActivity(intent);
    }

    static class AttentionAndFansAdapter extends BaseListAdapter<AttentionAndFansBean> {

        AttentionAndFansAdapter(List<AttentionAndFansBean> list, Context context) {
            super(list, context);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            UserHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention_fans, null);
                holder = new UserHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (UserHolder) convertView.getTag();
            }
            AttentionAndFansBean user = list.get(position);
            if (user != null) {
                ImageLoader.getInstance().loadAvatar(holder.headView, user.getHeadPic());
                holder.nameView.setText(user.getNickName());
                if (TextUtils.isEmpty(user.getRankName())) {
                    holder.rankView.setVisibility(View.GONE);
                } else {
                    holder.rankView.setVisibility(View.VISIBLE);
                    holder.rankView.setText(user.getRankName());
                }
                if (TextUtils.isEmpty(user.getSignature())) {
                    holder.signatureView.setText(R.string.user_signature_empty);
                } else {
                    holder.signatureView.setText(user.getSignature());
                }
                // 关注 / 回关
                holder.attentionView.setTag(user);
            }
            return convertView;
        }

        static class UserHolder {
            CustomImageView headView;
            TextView nameView;
            TextView rankView;
            TextView signatureView;
            AttentionView attentionView;

            UserHolder(View view) {
                headView = view.findViewById(R.id.civ_head);
                nameView = view.findViewById(R.id.tv_name);
                rankView = view.findViewById(R.id.tv_rank_name);
                signatureView = view.findViewById(R.id.tv_signature);
                attentionView = view.findViewById(R.id.attentionView);
            }
        }
    }
}
