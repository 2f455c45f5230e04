package com.getui.gtc;

import android.content.Context;

import com.getui.gtc.data.InitTask;
import com.getui.gtc.data.SdkHandler;
import com.getui.gtc.task.TaskExecutor;

public class GtcManager {
    private static final String TAG = "GtcManager_";

    public static void init(final Context context) {
        final SdkHandler handler = SdkHandler.getInstance();
        try {
            String threadInfo = "thread id:" + Thread.currentThread().getId();
            handler.context = context;
            TaskExecutor.getInstance().execute(new InitTask(handler));
            return;
        } catch (Throwable e) {
            e.toString();
        }
    }

}
