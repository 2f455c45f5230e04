/*
 * A long press starts a background thread that checks every intervalTime/5 ms whether the view is
 * still pressed. On every fifth check it posts a message to a handler, which calls performClick,
 * so the normal click listener fires about once per intervalTime until the press ends. The handler
 * holds the view only weakly.
 */
package com.app.micaihu.view.camera.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

/**
 * 描述：实现长按一直点击效果的ImageView
 */
public class LongClickImageView extends AppCompatImageView {

    // handler对象
    private ClickHandler handler;
    // 时间间隔
    private long intervalTime = 100;

    public LongClickImageView(Context context) {
        super(context);
        init();
    }

    public LongClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LongClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //初始化操作
    private void init() {
        handler = new ClickHandler(this);

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 开启一个线程，不断发送点击事件
                new Thread(new RepeatClickRunnable()).start();
                // Returning true consumes the long press so no other long-click handling runs.
                return true;
            }
        });
    }

    // 设置点击间隔
    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    // 点击事件
    private class RepeatClickRunnable implements Runnable {

        /**
         * Counts checks so a click is sent on every fifth one, giving one click per intervalTime.
         */
        private int num;

        @Override
        public void run() {
            // 1、如果当前View处于按下状态
            while (isPressed()) {
                // 2、点击次数increase
                num++;
                // 3、每5次发一次消息
                if (num % 5 == 0) {
                    handler.sendEmptyMessage(1);
                }
                // 4、停顿间隔
                SystemClock.sleep(intervalTime / 5);
            }
        }
    }

    // handler中添加点击事件
    private static class ClickHandler extends Handler {

        /**
         * A weak reference keeps queued messages from holding a view that has gone.
         */
        private WeakReference<LongClickImageView> viewRef;

        /**
         * The no-argument Handler constructor binds to the creating thread's looper, the thread
         * that builds the view, so performClick runs there and not on the polling thread.
         */
        ClickHandler(LongClickImageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LongClickImageView view = viewRef.get();
            if (view != null) {
                view.performClick();
            }
        }
    }

}
