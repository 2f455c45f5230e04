/*
 * Runs after the delay that AttentionRequestCallback computed and hands the stored follow state to
 * RefreshStatusRunnable on the UI thread. The view's context must be an Activity.
 */
package com.app.micaihu.custom.view;

import android.app.Activity;

class PostRefreshRunnable implements Runnable {
    final AttentionRequestCallback requestCallback;
    final String state;

    PostRefreshRunnable(AttentionRequestCallback requestCallback, String state) {
        this.requestCallback = requestCallback;
        this.state = state;
    }

    @Override
    public void run() {
        ((Activity) requestCallback.attentionView.getContext()).runOnUiThread(new RefreshStatusRunnable(this));
    }
}
