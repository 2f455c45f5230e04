/*
 * Reads and writes the device-wide brightness level and auto/manual mode through Settings.System,
 * and sets a brightness override on an Activity's window. System writes change the shared settings
 * store, while the window methods change only that window's layout attributes. Integer brightness
 * is clamped to 1..255 before use and divided by 255 to get the window's 0..1 float.
 * setWindowBrightness first switches the system mode to manual if it is automatic.
 */
package com.app.utils.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 调节屏幕亮度
 */
public class ScreenBrightness{
    /**
     * 判断是否为自动调节亮度
     */
    public static boolean isAutoBrightness(Context activity) {
        // Stays false when the mode setting is missing, so callers treat an unreadable mode as
        // manual.
        boolean automicBrightness = false;
        try {
            automicBrightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch(Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    /**
     * 获取系统当前亮度
     */
    public static int getSystemBrightness(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // 0 is returned when the read throws, which callers cannot tell apart from a real reading.
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch(Exception e){
            e.printStackTrace();
        }
        return brightness;
    }

    /**
     * 设置系统屏幕亮度
     */
    public static void setSystemBrightness(Context context, int value) {
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        // The value is written unclamped here; setBrightnessClamped is the path that bounds it
        // first.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        // 通知改变
        context.getContentResolver().notifyChange(uri, null);
    }

    /**
     * 设置屏幕亮度调节模式
     */
    public static void setBrightnessMode(Activity context, int mode) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                mode);
    }

    /**
     * 设置窗口亮度
     * @param context 上下文
     * @param brightness 亮度值
     *
     */
    public static void setWindowBrightness(Context context, int brightness) {
        //判断是否为自动调节亮度，是则设为手动
        if(isAutoBrightness(context)) {
            try {
                // If the mode write is refused, the exception is only printed and the window
                // override below still goes ahead.
                disableAutoBrightness(context);
            } catch(SecurityException e) {
                e.printStackTrace();
            }
        }
        // Throws ClassCastException unless the context passed in is an Activity.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if(brightness < 1) {
            brightness = 1;
        }
        if(brightness > 255) {
            brightness = 255;
        }
        // Example: 128 gives 128/255, about 0.502; 0 is first raised to 1, giving about 0.0039, so
        // the result never reaches 0.
        float lightValue = 1 / 255.0f * brightness;
        lp.screenBrightness =  lightValue;
        activity.getWindow().setAttributes(lp);
    }
    /**
     * 设置app显示亮度
     * @param brightness 屏幕的亮度，最大为255，最小为0
     */
    public static void setActivityBrightness(Activity activity, int brightness) {
        // Negative values are ignored outright here, whereas setWindowBrightness raises them to 1.
        if(activity == null ||
                activity.isFinishing() || brightness < 0) {
            return;
        }
        Window window = activity.getWindow();
        if(window == null) {
            return;
        }
        // Since negatives returned above, only 0 reaches this lower bound.
        if(brightness < 1) {
            brightness = 1;
        } else if(brightness > 255) {
            brightness = 255;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Example: 255 gives 1.0f and 51 gives 0.2f.
        layoutParams.screenBrightness = brightness / 255.0f;
        try {
            window.setAttributes(layoutParams);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置亮度统一设置方法
     * @param context 上下文对象
     * @param brightness 亮度值
     */
    public static void setBrightnessClamped(Context context, int brightness) {
        if(brightness < 1) {
            brightness = 1;
        }
        if(brightness > 255) {
            brightness = 255;
        }
        // Example: 300 is stored as 255 and 0 is stored as 1.
        setSystemBrightness(context, brightness);
    }
    /**
     * 开启自动调节亮度
     */
    public static void enableAutoBrightness(Context context) {
        Settings.System.putInt(
                context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }
    /**
     * 关闭自动调节亮度
     */
    public static void disableAutoBrightness(Context context) {
        // setWindowBrightness calls this and catches the SecurityException the write can throw.
        Settings.System.putInt(
                context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
}
