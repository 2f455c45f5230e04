// Stand-in for Xiaomi push (MiPush) internals: the actions (by id) waiting to be flushed to the push service, and
// their flush, written to the log.
package app.util;

import android.util.Log;

import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;
import java.util.List;

final class ActionQueue {
    static final Object lock = new Object();
    static final List<Long> pending = new ArrayList<Long>();

    static void flush(XMPushService service, ArrayList<Long> actions) {
        Log.d("MiPush", "flush actions " + actions + " to " + service);
    }
}
