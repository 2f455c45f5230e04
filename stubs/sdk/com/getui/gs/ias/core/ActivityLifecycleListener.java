// Stand-in for Getui IAS (geshu analytics) ActivityLifecycleListener: follows the app's activities and records a
// page view (its path through the visible fragments, title, enter and exit times) for each page shown.
package com.getui.gs.ias.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.getui.gs.ias.database.dao.EventDatabase;
import com.getui.gs.ias.database.dao.PageDao;
import com.getui.gs.ias.database.local.model.PageEvent;
import com.getui.gs.ias.util.Logger;

import java.lang.ref.WeakReference;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks, PageChangeCallback {
    WeakReference<Activity> activityRef;
    private final PageResolver resolver = new PageResolver(this);

    void notifyForeground(Activity activity, boolean foreground) {
        Config.sdkState = foreground ? "0" : "1";
        Logger.debug("foreground:" + foreground + ", " + (activity == null ? "" : activity.getClass().getName()));
    }

    void resetPageState() {
        Config.pageEnterTime = null;
        Config.pageTitle = null;
        Config.fragmentViews.clear();
    }

    void onPageCreate(Activity activity) {
        if (activity != null) activityRef = new WeakReference<Activity>(activity);
    }

    void onPageStart(Activity activity) {
        if (activity != null) resolver.reset(activity);
    }

    void onPageResume(Activity activity) {
        if (activity == null) return;
        activityRef = new WeakReference<Activity>(activity);
        Config.pageCurrentName = resolver.resolvePagePath(activity);
        Config.pageTitle = activity.getTitle() == null ? null : activity.getTitle().toString();
        Config.pageEnterTime = System.currentTimeMillis();
    }

    void onPageExit(Activity activity) {
        if (Config.pageEnterTime == null || !Config.pageEventEnable) return;
        Config.pageExitTime = System.currentTimeMillis();
        PageEvent pageEvent = new PageEvent();
        pageEvent.setPageName(Config.pageCurrentName);
        pageEvent.setFrom(Config.pageFromName);
        pageEvent.setTitle(Config.pageTitle);
        pageEvent.setWebViewTitle(resolver.pageTitle);
        pageEvent.setEnterTime(Config.pageEnterTime);
        pageEvent.setExitTime(Config.pageExitTime);
        pageEvent.setIsExit("1");
        PageDao.getInstance().insert(pageEvent);
        EventDatabase.getInstance().savePageInfo(pageEvent);
        Config.pageFromName = Config.pageCurrentName;
        Config.pageEnterTime = null;
    }

    @Override
    public void onPageChange() {
        Activity activity = activityRef == null ? null : activityRef.get();
        onPageExit(activity);
        onPageResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        onPageCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        onPageStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onPageResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onPageExit(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        resolver.cancelTitlePolling();
    }
}
