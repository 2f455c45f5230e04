/*
 * Non-cancelable dialog built from dialog_remotelogin with two buttons. The negative button closes
 * it and posts true on the LiveEventBus "taskSuccess" channel; the positive button closes it and
 * logs the user out through UserManager. show() fixes the window at 300 × 135 dp and displays only
 * while the owning activity is alive and the dialog isn't already showing.
 */
package com.app.micaihu.custom.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.user.UserManager;
import com.app.utils.common.LayoutUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 远程登陆的弹框
 */
public class RemoteLoginDialog extends Dialog implements View.OnClickListener {

    /**
     * The activity passed to the constructor; it is used for inflation, the finishing checks,
     * sizing and logout.
     */
    private Activity activity;

    public RemoteLoginDialog(Activity activity) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
        initView();
    }

    public RemoteLoginDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        initView();
    }

    /**
     * Dismisses unless the activity is null or finishing; it doesn't check whether the dialog is
     * visible.
     */
    private void dismissIfShowing() {
        if(activity == null || activity.isFinishing()) {
            return;
        }

        dismiss();
    }

    /**
     * The feature request has to come before setContentView, and touches outside are ignored, so
     * only the two buttons close it.
     */
    private void initView() {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_remotelogin, null);

        TextView btnNegative = inflate.findViewById(R.id.btn_negative);
        TextView btnPositive = inflate.findViewById(R.id.btn_positive);


        if (btnNegative != null) {
            btnNegative.setOnClickListener(this);
        }
        if (btnPositive != null) {
            btnPositive.setOnClickListener(this);
        }

        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setCanceledOnTouchOutside(false);
        setContentView(inflate);
    }


    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Both branches dismiss first, then act: the negative one posts to the event bus, the
        // positive one logs out when an activity is present.
        if (id == R.id.btn_negative) {
            dismissIfShowing();
            LiveEventBus.get("taskSuccess").post(true);

        } else if (id == R.id.btn_positive) {
            dismissIfShowing();
            if(activity != null) {
                UserManager.getInstance().logout(activity);
            }
        }
    }

    /**
     * Sizing happens just before super.show(). Any exception from sizing or showing is swallowed,
     * leaving the dialog hidden with no signal to the caller.
     */
    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            try{
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = LayoutUtils.dpToPx(activity, 300.0F);
                params.height = LayoutUtils.dpToPx(activity, 135.0F);
                getWindow().setAttributes(params);
                super.show();
            }catch (Exception e){

            }
        }
    }
}
