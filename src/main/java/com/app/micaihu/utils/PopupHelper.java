/*
 * Builds a configured PopupWindow through the nested PopupBuilder, whose setters write straight
 * into one private PopupHelper. build() inflates or takes the content view, creates the window at
 * a fixed size or wrapped to its content, and applies the animation, the input, touch and focus
 * options and a transparent background. When no full size is given, the content is measured so
 * that getWidth and getHeight report its natural size. The show methods then delegate to the
 * created window and return this for chaining.
 */
package com.app.micaihu.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Description: PopupWindow工具类
 */
public class PopupHelper {
    private Context context;
    private PopupWindow popupWindow;
    private int layoutResId;
    private View contentView;

    /**
     * 键盘的模式
     */
    private int inputMethodMode;
    /**
     * 是否剪切PopupWindow遮挡的部分
     */
    private boolean clippingEnabled;
    private int mHeight, mWidth;
    private boolean focusable, ignoreCheekPress, touchable, outsideTouchable;
    /**
     * popupwindow动画样式
     */
    private int animationStyle;
    private PopupWindow.OnDismissListener dismissListener;
    private View.OnTouchListener touchListener;
    /**
     * 软键盘显示模式
     */
    private int softInputMode;


    /**
     * -1 marks "not set" for the layout id, animation, input method mode and soft input mode, so
     * applyOptions and createPopupWindow leave those platform defaults alone.
     */
    private PopupHelper(Context context) {
        this.focusable = true;
        this.outsideTouchable = true;
        this.layoutResId = -1;
        this.animationStyle = -1;
        this.clippingEnabled = true;
        this.ignoreCheekPress = false;
        this.inputMethodMode = -1;
        this.softInputMode = -1;
        this.touchable = true;
        this.context = context;
    }

    /**
     * Holds the one PopupHelper it configures; a setter called after build() changes that object's
     * fields but not the window already created.
     */
    public static class PopupBuilder {
        private PopupHelper popup;

        public PopupBuilder(Context context) {
            popup = new PopupHelper(context);
        }

        /**
         * 构建pop
         */
        public PopupHelper build() {
            // Each call creates a new PopupWindow and replaces the stored reference.
            popup.createPopupWindow();
            return popup;
        }

        /**
         * @param animationStyle 设置popupwindow弹出动画
         */
        public PopupBuilder setAnimationStyle(int animationStyle) {
            popup.animationStyle = animationStyle;
            return this;
        }

        public PopupBuilder setClippingEnabled(boolean clippingEnabled) {
            popup.clippingEnabled = clippingEnabled;
            return this;
        }

        public PopupBuilder setFocusable(boolean focusable) {
            popup.focusable = focusable;
            return this;
        }

        public PopupBuilder setIgnoreCheekPress(boolean ignoreCheekPress) {
            popup.ignoreCheekPress = ignoreCheekPress;
            return this;
        }

        public PopupBuilder setInputMethodMode(int inputMethodMode) {
            popup.inputMethodMode = inputMethodMode;
            return this;
        }

        public PopupBuilder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            popup.dismissListener = onDismissListener;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            popup.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupBuilder setSoftInputMode(int softInputMode) {
            popup.softInputMode = softInputMode;
            return this;
        }

        public PopupBuilder setTouchInterceptor(View.OnTouchListener onTouchListener) {
            popup.touchListener = onTouchListener;
            return this;
        }

        public PopupBuilder setTouchable(boolean touchable) {
            popup.touchable = touchable;
            return this;
        }

        /**
         * 设置popupwindow展示的内容
         */
        public PopupBuilder setContentViewResId(int contentViewResId) {
            // Content view and layout id exclude each other, so the last of the two setters wins.
            popup.layoutResId = contentViewResId;
            popup.contentView = null;
            return this;
        }

        /**
         * 设置popupwindow展示的内容
         */
        public PopupBuilder setContentView(View contentView) {
            popup.contentView = contentView;
            popup.layoutResId = -1;
            return this;
        }

        /**
         * 设置宽和高
         */
        public PopupBuilder setSize(int width, int height) {
            // Both values must be non-zero to be used; otherwise the popup wraps its content and
            // both fields are overwritten by the measured size.
            popup.mWidth = width;
            popup.mHeight = height;
            return this;
        }
    }

    /**
     * Clipping and touchable are always applied; every other option is applied only when it was
     * set.
     */
    private void applyOptions(PopupWindow popupWindow) {
        // 设置是否剪切PopupWindow遮挡的部分
        popupWindow.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1) {
            popupWindow.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        if (touchListener != null) {
            popupWindow.setTouchInterceptor(touchListener);
        }
        // 设置是否需要拦截触摸事件
        popupWindow.setTouchable(touchable);
    }

    /**
     * 根据Builder的参数创建PopupWindow
     */
    private PopupWindow createPopupWindow() {
        // 创建PopupWindow
        if (contentView == null) {
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        }
        // For example, setSize(300, 0) falls to the WRAP_CONTENT branch, and the measurement below
        // then replaces 300 with the content's own width.
        if (mWidth != 0 && mHeight != 0) {
            // 特意指定PopupWindow的宽高
            popupWindow = new PopupWindow(contentView, mWidth, mHeight);
        } else {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 设置动画
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        applyOptions(popupWindow);
        // 设置是否允许PopupWindow的范围外触摸可以取消PopupWindow
        popupWindow.setFocusable(focusable);
        // 设置全透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(outsideTouchable);
        // Measuring with UNSPECIFIED on both axes yields the content's natural size, which
        // getWidth and getHeight then return.
        if (mWidth == 0 || mHeight == 0) {
            // 测量原始情况下的宽高
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mWidth = popupWindow.getContentView().getMeasuredWidth();
            mHeight = popupWindow.getContentView().getMeasuredHeight();
        }
        // Pushes the options set after construction to the window.
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 关闭PopupWindow
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Either the size passed to setSize or, if that was incomplete, the measured height.
     */
    public int getHeight() {
        return mHeight;
    }

    public View getContentView() {
        return contentView;
    }

    public int getWidth() {
        return mWidth;
    }

    public PopupHelper showAsDropDown(View anchor) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    public PopupHelper showAsDropDownWithOffset(View anchor, int xOffset, int yOffset) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        }
        return this;
    }

    /**
     * The gravity overload of showAsDropDown exists only from API 19.
     */
    @TargetApi(19)
    public PopupHelper showAsDropDownWithGravity(View anchor, int xOffset, int yOffset, int gravity) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xOffset, yOffset, gravity);
        }
        return this;
    }

    /**
     * Places the popup relative to the window of parent, not below it; x and y are offsets
     * interpreted against gravity.
     */
    public PopupHelper showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }
}
