// Stand-in for Getui GTC Callback: receives a request's result ("header" and "data"), or null when it failed.
package com.getui.gtc.net;

import java.util.Map;

public interface Callback {
    void onResult(Map<String, Object> result);
}
