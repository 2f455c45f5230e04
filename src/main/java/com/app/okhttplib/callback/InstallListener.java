package com.app.okhttplib.callback;

/**
 * 下载的安装包安装完成
 */
public interface InstallListener {

    void onInstalled(String url);
}
