// Stand-in for Xiaomi push (MiPush) MiPushMessage: a message the push service hands the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String content;
    private final int passThrough;
    private final boolean notified;

    public MiPushMessage(String content, int passThrough, boolean notified) {
        this.content = content;
        this.passThrough = passThrough;
        this.notified = notified;
    }

    public String getContent() {
        return content;
    }

    /** 1: a pass-through message, 0: a notification message. */
    public int getPassThrough() {
        return passThrough;
    }

    public boolean isNotified() {
        return notified;
    }

    @Override
    public String toString() {
        return "MiPushMessage{passThrough=" + passThrough + ", notified=" + notified + ", content=" + content + "}";
    }
}
