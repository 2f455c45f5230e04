package com.app.micaihu.module.army.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseFragment;
import com.app.utils.statusbar.StatusBarUtils;

/**
 * 武器库 tab
 */
public class ArmyFragment extends BaseFragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_army, container, false);
            StatusBarUtils.addStatusBarViewTo(getActivity(), rootView, R.color.app_theme);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }
}
