// Stand-in for Getui IAS (geshu analytics) ContextHolder: keeps the application context for the SDK's logger.
package com.getui.gs.ias.core;

import android.content.Context;

import com.getui.gs.sdk.context.SdkContext;

class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();

    static ContextHolder getInstance() {
        return instance;
    }

    void setContext(Context context) {
        SdkContext.context = context == null ? null : context.getApplicationContext();
    }
}
