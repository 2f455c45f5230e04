package com.app.okhttplib.callback;

import com.app.okhttplib.HttpInfo;

/**
 * 下载进度与结果回调，均在主线程调用
 */
public class ProgressCallback {

    /**
     * @param percent        进度百分比 0-100
     * @param bytesWritten   已下载字节数
     * @param contentLength  总字节数，未知时为 -1
     * @param done           是否下载完成
     */
    public void onProgressMain(float percent, long bytesWritten, long contentLength, boolean done) {
    }

    /**
     * @param filePath 保存的文件路径，失败时为空
     * @param info     请求结果
     */
    public void onResponseMain(String filePath, HttpInfo info) {
    }
}
