package com.app.micaihu.view.main.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseFragment;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.bean.message.MineSetList;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.view.army.activity.ArmyMedalListActivity;
import com.app.micaihu.view.main.mine.adapter.MineSetAdapter;
import com.app.micaihu.view.user.userinfo.activity.MyHomePageCollectionActicity;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.micaihu.view.user.usertask.UserTaskActivity;
import com.app.utils.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我 tab：登录用户的头像昵称（点击进入个人主页，未登录时点击登录），我的勋章（红点）、我的收藏、任务中心
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View rootView;
    private CustomImageView headView;
    private TextView nameView;
    private TextView signView;
    private List<MineSetList> setList;
    private MineSetAdapter setAdapter;
    private boolean medalRed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
            StatusBarUtils.addStatusBarViewTo(getActivity(), rootView, R.color.app_theme);
            headView = rootView.findViewById(R.id.iv_head);
            nameView = rootView.findViewById(R.id.tv_nickname);
            signView = rootView.findViewById(R.id.tv_signature);
            rootView.findViewById(R.id.ll_user).setOnClickListener(this);
            setList = new ArrayList<>();
            setList.add(setItem(R.drawable.me_icon_medal, R.string.me_medal));
            setList.add(setItem(R.drawable.me_icon_collect, R.string.me_collection));
            setList.add(setItem(R.drawable.me_icon_task, R.string.me_task));
            setAdapter = new MineSetAdapter(setList, getActivity());
            ListView setListView = rootView.findViewById(R.id.lv_me_set);
            setListView.setAdapter(setAdapter);
            setListView.setOnItemClickListener(this);
            showMedalRed(medalRed);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private MineSetList setItem(int drawableId, int stringId) {
        MineSetList item = new MineSetList();
        item.setItemDrawableId(drawableId);
        item.setItemString(getString(stringId));
        return item;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        if (nameView == null) {
            return;
        }
        UserInfor user = UserManager.getInstance().getUserInfo();
        if (UserManager.getInstance().isLogin() && user != null) {
            nameView.setText(user.getNickName());
            signView.setText(user.getSignature());
            headView.setImageURI(user.getHeadPic());
        } else {
            nameView.setText(R.string.me_click_login);
            signView.setText("");
            headView.setImageURI((String) null);
        }
    }

    /**
     * 显示或隐藏勋章红点
     */
    public void showMedalRed(boolean show) {
        medalRed = show;
        if (setList != null) {
            setList.get(0).setItemRedDot(show ? 1 : 0);
            setAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_user) {
            if (UserManager.getInstance().isLogin()) {
                MyHomepageDynamicActivity.start(getActivity(), UserManager.getInstance().getUserInfo().getUid());
            } else {
                UserManager.getInstance().toLogin(getActivity());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().toLogin(getActivity());
                    return;
                }
                Intent medalIntent = new Intent(getActivity(), ArmyMedalListActivity.class);
                medalIntent.putExtra(MiscConstants.ExtraKeys.toUidKey, UserManager.getInstance().getUserInfo().getUid());
                medalIntent.putExtra(MiscConstants.ExtraKeys.idKey, "1005");
                medalIntent.putExtra(MiscConstants.ExtraKeys.showModalKey, true);
                startActivity(medalIntent);
                break;
            case 1:
                startActivity(new Intent(getActivity(), MyHomePageCollectionActicity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), UserTaskActivity.class));
                break;
            default:
                break;
        }
    }
}
