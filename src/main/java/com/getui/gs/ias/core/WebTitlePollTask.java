/*
 * Runs each time the poll scheduled by PageResolver.startTitlePolling fires, reading the title of
 * the web view found by scanForWebView into the resolver's pageTitle. A platform WebView must be
 * read on the UI thread, so that read is posted as WebViewTitleReadTask. A
 * com.tencent.smtt.sdk.WebView subclass is read here through reflection on getTitle. Once
 * pageTitle is non-null, the resolver's pollFuture is cancelled and cleared.
 */
package com.getui.gs.ias.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.getui.gs.ias.util.Logger;

import java.lang.reflect.Method;

class WebTitlePollTask implements Runnable {
    final PageResolver resolver;
    final ViewGroup webGroup;
    final Activity activity;

    /**
     * 1.主线程异步执行title的获取
     * 2.如果是qq的webview，直接获取，不在主线程获取
     * @param activity
     */
    WebTitlePollTask(PageResolver resolver, ViewGroup webviewSup, Activity activity) {
        this.resolver = resolver;
        this.webGroup = webviewSup;
        this.activity = activity;
    }

    @Override
    public void run() {
        try{

            if(webGroup instanceof WebView){
                activity.runOnUiThread(new WebViewTitleReadTask(this));
            }else if(resolver.isSubclassNamed(webGroup.getClass(),"com.tencent.smtt.sdk.WebView")){
                //start title
                try{
                    Class webviewCompatClass = resolver.loadClass("com.tencent.smtt.sdk.WebView" );
                    Method method = webviewCompatClass.getDeclaredMethod("getTitle");
                    method.setAccessible(true);
                    resolver.pageTitle = (String)method.invoke(webGroup);
                    Logger.debug("qq webview title:"+ resolver.pageTitle);
                } catch (Throwable p) {
                    Logger.error(p);
                }
            }

            // The posted UI-thread read may not have run yet, so this check sees pageTitle as left
            // by an earlier run or by reset.
            if(resolver.pageTitle != null && resolver.pollFuture != null){
                resolver.pollFuture.cancel(true);
                resolver.pollFuture = null;
            }
        }catch (Throwable t){
            Logger.error(t);
        }
    }
}
