/*
 * Failure counterpart of PostRefreshRunnable: after the remaining delay it runs ShowIconRunnable
 * on the UI thread through the view's Activity.
 */
package com.app.micaihu.custom.view;

import android.app.Activity;

class PostShowIconRunnable implements Runnable {
    final AttentionRequestCallback requestCallback;

    PostShowIconRunnable(AttentionRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void run() {
        ((Activity) requestCallback.attentionView.getContext()).runOnUiThread(new ShowIconRunnable(this));
    }
}
