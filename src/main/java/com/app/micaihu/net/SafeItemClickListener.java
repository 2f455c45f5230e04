/*
 * Item-click listener that ignores taps within 500 ms of the last accepted one and passes only the
 * tapped view on, leaving out position and id.
 */
package com.app.micaihu.net;

import android.view.View;
import android.widget.AdapterView;

public abstract class SafeItemClickListener implements AdapterView.OnItemClickListener {

    // 限制的ms数
    public static final int CLICK_INTERVAL = 500;
    private long lastClickTime = 0;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = System.currentTimeMillis();
        // Strictly greater: if the last accepted tap was at 1000 ms, a tap at 1500 is dropped and
        // one at 1501 goes through.
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onSafeItemClick(view);
        }
    }

    public abstract void onSafeItemClick(View v);
}
