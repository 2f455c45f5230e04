// Stand-in for Xiaomi push (MiPush) internals: the push SDK's log.
package app.base.logging;

import android.util.Log;

public class Logger {
    public static void log(Throwable t) {
        Log.w("MiPush", t);
    }
}
