package com.app.micaihu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.utils.common.LayoutUtils;

import java.util.Map;

/**
 * 全局弹框：提示框(标题/内容/确定/取消)、自定义视图弹框、加载框
 */
public class DialogManager {

    private static DialogManager instance;

    private Dialog dialog;
    private Dialog loadingDialog;
    private ActivityStateListener listener;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * 提示框按钮的回调，对下一次 show 的提示框有效；点击按钮后提示框关闭
     */
    public void setListener(ActivityStateListener listener) {
        this.listener = listener;
    }

    /**
     * 显示提示框
     *
     * @param activity 所在页面
     * @param info     title 标题，desc 内容，btnPosi 确定按钮文字，btnNega 取消按钮文字(没有时只显示一个按钮)
     */
    public void show(Activity activity, Map<String, String> info) {
        if (activity == null || activity.isFinishing() || info == null) {
            return;
        }
        dismissDialog();
        final ActivityStateListener stateListener = listener;
        listener = null;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_message, null);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView descView = view.findViewById(R.id.tv_desc);
        TextView positiveView = view.findViewById(R.id.btn_positive);
        TextView negativeView = view.findViewById(R.id.btn_negative);
        setText(titleView, info.get("title"));
        setText(descView, info.get("desc"));
        String positive = info.get("btnPosi");
        positiveView.setText(TextUtils.isEmpty(positive) ? activity.getString(R.string.common_confirm) : positive);
        setText(negativeView, info.get("btnNega"));
        final Dialog messageDialog = new Dialog(activity, R.style.CustomDialogStyle);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(messageDialog);
                if (stateListener != null) {
                    stateListener.onPositive();
                }
            }
        });
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(messageDialog);
                if (stateListener != null) {
                    stateListener.onNegative();
                }
            }
        });
        messageDialog.setContentView(view);
        messageDialog.setCanceledOnTouchOutside(false);
        dialog = messageDialog;
        showDialog(dialog);
    }

    /**
     * 以弹框显示自定义视图
     *
     * @param view     弹框内容
     * @param activity 所在页面
     * @param params   width 宽度(dp)，local 位置(Gravity)，anim 进出动画(style)
     */
    public void show(View view, Activity activity, Map<String, Object> params) {
        if (view == null || activity == null || activity.isFinishing()) {
            return;
        }
        dismissDialog();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog = new Dialog(activity, R.style.CustomDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null && params != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Object width = params.get("width");
            if (width instanceof Integer) {
                attributes.width = LayoutUtils.dpToPx(activity, (Integer) width);
            }
            Object gravity = params.get("local");
            if (gravity instanceof Integer) {
                window.setGravity((Integer) gravity);
                if ((Integer) gravity == Gravity.BOTTOM) {
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                }
            }
            window.setAttributes(attributes);
            Object anim = params.get("anim");
            if (anim instanceof Integer) {
                window.setWindowAnimations((Integer) anim);
            }
        }
        showDialog(dialog);
    }

    /**
     * 关闭当前的提示框/弹框与加载框
     */
    public void dismiss() {
        dismissDialog();
        dismissLoading();
    }

    public void showLoading(Activity activity) {
        showLoading(activity, AppApplication.getInstance().getString(R.string.loading));
    }

    /**
     * 显示加载框
     */
    public void showLoading(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissLoading();
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_loading, null);
        setText((TextView) view.findViewById(R.id.tv_msg), message);
        loadingDialog = new Dialog(activity, R.style.CustomDialogStyle);
        loadingDialog.setContentView(view);
        loadingDialog.setCanceledOnTouchOutside(false);
        showDialog(loadingDialog);
    }

    /**
     * 关闭加载框
     */
    public void dismissLoading() {
        dismissSafely(loadingDialog);
        loadingDialog = null;
    }

    private void closeDialog(Dialog target) {
        dismissSafely(target);
        if (dialog == target) {
            dialog = null;
        }
    }

    private void dismissDialog() {
        dismissSafely(dialog);
        dialog = null;
    }

    private static void showDialog(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissSafely(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * 提示框按钮的回调
     */
    public interface ActivityStateListener {
        /**
         * 点击确定
         */
        void onPositive();

        /**
         * 点击取消
         */
        void onNegative();
    }
}
