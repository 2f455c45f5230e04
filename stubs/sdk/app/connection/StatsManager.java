// Stand-in for Xiaomi push (MiPush) internals: the connection statistics: new records, the ones recorded (kept
// here, and written to the log), and the tracker of the last bind failure.
package app.connection;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.stats.StatsEvent;

class StatsManager {
    static class Tracker {
        private Exception bindException;

        Exception getBindException() {
            return bindException;
        }
    }

    private static final StatsManager instance = new StatsManager();
    private static final Tracker tracker = new Tracker();
    private final List<StatsEvent> events = new ArrayList<StatsEvent>();

    static StatsManager getInstance() {
        return instance;
    }

    static Tracker getTracker() {
        return tracker;
    }

    StatsEvent newEvent() {
        return new StatsEvent();
    }

    synchronized void record(StatsEvent event) {
        events.add(event);
        Log.d("MiPushStats", event.toString());
    }
}
