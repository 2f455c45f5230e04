/*
 * Receives the result of a follow request started from AttentionView and swaps the view's icon and
 * progress spinner, keeping the spinner visible for at least 500 ms. handleStart records the start
 * time. Success and failure compare it with the end time and either update at once or post a
 * delayed runnable for the remaining time.
 */
package com.app.micaihu.custom.view;

import android.view.View;

import com.app.micaihu.listener.ListCallback;

import java.util.ArrayList;

class AttentionRequestCallback implements ListCallback {
    final AttentionView attentionView;

    AttentionRequestCallback(AttentionView attentionView) {
        this.attentionView = attentionView;
    }

    @Override
    public void changeView(ArrayList<Object> dataList) {

    }

    @Override
    public void handleStart(ArrayList<Object> dataList) {
        // Both views must exist. The start time stored here is the base for the 500 ms minimum.
        if (attentionView.imageView != null && attentionView.progressBar != null) {
            attentionView.startTime = System.currentTimeMillis();
            attentionView.imageView.setVisibility(View.GONE);
            attentionView.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleSuccess(ArrayList<Object> dataList) {
        if (attentionView.imageView != null && attentionView.progressBar != null && dataList != null) {
            // The first element must be the new follow state as a String; an empty list throws.
            String state = (String) dataList.get(0);
            attentionView.user.setIAttType(state);
            attentionView.endTime = System.currentTimeMillis();
            // Example: a reply after 180 ms gives a delay of 320, so PostRefreshRunnable applies
            // the state once 500 ms have passed.
            if (attentionView.endTime - attentionView.startTime < 500) {
                attentionView.delay = 500 - (attentionView.endTime - attentionView.startTime);
                attentionView.postDelayed(new PostRefreshRunnable(this, state), attentionView.delay);
            } else {
                attentionView.updateState(state);
                attentionView.imageView.setVisibility(View.VISIBLE);
                attentionView.progressBar.setVisibility(View.GONE);
            }
        }
        // The success listener is called even when the views are missing or dataList is null, and
        // before any delayed refresh runs.
        if (attentionView.successListener != null) {
            attentionView.successListener.onSuccess(attentionView.user);
        }
    }

    @Override
    public void handleFail(ArrayList<Object> dataList) {
        if (attentionView.imageView != null && attentionView.progressBar != null) {
            attentionView.endTime = System.currentTimeMillis();
            // The same 500 ms minimum applies on failure, but only the icon returns and the follow
            // state stays unchanged.
            if (attentionView.endTime - attentionView.startTime < 500) {
                attentionView.delay = 500 - (attentionView.endTime - attentionView.startTime);
                attentionView.postDelayed(new PostShowIconRunnable(this), attentionView.delay);
            } else {
                attentionView.imageView.setVisibility(View.VISIBLE);
                attentionView.progressBar.setVisibility(View.GONE);
            }
        }

    }
}
