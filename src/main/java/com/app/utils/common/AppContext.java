/*
 * Holds process-wide app state behind a lazily created singleton: a static Android Context that
 * other helpers read through getContext, a debug flag, and a helper that merges emoji mappings
 * into ExpressionHelper's shared static table. setContext and setDebug must run early, because
 * callers such as AppInfo.getVersionCode and LogUtils read these values without checking them.
 */
package com.app.utils.common;

import android.app.ActivityManager;
import android.content.Context;

import com.app.utils.util.view.span2.ExpressionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppContext {

    private boolean debug;
    private static AppContext instance;
    /**
     * Static, so one Context is shared by every caller; it stays null until setContext runs.
     */
    private static Context context;

    private AppContext() {
    }

    public static AppContext getInstance() {
        if(instance == null) {
            instance = new AppContext();
        }
        return instance;
    }
    /**
     * 注册表情包
     */
    public void registerEmojiMap(Map<String, Integer> map) {
        // Creates the shared table on first use. Later calls merge into it, and a key that already
        // exists takes the new map's value.
        if (ExpressionHelper.emoticons == null) {
            ExpressionHelper.emoticons = new HashMap<>();
        }
        ExpressionHelper.emoticons.putAll(map);
    }

    public Context getContext() {
        return context;
    }

    public boolean isAppForeground(Context context) {
        //获取ActivityManager
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getApplicationContext().getPackageName();

        //获取elements
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if(runningAppProcesses == null) {
            return false;
        }

        //遍历elements
        for(ActivityManager.RunningAppProcessInfo runningAppProcess: runningAppProcesses) {
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND, so the result is true only when
            // the process named after the package is in the foreground.
            if(runningAppProcess.processName.equals(packageName) && runningAppProcess.importance == 100) {
                return true;
            }
        }
        return false;
    }

    public boolean getDebug() {
        return this.debug;
    }

    public void setContext(Context context) {
        AppContext.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
