// Stand-in for Getui IAS (geshu analytics) TaskScheduler: the SDK's background thread, for single and repeated
// tasks.
package com.getui.gs.ias.task;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public ScheduledFuture scheduleAtFixedRate(Runnable task, long delay, long period) {
        return executor.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
    }

    public ScheduledFuture schedule(Runnable task, long delay, long period) {
        return executor.scheduleWithFixedDelay(task, delay, period, TimeUnit.MILLISECONDS);
    }
}
