/*
 * Groups the head, tail and pause video ad slots, each a NativeAd, with the time at which an ad is
 * inserted into the video.
 */
package com.app.micaihu.bean.ad;

import android.text.TextUtils;

public class NativeAdVideo {
    //片头图 小图标 图片
    private NativeAd head;

    //片尾图 图片
    private NativeAd tail;

    //暂停
    private NativeAd pause;

    //视频插入广告 时间
    private String insertAdTime;

    public NativeAd getHead() {
        return head;
    }

    /**
     * Defaults an unset time: when insertAdTime is null or empty it is overwritten with "5" and
     * kept, so later calls return the same value without checking again.
     */
    public String getInsertAdTime() {
        if (TextUtils.isEmpty(insertAdTime)){
            insertAdTime="5";
        }
        return insertAdTime;
    }

    public NativeAd getPause() {
        return pause;
    }

    public NativeAd getTail() {
        return tail;
    }

    public void setHead(NativeAd head) {
        this.head = head;
    }

    public void setInsertAdTime(String insertAdTime) {
        this.insertAdTime = insertAdTime;
    }

    public void setPause(NativeAd pause) {
        this.pause = pause;
    }

    public void setTail(NativeAd tail) {
        this.tail = tail;
    }
}
