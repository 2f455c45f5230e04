// Stand-in for Getui IAS (geshu analytics) GsConfig: the SDK's debug switch, the one SdkContext holds.
package com.getui.gs.ias.core;

import com.getui.gs.sdk.context.SdkContext;

public class GsConfig {
    public static boolean isDebugEnable() {
        return SdkContext.debugEnabled;
    }
}
