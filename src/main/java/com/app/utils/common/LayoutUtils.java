package com.app.utils.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 尺寸与布局工具：dp换算、屏幕宽高、按设计稿(1080x1920)等比例设置控件尺寸
 */
public class LayoutUtils {

    private static final float DESIGN_WIDTH = 1080.0F;
    private static final float DESIGN_HEIGHT = 1920.0F;

    private static DisplayMetrics getDisplayMetrics() {
        Context context = AppContext.getInstance().getContext();
        if(context != null) {
            return context.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dp) {
        float density = context != null ? context.getResources().getDisplayMetrics().density
                : getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 按设计稿高度(1920)换算成当前屏幕上的像素
     */
    public static float heightRatioToPx(float height) {
        return height * getScreenHeight() / DESIGN_HEIGHT;
    }

    /**
     * 一行三张图时每张图的边长(px)
     *
     * @param spacing 图片间距(dp)
     * @param margin  除图片外横向占用的宽度(dp)
     */
    public static float calculateItemSize(Context context, float spacing, float margin) {
        float width = getScreenWidth() - dpToPx(context, margin) - 2 * dpToPx(context, spacing);
        return width / 3.0F;
    }

    /**
     * 设置控件宽高(px)
     */
    public static void setViewSize(View view, int width, int height) {
        if(view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * 设置控件高度(dp)
     */
    public static void setViewHeight(View view, int height) {
        if(view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int px = dpToPx(view.getContext(), height);
        if(params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
        } else {
            params.height = px;
        }
        view.setLayoutParams(params);
    }

    /**
     * 按设计稿宽度(1080)等比例设置控件宽高
     */
    public static void setSizeScaledTo1080(View view, int width, int height) {
        setSizeScaledTo(view, width, height, DESIGN_WIDTH);
    }

    /**
     * 按设计稿宽度(720)等比例设置控件宽高
     */
    public static void setSizeScaledTo720(View view, int width, int height) {
        setSizeScaledTo(view, width, height, 720.0F);
    }

    private static void setSizeScaledTo(View view, int width, int height, float designWidth) {
        float scale = getScreenWidth() / designWidth;
        setViewSize(view, (int) (width * scale), (int) (height * scale));
    }

    /**
     * 按屏幕高度等比例设置控件高度(设计稿高度1920)
     */
    public static void setHeightByScreenHeight(View view, int height) {
        if(view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int px = (int) heightRatioToPx(height);
        if(params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
        } else {
            params.height = px;
        }
        view.setLayoutParams(params);
    }

    /**
     * 按条目高度(dp)撑开ListView，用于嵌套在ScrollView中的列表
     */
    public static void setListViewHeight(ListView listView, int itemHeight) {
        if(listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if(adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int height = count * dpToPx(listView.getContext(), itemHeight);
        if(count > 1) {
            height += listView.getDividerHeight() * (count - 1);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if(params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        listView.setLayoutParams(params);
    }
}
