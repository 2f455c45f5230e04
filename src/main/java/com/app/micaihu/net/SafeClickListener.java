/*
 * Click listener that ignores clicks within 500 ms of the last accepted one and passes the rest to
 * onSafeClick; each instance keeps its own timestamp.
 */
package com.app.micaihu.net;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
    // 限制的ms数
    public static final int CLICK_INTERVAL = 500;
    private long lastClickTime = 0;

    public SafeClickListener() {
    }
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onSafeClick(v);
        }
    }
    public abstract void onSafeClick(View v);
}
