/*
 * Final step of a delayed failed follow request: shows the AttentionView icon again and hides the
 * spinner, leaving the follow state as it was.
 */
package com.app.micaihu.custom.view;

import android.view.View;

class ShowIconRunnable implements Runnable {
    final PostShowIconRunnable postShowIconRunnable;

    ShowIconRunnable(PostShowIconRunnable postShowIconRunnable) {
        this.postShowIconRunnable = postShowIconRunnable;
    }

    @Override
    public void run() {
        postShowIconRunnable.requestCallback.attentionView.imageView.setVisibility(View.VISIBLE);
        postShowIconRunnable.requestCallback.attentionView.progressBar.setVisibility(View.GONE);
    }
}
