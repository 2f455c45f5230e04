package com.app.utils.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toast工具：文字提示、长提示、带图标的提示和自定义布局的提示
 */
public class ToastUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast;

    private static Context getContext() {
        Context context = AppContext.getInstance().getContext();
        if(context == null) {
            context = Utils.getApp();
        }
        return context;
    }

    private static void runOnMain(Runnable runnable) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private static void show(final String msg, final int duration) {
        if(TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if(toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(getContext(), msg, duration);
                toast.show();
            }
        });
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * 显示自定义布局的Toast
     */
    public static void show(final View view) {
        if(view == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if(toast != null) {
                    toast.cancel();
                }
                toast = new Toast(getContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * 显示带图标的Toast(图标在上，文字在下，居中显示)
     */
    public static void showIconToast(int iconResId, String msg) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = LayoutUtils.dpToPx(context, 16.0F);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(LayoutUtils.dpToPx(context, 120.0F));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(LayoutUtils.dpToPx(context, 8.0F));
        layout.setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        layout.addView(icon, new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 40.0F),
                LayoutUtils.dpToPx(context, 40.0F)));

        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = LayoutUtils.dpToPx(context, 8.0F);
        layout.addView(text, textParams);

        show(layout);
    }

    /**
     * 显示出错提示(带警示图标)
     */
    public static void showErrorToast(String msg) {
        showIconToast(android.R.drawable.ic_dialog_alert, msg);
    }
}
