/*
 * Sets a static readyToOpen flag after a delay, using a Handler owned by a lazily created
 * singleton. startTimer posts a delayed message, the handler sets the flag when the message
 * arrives, and cancelTimer clears the flag and drops any pending message. Callers read readyToOpen
 * instead of getting a callback.
 */
package com.app.utils.common;

import android.os.Handler;
import android.os.Message;

/**
 * 启动页定时器
 */
public class SplashTimer {

    private static int MESSAGE_ID = 10;
    private static SplashTimer instance;
    private static TimerHandler handler;

    public static boolean readyToOpen = false;

    private SplashTimer() {
        // The no-argument Handler binds to the Looper of the thread that first calls getInstance,
        // so that thread must have one.
        handler = new TimerHandler();
    }

    public static SplashTimer getInstance() {
        if(instance == null) {
            synchronized(SplashTimer.class) {
                if(instance == null) {
                    instance = new SplashTimer();
                }
            }
        }
        return instance;
    }


    /**
     * 计时器开启
     *
     * @param timeSecond : 应该输入的毫秒值
     */
    public void startTimer(int timeSecond) {
        // 定时器
        handler.sendEmptyMessageDelayed(MESSAGE_ID, timeSecond);
    }

    /**
     * 关闭定时器
     */
    public void cancelTimer() {
        readyToOpen = false;
        // Passing null removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    private static class TimerHandler extends Handler {

        public TimerHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MESSAGE_ID) {
                //定时器的时间到了，可以打开启动页了
                readyToOpen = true;
                LogUtils.logError("-----------------------------时间到可以打开启动页--------------------------");
            }

        }
    }

}
