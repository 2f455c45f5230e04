/*
 * Copies and clears the pending ActionQueue entries while holding ActionQueue.lock, then flushes
 * the copy outside the lock so new entries can be queued in the meantime.
 */
package app.util;

import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;

import app.base.concurrent.TaskScheduler;

final class FlushTask extends TaskScheduler.Task {
    final XMPushService service;

    FlushTask(XMPushService service) {
        this.service = service;
    }

    @Override
    public void execute() {
        ArrayList<Long> actions;
        synchronized (ActionQueue.lock) {
            actions = new ArrayList<Long>(ActionQueue.pending);
            ActionQueue.pending.clear();
        }
        ActionQueue.flush(service, actions);
    }
}
