package com.getui.gs.sdk.context;

import android.content.Context;

public class SdkContext {
    public static boolean debugEnabled;
    public static Context context;
}
