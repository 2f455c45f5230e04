/*
 * UI-thread task posted by WebTitlePollTask that reads the platform WebView's title into the
 * shared PageResolver.pageTitle, which later poll runs check to stop polling.
 */
package com.getui.gs.ias.core;

import android.webkit.WebView;

import com.getui.gs.ias.util.Logger;

class WebViewTitleReadTask implements Runnable {

    final WebTitlePollTask pollTask ;

    WebViewTitleReadTask(WebTitlePollTask pollTask) {
        this.pollTask = pollTask;
    }

    @Override
    public void run() {
        try{
            pollTask.resolver.pageTitle = ((WebView)pollTask.webGroup).getTitle();
            Logger.debug("origin webview title:"+ pollTask.resolver.pageTitle);
        }catch (Throwable t){
            Logger.error(t);
        }
    }
}
