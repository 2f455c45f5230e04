// Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig): the look of the auth page.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {

    private final List<View> customViews;

    private ShanYanUIConfig(Builder builder) {
        customViews = new ArrayList<>(builder.customViews);
    }

    /** The app's own views added to the auth page. */
    public List<View> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private final List<View> customViews = new ArrayList<>();

        public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface customInterface) {
            customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
