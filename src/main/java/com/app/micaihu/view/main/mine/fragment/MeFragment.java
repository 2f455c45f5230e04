package com.app.micaihu.view.main.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseFragment;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.user.UserManager;
import com.app.utils.statusbar.StatusBarUtils;

/**
 * 我 tab：登录用户的头像昵称（未登录时点击登录），勋章红点
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private CustomImageView headView;
    private TextView nameView;
    private TextView signView;
    private View medalRedDot;
    private boolean medalRed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
            StatusBarUtils.addStatusBarViewTo(getActivity(), rootView, R.color.app_theme);
            headView = (CustomImageView) rootView.findViewById(R.id.iv_head);
            nameView = (TextView) rootView.findViewById(R.id.tv_nickname);
            signView = (TextView) rootView.findViewById(R.id.tv_signature);
            medalRedDot = rootView.findViewById(R.id.v_medal_red);
            rootView.findViewById(R.id.ll_user).setOnClickListener(this);
            showMedalRed(medalRed);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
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
        if (medalRedDot != null) {
            medalRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_user && !UserManager.getInstance().isLogin()) {
            UserManager.getInstance().toLogin(getActivity());
        }
    }
}
