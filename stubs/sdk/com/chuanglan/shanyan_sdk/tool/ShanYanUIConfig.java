// Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig): the look of the auth page.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {

    private final List<CustomView> customViews;

    private ShanYanUIConfig(Builder builder) {
        customViews = new ArrayList<>(builder.customViews);
    }

    /** The app's own views added to the auth page. */
    public List<CustomView> getCustomViews() {
        return customViews;
    }

    /** A view of the app on the auth page: whether a tap closes the page, and its click handler (or null). */
    public static class CustomView {
        public final View view;
        public final boolean isFinish;
        public final ShanYanCustomInterface customInterface;

        CustomView(View view, boolean isFinish, ShanYanCustomInterface customInterface) {
            this.view = view;
            this.isFinish = isFinish;
            this.customInterface = customInterface;
        }
    }

    public static class Builder {
        private final List<CustomView> customViews = new ArrayList<>();

        public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface customInterface) {
            customViews.add(new CustomView(view, isFinish, customInterface));
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
