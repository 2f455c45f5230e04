package com.app.micaihu.user;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.app.micaihu.app.AppApplication;

import java.lang.ref.WeakReference;

/**
 * 跟踪应用内页面的前后台状态
 */
public class ActivityObserver implements Application.ActivityLifecycleCallbacks {

    private static ActivityObserver instance;

    private boolean registered;
    private int startedCount;
    private WeakReference<Activity> currentActivity;

    private ActivityObserver() {
    }

    public static ActivityObserver getInstance() {
        if (instance == null) {
            instance = new ActivityObserver();
        }
        return instance;
    }

    /**
     * 宿主页面启动时调用，开始跟踪应用内的页面
     *
     * @param host 宿主页面持有的对象
     */
    public void register(Object host) {
        if (!registered && AppApplication.getInstance() != null) {
            AppApplication.getInstance().registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    /**
     * 应用是否在前台
     */
    public boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * 当前显示的页面
     */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
    }
}
