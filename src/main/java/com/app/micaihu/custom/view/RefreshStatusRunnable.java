/*
 * Final step of a delayed successful follow request: applies the stored state to the
 * AttentionView, then shows the icon and hides the spinner, so the icon reappears already at its
 * new level.
 */
package com.app.micaihu.custom.view;

import android.view.View;

class RefreshStatusRunnable implements Runnable {
    final PostRefreshRunnable postRefreshRunnable;

    RefreshStatusRunnable(PostRefreshRunnable postRefreshRunnable) {
        this.postRefreshRunnable = postRefreshRunnable;
    }

    @Override
    public void run() {
        postRefreshRunnable.requestCallback.attentionView.updateState(postRefreshRunnable.state);
        postRefreshRunnable.requestCallback.attentionView.imageView.setVisibility(View.VISIBLE);
        postRefreshRunnable.requestCallback.attentionView.progressBar.setVisibility(View.GONE);
    }
}
