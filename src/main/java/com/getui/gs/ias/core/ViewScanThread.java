/*
 * Background Runnable started by RootViewScanTask that runs PageResolver.scanForWebView over the
 * root view; a root that is not a ViewGroup makes the cast throw, which is only logged.
 */
package com.getui.gs.ias.core;

import android.view.View;
import android.view.ViewGroup;

import com.getui.gs.ias.util.Logger;

class ViewScanThread implements Runnable {

    final RootViewScanTask scanTask;
    final View rootView;

    ViewScanThread( RootViewScanTask scanTask, View rootView) {
        this.scanTask = scanTask;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        try{
            this.scanTask.owner.scanForWebView(scanTask.activity, (ViewGroup) rootView);
        }catch (Throwable t){
            Logger.error(t);
        }
    }
}
