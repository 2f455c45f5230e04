/*
 * Runs on the UI thread, posted by PageResolver.reset, to read the window's root view. It then
 * hands that view to a new background thread running ViewScanThread, which reads owner and
 * activity from this task.
 */
package com.getui.gs.ias.core;

import android.app.Activity;
import android.view.View;

import com.getui.gs.ias.util.Logger;

class RootViewScanTask implements Runnable {
    final PageResolver owner ;
    final Activity activity;

    RootViewScanTask(PageResolver resolver, Activity activity) {
        this.owner = resolver;
        this.activity = activity;
    }

    @Override
    public void run() {
        try{
            View rootView = activity.getWindow().getDecorView().getRootView();
            //开启线程扫描root view下的所有View，特别是WebView
            new Thread(new ViewScanThread( this, rootView)).start();
        } catch (Throwable t) {
            Logger.error(t);
        }

    }
}
