/*
 * Static Android view helpers for unit conversion, view position and visible-rectangle queries,
 * screen size, status bar height and touch slop. Each method creates a fresh result object, fills
 * it through the framework, and returns it without keeping any state. Some position helpers also
 * print the result to standard output.
 */
package com.app.micaihu.custom.view.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;

public class ViewUtils {
    /**
     * dp 转换为像素
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the application context's display density. The product is truncated toward zero by
        // the cast, so 16 dp at density 2.0 gives 32, and 3 dp at density 1.5 gives 4.5, which
        // becomes 4.
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }


    public static Rect getGlobalVisibleRect(View view) {
        Rect realVisiblePlace = new Rect();

        view.getGlobalVisibleRect(realVisiblePlace);
        System.out.println(realVisiblePlace);

        return realVisiblePlace;
    }

    public static Rect getLocalVisibleRect(View view) {
        Rect localVisibleRect = new Rect();
        view.getLocalVisibleRect(localVisibleRect);

        return localVisibleRect;
    }

    public static int[] getLocationInWindow(View view) {
        // Index 0 receives the x coordinate and index 1 the y coordinate, both in pixels.
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        System.out.println("getLocationInWindow:" + xy[0] + "," + xy[1]);
        return xy;
    }

    public static int[] getLocationOnScreen(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        System.out.println("getLocationOnScreen:" + xy[0] + "," + xy[1]);
        return xy;
    }

    /**
     * 获取屏幕大小
     */
    public static int[] getScreenSize(Context context) {
        int[] size = new int[2];

        // Index 0 holds the width and index 1 the height, in pixels, taken from the current
        // display metrics.
        size[0] = context.getResources().getDisplayMetrics().widthPixels;
        size[1] = context.getResources().getDisplayMetrics().heightPixels;
        return size;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // The top edge of the window's visible display frame is returned as the status bar height.
        return frame.top;
    }

    /**
     * 获取触摸最小距离
     */
    public static int getTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);

        // The value is in pixels and already scaled for the device's density.
        return configuration.getScaledTouchSlop();
    }
}
