package com.app.micaihu.listener;

import java.util.ArrayList;

/**
 * 分享面板的回调，参数为分享的相关数据(平台名、分享类型等)
 */
public interface ShareCallback {

    /** 开始分享 */
    void handleStart(ArrayList<Object> params);

    /** 分享成功 */
    void handleSuccess(ArrayList<Object> params);

    /** 分享失败 */
    void handleFail(ArrayList<Object> params);

    /** 面板里的操作改变了页面(需要刷新页面) */
    void changeView(ArrayList<Object> params);
}
