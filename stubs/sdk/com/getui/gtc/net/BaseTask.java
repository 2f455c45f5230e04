// Stand-in for Getui GTC BaseTask: one request of the SDK (its type, body and callback) and the hooks for its
// outcome.
package com.getui.gtc.net;

import java.util.Map;

public abstract class BaseTask {
    protected Callback callback;
    protected int type;
    protected boolean enabled;
    protected byte[] body;

    public void onFailure(int cause) {
    }

    public void onException(Throwable throwable) {
    }

    public abstract void onResponse(Map headers, byte[] message);
}
